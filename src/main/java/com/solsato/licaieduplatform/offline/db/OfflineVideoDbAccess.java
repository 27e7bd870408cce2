/*
 * Serves offline video and course data from the LitePal database, choosing one query or update by
 * the integer "Type" read from the bundle held by LocalCacheDb. All other parameters come from the
 * same bundle, under the keys each case reads. The first switch is tried first, and every case in
 * it returns. Types it does not list fall through to the second switch, and a type found in
 * neither yields null. Results pair code 10 with a list or message, and code 10000 or 104 with a
 * message string. Cursor-based cases copy the needed columns into a list and close the cursor
 * before returning.
 */
package com.solsato.licaieduplatform.offline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyProjectItemRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePal;

public class OfflineVideoDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // Bundle.getInt returns 0 when "Type" is absent, which selects case 0 in the second
        // switch.
        int type = getBundle().getInt("Type");
        switch (type) {
            // all series items
            case 1007:
                // findAll results are returned with code 10 even when empty. Only some cases below
                // turn an empty list into 10000.
                ArrayList<SeriesItemModel> mSeriesItemModels = (ArrayList<SeriesItemModel>) LitePal.findAll(SeriesItemModel.class);
                return new DBAccessResult<>(10, mSeriesItemModels);

            // all certificate courses
            case 1008:
                ArrayList<CertificateCourseItemRespModel> mCertificateCourse =(ArrayList<CertificateCourseItemRespModel>)  LitePal.findAll(CertificateCourseItemRespModel.class);
                return new DBAccessResult(10, mCertificateCourse);

            // all certificate modules
            case 2000:
            // 2000 and 2001 run the same query.
            case 2001:
                ArrayList<CertificateModuleItemRespModel> mCertificateModuleItemRespModel =(ArrayList<CertificateModuleItemRespModel>)  LitePal.findAll(CertificateModuleItemRespModel.class);
                return new DBAccessResult(10, mCertificateModuleItemRespModel);

            // all study project items
            case 1009:
                ArrayList<StudyProjectItemRespModel> mStudyProjectItemRespModel = (ArrayList<StudyProjectItemRespModel>) LitePal.findAll(StudyProjectItemRespModel.class);
                return new DBAccessResult(10, mStudyProjectItemRespModel);

            // videos of the given user or without a user
            case 1001:
                // This matches rows whose uids equals the bundle's "uids" value or is the empty
                // string. An empty match still returns code 10; 10000 is returned only for null.
                ArrayList<DownloadVideoModel> userItems = (ArrayList<DownloadVideoModel>)
                        LitePal.where("uids = ? or uids = \"\" ", getBundle().getString("uids")).find(DownloadVideoModel.class);
                if (userItems != null) {
                    return new DBAccessResult<>(10, userItems);
                } else {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                }

            // all downloaded videos
            case 1003:
                ArrayList<DownloadVideoModel> mDownloadVideoModels = (ArrayList<DownloadVideoModel>) LitePal.findAll(DownloadVideoModel.class);
                return new DBAccessResult<>(10, mDownloadVideoModels);

            // sections by "parents_itemtype_itemid" keys
            case 1005:
                // Each key has the form parents_itemtype_itemid, so "12_3_45" queries parents=12,
                // itemtype=3 and itemid=45. A key needs at least two underscores. The outer list
                // holds one inner list per key, in key order, including empty inner lists. It is
                // therefore empty only when no keys are given.
                ArrayList<String> section_ids = getBundle().getStringArrayList("key_find_course");
                ArrayList<ArrayList<CourseSectionItemRespModel>> mCourseSectionItemRespModels =  new ArrayList<>();
                for (String parent : section_ids) {
                    ArrayList<CourseSectionItemRespModel> mCourseSectionItemRespModel = (ArrayList<CourseSectionItemRespModel>)
                            LitePal.where(" parents= ? and itemtype=? and itemid=?", parent.split("_")[0], parent.split("_")[1], parent.split("_")[2]).find(CourseSectionItemRespModel.class);
                    mCourseSectionItemRespModels.add(mCourseSectionItemRespModel);
                }
                if(!mCourseSectionItemRespModels.isEmpty()){
                    return new DBAccessResult<>(10,mCourseSectionItemRespModels);
                }
                return new DBAccessResult<>(10000,"没有本地数据！");

            // all course sections
            case 1004:
                ArrayList<CourseSectionItemRespModel> sectionItems =(ArrayList<CourseSectionItemRespModel>)  LitePal.findAll(CourseSectionItemRespModel.class);
                return new DBAccessResult(10, sectionItems);

            // update the videos named by the key list
            case 1010:
                // videoKeyList sets the order in which videolist entries are written. Only the
                // first min(items, keys) indices are used, so three items with two keys write two.
                // Each model overwrites every row with its itemId and parents, and this case
                // returns null instead of a result.
                LinkedHashMap<String, DownloadVideoModel> items = (LinkedHashMap<String, DownloadVideoModel>) getBundle().getSerializable("videolist");
                ArrayList<String> keys = (ArrayList<String>) getBundle().getSerializable("videoKeyList");
                for (int i = 0; i < items.size(); i++) {
                    if(i < keys.size()){
                        DownloadVideoModel videosInsert = items.get(keys.get(i));
                        videosInsert.updateAll("itemId = ? and parents = ? ",videosInsert.getItemId(),videosInsert.getParents());
                    }


                }
                return null;

            // video urls stored more than once
            case 17:
                // Grouping by videourl and keeping groups of more than one row lists each shared
                // URL once. For example, three rows sharing a URL give one entry.
                Cursor cursors = LitePal.findBySQL("select videourl from DownloadVideoModel group by videourl having count(1)>1 ");
                ArrayList<String> mVideoUrls = new ArrayList<>();
                if (cursors != null) {

                    LogUtils.info("nxx", " 两条相同视频的记录  = " + cursors.getCount());
                    while (cursors.moveToNext()) {

                        mVideoUrls.add(cursors.getString(cursors.getColumnIndex("videourl")));

                    }
                    cursors.close();
                }
                if (!mVideoUrls.isEmpty()) {
                    return new DBAccessResult<>(10, mVideoUrls);
                } else {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                }


            // all course products
            case 1006:
                ArrayList<CourseProductItemRespModel> mCourseProductItemRespModels =(ArrayList<CourseProductItemRespModel>)  LitePal.findAll(CourseProductItemRespModel.class);
                // Unlike 1003 or 1004, an empty list here becomes code 10000.
                if(mCourseProductItemRespModels != null && !mCourseProductItemRespModels.isEmpty()){
                    return new DBAccessResult<>(10, mCourseProductItemRespModels);
                }
                return new DBAccessResult<>(10000,"没有本地数据！");

            // update the given videos
            case 1011:
                // This is the same per-row update as 1010, but every model in the list is written
                // with no key ordering.
                ArrayList<DownloadVideoModel> videoModels  = (ArrayList<DownloadVideoModel>) getBundle().getSerializable("videoModels");
                for (DownloadVideoModel models:videoModels){
                    models.updateAll("itemId = ? and parents = ? ",models.getItemId(),models.getParents());
                }
                return new DBAccessResult<>(10, "更新本地数据");
        }


        // Reached only for types the first switch does not handle.
        switch (type) {
            // course ids with unplayed videos
            case 1:
                // Selects each course id, once, that has a row with the given status and media
                // type and playstate 0. Both filters are read from the bundle as strings.
                Cursor cursor = LitePal.findBySQL("select courseid from DownloadVideoModel where downloadstatus = ? and mediatype = ? and playstate = 0 group by courseid",
                        getBundle().getString("downloadStatus"), getBundle().getString("mediaType"));
                ArrayList<String> mCourseIds = new ArrayList<>();
                if (cursor != null) {
                    LogUtils.info("nxx", "cursor = " + cursor.getCount());
                    while (cursor.moveToNext()) {
                        mCourseIds.add(cursor.getString(cursor.getColumnIndex("courseid")));
                    }
                    cursor.close();
                }
                return new DBAccessResult<>(10, mCourseIds);

            // courses by download status and media type
            case 0:
                // Grouping by courseid yields one row per course. Only coursetitle and mediatype
                // are copied, into belongsTitle and mediaType of a fresh model; the other selected
                // columns are not read.
                Cursor finishedCursor = LitePal.findBySQL("select courseid,courseimageurl,coursetitle,coursesubTitle,coursedescription,mediaType from DownloadVideoModel where downloadstatus = ? and mediatype = ? group by courseid",
                        getBundle().getString("downloadStatus"), getBundle().getString("mediaType"));
                ArrayList<DownloadVideoModel> finishedCourses = new ArrayList<>();
                if (finishedCursor != null) {
                    LogUtils.info("nxx", " 查询已完成课程 cursor = " + finishedCursor.getCount());

                    while (finishedCursor.moveToNext()) {
                        DownloadVideoModel itemDownloadedModel = new DownloadVideoModel();
                        itemDownloadedModel.setBelongsTitle(finishedCursor.getString(finishedCursor.getColumnIndex("coursetitle")));
                        itemDownloadedModel.setMediaType(finishedCursor.getString(finishedCursor.getColumnIndex("mediatype")));
                        finishedCourses.add(itemDownloadedModel);
                    }
                    finishedCursor.close();
                }
                if (!finishedCourses.isEmpty()) {
                    return new DBAccessResult<>(10, finishedCourses);
                } else {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                }

            // courses still downloading
            case 2:
                // Same construction as case 0, for rows whose status is not 400, with no bundle
                // parameters.
                Cursor downloadingCursor = LitePal.findBySQL("select courseid,courseimageurl,coursetitle,mediatype from DownloadVideoModel where downloadstatus != 400 group by courseid");
                ArrayList<DownloadVideoModel> mResultItems = new ArrayList<>();
                if (downloadingCursor != null) {
                    LogUtils.info("nxx", "TYPE_QUERY_DOWNLOADING_COURSE_cursor = " + downloadingCursor.getCount());
                    while (downloadingCursor.moveToNext()) {
                        DownloadVideoModel itemDownloadedModel = new DownloadVideoModel();
                        itemDownloadedModel.setBelongsTitle(downloadingCursor.getString(downloadingCursor.getColumnIndex("coursetitle")));
                        itemDownloadedModel.setMediaType(downloadingCursor.getString(downloadingCursor.getColumnIndex("mediatype")));
                        mResultItems.add(itemDownloadedModel);
                    }
                    downloadingCursor.close();
                }

                if (!mResultItems.isEmpty()) {
                    return new DBAccessResult<>(10, mResultItems);
                } else {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                }

            // all videos still downloading
            case 3:
                ArrayList<DownloadVideoModel> items = null;
                // Returns every matching row, not one per course as in case 2.
                items = (ArrayList<DownloadVideoModel>)
                        LitePal.where(" downloadStatus != 400 ").find(DownloadVideoModel.class);
                if (items != null) {
                    return new DBAccessResult<>(10, items);
                } else {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                }

            // videos of a course by download status and media type
            case 4:
                // Needs the downloadStatus, mediaType and courseId strings; an empty match becomes
                // 10000.
                ArrayList<DownloadVideoModel> courseVideos = (ArrayList<DownloadVideoModel>)
                        LitePal.where("downloadStatus = ? and mediaType = ? and courseId = ? ",
                                getBundle().getString("downloadStatus"),
                                getBundle().getString("mediaType"),
                                getBundle().getString("courseId")
                        ).find(DownloadVideoModel.class);
                if (courseVideos != null && !courseVideos.isEmpty()) {
                    return new DBAccessResult<>(10, courseVideos);
                } else {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                }

            // videos of a course still downloading
            case 5:
                ArrayList<DownloadVideoModel> downloadingVideos = (ArrayList<DownloadVideoModel>)
                        LitePal.where("downloadStatus != 400 and courseId = ?",
                                getBundle().getString("courseId")
                        ).find(DownloadVideoModel.class);
                if (downloadingVideos != null && !downloadingVideos.isEmpty()) {
                    return new DBAccessResult<>(10, downloadingVideos);
                } else {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                }

            // videos by download status and media type
            case 13:
                // Unlike case 4, an empty list still returns code 10.
                ArrayList<DownloadVideoModel> videosByStatus = (ArrayList<DownloadVideoModel>)
                        LitePal.where("downloadStatus = ? and mediaType = ? ",
                                getBundle().getString("downloadStatus"),
                                getBundle().getString("mediaType")
                        ).find(DownloadVideoModel.class);
                if (videosByStatus != null) {
                    return new DBAccessResult<>(10, videosByStatus);
                } else {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                }

            // set the download status of a course
            case 10:
                // Here downloadStatus is read with getInt, unlike the string reads in cases 0, 1,
                // 4 and 13, so a value put as a string reads as 0. Rows already at 400 are left
                // unchanged, and a null courseId updates nothing.
                String courseId = getBundle().getString("courseId");
                int progress = getBundle().getInt("downloadStatus");
                if (courseId != null) {
                    ContentValues values = new ContentValues();
                    values.put("downloadStatus", progress);
                    int update_nums = LitePal.updateAll(DownloadVideoModel.class, values, " downloadStatus != 400 and courseId = ? ", courseId);
                    return new DBAccessResult<>(10, "更新本地数据，共" + update_nums + "条！");
                } else {
                    return new DBAccessResult<>(10000, "没有数据需要更新！");
                }

            // set the download status of a user's videos
            case 12:
                int downloadStatus = getBundle().getInt("downloadStatus");
                String uids = getBundle().getString("uids");
                ContentValues statusValues = new ContentValues();
                statusValues.put("downloadStatus", downloadStatus);
                // This is the same status update keyed on uids, with no null check. The message
                // reports how many rows changed, zero when none match.
                int update_nums_2 = LitePal.updateAll(DownloadVideoModel.class, statusValues, " downloadStatus != 400 AND uids = ? ", uids);
                return new DBAccessResult<>(10, "更新本地数据，共" + update_nums_2 + "条！");

            // insert videos
            case 6:
                // Models are saved one at a time. A null list returns 104, but an empty list still
                // reports success.
                ArrayList<DownloadVideoModel> models = (ArrayList<DownloadVideoModel>) getBundle().getSerializable("ListItems");
                if (models != null) {
                    for (DownloadVideoModel videosInsert : models) {
                        videosInsert.save();
                    }
                    return new DBAccessResult<>(10, "插入数据库成功！");
                } else {
                    return new DBAccessResult<>(104, "插入数据库失败！");
                }


            // delete all videos
            case 16:
                // Deletes every DownloadVideoModel row, with no condition.
                LitePal.deleteAll(DownloadVideoModel.class);
                return new DBAccessResult<>(10, "删除本地全部收藏成功！");

            // delete the given videos
            case 7:
                ArrayList<DownloadVideoModel> deletedVideos = (ArrayList<DownloadVideoModel>) getBundle().getSerializable("ListItems");
                if (deletedVideos != null && deletedVideos.size() != 0) {
                    // Builds one WHERE clause with an OR group per video, then inserts it at index
                    // 0 so the array is the clause followed by its arguments. For two videos, the
                    // clause is "(itemId=? AND parents=? AND uids = ?) OR (itemId=? AND parents=?
                    // AND uids = ?)" with six arguments in matching order.
                    StringBuilder operator = new StringBuilder();
                    List<String> conditions = new LinkedList<>();
                    int size = deletedVideos.size();
                    for (int i = 0; i < size; i++) {
                        DownloadVideoModel m = deletedVideos.get(i);
                        operator.append("(itemId=? AND parents=? AND uids = ?)");
                        // itemId is turned into a string because every argument after the clause
                        // is a string.
                        conditions.add(m.getItemId() + "");
                        conditions.add(m.getParents());
                        conditions.add(m.getUids());
                        if (i != size - 1) {
                            operator.append(" OR ");
                        }
                    }
                    conditions.add(0, operator.toString());
                    int deleteResult = LitePal.deleteAll(DownloadVideoModel.class, conditions.toArray(new String[conditions.size()]));
                    return new DBAccessResult<>(10, "删除本地收藏成功，共" + deleteResult + "条！");
                } else {
                    return new DBAccessResult<>(104, "删除本地收藏失败，待删除数据非法！");
                }

            // update progress of one video
            case 11:
                // Copies progress, progressText, downloadstatus and downloadbytes from the passed
                // item onto every row with the same itemId and parents. Other columns are left
                // untouched.
                DownloadVideoModel item = (DownloadVideoModel) getBundle().getSerializable("Item");
                if (item != null) {
                    ContentValues updateValue = new ContentValues();
                    updateValue.put("progress", item.getProgress());
                    updateValue.put("progressText", item.getProgressText());
                    updateValue.put("downloadstatus", item.getDownloadStatus());
                    updateValue.put("downloadbytes", item.getDownloadBytes());
                    int update_num = LitePal.updateAll(DownloadVideoModel.class, updateValue,
                            "itemId = ? and parents = ? ",
                            item.getItemId() + "",
                            item.getParents());
                    return new DBAccessResult<>(10, "更新本地数据，共" + update_num + "条！");
                } else {
                    return new DBAccessResult<>(10000, "没有数据需要更新！");
                }

            // update size of one video
            case 14:
                // Only videoSize is written, and rows are matched the same way as in case 11.
                DownloadVideoModel resizedVideo = (DownloadVideoModel) getBundle().getSerializable("Item");
                if (resizedVideo != null) {
                    ContentValues sizeValues = new ContentValues();
                    sizeValues.put("videoSize", resizedVideo.getVideoSize());
                    int update_num_2 = LitePal.updateAll(DownloadVideoModel.class, sizeValues,
                            "itemId = ? and parents = ? ",
                            resizedVideo.getItemId() + "",
                            resizedVideo.getParents());
                    return new DBAccessResult<>(10, "更新本地数据，共" + update_num_2 + "条！");
                } else {
                    return new DBAccessResult<>(10000, "没有数据需要更新！");
                }
        }
        // Reached when Type matches neither switch.
        return null;
    }
}

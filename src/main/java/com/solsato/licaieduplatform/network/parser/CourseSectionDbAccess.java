/*
 * Caches course-section responses per parents, itemId and user id, and updates the play progress
 * of single section items. updateCachedModel replaces the parent row for a key and saves each item
 * tagged with the user id. findCachedModel rebuilds a response from the first parent row and its
 * items and also keeps the items in the static sectionItems field. localModifyNotImplemented reads
 * a Type from the bundle: 0 updates one item's progress from bundle values, and 1 runs
 * findCachedModel with a request taken from the bundle.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsSectionReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 描述:课程章节本地数据库访问
 */
public class CourseSectionDbAccess extends LocalCacheDb {
    /**
     * Holds the item list from the most recent findCachedModel call on any instance. It is
     * overwritten on every successful lookup and stays null until the first one.
     */
    public static List<CourseSectionItemRespModel> sectionItems;

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // Type 0 updates progress and Type 1 runs a cached lookup. A missing or other value falls
        // through to code 104.
        int type = getBundle().getInt("Type", -1);
        switch (type) {
            case 0://更改播放进度
                String itemId = getBundle().getString("key_item_id");
                String parents = getBundle().getString("key_parents");
                // The item is found by parents, itemId and the user id stored under "uids" in
                // SharedSettings. Null bundle values are sent as empty strings so every query
                // argument is non-null.
                CourseSectionItemRespModel respModel = LitePal.where("parents=? and itemid=? and uids=?",
                        parents == null ? "" : parents,
                        itemId == null ? "" : itemId,
                        SharedSettings.getStoredString(context, "uids")).findFirst(CourseSectionItemRespModel.class);
                if (respModel == null)
                    return new DBAccessResult<>(104, "更新课程进度失败！");
                // A progress of -1 marks a finished video. The duration is stored in the bundle as
                // a long and narrowed to int here.
                int videoStartPosition = getBundle().getInt("VIDEO_PROGRESS", 0);//开始播放时间点
                int videoDuration = (int) getBundle().getLong("VIDEO_DURATION", 0L);//总时长
                respModel.setStartPosition(videoStartPosition);
                // Once an item reaches 100 percent it stays there, and only its start position
                // changes. A progress of 0 also leaves the percent as it was.
                if (respModel.getPlayPercent() != 100) {
                    if (videoStartPosition == -1) {//已播完
                        respModel.setPlayPercent(100);
                    } else if (videoStartPosition != 0) {//已开始播放，按进度计算百分比
                        // Example: a progress of 30000 in a 120000 duration gives 0.25 × 100 = 25.
                        // The cast truncates, so 119999 of 120000 gives 99, not 100.
                        int playPrecent = (int) ((videoStartPosition * 1f / videoDuration * 1f) * 100f);
                        respModel.setPlayPercent(playPrecent);
                    }
                }
                // update(id) returns the number of changed rows, and 0 is reported as code 104.
                int update = respModel.update(respModel.getId());
                if (update > 0) {
                    return new DBAccessResult<>(10, "更新视频进度成功！");
                } else {
                    return new DBAccessResult<>(104, "更新视频进度失败！");
                }
            case 1://通过find查询
                // The request comes from "key_mode", so this path returns exactly the codes and
                // model that findCachedModel produces.
                CourseDetailsSectionReqModel mode = (CourseDetailsSectionReqModel) getBundle().getSerializable("key_mode");
                return findCachedModel(context, mode, null);
        }
        return new DBAccessResult<>(104, "非法操作类型！");
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel model, Class<? extends ResponseModel> clz) {
        CourseDetailsSectionReqModel requestModel = (CourseDetailsSectionReqModel) model;
        if (requestModel == null || requestModel.getParents() == null || requestModel.getItemId() == null) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        // The user id is part of the key, so each user gets a separate cached copy of the same
        // section.
        List<CourseSectionRespModel> respModels = LitePal.where("parents=? and itemid=? and uids=?",
                requestModel.getParents(), requestModel.getItemId(),
                requestModel.getUids()).find(CourseSectionRespModel.class);
        if (null == respModels || respModels.isEmpty()) {
            return new DBAccessResult<>(101, context.getString(R.string.db_no_local_cache));
        }
        CourseSectionRespModel respModel = respModels.get(0);
        // Items are linked by the parent row's id. They are also stored in sectionItems, which
        // other code can read without querying again.
        sectionItems = LitePal.where("coursesectionrespmodel_id=?", String.valueOf(respModel.getId())).find(CourseSectionItemRespModel.class);
        respModel.setList(sectionItems);
        return new DBAccessResult<>(1, respModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel model, ResponseModel respModel) {
        CourseDetailsSectionReqModel requestModel = (CourseDetailsSectionReqModel) model;
        // The key checks match findCachedModel. A null response past this point gives code 0
        // instead.
        if (requestModel == null || requestModel.getParents() == null || requestModel.getItemId() == null) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        DBAccessResult dbAccessResult;
        if (respModel != null) {
            CourseSectionRespModel cstionrespmodel = (CourseSectionRespModel) respModel;
            // The previous parent row for the same three-part key is deleted. All three key fields
            // are then stamped onto the new row so findCachedModel matches it.
            LitePal.deleteAll(CourseSectionRespModel.class, "parents=? and itemid=? and uids=?",
                    requestModel.getParents(), requestModel.getItemId(), requestModel.getUids());
            cstionrespmodel.setParents(requestModel.getParents());
            cstionrespmodel.setItemId(requestModel.getItemId());
            cstionrespmodel.setUids(requestModel.getUids());
            cstionrespmodel.save();
            List<CourseSectionItemRespModel> bodyitem = cstionrespmodel.getList();
            // The list is iterated without a null check, so a non-null response must carry a
            // non-null list. Each item is tagged with the user id before saving.
            for (CourseSectionItemRespModel item : bodyitem) {
                item.setUids(requestModel.getUids());
                item.save();
            }
            dbAccessResult = new DBAccessResult<>(1, respModel);
        } else {
            dbAccessResult = new DBAccessResult<>(0, context.getString(R.string.db_save_failed));
        }
        return dbAccessResult;
    }
}

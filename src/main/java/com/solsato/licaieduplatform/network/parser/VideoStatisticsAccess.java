/*
 * Reads and changes locally stored video playback statistics through LitePal, choosing the
 * operation from the integer "Type" in the bundle. The types are: 0 loads every record with its
 * item rows, 1 records a play, 2 deletes uploaded records, 3 counts item rows, 4 bumps the play
 * count, and 5 bumps the interrupt count. Records are matched by the triple parents, itemId and
 * videoUrl, and items point at their record through the videostatisticsrespmodel_id column. Cases
 * 1 and 5 also keep the shared in-memory list StatisticsUploader.cachedStatistics in step with the
 * database, either updating a matching entry in place or appending the model. An unknown type, or
 * missing key fields in cases 1, 4 and 5, returns code 104 with a message.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.util.StatisticsUploader;
import com.solsato.licaieduplatform.models.choice.network.respmodel.VideoStatisticsItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.VideoStatisticsRespModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.LitePal;

/**
 * 视频统计行为处理
 */
public class VideoStatisticsAccess extends LocalCacheDb {
    /**
     * 本地数据库操作函数
     */
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // A missing "Type" reads as -1, which drops to the default branch and the final code-104
        // result.
        switch (getBundle().getInt("Type", -1)) {
            case 0:
                //查询所有统计
                List<VideoStatisticsRespModel> list = LitePal.findAll(VideoStatisticsRespModel.class);
                // Each record's item list is filled by its own query on the foreign-key column, so
                // one query runs per record.
                for (VideoStatisticsRespModel model : list) {
                    List<VideoStatisticsItemRespModel> itemRespModelList = LitePal.where("videostatisticsrespmodel_id=?", String.valueOf(model.getId())).find(VideoStatisticsItemRespModel.class);
                    model.setList(itemRespModelList);
                }
                // An empty table gives code 104 and a message, not an empty list; the copy is a
                // CopyOnWriteArrayList, the same type case 2 casts "key_list_items" to.
                if (!list.isEmpty()) {
                    return new DBAccessResult<>(10, new CopyOnWriteArrayList<>(list));
                } else {
                    return new DBAccessResult<>(104, "没有统计历史！");
                }
            case 1:
                //更新统计
                VideoStatisticsRespModel model = (VideoStatisticsRespModel) getBundle().getSerializable("key_model");
                if (TextUtils.equals(model.getOperationType(), "0")) {
                    // All three key fields must be non-null for the lookup below; otherwise code
                    // 104 is returned and nothing is written.
                    if (model.getParents() != null && model.getItemId() != null && model.getVideoUrl() != null) {
                        List<VideoStatisticsRespModel> existing = LitePal.where("parents=? and itemid=? and videoUrl=?", model.getParents(), model.getItemId(), model.getVideoUrl()).find(VideoStatisticsRespModel.class);
                        if (existing != null && !existing.isEmpty()) {
                            // If several rows share the key, only the first found is updated.
                            VideoStatisticsRespModel oldModel = existing.get(0);
                            List<VideoStatisticsItemRespModel> itemRespModelList = model.getList();
                            ContentValues contentValues = new ContentValues();
                            // The new totals go both to the database and into the incoming model;
                            // e.g. stored playCount 3, failedCount 2 and two incoming items give
                            // playcount 4 and failedcount 4, while an empty item list instead adds
                            // 1 to successcount.
                            contentValues.put("playcount", oldModel.getPlayCount() + 1);
                            model.setPlayCount(oldModel.getPlayCount() + 1);
                            if (itemRespModelList != null && !itemRespModelList.isEmpty()) {
                                contentValues.put("failedcount", oldModel.getFailedCount() + itemRespModelList.size());
                                model.setFailedCount(oldModel.getFailedCount() + itemRespModelList.size());
                            } else {
                                contentValues.put("successcount", oldModel.getSuccessCount() + 1);
                                model.setSuccessCount(oldModel.getSuccessCount() + 1);
                            }
                            // Only the columns put into contentValues are written for the row with
                            // this id.
                            LitePal.update(VideoStatisticsRespModel.class, contentValues, oldModel.getId());
                            if (itemRespModelList != null && !itemRespModelList.isEmpty()) {
                                // Each incoming failure item is linked to the stored record before
                                // saving, so the videostatisticsrespmodel_id queries in cases 0
                                // and 2 find it.
                                for (VideoStatisticsItemRespModel item : itemRespModelList) {
                                    item.setRespModel(oldModel);
                                    item.save();
                                }
                            }
                            // The first cached entry with the same key gets the same new totals
                            // and the new items, and the method returns at once so no second entry
                            // for this key is appended.
                            if (StatisticsUploader.cachedStatistics != null) {
                                try {
                                    for (int i = 0; i < StatisticsUploader.cachedStatistics.size(); i++) {
                                        VideoStatisticsRespModel oldStatisticsModel = StatisticsUploader.cachedStatistics.get(i);
                                        if (TextUtils.equals(oldStatisticsModel.getParents(), model.getParents()) && TextUtils.equals(oldStatisticsModel.getItemId(), model.getItemId()) && TextUtils.equals(oldStatisticsModel.getVideoUrl(), model.getVideoUrl())) {
                                            oldStatisticsModel.setPlayCount(oldModel.getPlayCount() + 1);
                                            if (itemRespModelList != null && !itemRespModelList.isEmpty()) {
                                                if (oldStatisticsModel.getList() == null)
                                                    oldStatisticsModel.setList(new ArrayList<VideoStatisticsItemRespModel>());
                                                oldStatisticsModel.getList().addAll(itemRespModelList);
                                                oldStatisticsModel.setFailedCount(oldModel.getFailedCount() + itemRespModelList.size());
                                            } else {
                                                oldStatisticsModel.setSuccessCount(oldModel.getSuccessCount() + 1);
                                            }
                                            return new DBAccessResult<>(10, "更新统计成功！");
                                        }
                                    }
                                } catch (Exception e) {
                                    // An exception in the cache loop is only printed; control
                                    // falls through to the append path below.
                                    e.printStackTrace();
                                }
                            }
                            // With no cached match, the stored record takes the new totals and
                            // items, and model is replaced by it so the appended cache entry
                            // carries the database id.
                            oldModel.setPlayCount(model.getPlayCount());
                            if (itemRespModelList != null && !itemRespModelList.isEmpty()) {
                                oldModel.setFailedCount(model.getFailedCount());
                            } else {
                                oldModel.setSuccessCount(model.getSuccessCount());
                            }
                            oldModel.setList(itemRespModelList);
                            model = oldModel;
                        } else {
                            // For a key not yet stored, failedCount becomes the item count, or
                            // successCount becomes 1 when there are no items; the items are saved
                            // before the record itself.
                            List<VideoStatisticsItemRespModel> itemRespModelList = model.getList();
                            if (itemRespModelList != null && !itemRespModelList.isEmpty()) {
                                model.setFailedCount(itemRespModelList.size());
                                for (VideoStatisticsItemRespModel item : itemRespModelList) {
                                    item.save();
                                }
                            } else {
                                model.setSuccessCount(1);
                            }
                            model.save();
                        }
                        if (StatisticsUploader.cachedStatistics != null) {
                            // Reached for a new key or a stored key with no cached match, so the
                            // cache gains one entry for it.
                            StatisticsUploader.cachedStatistics.add(model);
                        }
                    } else {
                        return new DBAccessResult<>(104, "参数为null！");
                    }
                } else if (TextUtils.equals(model.getOperationType(), "1")) {
                    // Type "1" saves a new row without looking up the key, so repeated calls add
                    // separate rows.
                    model.setPlayCount(0);
                    model.save();
                    if (StatisticsUploader.cachedStatistics != null) {
                        StatisticsUploader.cachedStatistics.add(model);
                    }
                }
                return new DBAccessResult<>(10, "更新统计成功！");
            case 2:
                //删除已上传的统计
                CopyOnWriteArrayList<VideoStatisticsRespModel> uploaded = (CopyOnWriteArrayList<VideoStatisticsRespModel>) getBundle().getSerializable("key_list_items");
                if (uploaded != null) {
                    try {
                        for (VideoStatisticsRespModel uploadedModel : uploaded) {
                            // For type "0" the carried items are deleted first, and the record is
                            // deleted only if no item rows remain under its id, so items saved
                            // after the list was read keep their record.
                            if (TextUtils.equals(uploadedModel.getOperationType(), "0")) {
                                List<VideoStatisticsItemRespModel> items = uploadedModel.getList();
                                if (items != null) {
                                    for (VideoStatisticsItemRespModel item : items) {
                                        item.delete();
                                    }
                                }
                                int count = LitePal.where("videostatisticsrespmodel_id=?", String.valueOf(uploadedModel.getId())).count(VideoStatisticsItemRespModel.class);
                                if (count == 0) {
                                    uploadedModel.delete();
                                }
                            } else if (TextUtils.equals(uploadedModel.getOperationType(), "1")) {
                                uploadedModel.delete();
                            } else if (TextUtils.isEmpty(uploadedModel.getOperationType())) {
                                uploadedModel.delete();
                            }
                        }
                    } catch (Exception e) {
                        // An exception ends the loop, leaving later entries in the database, yet
                        // code 10 is still returned.
                        e.printStackTrace();
                    }
                }
                return new DBAccessResult<>(10, "清除视频统计成功！");
            case 3:
                //查询统计条目数
                return new DBAccessResult<>(10, LitePal.count(VideoStatisticsItemRespModel.class));
            case 4:
                //更新取消统计
                VideoStatisticsRespModel removedModel = (VideoStatisticsRespModel) getBundle().getSerializable("key_model");
                // Unlike case 1, a null model is checked here; the key triple must also be
                // complete.
                if (removedModel != null && removedModel.getParents() != null && removedModel.getItemId() != null && removedModel.getVideoUrl() != null) {
                    List<VideoStatisticsRespModel> existing = LitePal.where("parents=? and itemid=? and videoUrl=?", removedModel.getParents(), removedModel.getItemId(), removedModel.getVideoUrl()).find(VideoStatisticsRespModel.class);
                    if (existing != null && !existing.isEmpty()) {
                        VideoStatisticsRespModel stored = existing.get(0);
                        ContentValues cv = new ContentValues();
                        // Only playcount is increased, by 1; a key not yet stored is saved as
                        // given, and the in-memory cache is not touched in this case.
                        cv.put("playcount", stored.getPlayCount() + 1);
                        LitePal.update(VideoStatisticsRespModel.class, cv, stored.getId());
                    } else {
                        removedModel.save();
                    }
                    return new DBAccessResult<>(10, "更新取消统计成功！");
                } else {
                    return new DBAccessResult<>(104, "参数为null！");
                }
            case 5:
                //更新中断统计
                VideoStatisticsRespModel interruptedModel = (VideoStatisticsRespModel) getBundle().getSerializable("key_model");
                if (interruptedModel != null && interruptedModel.getParents() != null && interruptedModel.getItemId() != null && interruptedModel.getVideoUrl() != null) {
                    List<VideoStatisticsRespModel> existing = LitePal.where("parents=? and itemid=? and videoUrl=?", interruptedModel.getParents(), interruptedModel.getItemId(), interruptedModel.getVideoUrl()).find(VideoStatisticsRespModel.class);
                    if (existing != null && !existing.isEmpty()) {
                        VideoStatisticsRespModel stored = existing.get(0);
                        // The items re-saved below come from the stored record, not from the
                        // incoming model.
                        List<VideoStatisticsItemRespModel> respModelList = stored.getList();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("playInterruptCount", stored.getPlayInterruptCount() + 1);
                        LitePal.update(VideoStatisticsRespModel.class, contentValues, stored.getId());
                        // The incoming model gets the new interrupt total so that, if it is
                        // appended to the cache later, it carries that count.
                        interruptedModel.setPlayInterruptCount(stored.getPlayInterruptCount() + 1);
                        if (respModelList != null && !respModelList.isEmpty()) {
                            for (VideoStatisticsItemRespModel item : respModelList) {
                                item.setRespModel(stored);
                                item.save();
                            }
                        }
                        if (StatisticsUploader.cachedStatistics != null) {
                            try {
                                for (int i = 0; i < StatisticsUploader.cachedStatistics.size(); i++) {
                                    VideoStatisticsRespModel oldStatisticsModel = StatisticsUploader.cachedStatistics.get(i);
                                    // A cached entry with the same key gets the new interrupt
                                    // count and the stored items, and the method returns without
                                    // appending.
                                    if (TextUtils.equals(oldStatisticsModel.getParents(), interruptedModel.getParents()) && TextUtils.equals(oldStatisticsModel.getItemId(), interruptedModel.getItemId()) && TextUtils.equals(oldStatisticsModel.getVideoUrl(), interruptedModel.getVideoUrl())) {
                                        oldStatisticsModel.setPlayInterruptCount(stored.getPlayInterruptCount() + 1);
                                        if (respModelList != null && !respModelList.isEmpty()) {
                                            if (oldStatisticsModel.getList() == null)
                                                oldStatisticsModel.setList(new ArrayList<VideoStatisticsItemRespModel>());
                                            oldStatisticsModel.getList().addAll(respModelList);
                                        }
                                        return new DBAccessResult<>(10, "更新视频中断次数成功！");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        interruptedModel.save();
                    }
                    // An unknown key reaches here after being saved to the database, and is then
                    // added to the cache.
                    if (StatisticsUploader.cachedStatistics != null) {
                        // Besides a newly saved key, this also runs for a stored key with no
                        // cached match or after a cache-loop exception, and in both cases the
                        // incoming model, not the stored row, is appended.
                        StatisticsUploader.cachedStatistics.add(interruptedModel);
                    }
                    return new DBAccessResult<>(10, "更新视频中断次数成功！");
                } else {
                    return new DBAccessResult<>(104, "参数为null！");
                }
            default:
                break;
        }
        // Reached only through the default branch, since every numbered case returns.
        return new DBAccessResult<>(104, "非法操作类型！");
    }
}

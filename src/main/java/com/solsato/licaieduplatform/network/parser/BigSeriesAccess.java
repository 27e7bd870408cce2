package com.solsato.licaieduplatform.network.parser;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.BigSeriesReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BigSeriesRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.MapTableItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesGroupModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 描述: 课程相关缓存
 */

public class BigSeriesAccess extends LocalCacheDb {
    /**
     * Replaced by every successful findCachedModel call that loads groups. It holds each group
     * with its item list attached.
     */
    public static List<SeriesGroupModel> seriesGroups;

    /**
     * Returns the first group whose seriesTag equals tag, or null. TextUtils.equals treats two
     * nulls as equal.
     */
    private SeriesGroupModel findGroupByTag(List<SeriesGroupModel> list3, String tag) {
        for (SeriesGroupModel model30 : list3) {
            if (TextUtils.equals(model30.getSeriesTag(), tag)) {
                return model30;
            }
        }
        return null;
    }

    /**
     * Index of the item matching both parents and itemId in the group's list, or -1.
     */
    private int indexOfItem(SeriesGroupModel model30, String parents, String itemId) {
        int len = model30.getList().size();
        for (int i = 0; i < len; i++) {
            SeriesItemModel item = model30.getList().get(i);
            if (TextUtils.equals(item.getParents(), parents) && TextUtils.equals(item.getItemId(), itemId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Treats PlayerService.mapTableList as a ring. isTop steps to the previous tag, wrapping from
     * first to last; otherwise it steps to the next, wrapping from last to first. Whole groups are
     * gathered until their item counts reach collecteCount. Example: 7 are needed and the neighbor
     * has 3, so it recurses from that neighbor for 4 more.
     */
    private List<SeriesGroupModel> collectNeighborGroups(int collecteCount, String tag, List<SeriesGroupModel> groups, boolean isTop) {
        List<SeriesGroupModel> list5 = new ArrayList<>();
        List<MapTableItemRespModel> list4 = PlayerService.mapTableList;
        // Returns null when the map table is null or empty, so callers check for null.
        if (list4 != null && !list4.isEmpty()) {
            for (int i = 0; i < list4.size(); i++) {
                if (TextUtils.equals(list4.get(i).getSeriesTag(), tag)) {
                    String seriesTag;
                    if (isTop) {
                        seriesTag = (i - 1) < 0 ? list4.get(list4.size() - 1).getSeriesTag() : list4.get(i - 1).getSeriesTag();
                    } else {
                        seriesTag = (i + 1) >= list4.size() ? list4.get(0).getSeriesTag() : list4.get(i + 1).getSeriesTag();
                    }
                    SeriesGroupModel group = findGroupByTag(groups, seriesTag);
                    // A neighbor tag with no cached group adds nothing in that direction.
                    if (group != null) {
                        list5.add(group);
                        int itemCount = group.getList().size();
                        if (itemCount >= collecteCount) {
                            break;
                        } else {
                            List<SeriesGroupModel> childList = collectNeighborGroups(collecteCount - itemCount, group.getSeriesTag(), groups, isTop);
                            if (childList != null && !childList.isEmpty()) {
                                // Farther groups go in front, and the reversed insert at index 0
                                // keeps childList's order. The list then reads top to bottom.
                                if (isTop) {
                                    for (int k = childList.size() - 1; k >= 0; k--) {
                                        list5.add(0, childList.get(k));
                                    }
                                } else {
                                    list5.addAll(childList);
                                }
                            }
                        }
                    }
                }
            }
            return list5;
        }
        return null;
    }

    @Override
    protected DBAccessResult localModifyNotImplemented(Context mContext) {
        // Type 0 syncs series timestamps and type 1 stores playback progress. Any other type goes
        // to the base class.
        int type = getBundle().getInt("Type", -1);
        String parents = getBundle().getString("key_parents");
        String itemId = getBundle().getString("key_item_id");
        ArrayList<MapTableItemRespModel> mapList = (ArrayList<MapTableItemRespModel>) getBundle().getSerializable("map_table_key");
        switch (type) {
            case 0:
                //同步各系列的时间戳
                for (MapTableItemRespModel model : mapList) {
                    ContentValues values = new ContentValues();
                    values.put("timestamp", model.getTimestamp());
                    LitePal.updateAll(SeriesGroupModel.class, values, "seriesTag=?", model.getSeriesTag());
                }
                break;
            case 1:
                // A null parents or itemId is queried as an empty string. Rows are also limited to
                // the current uids.
                SeriesItemModel model2 = LitePal.where("parents=? and itemid=? and uids=?", parents == null ? "" : parents, itemId == null ? "" : itemId, SharedSettings.getStoredString(mContext, "uids")).findFirst(SeriesItemModel.class);
                if (model2 == null) {
                    return new DBAccessResult(104, "更新课程进度失败！");
                }
                int progress = getBundle().getInt("VIDEO_PROGRESS", 0);
                int duration = (int) getBundle().getLong("VIDEO_DURATION", 0);
                model2.setStartPosition(progress);
                // Once the percent is 100 it never changes. A progress of 0 leaves it as it was.
                if (model2.getPlayPercent() != 100) {
                    // 进度为 -1 表示已播放完
                    if (progress == -1) {
                        model2.setPlayPercent(100);
                    } else if (progress != 0) {
                        // The percent is progress over duration times 100, truncated. For example,
                        // 45000 of 60000 gives 75.
                        model2.setPlayPercent((int) (progress * 1.0f / duration * 1.0f * 100L));
                    }
                }
                // update returns the count of changed rows, and 0 is reported as failure.
                int integer = model2.update(model2.getId());
                if (integer > 0) {
                    return new DBAccessResult(10, "更新课程进度成功！");
                } else {
                    return new DBAccessResult(104, "更新课程进度失败！");
                }
            default:
                break;
        }
        return super.localModifyNotImplemented(mContext);
    }

    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel requestModel, Class<? extends ResponseModel> targetClassm) {
        BigSeriesReqModel reqModel = (BigSeriesReqModel) requestModel;
        // Groups come newest timestamp first, and each group's items come in ascending timestamp.
        List<SeriesGroupModel> list = LitePal.order("timestamp desc").find(SeriesGroupModel.class);
        if (list != null && !list.isEmpty()) {
            for (SeriesGroupModel groupModel : list) {
                groupModel.setList(LitePal.where("seriesgroupmodel_id=?", String.valueOf(groupModel.getId())).order("timestamp asc").find(SeriesItemModel.class));
            }
            seriesGroups = list;
            List<SeriesGroupModel> dataList = new ArrayList<>();
            BigSeriesRespModel respModel = new BigSeriesRespModel();
            // ActionState "0" builds a window around the current item. "1" fills above the given
            // tag and "2" fills below it.
            switch (reqModel.getActionState()) {
                case "0":
                    SeriesGroupModel groupModel1 = findGroupByTag(list, reqModel.getSeriesTag());
                    if (groupModel1 != null) {
                        int itemCount = groupModel1.getList().size();
                        int currentIndex = indexOfItem(groupModel1, reqModel.getParents(), reqModel.getItemId());
                        dataList.add(groupModel1);
                        // With 7 or more items before the current one and more than 7 after it,
                        // the group alone is enough. Example: 20 items at index 10.
                        if (currentIndex >= 7 && (itemCount - currentIndex) > 7) {
                            respModel.setList(dataList);
                            return new DBAccessResult(1, respModel);
                        }
                        if (currentIndex < 7) {
                            // Example: index 3 asks the groups above for 4 more items. A missing
                            // item (index -1) asks for 8.
                            List<SeriesGroupModel> childList = collectNeighborGroups(7 - currentIndex, groupModel1.getSeriesTag(), list, true);
                            if (childList != null) {
                                dataList.addAll(0, childList);
                            }
                        }
                        if ((itemCount - currentIndex) <= 7) {
                            // Items after the current one are itemCount - 1 - currentIndex. For 10
                            // items at index 5 that is 4, so 3 more are asked for below.
                            List<SeriesGroupModel> childList2 = collectNeighborGroups(7 - (itemCount - 1 - currentIndex), groupModel1.getSeriesTag(), list, false);
                            if (childList2 != null) {
                                dataList.addAll(childList2);
                            }
                        }
                    } else {
                        return new DBAccessResult(101, "SeriesGroupModel 无本地数据");
                    }
                    break;
                case "1":
                    // Paging requests ask for about 15 items' worth of groups.
                    List<SeriesGroupModel> childList3 = collectNeighborGroups(15, reqModel.getSeriesTag(), list, true);
                    if (childList3 != null) {
                        dataList.addAll(0, childList3);
                    }
                    break;
                case "2":
                    List<SeriesGroupModel> childList4 = collectNeighborGroups(15, reqModel.getSeriesTag(), list, false);
                    if (childList4 != null) {
                        dataList.addAll(childList4);
                    }
                    break;
            }
            respModel.setList(dataList);
            if (respModel.getList() != null && !respModel.getList().isEmpty()) {
                return new DBAccessResult(1, respModel);
            }
        }
        // Also reached when a paging request collects no groups.
        return new DBAccessResult(101, "SeriesGroupModel 无本地数据");
    }

    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult result;
        BigSeriesReqModel reqModel = (BigSeriesReqModel) requestModel;
        if (responseModel != null) {
            BigSeriesRespModel respModel = (BigSeriesRespModel) responseModel;
            if (respModel.getList() != null && !respModel.getList().isEmpty()) {
                for (SeriesGroupModel groupModel : respModel.getList()) {
                    LitePal.deleteAll(SeriesGroupModel.class, "seriesTag=?", groupModel.getSeriesTag());
                    for (SeriesItemModel itemModel : groupModel.getList()) {
                        // Items carry the request's uids, which the progress update in type 1
                        // filters on.
                        itemModel.setUids(reqModel.getUids());
                        // Items are saved before their group, so the association has their ids.
                        itemModel.save();
                    }
                    groupModel.save();
                }
            }
            result = new DBAccessResult(1, respModel);
        } else {
            result = new DBAccessResult(0, "BigSeriesRespModel-responseModel返回数据为空.");
        }
        return result;
    }
}

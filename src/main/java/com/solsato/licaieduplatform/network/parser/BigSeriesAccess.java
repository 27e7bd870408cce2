/*
 * Caches series groups and their items in the LitePal database and builds, from that cache, a
 * window of groups around a requested item. findCachedModel loads every group newest timestamp
 * first, attaches each group's items, publishes the result in the static seriesGroups, and then
 * chooses groups by the request's action state. Neighbouring groups are found through
 * PlayerService.mapTableList, which is walked as a ring, so that list must be filled before a
 * neighbour lookup can return anything. updateCachedModel replaces cached groups tag by tag from a
 * network response. localModifyNotImplemented either copies series timestamps onto groups or
 * stores an item's play progress.
 */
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
     * Shared across instances and replaced on each read that finds at least one cached group; the
     * groups it holds already have their item lists attached.
     */
    public static List<SeriesGroupModel> seriesGroups;

    /**
     * Linear scan that returns the first group whose tag matches, or null; TextUtils.equals also
     * counts two null tags as equal.
     */
    private SeriesGroupModel findGroupByTag(List<SeriesGroupModel> groups, String tag) {
        for (SeriesGroupModel group : groups) {
            if (TextUtils.equals(group.getSeriesTag(), tag)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns the position of the first item whose parents and itemId both match, or -1 when none
     * does, so callers get -1 for an item that is not in the group.
     */
    private int indexOfItem(SeriesGroupModel group, String parents, String itemId) {
        int len = group.getList().size();
        for (int i = 0; i < len; i++) {
            SeriesItemModel item = group.getList().get(i);
            if (TextUtils.equals(item.getParents(), parents) && TextUtils.equals(item.getItemId(), itemId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks outward from the group tagged tag, one map-table step at a time, gathering whole
     * groups until they hold at least collecteCount items. Example with isTop and a need of 7: if
     * the previous group has 3 items it is added, and the call recurses from that group needing 4
     * more. The result is ordered as in the map table, farthest group first when going up. It
     * returns null when mapTableList is null or empty, and an empty list when the tag or its
     * neighbour is not cached.
     */
    private List<SeriesGroupModel> collectNeighborGroups(int collecteCount, String tag, List<SeriesGroupModel> groups, boolean isTop) {
        List<SeriesGroupModel> neighbors = new ArrayList<>();
        List<MapTableItemRespModel> mapTables = PlayerService.mapTableList;
        if (mapTables != null && !mapTables.isEmpty()) {
            for (int i = 0; i < mapTables.size(); i++) {
                if (TextUtils.equals(mapTables.get(i).getSeriesTag(), tag)) {
                    String seriesTag;
                    if (isTop) {
                        // The ends wrap around: going up from index 0 picks the last map entry,
                        // and going down from the last entry picks index 0.
                        seriesTag = (i - 1) < 0 ? mapTables.get(mapTables.size() - 1).getSeriesTag() : mapTables.get(i - 1).getSeriesTag();
                    } else {
                        seriesTag = (i + 1) >= mapTables.size() ? mapTables.get(0).getSeriesTag() : mapTables.get(i + 1).getSeriesTag();
                    }
                    SeriesGroupModel group = findGroupByTag(groups, seriesTag);
                    if (group != null) {
                        neighbors.add(group);
                        int itemCount = group.getList().size();
                        // This group alone covers the remaining need, so the scan stops here.
                        if (itemCount >= collecteCount) {
                            break;
                        } else {
                            List<SeriesGroupModel> childList = collectNeighborGroups(collecteCount - itemCount, group.getSeriesTag(), groups, isTop);
                            if (childList != null && !childList.isEmpty()) {
                                if (isTop) {
                                    // The recursion returns groups farther up in order, farthest
                                    // first. Inserting them back to front at index 0 keeps that
                                    // order, so [far, near] plus [group] becomes [far, near,
                                    // group].
                                    for (int k = childList.size() - 1; k >= 0; k--) {
                                        neighbors.add(0, childList.get(k));
                                    }
                                } else {
                                    neighbors.addAll(childList);
                                }
                            }
                        }
                    }
                }
            }
            return neighbors;
        }
        return null;
    }

    /**
     * Dispatches on the bundle's Type. Type 0 requires a non-null map_table_key list and sets, for
     * each entry, the timestamp on every cached group with that series tag. Type 1 stores progress
     * for the current user's item. Other values, and Type 0 once its loop ends, fall through to
     * the superclass.
     */
    @Override
    protected DBAccessResult localModifyNotImplemented(Context mContext) {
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
                // Null parents or item id are queried as empty strings, and the row must also
                // belong to the user whose uids is stored in the shared settings.
                SeriesItemModel storedItem = LitePal.where("parents=? and itemid=? and uids=?", parents == null ? "" : parents, itemId == null ? "" : itemId, SharedSettings.getStoredString(mContext, "uids")).findFirst(SeriesItemModel.class);
                if (storedItem == null) {
                    return new DBAccessResult(104, "更新课程进度失败！");
                }
                int progress = getBundle().getInt("VIDEO_PROGRESS", 0);
                int duration = (int) getBundle().getLong("VIDEO_DURATION", 0);
                storedItem.setStartPosition(progress);
                // Once an item reaches 100 percent its percentage is frozen, although the start
                // position above is still updated. A progress of 0 leaves the percentage
                // unchanged.
                if (storedItem.getPlayPercent() != 100) {
                    // 进度为 -1 表示已播放完
                    if (progress == -1) {
                        storedItem.setPlayPercent(100);
                    } else if (progress != 0) {
                        // The percentage is truncated toward zero, for example progress 30000 and
                        // duration 120000 give 0.25 × 100 = 25.
                        storedItem.setPlayPercent((int) (progress * 1.0f / duration * 1.0f * 100L));
                    }
                }
                // update affects rows by the item's own id; a count of zero is reported with the
                // same 104 failure as a missing row.
                int integer = storedItem.update(storedItem.getId());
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
        // Groups come back newest timestamp first, but the neighbour order used below comes from
        // the map table and not from this list.
        List<SeriesGroupModel> list = LitePal.order("timestamp desc").find(SeriesGroupModel.class);
        if (list != null && !list.isEmpty()) {
            for (SeriesGroupModel groupModel : list) {
                // Items are joined through the seriesgroupmodel_id link column and sorted by
                // timestamp ascending within each group.
                groupModel.setList(LitePal.where("seriesgroupmodel_id=?", String.valueOf(groupModel.getId())).order("timestamp asc").find(SeriesItemModel.class));
            }
            seriesGroups = list;
            List<SeriesGroupModel> dataList = new ArrayList<>();
            BigSeriesRespModel respModel = new BigSeriesRespModel();
            // Action "0" centres on an item. Action "1" collects groups before the tag and action
            // "2" collects groups after it, each aiming for 15 items and leaving out the tagged
            // group itself. Any other state leaves dataList empty and ends in the 101 result
            // below.
            switch (reqModel.getActionState()) {
                case "0":
                    SeriesGroupModel currentGroup = findGroupByTag(list, reqModel.getSeriesTag());
                    if (currentGroup != null) {
                        int itemCount = currentGroup.getList().size();
                        int currentIndex = indexOfItem(currentGroup, reqModel.getParents(), reqModel.getItemId());
                        dataList.add(currentGroup);
                        // At least 7 items lie before the current one, and itemCount −
                        // currentIndex > 7 means at least 7 lie after it, so the group alone fills
                        // the window.
                        if (currentIndex >= 7 && (itemCount - currentIndex) > 7) {
                            respModel.setList(dataList);
                            return new DBAccessResult(1, respModel);
                        }
                        if (currentIndex < 7) {
                            // Tops up to 7 items above. For example, currentIndex 2 needs 5 items
                            // from earlier groups, and a missing item (index -1) asks for 8.
                            List<SeriesGroupModel> groupsAbove = collectNeighborGroups(7 - currentIndex, currentGroup.getSeriesTag(), list, true);
                            if (groupsAbove != null) {
                                dataList.addAll(0, groupsAbove);
                            }
                        }
                        if ((itemCount - currentIndex) <= 7) {
                            // 7 minus the number of items after the current one. For example,
                            // itemCount 10 and currentIndex 8 leave 1 item after, so 6 more are
                            // requested from following groups.
                            List<SeriesGroupModel> groupsBelow = collectNeighborGroups(7 - (itemCount - 1 - currentIndex), currentGroup.getSeriesTag(), list, false);
                            if (groupsBelow != null) {
                                dataList.addAll(groupsBelow);
                            }
                        }
                    } else {
                        return new DBAccessResult(101, "SeriesGroupModel 无本地数据");
                    }
                    break;
                case "1":
                    List<SeriesGroupModel> groupsAbove = collectNeighborGroups(15, reqModel.getSeriesTag(), list, true);
                    if (groupsAbove != null) {
                        dataList.addAll(0, groupsAbove);
                    }
                    break;
                case "2":
                    List<SeriesGroupModel> groupsBelow = collectNeighborGroups(15, reqModel.getSeriesTag(), list, false);
                    if (groupsBelow != null) {
                        dataList.addAll(groupsBelow);
                    }
                    break;
            }
            respModel.setList(dataList);
            if (respModel.getList() != null && !respModel.getList().isEmpty()) {
                return new DBAccessResult(1, respModel);
            }
        }
        return new DBAccessResult(101, "SeriesGroupModel 无本地数据");
    }

    /**
     * For each group in the response, rows with the same series tag are deleted first, so a
     * refreshed group replaces its old row instead of duplicating it. Each group must carry a
     * non-null item list. A non-null response with an empty list still returns code 1 without
     * writing anything. A null response returns code 0.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult result;
        BigSeriesReqModel reqModel = (BigSeriesReqModel) requestModel;
        if (responseModel != null) {
            BigSeriesRespModel respModel = (BigSeriesRespModel) responseModel;
            if (respModel.getList() != null && !respModel.getList().isEmpty()) {
                for (SeriesGroupModel groupModel : respModel.getList()) {
                    LitePal.deleteAll(SeriesGroupModel.class, "seriesTag=?", groupModel.getSeriesTag());
                    // Items are stamped with the request's uids, which the Type 1 progress lookup
                    // later filters on, and are saved before their group.
                    for (SeriesItemModel itemModel : groupModel.getList()) {
                        itemModel.setUids(reqModel.getUids());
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

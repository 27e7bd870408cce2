/*
 * Caches a user's course play history in LitePal in pages of ten, with item rows
 * (PlayHistoryItemRespModel) and page headers (PlayHistoryRespModel) both keyed by pageNum and
 * uids. updateCachedModel replaces one page from a network response, and findCachedModel reads one
 * page back by the same keys. localModifyNotImplemented runs bundle-driven operations chosen by
 * the "Type" key: reading all items, deleting items and merging the shown list with cached rows,
 * clearing, and refreshing play progress from course and series rows. savePageNumbers renumbers a
 * list into pages of ten and upserts each row.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PlayHistoryReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCartDeleteGoodReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryRespModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 课程播放历史记录缓存 (固定分页数据缓存)
 */
public class PlayHistoryCache extends LocalCacheDb{

    /***
     * 给集合数据设定页码
     * @param listItems 播放记录列表
     */
    private void savePageNumbers(List<PlayHistoryItemRespModel> listItems){
        List<PlayHistoryItemRespModel> pages = new ArrayList<>();
        for (int i = 0; i < listItems.size(); i++) {
            PlayHistoryItemRespModel item = listItems.get(i);
            // The page is index / 10 + 1 as a string: indices 0 to 9 give "1", index 10 gives "2"
            // and index 25 gives "3".
            item.setPageNum(i / 10 + 1 + "");
            item.setUids(getBundle().getString("uids"));
            // Upsert: update the row with this id, and insert a new row when no row was changed.
            int update = item.update(item.getId());
            if (update <= 0) {
                item.save();
            }
        }
    }

    /**
     * 按 Type 执行本地数据操作
     */
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // Only 0, 1, 3 and 4 are handled; a missing key (-1) or any other value returns 104.
        switch (getBundle().getInt("Type", -1)) {
            case 0:
                //查询本地缓存的播放记录
                List<PlayHistoryItemRespModel> dbItems = LitePal.where("uids=?",getBundle().getString("uids")).find(PlayHistoryItemRespModel.class);
                if (dbItems!=null&&!dbItems.isEmpty()){
                    // Returns 10 with the rows, or 10000 when nothing is cached for the uids.
                    return new DBAccessResult(10, (ArrayList<PlayHistoryItemRespModel>) dbItems);
                }
                return new DBAccessResult(10000, "没有缓存！");
            case 1:
                //批量删除数据
                List<ShopCartDeleteGoodReqModel> deleteItems = (List<ShopCartDeleteGoodReqModel>) getBundle().getSerializable("deleteItems");
                List<PlayHistoryItemRespModel> listItem = (List<PlayHistoryItemRespModel>) getBundle().getSerializable("ListItems");
                ArrayList<PlayHistoryItemRespModel> allItem = new ArrayList<>();
                if (deleteItems != null && !deleteItems.isEmpty()) {
                    for (ShopCartDeleteGoodReqModel deleteGoodReqModel : deleteItems) {
                        // Deletion matches itemId and parents only, not uids.
                        LitePal.deleteAll(PlayHistoryItemRespModel.class, "itemId=? and parents=?", deleteGoodReqModel.getItemId(), deleteGoodReqModel.getParents());
                    }
                }
                //数据库本地缓存的全部数据
                List<PlayHistoryItemRespModel> dbItemList = LitePal.where("uids=?",getBundle().getString("uids")).order("pageNum asc").find(PlayHistoryItemRespModel.class);
                if (dbItemList != null && !dbItemList.isEmpty()) {
                    if (listItem != null && !listItem.isEmpty()) {
                        //本地条数不多于当前列表时，直接保存当前列表
                        if (dbItemList.size() <= listItem.size()) {
                            savePageNumbers(listItem);
                            allItem.addAll(listItem);
                        } else {
                            //重新分页本地数据，并用其补齐到整页
                            savePageNumbers(dbItemList);
                            allItem.addAll(listItem);
                            // The cap is the smaller of the cache size and the shown list's next
                            // ten-row boundary. With 12 shown and 30 cached, max is min(30, 20) =
                            // 20, so cached rows 12 to 19 are appended. With 20 shown and 30
                            // cached, max is 30, which adds a whole page.
                            int max = dbItemList.size() > (listItem.size() / 10 + 1) * 10 ? (listItem.size() / 10 + 1) * 10 : dbItemList.size();
                            for (int i = listItem.size(); i < max; i++) {
                                allItem.add(dbItemList.get(i));
                            }
                        }
                    }
                }else {
                    // When the cache has rows but the shown list is null or empty, nothing is
                    // saved and allItem stays empty.
                    if (listItem != null && !listItem.isEmpty()) {
                        //如果本地没有数据就保存上这些数据
                        savePageNumbers(listItem);
                        allItem.addAll(listItem);
                    }
                }

                if (!allItem.isEmpty()) {
                    return new DBAccessResult(10, allItem);
                } else {
                    // Falls back to the bundle list itself, which may be empty or null.
                    return new DBAccessResult(10, (ArrayList<PlayHistoryItemRespModel>) listItem);
                }
            case 3:
                //清空播放记录
                LitePal.deleteAll(PlayHistoryRespModel.class, "uids=?", getBundle().getString("uids"));
                LitePal.deleteAll(PlayHistoryItemRespModel.class, "uids=?", getBundle().getString("uids"));
                return new DBAccessResult(10, "清除删除播放成功！");
            case 4:
                //更新播放进度并插入到本地数据库
                PlayHistoryRespModel playHistoryRespModel = (PlayHistoryRespModel) getBundle().getSerializable("Item");
                List<PlayHistoryItemRespModel> list = playHistoryRespModel.getList();
                if (list != null && !list.isEmpty()) {
                    for (PlayHistoryItemRespModel model : list) {
                        // Every item gets the bundle's "key_pagenum" page, or "1" when that key is
                        // absent.
                        model.setPageNum(getBundle().getString("key_pagenum","1"));
                        String playProgress = model.getPlayProgress();
                        //已播完的记录不再更新
                        if (!CommonUtils.isEmptyString(playProgress) && playProgress.equals("100")) {
                            continue;
                        }
                        String parents = model.getParents();
                        String itemId = model.getItemId();
                        String mediaType = model.getMediaType();
                        // Media type "2" reads progress from the matching course section row and
                        // "1" from the matching series row. A missing row sets "0", and any other
                        // type keeps the progress it arrived with. Null parents or itemId are
                        // queried as "".
                        if(TextUtils.equals(mediaType,"2")){
                            CourseSectionItemRespModel itemRespModel = LitePal.where("parents=? and itemid=? and uids=?", parents == null ? "" : parents, itemId == null ? "" : itemId,getBundle().getString("uids")).findFirst(CourseSectionItemRespModel.class);
                            if (itemRespModel == null)
                                model.setPlayProgress("0");
                            else
                                model.setPlayProgress(itemRespModel.getPlayPercent() + "");
                        }else if(TextUtils.equals(mediaType,"1")){
                            SeriesItemModel seriesItemModel = LitePal.where("parents=? and itemid=? and uids=?", parents == null ? "" : parents, itemId == null ? "" : itemId,getBundle().getString("uids")).findFirst(SeriesItemModel.class);
                            if (seriesItemModel == null)
                                model.setPlayProgress("0");
                            else
                                model.setPlayProgress(seriesItemModel.getPlayPercent() + "");
                        }
                        int update = model.update(model.getId());
                        if (update <= 0){
                            model.save();
                        }
                    }
                }
                // The returned model holds the same item objects, now carrying the refreshed
                // progress.
                return new DBAccessResult(10, playHistoryRespModel);
            default:
                return new DBAccessResult(104, "非法操作类型！");
        }

    }

    /**
     * 查询本地数据
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> classz) {
        PlayHistoryReqModel playHistoryReqModel = (PlayHistoryReqModel) request;
        // A page is found by pageNum and uids; its items are matched by the same keys rather than
        // by a link to the header row.
        List<PlayHistoryRespModel> models = LitePal.where("pagenum=? and uids=?", playHistoryReqModel.getPageNum(), playHistoryReqModel.getUids()).find(PlayHistoryRespModel.class);
        if (null != models && !models.isEmpty()) {
            PlayHistoryRespModel playHistoryRespModel = models.get(0);
            List<PlayHistoryItemRespModel> listItems = LitePal.where("pagenum=? and uids=?", playHistoryReqModel.getPageNum(), playHistoryReqModel.getUids()).find(PlayHistoryItemRespModel.class);
            playHistoryRespModel.setList(listItems);
            return new DBAccessResult(1, playHistoryRespModel);
        } else {
            return new DBAccessResult(101, context.getString(R.string.no_available_cache));
        }
    }

    /**
     * 缓存网络数据
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel response) {
        PlayHistoryReqModel playHistoryReqModel = (PlayHistoryReqModel) request;
        if (response != null) {
            PlayHistoryRespModel playHistoryRespModel = (PlayHistoryRespModel) response;
            List<PlayHistoryItemRespModel> listItems = playHistoryRespModel.getList();
            // The page's old rows are replaced only when the response has items; an empty list
            // leaves the cached page untouched but still returns code 1.
            if (listItems != null && !listItems.isEmpty()) {
                LitePal.deleteAll(PlayHistoryRespModel.class, "pagenum=? and uids=?", playHistoryReqModel.getPageNum(), playHistoryReqModel.getUids());
                LitePal.deleteAll(PlayHistoryItemRespModel.class, "pagenum=? and uids=?", playHistoryReqModel.getPageNum(), playHistoryReqModel.getUids());
                // Each item is stamped with the requested page and uids so the page-scoped delete
                // and find match it.
                for (PlayHistoryItemRespModel listItem : listItems) {
                    listItem.setPageNum(playHistoryReqModel.getPageNum());
                    listItem.setUids(playHistoryReqModel.getUids());
                    listItem.save();
                }
                playHistoryRespModel.setPageNum(playHistoryReqModel.getPageNum());
                playHistoryRespModel.setUids(playHistoryReqModel.getUids());
                playHistoryRespModel.save();
            }
            return new DBAccessResult(1, playHistoryRespModel);
        } else {
            return new DBAccessResult(0,
                    context.getString(R.string.no_network_return_data));
        }
    }

}

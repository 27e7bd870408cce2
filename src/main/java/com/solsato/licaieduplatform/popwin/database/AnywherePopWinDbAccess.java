/*
 * Keeps local pop-up window records in step with the server and counts clicks on them, with the
 * operation chosen by the integer "Type" in the bundle. A record counts as finished once "w" is
 * appended to its eventId. A server id containing "d" removes both the plain and the marked copy,
 * so one event can sit in the table under its plain or its "w" form. Operation 1 merges a server
 * list into the table, 3 counts a click and marks the record at its limit, 2 marks one record
 * directly, and 0 reads everything; success answers carry code 10.
 */
package com.solsato.licaieduplatform.popwin.database;

import android.content.ContentValues;
import android.content.Context;

import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AnywherePopWinDbAccess extends LocalCacheDb {
	/*
     * 根据eventId 更新数据
     */
    private void updateByEventId(AnywherePopWinItemRespModel popWinItemRespModel, String eventId_old) {
        // Updates the rows whose eventId is eventId_old from the given model. A null field is left
        // out of the values, so that stored column keeps its old value instead of being cleared.
        ContentValues values = new ContentValues();
        values.put("eventId", popWinItemRespModel.getEventId());
        if (popWinItemRespModel.getType()!=null) {
            values.put("type", popWinItemRespModel.getType());
        }
        if (popWinItemRespModel.getExtraType()!=null) {
            values.put("extraType", popWinItemRespModel.getExtraType());
        }
        if (popWinItemRespModel.getCountOrg()!=null) {
            values.put("countOrg", popWinItemRespModel.getCountOrg());
        }
        if (popWinItemRespModel.getCount()!=null) {
            values.put("count", popWinItemRespModel.getCount());
        }
        if (popWinItemRespModel.getMsg()!=null) {
            values.put("msg", popWinItemRespModel.getMsg());
        }
        if (popWinItemRespModel.getStartTime()!=null) {
            values.put("startTime", popWinItemRespModel.getStartTime());
        }
        if (popWinItemRespModel.getEndTime()!=null) {
            values.put("endTime", popWinItemRespModel.getEndTime());
        }
        LitePal.updateAll(AnywherePopWinItemRespModel.class, values, "eventId=?", eventId_old);
    }

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // -1 when the key is absent, which falls to the default branch.
        int type = getBundle().getInt("Type", -1);
        switch (type) {
            case 0://读取出所有数据
                List<AnywherePopWinItemRespModel> tuples = LitePal.findAll(AnywherePopWinItemRespModel.class);
                if (tuples != null && !tuples.isEmpty()) {
                    // Code 10 carries every row; an empty table answers 10000 instead.
                    return new DBAccessResult<ArrayList<AnywherePopWinItemRespModel>>(10, (ArrayList<AnywherePopWinItemRespModel>) tuples);
                }
                return new DBAccessResult<String>(10000, "没有缓存！");
            case 1://比较数据库中的聊窗信息和服务端返回的是否相同，如果不同就更新聊窗数据库并重置聊窗显示标识；返回值：所有聊窗数据
                List<AnywherePopWinItemRespModel> serviceNetPOP = (List<AnywherePopWinItemRespModel>) getBundle().getSerializable("ListItems");
                List<AnywherePopWinItemRespModel> localPop_all = LitePal.findAll(AnywherePopWinItemRespModel.class);
                // With no server list nothing is written and the current rows are returned as they
                // are.
                if (serviceNetPOP == null || serviceNetPOP.isEmpty()) {
                    return new DBAccessResult<>(10, (ArrayList<AnywherePopWinItemRespModel>) localPop_all);
                }
                // An empty table takes the server list unchanged.
                if (localPop_all == null || localPop_all.isEmpty()) {
                    for (AnywherePopWinItemRespModel mPopWinItemRespModel : serviceNetPOP) {
                        mPopWinItemRespModel.save();
                    }
                } else {
                    for (AnywherePopWinItemRespModel mPopWinItemRespModel : serviceNetPOP) {
                        String eventId = mPopWinItemRespModel.getEventId();
                        List<AnywherePopWinItemRespModel> localPop_tuples = LitePal.where("eventId=? ", eventId).find(AnywherePopWinItemRespModel.class);
                        // A server id "5d" deletes local rows "5" and "5w"; replace removes every
                        // "d", and the item itself is not stored.
                        if (eventId.contains("d")) {
                            LitePal.deleteAll(AnywherePopWinItemRespModel.class, "eventId=?", eventId.replace("d", ""));
                            LitePal.deleteAll(AnywherePopWinItemRespModel.class, "eventId=?", eventId.replace("d", "w"));
                            continue;
                        }
                        // A server id such as "7w" renames a local "7" to "7w" only when no "7w"
                        // row exists yet, keeping its count; nothing else from the server item is
                        // saved.
                        if (eventId.contains("w")) {
                            if (localPop_tuples == null || localPop_tuples.isEmpty()) {
                                String eventId_old = eventId.replace("w", "");
                                List<AnywherePopWinItemRespModel> localPop_tuples_old = LitePal.where("eventId=? ", eventId_old).find(AnywherePopWinItemRespModel.class);
                                if (localPop_tuples_old != null && !localPop_tuples_old.isEmpty()) {
                                    AnywherePopWinItemRespModel popWinItemRespModel = localPop_tuples_old.get(0);
                                    popWinItemRespModel.setEventId(eventId);
                                    popWinItemRespModel.update(popWinItemRespModel.getId());
                                }
                            }
                            continue;
                        }
                        if (localPop_tuples != null && !localPop_tuples.isEmpty()) {//eventId不改则比较countOrg
                            AnywherePopWinItemRespModel tmpPopWin_local = localPop_tuples.get(0);
                            // Without a server limit the stored row is just refreshed from the
                            // server item.
                            if (mPopWinItemRespModel.getCountOrg() == null) {
                                updateByEventId(mPopWinItemRespModel, eventId);
                                continue;
                            }
                            int servernumber = Integer.valueOf(mPopWinItemRespModel.getCountOrg());//服务端给的cout值
                            int localnumber = tmpPopWin_local.getCount() == null ? 0 : Integer.valueOf(tmpPopWin_local.getCount());
                            // Integer.valueOf throws NumberFormatException on a non-numeric value.
                            // With a server limit of 3 and a local count of 5, the local row is
                            // marked finished. A limit of -1, or one at or above the count,
                            // refreshes the row instead; count then changes only if the server
                            // sends one.
                            if (servernumber != -1 && servernumber < localnumber) {//若服务器给的count值有大小且小于本地记录值,则加w
                                tmpPopWin_local.setEventId(eventId + "w");
                                tmpPopWin_local.update(tmpPopWin_local.getId());
                            } else {
                                updateByEventId(mPopWinItemRespModel, eventId);
                            }
                        } else {//eventId改变则插入新聊窗数据
                            // No plain row exists, so a "w" row from a finished run of the same
                            // event is dropped and the server item saved fresh, restarting its
                            // count; server "9" with local "9w" ends as a new "9".
                            List<AnywherePopWinItemRespModel> localPop_tuples_new = LitePal.where("eventId=? ", eventId + "w").find(AnywherePopWinItemRespModel.class);
                            if (localPop_tuples_new != null && !localPop_tuples_new.isEmpty()) {
                                LitePal.deleteAll(AnywherePopWinItemRespModel.class, "eventId=?", eventId + "w");
                            }
                            mPopWinItemRespModel.save();
                        }
                    }
                }
                // Rows are reread so the answer reflects the deletions, renames and inserts above.
                tuples = LitePal.findAll(AnywherePopWinItemRespModel.class);
                return new DBAccessResult<ArrayList<AnywherePopWinItemRespModel>>(10, (ArrayList<AnywherePopWinItemRespModel>) tuples);
            case 2://更新完成  eventId_old=w
                // Sets the row's count to its limit and marks it. Removing every "w" before
                // appending one turns both "4" and "4w" into "4w". Code 10 is returned whether or
                // not a row matched.
                String eventId = getBundle().getString("eventId");
                List<AnywherePopWinItemRespModel> localPop_tuples = LitePal.where("eventId=? ", eventId).find(AnywherePopWinItemRespModel.class);
                if (localPop_tuples != null && !localPop_tuples.isEmpty()) {
                    AnywherePopWinItemRespModel tmpPopWin = localPop_tuples.get(0);
                    tmpPopWin.setCount(tmpPopWin.getCountOrg());
                    tmpPopWin.setEventId(tmpPopWin.getEventId().replace("w", "") + "w");
                    tmpPopWin.update(tmpPopWin.getId());
                }
                return new DBAccessResult<String>(10, "更新完成");
            case 3://点击聊窗 增加点击次数
                // Only rows whose eventId equals the passed id are found, so once a row is marked,
                // a later click with the plain id no longer reaches it.
                List<AnywherePopWinItemRespModel> localPop_tuples_click = LitePal.where("eventId=? ", getBundle().getString("eventId")).find(AnywherePopWinItemRespModel.class);
                if (localPop_tuples_click != null && !localPop_tuples_click.isEmpty()) {
                    for (AnywherePopWinItemRespModel tmpPopWin_w : localPop_tuples_click) {
                        String eventId_click = tmpPopWin_w.getEventId();
                        if (eventId_click.contains("w")) {//eventId已加w的
                            continue;
                        }
                        // 没有传入周期类型时不更新带周期类型的聊窗
                        if (getBundle().getString("extraType") == null && tmpPopWin_w.getExtraType() != null && !tmpPopWin_w.getExtraType().isEmpty()) {
                            continue;
                        }
                        // 没网络不更新
                        if (NetworkUtils.getNetworkType(context).equals("unknown")) {
                            continue;
                        }
                        // Clicks outside the record's start and end times are not counted.
                        if (!AnywherePopWinCache.getInstance(context).isInDateRange(tmpPopWin_w.getStartTime(), tmpPopWin_w.getEndTime())) {
                            continue;
                        }
                        if (tmpPopWin_w.getCountOrg() == null) {
                            continue;
                        }
                        // The first click stores "1"; a countOrg of "1" is marked at once.
                        if (tmpPopWin_w.getCount() == null || tmpPopWin_w.getCount().length() <= 0) {//第一次取值
                            tmpPopWin_w.setCount("1");
                            if ("1".equals(tmpPopWin_w.getCountOrg())) {
                                tmpPopWin_w.setEventId(eventId_click + "w");
                            }
                        } else {
                            // Count 2 with limit 3 becomes 3 and the row is marked. With limit -1
                            // the count grows on every click and is never marked here. A count
                            // already at or past the limit is only marked.
                            int count = Integer.valueOf(tmpPopWin_w.getCount());
                            int count_org = Integer.valueOf(tmpPopWin_w.getCountOrg());
                            if (count_org == -1 || count < count_org) {
                                count += 1;
                                if (count == count_org) {//不大于原本
                                    tmpPopWin_w.setCount(count + "");
                                    tmpPopWin_w.setEventId(eventId_click + "w");
                                } else {
                                    tmpPopWin_w.setCount(count + "");
                                }
                            } else {
                                tmpPopWin_w.setEventId(eventId_click + "w");
                            }
                        }
                        // The new count and any "w" rename are written to the row by its id in one
                        // update.
                        tmpPopWin_w.update(tmpPopWin_w.getId());
                    }
                }
                return new DBAccessResult<String>(10, "更新完成");
            default:
                // Any other Type value answers code 104.
                return new DBAccessResult<String>(104, "非法操作类型！");
        }
    }
}

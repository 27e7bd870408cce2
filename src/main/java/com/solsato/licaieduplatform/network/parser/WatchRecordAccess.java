/*
 * Keeps each user's watch history as LitePal rows tagged with the uids stored in shared settings.
 * One dispatch method, chosen by the bundle's Type, lists the history, adds or replaces a record,
 * clears the table or returns the last record. Results use code 10 for success, 10000 for an empty
 * history and 104 for a bad request.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 描述: 观看记录
 */

public class WatchRecordAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult localModifyNotImplemented(Context mContext) {
        int type = getBundle().getInt("Type", -1);
        switch (type) {
            // Lists every record of the current user.
            case 0:
                //获取当前用户的观看历史
                List<WatchRecordRespModel> records = LitePal.where("uids=?", SharedSettings.getStoredString(mContext, "uids")).find(WatchRecordRespModel.class);
                if (records != null && !records.isEmpty()) {
                    return new DBAccessResult(10, (ArrayList<WatchRecordRespModel>) records);
                }
                return new DBAccessResult(10000, "没有观看历史！");
            // Types 1 and 2 both take a record from keyRecord. Any stored record of this user with
            // the same parents and itemId is deleted, so re-watching moves the item instead of
            // duplicating it.
            case 1:
            case 2:
                WatchRecordRespModel newRecord = (WatchRecordRespModel) getBundle().getSerializable("keyRecord");
                if (newRecord == null) {
                    return new DBAccessResult(104, "添加观看历史失败！");
                }
                List<WatchRecordRespModel> storedRecords = LitePal.where("uids=?", SharedSettings.getStoredString(mContext, "uids")).find(WatchRecordRespModel.class);
                boolean flag = false;
                for (WatchRecordRespModel existing : storedRecords) {
                    if (TextUtils.equals(newRecord.getParents(), existing.getParents()) && TextUtils.equals(newRecord.getItemId(), existing.getItemId())) {
                        existing.delete();
                        flag = true;
                    }
                }
                // For Type 2, when nothing was replaced, the first stored row of this user is also
                // dropped, so adding a new item does not grow the history. When a duplicate was
                // removed the count already stays the same.
                if (type == 2) {
                    if (!flag) {
                        WatchRecordRespModel record = LitePal.where("uids=?", SharedSettings.getStoredString(mContext, "uids")).findFirst(WatchRecordRespModel.class);
                        if (record != null) {
                            record.delete();
                        }
                    }
                }
                newRecord.save();
                return new DBAccessResult(10, newRecord);
            // Deletes every row in the table, for all users, not only the current uids.
            case 3:
                //清除观看历史
                LitePal.deleteAll(WatchRecordRespModel.class);
                return new DBAccessResult(10, "清除观看历史成功！");
            // Returns the current user's last stored row, which is the closest to the most recent
            // add.
            case 4:
                //获取最后一条记录
                WatchRecordRespModel model = LitePal.where("uids=?", SharedSettings.getStoredString(mContext, "uids")).findLast(WatchRecordRespModel.class);
                if (model != null) {
                    return new DBAccessResult(10, model);
                }
                return new DBAccessResult(10000, "没有任何观看记录！");
            // Any Type outside 0 to 4, including the default -1 when no Type is set, ends in the
            // 104 result below.
            default:
                break;
        }
        return new DBAccessResult(104, "非法操作类型！");
    }
}

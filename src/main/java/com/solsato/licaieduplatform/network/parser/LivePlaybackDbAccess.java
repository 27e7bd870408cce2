/*
 * Keeps a per-course list of live-playback items in LitePal, keyed by a courseId column. Both
 * operations are chosen by a Type in the bundle, which also supplies the new list under
 * "key_video_list" and the course id under "key_itemid". Type 1 compares the new list with the
 * stored one by itemId and rewrites the course's rows only when they differ. Type 2 returns the
 * stored rows. Any other Type is handled by the base class.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.respmodel.LivePlaybackItemRespModel;

import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * 项目名称：licaieduplatform
 * 类描述：直播回放本地数据库操作
 */
public class LivePlaybackDbAccess extends LocalCacheDb {
    //判断两个列表的itemId是否一致
    private boolean itemIdsMatch(ArrayList<LivePlaybackItemRespModel> newList, ArrayList<LivePlaybackItemRespModel> oldList) {
        // Lists of different sizes fail at once. After that, matching is by membership only: each
        // new itemId must appear somewhere in the old list, so new [a, a] against old [a, b]
        // passes.
        if (newList.size() != oldList.size()) {
            return false;
        }
        for (LivePlaybackItemRespModel itemNew : newList) {
            boolean isOK = false;
            for (LivePlaybackItemRespModel itemOld : oldList) {
                if (TextUtils.equals(itemNew.getItemId(), itemOld.getItemId()))
                    isOK = true;
            }
            if (!isOK)
                return false;
        }
        return true;
    }

    @Override
    protected DBAccessResult localModifyNotImplemented(Context mContext) {
        // The bundle is read before the switch, so both cases share newList and itemid. Type 2
        // ignores newList.
        int type = getBundle().getInt("Type", -1);
        ArrayList<LivePlaybackItemRespModel> newList = (ArrayList<LivePlaybackItemRespModel>) getBundle().getSerializable("key_video_list");
        String itemid = getBundle().getString("key_itemid");
        switch (type) {
            case 1://更新数据库
                // The stored rows for this course are those whose courseId equals "key_itemid".
                ArrayList<LivePlaybackItemRespModel> oldList = (ArrayList<LivePlaybackItemRespModel>) LitePal.where("courseId=?", itemid).find(LivePlaybackItemRespModel.class);
                boolean match = itemIdsMatch(newList, oldList);
                if (match) {
                    // Code 104 here means the ids already match and nothing was written. Code 10
                    // in the other branch means the course's rows were replaced.
                    return new DBAccessResult<>(104, "数据相同，无需更新!");
                } else {
                    // All rows for the course are removed first. Each new item is then stamped
                    // with the course id so later comparisons and Type 2 reads find it.
                    LitePal.deleteAll(LivePlaybackItemRespModel.class, "courseId=?", itemid);
                    for (LivePlaybackItemRespModel model : newList) {
                        model.setCourseId(itemid);
                        model.save();
                    }
                    return new DBAccessResult<>(10, "新增直播回放列表成功!");
                }
            case 2://获取数据
                ArrayList<LivePlaybackItemRespModel> list = (ArrayList<LivePlaybackItemRespModel>) LitePal.where("courseId=?", itemid).find(LivePlaybackItemRespModel.class);
                // The stored list is returned as is with code 10, even when it is empty.
                return new DBAccessResult<>(10, list);
        }
        return super.localModifyNotImplemented(mContext);
    }
}

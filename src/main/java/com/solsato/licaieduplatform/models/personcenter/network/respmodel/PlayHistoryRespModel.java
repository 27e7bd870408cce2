/*
 * Describes one group of play history items: an int id, lastGroupNum and pageNum held as text, a
 * message, uids, a group type, the item list and a public checked flag. Each value sits behind a
 * trivial get and set pair.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class PlayHistoryRespModel extends ResponseModel {
    private int id;
    /**
     * Text, not a number. Check for null and for a numeric format before parsing it or comparing
     * it.
     */
    private String lastGroupNum;
    private String msg;
    private String uids;
    private String groupType;
    private String pageNum;
    /**
     * Items in this list may point back to a group through their respModel field. setList only
     * stores the list and does not set those links, so they have to be filled separately.
     */
    private List<PlayHistoryItemRespModel> list;
    /**
     * Selection for the whole group, independent of each item's checked flag. Changing one does
     * not change the other.
     */
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastGroupNum() {
        return lastGroupNum;
    }

    public void setLastGroupNum(String lastGroupNum) {
        this.lastGroupNum = lastGroupNum;
    }

    public List<PlayHistoryItemRespModel> getList() {
        return list;
    }

    public void setList(List<PlayHistoryItemRespModel> list) {
        this.list = list;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}

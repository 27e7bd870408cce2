/*
 * Describes one audio tab with an int id, two text identifiers and a list of tab items. getLists
 * hands back the stored list reference, so edits made through it change this model.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class AudioTabRespModel extends ResponseModel {

    /**
     * This field stays at 0 when it is never set, so a 0 cannot be told apart from a missing id.
     */
    private int id;
    private String itemId;
    private String parents;
    private List<AudioTabItemRespModel> lists;

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public List<AudioTabItemRespModel> getLists() {
        return lists;
    }

    public String getParents() {
        return parents;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLists(List<AudioTabItemRespModel> lists) {
        this.lists = lists;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}

/*
 * Holds one question-bank node: an int id, an itemId string and a list of
 * QuestionBankItemRespModel entries. Those entries can refer back here through their respModel.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class QuestionBankRespModel extends ResponseModel {

    /**
     * 题库根节点id
     * **/
    private int id;

    /** 联级直到第四级 **/
    private String itemId;

    /** 第三级 **/
    private List<QuestionBankItemRespModel> list;

    /**
     * Explicit no-argument constructor; it leaves id at 0 and itemId and list null.
     */
    public QuestionBankRespModel() {
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Returns the stored list itself, so edits through it change this node.
     */
    public List<QuestionBankItemRespModel> getList() {
        return list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setList(List<QuestionBankItemRespModel> list) {
        this.list = list;
    }
}

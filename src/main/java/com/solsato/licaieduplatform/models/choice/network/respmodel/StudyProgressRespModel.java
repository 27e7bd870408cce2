/*
 * Top level of the progress data: a goodsName and a goodsIndate String, an id, and a list of
 * StudyProgressModuleModel groups, each of which holds StudyProgressItemRespModel entries.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class StudyProgressRespModel extends ResponseModel {
    private String goodsIndate;//证书信息
    private String goodsName;

    public String getGoodsIndate() {
        return goodsIndate;
    }

    public void setGoodsIndate(String goodsIndate) {
        this.goodsIndate = goodsIndate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<StudyProgressModuleModel> getList() {
        return list;
    }

    public void setList(List<StudyProgressModuleModel> list) {
        this.list = list;
    }

    /**
     * Declared after the accessors that use them, which Java allows for fields; id defaults to 0
     * and list to null until set.
     */
    private int id;
    private List<StudyProgressModuleModel> list;
}

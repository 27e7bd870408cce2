/*
 * Wraps a list of QuestionRelatedItemModel entries; the getter returns the stored list itself, so
 * it is null until setList runs and edits through it affect this object.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class QuestionRelatedListRespModel extends ResponseModel {
    /** 关联题目集合 **/
    private List<QuestionRelatedItemModel> list;

    public List<QuestionRelatedItemModel> getList() {
        return list;
    }

    public void setList(List<QuestionRelatedItemModel> list) {
        this.list = list;
    }
}

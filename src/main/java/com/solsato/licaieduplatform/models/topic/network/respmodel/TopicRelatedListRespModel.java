/*
 * Wraps a list of QuestionRelatedItemModel entries from the choice package behind a getter and
 * setter; the getter returns the stored list itself, or null if it was never set.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionRelatedItemModel;

import java.util.List;

public class TopicRelatedListRespModel extends ResponseModel {
    private List<QuestionRelatedItemModel> list;

    public List<QuestionRelatedItemModel> getList() {
        return list;
    }

    public void setList(List<QuestionRelatedItemModel> list) {
        this.list = list;
    }
}

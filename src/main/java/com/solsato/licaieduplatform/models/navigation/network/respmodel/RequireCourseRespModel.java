/*
 * Response data pairing a content string with one play-history item model from the personcenter
 * package. PopStateRespModel holds it as requiredCourse, and both fields stay null until set.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;

public class RequireCourseRespModel extends ResponseModel {
    private String content;
    private PlayHistoryItemRespModel item;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PlayHistoryItemRespModel getItem() {
        return item;
    }

    public void setItem(PlayHistoryItemRespModel item) {
        this.item = item;
    }
}

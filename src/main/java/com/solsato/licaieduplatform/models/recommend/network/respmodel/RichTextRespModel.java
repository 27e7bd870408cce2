/*
 * Exposes an announcement's title and rich-text detail through getters only.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 公告富文本详情
 */
public class RichTextRespModel extends ResponseModel {
    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}

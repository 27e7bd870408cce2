/*
 * Holds a single title for one hot search term.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 搜索热词
 */
public class SearchHotItemRespModel extends ResponseModel {
    private String title;

    public String getTitle() {
        return title;
    }
}

/*
 * Reply model with two public string fields, title and url, and no accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class TestNewActivityItemModel extends ResponseModel {
    public String title;
    public String url;
}

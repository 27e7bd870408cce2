/*
 * Carries one topic label, with labelName and labelId as public String fields that callers read
 * directly and no accessors.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 话题标签单条item
 */
public class LableItemRespModel extends ResponseModel {
    private int id;
    public String labelName;
    public String labelId;
}

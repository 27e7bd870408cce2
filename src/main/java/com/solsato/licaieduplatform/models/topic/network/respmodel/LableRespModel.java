/*
 * Wraps a topic label list as a public field of LableItemRespModel entries, read directly, which
 * stays null if never assigned.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 话题标签列表
 */
public class LableRespModel extends ResponseModel {
    public List<LableItemRespModel> list;
    private int id;
}

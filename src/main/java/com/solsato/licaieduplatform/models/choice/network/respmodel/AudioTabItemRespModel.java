package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 音频课程列表中的一项（随AudioTabRespModel缓存）
 */
public class AudioTabItemRespModel extends ResponseModel {

}

package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * function:视频回放测试实体类
 */

public class VideoTestReqModel extends RequestModel {
}

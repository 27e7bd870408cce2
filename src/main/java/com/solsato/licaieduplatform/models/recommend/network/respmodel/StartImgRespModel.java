/*
 * Holds the three launch-image strings as public fields and has no logic of its own.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 启动图：图片地址、其 MD5、点击后打开的地址
 */
public class StartImgRespModel extends ResponseModel {
    public String startPictureUrl;
    public String downLoadMd5;
    public String detailUrl;
}

/*
 * Holds a list of video URL strings; getVideoUrls returns the stored list, which is null until
 * set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 视频线路测试地址列表
 */
public class VideoTestRespModel extends ResponseModel {

    private List<String> videoUrls;

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }
}

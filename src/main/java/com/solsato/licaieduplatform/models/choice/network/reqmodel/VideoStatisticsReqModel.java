/*
 * Wraps a batch of playback statistics entries in a single list field. The setter stores the
 * caller's list reference as given, and the getter returns null until the list has been set.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * function:视频回放统计实体类
 */

public class VideoStatisticsReqModel extends BaseRequestModel {
    private List<VideoStatisticsItemReqModel> list;

    public List<VideoStatisticsItemReqModel> getList() {
        return list;
    }

    public void setList(List<VideoStatisticsItemReqModel> list) {
        this.list = list;
    }
}

/*
 * Holds one decision video from course recommendations as public fields: identifiers, title, image
 * and cover URLs, play and share URLs, description, duration, and the start time for live videos.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 选课推荐的单条决策视频
 */

public class JCSPDetailRespModel extends ResponseModel {
    public int id;
    public String itemId;
    public String title;
    public String imgUrl;
    public String coverUrl;
    public String url;//播放地址
    public String shareUrl;//分享地址
    public String describe;//介绍
    public String duration;//视频时长
    public String startTime;//直播视频开播时间
}

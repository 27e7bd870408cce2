/*
 * One trial-play video entry with title, source URL, cover image, duration string and trial flags.
 * Unlike the goods-level field, isAudition here has no default and may be null.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 共享粒子商品中的试听数据
 */
public class CFPTryPlayItemRespModel extends ResponseModel {
    public int id;
    public String title;//课程标题，商品标题
    public String isAudition;//(0表示试听 ，1表示不试听)
    public String sourceVideoUrl;//原视频地址
    public String videoCover;//视频封面
    public String goodsTime;//时间
    public String auditionTime;//试听等待标识
}

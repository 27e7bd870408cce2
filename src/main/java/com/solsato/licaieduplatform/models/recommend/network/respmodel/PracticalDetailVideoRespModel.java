/*
 * Holds a practice course's video data, from purchase state and price to the video URLs and
 * audition settings.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 实务课程 下次再报
 */

public class PracticalDetailVideoRespModel extends ResponseModel {

    public int id;
    public String goodsTime;
    public String studyNum;//学习人数
    public String isBuy;//是否购买，0未购买，1已购买
    public String price;
    public String title;//标题
    public String bigImgUrl;
    public String smallImgUrl;
    public String introVidel;
    public String subTitle;
    public String videoUrl;
    public String isAudio;
    /**
     * isAudition starts as "1" (audition allowed) until another value is assigned, while every
     * other field starts as null or 0.
     */
    public String isAudition="1";//是否可试听,0否，1是
    public String auditionTime;//试听播放时间.
}

/*
 * Groups one product's module data for offline-learning lists: its title, image, course count and
 * list of download video models. The fields are public and set directly.
 */
package com.solsato.licaieduplatform.models.offlinelearning.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;

public class ModuleRespModel extends ResponseModel {

    public String goodsId;       //商品id
    public String title;         //商品名
    public String imgUrl;        //商品主图url
    public String count;         //这个模块下的课程数
    public String mediaType;     //这个模块下的课程媒体类型（直播，回播等）
    /**
     * Starts as true, while isCheck starts as false by Java's default.
     */
    public boolean isFinish = true;
    public boolean isCheck;         // 是否check
    public String liveType;        //直播课类型空或活动传off离线,传offVideo如果有视频的离线
    public String isMultipleModule;// 是否多个模块

    public long validTime; // 有限期 单位：毫秒
    public ArrayList<DownloadVideoModel> videlModel;            // 视频list

    /**
     * Prints only identity, count, media type and the video list; isFinish, isCheck, liveType,
     * isMultipleModule and validTime are left out.
     */
    @Override
    public String toString() {
        return "ModuleRespModel{" +
                "goodsId='" + goodsId + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", count='" + count + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", videlModel=" + videlModel +
                '}';
    }

}

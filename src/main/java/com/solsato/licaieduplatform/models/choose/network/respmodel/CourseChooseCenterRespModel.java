/*
 * Response for the public course-selection center: a cache flag, a numeric center ID, and a list
 * of CourseChooseListRespModel groups.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

/***
 * 公共选课中心列表
 */

public class CourseChooseCenterRespModel extends ResponseModel {

    private String forCache;// 是否缓存(1是客户端缓存，0是客户端不缓存（即：每次都向服务器请求或者客户端缓存时间不足一天从缓存拿数据否则直接向服务器请求）)
    private int id;// 选课中心ID
    /**
     * Starts as an empty ArrayList, so getChoiceCenter returns a non-null list unless
     * setChoiceCenter is later passed null.
     */
    private List<CourseChooseListRespModel> choiceCenter = new ArrayList<>();

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CourseChooseListRespModel> getChoiceCenter() {
        return choiceCenter;
    }

    public void setChoiceCenter(List<CourseChooseListRespModel> choiceCenter) {
        this.choiceCenter = choiceCenter;
    }

}

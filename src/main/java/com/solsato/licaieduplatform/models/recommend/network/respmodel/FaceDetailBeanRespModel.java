/*
 * Detail of one face-to-face session: place and address, start, end and course times, seat counts,
 * price, teacher and manager, status and buy flags, and several URLs. All fields are public
 * Strings except the private id, which has no accessor.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class FaceDetailBeanRespModel  extends ResponseModel{
    private int id;
    public String address;
    public String classUrl;
    public String courseTime;
    public String detailAddress;
    public String detailUrl;
    public String endTime;
    public String freeNum;
    public String imgUrl;
    public String isBuy;
    public String isCPB;
    public String isHasTeacher;
    public String isLogin;
    public String itemId;
    public String manager;
    public String price;
    public String region;
    public String signNum;
    public String startTime;
    public String status;
    public String studyNum;
    public String subTitle;
    public String teacher;
    public String theme;
    public String ticketUrl;
    public String title;
}

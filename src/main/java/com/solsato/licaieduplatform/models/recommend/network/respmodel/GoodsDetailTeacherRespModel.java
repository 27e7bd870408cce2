package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 智能硬件 课程详情 老师数据
 */

public class GoodsDetailTeacherRespModel extends ResponseModel {
    /**
     * id reads 0 when unset; all other fields read null until assigned.
     */
    public int id;
    public String teacherId;
    public String itemId;
    public String teacherName;
    public String photoUrl;
    public String course;
    public String education;
    public String teacherTrait;
    public String field;
    public String shareUrl;
    //跳转:
    //1：查看老师更多页 2：课程 3：场证 4：模考都可跳
    public String tabs;// “”不跳转
    public String lecturerIntroduce;//老师详情 服务器返回老师详情
    //-1:已去开课报名, 0:报名成功, 1:还未上课, 2:上课时间, 3:课程已经结束
    public String status;
}

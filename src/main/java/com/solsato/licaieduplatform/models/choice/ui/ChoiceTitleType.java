package com.solsato.licaieduplatform.models.choice.ui;

/**
 * 标题风格
 */
public enum ChoiceTitleType {
    /**
     * Title styles are chosen through getControllerTitleType; CertificateDetailsAty returns USER.
     * Constants are in ordinal order, with RECOMMEND at 0.
     */
    RECOMMEND,
    /**
     * 用户中心风格标题
     */
    USER,
    /**
     * 教程详情风格标题
     */
    COURSE,
    /**
     * 话题右上角的类型
     */
    TOPIC,
    /**
     * 学习
     */
    STUDY,
    /**
     * 无风格
     */
    NONE,
    /**
     * 搜索页
     */
    SEARCH,
    /**
     * 我的课程
     */
    MYCOURSE,
    /**
     * 分享控制类型
     */
    SHARE,
    /**
     * 意见反馈
     */
    FEEDBACK,
    /**
     * 话题筛选页
     */
    FILTER,
    /**
     * 人脸识别风格标题
     */
    FACE,
    /**
     * 购物车
     */
    SHOPCAR,
    /**
     * 搜索返回页
     */
    SEARCH_ATY,
    /**
     * 消息类型
     */
    MSG,
    /**
     * 首页
     */
    HOME,
    /**
     * 继续学习
     */
    CONTINUEING,
    /**
     * 编辑话题
     */
    EDIT_TOPIC,
    /**
     * 发票申请
     */
    INVOICE
}

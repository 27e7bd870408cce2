/*
 * One exam paper entry on the certification exam page. It holds ids, titles, a detail URL, buy and
 * priority flags, counts kept as Strings, nested explanation lines, and the procode and type
 * values.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 考试认证页面列表Item实体
 */
public class CertificationExamItemListRespModel extends ResponseModel {
    public int id;
    public String detailUrl;//试卷详情地址（跳转考试详情页）
    public String itemId;//试卷ID
    public String isBuy;//是否购买
    public String isTop;//是否优先(非优先填充others)
    public String title;//试卷标题
    public String subTitle;//小标题
    public String content;
    public String parents;
    //试卷解释项
    public List<CertificationExamItemExplainRespModel> list;
    public String time;//考试时长
    public String releaseDuration;//更新周期
    /**
     * totalCount, likeCount, notDoneCount and wrongCount are all Strings, so any arithmetic needs
     * parsing and handling of null or non-numeric text.
     */
    public String totalCount;//考题总数
    public String likeCount;//收藏人数
    public String imgUrl;//讲师头像(图片URL)
    public String headImgUrl;//讲师头像(图片URL)
    public String serialName;
    public String commentNum;//评论数量(当类型为2的时候使用)
    public String browseNum;//浏览量(当类型为2的时候使用)
    public String notDoneCount;//未做
    public String wrongCount;//错误量
    // 其它
    public String examTitle;//试卷名称
    //点击"开始模拟考试"(立即练习)的时候传
    public String procode;
    public String type;
}

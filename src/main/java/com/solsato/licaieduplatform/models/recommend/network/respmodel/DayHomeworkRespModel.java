/*
 * One daily-exercise question: a title, optional content and image, and the correct answer with
 * its explanation. It also holds the user's chosen option and status, the total count, references
 * to the neighbouring questions, and the option list, which starts null.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 每日一练数据体
 */
public class DayHomeworkRespModel  extends ResponseModel{
    public int id;
    public String answer;//正确答案
    public String answerDetail;//答案解析
    public String answer_option;//完成结果答案选项
    public String answer_status;//完成结果（正确错误状态）
    public String content;//问题详述：可能为null
    public String title;//问题标题
    public String allNum;//总数量
    public String lastQuestion;//上一题
    public String nextQuestion;//下一题
    public String xh;
    public String originalUserId;
    public String imgUrl;//问题图片
    public String itemId;//问题ID
    public String optionType;//类型is_check

    public List<DayHomeworkOptionRespModel> optionList;//题目选项
}

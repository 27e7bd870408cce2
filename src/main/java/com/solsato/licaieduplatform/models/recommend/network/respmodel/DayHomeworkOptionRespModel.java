/*
 * One answer option of the daily exercise. isCheck is a mutable flag that is false by default.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 每日一练答案选项解释
 */
public class DayHomeworkOptionRespModel  extends ResponseModel{
    public boolean isCheck;
    public String option;
    public String title;
    public int id;
}

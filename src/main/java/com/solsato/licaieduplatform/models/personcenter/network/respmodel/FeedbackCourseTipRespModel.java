/*
 * Holds a tip title and font colour for the numeric range from startNum to endNum; both bounds are
 * ints that default to 0.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class FeedbackCourseTipRespModel extends ResponseModel{
    /**
     * 描述:范围上限
     */
    public int endNum;

    /**
     * 描述:字体颜色（例：#FF0000）
     */
    public String fontColor;

    /**
     * 描述:范围下限
     */
    public int startNum;

    /**
     * 描述:提示信息
     */
    public String title;
}

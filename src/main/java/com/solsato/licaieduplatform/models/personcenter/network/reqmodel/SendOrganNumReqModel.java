package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * All fields are public Strings. type is "0" or "1", not an int.
 */
public class SendOrganNumReqModel extends BaseRequestModel {

    /** 当前页 若 type = 0传 */
    public String pageNum;
    /** 机构id 若 type = 0传 */
    public String organId;
    /** 0.检测验证码 1.获取验证码*/
    public String type;
    /** 验证码 若 type = 0传 */
    public String organNum;
}

/*
 * Request model with two public strings, an organization name and a save flag, set by direct
 * assignment.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class OrganizationApplyReqModel extends BaseRequestModel {

    /** 机构名称 */
    public String tempOrgName;
    /** 1保存的时候为1，传yes         暂时保存传1 */
    public String isSave;
}

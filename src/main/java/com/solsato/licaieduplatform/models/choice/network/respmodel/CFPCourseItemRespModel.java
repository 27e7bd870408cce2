/*
 * Five public text fields describe one course entry and are read and written directly with no
 * accessors; all start as null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CFPCourseItemRespModel extends ResponseModel {

    public String title;
    public String name;
    public String status;
    public String time;
    public String detailUrl;

}

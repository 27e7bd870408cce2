/*
 * Three public text fields (an image link, a name and a target link) are read and written
 * directly; all start as null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CFPTalentItemRespModel extends ResponseModel {

    public String imgUrl;
    public String name;
    public String goUrl;

}

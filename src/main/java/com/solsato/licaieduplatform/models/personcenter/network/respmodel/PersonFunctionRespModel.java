/*
 * Wraps an int id and a public list of PersonFunctionItemRespModel entries, null until assigned,
 * with no methods.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class PersonFunctionRespModel extends ResponseModel {
    public int id;
    public List<PersonFunctionItemRespModel> list;
}

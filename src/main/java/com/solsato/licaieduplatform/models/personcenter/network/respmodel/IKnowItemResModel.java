/*
 * Groups a title with a list of IKnowListItemResModel entries and serves as the element type of
 * IKnowResModel's list.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class IKnowItemResModel extends ResponseModel {

    public String title;
    public List<IKnowListItemResModel> itemList;
}

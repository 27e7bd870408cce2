/*
 * Describes one entry with a title, content, detail URL and a type string; per its comment, type
 * marks the text as HTML or as a URL.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class IKnowListItemResModel extends ResponseModel {

    public String title;
    public String content;
    public String detailUrl;
    public String type;// 类型  1-text html 2-text URL
}

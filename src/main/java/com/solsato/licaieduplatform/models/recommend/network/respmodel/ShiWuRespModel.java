/*
 * Plain holder of an int id and four public text fields, with no methods, so callers assign fields
 * directly.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ShiWuRespModel extends ResponseModel {
    public int id;
    public String name;
    public String readme;
    public String content;
    public String studyName;
}

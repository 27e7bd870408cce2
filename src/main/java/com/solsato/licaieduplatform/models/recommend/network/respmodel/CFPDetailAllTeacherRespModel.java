/*
 * Paged list of lecturers for a course detail, reusing CourseLecturerItemRespModel from the choice
 * package. pageNum is a String, so paging code must parse it.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;

import java.util.List;

public class CFPDetailAllTeacherRespModel extends ResponseModel {
    public int id;
    public String itemId;
    public List<CourseLecturerItemRespModel> list;
    public String pageNum;
    public String parents;
}

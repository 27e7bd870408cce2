/*
 * Holds course tag strings behind accessors, plus a public nested tip model.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;

public class FeedbackTypeResModel extends ResponseModel {

    /**
     * Declared as ArrayList, so the setter accepts only that class and not any List.
     */
    private ArrayList<String> courseTags;
    /**
     * A public field with no accessors, null until it is assigned.
     */
    public FeedbackCourseTipRespModel feedbackCourseTipRespModel;


    public ArrayList<String> getCourseTags() {
        return courseTags;
    }

    public void setCourseTags(ArrayList<String> courseTags) {
        this.courseTags = courseTags;
    }

}

/*
 * Public fields with no accessors group identifying text with a list of RecommendListRespModel
 * entries, so any code may replace them directly; id starts at 0 and the rest start at null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

public class AudioCourseAboutRespModel extends ResponseModel {

    public int id;
    public String itemId;
    public String itemType;
    public String parents;
    public String deleteKey;
    public List<RecommendListRespModel> list;
}

/*
 * Caches the audio course list response in the LitePal database, keyed by the request's item id.
 * The base cache class calls findCachedModel to rebuild an AudioTabRespModel with its item rows,
 * and updateCachedModel to replace the stored copy when a fresh response arrives. Item rows link
 * to their parent through the AudioTabRespModel_id column, so a read first finds the parent row
 * and then loads the children by its id. Both methods cast the request to AudioTabReqModel, so
 * they expect only that request type.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.AudioTabReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.AudioTabItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.AudioTabRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述：音频课程列表缓存类
 *
 */
public class AudioTabDataAccess extends LocalCacheDb {


    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> responseType) {
        AudioTabReqModel audioTabReqModel = (AudioTabReqModel) request;
        // Both parents and item id must be set before a lookup, though only the item id narrows
        // the query below; either one being null returns code 104.
        if (audioTabReqModel.getParents() == null || audioTabReqModel.getItemId() == null) {
            return new DBAccessResult(104, "请求参数为null");
        }
        List<AudioTabRespModel> respModelList = LitePal.where("itemId=? ", audioTabReqModel.getItemId())
                .find(AudioTabRespModel.class);
        if (respModelList == null || respModelList.isEmpty()) {
            return new DBAccessResult<ResponseModel>(101, "AudioTabRespModel 无本地数据");
        }
        // If several parent rows match, only the first one is used.
        AudioTabRespModel respModel = respModelList.get(0);
        List<AudioTabItemRespModel> audioTabItemRespModels = LitePal.where("AudioTabRespModel_id=? ", String.valueOf(respModel.getId())).find(AudioTabItemRespModel.class);
        // Having no child rows is not a miss: the list is left unset and the parent is still
        // returned with code 1.
        if (audioTabItemRespModels != null && !audioTabItemRespModels.isEmpty()) {
            respModel.setLists(audioTabItemRespModels);
        }
        return new DBAccessResult<ResponseModel>(1, respModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel response) {
        AudioTabReqModel reqModel = (AudioTabReqModel) request;
        DBAccessResult result = null;
        if (response != null) {
            AudioTabRespModel respModel = (AudioTabRespModel) response;
            // Old parent rows for this item id are removed before saving, so a later lookup finds
            // the fresh copy.
            LitePal.deleteAll(AudioTabRespModel.class, "itemid=?", reqModel.getItemId());
            List<AudioTabItemRespModel> audioTabItemRespModels =
                    respModel.getLists();
            if (audioTabItemRespModels != null && !audioTabItemRespModels.isEmpty()) {
                for (AudioTabItemRespModel audioTabItemRespModel :
                        audioTabItemRespModels) {
                    // Children are saved before the parent so each already has a database id when
                    // respModel.save() writes the association.
                    audioTabItemRespModel.save();
                }
            }
            respModel.save();
            result = new DBAccessResult<ResponseModel>(1, respModel);
        } else {
            result = new DBAccessResult<ResponseModel>(0, "AudioTabRespModel返回数据为空.");
        }
        return result;
    }

}

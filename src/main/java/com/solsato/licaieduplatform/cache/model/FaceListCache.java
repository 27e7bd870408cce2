/*
 * Caches a face-to-face list response in LitePal, keyed by the request's uids and isBuyOnly
 * values, and rebuilds it on lookup. updateCachedModel deletes every header and item row for the
 * uids, then saves the header and each item stamped with that uids. findCachedModel loads the
 * first matching header and reattaches the matching item rows. Both return code 1 with the model;
 * otherwise findCachedModel returns 101 for no cache and updateCachedModel returns 0 for a null
 * response.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyFaceListBeanRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyFaceListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceListReqModel;

import java.util.List;

import org.litepal.LitePal;

public class FaceListCache extends LocalCacheDb {
    /**
     * 查询本地数据
     */
    @Override
    protected DBAccessResult findCachedModel(Context context,RequestModel request,Class<? extends ResponseModel> classz){
        FaceListReqModel faceListReqModel=(FaceListReqModel)request;
        List<MyFaceListRespModel> lists= LitePal.where("isBuyOnly=? and uids=?",faceListReqModel.getIsBuyOnly(),faceListReqModel.getUids()).find(MyFaceListRespModel.class);
        if (lists != null && !lists.isEmpty()) {
            MyFaceListRespModel myFaceListRespModel=lists.get(0);
            // Items are the rows whose MyFaceListRespModel_id column equals this header's id and
            // whose uids matches the request.
            List<MyFaceListBeanRespModel> faceListBeanRespModelList =LitePal.where("MyFaceListRespModel_id=? and uids=?",String.valueOf(myFaceListRespModel.getId()),faceListReqModel.getUids()).find(MyFaceListBeanRespModel.class);
            myFaceListRespModel.setFacetoface(faceListBeanRespModelList);
            return new DBAccessResult(1, myFaceListRespModel);
        } else {
            return new DBAccessResult(101, context.getString(R.string.no_available_cache));
        }
    }
    /**
     * 缓存网络数据
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context,RequestModel request,ResponseModel response){
        FaceListReqModel faceListReqModel=(FaceListReqModel)request;

        if (response != null) {
            MyFaceListRespModel myFaceListRespModel=(MyFaceListRespModel)response;
            myFaceListRespModel.setForCache("forCache");
            // Deletion filters on uids alone, so storing one isBuyOnly variant also removes a
            // cached list of the other variant for the same uids.
            LitePal.deleteAll(MyFaceListRespModel.class,"uids=?",faceListReqModel.getUids());
            LitePal.deleteAll(MyFaceListBeanRespModel.class,"uids=?",faceListReqModel.getUids());
            // With a null or empty list nothing is saved after the wipe, so a later
            // findCachedModel returns 101.
            if (myFaceListRespModel.getFacetoface()!=null && !myFaceListRespModel.getFacetoface().isEmpty()) {
                myFaceListRespModel.setIsBuyOnly(faceListReqModel.getIsBuyOnly());
                myFaceListRespModel.setUids(faceListReqModel.getUids());
                myFaceListRespModel.save();
                for (MyFaceListBeanRespModel myFaceListBeanRespModel:myFaceListRespModel.getFacetoface()){
                    myFaceListBeanRespModel.setUids(faceListReqModel.getUids());
                    myFaceListBeanRespModel.save();
                }

            }
            // Returns code 1 with the response even when its list was empty and nothing was
            // stored.
            return new DBAccessResult(1, myFaceListRespModel);
        } else {
            return new DBAccessResult(0,
                    context.getString(R.string.no_network_return_data));
        }
    }
}

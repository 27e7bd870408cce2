/*
 * Declares the callbacks that a choice-screen controller implements. They are a page type and
 * layout id, lifecycle hooks, click, item-click and refresh handlers, and callbacks for network
 * request outcomes and local cache writes, each of the last carrying a timestamp.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;

public interface ChoiceController {
    /**
     * FundTestController returns a fixed value here (USER), independent of any state.
     */
    ChoiceTitleType getPageType();

    int getLayoutId();

    void onCreate();

    void initView();

    void setUserVisibleHint(boolean isVisibleToUser);

    void onDestroyView();

    void onHiddenChanged(boolean isHidden);

    void onClick(View v);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDetach();

    void onItemClick(AdapterView<?> parent, View view, int position, long id);

    void onRefresh();

    void onPostExecute(long timeStamp, String url,
                       RequestModel reqModel, boolean requestResult, boolean resultFromCache);

    /**
     * resultFormCache says whether the response came from the local cache; FundTestController uses
     * it so a cached result never replaces a network result it already holds.
     */
    void onResponseSucceed(long timeStamp, RequestModel reqModel,
                           ResponseModel response, boolean resultFormCache);

    void onResponseFailed(long timeStamp, RequestModel reqModel,
                          AccessResult failAccessResult);

    void onLocalModifyCacheSucceed(long timeStamp, LocalCacheDb cacheDbSuccess,
                                   DBAccessResult successModifyResult);

    void onLocalModifyCacheFailed(long timeStamp, LocalCacheDb cacheDbFail,
                                  DBAccessResult failModifyResult);

    void onAttachedToWindow();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * FundTestController returns true for every back press.
     */
    boolean onBackPressed();
}

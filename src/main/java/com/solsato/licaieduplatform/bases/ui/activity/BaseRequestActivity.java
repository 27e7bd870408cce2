/*
 * Base activity that shows one shared loading dialog while requests are in flight and closes
 * itself when the finish broadcast arrives. onPreExecute records each request ID in requestList.
 * onResponseSucceed and onResponseFailed take IDs out, and onPostExecute hides the dialog once the
 * list is empty. requestDialogShown keeps the dialog from being shown twice. Subclasses must
 * implement finishRightNow.
 */
package com.solsato.licaieduplatform.bases.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.widget.Toast;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.commons.CachedNetService.CachedActivity;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.util.ToastUtils;

import app.core.net.NetworkUtils;

import java.io.Serializable;

public abstract class BaseRequestActivity extends CachedActivity{
	private BroadcastReceiver finishReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			finishRightNow();
		}
	};
	// 显示错误信息吐丝
	private boolean showErrorToast;
	// 是否隐藏请求时loading
	private boolean isHideRequestDialog;
	// 加载进度条
	private DialogHelper requestDialog = new DialogHelper();
	//进行中的请求，值标记该请求是否已失败过一次
	private LongSparseArray<Boolean> requestList = new LongSparseArray<>();
	//是否显示了请求dialog   
	private boolean requestDialogShown;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the activity receives the finish
		// broadcast only while it exists.
		this.registerReceiver(finishReceiver, new IntentFilter("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW"));
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public void onLocalModifyCacheFailed(long requestID, LocalCacheDb reqModel, DBAccessResult modifyResult) {

	}

	@Override
	public void onLocalModifyCacheSucceed(long requestID, LocalCacheDb reqModel, DBAccessResult modifyResult) {

	}

	/**
	 * 请求结束后关闭加载进度条
	 */
	@Override
	public void onPostExecute(long requestId, String tag, RequestModel requestModel, boolean isCached, boolean isSuccess) {
		//完善请求时网络环境判断
		if("unknown".equals(NetworkUtils.getNetworkType(this))){
			// With no usable network the dialog is closed at once, even if other requests are
			// still listed.
			requestDialog.dismissDialog();
			requestDialogShown = false;
		}else {
			// The dialog stays open until every recorded request has left requestList.
			if(requestList.size() == 0){
				requestDialog.dismissDialog();
				requestDialogShown = false;
			}
		}
	}

	@Override
	public void onPreExecute(long requestId, String tag, RequestModel requestModel) {

		LogUtils.error("zllog","baseaty====isHideRequestDialog==="+isHideRequestDialog + "requestList.size()====" + requestList.size());
		// Only the first request of a batch can open the dialog. Later requests join the list
		// without showing it again.
		if(!isHideRequestDialog && requestList.size() == 0){
			if(isFinishing() || requestDialogShown){
				//在finishing或已显示时不弹出dialog
			}else{
				//弹出request
				requestDialog.showDialog(this, 0, requestId);
				requestDialogShown = true;
			}
		}

		// false means the request has not failed yet.
		requestList.put(requestId, false);
	}

	@Override
	public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult response) {
		if(requestList != null && requestList.size() > 0){
			// The first failure only marks the entry as true. A second failure for the same ID
			// removes it. So a request that fails once keeps the dialog open until it fails again
			// or succeeds.
			if(!requestList.get(requestId)){
				requestList.put(requestId, true);
			}else{
				requestList.remove(requestId);
			}
		}
		// Tells every listener to close its dialogs on any failure.
		sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_CLOSE_ALL_DIALOG"));
		
		if (response instanceof DBAccessResult) {
			Serializable content = ((DBAccessResult) response).getContent();

			if (content != null) {
				String msg = (String) content;
				if (!TextUtils.isEmpty(msg)) {
					LogUtils.error(getClass().getName(), msg);
				}
			}
		}

		if (response instanceof NetAccessResult) {
			Serializable content = response.getContent();
			if (content != null && content instanceof String) {
				String msg = (String) content;
				if (!TextUtils.isEmpty(msg)) {
					// Keeps only the first line of a network error and writes it back into the
					// response, so later readers see the short text. For example, "Timeout\nat …"
					// becomes "Timeout".
					int endIndex = msg.indexOf("\n");
					if (endIndex != -1) {
						msg = msg.substring(0, endIndex);
						response.setContent(msg);
					}
					if (showErrorToast) {
						ToastUtils.showToast(this, (String)response.getContent(),
								Toast.LENGTH_SHORT);
					}
				}
			}
		}
	}
	
	@Override
	public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel response, boolean isCached) {
		if(requestList != null && requestList.size() > 0){
			// Removing the ID lets the next onPostExecute close the dialog once no requests
			// remain.
			requestList.remove(requestId);
		}
	}

	/**
	 * 收到立即结束的广播时调用
	 */
	protected abstract void finishRightNow();

}

/*
 * Shows a pull-to-refresh list of coaching materials for one product and hands a tapped item to
 * DownloadVideoManager as a one-entry download list. onCreate reads the intent extras, registers
 * three broadcast receivers and sends the first request. onResponseSucceed passes the first
 * element of the reply list to refreshList. onResponseFailed shows the error view only after both
 * the network and the database results have failed. Download broadcasts then update the progress
 * bars in progressBars and open or close the unpacking dialog. A download tap passes network
 * checks, and off wifi a confirmation popup, before downloadMaterial runs.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.net.NetworkUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CoachDataAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CoachReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CoachItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CoachRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.MaterialItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.MaterialListAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.MaterialProgressBar;
import com.solsato.licaieduplatform.models.choice.ui.view.ConfirmView;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 描 述：辅导资料
 */
public class CoachMaterialAty extends BaseFragmentAty implements NoticePopup.NoticeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(R.id.lv_material_content)
	PullToRefreshListView refreshListView;
	@BindView(R.id.fail_layout)
	View failedLyt;
	/**
	 * goodsName, validTime and courseImageUrl come from the launching intent and are copied into
	 * every download entry that downloadMaterial builds.
	 */
	private String goodsName;
	private MaterialListAdapter adapter;
	private long validTime;
	/**
	 * proCode and itemId are sent with every coaching-material request; itemId also becomes the
	 * goods id of each download.
	 */
	private String courseImageUrl;
	private String proCode;
	private String itemId;
	/**
	 * Taken from the last reply in refreshList; downloadMaterial uses it as the prefix of each
	 * download's unique identification.
	 */
	private String parents;
	private ProgressDialog progressDialog;
	/**
	 * Both flags are reset by each request, and the error view needs both to be set, so one
	 * request can't pair with a failure left over from an earlier one.
	 */
	private boolean netFailed;
	private boolean dbFailed;
	/**
	 * Keyed by the part of a download's unique identification after the first dash. refreshList
	 * clears it on every reload, and progressReceiver updates only keys that are present.
	 */
	public Map<String, MaterialProgressBar> progressBars = new HashMap<String, MaterialProgressBar>();
	/**
	 * When the downloadStatus extra equals "4", shows the unpacking dialog; any other status only
	 * redraws the list so rows can pick up the new state.
	 */
	private BroadcastReceiver downloadedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getStringExtra(getString(R.string.downloadStatus)), "4")) {
				progressDialog.show();
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is built by downloadMaterial as parents + "-" + download id, so for
			// "p1-42" the lookup key here is "42".
			String videoUniqueIdentification = intent.getStringExtra("videoUniqueIdentification").split("-")[1];
			if (progressBars.containsKey(videoUniqueIdentification)) {
				// The bar is made visible before its first progress value is set; progress
				// defaults to 0 when the extra is absent.
				progressBars.get(videoUniqueIdentification).setVisibility(View.VISIBLE);
				progressBars.get(videoUniqueIdentification).setProgress(intent.getIntExtra("progress", 0));
			}
		}
	};
	/**
	 * Ends the unpacking started by downloadedReceiver: it closes the dialog and redraws the list.
	 */
	private BroadcastReceiver zipCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * The item tapped last. It is kept because downloadMaterial may run later, from the
	 * confirmation popup, and reads it then.
	 */
	private MaterialItemRespModel materialItem;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come first, because the lines below use refreshListView.
		ButterKnife.bind(this);
		txtTitle.setText("资料下载");
		proCode = getIntent().getStringExtra(getString(R.string.procode));
		itemId = getIntent().getStringExtra(getString(R.string.itemid));
		courseImageUrl = getIntent().getStringExtra(getString(R.string.course_imgurl));
		goodsName = getIntent().getStringExtra(getString(R.string.goods_name));
		validTime = getIntent().getLongExtra(getString(R.string.vtime), 0);
		// The dialog is created before the receivers are registered, because downloadedReceiver
		// calls show on it without a null check.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("解压中...");
		progressDialog.setCanceledOnTouchOutside(false);
		RecommendUiUtils.initPullLabels(this, refreshListView);
		refreshListView.setOnRefreshListener(this);
		// Each action gets its own filter and receiver; onDestroy unregisters the same three.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("demo.service.downloaded");
		registerReceiver(downloadedReceiver, intentFilter);
		intentFilter = new IntentFilter();
		intentFilter.addAction("demo.service.progress");
		registerReceiver(progressReceiver, intentFilter);
		intentFilter = new IntentFilter();
		intentFilter.addAction("action_zip_complete");
		registerReceiver(zipCompleteReceiver, intentFilter);
		requestCoachData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloadedReceiver != null) {
			unregisterReceiver(downloadedReceiver);
		}
		if (progressReceiver != null) {
			unregisterReceiver(progressReceiver);
		}
		if (zipCompleteReceiver != null) {
			unregisterReceiver(zipCompleteReceiver);
		}
	}

	/**
	 * The reply is parsed into CoachRespModel by CoachDataAccess and comes back through
	 * onResponseSucceed or onResponseFailed. Both match it by the CoachReqModel type.
	 */
	private void requestCoachData() {
		netFailed = false;
		dbFailed = false;
		CoachReqModel reqModel = new CoachReqModel();
		reqModel.setProCode(proCode);
		reqModel.setItemId(itemId);
		RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl
				+ this.getString(R.string.url_coaching_material), reqModel);
		ResponseHolder responseHolder = ResponseHolder.create(CoachRespModel.class, new CoachDataAccess());
		sendRequest(requestEntry, responseHolder);
	}

	/**
	 * Replaces the list content with one reply item. Its rows are rebuilt, so the old progress bar
	 * mapping is dropped. A null material list leaves the current adapter untouched.
	 */
	private void refreshList(CoachItemRespModel respModel) {
		if (respModel == null) {
			return;
		}
		parents = respModel.getParents();
		progressBars.clear();
		List<MaterialItemRespModel> coachMaterialList = respModel.getList();
		if (coachMaterialList != null) {
			// The adapter is built only once, so the parents value passed to it comes from the
			// first reply; later replies only swap its materials.
			if (adapter == null) {
				adapter = new MaterialListAdapter(this, respModel.getParents(), courseImageUrl);
				adapter.setMaterials(coachMaterialList);
				refreshListView.setAdapter(adapter);
			} else {
				adapter.clear();
				adapter.setMaterials(coachMaterialList);
				adapter.notifyDataSetChanged();
			}
		}
		// The failure view is hidden whenever any adapter exists, even one kept from an earlier
		// load when this reply had no list.
		refreshListView.onRefreshComplete();
		if (adapter != null) {
			failedLyt.setVisibility(View.GONE);
		} else {
			failedLyt.setVisibility(View.VISIBLE);
			RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData,
					R.drawable.bg_empty_page);
		}
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {

	}

	@Override
	protected void finishNow(boolean backFlag) {
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_coach_material;
	}

	/**
	 * The retry button in the failure layout repeats the same request as a pull-down.
	 */
	@OnClick({ R.id.imgBtn_net_refresh })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_net_refresh:
			requestCoachData();
			break;
		}
	}

	/**
	 * Stores the item first, so the confirmation path can still reach it. A network type of
	 * "unknown" is treated as no connection and stops here with a toast.
	 */
	public void onItemDownloadClick(MaterialItemRespModel item) {
		materialItem = item;
		AppActionManager.recordEventStatistics(this, null, "click_learning_coachingMaterials_item_download");
		if (NetworkUtils.getNetworkType(this).equals("unknown")) {
			ToastUtils.showToast(this, getString(R.string.internet_unavailable), Toast.LENGTH_SHORT);
			return;
		}
		// Ask for confirmation before downloading over a non-WIFI connection
		if (!SharedSettings.isFeatureEnabled(this, "downloadVideo")
				&& !NetworkUtils.getNetworkType(this).equals("wifi")) {
			NoticePopup noticePopup = new ConfirmView(this);
			noticePopup.setMessage("您没有WIFI环境，本次文件大小为" + item.getDownLoadSize() + "，是否确认下载");
			noticePopup.setNoticeListener(this);
			noticePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			return;
		}
		downloadMaterial();
	}

	/**
	 * Does nothing on cancel. On confirm it saves "downloadVideo" as true, so later downloads off
	 * wifi skip the popup, and broadcasts action_net_download once. It checks the network again,
	 * since it may have changed while the popup was open.
	 */
	@Override
	public void onNoticeBtnClick(int customId, boolean cancel) {
		if (!cancel) {
			if (!SharedSettings.isFeatureEnabled(this, "downloadVideo")) {
				SharedSettings.setBooleanValue(this, "downloadVideo", true);
				Intent intent = new Intent("action_net_download");
				this.sendBroadcast(intent);
			}
			if (NetworkUtils.getNetworkType(this).equals("unknown")) {
				ToastUtils.showToast(this, getString(R.string.internet_unavailable), Toast.LENGTH_SHORT);
				return;
			}
			downloadMaterial();
		}
	}

	/**
	 * Builds one DownloadVideoModel from the tapped item and the screen's intent values. Without a
	 * tapped item it shows a toast instead.
	 */
	public void downloadMaterial() {
		if (materialItem == null) {
			ToastUtils.showToast(this, "数据加载中，请稍后再试", Toast.LENGTH_SHORT);
			return;
		}
		ArrayList<DownloadVideoModel> videoDownloadList = new ArrayList<DownloadVideoModel>();
		DownloadVideoModel videoInfo = new DownloadVideoModel();
		videoInfo.setTitle(materialItem.getDownLoadName());
		videoInfo.setVideoUrl(materialItem.getDownLoadUrl());
		videoInfo.setBelongsTitle("辅导资料");
		videoInfo.setGoodsName(goodsName);
		videoInfo.setGoodsId(itemId);
		videoInfo.setValidTime(validTime);
		videoInfo.setCourseImageUrl(courseImageUrl);
		videoInfo.setParents(parents);
		videoInfo.setItemId(materialItem.getDownLoadId());
		videoInfo.setItemType("0");
		videoInfo.setPdfMd5(materialItem.getDownLoadMd5());
		// The media type depends only on the case-sensitive URL suffix: "notes.pdf" gives "3",
		// while "notes.PDF" or an unlisted suffix falls through to "99".
		if (materialItem.getDownLoadUrl().endsWith(".zip")) {
			videoInfo.setMediaType("4");
		} else if (materialItem.getDownLoadUrl().endsWith(".png")) {
			videoInfo.setMediaType("5");
		} else if (materialItem.getDownLoadUrl().endsWith(".jpg")) {
			videoInfo.setMediaType("6");
		} else if (materialItem.getDownLoadUrl().endsWith(".mp4")) {
			videoInfo.setMediaType("7");
		} else if (materialItem.getDownLoadUrl().endsWith(".pdf")) {
			videoInfo.setMediaType("3");
		} else if (materialItem.getDownLoadUrl().endsWith(".ppt")) {
			videoInfo.setMediaType("8");
		} else {
			videoInfo.setMediaType("99");
		}
		videoInfo.setDownloadStatus(100);
		// For parents "p1" and download id "42" this is "p1-42", which progressReceiver splits
		// back to "42" to find the row's bar.
		videoInfo.setVideoUniqueIdentification(parents + "-" + materialItem.getDownLoadId());
		videoDownloadList.add(videoInfo);
		DownloadVideoManager.getInstance().startDownload(videoDownloadList);
	}

	/**
	 * Pull-down reloads the list; pull-up does nothing, because the list has no paging.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestCoachData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	/**
	 * A network failure or a database failure with status 103 ends the refresh animation. The
	 * error view is shown only when both sources failed and there are no rows, so rows already
	 * shown stay visible.
	 */
	@Override
	public void onResponseFailed(long reqHashCode, RequestModel requestModel, AccessResult accessResult) {
		super.onResponseFailed(reqHashCode, requestModel, accessResult);
		if (requestModel instanceof CoachReqModel) {
			if (accessResult instanceof NetAccessResult) {
				netFailed = true;
				refreshListView.onRefreshComplete();
			}
			if (accessResult instanceof DBAccessResult) {
				dbFailed = true;
			}
			if (accessResult instanceof DBAccessResult) {
				if (accessResult.getStatusCode() == 103) {
					refreshListView.onRefreshComplete();
				}
			}
			if (netFailed && dbFailed) {
				if (adapter == null || adapter.getCount() == 0) {
					failedLyt.setVisibility(View.VISIBLE);
					RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
				}
			}
		}
	}

	/**
	 * Only the first element of the reply list is shown. A null or empty list ends the refresh and
	 * shows the no-data view, without touching an existing adapter.
	 */
	@Override
	public void onResponseSucceed(long reqHashCode, RequestModel requestModel, ResponseModel responseModel,
			boolean cacheData) {
		super.onResponseSucceed(reqHashCode, requestModel, responseModel, cacheData);
		if (requestModel instanceof CoachReqModel) {
			CoachRespModel respModel = (CoachRespModel) responseModel;
			if (respModel.getList() == null || respModel.getList().isEmpty()) {
				refreshListView.onRefreshComplete();
				failedLyt.setVisibility(View.VISIBLE);
				RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData,
						R.drawable.bg_empty_page);
			} else {
				refreshList(respModel.getList().get(0));
			}
		}
	}

}

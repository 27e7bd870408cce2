/*
 * Shows the user's face-to-face course list, requested with isBuyOnly "1" and the uids stored in
 * SharedSettings, in a pull-to-refresh list, and routes taps to a detail screen or a confirmation
 * popup. loadFaceList sends the request, and the result comes back through onResponseSucceed or
 * onResponseFailed. onResponseSucceed stores the rows in faceList and calls showFaceList, which
 * builds the adapter on first use and swaps in the new list afterwards. faceList is shared by
 * reference with the adapter and read by the item click handler. A pull-down, the no-network retry
 * view and onResume with needRefresh set all restart the same load.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.cache.model.FaceListCache;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.OneToOneAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyFaceListBeanRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyFaceListRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceListReqModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.FaceDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.net.NetworkUtils;

/**
 * 我的面授界面
 * */
public class MyFaceListAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Checked in onResume; while it is true, every resume reloads the list through
	 * onPullDownToRefresh.
	 */
	public static boolean needRefresh;

	@BindView(R.id.list_face)
	PullToRefreshListView list_face;
	@BindView(R.id.lLyt_shopcart_empty)
	View lLyt_shopcart_empty;
	@BindView(R.id.empty_tv)
	TextView emptyTv;

	/**
	 * Created by the first showFaceList call, and later calls only swap its list, so a null
	 * adapter means no response has been shown yet.
	 */
	private FaceListAdapter adapter;
	/**
	 * Last accepted response; while it is null even a cached response is accepted, and after that
	 * only network responses replace it.
	 */
	private MyFaceListRespModel faceListResponse;
	/**
	 * Rows of the current response; the adapter holds this same list instance, and the click
	 * handler indexes it directly.
	 */
	private List<MyFaceListBeanRespModel> faceList;

	/**
	 * Row last tapped; the showConfirmDialog callback reads it later, so it must be set before the
	 * popup is shown.
	 */
	private MyFaceListBeanRespModel selectedItem;

	@Override
	protected void initController() {
	}

	@Override
	protected int getContentView() {
		return R.layout.myface_list_aty;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Asks the pop-up message cache for any message registered under key "14" once the window
		// is attached.
		AnywherePopWinCache.getInstance(this).getPopMessage(this, "14");
	}

	@Override
	protected void finishNow(boolean isAnim) {
		// isAnim is ignored; closing always goes through finish().
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		txtTitle.setText("我的面授");
		loadFaceList();
		// The retry view sits inside the empty-state layout, so tapping it after a network error
		// repeats the same request.
		lLyt_shopcart_empty.findViewById(R.id.view_no_network).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadFaceList();
			}
		});
	}

	/**
	 * 请求面授列表接口
	 * */
	private void loadFaceList() {
		setShowErrorNoticeToast(true);
		FaceListReqModel reqModel = new FaceListReqModel();
		// Item, parent and region filters are sent empty; only isBuyOnly and the stored uids carry
		// values.
		reqModel.setItemId("");
		reqModel.setParents("");
		reqModel.setIsBuyOnly("1");
		reqModel.setRegion("");
		reqModel.setUids(SharedSettings.getStoredString(this,"uids"));
		// The response is parsed into MyFaceListRespModel and paired with FaceListCache; it
		// arrives in onResponseSucceed or onResponseFailed, and isFromCache says which source
		// answered.
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.face_to_face_inch), reqModel),
				ResponseHolder.create(MyFaceListRespModel.class, new FaceListCache()));
	}

	/**
	 * isFromCache is not read here, because the caller has already decided whether this response
	 * replaces the shown one.
	 */
	private void showFaceList(boolean isFromCache) {
		if (adapter == null) {
			adapter = new FaceListAdapter(this, faceList);
			// First-time setup covers the pull labels, pull-from-start mode only, this activity as
			// refresh listener, and the no-data empty view with its message.
			RecommendUiUtils.initPullLabels(this, list_face);
			list_face.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			list_face.setOnRefreshListener(this);
			list_face.setAdapter(adapter);

			list_face.setEmptyView(RecommendUiUtils.bindEmptyState(lLyt_shopcart_empty,
					RecommendUiUtils.stateNoData, R.drawable.ic_face));
			emptyTv.setText("抱歉，暂无面授内容");
		} else {
			// Later responses replace the adapter's list reference and redraw, while the mode,
			// listeners and empty view stay as first configured.
			adapter.setFaces(faceList);
			adapter.notifyDataSetChanged();
		}

		// Registered again on every call; the new listener replaces the old one and reads faceList
		// at click time.
		list_face.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the pull-to-refresh header, so row n of faceList sits at position
				// n+1; for example, tapping position 1 selects faceList.get(0).
				if(position < 1){ // 去除非子item的点击
					return;
				}
				selectedItem = faceList.get(position - 1);
				// isTeacher "0" or empty opens the detail screen with the row's ids, status and
				// type; "1" shows the confirmation popup; any other value does nothing.
				if(selectedItem.getIsTeacher().equals("0") || CommonUtils.isEmptyString(selectedItem.getIsTeacher())){
					// 跳转面授详情页面
					Intent intent = new Intent(MyFaceListAty.this, FaceDetailAty.class);
					intent.putExtra(getString(R.string.extra_item_id), selectedItem.getItemId());
					intent.putExtra("title", selectedItem.getTitle());
					intent.putExtra(getString(R.string.extra_item_status), selectedItem.getStatus());
					intent.putExtra(getString(R.string.extra_region), selectedItem.getRegion());
					intent.putExtra(getString(R.string.extra_parent_id), selectedItem.getParents());
					intent.putExtra(getString(R.string.extra_item_type), selectedItem.getItemType());
					intent.putExtra(getString(R.string.keyServId), selectedItem.getServiceId());
					startActivity(intent);
				} else if(selectedItem.getIsTeacher().equals("1")){
					showConfirmDialog();
				}
			}
		});
	}

	/**
	 * Confirmation popup for rows whose isTeacher is "1", shown centered on the window's decor
	 * view.
	 */
	public void showConfirmDialog(){
		final NoticePopup dg = new NoticePopup(this);
		dg.setMessage(getString(R.string.face_not_sign));
		dg.setButtonTexts("取消","确认");
		dg.setNoticeListener(new NoticePopup.NoticeListener() {
			@Override
			public void onNoticeBtnClick(int requestCode, boolean isConfirm) {
				// OneToOneAty opens only when the callback reports isConfirm false; a true result
				// takes no action here.
				if(!isConfirm){
					Intent intent = new Intent(MyFaceListAty.this, OneToOneAty.class);
					// Here the item id goes under the pcLabCode key, while the detail screen
					// receives it under extra_item_id.
					intent.putExtra(getString(R.string.extra_pcLabCode), selectedItem.getItemId());
					intent.putExtra(getString(R.string.extra_item_type), selectedItem.getItemType());
					intent.putExtra(getString(R.string.extra_region), selectedItem.getRegion());
					intent.putExtra(getString(R.string.keyServId), selectedItem.getServiceId());
					startActivity(intent);
				}
			}
		});
		dg.setCancelable(true);
		dg.setTouchOutsideBlocked(true);
		dg.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The adapter holds this same list, so clearing it also empties the adapter's data until
		// the new response replaces the reference.
		if(faceList != null && !faceList.isEmpty()) {
			faceList.clear();
		}
		loadFaceList();
	}
	
	/**
	 * PULL_FROM_START disables pulling up, so this callback has nothing to do.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Takes the same path as a manual pull-down, including clearing the current rows before
		// reloading.
		if (needRefresh) {
			onPullDownToRefresh(list_face);
		}
	}
	
	@Override
	public void onResponseSucceed(long taskId, RequestModel request, ResponseModel response, boolean isFromCache) {
		super.onResponseSucceed(taskId, request, response, isFromCache);
		if (request instanceof FaceListReqModel) {
			// Ends the refresh indicator on every list response, including cached ones that are
			// then skipped.
			list_face.onRefreshComplete();
			// For example, a cached copy that arrives first is shown and a later network copy
			// replaces it; if the network copy arrives first, a later cached copy is skipped.
			if(faceListResponse == null || !isFromCache){
				faceListResponse = (MyFaceListRespModel) response;
				faceList = faceListResponse.getFacetoface();
				// 显示面授列表信息
				showFaceList(isFromCache);
			}
		}
	}

	@Override
	public void onResponseFailed(long taskId, RequestModel request, AccessResult result) {
		super.onResponseFailed(taskId, request, result);
		if (request instanceof FaceListReqModel) {
			list_face.onRefreshComplete();
			// Only network failures switch the empty view to the network-error state, whose retry
			// view was wired in initView; other failures leave the current view as it is.
			if (result instanceof NetAccessResult) {
				list_face.setEmptyView(RecommendUiUtils.bindEmptyState(lLyt_shopcart_empty,
					RecommendUiUtils.stateNetworkError));
			}
		}
	}
	
	/** 列表适配器 */
	public class FaceListAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Same instance as the activity's faceList after construction or setFaces; a null list
		 * shows zero rows.
		 */
		private List<MyFaceListBeanRespModel> faces;

		public FaceListAdapter(Context context, List<MyFaceListBeanRespModel> faces) {
			this.context = context;
			this.faces = faces;
		}

		public void setFaces(List<MyFaceListBeanRespModel> faces) {
			this.faces = faces;
		}

		@Override
		public int getCount() {
			return faces == null ? 0 : faces.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are never looked up through the adapter, because the click handler reads
			// faceList directly, so getItem and getItemId return fixed values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// A recycled view without a holder tag is inflated again, so every view used below
			// carries a ViewHolder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.myface_listview_item, parent, false);
				mHolder = new ViewHolder();
				mHolder.coverImg = convertView.findViewById(R.id.coverImg_iv);
				mHolder.studyNumTv = convertView.findViewById(R.id.study_num);
				mHolder.addressTv = convertView.findViewById(R.id.myface_address_tv);
				mHolder.statusTv = convertView.findViewById(R.id.myface_status_tv);
				mHolder.titleTv = convertView.findViewById(R.id.myface_title_tv);
				mHolder.signStatusTv = convertView.findViewById(R.id.myface_sign);
				mHolder.timeTv = convertView.findViewById(R.id.myface_time_tv);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			MyFaceListBeanRespModel item = faces.get(position);
			mHolder.addressTv.setText(item.getAddress());
			mHolder.timeTv.setText("授课："+ item.getTime());
			// Status codes "1", "2" and "3" map to not started, in progress and ended; any other
			// code leaves the text view as it was.
			switch (item.getStatus()) {
			case "1":
				mHolder.statusTv.setText("未开始");
				break;
			case "2":
				mHolder.statusTv.setText("进行中");
				break;
			case "3":
				mHolder.statusTv.setText("已结束");
				break;
			default:
				break;
			}

			// 判断是否老师
			String isTeacher = item.getIsTeacher();
			String isSignTeacher = item.getIsSignTeacher();	// 是否已报名
			// Teacher rows hide the study count and show a sign-up badge; isSignTeacher "0" gives
			// the not-signed-up style, and any other value gives the signed-up style, because the
			// second test checks isTeacher, which is already "1" here.
			if(isTeacher.equals("1")){
				mHolder.studyNumTv.setVisibility(View.GONE);
				mHolder.signStatusTv.setVisibility(View.VISIBLE);
				if(isSignTeacher.equals("0")){
					mHolder.signStatusTv.setText("未报名");
					mHolder.signStatusTv.setTextColor(context.getResources().getColor(R.color.C9));
					mHolder.signStatusTv.setBackgroundResource(R.drawable.sign_unsign);
				} else if(isTeacher.equals("1")){
					mHolder.signStatusTv.setText("已报名");
					mHolder.signStatusTv.setTextColor(context.getResources().getColor(R.color.C8));
					mHolder.signStatusTv.setBackgroundResource(R.drawable.sign_sign);
				}
			} else if(isTeacher.equals("0") || CommonUtils.isEmptyString(isTeacher)){
				// Non-teacher rows show the study count instead; for example, a count of 12
				// becomes "12人".
				mHolder.studyNumTv.setVisibility(View.VISIBLE);
				mHolder.signStatusTv.setVisibility(View.GONE);
				String s = item.getStudyNum() + "人";
				mHolder.studyNumTv.setText(s);
			}

			mHolder.titleTv.setText(item.getTitle());
			// The network image loads when the downloadImg feature is off or the network type is
			// "wifi", and otherwise the default course icon is shown; if the load fails, Glide
			// falls back to the local URL resolved from the same image address.
			if(!SharedSettings.isFeatureEnabled(context, "downloadImg")
					|| NetworkUtils.getNetworkType(context).equals("wifi")){
				Glide.with(context).load(item.getImgUrl())
						.apply(HomePageAty.centerPlaceholderOptions)
						.error(Glide.with(context)
								.load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl()))
						).into(mHolder.coverImg);
			} else{
				mHolder.coverImg.setImageResource(R.drawable.default_course_icon);
			}
			return convertView;
		}

		/**
		 * Keeps a row's child views on its tag, so getView does not look them up again when a row
		 * is reused.
		 */
		class ViewHolder {
			ImageView coverImg;
			TextView studyNumTv;
			TextView addressTv;
			TextView statusTv;
			TextView titleTv;
			TextView signStatusTv;
			TextView timeTv;
		}
	}
}

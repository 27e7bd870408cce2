/*
 * Shows the signed-in user's profile (avatar, ID-card photo, nickname, user name, masked real
 * name, address, organization, sub-branch) and lets the user edit it. Views are filled only from
 * the local cache: loadLocalInfo queries it, and onLocalModifyCacheSucceed stores the result in
 * loginModel and calls bindUserInfo. A server sync (requestSyncInfo → onResponseSucceed) saves the
 * fresh user and then rereads the cache. Pull-down, some broadcasts and the timed refresh in
 * onCreate start the sync, while onResume and the login broadcast only reread the cache. Image
 * changes run through a permission check, the picker, a crop (request code 3) and
 * UploadingHeadPic.upload, with picTarget choosing the avatar or the ID card.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.loader.PreferenceStore;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.ui.dialog.PhotoPickerHelper;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SynchInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人信息
 */
public class PersonalInformationAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ScrollView>, EasyPermissions.PermissionCallbacks
{
	@Override
	protected void initController()
	{
		
	}
	
	@Override
	protected ChoiceTitleType getControllerTitleType()
	{
		return ChoiceTitleType.NONE;
	}
	
	@Override
	protected int getContentView()
	{
		return R.layout.aty_personal_information_sdq_cop;
	}
	
	@BindView(R.id.nick_name)
	TextView				nickName;
	@BindView(R.id.nick_name_arrow)
	TextView				nickNameArrow;
	@BindView(R.id.user_name)
	TextView				userName;
	@BindView(R.id.user_name_arrow)
	TextView				userNameArrow;
	@BindView(R.id.head_url)
	UploadingHeadPic		headUrl;
	@BindView(R.id.idcard_url)
	UploadingHeadPic		idcardUrl;
	@BindView(R.id.idcard_tv)
	TextView				idcardTv;
	@BindView(R.id.info_name)
	TextView				infoName;
	@BindView(R.id.info_address)
	TextView				infoAddress;
	@BindView(R.id.info_organization)
	TextView				infoOrganization;
	@BindView(R.id.line_view)
	View					lineView;
	@BindView(R.id.info_sub_branch)
	TextView				infoSubBranch;
	@BindView(R.id.sub_branch_layout)
	RelativeLayout	  subBranchLayout;
	@BindView(R.id.linear_personal_info)
	LinearLayout linearPersonalInfo;
	@BindView(R.id.refresh_scroll_view)
	PullToRefreshScrollView refreshScrollView;

	private String photoUrl;// 用户头像
	private String certUrl;// 用户身份证图片
	/**
	 * Set only in onLocalModifyCacheSucceed and null until the first cache read returns content;
	 * the head_url click checks for null before using it.
	 */
	private LoginResModel loginModel;
	/**
	 * Read once in onCreate; a sync is started from pull-down or a broadcast only when it is
	 * non-empty.
	 */
	private String uids;
	private int actionType;
	/**
	 * Must be set before requestGallery, because onActivityResult uses it later to choose the
	 * target view and passes it on to the crop and the upload.
	 */
	private int picTarget;// 图片目标，0:头像，1:身份证
	private Handler handler;
	/**
	 * Milliseconds since the epoch of the last automatic refresh, stored under refreshTimeKey so
	 * it survives restarts.
	 */
	private long lastRefreshTime;
	private static String refreshTimeKey = "refresh_time";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// The cache query runs before any network sync, so stored data can appear before the
		// refresh finishes.
		loadLocalInfo();
		refreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));//刚下拉时，显示的提示
		refreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_refresh_pull_label_up));
		refreshScrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.pull_to_refresh_release_label));//下来达到一定距离时，显示的提示
		refreshScrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.pull_to_refresh_refresh_label));//刷新时
		refreshScrollView.setOnRefreshListener(this);
		// Must exist before startDelayedRefresh, which posts to it.
		handler = new Handler();
		uids = SharedSettings.getStoredString(this,"uids");
		PreferenceStore.open(this, "config", MODE_PRIVATE);
		lastRefreshTime = SharedSettings.getSharedLong(this, refreshTimeKey);
		// A stored value of 0 refreshes whether or not uids is set. Otherwise a refresh needs uids
		// and at least 600000 ms (10 min) since the last one; for example, stored 1000000 and now
		// 1600000 refreshes, while now 1599999 does not.
		if(lastRefreshTime == 0){
			startDelayedRefresh();
		}else if(!TextUtils.isEmpty(uids)){
			long currentTime = System.currentTimeMillis();
			if(currentTime - lastRefreshTime >=10*60*1000){
				startDelayedRefresh();
			}
		}
		// action_refresh_sef and action_finish_sef match no named branch in the receiver, so they
		// fall through to a sync. The receiver is registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_refresh_sef");
		filter.addAction("login_complete_action_licai");
		filter.addAction("action_refresh_img");
		filter.addAction("action_finish_sef");
		filter.addAction(AccountIdentificationAty.realSuccessAction);
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * After 100 ms it puts the pull-to-refresh view into its refreshing state, which drives
	 * onPullDownToRefresh and therefore a sync when uids is set. The timestamp is saved when the
	 * runnable runs, not when it is scheduled.
	 */
	private void startDelayedRefresh(){
		handler.postDelayed(new Runnable() {
			public void run() {
				refreshScrollView.setRefreshing();
				SharedSettings.setLongValue(PersonalInformationAty.this, refreshTimeKey, System.currentTimeMillis());
			}
		}, 100);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (actionReceiver != null)
			unregisterReceiver(actionReceiver);
	}

	private void queryLocalInfo()
	{
		// The "Type" value 2 tags this cache operation, so onLocalModifyCacheSucceed can tell its
		// reply from other cache operations. The result arrives asynchronously.
		LocalCacheDb cache = new UserInfoCache();
		cache.getBundle().putInt("Type", 2);
		RequestApplication.sendLocalModifyCache(this, cache);
	}
	
	public void loadLocalInfo()
	{
		queryLocalInfo();
	}

	@Override
	public void onLocalModifyCacheSucceed(long sequence, LocalCacheDb cache, DBAccessResult result)
	{
		super.onLocalModifyCacheSucceed(sequence, cache, result);
		// Other cache operations are ignored. Null content returns early and leaves the previous
		// loginModel and views unchanged.
		if (cache != null && cache.getBundle().getInt("Type") == 2)
		{
			if (result.getContent() == null)
			{
				return;
			}
			loginModel = (LoginResModel) result.getContent();
			bindUserInfo();
		}
	}
	
	/**
	 * Opens the picker only when both storage-read and camera permissions are held. Otherwise it
	 * asks for both under request code 124, which onPermissionsGranted answers.
	 */
	public void requestGallery(Context context)
	{
		if(EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)&&
				EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
			PhotoPickerHelper.getInstance().openPicker(true,null,this,null,1,2, 1);
		}else {
			AppActionManager.showPermissionRationale(124,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
		}
	}

	private BroadcastReceiver actionReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (TextUtils.equals(action, "login_complete_action_licai"))
			{
				loadLocalInfo();
			}
			else if (TextUtils.equals(action, "action_refresh_img"))
			{
				// Swaps the ID-card placeholder text for the image view without reloading the user
				// data.
				idcardTv.setVisibility(View.GONE);
				idcardUrl.setVisibility(View.VISIBLE);
			}
			else if (TextUtils.equals(action,AccountIdentificationAty.realSuccessAction))
			{
				AppActionManager.recordEventStatistics(PersonalInformationAty.this,null, "260");
			}else {
				if(!TextUtils.isEmpty(uids)){
					requestSyncInfo();
				}
			}
		}
	};

	/**
	 * Requires a non-null loginModel; it is called only right after one is assigned. The photo and
	 * certificate URLs come from stored settings, not from loginModel, and are copied into
	 * loginModel only when the activity is still alive.
	 */
	private void bindUserInfo()
	{
		if (!TextUtils.isEmpty(photoUrl = SharedSettings.getStoredString(this,"photoUrl")))
		{
			// Glide.with rejects an activity that is already destroyed, so loading is skipped once
			// the screen is closing. If the remote load fails, the error request retries with the
			// URL resolved to a local image.
			if (!isFinishing() && !isDestroyed())
			{
				Glide.with(this)
						.load(photoUrl)
						.apply(HomePageAty.circleIconOptions)
						.error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, photoUrl)).apply(HomePageAty.circleIconOptions))
						.into(headUrl);
				loginModel.setPhotoUrl(photoUrl);
			}
		}
		// When no certificate URL is stored, or the activity is closing, the placeholder text is
		// shown instead of the image.
		if (!TextUtils.isEmpty(certUrl = SharedSettings.getStoredString(this,"certUrl")) && !isFinishing() && !isDestroyed())
		{
			idcardUrl.setVisibility(View.VISIBLE);
			idcardTv.setVisibility(View.GONE);
			Glide.with(this)
					.load(certUrl)
					.apply(HomePageAty.logoOptions)
					.error(Glide.with(this).load(certUrl).apply(HomePageAty.logoOptions))
					.into(idcardUrl);
			loginModel.setCertUrl(certUrl);
		}else {
			idcardUrl.setVisibility(View.GONE);
			idcardTv.setVisibility(View.VISIBLE);
		}
		// This check runs before the nickname is set on the next statement, so it sees the text
		// from the previous bind. On the first bind the text is empty and the arrow stays visible.
		// The arrow's visibility decides whether the nickname row is clickable.
		if (!TextUtils.isEmpty(nickName.getText().toString().trim()))
		{
			if (TextUtils.equals(SharedSettings.getStoredString(this,"ACTION_isCanEditing"),"0")) {
				nickNameArrow.setVisibility(View.GONE);
			}
		}
		nickName.setText(loginModel.getNickName());
		// The real name is shown, masked, only when a certificate number also exists; otherwise
		// the field is cleared.
		if (!TextUtils.isEmpty(loginModel.getRealName()) && loginModel.getCertificate()!= null &&!TextUtils.isEmpty(loginModel.getCertificate().getNum()))
		{
			infoName.setText(CommonUtils.maskFirstChar(loginModel.getRealName()));
		}else{
			infoName.setText("");
		}
		if (!TextUtils.isEmpty(loginModel.getUserName()))
		{
			userName.setText(loginModel.getUserName());
		}else {
			userName.setText("");
		}
		infoAddress.setText(loginModel.getAddress(loginModel));
		// A non-empty tempOrgName overrides the organization text and always hides the sub-branch
		// row and its divider.
		if(!TextUtils.isEmpty(loginModel.tempOrgName)){
			infoOrganization.setText(loginModel.tempOrgName);
		}else {
			infoOrganization.setText(loginModel.getOrganization(loginModel));
		}
		infoSubBranch.setText(loginModel.getSubBranch(loginModel));
		loginModel.getOrganizationCode(loginModel,0);
		// The sub-branch row is shown only when there is no tempOrgName and isBanking is "1".
		if(TextUtils.isEmpty(loginModel.tempOrgName)){
			if(TextUtils.equals(loginModel.isBanking,"1")) {
				subBranchLayout.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
			}else{
				subBranchLayout.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
			}
		}else {
			subBranchLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void finishNow(boolean isSubmitFailed)
	{
		finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than cancelled continues. The target view is the avatar when picTarget
		// is 0 and the ID card otherwise.
		if (resultCode != RESULT_CANCELED)
		{
			handleImageResult(requestCode, picTarget == 0 ? headUrl : idcardUrl, data != null ? data.getData() : null);
		}
	}
	
	/**
	 * Codes 1 and 2 lead into a crop whose result returns as code 3. The crop output is read from
	 * ImagePicker's static tempFile, and on Android R or later also from its tempUri.
	 */
	protected void handleImageResult(int requestCode, UploadingHeadPic head, Uri data)
	{
		// 拍照或选图
		if (requestCode == 1 || requestCode == 2)
		{
			// A null Uri uses temp.jpg in the app temp directory as the source, and the crop is
			// started with request code 3 and the current picTarget.
			ImagePicker.cropImage(this, data == null ? Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/temp.jpg")) : data, 3, picTarget);
		}
		// 裁剪完成后上传
		else if (requestCode == 3)
		{
			if (ImagePicker.tempFile != null && ImagePicker.tempFile.getAbsolutePath() != null)
			{
				// On Android R or later the upload needs tempUri resolved to a file path; without
				// tempUri nothing is uploaded and the statics are kept.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
				{
					if (ImagePicker.tempUri != null){
						head.upload(picTarget == 0 ? HomePageAty.roundedGlideOptions : HomePageAty.logoOptions, Uri.fromFile(new File(ImagePicker.getFilePath(this,ImagePicker.tempUri))), picTarget);
						// Clearing the statics after upload stops a later code-3 result from
						// sending the same file again.
						ImagePicker.tempUri = null;
						ImagePicker.tempFile = null;
					}
				}
				else
				{
					head.upload(picTarget == 0 ? HomePageAty.roundedGlideOptions : HomePageAty.logoOptions, Uri.fromFile(ImagePicker.tempFile), picTarget);
					ImagePicker.tempFile = null;
				}
			}
		}
	}

	/**
	 * Passes a one-element URL list under "imgUrls" inside a nested bundle, with type "3", to the
	 * gallery screen.
	 */
	private void zoomBigImage(String imageUrl, Context context)
	{
		ArrayList<String> imgUrls = new ArrayList<>();
		imgUrls.add(imageUrl);
		Intent intent = new Intent(context, GalleryActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra("type", "3");
		bundle.putSerializable("imgUrls", imgUrls);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}
	
	@OnClick({ R.id.action, R.id.idcard_layout, R.id.head_url, R.id.idcard_url, R.id.organization, R.id.sub_branch_layout, R.id.account_security, R.id.nick_name_layout, R.id.user_name_layout,R.id.mailing_address,R.id.close})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.action://查询层级后选择地址
				actionType = 1;
				PersonCenterRequests.queryPersonalLevel(this, this, 0, 0,"",0);
				break;
			case R.id.head_url://更换头像或查看大图
				// With no model loaded or no photo, a tap picks a new avatar; otherwise it opens
				// the current photo full size.
				if (loginModel == null || TextUtils.isEmpty(loginModel.getPhotoUrl()))
				{
					picTarget = 0;
					requestGallery(this);
				}
				else
				{
				    zoomBigImage(loginModel.getPhotoUrl(),this);
				}
				break;
			case R.id.idcard_layout://上传身份证
				picTarget = 1;
				requestGallery(this);
				break;
			case R.id.idcard_url://查看身份证大图或上传身份证
				if (!TextUtils.isEmpty(loginModel.getCertUrl()))
				    zoomBigImage(loginModel.getCertUrl(),this);
				else
				{
					picTarget = 1;
					requestGallery(this);
				}
				break;
			case R.id.organization://跳转到组织架构界面
				actionType = 2;
				startActivity(new Intent(this, OrganizationAty.class));
				break;
			case R.id.account_security://账户与安全
				startActivity(new Intent(this, AccountAndSecurityAty.class));
				break;
			case R.id.nick_name_layout://昵称
				// The nickname is editable only while its arrow is visible; bindUserInfo hides the
				// arrow when editing is disabled.
				if (nickNameArrow.getVisibility() == View.GONE){
					return;
				}else{
					// The shared edit screen uses the type extra to choose its mode: "1" for
					// nickname, "2" for sub-branch, "3" for user name. The current value is passed
					// along with it.
					startActivity(new Intent(this, PersonSubBranchAty.class).putExtra(getString(R.string.person_sub_branch_type), "1")
							.putExtra(getString(R.string.personal_information_nick_name), nickName.getText().toString().trim()));
				}
				break;
			case R.id.sub_branch_layout:
				startActivity(new Intent(this, PersonSubBranchAty.class).putExtra(getString(R.string.person_sub_branch_type), "2")
						.putExtra(getString(R.string.person_sub_branch_name), infoSubBranch.getText().toString().trim()));
				break;
			case R.id.user_name_layout://用户名
				startActivity(new Intent(this, PersonSubBranchAty.class).putExtra(getString(R.string.person_sub_branch_type), "3").putExtra(getString(R.string.person_sub_branch_username), userName.getText().toString()));
				break;
			case R.id.mailing_address://邮寄地址
				// Users who are not logged in are sent to login instead of the address screen.
				if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {//未登录
					AppActionManager.openLogin(this);
				} else {
					Intent intent =new Intent(this,MailingBaseAddressAty.class);
					intent.putExtra("invoice_from_key","1");
					startActivity(intent);
					AppActionManager.recordEventStatistics(this,null, "172");
				}
				break;
			case R.id.close://退出
				finish();
				break;
		}
	}
	
	@Override
	public void onResponseSucceed(long sequence, RequestModel requestModel, ResponseModel responseModel, boolean isCache)
	{
		super.onResponseSucceed(sequence, requestModel, responseModel, isCache);
		// Every successful response, cached or not, stops the refresh spinner 500 ms later.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshScrollView.onRefreshComplete();
			}
		},500);
		if (requestModel instanceof SynchInfoReqModel)
		{
			// Cached sync replies are ignored. A fresh reply updates the global uids, saves the
			// user and nickname, then rereads the cache through loadLocalInfo to rebind the views.
			if (!isCache)
			{
				LoginResModel loginModelUser = (LoginResModel) responseModel;
				MainApplication.uids = loginModelUser.getUids();
				SharedSettings.saveLoginUser(loginModelUser,this,((SynchInfoReqModel) requestModel).getUids());
				SharedSettings.setStringValue(this,"username", loginModelUser.getNickName());
				// The ID-card flag is written as "1" or "0" only when a certificate object is
				// present; without one the stored flag is left unchanged.
				if(loginModelUser.getCertificate()!= null) {
					if (TextUtils.isEmpty(loginModelUser.getCertificate().getNum())) {
						SharedSettings.setIdcardExist(this, "0");
					} else {
						SharedSettings.setIdcardExist(this, "1");
					}
				}
				loadLocalInfo();
			}
		}else if(requestModel instanceof PersonalInfoBaseReqModel){
			PersonalLevelModel personalLevelModel = (PersonalLevelModel) responseModel;
			if(personalLevelModel != null &&personalLevelModel.getList() != null){
				@SuppressWarnings("unchecked")
				ArrayList<PersonalLevelItemModel> list = (ArrayList<PersonalLevelItemModel>) personalLevelModel.getList();
				// The address-level screen opens only for a non-empty list, starting at level 0
				// with an empty code.
				if(list != null && list.size() > 0) {
					Intent levelIntent = new Intent(this,AddressTypeLevelAty.class);
					levelIntent.putExtra("list", list);
					levelIntent.putExtra("key_type_level", 0);
					levelIntent.putExtra("key_level", 0);
					levelIntent.putExtra("key_code", "");
					startActivity(levelIntent);
				}
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Rereading the cache on every resume shows edits made in the screens this one opens.
		loadLocalInfo();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Without uids no sync is sent.
		if(!TextUtils.isEmpty(uids)) {
			requestSyncInfo();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		Log.d("PersonalInfo","onPermissionsGranted:" + requestCode);
		// The picker reopens only for request 124 when more than one permission was granted and
		// camera is among them, that is, when both requested permissions were granted.
		if(requestCode == 124&&perms!= null&& perms.size() > 1&&perms.contains(Manifest.permission.CAMERA)) {
			PhotoPickerHelper.getInstance().openPicker(true,null,this,null,1,2, 1);
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		Log.d("PersonalInfo","onPermissionsDenied:" + requestCode);
		// Any denial, for any request code, shows a popup listing the denied permissions.
		new PermissionTipPopup(this,perms).show();
	}

	private void requestSyncInfo() {
		// Error toasts are enabled and the request dialog is hidden for this call.
		setShowErrorNoticeToast(true);
		setHideRequestDialog(true);
		SynchInfoReqModel requestModel = new SynchInfoReqModel();
		// uids is read again from settings here rather than taken from the field, so the latest
		// stored value is sent.
		requestModel.setUids(SharedSettings.getStoredString(this,"uids"));
		RequestEntry infoRequestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.action_synch_info), requestModel);
		// The response is parsed into LoginResModel and paired with a UserInfoCache.
		sendRequest(infoRequestEntry, ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
	}
}

/*
 * Asks the server for a course's refund and validity status and turns the reply into one outcome:
 * a RefundListener callback, a CertificateStateAty launch with request code 13, a web page, a
 * toast or a notice popup. One process-wide instance keeps the last request, response and section
 * info between requestRefund and the asynchronous onResponseSucceed. A start-study reply extends
 * that stored response, so requestStartStudy depends on an earlier refund-status reply. When
 * offline, requestRefund supplies a default response loaded from an asset file, so the same
 * decision path runs. Failures are trimmed to one line and shown on the top activity, and status
 * 999999 brings up a logout notice.
 */
package com.solsato.licaieduplatform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.RefundRecordClear;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.bases.util.AssetModelLoader;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDeleteReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseRefundReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StartStudyReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDeleteItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PlayHistoryAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程退费状态查询工具类
 */
public class CourseRefundHelper implements RequestCallback {
	
	/**
	 * Application context taken in getInstance, so the shared instance holds no activity.
	 */
	private Context context;
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static CourseRefundHelper instance;
	
	/**
	 * Last refund-status response; a start-study reply marks it valid, extends it and passes it
	 * back to the listener.
	 */
	private CourseRefundRespModel refundResp;
	
	/**删除记录项*/
	private List<CourseDeleteItemRespModel> deleteItems;

	/**
	 * Request that produced refundResp; its parents and directEnter values choose the branch in
	 * onResponseSucceed.
	 */
	private CourseRefundReqModel refundReq;
	
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute when offline or when the request
	 * failed.
	 */
	private DialogHelper progressDialog = new DialogHelper();
	
	/**课小节对象*/
	private CourseDetailInfo sectionInfo;
	
	/**
	 * When true, onPreExecute shows no progress dialog; requestRefund sets it on every call from
	 * whether the top activity is the download manager.
	 */
	private boolean suppressDialog;
	
	/**
	 * Only one listener at a time; each setListener call replaces it, and every callback is
	 * skipped while it is null.
	 */
	private RefundListener listener;
	
	private CourseRefundHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Later calls ignore their context argument and return the instance built by the first call.
	 */
	public static CourseRefundHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CourseRefundHelper(context.getApplicationContext());
		}
		return instance;
	}
	
	private void showLogoutNotice(String msg) {
		// The popup attaches to whichever activity is on top when this runs.
		final NoticePopup dialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
		// Uses a fixed account-cancelled message when the server sent none.
		dialog.setMessage(TextUtils.isEmpty(msg) ? "您的账号已注销，请登录其他账号" : msg);
		dialog.setButtonTexts("确定", "");
		dialog.setNoticeListener(new NoticePopup.NoticeListener() {
			@Override
			public void onNoticeBtnClick(int index, boolean isButtonYes) {
				// 通知登录注册界面关闭
				String uid = SharedSettings.getStoredString(context, "uids");
				if(!TextUtils.isEmpty(uid)){
					AppActionManager.getInstance(context).logout(context);
					context.sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW"));
				}
			}
		});
		// The static sShowing flag is set before showing, so another logout notice is not queued
		// while one is flagged as shown.
		if (!dialog.isShowing() && !NoticePopup.sShowing) {//不要出现多个弹窗
			NoticePopup.sShowing = true;
			// The Handler is bound to the current thread's looper, so the popup is shown after the
			// current callback returns.
			new Handler().post(new Runnable(){
				@Override
				public void run() {
					dialog.showAtLocation(TopActivityHolder.getInstance().getActivity()
							.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
			});
		}
	}
	
	/**
	 * Stores the items and hands them to a local cache job of Type 3; the list must really be an
	 * ArrayList for the cast to succeed. The job reports back through onLocalModifyCacheSucceed or
	 * onLocalModifyCacheFailed.
	 */
	public void requestBatchRefund(List<CourseDeleteItemRespModel> deleteItems) {
		this.deleteItems = deleteItems;
		LocalCacheDb clear = new RefundRecordClear();
		clear.getBundle().putInt("Type", 3);
		clear.getBundle().putParcelableArrayList("Refund",
				(ArrayList<CourseDeleteItemRespModel>)deleteItems);
		RequestApplication.sendLocalModifyCache(this, clear);
	}
	
	/**
	 * requestRefund later reads teacherName, price and duration from this object as the section
	 * parents, section item id and special-enter values.
	 */
	public CourseDetailInfo buildSectionInfo(String courseId, String courseName, String lessonId, String coverUrl,
            String summary, String teacherName, String price, String duration) {
		CourseDetailInfo sectionInfo = new CourseDetailInfo();
		sectionInfo.setCourseId(courseId);
		sectionInfo.setCourseName(courseName);
		sectionInfo.setLessonId(lessonId);
		sectionInfo.setCoverUrl(coverUrl);
		sectionInfo.setSummary(summary);
		sectionInfo.setTeacherName(teacherName);
		sectionInfo.setPrice(price);
		sectionInfo.setDuration(duration);
		return sectionInfo;
	}
	
	/**
	 * A null sectionInfo is replaced by an empty one, so the getters below and the later checks in
	 * onResponseSucceed never see null.
	 */
	public void requestRefund(String parents, String itemId, String region, CourseDetailInfo sectionInfo, String ... directEnter) {
		this.sectionInfo = sectionInfo;
		if (this.sectionInfo == null) {
			this.sectionInfo = new CourseDetailInfo();
		}
		CourseRefundReqModel reqModel = new CourseRefundReqModel();
		reqModel.setParents(parents);
		reqModel.setItemId(itemId);
		reqModel.setSectionParents(this.sectionInfo.getTeacherName());
		reqModel.setSectionItemId(this.sectionInfo.getPrice());
		reqModel.setSpecialEnter(this.sectionInfo.getDuration());
		reqModel.setRegion(region);
		reqModel.setUids(SharedSettings.getStoredString(context, "uids"));
		String directEnterVal = null;
		// Only the first optional directEnter value is used; with none, directEnter stays unset
		// and matches neither "1" nor "2" later.
		if (directEnter != null && directEnter.length > 0) {
			reqModel.setDirectEnter(directEnter[0]);
			directEnterVal = directEnter[0];
		}
		// The download manager screen gets no progress dialog.
		if (TopActivityHolder.getInstance().getActivity() instanceof DownloadingVideoListActivity) {
			setSuppressDialog(true);
		} else {
			setSuppressDialog(false);
		}
		ResponseHolder holder;
		RequestEntry entry = RequestEntry.create(MainApplication.baseUrl
				+ context.getString(R.string.api_user_course_refund_status), reqModel);
		// The default response is loaded on every call but is only used when there is no network.
		CourseRefundRespModel defaultData = (CourseRefundRespModel) AssetModelLoader.loadAssetModel(context,
				"certificate_refund_defaultdata.txt", CourseRefundRespModel.class);
		// A network type of "unknown" counts as offline. In that case, directEnter "1" or "2" gets
		// the default response at once. Otherwise the item's expiry time is looked up first.
		if (NetworkUtils.getNetworkType(context).equals("unknown")) {//无网络
			if (TextUtils.equals(directEnterVal, "1") || TextUtils.equals(directEnterVal, "2")) {
				holder = ResponseHolder.create(CourseRefundRespModel.class, null, new NetAccessResult<>(
						1, defaultData));
			} else {
				long expiredTime = 0;
				// Finds the expiry time stored for this itemId; with no entry, expiredTime stays
				// 0, which counts as not expired.
				for (Map.Entry<String, Long> item : ChoiceFragmentAty.playTimestamps.entrySet()) {
					if (TextUtils.equals(item.getKey(), itemId)) {
						expiredTime = item.getValue();
						break;
					}
				}
				// Example: an expiry of 1000 ms and a current time of 2000 ms shows the toast and
				// returns without sending any request.
				if (expiredTime != 0 && System.currentTimeMillis() > expiredTime) {
					ToastUtils.showToast(TopActivityHolder.getInstance().getActivity(), "当前课程已过期，无法继续离线观看", Toast.LENGTH_SHORT);
					return;
				} else {
					// Preset result code 1 with the default data, handled like a server reply.
					holder = ResponseHolder.create(CourseRefundRespModel.class, null,
							new NetAccessResult<>(1, defaultData));
				}
			}
		} else {
			// Online the holder has no preset result, so the reply comes from the server.
			holder = ResponseHolder.create(CourseRefundRespModel.class, null);
		}
		MainApplication.sendRequest(this, entry, holder);
	}
	
	/**
	 * The reply is handled in onResponseSucceed, which updates the refundResp stored by an earlier
	 * refund-status reply.
	 */
	public void requestStartStudy(String orderId) {
		StartStudyReqModel reqModel = new StartStudyReqModel();
		reqModel.setOrderId(orderId);
		reqModel.setUids(SharedSettings.getStoredString(context, "uids"));
		RequestEntry entry = RequestEntry.create(MainApplication.baseUrl
				+ context.getString(R.string.api_start_study_url), reqModel);
		MainApplication.sendRequest(this, entry, ResponseHolder.create(CommitInfoRespModel.class, null));
	}
	
	public void setSuppressDialog(boolean suppressDialog) {
		this.suppressDialog = suppressDialog;
	}
	
	public void setListener(RefundListener l) {
		this.listener = l;
	}
	
	public interface RefundListener {
		
		/**需要申报*/
		public void onDeclareRequired(CourseRefundRespModel resp);
		
		/**第一次过期*/
		public void onFirstExpired(CourseRefundRespModel resp);
		
		/**开始申报*/
		public void onBeginNotice(CourseRefundRespModel resp);
		
		/**允许使用*/
		public void onRefundAllowed(CourseRefundRespModel resp);
		
		/**已退费*/
		public void onRefundCompleted();
		
	}
	
	@Override
	public void onLocalModifyCacheFailed(long reqSN, LocalCacheDb localModel, DBAccessResult result) {
	}
	
	@Override
	public void onLocalModifyCacheSucceed(long reqSN, LocalCacheDb localModel, DBAccessResult result) {
		boolean isLibs= localModel instanceof RefundRecordClear;
	}

	@Override
	public void onPostExecute(long reqSN, String uriPath, RequestModel reqModel, boolean isOK, boolean isCache) {
		// Offline, the dialog is always dismissed here. Online, it is dismissed only on failure,
		// and a successful request leaves it open at this point.
		if ("unknown".equals(NetworkUtils.getNetworkType(context))) {//无网络
			progressDialog.dismissDialog();
		} else if (!isOK) {
			progressDialog.dismissDialog();
		}
	}

	@Override
	public void onPreExecute(long reqSN, String uriPath, RequestModel reqModel) {
		Activity orgActivity = TopActivityHolder.getInstance().getActivity();
		if (orgActivity != null) {
			if (!suppressDialog) {
				// Activity.isDestroyed exists only from API 17, so older devices skip the
				// destroyed and finishing checks and show the dialog directly.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					if (!orgActivity.isDestroyed() &&
							!orgActivity.isFinishing()) {
						progressDialog.showDialog(orgActivity, 0, reqSN);
					}
					LogUtils.error("zllog", "RefundRecycleUtils====");
				} else {
					progressDialog.showDialog(orgActivity, 0, reqSN);
				}
			}
		}
	}

	@Override
	public void onResponseFailed(long reqSN, RequestModel reqModel, AccessResult failResult) {
		// Status 999999 shows the logout notice only while a user id is stored, and in every case
		// it skips the rest of the failure handling.
		if(failResult.getStatusCode() == 999999) {
			if (!TextUtils.isEmpty(SharedSettings.getStoredString(context, "uids"))) {
				showLogoutNotice(failResult.getContent() == null ? "" : failResult.getContent().toString());
			}
			return;
		}
		if (failResult instanceof NetAccessResult) {
			Object content = failResult.getContent();
			if (content != null && content instanceof String) {
				String message = (String)content;
				if (!TextUtils.isEmpty(message)) {
					// Keeps only the first line, so "a\nb" becomes "a".
					int endIndex = message.indexOf("\n");
					if (endIndex != -1) {
						failResult.setContent(message.substring(0, endIndex));
					}
					// This one read/write error text is replaced by the network message plus the
					// common phone-error string.
					if (TextUtils.equals(failResult.getContent().toString(), "数据读写异常")) {
						failResult.setContent("网络不给力" + context.getString(R.string.common_phone_error_global));
					}
					message = (String)failResult.getContent();
					// The message is shown only on a BaseFragmentAty; the download manager gets a
					// refresh broadcast instead of a message.
					if (TopActivityHolder.getInstance().getActivity() instanceof BaseFragmentAty) {
						if (TopActivityHolder.getInstance().getActivity() instanceof DownloadingVideoListActivity) {//在管理界面恒不提示错误
							context.sendBroadcast(new Intent("action_refresh_video"));
						} else {
							((BaseFragmentAty)TopActivityHolder.getInstance().getActivity()).handleRemindMsg(message);
						}
					}
				}
			}
			// Sent for every NetAccessResult failure, even one with no message.
			context.sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_CLOSE_ALL_DIALOG"));
		}
	}

	@Override
	public void onResponseSucceed(long reqSN, RequestModel reqModel, ResponseModel responseModel, boolean isCache) {
		// Refund-status reply: both the request and the response are stored for later use by the
		// start-study reply.
		if (reqModel instanceof CourseRefundReqModel) {
			refundReq = (CourseRefundReqModel)reqModel;
			refundResp = (CourseRefundRespModel)responseModel;
			// A non-empty campus certification URL opens the web page and skips all status
			// handling.
			if (!TextUtils.isEmpty(refundResp.getCampusCertificationUrl())) {
				RecommendUiUtils.setPositionTag(null, "((BaseFragmentAty)MyActivityManager.getInstance().getCurrentActivity()).getFloatTitle()_" + "检测退费有效期工具类");
				RecommendUiUtils.openWebView(TopActivityHolder.getInstance().getActivity(), refundResp.getCampusCertificationUrl(), "");
				return;
			}
			// refundStatus "1" means refunded: a toast appears except on the download manager,
			// then onRefundCompleted.
			if (TextUtils.equals(refundResp.getRefundStatus(), "1")) {//已退费
				if (!(TopActivityHolder.getInstance().getActivity() instanceof DownloadingVideoListActivity)) {//管理界面屏蔽退费提示
					ToastUtils.showToast(context,
							context.getString(R.string.tips_course_deleted), Toast.LENGTH_SHORT);
				}
				if (listener != null) {
					listener.onRefundCompleted();
				}
			} else if (TextUtils.equals(refundResp.getRefundStatus(), "0")) {//已交费
				if (TextUtils.equals(refundResp.getIsStartRefund(), "1")) {//已申报
					// && binds tighter than ||, so this passes when directEnter is "2", or when
					// directEnter is "1" and parents is none of the special, 6, 15 or 11 types.
					// Example: directEnter "1" with a special type goes to CertificateStateAty.
					if (TextUtils.equals(refundReq.getDirectEnter(), "2")
							|| !ChoiceTypeUtil.isSpecialType(refundReq.getParents())
							&& !ChoiceTypeUtil.isType6(refundReq.getParents())
							&& !ChoiceTypeUtil.isType15(refundReq.getParents())
							&& !ChoiceTypeUtil.isType11(refundReq.getParents())
							&& TextUtils.equals(refundReq.getDirectEnter(), "1")) {
						if (listener != null) {
							listener.onRefundAllowed(refundResp);
						}
					} else {
						Intent iState = new Intent(context, CertificateStateAty.class);
						iState.putExtra(context.getString(R.string.extra_certification_mark), (Serializable)refundResp.getMarkInfo());
						iState.putExtra(context.getString(R.string.extra_certification_start_status), refundResp.getIsStartRefund());
						iState.putExtra(context.getString(R.string.extra_certification_order_id), refundResp.getOrderId());
						TopActivityHolder.getInstance().getActivity().startActivityForResult(iState, 13);
					}
				} else {//未申报
					// isCourseGone "1" shows the resources-updated popup and ends handling,
					// skipping the validity checks.
					if (TextUtils.equals(refundResp.getIsCourseGone(), "1")) {//课程资源已更新
						NoticePopup dialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
						dialog.setTitle("提示");
						dialog.setMessage("当前课程视频资源已更新，请您从学习中心进入查看最新的课程视频内容");
						dialog.setButtonTexts("去学习中心", "知道了");
						dialog.setNoticeListener(new NoticePopup.NoticeListener() {
							@Override
							public void onNoticeBtnClick(int which, boolean isLeft) {
								// Only the left button acts: it closes play history or the
								// download manager, then broadcasts a switch to module 3. The
								// right button only closes the popup.
								if (isLeft) {
									/* 关闭学习记录或下载管理界面 */
									if (TopActivityHolder.getInstance().getActivity() instanceof PlayHistoryAty
											|| TopActivityHolder.getInstance().getActivity() instanceof DownloadingVideoListActivity) {
										TopActivityHolder.getInstance().getActivity().finish();
									}
									/* 切换到学习中心 */
									context.sendBroadcast(new Intent("action_change_course_licai").
											putExtra("module", 3));
								}
							}
						});
						dialog.showAtLocation(TopActivityHolder.getInstance().getActivity()
								.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
						return;
					}
					// validTimeout "0" means within validity. courseId "0" with a declare message
					// calls onDeclareRequired; otherwise a begin message calls onBeginNotice, and
					// with neither, onRefundAllowed. courseId comes from the sectionInfo set by
					// the latest requestRefund.
					if (TextUtils.equals(refundResp.getValidTimeout(), "0")) {//有效期内
						if (TextUtils.equals(sectionInfo.getCourseId(), "0")
								&& !TextUtils.isEmpty(refundResp.getDeclareValidateMsg())) {
							if (listener != null) {
								listener.onDeclareRequired(refundResp);
							}
						} else {
							if (!TextUtils.isEmpty(refundResp.getBeginMsg())) {//开始申报提示
								if (listener != null) {
									listener.onBeginNotice(refundResp);
								}
							} else {//普通有效期内，可以学习
								if (listener != null) {
									listener.onRefundAllowed(refundResp);
								}
							}
						}
					} else {//有效期外
						// With no listener, a first expiry does not return and falls through to
						// the directEnter checks below.
						if (TextUtils.equals(refundResp.getIsFirstExpired(), "1")) {
							if (listener != null) {
								listener.onFirstExpired(refundResp);
								return;
							}
						}
						// directEnter "1" or "2" still allows use after expiry; any other value
						// opens CertificateStateAty with the price, limits, mail flags and the
						// original request's ids.
						if (TextUtils.equals(refundReq.getDirectEnter(), "1")
								|| TextUtils.equals(refundReq.getDirectEnter(), "2")) {
							if (listener != null) {
								listener.onRefundAllowed(refundResp);
							}
						} else {
							Intent iExpired = new Intent(context, CertificateStateAty.class);
							iExpired.putExtra(context.getString(R.string.extra_certification_price), refundResp.getPrice());
							iExpired.putExtra(context.getString(R.string.extra_certification_min), refundResp.getMin());
							iExpired.putExtra(context.getString(R.string.extra_certification_max), refundResp.getMax());
							iExpired.putExtra(context.getString(R.string.extra_certification_order_id), refundResp.getOrderId());
							iExpired.putExtra(context.getString(R.string.extra_certification_mail), refundResp.getNeedMail());
							iExpired.putExtra(context.getString(R.string.extra_certification_address), refundResp.getHasMailAddress());
							iExpired.putExtra(context.getString(R.string.certification_can_renew), refundResp.getCanRenew());
							iExpired.putExtra(context.getString(R.string.extra_certification_parents), refundReq.getParents());
							iExpired.putExtra(context.getString(R.string.extra_certification_items), refundReq.getItemId());
							iExpired.putExtra(context.getString(R.string.extra_certification_section), sectionInfo);
							TopActivityHolder.getInstance().getActivity().startActivityForResult(iExpired, 13);
						}
					}
				}
			}
		} else if (reqModel instanceof CourseDeleteReqModel) {
			// A delete-record reply is only logged.
			LogUtils.debug("hmy", "提交删除记录成功");
		} else if (reqModel instanceof StartStudyReqModel) {
			// Marks the stored response valid and adds 30 days in milliseconds: 30 × 24 × 3600 ×
			// 1000 = 2,592,000,000. This is above the int range, and the final long factor keeps
			// the product in long arithmetic.
			refundResp.setValidTimeout("0");
			refundResp.setValidTime(refundResp.getValidTime() + 30 * 24 * 3600 * 1000L);
			if (listener != null) {
				listener.onRefundAllowed(refundResp);
			}
		}
	}

}

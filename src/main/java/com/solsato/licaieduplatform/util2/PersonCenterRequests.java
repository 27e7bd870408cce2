/*
 * Builds request models for person-center actions and sends them through
 * MainApplication.sendRequest. Each request goes to an endpoint path taken from string resources
 * and is parsed into a fixed response class. Order cancel and delete use webUrl; the other
 * requests use baseUrl. cancelOrder and verifyMobileCode read uids from SharedSettings at call
 * time, so they expect an earlier login to have stored it. showVoiceCodeFallbackDialog combines a
 * popup with the voice-code request.
 */
package com.solsato.licaieduplatform.util2;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CancelOrderReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OrderDeleteReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileVoiceCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileVoiceCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailShareReqModel;

import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

/**
 * 个人中心共用的网络请求；结果回调到 callback 的 onResponseSucceed/onResponseFailed
 */
public class PersonCenterRequests {

	/**
	 * 关闭订单
	 */
	public static void cancelOrder(RequestCallback callback, Context context, String orderId, String region,
			String cancelOrderId, int orderAttr) {
		CancelOrderReqModel reqModel = new CancelOrderReqModel();
		// uids is read when the method is called. If none is stored, the value is an empty string
		// and the request is still sent.
		reqModel.setUids(SharedSettings.getStoredString(context, "uids"));
		reqModel.setOrderID(orderId);
		reqModel.setRegion(region);
		reqModel.setCancelOrderId(cancelOrderId);
		reqModel.setOrderAttr(orderAttr);
		// The outcome arrives through the callback parsed as PersonCenterBaseResponseModel.
		MainApplication.sendRequest(callback, RequestEntry.create(MainApplication.webUrl + context.getString(R.string.api_cancel_order), reqModel),
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}

	/**
	 * 删除订单
	 */
	public static void deleteOrder(RequestCallback callback, Context context, OrderDeleteReqModel reqModel) {
		// reqModel is sent exactly as the caller built it; nothing is filled in here, not even
		// uids.
		MainApplication.sendRequest(callback, RequestEntry.create(MainApplication.webUrl + context.getString(R.string.url_order_delete), reqModel),
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}

	/**
	 * 获取个人信息选项列表数据（地区、证件类型、单位等）
	 */
	public static void queryPersonalLevel(RequestCallback callback, Context context, int type, int level, String code, int typeLevel) {
		PersonalInfoBaseReqModel reqModel = new PersonalInfoBaseReqModel();
		reqModel.setType(type);
		reqModel.setLevel(level);
		reqModel.setCode(code);
		reqModel.setType_level(typeLevel);
		// Every option list shares one endpoint; type, level, code and typeLevel choose which list
		// comes back as a PersonalLevelModel.
		MainApplication.sendRequest(callback, RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.url_get_personal_level), reqModel),
				ResponseHolder.create(PersonalLevelModel.class, null));
	}

	/**
	 * 修改个人资料
	 */
	public static void modifyPersonalData(RequestCallback callback, Context context, ModifyPersonalDataReqModel reqModel) {
		MainApplication.sendRequest(callback, RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.url_modify_personal_data), reqModel),
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}

	/**
	 * 向手机号发送短信验证码
	 */
	public static void sendMobileCode(RequestCallback callback, Context context, String mobile) {
		SendMobileCodeReqModel reqModel = new SendMobileCodeReqModel();
		reqModel.setMobile(mobile);
		// type is fixed to 1 and code is empty. verifyMobileCode also sends type 1, so the code
		// sent here is the one that method checks.
		reqModel.setType(1);
		reqModel.setCode("");
		MainApplication.sendRequest(callback, RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.send_mobile_code), reqModel),
				ResponseHolder.create(SendMobileCodeRespModel.class, null));
	}

	/**
	 * 校验短信验证码
	 */
	public static void verifyMobileCode(RequestCallback callback, Context context, String mobile, String vcode) {
		DoMobileCodeReqModel reqModel = new DoMobileCodeReqModel();
		reqModel.setMobile(mobile);
		reqModel.setVcode(vcode);
		reqModel.setType(1);
		// Unlike sendMobileCode, verification also sends the stored uids of the logged-in user.
		reqModel.setUids(SharedSettings.getStoredString(context, "uids"));
		MainApplication.sendRequest(callback, RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.do_mobile_code), reqModel),
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}

	/**
	 * 询问改收语音验证码：点击"语音验证码"时发送语音验证码请求，listener 收到 false；
	 * 点击"短信验证码"时 listener 收到 true，由调用方决定是否重发短信
	 */
	public static void showVoiceCodeFallbackDialog(final RequestCallback callback, final Context context, Window window,
			final String mobile, final String code, final int type, final NoticePopup.NoticeListener listener) {
		NoticePopup popup = new NoticePopup(context);
		popup.setMessage("收不到短信验证码？可以改用语音验证码，我们将致电告知您验证码");
		popup.setButtonTexts("短信验证码", "语音验证码");
		// Wraps the caller's listener: the voice request is sent first, then the caller's listener
		// is called with the same index and sms flag.
		popup.setNoticeListener(new NoticePopup.NoticeListener() {
			@Override
			public void onNoticeBtnClick(int index, boolean sms) {
				// sms is false for the voice button. The voice request uses the caller's code and
				// type rather than the fixed type 1 of the SMS path.
				if (!sms) {
					SendMobileVoiceCodeReqModel reqModel = new SendMobileVoiceCodeReqModel();
					reqModel.setMobile(mobile);
					reqModel.setCode(code);
					reqModel.setType(type);
					MainApplication.sendRequest(callback, RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.url_send_voice_code), reqModel),
							ResponseHolder.create(SendMobileVoiceCodeRespModel.class, null));
				}
				// listener is optional; when it is null, pressing the voice button only sends the
				// voice request.
				if (listener != null) {
					listener.onNoticeBtnClick(index, sms);
				}
			}
		});
		// The window's decor view serves as the anchor, and the popup is centred on screen with no
		// offset.
		popup.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 话题分享成功后通知服务器
	 */
	public static void shareTopicDetail(BaseFragmentAty activity, Context context, String topicId, String classify,
			String originalUserName, String shareType) {
		TopicDetailShareReqModel reqModel = new TopicDetailShareReqModel();
		reqModel.setItemId(topicId);
		reqModel.setClassify(classify);
		reqModel.setOriginalUserName(originalUserName);
		reqModel.setShareType(shareType);
		// The activity is the callback here, so the share result is delivered to it. context is
		// used only to build the URL.
		MainApplication.sendRequest(activity, RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.url_topic_share), reqModel),
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}
}

/*
 * Receives WeChat Pay results and confirms the order with the backend before moving on. The result
 * intent, from onCreate or onNewIntent, goes through wxApi.handleIntent to onResp. On success,
 * onResp sends a confirmation request, shows a progress dialog and starts a 60 s timer whose 10 s
 * ticks post message 0 to MessageHandler, which sends the request again. The first successful
 * confirmation response stops polling and opens PaySuccessAty; if none arrives, the timer's end
 * just finishes the activity. Order data comes from static fields of FillOrderAty, which must
 * already hold the current order.
 */
package com.solsato.licaieduplatform.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.DateUtil;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.WeChatConfig;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PaymentConfirmationReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PaySuccessAty;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.lang.ref.WeakReference;
import com.solsato.licaieduplatform.R;

public class WXPayEntryActivity extends BaseFragmentAty implements IWXAPIEventHandler {

	private IWXAPI			wxApi;

	@BindView(R.id.pay_result_btn)
	TextView				pay_result_btn;

	@BindView(R.id.pay_result_price)
	TextView				pay_result_price;

	@BindView(R.id.pay_result_good)
	TextView				pay_result_good;

	@BindView(R.id.pay_result_time)
	TextView				pay_result_time;

	@BindView(R.id.pay_result_type)
	TextView				pay_result_type;

	@BindView(R.id.pay_result_orderId)
	TextView				pay_result_orderId;

	@BindView(R.id.result_success_ll)
	LinearLayout			result_success_ll;

	@BindView(R.id.pay_fail_img)
	ImageView				pay_fail_img;

	@BindView(R.id.pay_Result_text)
	TextView				pay_Result_text;

	ProgressDialog			progressDialog;

	/**
	 * Can run several times per payment, once from onResp and once per tick, and sets the
	 * base-class toast and dialog flags before each send; fromCI is 2 when FillOrderAty.isFromCI
	 * is set, else 1.
	 */
	public void confirmPayment(String orderId) {
		setShowErrorNoticeToast(false);
		setHideRequestDialog(true);

		PaymentConfirmationReqModel model = new PaymentConfirmationReqModel();
		model.setUids(SharedSettings.getStoredString(this, "uids"));
		model.setOrderID(orderId);
		model.setFromCI((FillOrderAty.isFromCI ? 2 : 1));
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_payment_confirm), model), ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}

	// 支付状态轮询
	private static class MessageHandler extends Handler {
		/**
		 * Held weakly so that queued poll messages do not keep a destroyed activity reachable; a
		 * message is dropped once the activity has been collected.
		 */
		private WeakReference<WXPayEntryActivity>	activityRef;
		WXPayEntryActivity activity;
		
		public MessageHandler(WXPayEntryActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			activity = activityRef.get();
			if(activity == null) return;
			// Only what 0, the poll posted by the timer, is handled; other codes are ignored.
			switch (msg.what) {
				case 0:
					activity.confirmPayment(FillOrderAty.orderId);
					break;
			}
		}
	}

	private CountDownTimer	countDownTimer;

	private Handler			handler	= new MessageHandler(this);
	
	@Override
	protected int getContentView() {
		return R.layout.activity_wxpay_entry;
	}

	@Override
	protected void finishNow(boolean isPlayAnim) {
		finish();
	}

	@Override
	protected void initController() {
		
	}
	
	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.NONE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		
		
		// Runs 60 000 ms in 10 000 ms steps, each tick posting a poll; it is started only by a
		// successful pay result.
		countDownTimer = new CountDownTimer(1 * 60 * 1000, 10 * 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFinish() {
				// No confirmation arrived in the window, so the dialog is hidden and the screen
				// closes without opening the success page.
				if (progressDialog != null) {
					progressDialog.hide();
				}
				finish();
			}
		};

		// The API must exist before handleIntent here and in onNewIntent; handleIntent parses the
		// intent and calls back onResp on this activity.
		wxApi = WXAPIFactory.createWXAPI(this, WeChatConfig.appId);

		wxApi.handleIntent(getIntent(), this);

		pay_result_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when the activity is reused for a later result.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode+"   "+resp.errStr);

		// Only pay responses are handled: 0 means paid, -2 means cancelled by the user, and any
		// other code is treated as a failure.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case 0:
					// The first confirmation goes out at once; the timer started below repeats it
					// until a response succeeds or the minute ends.
					confirmPayment(FillOrderAty.orderId);
					result_success_ll.setVisibility(View.VISIBLE);
					countDownTimer.start();
					progressDialog = new ProgressDialog(WXPayEntryActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("支付结果查询中，请稍等。。。");
					progressDialog.setIndeterminate(false);
					progressDialog.setCancelable(true);
					progressDialog.show();
					break;
				case -2:
					ToastUtils.showToast(WXPayEntryActivity.this, "您已取消支付", Toast.LENGTH_SHORT);
					finish();
					break;
				default: // 支付失败
					// Fills the result rows from the order fields and hides the success block; the
					// screen stays open until the button is tapped.
					pay_result_price.setText("￥"+FillOrderAty.actualPayAmount);
					pay_result_good.setText(FillOrderAty.sellerName);
					pay_result_time.setText(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
					pay_result_type.setText("零钱");
					pay_result_orderId.setText(FillOrderAty.orderId);
					result_success_ll.setVisibility(View.GONE);
					break;

			}
		}
	}

	// 取消轮询
	private void cancelPolling() {
		// Stops further ticks and hides the dialog; it runs on a confirmed payment and on destroy,
		// so no new poll starts after the activity is gone.
		countDownTimer.cancel();
		if (progressDialog != null) {
			progressDialog.hide();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelPolling();
	}

	@Override
	public void onResponseSucceed(long hostId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
		super.onResponseSucceed(hostId, requestModel, responseModel, fromCache);

		// Only confirmation responses lead on; the order details go to PaySuccessAty as extras,
		// with the goods count turned into a String.
		if (requestModel instanceof PaymentConfirmationReqModel) {
			cancelPolling();
			Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessAty.class);
			intent.putExtra("orderId", FillOrderAty.orderId);
			intent.putExtra("count", String.valueOf(FillOrderAty.goodsCount));
			intent.putExtra("region", FillOrderAty.region);
			intent.putExtra("goodsId", FillOrderAty.firstItemId);
			startActivity(intent);
			finish();
		}
	}
}

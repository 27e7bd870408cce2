/*
 * Shows the registration success screen. On attach it asks AnywherePopWinCache for the pop message
 * under "10". One button opens PersonalDetailedInformationAty and the other broadcasts a course
 * change with module 4, and both close the screen. When a "uids" value is stored, onCreate
 * broadcasts a sign-in action and reports the register_success event.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.util2.SharedSettings;

/**
 * Title: RegistrationSuccessAty
 * </p>
 * Description: 注册成功界面
 */
public class RegistrationSuccessAty extends BaseFragmentAty {
	@BindView(R.id.perfect_person_info_btn)	Button perfect_person_info_btn;    //完善我的个人资料
	@BindView(R.id.look_around_btn)	TextView look_around_btn;   //随便走走
	/**
	 * Built in onCreate to run for 5 seconds with 1-second ticks that do nothing; only onFinish
	 * acts, closing the screen.
	 */
	private CountDownTimer exitTimer;    //自动退出的倒计时
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		AnywherePopWinCache.getInstance(this).getPopMessage(this, "10");
	}

	@OnClick({ R.id.look_around_btn, R.id.perfect_person_info_btn })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.perfect_person_info_btn:
				AppActionManager.recordEventStatistics(this, null,"click_registrationSuccess_personalInformation");
				startActivity(new Intent(this, PersonalDetailedInformationAty.class));
				this.finish();
				break;
			case R.id.look_around_btn:
				AppActionManager.recordEventStatistics(this, null,"click_registrationSuccess_toRecommend");
				Intent intentCourse = new Intent("action_change_course_licai");
				intentCourse.putExtra("module",4);
				sendBroadcast(intentCourse);
				this.finish();
				break;
		}
	}

    @Override
    protected int getContentView() {
        return R.layout.licai_fm_personcenter_register_success;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
	protected void finishNow(boolean showPreviousPageAnimation) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		exitTimer = new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				finish();
			}
		};
		// licai初始化签到状态
		if(!TextUtils.isEmpty(SharedSettings.getStoredString(this, "uids"))){
			Intent intent = new Intent("signin_action_licai");
			intent.putExtra("type", "998");
			sendBroadcast(intent);
			//---上报注册成功事件
	        AppActionManager.recordEventStatistics(this, "2", "register_success");
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

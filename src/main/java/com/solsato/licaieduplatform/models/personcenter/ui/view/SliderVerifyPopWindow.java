/*
 * Shows a popup holding a slide-to-verify bar. Once the thumb reaches the end, it either hands the
 * stored token to a listener or rejects the attempt, depending on how long the popup has been
 * open. The constructor inflates and binds the layout before attaching the bar listener.
 * showAtLocation records the opening time, and setVerifyListener also puts the bar back in its
 * starting state. A full slide within 60 seconds of showing succeeds, a later one fails, and
 * either way the popup then closes.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;

/**
 * @opration :滑动验证弹窗
 */
public class SliderVerifyPopWindow extends NoticePopup {
	@BindView(R.id.tip_tv)
	TextView tipTv;
	@BindView(R.id.defaultImg)
	ImageView defaultImg;
	@BindView(R.id.sliderProgress)
	SlidingVerification sliderProgress;
	@BindView(R.id.defaultFlyt)
	FrameLayout defaultFlyt;

	/** 传入token */
	private String token;
	/** 弹窗显示时间 */
	private long showTime;

	private Context context;
	private OnVerifyListener verifyListener;

	public SliderVerifyPopWindow(Context context) {
		super(context);
		this.context = context;
		// Must run before initSeekBarListener, because the ButterKnife binding done here is what
		// assigns sliderProgress.
		initViews();
		initSeekBarListener();
	}

	private void initSeekBarListener() {
		sliderProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
				Log.i("lld", "onProgressChanged: " + seekBar.getProgress());
				// Only a full slide counts; lower progress is ignored here and snapped back on
				// release.
				if (progress >= seekBar.getMax()) {
					// Anything 60000 ms or more after showAtLocation fails. showTime is set only
					// there, so if the popup is shown another way it stays 0 and every completion
					// fails.
					if (System.currentTimeMillis() - showTime >= 60000) {
						seekBar.setThumb(context.getResources().getDrawable(R.drawable.slider_verify_icon_fail));
						ToastUtils.showToast(TopActivityHolder.getInstance().getActivity(),"验证失败，重新操作",Toast.LENGTH_SHORT);
						// Waits 2 s so the fail icon and toast can be seen before the popup
						// closes.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								closePopup();
							}
						}, 2000);
					} else {
						seekBar.setThumb(context.getResources().getDrawable(R.drawable.slider_verify_icon_succeed));
						// A 300 ms pause shows the success icon before the listener gets the token
						// and the popup closes; the listener has to be set by then.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								verifyListener.onVerified(token);
								closePopup();
							}
						}, 300);
					}

					// Pins the thumb at the end and hides the defaultFlyt frame, so the result
					// icon stays in place during the delay.
					seekBar.setThumbOffset(seekBar.getMax());
					seekBar.setProgress(seekBar.getMax());
					defaultFlyt.setVisibility(View.GONE);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Log.i("lld", "onStopTrackingTouch: " + seekBar.getProgress());
				// Releasing short of the end sends the bar back to 0.
				if (seekBar.getProgress() < seekBar.getMax()) {
					seekBar.setProgress(0);
				}
			}
		});

	}

	private void initViews() {
		// Inflated against contentContainer to get its layout params but not attached to it;
		// setCustomView places it.
		View popLayout = LayoutInflater.from(context).inflate(R.layout.popup_slider_verify, contentContainer, false);
		setCustomView(popLayout);
		ButterKnife.bind(this,popLayout);
		showCloseIcon();
		setTouchOutsideBlocked(true);
		setCancelable(true);
		bottomLayout.setVisibility(View.GONE);
		// 20 dp turned into pixels for the current display, for example 60 px at density 3.
		int sideness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
		getContentContainer().setPadding(sideness, 0, sideness, 0);
		// This cast assumes the content container sits inside a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getContentContainer().getLayoutParams();
		layoutParams.topMargin = 0;
		layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, context.getResources().getDisplayMetrics());
		getContentContainer().setLayoutParams(layoutParams);
	}

	private void resetSlider(){
		sliderProgress.setThumb(context.getResources().getDrawable(R.drawable.slider_verify_icon_none));
		sliderProgress.setThumbOffset(0);
		sliderProgress.setProgress(0);
		sliderProgress.setEnabled(true);
		defaultFlyt.setVisibility(View.VISIBLE);
	}

	public void setVerifyListener(OnVerifyListener verifyListener) {
		this.verifyListener = verifyListener;
		// Resets thumb icon, offset, progress and the default frame, so setting the listener
		// before each show starts a fresh attempt.
		resetSlider();
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Recorded before showing, as the start of the 60 s window checked when the slide
		// completes.
		showTime = System.currentTimeMillis();
		super.showAtLocation(parent, gravity, x, y);
	}

	public interface OnVerifyListener {
		void onVerified(String token);
	}
}

/*
 * Bottom popup that lets the user pick a playback speed of 0.75, 1.0, 1.25 or 1.5 and switch an
 * option on or off, reporting each choice through RateListener2. Showing the popup dims the host
 * activity's window toward dimAlpha, and dismissing it brings the alpha back to 1.0. Both go
 * through fadeTo, which sets the shared currentAlpha, targetAlpha and alphaStep fields that
 * MediaRateFadeHandler advances every 80 ms. Tapping a speed reports it, shows only that speed's
 * marker image and closes the popup, while the option rows report without closing. setRate must
 * come before showAtLocation for the 1.0 marker to be preselected.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 倍速播放弹窗
 */
public class MediaRateWindow extends PopupWindow {

    @BindView(R.id.rate1_iv)
    ImageView mRate1Iv;
    @BindView(R.id.rate1_tv)
    TextView mRate1Tv;
    @BindView(R.id.rate2_iv)
    ImageView mRate2Iv;
    @BindView(R.id.rate2_tv)
    TextView mRate2Tv;
    @BindView(R.id.rate3_iv)
    ImageView mRate3Iv;
    @BindView(R.id.rate3_tv)
    TextView mRate3Tv;
    @BindView(R.id.rate4_iv)
    ImageView mRate4Iv;
    @BindView(R.id.rate4_tv)
    TextView mRate4Tv;
    private Activity activity;
    /**
     * The handler holds the window only weakly, so a queued fade tick does not keep a discarded
     * popup alive.
     */
    private MediaRateFadeHandler handler = new MediaRateFadeHandler(this);
    private boolean fadeEnabled = true; // 是否启用透明度渐变动画
    private float dimAlpha = 0.4f; // 窗口显示时的背景透明度
    private float currentAlpha; // 透明度渐变中间值
    private float targetAlpha; // 透明度渐变目标值
    private float alphaStep; // 透明度渐变步长
    private float rate;
    /**
     * onRateSelected receives the speed value itself, and onOptionToggled receives false from the
     * off row and true from the on row.
     */
    public interface RateListener2 {
        void onRateSelected(float rate);
        void onOptionToggled(boolean enabled);
    }
    private RateListener2 rateListener;
    /**
     * Marker images in speed order: index 0 is 0.75, 1 is 1.0, 2 is 1.25 and 3 is 1.5;
     * highlightRate indexes into this list.
     */
    private List<ImageView> rateViews = new ArrayList<>();

    // 背景透明度渐变动画的 Handler
    private static class MediaRateFadeHandler extends Handler{
        private WeakReference<MediaRateWindow> windowRef;

        private MediaRateFadeHandler(MediaRateWindow window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaRateWindow session = windowRef.get();
            // If the window has been collected, the tick is dropped and the fade chain ends
            // because nothing reschedules it.
            if(session == null) return;
            session.currentAlpha += session.alphaStep;
            // Clamps an overshoot: fading from 1.0 toward 0.4 in steps of -0.2, float error can
            // land just past 0.4, and this snaps the value to exactly 0.4.
            if((session.alphaStep < 0 && session.currentAlpha < session.targetAlpha)
                    || (session.alphaStep > 0 && session.currentAlpha > session.targetAlpha)){
                session.currentAlpha = session.targetAlpha;
            }
            // The alpha is applied to the host activity's window, so the whole screen behind the
            // popup dims or brightens.
            Window window = session.activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = session.currentAlpha;
            window.setAttributes(params);
            // Another tick is queued only while the target is still ahead; once the value equals
            // the target, or alphaStep is 0 because the start already matched, the chain stops
            // after this write.
            if((session.alphaStep < 0 && session.currentAlpha > session.targetAlpha)
                    || (session.alphaStep > 0 && session.currentAlpha < session.targetAlpha)){
                sendEmptyMessageDelayed(0, 80L);
            }
        }
    }

    public MediaRateWindow(Context context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popwindow_rate, null);
        setContentView(view);
        // Binding has to happen before the rateViews list below is filled, otherwise the four
        // marker fields would still be null when they are added.
        ButterKnife.bind(this, view);
        // 窗口位置和大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 窗口样式
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // 行为控制
        setTouchBlocking(true);
        // 自定义动画
        setAnimationStyle(R.style.BottomPopAnim);

        rateViews.add(mRate1Iv);
        rateViews.add(mRate2Iv);
        rateViews.add(mRate3Iv);
        rateViews.add(mRate4Iv);
    }

    /**
     * 设置当前选中的倍速图标
     * @param index 索引
     */
    private void highlightRate(int index){
        // An index outside 0..3 matches no entry and hides every marker.
        for (int i = 0; i < rateViews.size(); i++) {
            ImageView view = rateViews.get(i);
            if (i == index){
                view.setVisibility(View.VISIBLE);
            }else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 关闭窗口
     */
    @Override
    public void dismiss(){
        dismissWithFade(); // 默认使用渐入渐出动画
    }

    /**
     * 渐变淡出窗口
     */
    public void dismissWithFade(){
        // The popup is removed first, and the background then brightens back to 1.0; with
        // fadeEnabled false the host window keeps its current alpha.
        super.dismiss();
        // 拉起背景，启动渐变动画
        if(fadeEnabled) fadeTo(1.0f);
    }

    /**
     * 背景透明度渐变
     * @param dstAlpha  目标透明度
     */
    public void fadeTo(float dstAlpha){
        targetAlpha = dstAlpha;
        currentAlpha = activity.getWindow().getAttributes().alpha;
        // The distance is split into three equal steps: from 1.0 to 0.4 the step is -0.2, giving
        // 0.8, 0.6 and 0.4 on successive ticks.
        alphaStep = (targetAlpha - currentAlpha) / 3.0f;
        // The first tick runs 80 ms later, so a three-step fade takes about 240 ms.
        handler.sendEmptyMessageDelayed(0, 80L);
    }

    public void setRate(float rate){
        this.rate = rate;
    }

    public void setRateListener(RateListener2 listener) {
        this.rateListener = listener;
    }

    /**
     * 设置触摸拦截：为 false 时拦截落在内容区域之外的触摸事件，为 true 时不设置拦截器
     * @param block true - 不设置拦截器
     */
    public void setTouchBlocking(boolean block) {
        setTouchInterceptor(block ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                // Returns true, consuming the event, for a touch left of or above the content view
                // or beyond its measured width or height.
                return x < 0 || x > getContentView().getMeasuredWidth()
                        || y < 0 || y > getContentView().getMeasuredHeight();
            }
        });
    }

    @OnClick({R.id.rate1_tv, R.id.rate2_tv, R.id.rate3_tv, R.id.rate4_tv, R.id.optionOff_tv, R.id.optionOn_tv})
    public void onClick(View view) {
        // Each speed row reports its value, moves the marker to its own index and closes the popup
        // with the fade.
        switch (view.getId()) {
            case R.id.rate1_tv:
                if (rateListener!=null){
                    rateListener.onRateSelected(0.75f);
                }
                highlightRate(0);
                dismissWithFade();
                break;
            case R.id.rate2_tv:
                if (rateListener!=null){
                    rateListener.onRateSelected(1.0f);
                }
                highlightRate(1);
                dismissWithFade();
                break;
            case R.id.rate3_tv:
                if (rateListener!=null){
                    rateListener.onRateSelected(1.25f);
                }
                highlightRate(2);
                dismissWithFade();
                break;
            case R.id.rate4_tv:
                if (rateListener!=null){
                    rateListener.onRateSelected(1.5f);
                }
                highlightRate(3);
                dismissWithFade();
                break;
            // The two option rows only report the new state and leave the popup open.
            case R.id.optionOff_tv:
                if (rateListener!=null){
                    rateListener.onOptionToggled(false);
                }
                break;
            case R.id.optionOn_tv:
                if (rateListener!=null){
                    rateListener.onOptionToggled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 压低背景亮度
        fadeTo(dimAlpha);
        // The popup is shown only while the activity is neither destroyed nor finishing, since its
        // window cannot host the popup after that.
        if (!activity.isDestroyed() && !activity.isFinishing()){
            super.showAtLocation(parent, gravity, x, y);
        }
        // Only an exact 1.0 preselects a marker; any other rate leaves the markers as the last
        // highlightRate call left them.
        if(rate == 1.0f){
            highlightRate(1);
        }
    }
}

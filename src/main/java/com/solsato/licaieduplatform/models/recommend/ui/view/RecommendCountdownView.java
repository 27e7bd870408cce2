/*
 * Shows a countdown for the first item of a special list, with days, hours, minutes and seconds
 * each split into a tens view and a ones view. setSpecialData fills the digits at once, then
 * startCountdown runs a CountDownTimer that redraws them every second. endTime keeps the
 * elapsed-realtime deadline, so detaching cancels the timer and reattaching restarts it with the
 * time that is left. At zero the digits are set to 0 and a broadcast is sent; tapping the
 * container opens the item.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.CommonUtils;

/**
 * 倒计时View
 */
public class RecommendCountdownView extends FrameLayout {
    @BindView(R.id.view_container)
    View viewContainer;
    @BindView(R.id.time_Rlyt)
    View timeRLyt;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.d1_tv)
    TextView mDays1Tv;
    @BindView(R.id.d2_tv)
    TextView mDays2Tv;
    @BindView(R.id.h1_tv)
    TextView mHours1Tv;
    @BindView(R.id.h2_tv)
    TextView mHours2Tv;
    @BindView(R.id.m1_tv)
    TextView mMinutes1Tv;
    @BindView(R.id.m2_tv)
    TextView mMinutes2Tv;
    @BindView(R.id.s1_tv)
    TextView mSeconds1Tv;
    @BindView(R.id.s2_tv)
    TextView mSeconds2Tv;

    /**
     * Running timer. It is null before the first start and after the countdown finishes;
     * onDetachedFromWindow checks it to decide whether there is a countdown to pause.
     */
    private CountDownTimer timer;

    /**
     * Elapsed-realtime moment at which the current countdown reaches zero.
     */
    private long endTime;

    /**
     * True when a running countdown was cancelled because the view left its window.
     */
    private boolean pausedOnDetach;

    /**
     * First special item last shown; its time string decides whether new data restarts the
     * countdown.
     */
    RecommendListRespModel model;

    private Context context;

    public RecommendCountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.view_recommend_countdown, this);
        ButterKnife.bind(this);
    }

    private void startCountdown(String time) {
        // time is in milliseconds. The deadline uses elapsed realtime, which changes to the wall
        // clock don't move. A non-numeric string throws NumberFormatException.
        endTime = SystemClock.elapsedRealtime() + Long.parseLong(time);
        timer = new CountDownTimer(Long.parseLong(time), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits whole seconds: 93784 s gives 1 day (86400), 2 h (7200 of the 7384 left),
                // 3 min and 4 s, shown as 0 1, 0 2, 0 3, 0 4. A value of 123 days shows as 12 and
                // 3.
                long time = Math.abs(millisUntilFinished / 1000);

                int days = (int) (time / (24 * 60 * 60));
                int hours = (int) (time % (24 * 60 * 60) / (60 * 60));
                int minutes = (int) (time % (60 * 60) / 60);
                int seconds = (int) (time % 60);
                String daysText = String.format("%02d", days);
                String hoursText = String.format("%02d", hours);
                String minutesText = String.format("%02d", minutes);
                String secondsText = String.format("%02d", seconds);

                mDays1Tv.setText(String.format("%d", days / 10));
                mDays2Tv.setText(String.format("%d", days % 10));

                mHours1Tv.setText(String.format("%d", hours / 10));
                mHours2Tv.setText(String.format("%d", hours % 10));

                mMinutes1Tv.setText(String.format("%d", minutes / 10));
                mMinutes2Tv.setText(String.format("%d", minutes % 10));

                mSeconds1Tv.setText(String.format("%d", seconds / 10));
                mSeconds2Tv.setText(String.format("%d", seconds % 10));
            }

            @Override
            public void onFinish() {
                mDays1Tv.setText("0");
                mDays2Tv.setText("0");
                mHours1Tv.setText("0");
                mHours2Tv.setText("0");
                mMinutes1Tv.setText("0");
                mMinutes2Tv.setText("0");
                mSeconds1Tv.setText("0");
                mSeconds2Tv.setText("0");
                // Cleared so a later detach doesn't flag a pause for a countdown that has already
                // finished.
                timer = null;
                context.sendBroadcast(new Intent("recommend_refresh_action"));
            }
        };
        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a countdown that detaching cancelled, counting from the saved deadline
        // rather than the original duration. If the deadline has passed, the remaining value is
        // zero or less and CountDownTimer finishes as soon as it starts.
        if (pausedOnDetach) {
            pausedOnDetach = false;
            if (timer != null) {
                timer.cancel();
            }
            startCountdown(String.valueOf(endTime - SystemClock.elapsedRealtime()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            // Set only when a timer was running, so a finished or never-started countdown isn't
            // restarted on attach.
            pausedOnDetach = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置专题数据
     */
    public void setSpecialData(final RecommendSpecialListRespModel special) {
        // With an empty or missing list, the current display stays as it is.
        if (special.special_list == null || special.special_list.isEmpty()) {
            return;
        }
        // If the time string matches the one already shown, this returns without restarting the
        // timer or replacing the click listener.
        if (model != null && TextUtils.equals(model.time, special.special_list.get(0).time)) {
            return;
        }

        model = special.special_list.get(0);
        if (timer != null) {
            timer.cancel();
        }

        if (!CommonUtils.isEmptyString(model.time)) {
            // Digits are drawn before the timer starts so the value shows before the first tick
            // arrives; the split matches onTick.
            long time = Math.abs(Long.parseLong(model.time) / 1000);

            int days = (int) (time / (24 * 60 * 60));
            int hours = (int) (time % (24 * 60 * 60) / (60 * 60));
            int minutes = (int) (time % (60 * 60) / 60);
            int seconds = (int) (time % 60);
            String daysText = String.format("%02d", days);
            String hoursText = String.format("%02d", hours);
            String minutesText = String.format("%02d", minutes);
            String secondsText = String.format("%02d", seconds);

            mDays1Tv.setText(String.format("%d", days / 10));
            mDays2Tv.setText(String.format("%d", days % 10));

            mHours1Tv.setText(String.format("%d", hours / 10));
            mHours2Tv.setText(String.format("%d", hours % 10));

            mMinutes1Tv.setText(String.format("%d", minutes / 10));
            mMinutes2Tv.setText(String.format("%d", minutes % 10));

            mSeconds1Tv.setText(String.format("%d", seconds / 10));
            mSeconds2Tv.setText(String.format("%d", seconds % 10));

            startCountdown(model.time);
        }
        if (!CommonUtils.isEmptyString(model.title)) {
            mTitleTv.setText(model.title);
        }

        // Reads the first item of the passed list at click time and does nothing when its type or
        // detailUrl is empty.
        viewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(special.special_list.get(0).type) || TextUtils.isEmpty(special.special_list.get(0).detailUrl))
                    return;
                RecommendUiUtils.openRecommendItem(context, view, special.special_list.get(0));
            }
        });
    }

}

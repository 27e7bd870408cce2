/*
 * Bottom popup menu for a video player with a main option list, a line-switching panel built at
 * run time and a timed-close panel, all in one content view and switched by toggling visibility.
 * Taps arrive through onClick, wired by the Butter Knife binding, or through per-line listeners;
 * they report to optional listener interfaces, and many of them dismiss the window. Showing the
 * window dims the host activity through fadeTo, and every dismiss restores full opacity;
 * FadeHandler applies the change in about three steps 80 ms apart. The line panel stays empty
 * until buildLineViews runs.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放
 * 选项菜单
 */
public class MediaOptionWindow extends PopupWindow {
    /**
     * The bound view fields are filled by MediaOptionWindow_ViewBinding when ButterKnife.bind runs
     * in initView, and are null before that and after unbind.
     */
    @BindView(R.id.option_name_layout)
    LinearLayout optionNameLayout;
    @BindView(R.id.option_name)
    TextView optionName;
    @BindView(R.id.option_layout)
    LinearLayout optionLayout;
    @BindView(R.id.timing_close_tv)
    TextView timingCloseTv;
    @BindView(R.id.feedback_tv)
    TextView feedbackTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.weixin_tv)
    TextView weixinTv;
    @BindView(R.id.friend_tv)
    TextView friendTv;
    @BindView(R.id.qq_tv)
    TextView qqTv;
    @BindView(R.id.link_tv)
    TextView linkTv;
    @BindView(R.id.line_layout)
    LinearLayout lineLayout;

    /**
     * Timed-close panel; its four option views go into timingViewList in index order 0 to 3, which
     * selectTiming, setTimingText and the click cases rely on.
     */
    @BindView(R.id.timing_layout)
    RelativeLayout timingLayout;
    @BindView(R.id.timing_close_off_tv)
    TextView mTimingCloseTv;
    @BindView(R.id.play_cur_tv)
    TextView mPlayCurTv;
    @BindView(R.id.timing_30_tv)
    TextView mTiming30Tv;
    @BindView(R.id.timing_60_tv)
    TextView mTiming60Tv;

    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    /**
     * The Context given to the constructor must be an Activity, or the cast throws
     * ClassCastException; its window is the one dimmed by fadeTo.
     */
    private Activity activity;
    /**
     * Index into timingViewList of the chosen timed-close option, 0 to 3.
     */
    private int currentSelectedTiming = 0;
    /**
     * Line index highlighted when the line panel is opened.
     */
    private int currentIndex;

    public MediaOptionWindow(Context context) {
        activity = (Activity) context;
        initView();
    }

    /**
     * Inflates and binds first, because the later steps read bound fields such as the four timing
     * views. The empty BitmapDrawable gives the popup a non-null background for PopupWindow's
     * outside-touch handling.
     */
    private void initView() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_media_option, null);
        setContentView(popView);
        ButterKnife.bind(this, popView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setDismissOnOutsideTouch(true);
        setAnimationStyle(R.style.anim_bottom_to_top);

        // 20 dp converted to pixels and used as padding on every line entry that buildLineViews
        // creates; at density 3 this is 60 px.
        linePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        timingViewList.add(mTimingCloseTv);
        timingViewList.add(mPlayCurTv);
        timingViewList.add(mTiming30Tv);
        timingViewList.add(mTiming60Tv);
    }

    /**
     * Records the index and highlights only that timing view, greying the rest. It does nothing
     * while setSelectionLocked(true) holds. An index outside 0 to 3 still updates
     * currentSelectedTiming but greys all four views.
     */
    private void selectTiming(int index) {
        if (cannotSelect) return;
        currentSelectedTiming = index;
        for (int i = 0; i < timingViewList.size(); i++) {
            TextView textView = timingViewList.get(i);
            if (i == index) {
                textView.setTextColor(Color.parseColor("#F23C3C"));
                textView.setBackgroundResource(R.drawable.cornor_1dp_red);
            } else {
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setBackgroundResource(R.drawable.cornor_gray);
            }
        }
    }

    /**
     * Writes text onto the 30 or 60 option only when that option is selected and the window is
     * showing; any other selection ignores the text.
     */
    public void setTimingText(String text) {
        if (!isShowing()) {
            return;
        }
        if (currentSelectedTiming == 2) {
            mTiming30Tv.setText(text);
        } else if (currentSelectedTiming == 3) {
            mTiming60Tv.setText(text);
        }
    }

    /**
     * With enable true, the interceptor is cleared and PopupWindow's default handling applies.
     * With false, a touch outside the content bounds (for example x of -5) is consumed by
     * returning true, so it never reaches the default outside-touch dismissal.
     */
    public void setDismissOnOutsideTouch(boolean enable) {
        if (enable) {
            setTouchInterceptor(null);
        } else {
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getX() < 0 || event.getX() > getContentView().getMeasuredWidth()
                            || event.getY() < 0 || event.getY() > getContentView().getMeasuredHeight()) {
                        return true;
                    }
                    return false; // false to dismiss.
                }
            });
        }
    }

    /**
     * Hides the main and line panels, shows the title and the timing panel, then highlights the
     * given index.
     */
    public void showTimingOptions(int index) {
        lineLayout.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        optionNameLayout.setVisibility(View.VISIBLE);
        optionName.setText("定时关闭");
        timingLayout.setVisibility(View.VISIBLE);
        selectTiming(index);
    }

    /**
     * Routes through dismissAnimated so that every dismiss path, including PopupWindow's own,
     * restores the activity alpha.
     */
    @Override
    public void dismiss() {
        dismissAnimated();
    }

    /**
     * Calls super.dismiss directly, because calling dismiss would re-enter this class's override.
     */
    public void dismissAnimated() {
        super.dismiss();
        //恢复半透明状态
        if (mDismissFades) {
            fadeTo(1.0f);
        }
    }

    /**
     * The no-argument Handler attaches to the Looper of the thread that constructs the window.
     */
    private Handler mFadeHandler = new FadeHandler(this);
    /**
     * Activity window alpha while the popup shows, 0.4 of full opacity.
     */
    private static final float SHOW_ALPHA = 0.4f;
    private boolean mDismissFades = true;  //dismiss时，是否修改父界面的透明度来关闭半透明特效
    /**
     * Target alpha of the running fade; FadeHandler stops once mCurAlpha reaches it.
     */
    private float mDimAlpha;
    private float mPresetDimAlpha;

    /**
     * Fades the activity window alpha from its current value to endAlpha in three equal steps. For
     * example, 1.0 to 0.4 gives a step of -0.2, so alpha becomes 0.8, 0.6 and then 0.4, each after
     * 80 ms.
     */
    public void fadeTo(float endAlpha) {
        mDimAlpha = endAlpha;

        //初始化渐变
        mCurAlpha = activity.getWindow().getAttributes().alpha;
        // If endAlpha equals the current alpha the step is 0; the single message then writes the
        // same alpha and does not post again.
        mFadeStep = (mDimAlpha - mCurAlpha) / 3.0f;
        mFadeHandler.sendEmptyMessageDelayed(0, 80L);
    }

    public void hideComment() {
        commentTv.setVisibility(View.GONE);
    }

    /**
     * Only stores the index; the highlight applies the next time the line panel opens through
     * switch_line.
     */
    public void setSelectedLine(int line) {
        currentIndex = line;
    }

    public void setDimAlpha(float alpha) {
        this.mPresetDimAlpha = alpha;
    }

    /**
     * Stores the index without recoloring and ignores the selection lock; the colors update when
     * the timing panel is opened.
     */
    public void setSelectedTiming(int index) {
        this.currentSelectedTiming = index;
    }

    /**
     * Single handler for every bound click, dispatched by view id. The panel cases
     * (timing_close_tv, switch_line, option_back) swap visible panels without dismissing. Share,
     * comment and feedback call their listener and dismiss only when that listener is set. Timing
     * choices notify the listener, recolor and always dismiss.
     */
    @OnClick({R.id.switch_line, R.id.close_tv,R.id.timing_close_tv, R.id.feedback_tv, R.id.comment_tv,
            R.id.weixin_tv, R.id.friend_tv, R.id.qq_tv, R.id.link_tv, R.id.cancel_tv, R.id.timing_close_off_tv,
            R.id.play_cur_tv, R.id.timing_30_tv, R.id.timing_60_tv, R.id.option_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the only case that calls dismissListener; other dismissals do not notify it.
            case R.id.close_tv:
                dismissAnimated();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                break;
            case R.id.timing_close_tv:
                showTimingOptions(currentSelectedTiming);
                break;
            case R.id.switch_line:
                optionLayout.setVisibility(View.GONE);
                optionNameLayout.setVisibility(View.VISIBLE);  //显示弹框标题
                optionName.setText("切换线路");
                lineLayout.setVisibility(View.VISIBLE);
                highlightLine(currentIndex);
                AppActionManager.recordEventStatistics(activity, null, "48");
                break;
            case R.id.feedback_tv:
                if (feedbackListener != null) {
                    feedbackListener.onFeedback();
                    dismissAnimated();
                }
                // The event is recorded whether or not a feedback listener is set.
                AppActionManager.recordEventStatistics(activity, null, "49");  //错误反馈
                break;
            case R.id.comment_tv:
                if (commentListener != null) {
                    commentListener.onComment();
                    dismissAnimated();
                }
                break;
            case R.id.weixin_tv:
                if (shareListener != null) {
                    // The platform is identified by the tapped view's visible text, so the
                    // listener receives whatever label the layout shows.
                    shareListener.onShare(weixinTv.getText().toString());
                    dismissAnimated();
                }
                break;
            case R.id.friend_tv:
                if (shareListener != null) {
                    shareListener.onShare(friendTv.getText().toString());
                    dismissAnimated();
                }
                break;
            case R.id.qq_tv:
                if (shareListener != null) {
                    shareListener.onShare(qqTv.getText().toString());
                    dismissAnimated();
                }
                break;
            case R.id.link_tv:
                if (shareListener != null) {
                    shareListener.onShare(linkTv.getText().toString());
                    dismissAnimated();
                }
                break;
            // The listener is notified before selectTiming, so it still sees the choice while the
            // selection lock keeps the highlight unchanged.
            case R.id.timing_close_off_tv:
                if (timingListener != null) {
                    timingListener.onTimingSelect(0);
                }
                selectTiming(0);
                dismissAnimated();
                break;
            case R.id.play_cur_tv:
                if (timingListener != null) {
                    timingListener.onTimingSelect(1);
                }
                selectTiming(1);
                dismissAnimated();
                break;
            case R.id.timing_30_tv:
                if (timingListener != null) {
                    timingListener.onTimingSelect(2);
                }
                selectTiming(2);
                dismissAnimated();
                break;
            case R.id.timing_60_tv:
                if (timingListener != null) {
                    timingListener.onTimingSelect(3);
                }
                selectTiming(3);
                dismissAnimated();
                break;

            case R.id.cancel_tv:
                dismissAnimated();
                break;
            // Returns to the main option list by hiding the title and both sub-panels.
            case R.id.option_back:
                optionNameLayout.setVisibility(View.GONE);
                lineLayout.setVisibility(View.GONE);
                timingLayout.setVisibility(View.GONE);
                optionLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //修改渐变透明度
    private static class FadeHandler extends Handler {
        /**
         * Weak reference, so a queued fade message does not keep a dismissed window and its
         * activity reachable; once the window is collected, messages are ignored.
         */
        private WeakReference<MediaOptionWindow> mPopupRef;

        private FadeHandler(MediaOptionWindow popupWindow) {
            mPopupRef = new WeakReference<>(popupWindow);
        }

        /**
         * Runs one fade step: adds mFadeStep, clamps so the value never passes mDimAlpha in the
         * direction of travel, writes the alpha to the activity window, and posts again 80 ms
         * later until the target is reached.
         */
        @Override
        public void handleMessage(Message msg) {
            MediaOptionWindow popupWindow = mPopupRef.get();
            if (popupWindow == null) return;

            popupWindow.mCurAlpha += popupWindow.mFadeStep;
            // For example, with target 0.4 and step -0.2, a value just below 0.4 after the third
            // step is set to exactly 0.4, which also ends the loop below.
            if (popupWindow.mFadeStep < 0 && popupWindow.mCurAlpha < popupWindow.mDimAlpha
                    || popupWindow.mFadeStep > 0 && popupWindow.mCurAlpha > popupWindow.mDimAlpha) {
                popupWindow.mCurAlpha = popupWindow.mDimAlpha;
            }

            // Getting the attributes alone changes nothing on screen; the new alpha takes effect
            // through setAttributes.
            Window window = popupWindow.activity.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.alpha = popupWindow.mCurAlpha;
            window.setAttributes(wlp);

            // A step of 0 fails both tests, so a fade whose start equals its target stops after
            // one message.
            if (popupWindow.mFadeStep < 0 && popupWindow.mCurAlpha > popupWindow.mDimAlpha
                    || popupWindow.mFadeStep > 0 && popupWindow.mCurAlpha < popupWindow.mDimAlpha) {
                sendEmptyMessageDelayed(0, 80L);
            }
        }
    }

    /**
     * Current fade alpha, seeded from the window in fadeTo and advanced by FadeHandler.
     */
    private float mCurAlpha;
    private float mFadeStep;  //渐变步长


    /**
     * Receives the zero-based index of a tapped entry built by buildLineViews.
     */
    private LineSelectListener lineSelectListener;
    private LineListener lineListener;
    private CommentListener commentListener;
    private FeedbackListener feedbackListener;

    public void setFeedbackHidden(boolean hidden) {
        if (hidden) {
            feedbackTv.setVisibility(View.GONE);
        }else{
            feedbackTv.setVisibility(View.VISIBLE);
        }
    }

    private DismissListener dismissListener;
    private ShareListener shareListener;

    public interface DismissListener {
        void onDismiss();
    }
    public interface LineListener {}
    public interface ShareListener {
        /**
         * platName is the visible text of the tapped share view.
         */
        void onShare(String platName);
    }
    public interface FeedbackListener {
        //错误反馈
        void onFeedback();
    }

    public void setDismissListener(DismissListener mDismissListener) {
        this.dismissListener = mDismissListener;
    }

    public interface CommentListener {
        void onComment();
    }

    public interface LineSelectListener {
        void onLineSelect(int line);
    }

    public void setCommentListener(CommentListener itemSelectListener) {
        this.commentListener = itemSelectListener;
    }

    public void setLineSelectListener(LineSelectListener itemSelectListener) {
        this.lineSelectListener = itemSelectListener;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public void setLineListener(LineListener lineListener) {
        this.lineListener = lineListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setTimingListener(TimingListener mTimingListener) {
        this.timingListener = mTimingListener;
    }

    public interface TimingListener {
        /**
         * timeIndex follows timingViewList order: 0 to 3 for timing_close_off_tv, play_cur_tv,
         * timing_30_tv and timing_60_tv.
         */
        void onTimingSelect(int timeIndex);
    }
    private int linePadding;
    /**
     * Order fixed in initView; positions in this list are the timing indexes used everywhere else.
     */
    private List<TextView> timingViewList = new ArrayList<>();
    private TimingListener timingListener;
    /**
     * Number of line entries currently built; it stays 0 until buildLineViews builds at least one
     * entry.
     */
    private int lineCount;

    /**
     * Rebuilds the line panel with count entries labelled from 1, each reporting its zero-based
     * index; count 3 gives labels ending in -1, -2 and -3 that report 0, 1 and 2. A repeated count
     * returns early and keeps the existing entries and their highlight. Count 0 on a fresh window
     * also returns early.
     */
    public void buildLineViews(int count) {
        //设置了线路就不用再设置
        if (count == lineCount) {
            return;
        }

        //删除之前所有线路选项
        lineLayout.removeAllViews();
        lineViews.clear();
        for (int i = 0; i < count; i++) {
            TextView lineTv = new TextView(activity);
            lineTv.setTextColor(Color.parseColor("#434343"));
            lineTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            lineTv.setPadding(linePadding, linePadding, linePadding, linePadding);
            lineTv.setGravity(Gravity.CENTER);
            lineTv.setText("指定线路-" + (i + 1));
            // Copied to a final local so each listener keeps its own index instead of the changing
            // loop variable.
            final int lineNum = i;
            lineTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lineSelectListener != null) {
                        lineSelectListener.onLineSelect(lineNum);
                    }
                    highlightLine(lineNum);
                    dismissAnimated();
                }
            });
            lineLayout.addView(lineTv, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lineViews.add(lineTv);
        }
        lineCount = count;
    }

    /**
     * Only recolors text. Unlike selectTiming, it leaves backgrounds alone and ignores the
     * selection lock. An index outside the list greys every entry.
     */
    private void highlightLine(int index) {
        for (int i = 0; i < lineViews.size(); i++) {
            TextView textView = lineViews.get(i);
            if (i == index) {    //点击选中
                textView.setTextColor(Color.parseColor("#F23C3C"));
            }else{  //未选中
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    // 为 true 时定时选项保持不变
    private boolean cannotSelect;

    /**
     * While locked, taps on timing options still notify timingListener and dismiss, but the
     * highlight and currentSelectedTiming stay as they were.
     */
    public void setSelectionLocked(boolean yn) {
        cannotSelect = yn;
    }

    /**
     * Line entries in index order, cleared and refilled together with the children of lineLayout.
     */
    private List<TextView> lineViews = new ArrayList<>();

    /**
     * Skips showing when the activity is finishing or destroyed, so no popup is added to an
     * activity that is going away. Otherwise it shows the popup and dims the activity to
     * SHOW_ALPHA.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        fadeTo(SHOW_ALPHA);
    }
}

/*
 * Builds a comment popup on top of NoticePopup. The constructor inflates the comment layout into
 * the inherited content container, binds its rating bar, rating label, text box and publish
 * button, and sets titles, sizes and margins. The showRating flag chooses between a titled popup
 * with a close icon and a full-width one with side padding and a shifted rating bar. A tap on the
 * third button or on the publish button passes the trimmed text, and the rating as a string, to
 * the registered OnPublishListener; other taps go to NoticePopup, and dismiss hides the soft
 * keyboard first.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;

/**
 * Description: 评论弹框
 */
public class CommentPopWindow extends NoticePopup {
    /**
     * Kept to inflate the layout, convert dp values, reach the input method service and check
     * whether the host is the answer detail screen.
     */
    private Context hostContext;
    private OnPublishListener publishListener;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.tv_rating)
    TextView mRatingTv;
    @BindView(R.id.et_comment)
    EditText mEditText;
    @BindView(R.id.b_publish)
    Button mPublishBtn;
    private boolean showRating;

    public CommentPopWindow(Context context, boolean showRating) {
        super(context);
        this.hostContext = context;
        this.showRating = showRating;
        // Both fields must be assigned before this call, because initView reads showRating and
        // hostContext.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(hostContext).inflate(R.layout.aty_comment, contentContainer, false);
        setCustomView(view);
        // Fills the @BindView fields from the inflated view; every later step in initView uses
        // those fields, so binding has to come first.
        ButterKnife.bind(this, view);

        if(showRating){
            setTitle("您对课程满意吗？期待您的评价～", 16);
            showCloseIcon();
        }else{
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // On the answer detail screen the rating bar and label become INVISIBLE rather than GONE,
        // so they still take up their space in the layout.
        if(hostContext instanceof AnswerDetailAty) {
            mRatingBar.setVisibility(View.INVISIBLE);
            mRatingTv.setVisibility(View.INVISIBLE);
            mEditText.setHint("说说您的学习心得和对问题的评价~");
        };


        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchOutsideBlocked(true);
        setCancelable(true);
        setButtonTexts("", "发布");
        setAnimationStyle(-1);
        mEditText.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is compared to whole numbers exactly, so only whole-star values set a
                // label; a value such as 3.5 leaves the previous text in place.
                if (rating == 1) {
                    mRatingTv.setText("非常差");
                } else if (rating == 2) {
                    mRatingTv.setText("差");
                } else if (rating == 3) {
                    mRatingTv.setText("一般");
                } else if (rating == 4) {
                    mRatingTv.setText("好");
                } else if (rating == 5) {
                    mRatingTv.setText("非常好");
                }
            }
        });

        // Converts dp to pixels using the display density and truncates the result. For example,
        // at density 2.0, 10 dp gives 20 px and 20 dp gives 40 px.
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, hostContext.getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, hostContext.getResources().getDisplayMetrics());
        if (!showRating) {
            getContentContainer().setPadding(padding, 0, padding, 0);
            // The cast requires the rating bar's parent to be a RelativeLayout; in the full-width
            // layout the bar is pushed 120 dp from the left.
            RelativeLayout.LayoutParams ratingBarParams= (RelativeLayout.LayoutParams) mRatingBar.getLayoutParams();
            ratingBarParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    120, hostContext.getResources().getDisplayMetrics());
            mRatingBar.setLayoutParams(ratingBarParams);
        }
        ((LinearLayout) getContentContainer().getParent()).setPadding(0, 0, 0, topMargin);


        // bottomLayout is inherited from NoticePopup; its LinearLayout params get the same 10 dp
        // top margin.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParam.topMargin = topMargin;
        bottomLayout.setLayoutParams(layoutParam);

        // Fixes the third button at 67 by 35 dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getThirdButton().getLayoutParams();
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                67, hostContext.getResources().getDisplayMetrics());
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                35, hostContext.getResources().getDisplayMetrics());
        getThirdButton().setLayoutParams(params);
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) this.hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is active for input; the keyboard
        // is then hidden using the text box's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * The zero-delay post still runs after the current message on the calling thread's Looper, so
     * the caller needs a Looper thread. toggleSoftInput flips the keyboard state, so it hides a
     * keyboard that is already shown.
     */
    public void showKeyboardDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) CommentPopWindow.this.mEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0L);
    }

    /*重置popupwindow弹窗中输入信息*/
    public void resetInput() {
        mEditText.setText("");
        // Setting the rating to 5 also fires the rating listener, which resets the label to the
        // five-star text.
        mRatingBar.setRating(5.0f);
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The rating arrives as String.valueOf of a float; four stars, for example, gives "4.0".
     */
    public interface OnPublishListener {
        void onPublish(String content, String rating);
    }

    /**
     * @description: 根据对话框设计来设置对应评论按钮和编辑框
     */
    public void showPublishOnly(){
        // Routes the publish button through this popup's onClick, which handles it the same way as
        // the third button, and then hides the third button.
        mPublishBtn.setVisibility(View.VISIBLE);
        mPublishBtn.setOnClickListener(this);
        getThirdButton().setVisibility(View.GONE);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);

    }

    public void setOnPublishListener(OnPublishListener publishListener) {
        this.publishListener = publishListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_third:
            case R.id.b_publish:
                if (publishListener != null) {
                    // Example: text "  good  " with four stars gives onPublish("good", "4.0").
                    // With no listener set, the tap does nothing.
                    publishListener.onPublish(mEditText.getText().toString().trim(), String.valueOf(mRatingBar.getRating()));
                }
                break;
            default:
                super.onClick(v);
                break;
        }

    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Focus is requested after the popup is shown so that the text box receives input.
        mEditText.requestFocus();
    }
}

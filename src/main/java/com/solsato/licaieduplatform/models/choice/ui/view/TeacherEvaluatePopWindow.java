/*
 * Shows a rating dialog for a tutor inside the inherited popup: a star bar with a word label, a
 * comment box capped at 200 characters with a live counter, and a publish action. initView
 * inflates the layout, binds the views, wires the text and rating listeners, then adjusts the
 * spacing around the inherited bottom button row. A publish click first checks that a star is
 * chosen, then hands the trimmed comment and the rating as text to OnPublishListener. reset()
 * clears the input and closes the popup, and dismiss() hides the soft keyboard before closing.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;

/**
 * 描述：导师评价弹框
 */
public class TeacherEvaluatePopWindow extends NoticePopup {
    private Context context;
    @BindView(R.id.rb_evaluate)
    RatingBar mRatingBar;//评价星级
    @BindView(R.id.tv_rating_count)
    TextView mRatingTv;
    @BindView(R.id.et_content)
    EditText mEditText;//评论输入框
    @BindView(R.id.d_ok)
    Button mPublishBtn;//发布按钮
    @BindView(R.id.tv_reply_count)
    TextView replyCountTxt;

    public TeacherEvaluatePopWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with contentContainer as parent but not attached, so the root gets that
        // container's layout params without being added to it here.
        View root = LayoutInflater.from(context).inflate(R.layout.teacher_rating_layout,contentContainer,false);
        setCustomView(root);
        ButterKnife.bind(this,root);
        showCloseIcon();
        mEditText.setHint("请输入您宝贵的意见与建议…");
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchOutsideBlocked(true);
        setCancelable(true);
        setButtonTexts("","发布");
        setAnimationStyle(-1);

        mEditText.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        // beforeTextChanged stores the text before each edit so afterTextChanged can undo an edit
        // that goes past 200 characters. For example, pasting 10 characters into 195 gives 205,
        // and the text reverts to the stored 195. That setText runs the watcher again, and its
        // else branch then shows "195/200".
        mEditText.addTextChangedListener(new TextWatcher() {
            String lastText;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 200) {
                    mEditText.setText(lastText);
                    ToastUtils.showToast(context, "最多只能输入200个字~", Toast.LENGTH_SHORT);
                }else {
                    replyCountTxt.setText(s.length() + "/200");
                }
            }
        });
        mRatingBar.setRating(0.0f);
        mRatingTv.setText("");
        replyCountTxt.setText("0/200");
        // Both stock buttons are hidden but still keep their place in the layout.
        getFirstButton().setVisibility(View.INVISIBLE);
        getSecondButton().setVisibility(View.INVISIBLE);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only whole values from 1 to 5 get a label. Any other rating, such as 0, leaves
                // the label as it was, which is why reset() clears it separately.
                if (rating == 1.0) {
                    mRatingTv.setText("很糟糕");
                } else if(rating == 2.0){
                    mRatingTv.setText("不满意");
                }else if(rating == 3.0){
                    mRatingTv.setText("一般般");
                }else if(rating == 4.0){
                    mRatingTv.setText("满意");
                }else if(rating == 5.0){
                    mRatingTv.setText("太赞了");
                }
            }
        });

        // 10dp in pixels, used for both gaps below; at density 3.0 this is 30.
        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        //设置按钮到内容的间距
        LinearLayout contentWrapLayout = (LinearLayout) getContentContainer().getParent();
        // The cast above requires the content container's parent to be a LinearLayout; any other
        // parent throws ClassCastException.
        contentWrapLayout.setPadding(0, 0, 0, paddingTop);
        //设置按钮到编辑框的间距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.topMargin = paddingTop;
        bottomLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while mEditText is still in the window,
        // so its window token is still set.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
        }
        super.dismiss();
    }

    /**
     * Clearing the text also runs the watcher, which sets the counter back to "0/200".
     */
    public void reset() {
        mEditText.setText("");
        mRatingBar.setRating(0);
        mRatingTv.setText("");

        if (isShowing())
            dismiss();
    }

    private OnPublishListener publishListener;

    public void setOnPublishListener(OnPublishListener publishListener) {
        this.publishListener = publishListener;
    }

    public interface OnPublishListener {
        void onPublish(String content,String rating);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup's publish button and the layout's d_ok button both publish.
            case R.id.btn_third:
            case R.id.d_ok:
                // A rating of 0 means no star was chosen, so the user is prompted and nothing is
                // published.
                if (mRatingBar.getRating() == 0){
                    ToastUtils.showToast(context,"请您进行评价",Toast.LENGTH_SHORT);
                    return;
                }
                if (publishListener != null) {
                    String content = mEditText.getText().toString().trim();
                    // The float is sent as text, so 4 stars gives "4.0". The comment may be empty
                    // after trim. Publishing neither clears nor closes the popup here.
                    String rating = String.valueOf(mRatingBar.getRating());
                    publishListener.onPublish(content,rating);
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
        // Focus moves to the comment box each time the popup is shown at a location.
        mEditText.requestFocus();
    }

}

/*
 * Shows a verification code as a row of character slots fed by one EditText with its cursor
 * hidden. Each character typed into the EditText is moved by the text watcher into the first empty
 * slot, and the EditText is cleared again; the delete key clears the last filled slot instead. The
 * slot after the last filled one gets the first-item background, size and a 2dp top margin, while
 * the other slots use the normal item style, so this marking moves forward on input and back on
 * delete. Callers read the code with getInputContent or isComplete, get notified of each change
 * through InputCompleteListener, and can rebuild the slots with setEtNumber.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

/**
 * 验证码输入框
 */

public class VerificationCodeView extends RelativeLayout {

    /**
     * Holds the slot TextViews in index order and receives the divider drawable.
     */
    private LinearLayout codeContainer;
    private EditText codeEditText;
    private InputCompleteListener inputCompleteListener;
    /**
     * One TextView per code character, index 0 first; replaced by setupViews whenever the slots
     * are rebuilt.
     */
    private TextView[] codeViews;
    /**
     * errorBackground has no attribute and always comes from the verify_code_item_error drawable
     * in init.
     */
    private Drawable dividerDrawable, firstItemBackground, itemBackground, errorBackground;

    private float textSize;
    private int codeLength, textColor, firstItemWidth, firstItemHeight, itemWidth, itemHeight;

    /**
     * Kept as a field so setEtNumber can remove this same watcher before initViews adds it again.
     */
    private CodeTextWatcher textWatcher = new CodeTextWatcher();

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_verification_code, this);
        codeContainer = (LinearLayout) findViewById(R.id.container);
        codeEditText = (EditText) findViewById(R.id.et_code);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0);

        //按属性在 styleable 中的序号读取
        codeLength = array.getInteger(7, 1);
        // The fallbacks given to getDimensionPixelSize are raw pixels, not dp; the text size
        // fallback is 16sp converted to pixels.
        itemWidth = array.getDimensionPixelSize(10, 38);
        itemHeight = array.getDimensionPixelSize(6, 44);
        firstItemHeight = array.getDimensionPixelSize(3, 44);
        firstItemWidth = array.getDimensionPixelSize(4, 38);
        dividerDrawable = array.getDrawable(5);
        textSize = array.getDimensionPixelSize(9, (int) spToPx(16, context));
        textColor = array.getColor(8, Color.BLACK);
        firstItemBackground = array.getDrawable(1);
        itemBackground = array.getDrawable(2);
        array.recycle();
        // Unset drawable attributes fall back to the app's verify_code drawables, so every
        // background is non-null before the slots are built.
        if (dividerDrawable == null) {
            dividerDrawable = context.getResources().getDrawable(
                    R.drawable.verify_code_divider);
        }
        if (firstItemBackground == null) {
            firstItemBackground = context.getResources().getDrawable(R.drawable.verify_code_item_first);
        }
        if (itemBackground == null) {
            itemBackground = context.getResources().getDrawable(R.drawable.verify_code_item_normal);
        }
        if (errorBackground == null) {
            errorBackground = context.getResources().getDrawable(R.drawable.verify_code_item_error);
        }
        initViews();

    }


    private void addViews(TextView[] codeViews) {
        for (TextView textView : codeViews) {
            codeContainer.addView(textView);
        }
    }

    /**
     * Caps the EditText at etNumber characters and creates etNumber unattached slot views. Slot 0
     * gets the first-item background, a size of this.firstItemWidth by firstItemHeight and a 2dp
     * top margin; every other slot gets the item background and size with no top margin.
     */
    private void setupViews(Context context,
                            int etNumber,
                            int firstItemWidth,
                            int itemWidth,
                            int itemHeight,
                            int firstItemHeight,
                            Drawable dividerDrawable,
                            float textSize,
                            int textColor) {
        // Characters are displayed in the slots rather than in the EditText, so its cursor is
        // hidden.
        codeEditText.setCursorVisible(false);
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        if (dividerDrawable != null) {
            dividerDrawable.setBounds(
                    0,
                    0,
                    dividerDrawable.getMinimumWidth(),
                    dividerDrawable.getMinimumHeight());
            codeContainer.setDividerDrawable(dividerDrawable);
        }
        codeViews = new TextView[etNumber];
        for (int i = 0; i < codeViews.length; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);

            LinearLayout.LayoutParams layoutParams = null;
            if (i == 0) {
                textView.setBackgroundDrawable(firstItemBackground);

                layoutParams = new LinearLayout.LayoutParams(this.firstItemWidth, firstItemHeight);
                layoutParams.topMargin = (int) dpToPx(2.0F, getContext());
            } else {
                textView.setBackgroundDrawable(itemBackground);
                layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                layoutParams.topMargin = (int) dpToPx(0f, getContext());
            }

            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            // Slots cannot take focus, so focus and key events stay with the EditText.
            textView.setFocusable(false);
            codeViews[i] = textView;
        }
    }

    /**
     * Order matters: codeViews must be filled before addViews attaches the slots, and
     * bindListeners then attaches the watcher and the key listener for this build.
     */
    private void initViews() {
        setupViews(
                getContext(),
                codeLength,
                itemWidth,
                itemWidth,
                itemHeight,
                firstItemHeight,
                dividerDrawable,
                textSize,
                textColor);
        addViews(codeViews);
        bindListeners();
    }

    /**
     * Scans from the last slot backwards and clears the first non-empty one it finds, gives it the
     * first-item style, and returns the slot after it, if any, to the normal style. Example:
     * codeLength 4 with "12" entered clears slot 1, marks it, and returns slot 2 to normal. The
     * listener is notified after a clear; when every slot is empty nothing changes.
     */
    private void deleteLast() {
        //向前遍历
        for (int i = codeViews.length - 1; i >= 0; i--) {
            TextView textView = codeViews[i];
            String text = textView.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                textView.setText("");
                textView.setBackgroundDrawable(firstItemBackground);
                //获取布局
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.height = firstItemHeight;
                layoutParams.width = firstItemWidth;
                layoutParams.topMargin = (int) dpToPx(2.0F, getContext());
                textView.setLayoutParams(layoutParams);
                // The last slot has no following slot to reset.
                if (i < codeLength - 1) {
                    codeViews[i + 1].setBackgroundDrawable(itemBackground);
                    LinearLayout.LayoutParams nextLayoutParams = (LinearLayout.LayoutParams) codeViews[i + 1].getLayoutParams();
                    nextLayoutParams.height = itemHeight;
                    nextLayoutParams.width = itemWidth;
                    nextLayoutParams.topMargin = (int) dpToPx(0f, getContext());
                    codeViews[i + 1].setLayoutParams(nextLayoutParams);
                }
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete();
                }
                break;
            }
        }
    }

    private void bindListeners() {
        codeEditText.addTextChangedListener(textWatcher);
        codeEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN is handled, so one key press deletes one character; returning
                // true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLast();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 从前往后遍历，找到第一个空的位置显示
     */
    private void setText(String text) {
        // Example: codeLength 4 with slots 0 and 1 filled puts the character in slot 2 with the
        // normal style and then marks slot 3; when every slot is already filled, the character is
        // dropped.
        for (int i = 0; i < codeViews.length; i++) {
            TextView textView = codeViews[i];
            String codeText = textView.getText().toString().trim();
            if (TextUtils.isEmpty(codeText)) {
                textView.setText(text);
                // Restores the normal text color, which setErrorStyle replaces with white.
                textView.setTextColor(textColor);
                //获取布局
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.height = itemHeight;
                layoutParams.width = itemWidth;
                layoutParams.topMargin = (int) dpToPx(0f, getContext());
                textView.setLayoutParams(layoutParams);
                // The listener fires after every character, not only when all slots are full;
                // isComplete tells the full case apart.
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete();
                }
                textView.setBackgroundDrawable(itemBackground);
                if (i < codeLength - 1) {
                    codeViews[i + 1].setBackgroundDrawable(firstItemBackground);
                    LinearLayout.LayoutParams nextLayoutParams = (LinearLayout.LayoutParams) codeViews[i + 1].getLayoutParams();
                    nextLayoutParams.height = firstItemHeight;
                    nextLayoutParams.width = firstItemWidth;
                    nextLayoutParams.topMargin = (int) dpToPx(2.0F, getContext());
                    codeViews[i + 1].setLayoutParams(nextLayoutParams);
                }
                break;
            }
        }
    }

    /**
     * An AT_MOST height, as a parent gives for wrap_content, is replaced by an exact 50dp; EXACTLY
     * and UNSPECIFIED heights pass through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            int px50 = (int) dpToPx(50, getContext());
            super.onMeasure(
                    widthMeasureSpec, MeasureSpec.makeMeasureSpec(px50, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // split("") breaks the text into one-character strings, so multi-character input such
            // as a paste is spread over consecutive empty slots.
            String[] chars = text.split("");
            for (int i = 0; i < chars.length; i++) {
                if (i <= codeLength) {
                    setText(chars[i]);
                    // Clearing the EditText runs afterTextChanged again with empty text, which
                    // returns at the isEmpty check; chars is already built, so this loop still
                    // finishes.
                    codeEditText.setText("");
                }
            }
        }
    }

    public interface InputCompleteListener {
        void onInputComplete();
    }

    public float dpToPx(float val, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, context.getResources().getDisplayMetrics());
    }

    public float spToPx(float val, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, val, context.getResources().getDisplayMetrics());
    }

    public EditText getEditText() {
        return codeEditText;
    }

    public int getEtNumber() {
        return codeLength;
    }

    /**
     * Joins the trimmed text of every slot in order; empty slots add nothing.
     */
    public String getInputContent() {
        StringBuffer content = new StringBuffer();
        for (TextView textView : codeViews) {
            String text = textView.getText().toString().trim();
            content.append(text);
        }
        return content.toString();
    }

    public void getfocus() {
        codeEditText.requestFocus();
    }

    /**
     * Example: codeLength 6 with four slots filled gives a length of 4, so the result is false.
     */
    public boolean isComplete() {
        return getInputContent().length() == codeLength;
    }

    /**
     * Gives every slot the error background and white text and resets each height to itemHeight,
     * leaving widths and margins as they are; a later setText restores textColor and the item
     * background on the slot it fills.
     */
    public void setErrorStyle() {
        for (int i = 0; i < codeViews.length; i++) {
            TextView textView = codeViews[i];
            textView.setBackgroundDrawable(errorBackground);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height = itemHeight;
            textView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Rebuilds for a new length: the watcher is removed first because initViews adds it again, and
     * removeAllViews drops the old slots before new empty ones are attached, so entered characters
     * are lost.
     */
    public void setEtNumber(int etNumber) {
        this.codeLength = etNumber;
        codeEditText.removeTextChangedListener(textWatcher);
        codeContainer.removeAllViews();
        initViews();
    }

    public void setInputCompleteListener(
            InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}

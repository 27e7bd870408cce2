/*
 * An EditText that shows a clear icon in its right-hand compound slot only while it has focus and
 * holds text. Touching that icon area clears the text and error and sends a SearchAty.CLEAR_ACTION
 * broadcast. The view registers itself as its own touch listener, focus listener and text watcher.
 * Its overridden setters store outside listeners instead of replacing it, and the own handlers
 * forward to those stored listeners. An optional styled attribute swaps the cursor drawable.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.activity.SearchAty;

import java.lang.reflect.Field;

public class ClearableEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * Either the right compound drawable given in XML or the default delete drawable; its visible
     * flag tells onTouch whether the icon is currently shown.
     */
    private Drawable clearIcon;
    private Context context;
    private View.OnFocusChangeListener focusChangeListener;
    private View.OnTouchListener touchListener;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyCursorStyle(context, attrs);
    }

    private void initView(Context context) {
        this.context = context;
        // Index 2 of getCompoundDrawables is the right-hand slot, so an icon supplied in layout
        // XML wins over the default.
        this.clearIcon = getCompoundDrawables()[2];
        if (this.clearIcon == null) {
            this.clearIcon = getResources().getDrawable(R.drawable.et_search_delete);
        }
        Drawable drawable = this.clearIcon;
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // icon would have no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicHeight(), this.clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // super is called because this class's own setters only store an outside listener; routing
        // through them would never register the view itself.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void applyCursorStyle(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
        // Index 0 is the first attribute of the ClearableEditText styleable; a result of 0 means
        // the attribute was not set, and the cursor is left alone.
        int resourceId = typedArray.getResourceId(0, 0);
        if (resourceId != 0) {
            try {
                // Replace the cursor drawable through the hidden TextView field
                Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorDrawableRes.setAccessible(true);
                cursorDrawableRes.set(this, Integer.valueOf(resourceId));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        // The TypedArray is recycled on every path, including after a reflection failure.
        typedArray.recycle();
    }

    private void setClearIconVisible(boolean visible) {
        // Setting the drawable's visible flag matters because onTouch checks isVisible, not the
        // compound slot, before treating a touch as a clear.
        this.clearIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? this.clearIcon : null, compoundDrawables[3]);
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus shows the icon only when there is text; losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        // The outside listener runs after the icon update, so it sees the icon state already
        // settled.
        View.OnFocusChangeListener onFocusChangeListener = this.focusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while unfocused, such as a programmatic setText, leave the icon hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // The hit area is the strip one icon wide left of the right padding; for example, with
        // width 600, right padding 20 and a 40-wide icon, x must exceed 540.
        if (this.clearIcon.isVisible() && x > (getWidth() - getPaddingRight()) - this.clearIcon.getIntrinsicWidth()) {
            // Every touch inside the icon area returns true, so the outer
            // touch listener never sees it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Clearing happens only on ACTION_UP, so a down or move inside the area is
                // consumed without erasing anything.
                setError(null);
                // setText("") fires onTextChanged with empty text, which hides the icon again
                // while focused.
                setText("");
                this.context.sendBroadcast(new Intent(SearchAty.CLEAR_ACTION));
            }
            return true;
        } else if (this.touchListener != null && this.touchListener.onTouch(v, event)) {
            return true;
        } else {
            return false;
        }
    }

    @Override // android.view.View
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener;
    }

    @Override // android.view.View
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    /**
     * Replaces the clear icon at runtime, sizing it to its intrinsic width and height and showing
     * it only if the field is focused and non-empty.
     */
    public void setmClearTextIcon(Drawable drawable) {
        this.clearIcon = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setClearIconVisible(isFocused() && getText().length() > 0);
    }
}

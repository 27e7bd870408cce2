/*
 * Connects TeacherEvaluatePopWindow's @BindView fields to views found in an inflated layout, and
 * clears those fields again on unbind.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class TeacherEvaluatePopWindow_ViewBinding implements Unbinder {
    private TeacherEvaluatePopWindow target;

    /**
     * Looks up each id under source and casts it to the field's type. A missing id or a wrong type
     * throws at once, with the field name in the message, so all five fields are set whenever
     * construction succeeds.
     */
    @UiThread
    public TeacherEvaluatePopWindow_ViewBinding(TeacherEvaluatePopWindow target, View source) {
        this.target = target;

        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_evaluate, "field 'mRatingBar'", RatingBar.class);
        target.mRatingTv = Utils.findRequiredViewAsType(source, R.id.tv_rating_count, "field 'mRatingTv'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
        target.mPublishBtn = Utils.findRequiredViewAsType(source, R.id.d_ok, "field 'mPublishBtn'", Button.class);
        target.replyCountTxt = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'replyCountTxt'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherEvaluatePopWindow target = this.target;
        // A second unbind() throws instead of doing nothing, because target is cleared before the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRatingBar = null;
        target.mRatingTv = null;
        target.mEditText = null;
        target.mPublishBtn = null;
        target.replyCountTxt = null;
    }
}

/*
 * Fills the three radio fields of a FeedBackAty.SelectTagDialog from an inflated view, then clears
 * them again on unbind. The constructor looks up each view by id and expected type and fails if
 * any is missing, so the layout must contain all three ids.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class FeedBackAty$SelectTagDialog_ViewBinding implements Unbinder {
    private FeedBackAty.SelectTagDialog target;

    @UiThread
    public FeedBackAty$SelectTagDialog_ViewBinding(FeedBackAty.SelectTagDialog target, View source) {
        this.target = target;

        target.tagRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_feedback_tag, "field 'tagRadioGroup'", RadioGroup.class);
        target.tag1RadioBtn = Utils.findRequiredViewAsType(source, R.id.btn_feedback_tag1, "field 'tag1RadioBtn'", RadioButton.class);
        target.tag2RadioBtn = Utils.findRequiredViewAsType(source, R.id.btn_feedback_tag2, "field 'tag2RadioBtn'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackAty.SelectTagDialog target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagRadioGroup = null;
        target.tag1RadioBtn = null;
        target.tag2RadioBtn = null;
    }
}

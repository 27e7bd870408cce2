/*
 * Connects FindAccountAty's annotated fields and its onClick handler to the views of an inflated
 * layout, in the form ButterKnife generates. The constructor looks up each id in source and
 * assigns the view to the target's field. For the four clickable views it also keeps a reference
 * and installs a debouncing listener that forwards to target.onClick. unbind reverses all of this,
 * clearing the fields, removing the listeners and dropping the stored views, and it may run only
 * once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solsato.licaieduplatform.R;

public class FindAccountAty_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; a null value marks the bindings as released.
     */
    private FindAccountAty target;
    /**
     * The clickable views are kept here so unbind can still remove their listeners after the
     * target's fields are nulled.
     */
    private View viewImageView;
    private View viewNextTv;
    private View viewBackTv;
    private View viewIdCardstateImg;

    @UiThread
    public FindAccountAty_ViewBinding(FindAccountAty target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is absent or the
        // view has the wrong type, so the layout and the fields must stay in step.
        target.idCardEt = Utils.findRequiredViewAsType(source, R.id.find_account_idcard, "field 'idCardEt'", EditText.class);
        target.idCardImageView = Utils.findRequiredViewAsType(source, R.id.idCardImageView, "field 'idCardImageView'", ImageView.class);
        target.idCardLineTv = Utils.findRequiredViewAsType(source, R.id.find_account_line, "field 'idCardLineTv'", TextView.class);
        target.idCardErrorTv = Utils.findRequiredViewAsType(source, R.id.find_account_error, "field 'idCardErrorTv'", TextView.class);
        target.vertificationEt = Utils.findRequiredViewAsType(source, R.id.find_account_vertification, "field 'vertificationEt'", EditText.class);
        // Clickable views are found untyped first and then cast, so the same View can carry both
        // the field and the click listener.
        View view = Utils.findRequiredView(source, R.id.find_account_image, "field 'imageView' and method 'onClick'");
        target.imageView = Utils.castView(view, R.id.find_account_image, "field 'imageView'", ImageView.class);
        viewImageView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap on a
        // button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.codeImageView = Utils.findRequiredViewAsType(source, R.id.codeImageView_2, "field 'codeImageView'", ImageView.class);
        target.codeLineTv = Utils.findRequiredViewAsType(source, R.id.find_account_code_line, "field 'codeLineTv'", TextView.class);
        target.vertificationError = Utils.findRequiredViewAsType(source, R.id.vertificationError, "field 'vertificationError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.find_account_next, "field 'nextTv' and method 'onClick'");
        target.nextTv = Utils.castView(view, R.id.find_account_next, "field 'nextTv'", Button.class);
        viewNextTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.find_account_back, "field 'backTv' and method 'onClick'");
        target.backTv = Utils.castView(view, R.id.find_account_back, "field 'backTv'", TextView.class);
        viewBackTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tip1LLyt is bound as a field only and gets no listener.
        target.tip1LLyt = Utils.findRequiredViewAsType(source, R.id.findpwd_tip1_lLyt, "field 'tip1LLyt'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.idCardstateImg, "field 'idCardstateImg' and method 'onClick'");
        target.idCardstateImg = Utils.castView(view, R.id.idCardstateImg, "field 'idCardstateImg'", ImageView.class);
        viewIdCardstateImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindAccountAty target = this.target;
        // A second unbind throws IllegalStateException instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views after unbinding.
        target.idCardEt = null;
        target.idCardImageView = null;
        target.idCardLineTv = null;
        target.idCardErrorTv = null;
        target.vertificationEt = null;
        target.imageView = null;
        target.codeImageView = null;
        target.codeLineTv = null;
        target.vertificationError = null;
        target.nextTv = null;
        target.backTv = null;
        target.tip1LLyt = null;
        target.idCardstateImg = null;

        // Removing each listener breaks the link from the view back to this binding and its
        // target.
        viewImageView.setOnClickListener(null);
        viewImageView = null;
        viewNextTv.setOnClickListener(null);
        viewNextTv = null;
        viewBackTv.setOnClickListener(null);
        viewBackTv = null;
        viewIdCardstateImg.setOnClickListener(null);
        viewIdCardstateImg = null;
    }
}

/*
 * ButterKnife binding for QueAnswerManageAty. The constructor finds the list and empty-state views
 * in the source and assigns them to the activity, throwing if either id is missing. unbind nulls
 * both fields and may run only once; a second call throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class QueAnswerManageAty_ViewBinding implements Unbinder {
    private QueAnswerManageAty target;

    @UiThread
    public QueAnswerManageAty_ViewBinding(QueAnswerManageAty target, View source) {
        this.target = target;

        target.list_qanda = Utils.findRequiredViewAsType(source, R.id.list_qanda, "field 'list_qanda'", ListView.class);
        target.lLyt_shopcart_empty = Utils.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        QueAnswerManageAty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.list_qanda = null;
        target.lLyt_shopcart_empty = null;
    }
}

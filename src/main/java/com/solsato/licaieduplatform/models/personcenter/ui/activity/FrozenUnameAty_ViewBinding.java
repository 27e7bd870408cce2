/*
 * Binds FrozenUnameAty for ButterKnife. The constructor stores the name field and the next button
 * in the activity and sends clicks on the next button and on nav_call to the activity's onClick.
 * unbind clears these bindings and throws on a second call.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class FrozenUnameAty_ViewBinding implements Unbinder {
    private FrozenUnameAty target;

    /**
     * nav_call has no field on the activity, so only its view is kept here, letting unbind remove
     * its listener.
     */
    private View navCallView;
    private View accountFindNextView;

    @UiThread
    public FrozenUnameAty_ViewBinding(final FrozenUnameAty target, View source) {
        this.target = target;

        View view;
        target.etAccountFindModifyUname = Utils.findRequiredViewAsType(source, R.id.et_account_find_modify_uname, "field 'etAccountFindModifyUname'", EditText.class);
        view = Utils.findRequiredView(source,R.id.account_find_next,"field 'accountFindNext' and method 'onClick'");
        target.accountFindNext = Utils.castView(view,R.id.account_find_next,"field 'accountFindNext'",TextView.class);
        accountFindNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout must contain nav_call, or findRequiredView throws while binding.
        view = Utils.findRequiredView(source,R.id.nav_call,"method 'onClick'");
        navCallView = view;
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
        FrozenUnameAty target = this.target;
        // A repeated unbind throws, because the first call set target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }else {
            this.target = null;
            target.etAccountFindModifyUname = null;
            target.accountFindNext = null;

            accountFindNextView.setOnClickListener(null);
            accountFindNextView = null;
            navCallView.setOnClickListener(null);
            navCallView = null;
        }
    }
}

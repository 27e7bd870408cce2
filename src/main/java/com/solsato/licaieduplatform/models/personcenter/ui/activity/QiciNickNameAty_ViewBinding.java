/*
 * Binds the nickname field and the commit button of QiciNickNameAty from a root view and sends
 * commit clicks to its onClick. unbind clears both fields and the listener, and throws if called a
 * second time.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class QiciNickNameAty_ViewBinding implements Unbinder {
    private QiciNickNameAty target;
    private View commitView;

    @UiThread
    public QiciNickNameAty_ViewBinding(final QiciNickNameAty target, View source) {
        this.target = target;
        // One required lookup serves both the field and the click target; castView then checks
        // that the view is a Button.
        View view = Utils.findRequiredView(source, R.id.nickname_commit, "field 'nicknameCommit' and method 'onClick'");
        target.nicknameCommit = Utils.castView(view, R.id.nickname_commit, "field 'nicknameCommit'", Button.class);
        // Held so unbind can detach the listener.
        this.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.newNickName = Utils.findRequiredViewAsType(source, R.id.new_nick_name, "field 'newNickName'", EditText.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        QiciNickNameAty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;
        target.nicknameCommit = null;
        target.newNickName = null;
        this.commitView.setOnClickListener(null);
        this.commitView = null;
    }
}

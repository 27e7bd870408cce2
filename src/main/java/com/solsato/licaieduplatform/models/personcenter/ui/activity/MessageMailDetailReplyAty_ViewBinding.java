/*
 * Finds the reply screen's text box and character counter in the root view and stores them in the
 * activity. unbind clears both fields and throws if called a second time. No click listeners are
 * bound here; the send button is wired in the activity itself.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class MessageMailDetailReplyAty_ViewBinding implements Unbinder {
    private MessageMailDetailReplyAty target;

    @UiThread
    public MessageMailDetailReplyAty_ViewBinding(MessageMailDetailReplyAty target, View source) {
        this.target = target;

        // Both views are required, so a layout without either id makes the binding fail.
        target.replyContentTxt = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'replyContentTxt'", EditText.class);
        target.replyCountTxt = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'replyCountTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageMailDetailReplyAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replyContentTxt = null;
        target.replyCountTxt = null;
    }
}

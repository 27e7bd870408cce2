/*
 * Looks up the popup's title text, image and clickable layout in the inflated content view and
 * stores them on the popup's bound fields; unbind clears them. The lookups fail when an id is
 * missing from the view or has the wrong type.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class MessagePushPopWindow_ViewBinding implements Unbinder {
    private MessagePushPopWindow target;

    @UiThread
    public MessagePushPopWindow_ViewBinding(MessagePushPopWindow target, View source) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_pushtitle, "field 'titleTv'", TextView.class);
        target.urlImg = Utils.findRequiredViewAsType(source, R.id.img_pushImg, "field 'urlImg'", ImageView.class);
        target.pushLayout = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'pushLayout'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MessagePushPopWindow target = this.target;
        // Calling unbind twice throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes this binding's state read as released before the popup's
        // fields are nulled.
        this.target = null;
        target.titleTv = null;
        target.urlImg = null;
        target.pushLayout = null;
    }
}

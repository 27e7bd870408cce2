/*
 * Binds CommentPopWindow's rating bar, rating label, comment box and publish button to views found
 * by id under the given root, and clears them again. Each lookup throws an exception naming the
 * field if the view is missing or of the wrong type. unbind nulls the stored target before
 * clearing the four fields, so a second call throws IllegalStateException.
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

public class CommentPopWindow_ViewBinding implements Unbinder {

    private CommentPopWindow target;

    @UiThread
    public CommentPopWindow_ViewBinding(CommentPopWindow target, View source) {
        this.target = target;

        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
        target.mRatingTv = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRatingTv'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEditText'", EditText.class);
        target.mPublishBtn = Utils.findRequiredViewAsType(source, R.id.b_publish, "field 'mPublishBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRatingBar = null;
        target.mRatingTv = null;
        target.mEditText = null;
        target.mPublishBtn = null;
    }
}

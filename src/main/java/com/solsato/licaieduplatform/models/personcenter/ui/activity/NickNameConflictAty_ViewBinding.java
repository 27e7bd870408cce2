/*
 * Wires NickNameConflictAty to its layout. The constructor looks up three required views under the
 * source root and stores them in the activity's fields. It also forwards clicks on the commit
 * button to the activity's onClick. unbind reverses all of this once; after that the binding
 * cannot be used again.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class NickNameConflictAty_ViewBinding implements Unbinder {
	private NickNameConflictAty target;
	/**
	 * Kept apart from the activity field so unbind can still remove the listener after that field
	 * has been nulled.
	 */
	private View nicknameCommitView;

	@UiThread
	public NickNameConflictAty_ViewBinding(final NickNameConflictAty target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.nick_name_commit, "field 'nicknameCommit' and method 'onClick'");
		target.nicknameCommit = Utils.castView(view, R.id.nick_name_commit, "field 'nicknameCommit'", Button.class);
		nicknameCommitView = view;
		// DebouncingOnClickListener drops rapid repeat taps before forwarding, so one burst of
		// taps sends one login request.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.newNickName = Utils.findRequiredViewAsType(source, R.id.new_nick_name, "field 'newNickName'", EditText.class);
		target.nick_name_special_txt = Utils.findRequiredViewAsType(source, R.id.nick_name_special_txt, "field 'nick_name_special_txt'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NickNameConflictAty target = this.target;
		if (target == null) {
			// A second unbind throws, because the first call cleared target.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.nicknameCommit = null;
		target.newNickName = null;
		target.nick_name_special_txt = null;

		// The anonymous listener captures target, so removing it drops the view's last path back
		// to the activity.
		nicknameCommitView.setOnClickListener(null);
		nicknameCommitView = null;
	}
}

/*
 * Binds OrderListAty's single list view from the source root into list_face and clears it on
 * unbind. Calling unbind a second time throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderListAty_ViewBinding implements Unbinder {
	private OrderListAty target;

	@UiThread
	public OrderListAty_ViewBinding(OrderListAty target, View source) {
		this.target = target;

		// Fails at bind time if R.id.mylist is missing or is not a PullToRefreshListView.
		target.list_face = Utils.findRequiredViewAsType(source, R.id.mylist, "field 'list_face'", PullToRefreshListView
				.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderListAty target = this.target;
		// A null target means unbind already ran once.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.list_face = null;
	}
}

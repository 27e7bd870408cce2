/*
 * Binding class for BookPostDialog: the constructor looks up a required TextView by the nameView_2
 * id under the source view, and the lookup throws if that view is absent or of another type.
 * unbind throws IllegalStateException when no target is held.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solsato.licaieduplatform.R;

public class BookPostDialog_ViewBinding implements Unbinder {

    private BookPostDialog target;

    @UiThread
    public BookPostDialog_ViewBinding(BookPostDialog dialog, View source) {
        TextView nameView = Utils.findRequiredViewAsType(source, R.id.nameView_2, "field 'mNameTv'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}

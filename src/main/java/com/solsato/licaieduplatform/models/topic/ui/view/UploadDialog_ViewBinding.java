/*
 * Binding class for an UploadDialog target that looks up its upload image in the given source
 * view.
 */
package com.solsato.licaieduplatform.models.topic.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class UploadDialog_ViewBinding implements Unbinder {
  private UploadDialog target;

  @UiThread
  public UploadDialog_ViewBinding(UploadDialog target, View source) {
    // findRequiredViewAsType throws when upload_img is absent or not an ImageView, naming the
    // uploadImg field in the message.
    Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'uploadImg'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}

/*
 * Connects CodeCertificateAty's annotated view fields to the views in its layout, and later
 * releases them. The constructor looks up each view by id under the source view and assigns it to
 * the matching activity field. unbind sets each of those fields back to null, and each instance
 * supports only one unbind.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CodeCertificateAty_ViewBinding implements Unbinder {
  private CodeCertificateAty target;

  @UiThread
  public CodeCertificateAty_ViewBinding(CodeCertificateAty target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the requested class, and the
    // quoted field name goes into the error message.
    target.barCodeImg = Utils.findRequiredViewAsType(source, R.id.barCode_img, "field 'barCodeImg'", ImageView.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.qrCode_img, "field 'qrCodeImg'", ImageView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", RelativeLayout.class);
    // emptyLayout is typed as a plain View, so this lookup makes no class check.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.realNameTv = Utils.findRequiredViewAsType(source, R.id.realName_tv, "field 'realNameTv'", TextView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickName_tv, "field 'nickNameTv'", TextView.class);
    target.registerNumTv = Utils.findRequiredViewAsType(source, R.id.registerNum_tv, "field 'registerNumTv'", TextView.class);
    target.certificateInfolLyt = Utils.findRequiredViewAsType(source, R.id.certificateInfo_lyt, "field 'certificateInfolLyt'", LinearLayout.class);
    target.certificateInfogv = Utils.findRequiredViewAsType(source, R.id.certificateInfo_gv, "field 'certificateInfogv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeCertificateAty target = this.target;
    // target is cleared before the fields are, so a second unbind reaches this check and throws
    // instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barCodeImg = null;
    target.qrCodeImg = null;
    target.imgLayout = null;
    target.emptyLayout = null;
    target.headImg = null;
    target.realNameTv = null;
    target.nickNameTv = null;
    target.registerNumTv = null;
    target.certificateInfolLyt = null;
    target.certificateInfogv = null;
  }
}

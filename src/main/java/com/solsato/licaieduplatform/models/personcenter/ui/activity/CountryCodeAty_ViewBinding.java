/*
 * Looks up CountryCodeAty's five view fields by id under the given root view and stores them on
 * the activity; unbind sets them back to null.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.licaieduplatform.models.personcenter.ui.view.SlideBar;

public class CountryCodeAty_ViewBinding implements Unbinder {
  private CountryCodeAty target;

  @UiThread
  public CountryCodeAty_ViewBinding(CountryCodeAty target, View source) {
    this.target = target;

    // Each lookup must succeed; the quoted field name appears in the error when a view is missing
    // or has the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lvCities, "field 'mListView'", ListView.class);
    target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slideBar, "field 'mSlideBar'", SlideBar.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEdit'", ClearableEditText.class);
    target.codeDefaltTv = Utils.findRequiredViewAsType(source, R.id.code_defalt_tv, "field 'codeDefaltTv'", TextView.class);
    target.codeSearchRlyt = Utils.findRequiredViewAsType(source, R.id.code_search_rlyt, "field 'codeSearchRlyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeAty target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSlideBar = null;
    target.mSearchEdit = null;
    target.codeDefaltTv = null;
    target.codeSearchRlyt = null;
  }
}

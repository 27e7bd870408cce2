/*
 * Binds views from a PersonCenterFragment layout to the fragment's fields and sends clicks on four
 * of them to the fragment's onClick. The constructor looks up each view by id in source and casts
 * it to the field's declared type. The four clickable views are also held here so that unbind can
 * detach their listeners. The constructor must run before unbind, and unbind works only once:
 * target is cleared first, so a second call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.UploadingHeadPic;

public class PersonCenterFragment_ViewBinding implements Unbinder {
    private PersonCenterFragment target;
    /**
     * These four fields are the clickable views. Only unbind reads them, to remove the listeners
     * that the constructor set.
     */
    private View view2131298034;
    private View view2131298033;
    private View view2131298286;
    private View view2131298575;

    @UiThread
    public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error thrown when the id is absent. The same view
        // becomes the logininfoRlyt field and also the click source.
        view = Utils.findRequiredView(source, R.id.logininfo_rlyt, "field 'logininfoRlyt' and method 'onClick'");
        target.logininfoRlyt = Utils.castView(view, R.id.logininfo_rlyt, "field 'logininfoRlyt'", RelativeLayout.class);
        view2131298034 = view;
        // DebouncingOnClickListener ignores a click that comes right after another debounced
        // click, so a fast double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that need no click handler are found and cast in one call.
        target.headRlyt = Utils.findRequiredViewAsType(source, R.id.head_rlyt, "field 'headRlyt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onClick'");
        target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", UploadingHeadPic.class);
        view2131298033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txt_person_name = Utils.findRequiredViewAsType(source, R.id.txt_person_name, "field 'txt_person_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.noLogin_tv, "field 'noLoginTv' and method 'onClick'");
        target.noLoginTv = Utils.castView(view, R.id.noLogin_tv, "field 'noLoginTv'", TextView.class);
        view2131298286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.personInfo_tv, "field 'personInfoTv' and method 'onClick'");
        target.personInfoTv = Utils.castView(view, R.id.personInfo_tv, "field 'personInfoTv'", TextView.class);
        view2131298575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scrollLyt = Utils.findRequiredViewAsType(source, R.id.scroll_lyt, "field 'scrollLyt'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonCenterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before touching the fields makes any later unbind fail the null check
        // above.
        this.target = null;

        target.logininfoRlyt = null;
        target.headRlyt = null;
        target.headerImg = null;
        target.txt_person_name = null;
        target.noLoginTv = null;
        target.listView = null;
        target.personInfoTv = null;
        target.scrollLyt = null;

        // Removing each listener drops the anonymous listener's reference to the fragment, so the
        // views no longer keep the fragment reachable.
        view2131298034.setOnClickListener(null);
        view2131298034 = null;
        view2131298033.setOnClickListener(null);
        view2131298033 = null;
        view2131298286.setOnClickListener(null);
        view2131298286 = null;
        view2131298575.setOnClickListener(null);
        view2131298575 = null;
    }
}

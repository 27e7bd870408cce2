/*
 * Fills the view fields of a CourseDetailsNewFragment from its inflated layout and sends taps on
 * the reload button to the fragment's OnClick. The constructor runs on the UI thread with the root
 * view. unbind releases the fields and the listener, and it may be called only once: a second call
 * finds target already null and throws.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CourseDetailsNewFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind. A null value is how unbind detects that the
     * bindings were already cleared.
     */
    private CourseDetailsNewFragment target;

    /**
     * Kept so that unbind can remove the listener it installed. Otherwise the button would keep a
     * reference to the fragment.
     */
    private View clickView;

    @UiThread
    public CourseDetailsNewFragment_ViewBinding(CourseDetailsNewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the layout must provide each of these ids with a matching class.
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.teacherDirection = Utils.findRequiredViewAsType(source, R.id.teacher_direction, "field 'teacherDirection'", TextView.class);
        target.teacherIntro = Utils.findRequiredViewAsType(source, R.id.teacher_intro, "field 'teacherIntro'", TextView.class);
        target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.teacher_layout, "field 'teacherLayout'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.topTipTv = Utils.findRequiredViewAsType(source, R.id.top_tip_tv, "field 'topTipTv'", TextView.class);
        // Looked up without a type, so any View at failed_lyt is accepted.
        target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
        target.mNoHomeTv = Utils.findRequiredViewAsType(source, R.id.no_home_tv, "field 'mNoHomeTv'", TextView.class);
        clickView = Utils.findRequiredView(source, R.id.reload_btn, "method 'OnClick'");
        // The debouncing listener ignores repeated taps that arrive before the first one has been
        // handled, so OnClick runs once per burst.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailsNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the null check
        // above.
        this.target = null;

        target.headIcon = null;
        target.teacherName = null;
        target.teacherDirection = null;
        target.teacherIntro = null;
        target.teacherLayout = null;
        target.mWebView = null;
        target.topTipTv = null;
        target.failedLyt = null;
        target.mNoHomeTv = null;

        // Detaching the listener stops the button from reaching the fragment after the bindings
        // are cleared.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}

/*
 * Binds VideoListActivity's views and click targets for ButterKnife. The constructor looks up each
 * required view by id, writes it into the activity's fields, and routes clicks on three layouts to
 * the activity's single onClick. unbind reverses this, clearing the fields and listeners, and
 * throws if it is called a second time.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View delView;
    private View selectAllView;
    private View editView;

    @UiThread
    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;

        View view;
        target.downloadedVideosListview = Utils.findRequiredViewAsType(source, R.id.downloaded_video_listview, "field 'downloadedVideosListview'", ExpandableListView.class);
        target.delVideosLLyt = Utils.findRequiredViewAsType(source, R.id.del_video_lyt, "field 'delVideosLLyt'", LinearLayout.class);
        target.delCheckBox = Utils.findRequiredViewAsType(source, R.id.del_checkBox, "field 'delCheckBox'", CheckBox.class);
        target.delAllTv = Utils.findRequiredViewAsType(source, R.id.del_all_tv, "field 'delAllTv'", TextView.class);
        target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
        view = Utils.findRequiredView(source, R.id.del_ll_lyt, "method 'onClick'");
        delView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before forwarding them to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.del_all_lyt, "method 'onClick'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_all_lyt, "method 'onClick'");
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity target = this.target;
        // target is set to null after the first unbind, so a second call fails here instead of
        // clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.downloadedVideosListview = null;
        target.delVideosLLyt = null;
        target.delCheckBox = null;
        target.delAllTv = null;
        target.lineView = null;

        delView.setOnClickListener(null);
        delView = null;
        editView.setOnClickListener(null);
        editView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}

/*
 * Assigns the fragment's four @BindView fields from the inflated view and sets them back to null
 * on unbind.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class OfflineDownloadingFragment_ViewBinding implements Unbinder {
    private OfflineDownloadingFragment fragment;

    @UiThread
    public OfflineDownloadingFragment_ViewBinding(OfflineDownloadingFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted field name is used in that error message.
        fragment.downloadVideosListview = Utils.findRequiredViewAsType(source, R.id.listView_downloadVideos, "field 'downloadVideosListview'", ListView.class);
        fragment.allVideoPause = Utils.findRequiredViewAsType(source, R.id.allVideo_pause, "field 'allVideoPause'", TextView.class);
        fragment.lLyt_all_video_pause = Utils.findRequiredViewAsType(source, R.id.lLyt_all_video_pause, "field 'lLyt_all_video_pause'", LinearLayout.class);
        fragment.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineDownloadingFragment fragment = this.fragment;
        // Bindings can be cleared only once; a second unbind throws.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is dropped before the fields are cleared, so any later call fails
        // the check above.
        this.fragment = null;
        fragment.downloadVideosListview = null;
        fragment.allVideoPause = null;
        fragment.lLyt_all_video_pause = null;
        fragment.noData = null;
    }
}

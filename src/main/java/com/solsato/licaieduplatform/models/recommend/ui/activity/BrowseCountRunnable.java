/*
 * Runs once, a second after a browse-count click. It writes count+1 back into the listener's
 * model, shows it (or "0" if the stored string is empty), and gives the title the colour already
 * used for items in history.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;

class BrowseCountRunnable
implements Runnable {
    final BrowseCountClickListener listener;
    final int count;

    BrowseCountRunnable(BrowseCountClickListener listener, int count) {
        this.listener = listener;
        this.count = count;
    }

    @Override
    public void run() {
        this.listener.model.setBrowseNum(""+(count+1));
        this.listener.browseView.setText(CommonUtils.isEmptyString(this.listener.model.getBrowseNum()) ? "0" : this.listener.model.getBrowseNum());
        this.listener.titleView.setTextColor(this.listener.owner.getResources().getColor(R.color.course_title_text));
    }
}

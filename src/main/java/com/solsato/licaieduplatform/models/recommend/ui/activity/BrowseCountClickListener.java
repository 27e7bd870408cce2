/*
 * Click handler for one item row in the image section. It opens the item through the activity. If
 * the stored browse count parses as an int, it posts a BrowseCountRunnable one second later on a
 * Handler bound to the clicking thread, which shows the bumped count and recolours the title.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

class BrowseCountClickListener
implements View.OnClickListener {
    /**
     * These are package-visible so BrowseCountRunnable can reach the activity, model and both
     * views through its listener reference.
     */
    final TopInformationAty owner;
    final LinearLayout layout;
    final RecommendListRespModel model;
    final TextView browseView;
    final TextView titleView;

    BrowseCountClickListener(TopInformationAty owner, LinearLayout layout, RecommendListRespModel model, TextView browseView, TextView titleView) {
        this.owner = owner;
        this.layout = layout;
        this.model = model;
        this.browseView = browseView;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        this.owner.openRecommendItem(this.layout, this.model);
        String browseNumStr = this.model.getBrowseNum();
        try {
            int count = Integer.parseInt(browseNumStr);
            new Handler().postDelayed(new BrowseCountRunnable(this, count), 1000L);
        }
        catch (NumberFormatException e) {
            // A null or non-numeric count lands here: the item has already opened, and only the
            // delayed count update is skipped.
            e.printStackTrace();
        }
    }
}

/*
 * Shows recently watched records as image pages in a ViewPager, looping when there is more than
 * one record. Each page inflates page_item_last. It shows a bundled drawable for a record whose
 * parents and itemId match the fixed values below; otherwise it loads the record's image through
 * Glide with a local fallback. Page views are added to and removed from the container directly and
 * serve as their own keys.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class StudyLastPagerAdapter extends PagerAdapter {

    private Context context;
    private List<WatchRecordRespModel> records;

    public StudyLastPagerAdapter(Context context, List<WatchRecordRespModel> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A large count lets more than one record page around endlessly
        return records.size() > 1 ? 10000 : records.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (records == null || records.size() == 0) {
            return null;
        }
        // Inflated without a parent, so layout params from the XML root are not applied before
        // addView.
        View view = LayoutInflater.from(context).inflate(R.layout.page_item_last, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgUrl);
        // position % size maps the large virtual position back to a real record; with 3 records,
        // page 7 shows record 1.
        if (TextUtils.equals(records.get(position % records.size()).getParents(), "6_1") && TextUtils.equals(records.get(position % records.size()).getItemId(), "10200")) {
            imageView.setImageResource(R.drawable.ic_home_banner_discount);
        } else {
            // If the remote load fails, Glide tries the URL from
            // RecommendUiUtils.resolveLocalImageUrl.
            Glide.with(context).load(records.get(position % records.size()).getImgUrl()).apply(HomePageAty.defaultGlideOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, records.get(position % records.size()).getImgUrl()))).into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

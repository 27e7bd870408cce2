/*
 * Pages banner items for a ViewPager. Each page is a list_item_banner view inflated for one
 * BoutiqueItemRespModel, added to the container when the pager asks for it and removed when the
 * pager destroys it. The view itself is the page key.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BoutiqueItemRespModel;

import java.util.List;

public class BoutiquePagerAdapter extends PagerAdapter {
    private Context context;
    private List<BoutiqueItemRespModel> items;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged instead of keeping existing views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (items != null && items.size() != 0) {
            final BoutiqueItemRespModel data = items.get(position);
            final View view = LayoutInflater.from(context).inflate(R.layout.list_item_banner, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgUrl);

            container.addView(view);
            return view;
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity because instantiateItem returns the inflated view itself
        // as the key.
        return view == object;
    }
}

/*
 * Backs a grid of fund test entries: setItems replaces the adapter's own list, and getView binds
 * each item's title and picks a bundled icon from the item's image code. The caller must notify
 * the grid after setItems, since nothing here does.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FundTestItemRespModel;

import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FundTestAdapter extends BaseAdapter {
    private Context context;
    private List<FundTestItemRespModel> items;

    public FundTestAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here; a null argument makes addAll throw.
     */
    public void setItems(List<FundTestItemRespModel> tabPagerModels) {
        items.clear();
        items.addAll(tabPagerModels);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fund_test_item_gv, parent, false);
        }

        FundTestItemRespModel item = items.get(position);

        ImageView iconImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_fund_test_item_icon);
        String imgUrl = item.getImgUrl();
        // The image field is used as a code, not as a URL: 1 to 5 each select a bundled icon, and
        // any other nonempty value falls back to the icon for 1. An empty value sets no icon, so a
        // reused cell keeps the one it had.
        if (!CommonUtils.isEmptyString(imgUrl)) {
            if (TextUtils.equals(imgUrl, "1")) {
                iconImg.setImageResource(R.mipmap.fund_test_mc);
            } else if (TextUtils.equals(imgUrl, "2")) {
                iconImg.setImageResource(R.mipmap.fund_test_flzt);
            } else if (TextUtils.equals(imgUrl, "3")) {
                iconImg.setImageResource(R.mipmap.fund_test_bcjh);
            } else if (TextUtils.equals(imgUrl, "4")) {
                iconImg.setImageResource(R.mipmap.fund_test_hsgy);
            } else if (TextUtils.equals(imgUrl, "5")) {
                iconImg.setImageResource(R.mipmap.fund_test_ckpc);
            } else {
                iconImg.setImageResource(R.mipmap.fund_test_mc);
            }
        }

        TextView titleTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_fund_test_item_title);
        titleTv.setText(item.getTitle());

        return convertView;
    }
}

/*
 * Binds a list of coupon response models to a list widget, one inflated coupon row per entry
 * showing its price, price limit and title. The adapter keeps the caller's list reference rather
 * than a copy, so the row count follows whatever that list holds when the widget next asks for it.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponListItemRespModel;

import app.core.view.ResourceUtils;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    private Context context;
    private List<CouponListItemRespModel> coupons;

    public CouponListAdapter(Context context,List<CouponListItemRespModel> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the widget shows no rows instead of failing.
        if (coupons != null) {
            return coupons.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // A new row is inflated only when the widget has no recycled row to offer; a recycled
            // row is rebound with this position's data below.
            view = LayoutInflater.from(context).inflate(R.layout.layout_row_coupon_list_item, parent, false);
        } else {
            view = convertView;
        }
        TextView priceView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_coupon_price);
        TextView priceLimitView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_coupon_price_limit);
        TextView titleView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_coupon_title);
        CouponListItemRespModel coupon = coupons.get(position);
        priceView.setText(coupon.price);
        titleView.setText(coupon.title);
        priceLimitView.setText(coupon.priceLimit);
        return view;
    }
}

/*
 * Shows an order's detail lines as title and content pairs, one row per
 * OrderDetailInfoResponseModel, looking up both text views through ResourceUtils on every bind.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailInfoResponseModel;

import app.core.view.ResourceUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter{
	private Context context;
	private List<OrderDetailInfoResponseModel> orders;
	
	public OrderDetailAdapter(Context context, List<OrderDetailInfoResponseModel> orders){
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		if (orders != null) {
			return orders.size();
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
		View view = null;
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			// Inflating against parent without attaching lets the row take its layout parameters
			// from the list.
			view = mInflater.inflate(R.layout.order_item_order_detail_info, parent, false);
		} else {
			view = convertView;
		}
		OrderDetailInfoResponseModel order = orders.get(position);
		// Both texts are set on every bind, so a recycled row never keeps the previous line's
		// text.
		TextView tvBillInfoTitle = (TextView) ResourceUtils.findViewCached(view, R.id.tv_order_info_title);
		tvBillInfoTitle.setText(order.getTitle());
		TextView tvBillInfoContent = (TextView) ResourceUtils.findViewCached(view, R.id.tv_order_info_content);
		tvBillInfoContent.setText(order.getContent());
		return view;
	}

}

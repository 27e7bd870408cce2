/*
 * Feeds a list view with credit detail rows, each showing a title, a time and a credit amount
 * taken from one response model. getCount reports zero for a null list. getView builds a row once,
 * keeps its three text views in a holder stored as the row's tag, and rebinds them on recycled
 * rows.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditDetailItemResponseModel;

import java.util.List;

public class CreditDetailAdapter extends BaseAdapter{
	private List<CreditDetailItemResponseModel> items;
	private Context context;
	
	public CreditDetailAdapter(Context context, List<CreditDetailItemResponseModel> items) {
    	super();
    	this.context = context;
    	this.items = items;
    }

	/**
	 * Only replaces the reference; the list shows the new data after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setItems(List<CreditDetailItemResponseModel> items){
		this.items = items;
	}
	
	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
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
		CreditDetailHolder holder;
		// A recycled row without a holder tag is inflated anew, since casting a null tag would
		// leave every view reference null.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_credit_detail, parent, false);
			holder = new CreditDetailHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_time);
			holder.creditNumView = (TextView) convertView.findViewById(R.id.text_credit_num);
			convertView.setTag(holder);
		} else {
			holder = (CreditDetailHolder) convertView.getTag();
		}
		CreditDetailItemResponseModel item = items.get(position);
		holder.titleView.setText(item.getTitle());
		holder.timeView.setText(item.getTime());
		holder.creditNumView.setText(item.getCreditNum());
		return convertView;
	}
	
	static class CreditDetailHolder{
		TextView titleView;
		TextView timeView;
		TextView creditNumView;
	}

}

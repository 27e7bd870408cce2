/*
 * Lists invoice types by their title, one recycled row per item of the list given to the
 * constructor. That list must not be null, since getCount reads its size directly.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceTypeItemRespModel;

import java.util.List;

import app.core.view.ResourceUtils;

public class InvoiceTypeAdapter extends BaseAdapter {
	private Context context;
	private  List<InvoiceTypeItemRespModel> invoiceTypes;
	public InvoiceTypeAdapter(Context context,List<InvoiceTypeItemRespModel> invoiceTypes){
		this.context = context;
		this.invoiceTypes = invoiceTypes;
	}
	@Override
	public int getCount() {
		return invoiceTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return invoiceTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Inflated with no parent, so the layout params on the row's XML root are not applied.
			// A recycled row is reused, and only its title is rewritten on each bind.
			convertView = View.inflate(context, R.layout.listview_item_invoice, null);
		}
		TextView titleView = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_invoiceOrder_title_tv);
		InvoiceTypeItemRespModel invoiceType = invoiceTypes.get(position);
		titleView.setText(invoiceType.title);
		
		return convertView;
	}

}

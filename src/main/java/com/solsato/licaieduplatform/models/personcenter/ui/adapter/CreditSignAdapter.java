/*
 * Feeds a list view with daily sign-in cells, each showing a points value, a day label and either
 * the date or a signed-in icon. A row is inflated once and its views are cached in a holder kept
 * as the row's tag. Each bind then restyles the cell from the item's sign status: orange signed
 * styling for status "1" and grey unsigned styling for anything else.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditSignItemResponseModel;

import java.util.List;

public class CreditSignAdapter extends BaseAdapter{
	private List<CreditSignItemResponseModel> items;
	private Context context;
	
	public CreditSignAdapter(Context context, List<CreditSignItemResponseModel> items) {
    	super();
    	this.context = context;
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
		CreditSignHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_credit_sign, parent, false);
			holder = new CreditSignHolder();
			// The points value is written into the view with id text_time.
			holder.integralView = (TextView) convertView.findViewById(R.id.text_time);
			holder.signLayout = (LinearLayout) convertView.findViewById(R.id.layout_sign_day);
			holder.dateView = (TextView) convertView.findViewById(R.id.text_sign_date);
			holder.signDayView = (TextView) convertView.findViewById(R.id.text_sign_day);
			convertView.setTag(holder);
		} else {
			holder = (CreditSignHolder) convertView.getTag();
		}
		CreditSignItemResponseModel item = items.get(position);
		holder.integralView.setText(item.getIntegralNum());
		// Both branches set the same six properties, so a recycled cell never keeps the other
		// state's colours or backgrounds; a null status falls through to the grey branch because
		// TextUtils.equals accepts null.
		if(TextUtils.equals(item.getSignStatus(), "1")){
			holder.signLayout.setBackgroundResource(R.drawable.shape_corner_orange_boder);
			holder.integralView.setTextColor(context.getResources().getColor(R.color.white));
			holder.signDayView.setTextColor(context.getResources().getColor(R.color.text_white));
			holder.signDayView.setBackgroundResource(R.drawable.shape_circle_orange);
			// A signed cell hides the date text and shows the yellow sign icon as the date view's
			// background instead.
			holder.dateView.setText("");
			holder.dateView.setBackgroundResource(R.drawable.ic_sign_yellow);
		}else{
			holder.signLayout.setBackgroundResource(R.drawable.shape_corner_grey);
			holder.integralView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
			holder.signDayView.setTextColor(context.getResources().getColor(R.color.gray_btn));
			holder.signDayView.setBackgroundResource(R.drawable.shape_circle_black);
			holder.dateView.setText(item.getDate());
			// Resetting to transparent removes the icon left over from a signed cell this view
			// showed before.
			holder.dateView.setBackgroundResource(R.color.transparent);
		}
		holder.signDayView.setText(item.getSignDay());
		return convertView;
	}
	
	static class CreditSignHolder{
		LinearLayout signLayout;
		TextView dateView;
		TextView signDayView;
		TextView integralView;
	}

}

/*
 * Lists country codes as a sectioned list in which items of type 1 are header labels and all
 * others show a name and a code. Two view types let the list recycle each row only into a row of
 * the same layout.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CountryCodeItemRespModel;

import app.core.view.ResourceUtils;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {
	
	private Context context;
	private List<CountryCodeItemRespModel> cities;
	
	public CountryCodeAdapter(Context context, List<CountryCodeItemRespModel> cities){
		this.context = context;
		this.cities = cities;
	}
	public void setCities(List<CountryCodeItemRespModel> cities){
		this.cities = cities;
	}

	@Override
	public int getCount() {
		// cities must be non-null when the list asks for its count.
		return cities.size();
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
	public int getViewTypeCount(){
		// Must match the two values that getItemViewType returns, 0 and 1.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position){
		// For example, item_type 1 gives 1 (a label row), while 0, 2 or any other value gives 0.
		return cities.get(position).getItem_type() == 1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			if (type == 1) {
				view = mInflater.inflate(R.layout.item_country_code_label, null);
			} else {
				view = mInflater.inflate(R.layout.item_country_code, null);
			}
		} else {
			// Reused without checking its layout, since the list recycles rows only within one
			// view type.
			view = convertView;
		}
		CountryCodeItemRespModel city = cities.get(position);
		String cityName = city.getCity();
		// Label rows show only the name; getCode is read only for country rows.
		if(type == 1){
			TextView tvAddressLabel = (TextView) ResourceUtils.findViewCached(view, R.id.tv_address_label);
			tvAddressLabel.setText(cityName);
		} else {
			TextView tvCountryName = (TextView) ResourceUtils.findViewCached(view, R.id.tv_country_name);
			TextView tvCountryCode = (TextView) ResourceUtils.findViewCached(view, R.id.tv_country_code);
			tvCountryName.setText(cityName);
			tvCountryCode.setText(city.getCode());
		}
		return view;
	}
}

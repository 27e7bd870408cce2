/*
 * Shows question-bank entries as a title with a description that appears or hides by item type.
 * setItems keeps the caller's list reference rather than copying it, and getCount and getItem
 * report nothing until a list is set.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.R;

import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionBankItemRespModel;

import java.util.List;

public class QuestionBankAdapter extends BaseAdapter {
	private Context context;
	private List<QuestionBankItemRespModel> items;

	public QuestionBankAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Needs setItems to have been called first, because items starts null.
	 */
	public void clear() {
		items.clear();
	}
	
	public void setItems(List<QuestionBankItemRespModel> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return null != items ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != items ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.question_bank_item, parent,
					false);
		}
		final QuestionBankItemRespModel item = items.get(position);
		ResourceUtils.<TextView>findViewCached(convertView, R.id.title).setText(item.getTitle());		
		TextView description = ResourceUtils.findViewCached(convertView, R.id.description);
		// itemType "0" hides the description and "1" shows it. Any other value leaves whatever
		// visibility the recycled view already had.
		if (TextUtils.equals(item.getItemType(), "0")) {
			description.setVisibility(View.GONE);
		} else if (TextUtils.equals(item.getItemType(), "1")) {
			description.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}

/*
 * Lists teachers for one-to-one sessions. Each row has a circular avatar, name, field and an
 * application-status badge. Pages of 10 arrive through updatePage. It appends a page when fewer
 * than page*10 teachers are held; otherwise it overwrites that page's slots in place. Callers
 * refresh the view themselves.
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

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.models.choice.network.reqmodel.OneToOneReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneItemRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import com.solsato.licaieduplatform.R;

public class OneToOneTeacherAdapter extends BaseAdapter {
	private Context context;
	private List<OneToOneItemRespModel> items;

	public OneToOneTeacherAdapter(Context context) {
		this.context = context;
		items = new ArrayList<OneToOneItemRespModel>();
	}

	public void clear() {
		items.clear();
	}

	public void addItems(List<OneToOneItemRespModel> items) {
		this.items.addAll(items);
	}

	public void updatePage(OneToOneReqModel pageModel, List<OneToOneItemRespModel> list) {
		// The page number is 1-based and must parse as an int, or NumberFormatException is thrown.
		int currentPage = Integer.parseInt(pageModel.getPageNum());
		int pageSize = 10;
		if (list.size() > 0) {  //有数据才进行操作，没有数据不进行任何操作
			// Page 2 with 12 held appends. Page 1 with 10 held overwrites from index 0.
			if (getCount() < currentPage * pageSize) {  //总数居小于当前需要加载的数据时才加载
				addItems(list);
			} else {
				int start = (currentPage - 1) * pageSize;
				int position = 0;
				for (int i = start; i < start + list.size(); i++) {
					// Uses set only, so each overwritten slot must already exist.
					this.items.set(i, list.get(position));
					position++;
				}
			}
		}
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_one_to_one_teacher, parent, false);
		}
		OneToOneItemRespModel item = items.get(position);

		ImageView ivHead = (ImageView) ResourceUtils.findViewCached(convertView, R.id.head_icon);
		// The fallback loads a local path resolved from the same URL, without the circle options.
		Glide.with(context).load(item.getTchHeadImg()).apply(HomePageAty.circleAvatarOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getTchHeadImg()))).into(ivHead);
		TextView tvTchName = (TextView) ResourceUtils.findViewCached(convertView, R.id.teacher_name);
		tvTchName.setText(item.getTchName());
		TextView tvTchGood = (TextView) ResourceUtils.findViewCached(convertView, R.id.territory_name);
		// A null or empty territory is shown as empty text.
		tvTchGood.setText(TextUtils.isEmpty(item.getTerritory()) ? "" : item.getTerritory());
		TextView tvStatus = (TextView) ResourceUtils.findViewCached(convertView, R.id.tvStatus);
		String applyState = item.getApplyState();

		// "0" and "2" share the open background with white text and differ only in the label. "1"
		// uses the applied background and the territory color. "3" hides the badge. Each visible
		// case resets visibility, so a recycled row hidden by "3" shows again. Other values leave
		// the badge as it was.
		if (TextUtils.equals(applyState, "0")) {
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setBackgroundResource(R.drawable.teacher_status_bg_open);
			tvStatus.setText(context.getString(R.string.teacher_state_open));
			tvStatus.setTextColor(context.getResources().getColor(R.color.white));
		} else if (TextUtils.equals(applyState, "1")) {
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setBackgroundResource(R.drawable.teacher_status_bg_applied);
			tvStatus.setText(context.getString(R.string.teacher_state_applied));
			tvStatus.setTextColor(context.getResources().getColor(R.color.teacher_territory_color));
		} else if (TextUtils.equals(applyState, "2")) {
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setBackgroundResource(R.drawable.teacher_status_bg_open);
			tvStatus.setText(context.getString(R.string.teacher_state_full));
			tvStatus.setTextColor(context.getResources().getColor(R.color.white));
		} else if (TextUtils.equals(applyState, "3")) {
			tvStatus.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}

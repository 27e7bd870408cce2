/*
 * Feeds a list view with one section of credit tasks, new-user or daily as chosen by type. Each
 * row shows an icon, title, description, a status button and either a star rating or a done/total
 * progress line. getView binds one CreditTaskResponseModel per row, labels only the first row with
 * the section title, and pulls the last row's progress block up by 7dp. Taps on the status button
 * go to the OnTaskClickListener with the list, the tapped view and the row position. update swaps
 * the data, type and listener together without refreshing the list.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditTaskResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.display.ScreenUtils;

import java.util.List;

public class CreditTaskAdapter extends BaseAdapter {
	private List<CreditTaskResponseModel> items;
	private Context context;
	private OnTaskClickListener listener;
	/**
	 * 0为新手任务，1为日常任务
	 */
	private int type;

	public CreditTaskAdapter(Context context, List<CreditTaskResponseModel> items, int type,OnTaskClickListener listener) {
		super();
		this.context = context;
		this.items = items;
		this.type = type;
		this.listener = listener;
	}

	/**
	 * Callers must follow this with notifyDataSetChanged; the listener field is read at click
	 * time, so rows already on screen use the new listener when tapped.
	 */
	public void update(List<CreditTaskResponseModel> items, int type,OnTaskClickListener listener) {
		this.items = items;
		this.type = type;
		this.listener = listener;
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		CreditTaskHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_credit_task, parent, false);
			holder = new CreditTaskHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.titleView = (TextView) convertView.findViewById(R.id.task_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.statusButton = (TextView) convertView.findViewById(R.id.status);
			holder.progressView=(TextView) convertView.findViewById(R.id.progress);
			holder.sectionView = (TextView) convertView.findViewById(R.id.section);
			holder.ratingBar=(RatingBar)convertView.findViewById(R.id.rating_bar);
			holder.layout=(LinearLayout)convertView.findViewById(R.id.layout_current_progress);
			convertView.setTag(holder);
		} else {
			holder = (CreditTaskHolder) convertView.getTag();
		}
		final CreditTaskResponseModel item = items.get(position);
		// Only position 0 carries a header, so the whole list is one section; type 0 gives the
		// new-user title and any other value gives the daily title.
		if (position == 0) {
			holder.sectionView.setVisibility(View.VISIBLE);
			if (type == 0) {
				holder.sectionView.setText("新手任务");
			} else {
				holder.sectionView.setText("日常任务");
			}
		} else {
			holder.sectionView.setVisibility(View.GONE);
		}
		
		// The cast assumes layout_current_progress sits in a RelativeLayout; both branches set the
		// margin, so a recycled former last row gets its 0 back.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
		if(position==(getCount()-1)){
			params.bottomMargin=(int) ScreenUtils.dpToPx(context, -7);
		}else{
			params.bottomMargin=(int) ScreenUtils.dpToPx(context, 0);
		}
		holder.layout.setLayoutParams(params);
		
		// If loading the remote image URL fails, Glide falls back to the request built from
		// RecommendUiUtils.resolveLocalImageUrl for the same URL, with the same placeholder
		// options.
		Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.centerPlaceholderOptions)
				.error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.centerPlaceholderOptions))
				.into(holder.imageView);
		holder.titleView.setText(item.getTitle());
		holder.contentView.setText(item.getContent());
		if (TextUtils.equals(item.getFinishStatus(), "1")) {// 已完成
			holder.statusButton.setText("已完成");
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.grey_text));
			holder.statusButton.setBackgroundResource(R.drawable.shape_corner_grey_white);
		} else {// 未完成
			holder.statusButton.setText("去完成");
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.yellow_text));
			holder.statusButton.setBackgroundResource(R.drawable.shape_corner_yellow_);
			// When the progress line is shown below, this colour is replaced by dark gray.
			holder.progressView.setTextColor(context.getResources().getColor(R.color.yellow_text));
		}

		String total=item.getTotalCredit();      //总分
		String finish=item.getFinishCredit();    //进度
		if(TextUtils.equals(item.getType(), "1")){//评分
			holder.progressView.setVisibility(View.GONE);
			holder.ratingBar.setVisibility(View.VISIBLE);
			// getFinishCredit must parse as a float here; a non-numeric string throws
			// NumberFormatException.
			holder.ratingBar.setRating(Float.valueOf(item.getFinishCredit()));
			holder.ratingBar.setIsIndicator(true);
		}else{                                    //进度或者完成
			holder.ratingBar.setVisibility(View.GONE);
			String schedulestatus=item.getIsShowProgress();     //进度是否展示
			String progress;
			// Progress shows only when isShowProgress is "1" and a finished value exists. For
			// example, finish "3" and total "5" render "3/5" with the 3 in #FF7251, while finish
			// "0" renders plain "0/5".
			if(TextUtils.equals("1", schedulestatus)&&!TextUtils.isEmpty(finish)){
				holder.progressView.setVisibility(View.VISIBLE);
				holder.progressView.setTextColor(context.getResources().getColor(R.color.dark_gray));
				if(!TextUtils.equals(finish, "0")){
					progress="<font color='#FF7251'>"+item.getFinishCredit()+"</font>"+"/"+item.getTotalCredit();
				}else{
					progress=item.getFinishCredit()+"/"+item.getTotalCredit();
				}
				holder.progressView.setText(Html.fromHtml(progress));
			}else{
				holder.progressView.setVisibility(View.GONE);
			}
		}
		// A new listener is attached on every bind, so a recycled button reports this row's
		// position rather than the one it was created for.
		holder.statusButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onTaskClick(parent,v,position);
				}
			}
		});

		return convertView;
	}

	static class CreditTaskHolder {
		ImageView imageView;
		TextView titleView;
		TextView contentView;
		TextView statusButton;
		TextView progressView;
		TextView sectionView;
		RatingBar ratingBar;
		LinearLayout layout;
	}
	
	public interface OnTaskClickListener{
		public void onTaskClick(ViewGroup parent,View v,int position);
	}
}

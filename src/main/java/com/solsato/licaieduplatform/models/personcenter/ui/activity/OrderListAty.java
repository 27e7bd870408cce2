/*
 * Shows, read-only, the courses contained in an order. onCreate binds views and calls initView,
 * which reads the serialized course list from the "bundle" extra. setupList then hangs an
 * OrderAdapter over that list with pull-to-refresh disabled. Each row shows title, price and cover
 * image; the subtitle and original price are hidden.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.net.NetworkUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 订单所含课程
 */
public class OrderListAty extends BaseFragmentAty {
	@BindView(R.id.mylist)
	PullToRefreshListView list_face;
	private OrderAdapter adapter;
	/**
	 * Replaced in initView before setupList runs. The adapter keeps the reference it is given, so
	 * that assignment must come first.
	 */
	private List<ShoppingCartItemResponseModel> orderItems = new ArrayList<>();

	@Override
	protected int getContentView() {
		return R.layout.aty_order_list;
	}
	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
	}

	private void setupList() {
		list_face.getRefreshableView().setDividerHeight(1);
		RecommendUiUtils.initPullLabels(this, list_face);
		// Refresh is disabled, so the pull labels set just above are never shown.
		list_face.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new OrderAdapter(this,orderItems);
		list_face.setAdapter(adapter);
		list_face.setClickable(false);
	}

	private void initView() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		txtTitle.setText("订单所含课程");
		// An unchecked cast: the "list" entry must hold ShoppingCartItemResponseModel objects, or
		// getView fails when it reads them.
		orderItems = (List<ShoppingCartItemResponseModel>) bundle.getSerializable("list");
		setupList();
	}

	@Override
	protected void finishNow(boolean isPermitRtnCompare) {
		finish();
	}
	public class OrderAdapter extends BaseAdapter {
		private List<ShoppingCartItemResponseModel> items;
		private Context context;
		public OrderAdapter(Context context,List<ShoppingCartItemResponseModel> items){
			this.context = context;
			this.items = items;
		}
		@Override
		public int getCount() {
			// A null list shows zero rows instead of failing.
			if (items != null){
				return items.size();
			}
			return 0;
		}
		@Override
		public Object getItem(int position) {
			// Rows are addressed only by position. getItem gives null and every id is 0, so click
			// or selection code cannot look rows up through the adapter.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row is reused only when it carries a holder; otherwise a fresh row is
			// inflated and its child lookups are cached in the tag.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				LayoutInflater mInflater = LayoutInflater.from(context);
				// Passing false for attachToRoot inflates with the parent's layout params but
				// leaves adding the row to the ListView.
				convertView = mInflater.inflate(R.layout.item_order_detail_list, parent, false);
				holder = new ViewHolder();
				holder.coverImage = (ImageView) convertView.findViewById(R.id.ivCourseHead);
				holder.titleTv = (TextView) convertView.findViewById(R.id.tvCourseName);
				holder.originalPriceTv = (TextView) convertView.findViewById(R.id.tv_originalPrice);
				holder.subTitleTv = (TextView) convertView.findViewById(R.id.tvUpdateInfo);
				holder.priceTv = (TextView) convertView.findViewById(R.id.tvPrice);
				holder.countTv = (TextView) convertView.findViewById(R.id.tvUpdateCount);
				convertView.setTag(holder);
			}
			holder.titleTv.setText(items.get(position).getTitle());
			holder.subTitleTv.setText(items.get(position).getSubTitle());
			// Subtitle and original price are hidden on every row, so recycled rows never need
			// their visibility restored.
			holder.subTitleTv.setVisibility(View.GONE);
			holder.originalPriceTv.setVisibility(View.GONE);
			// Concatenating with "" turns the price into a String, so the CharSequence form of
			// setText is used.
			holder.priceTv.setText(items.get(position).getPrice()+ "");
			// With the "downloadImg" setting on and a network type other than "wifi", for example
			// mobile data, a fixed placeholder is shown and nothing is fetched.
			if (SharedSettings.isFeatureEnabled(context, "downloadImg") && !NetworkUtils.getNetworkType(context).equals("wifi")) {
				holder.coverImage.setImageResource(R.drawable.course_list_cover_large_noload);
			} else {
				// If the remote URL fails, Glide's error request loads the URL produced by
				// RecommendUiUtils.resolveLocalImageUrl for the same image.
				Glide.with(context)
						.load(items.get(position).getImgUrl())
						.apply(HomePageAty.centerPlaceholderOptions)
						.error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, items.get(position).getImgUrl())))
						.into(holder.coverImage);
			}
			return convertView;
		}
		/**
		 * Caches findViewById results per row so that recycled rows skip the lookups.
		 */
		class ViewHolder {
			ImageView coverImage;
			TextView titleTv;
			TextView originalPriceTv;
			TextView subTitleTv;
			TextView priceTv;
			TextView countTv;
		}
	}
}

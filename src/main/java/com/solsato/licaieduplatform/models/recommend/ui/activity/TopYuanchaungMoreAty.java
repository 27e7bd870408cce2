/*
 * Shows several recommendation lists as ViewPager tabs, one TopMoreFragment per
 * TopYuanchuangRespModel passed under "list" in the launching intent's "bundle" extra. onCreate
 * reads that list, the title and an optional list type. initView then builds the fragments and the
 * pager, selecting the tab whose list type matches, or shows the empty state when the list is null
 * or empty. The empty state's retry button reruns initView on the same data. Failure callbacks
 * show a network-error state once both a network and a DB failure have been seen.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TopYuanchuangRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.TopFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.TopMoreFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.PagerSlidingImageTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TopYuanchaungMoreAty extends BaseFragmentAty {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
	@BindView(R.id.view_list_empty)
	View view_list_empty;

	@BindView(R.id.mPagerSlidingTabStrip) 
	PagerSlidingImageTabStrip mPagerSlidingTabStrip;
	/**
	 * Holds the last fragment created by the loop in initView.
	 */
	TopMoreFragment currentFragment;
	private TopFragmentStatePagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private List<TopYuanchuangRespModel> items = new ArrayList<TopYuanchuangRespModel>();
	private String listType;
	/**
	 * Tab selected after building. It keeps its previous value, 0 at first, when no item matches
	 * listType.
	 */
	private int currentIndex;
	private String title;


	/**
	 * 网络错误
	 */
	private boolean netFailed;
	/**
	 * DB操作错误
	 */
	private boolean dbFailed;

	@Override
	protected int getContentView() {
		return R.layout.aty_top_yuanchaung;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// The launching intent must carry a Bundle under "bundle"; everything below reads from it.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		items = (List<TopYuanchuangRespModel>) bundle.getSerializable("list");
		title = bundle.getString(getString(R.string.Title));
		// Without this key listType stays null, so no tab matches and the pager opens on tab 0.
		if(bundle.containsKey(getString(R.string.key_action_rcmd_list_list_type))){
			listType = bundle.getString(getString(R.string.key_action_rcmd_list_list_type));
		}
		
		txtTitle.setText(title);
		initView();
		// Retry rebuilds from the same items without fetching anything.
		Button btn_requery =(Button) view_list_empty.findViewById(R.id.btn_requery);
		btn_requery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initView();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds one fragment per item, each told only its own list type. Fragments and items are then
	 * handed to the adapter in the same order, so tab i shows items[i].
	 */
	private void initView() {
		if(items != null && !items.isEmpty()){
			view_list_empty.setVisibility(View.GONE);
			mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);

			/***************初始化viewPage部分************************/
			mPagerSlidingTabStrip.setTypeface(null, 0);
			mPagerSlidingTabStrip.setTextColors(R.color.gray_line_course,
					R.color.red);
			// 16 dp is converted to pixels with the screen density; at a density of 2.0 this gives
			// 32 px.
			mPagerSlidingTabStrip.setTextSize((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
							.getDisplayMetrics()));
			// Clearing first keeps a retry from stacking a second set of fragments on the first.
			fragments.clear();
			for (int i = 0; i < items.size(); i++) {
				// When several items match listType, the last match wins.
				if(!CommonUtils.isEmptyString(listType) && TextUtils.equals(listType, items.get(i).getListType())){
					currentIndex = i;
				}
				currentFragment = new TopMoreFragment();
				Bundle bundle = new Bundle();
				bundle.putString(getString(R.string.key_action_rcmd_list_list_type), items.get(i).getListType());
				currentFragment.setArguments(bundle);
				fragments.add(currentFragment);
			}

			// The adapter receives fragments and items side by side; their indices must line up.
			pagerAdapter = new TopFragmentStatePagerAdapter(fragments, items,
					getSupportFragmentManager());
			// Keeps two pages on each side of the current one alive, so nearby tabs keep their
			// state while the user swipes.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentIndex);
			// Attached after setAdapter and setCurrentItem, so the strip is given a pager that
			// already has its pages and selection.
			mPagerSlidingTabStrip.setViewPager(viewPager);
		}else{
			// No items: shows the no-data state with the disconnected icon and hides the pager and
			// tab strip.
			RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNoData, R.drawable.icon_network_disconnected);
			view_list_empty.setVisibility(View.VISIBLE);
			mPagerSlidingTabStrip.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		}
	}


	@Override
	public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult ex) {
		super.onResponseFailed(requestId, requestModel, ex);
		// The flags are only ever set, never reset. Once both kinds of failure have arrived, in
		// any order, each later failure shows the error state again.
		if (ex instanceof NetAccessResult) {
			netFailed = true;
		}
		if (ex instanceof DBAccessResult) {
			dbFailed = true;
		}
		if (netFailed && dbFailed) {
			RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNetworkError);
			view_list_empty.setVisibility(View.VISIBLE);
			mPagerSlidingTabStrip.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void finishNow(boolean animated) {
		finish();
	}
}

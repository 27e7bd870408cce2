/*
 * Hosts a single TopMoreFragment for the list type named in the launching intent. initView reads
 * the title, the list type and an optional parent title. When the parent title is present it hides
 * the activity's title bar and passes these values in a Bundle to the fragment added into
 * bannerLayout. The activity finishes itself when the pay-success broadcast arrives. The pull
 * callbacks here have empty bodies.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.TopMoreFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TopMoreAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * 对接口的类型
     */
    private String listType = "";

    private String parentTitle;

	@Override
	protected int getContentView() {
		return R.layout.aty_top_more;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	/**
	 * Only titleReceiver is registered, and only for ADOPAYSUCESS; onDestroy unregisters it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
        initView();
		IntentFilter payFilter = new IntentFilter();
		payFilter.addAction(ADOPAYSUCESS);
		registerReceiver(titleReceiver, payFilter);
		IntentFilter titleFilter = new IntentFilter();
		titleFilter.addAction("action_title_gone");
		titleFilter.addAction("action_title_visible");
	}

	@Override
	protected void onDestroy() {
		if (titleReceiver != null) {
			unregisterReceiver(titleReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 是否显示标题
	 */
	private boolean titleVisible = true;
	/**
	 * 购买成功广播
	 */
	private static final String ADOPAYSUCESS = "action_pay_success";

	/**
	 * Despite its name, this receiver closes the screen on each broadcast it gets; onCreate
	 * registers it for the pay-success action only.
	 */
	private BroadcastReceiver titleReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reads all intent extras, then builds the fragment arguments and adds the fragment. The
	 * fragment's arguments come only from this Bundle.
	 */
	private void initView() {
		txtTitle.setText(getIntent().getStringExtra(getString(R.string.Title)));
		// getStringExtra gives null when the extra is absent, and that null is then forwarded to
		// the fragment as the list type.
		listType = getIntent().getStringExtra(getString(R.string.key_action_rcmd_list_list_type));

		// A parent title means this screen is shown under another title, so the activity's own
		// title bar is hidden.
		if (getIntent().hasExtra(getString(R.string.key_rcmd_list_title))) {
			parentTitle = getIntent().getStringExtra(getString(R.string.key_rcmd_list_title));
			titleLayout.setVisibility(View.GONE);
		}

		Bundle bundle = new Bundle();
		bundle.putString(getString(R.string.key_action_rcmd_list_list_type), listType);
		// Both titles reach the fragment only when parentTitle passes the isEmptyString check.
		// When it fails, the fragment gets the list type alone.
		if (!CommonUtils.isEmptyString(parentTitle)) {
			bundle.putString(getString(R.string.key_rcmd_list_title), parentTitle);
			bundle.putString(getString(R.string.Title), getIntent().getStringExtra(getString(R.string.Title)));
		}

		TopMoreFragment currentFragment = new TopMoreFragment();
		currentFragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The fragment goes into bannerLayout through a new add transaction each time initView
		// runs.
		fragmentTransaction.add(R.id.bannerLayout, currentFragment).commit();
	}


	@Override
	protected void finishNow(boolean animated) {
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}

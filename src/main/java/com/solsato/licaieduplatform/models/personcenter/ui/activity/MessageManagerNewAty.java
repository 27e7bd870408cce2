/*
 * Hosts the message center as a three-tab pager, with one MessageItemFragment per title; each
 * fragment receives its tab index as a "type" argument. onCreate fills titles and builds the pager
 * adapter over the fragments and titles lists. initView then creates the fragments, notifies the
 * adapter, chooses the starting tab from an intent extra, and attaches the tab strip, which logs a
 * statistics event on each tab switch. A title-bar action offers to mark all messages read, and an
 * "action_message_study" broadcast closes the screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.MessageItemFragment;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

public class MessageManagerNewAty extends BaseFragmentAty {

	@BindView(R.id.v_pager_sliding_strip)
	public PagerSlidingTabStrip mPagerSlidingTabStrip;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	MessageItemFragment fragment;
	@BindView(R.id.empty_layout)
	View failedLyt;
	/**
	 * Both lists are passed to the pager adapter in onCreate; pages appear once initView fills
	 * fragments and notifies the adapter.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private List<CharSequence> titles = new ArrayList<CharSequence>();
	private BaseFragmentStatePagerAdapter pagerAdapter;

	private void initView() {
		AppActionManager.recordEventStatistics(this,null,
				"click_msgCenter_tabAll");
		// Titles are already filled by onCreate, so size is 3 here and one fragment is made per
		// title.
		int size = titles.size();
		mPagerSlidingTabStrip.setNewYearShowType(!MainApplication.pendingFlag);
		mPagerSlidingTabStrip.setTypefaces(Typeface.NORMAL, Typeface.BOLD);
		mPagerSlidingTabStrip.setTextSize(16);
		mPagerSlidingTabStrip.setTabPaddingLeftRight(120);
		fragments.clear();
		// The strip is told to expand only when there are at most four titles.
		if (titles.size() <= 4) {
			mPagerSlidingTabStrip.setShouldExpand(true);
		} else {
			mPagerSlidingTabStrip.setShouldExpand(false);
		}
		for (int i = 0; i < size; i++) {
			fragment = MessageItemFragment.newInstance();
			Bundle bundle = new Bundle();
			// Each fragment's type is its tab index as a string: "0", "1" or "2".
			bundle.putString("type", i + "");
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		pagerAdapter.notifyDataSetChanged();
		// An offscreen limit equal to the tab count keeps every tab's fragment alive while the
		// user swipes.
		viewPager.setOffscreenPageLimit(titles.size());
		// The KEY_COME_FROM extra picks the opening tab. Without the extra the value is 0, and an
		// index equal to or above the tab count is ignored.
		if (getIntent()!= null && getIntent().hasExtra(getString(R.string.KEY_COME_FROM))) {
			int cuttentItem = getIntent().getIntExtra(
					getString(R.string.KEY_COME_FROM), 0);
			if (cuttentItem < titles.size()) {
				viewPager.setCurrentItem(cuttentItem);
			}
		}
		// The strip is attached after the current item is chosen, so it opens on the selected tab.
		mPagerSlidingTabStrip.setViewPager(viewPager);
		mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pos) {
				// Tab 0 and tab 1 each log their own event code; every higher index shares a third
				// code.
				if(pos==0){
					AppActionManager.recordEventStatistics(MessageManagerNewAty.this,null,"180");
				}else if(pos==1){
					AppActionManager.recordEventStatistics(MessageManagerNewAty.this,null,"181");
				}else{
					AppActionManager.recordEventStatistics(MessageManagerNewAty.this,null,"182");
				}
			}

		});
	}

	@Override
	protected void finishNow(boolean overridePendingTransition) {
		finish();
	}
	
	protected void showMarkAllReadDialog(){
		AlertPopup popup = new AlertPopup(this);
		popup.setCancelable(true);
		popup.setTouchOutsideBlocked(true);
		popup.setMessage("确定将未读消息全部标记为已读？");
		popup.setButtonTexts("取消","确认");
		popup.setNoticeListener(new AlertPopup.NoticeListener() {

			@Override
			public void onNoticeBtnClick(int idx, boolean isCancelBtn) {
				// Only the confirm button marks messages read; the id passed is "-1".
				if(!isCancelBtn){
					UserInfoManager.getInstance(MessageManagerNewAty.this).readMessage("-1");
				}
			}
		});
		popup.showAtLocation(getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	@Override
	protected int getContentView() {
		return R.layout.message_manager_new;
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {
		
	}
	
	@OnClick({R.id.title_more_imgbtn})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.title_more_imgbtn:
			String msgCount = SharedSettings.getStoredString(MessageManagerNewAty.this, "msgCount");
			// The dialog opens only when the stored msgCount is non-empty and above zero and the
			// login flag is set; otherwise a toast reports that there are no unread messages.
			if(!TextUtils.isEmpty(msgCount)&&Integer.parseInt(msgCount)>0&&SharedSettings.isFeatureEnabled(MessageManagerNewAty.this, "isLogin")){
				showMarkAllReadDialog();
			}else{
				ToastUtils.showToast(MessageManagerNewAty.this, "暂无未读消息", Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// Registered before the rest of the setup and unregistered in onDestroy.
		registerReceiver(finishReceiver, new IntentFilter("action_message_study"));
		txtTitle.setText(getString(R.string.title_message_list));
		titleMoreTv.setVisibility(View.VISIBLE);
		titleMoreTv.setText("全部已读");
		Drawable drawable= getResources().getDrawable(R.drawable.message_allread_selector);
        // Bounds must be set by hand because setCompoundDrawables uses the drawable's bounds as
        // given.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editTv.setCompoundDrawables(null, null, drawable, null);
		// The order of these titles matches the type indices 0, 1 and 2 given to the fragments,
		// and their count sets the number of tabs.
		titles.add("全部消息");
		titles.add("@你的");
		titles.add("系统消息");
		// The adapter is created while fragments is still empty; initView fills it and then
		// notifies the adapter.
		pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, titles,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
	}
	
	/**
	 * Any broadcast with this action closes the screen.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
}

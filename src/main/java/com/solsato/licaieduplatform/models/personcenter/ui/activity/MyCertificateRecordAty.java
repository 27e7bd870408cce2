/*
 * Shows declaration records for one subject as two tabbed pages: a tab strip drives a ViewPager
 * holding one MyCertificateRecordItemFragment per tab. onCreate reads the starting tab, subject
 * name and subject id from the launching intent, then setupTabs builds both fragments with those
 * values in their arguments and selects the starting tab.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ReportViewpagerAdp;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.MyCertificateRecordItemFragment;

import java.util.ArrayList;

/**
 * 我的申报
 *
 */
public class MyCertificateRecordAty extends BaseFragmentAty {

	@BindView(R.id.aty_mycertificate_record_pager_tabs)
	public PagerSlidingTabStrip mPagerSlidingTabStrip;
	@BindView(R.id.aty_declare_viewpager)
	ViewPager mReportingViewpager;
	@BindView(R.id.rlyt_no_certificate)
	View noCertificateLyt;
	private ReportViewpagerAdp pagerAdapter;
	/**
	 * Filled only by setupTabs, which clears it first so a second setup does not add pages twice.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	MyCertificateRecordItemFragment itemFragment;
	private boolean initialized = false;
	private int initialTab,pendingTab=-1;
	private String subjectName,subjectId;

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_my_certificate_record;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// Falls back to 0, the declared-records tab, when the extra is absent.
		initialTab = getIntent().getIntExtra(getString(R.string.record_tab), 0);
		subjectName = getIntent().getStringExtra(getString(R.string.subject_name));
		subjectId = getIntent().getStringExtra(getString(R.string.subject_id));
		txtTitle.setText("我的证书");
		setupTabs();
	}

	private void setupTabs() {
		noCertificateLyt.setVisibility(View.GONE);
		mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
		mPagerSlidingTabStrip.setTabColors(R.color.blue, R.color.white);
		mPagerSlidingTabStrip.setTextSize(16);
		fragments.clear();
		// Each fragment receives the subject name, the subject id under the item_id key, its own
		// tab index and a page title.
		for (int i = 0; i < 2; i++) {
			itemFragment = new MyCertificateRecordItemFragment();
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.subject_name), subjectName);
			bundle.putString(getString(R.string.item_id), subjectId);
			bundle.putInt(getString(R.string.record_tab), i);
			if (i==0){
				// Tab 0 is titled with the subject name plus "declared records"; tab 1 uses
				// "records to declare".
				bundle.putString(getString(R.string.page_title), subjectName+"已申报记录");
			}else{
				bundle.putString(getString(R.string.page_title), subjectName+"待申报记录");
			}
			itemFragment.setArguments(bundle);
			fragments.add(itemFragment);
		}
		// The adapter is given the same key the titles were stored under in each fragment's
		// arguments.
		pagerAdapter = new ReportViewpagerAdp(getSupportFragmentManager(),getString(R.string.page_title));
		pagerAdapter.setFragments(fragments);
		// A limit of 2 keeps the other page alive, so switching tabs does not rebuild its
		// fragment.
		mReportingViewpager.setOffscreenPageLimit(2);
		mReportingViewpager.setAdapter(pagerAdapter);
		mPagerSlidingTabStrip.setViewPager(mReportingViewpager);
		// ViewPager clamps an out-of-range index to the nearest valid page.
		mReportingViewpager.setCurrentItem(initialTab);
	}

	@Override
	protected void finishNow(boolean is) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}

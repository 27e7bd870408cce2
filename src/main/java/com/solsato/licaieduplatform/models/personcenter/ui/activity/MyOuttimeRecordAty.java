/*
 * Record page that hosts one MyCertificateRecordItemFragment for the expired records of an item.
 * onCreate reads the record title and item id from the launching intent, builds the title from the
 * record title and the credit name, and swaps the back button for a close button. It then adds the
 * fragment with the item id and report type 2. Closing the page slides it out to the bottom.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.MyCertificateRecordItemFragment;

/**
 * 我的失效XX记录界面
 * */
public class MyOuttimeRecordAty extends BaseFragmentAty {

	MyCertificateRecordItemFragment recordFragment;
	// 标题
	private String recordTitle;
	// 证书id
	private String itemId;

	@Override
	protected void initController() {
	}

	@Override
	protected int getContentView() {
		return R.layout.my_certificate_record_aty;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void finish() {
		super.finish();
		 // Set after super.finish(), so the exit uses the slide-out-to-bottom animation instead of
		 // the default one.
		 overridePendingTransition(R.anim.slide_no_animation, R.anim.slide_out_to_bottom);
	}

	@Override
	protected void finishNow(boolean isAnim) {
		// isAnim is ignored; the animation in finish() always runs.
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		// 获取课程信息
		recordTitle = getIntent().getStringExtra(getString(R.string.record_type_name));
		itemId = getIntent().getStringExtra(getString(R.string.item_id));
		txtTitle.setText(recordTitle + "已失效" + SharedSettings.getCreditName(this) + "纪录");
		
		btnClose.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.GONE);
		
		// 显示我的证纪录界面
		showRecordFragment();
	}
	
	/**
	 * 显示我的证纪录界面
	 * */
	private void showRecordFragment(){
		
		// itemId must already have been read from the intent, because the bundle takes its value
		// at this point.
		Bundle bundle = new Bundle();
		// 证书项目的条形码
		bundle.putString(getString(R.string.extra_pcLabCode), itemId);
		// 已失效的记录
		bundle.putInt(getString(R.string.report_type), 2);
		
		recordFragment = new MyCertificateRecordItemFragment();
		recordFragment.setArguments(bundle);
		// The fragment is added to fLyt_content_main on each onCreate call.
		getSupportFragmentManager().beginTransaction().add(R.id.fLyt_content_main, recordFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

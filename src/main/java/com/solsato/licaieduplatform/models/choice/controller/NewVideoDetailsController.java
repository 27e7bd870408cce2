/*
 * Controls a course-video screen with three tabs: a web details page, a chapter list and related
 * courses. setupTabs assigns the titles and registers a receiver for "action_login" broadcasts.
 * When that broadcast arrives, the receiver refreshes the player's play state. onDestroy
 * unregisters the receiver, so setupTabs must have run first, because Android's unregisterReceiver
 * throws IllegalArgumentException for a receiver that was never registered. Playback-state events
 * are observed, but their callbacks do nothing.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.helper.VideoPlayStateHelper;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseAboutFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseDetailsWebFragment;

/**
 * 播放课程详情控制器
 */
public class NewVideoDetailsController extends CourseDetailsFragmentAtyController {
	private ChoiceFragmentAty activity;
	private CourseAboutFragment aboutFragment;
	/**
	 * On login, the player re-checks its play state, which can depend on the signed-in user. If
	 * there is no player yet, nothing happens.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(playerView != null){
				playerView.refreshPlayState();
			}
		}
	};

	public NewVideoDetailsController(ChoiceFragmentAty activity) {
		super(activity);
		this.activity = activity;
	}

	private void initTitlesAndReceiver() {
		this.titles = new String[]{"详情","目录", "相关"};
		// This registration is paired with the unregister in onDestroy.
		activity.registerReceiver(loginReceiver, new IntentFilter("action_login"));
	}

	/**
	 * 添加Fragments
	 */
	@Override
	protected void addFragments() {
		if (webFragment == null) {
			webFragment = new CourseDetailsWebFragment();
		}
		Bundle bundle = new Bundle();
		// The web tab receives courseId under the ParentsKey string, moduleId as "web_key" and the
		// region setting.
		bundle.putString(activity.getString(R.string.ParentsKey), activity.courseId);
		bundle.putString("web_key", activity.moduleId);
		bundle.putString(activity.getString(R.string.RegionKey), activity.settingValue);
		webFragment.setArguments(bundle);
		fragments.add(webFragment);

		if (chapterListFragment == null) {
			chapterListFragment = new CourseChapterListFragment();
		}
		// Chapter selections are reported back to this controller.
		chapterListFragment.setSectionSelectedListener(this);
		fragments.add(chapterListFragment);
		if (aboutFragment == null) {
			aboutFragment = new CourseAboutFragment();
		}
		fragments.add(aboutFragment);
	}

	@Override
	protected void setupTabs() {
		initTitlesAndReceiver();
		super.setupTabs();
		// Both callbacks are empty, so success and failure stages are ignored here.
		VideoPlayStateHelper.observe(activity,new VideoPlayStateHelper.PlayStateListener() {
			@Override
			public void onSuccess(int stage) {

			}
			@Override
			public void onFailure(int stage) {
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// loginReceiver is only ever assigned at its declaration, so this check always passes.
		if(loginReceiver != null){
			activity.unregisterReceiver(loginReceiver);
		}
	}

	@Override
	public void onResponseSucceed(long transactionId, RequestModel reqModel, ResponseModel respModel, boolean isReloadData) {
		// All response handling is delegated to the base controller.
		super.onResponseSucceed(transactionId,reqModel,respModel,isReloadData);
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {

	}
}

/*
 * Sets up a fund-video screen with four tabs: answer, chapter list, handout PDF and related
 * courses. Unlike the other controllers here, it assigns its titles inside setupTabs, just before
 * the base setup runs, rather than in the constructor. addFragments appends the four fragments in
 * title order. The PDF pane gets a flag saying whether activity.extraC is empty.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.fragment.AnswerFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseAboutFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.PdfFragment;

/**
 * 播放基金视频的控制器
 */
public class FundVideoController extends CourseDetailsFragmentAtyController {


	private ChoiceFragmentAty activity;

	public FundVideoController(ChoiceFragmentAty activity) {
		super(activity);
		this.activity = activity;
	}

	private void initTitles() {
		this.titles = new String[]{"答疑","目录", "讲义", "相关"};
	}
	
	@Override
	protected void setupTabs() {
		// The titles must be assigned before super.setupTabs, so that they are in place whenever
		// the base setup reads them.
		initTitles();
		super.setupTabs();
	}

	/* 
	 * 添加Fragments
	 */
	@Override
	protected void addFragments() {
		if (answerFragment == null) {
			answerFragment = new AnswerFragment();
		}
		fragments.add(answerFragment);
		if (chapterListFragment == null) {
			chapterListFragment = new CourseChapterListFragment();
		}
		// Section clicks in the chapter list are routed back to this controller.
		chapterListFragment.setSectionSelectedListener(this);
		fragments.add(chapterListFragment);

		if (pdfFragment == null) {
			pdfFragment = new PdfFragment();
		}
		Bundle bundle = new Bundle();
		// The value is true when extraC is null or "", so the PDF pane can tell that no handout
		// exists.
		bundle.putBoolean("pdf_null_key", TextUtils.isEmpty(activity.extraC));
		pdfFragment.setArguments(bundle);
		fragments.add(pdfFragment);

		// This is the fourth fragment and matches the fourth title, "相关". It is created lazily
		// into the field declared at the end of the class.
		if (aboutFragment == null) {
			aboutFragment = new CourseAboutFragment();
		}
		fragments.add(aboutFragment);
	}


	private CourseAboutFragment aboutFragment;
}

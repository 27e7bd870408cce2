/*
 * Sets up a course-details screen with three tabs: an answer pane, a chapter list and a handout
 * (PDF) pane. The constructor fills the titles, and addFragments appends one fragment per title in
 * the same order. The chapter list reports section choices back to this controller, and the PDF
 * pane is told up front whether the activity has handout data.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.fragment.AnswerFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.PdfFragment;

/**
 * 备考课程详情的控制器
 */
public class CpbEduDetailsController extends CourseDetailsFragmentAtyController {


	private ChoiceFragmentAty activity;
	/**
	 * 初始化title
	 */
	public CpbEduDetailsController(ChoiceFragmentAty activity) {
		super(activity);
		this.activity = activity;
		initTitles();
	}

	private void initTitles() {
		this.titles = new String[]{"答疑","目录", "讲义"};
	}

	/* 
	 * 添加Fragments
	 */
	@Override
	protected void addFragments() {
		// Existing fragment instances are reused, so a second call does not create new fragments.
		if (answerFragment == null) {
			answerFragment = new AnswerFragment();
		}
		fragments.add(answerFragment);
		if (chapterListFragment == null) {
			chapterListFragment = new CourseChapterListFragment();
		}
		// Chapter clicks come back to this controller, which implements the section-selected
		// callback.
		chapterListFragment.setSectionSelectedListener(this);
		fragments.add(chapterListFragment);
		if (pdfFragment == null) {
			pdfFragment = new PdfFragment();
		}
		Bundle bundle = new Bundle();
		// The flag is true when activity.extraC is null or an empty string, so the PDF pane knows
		// there is no handout to load.
		bundle.putBoolean("pdf_null_key", TextUtils.isEmpty(activity.extraC));
		pdfFragment.setArguments(bundle);
		fragments.add(pdfFragment);
	}


}

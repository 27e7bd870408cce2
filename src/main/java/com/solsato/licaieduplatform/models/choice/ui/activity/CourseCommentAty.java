/*
 * Student review screen that puts a close icon in the search button's place, hides the back
 * button, and reads course and goods ids from its intent. Every way out goes through the
 * overridden finish, so the caller always gets RESULT_OK and the screen slides down.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;

/**
 * 
 * 描 述：课程评论
 */
public class CourseCommentAty extends BaseFragmentAty {
	public String courseId;
	public String itemId;
	public String courseName;
	public boolean fromCourse;
	public String goodsId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtTitle.setText("学员评价");
		btnBack.setVisibility(View.INVISIBLE);
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setImageResource(R.drawable.ic_close);
		// The close icon replaces the hidden back button as the visible way out.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		readExtras();
	}

	/**
	 * The result is set before super.finish so that it reaches the caller. The transition override
	 * comes after finish, so the slide-down replaces the default exit animation.
	 */
	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.activity_down);
	}

	@Override
	protected boolean hideFloatWindow() {
		return true;
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {

	}

	@Override
	protected int getContentView() {
		return R.layout.aty_course_comment;
	}

	@Override
	protected void finishNow(boolean backFlag) {
		finish();
	}

	private void readExtras() {
		courseId = getIntent().getStringExtra(getString(R.string.course_id));
		itemId = getIntent().getStringExtra(getString(R.string.itemid));
		goodsId = getIntent().getStringExtra(getString(R.string.goodsid));
		courseName = getIntent().getStringExtra(getString(R.string.coursename));
		// fromCourse is read as a boolean under the procode key and is false when that extra is
		// absent.
		fromCourse = getIntent().getBooleanExtra(getString(R.string.procode), false);
	}

}

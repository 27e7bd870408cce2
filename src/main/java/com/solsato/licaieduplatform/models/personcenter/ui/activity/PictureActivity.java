/*
 * Shows one bitmap taken from the static list FeedBackAty.selectedPhotos, at the position given by
 * the "ID" int extra, and closes when that image is tapped. No title bar is requested, and
 * finishNow ignores its animation flag.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;

public class PictureActivity extends BaseFragmentAty {
	@BindView(R.id.iv_pic)
	ImageView mImageView;

	@Override
	protected void finishNow(boolean isShowAnim) {
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.NONE;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_picture;
	}

	@Override
	protected void initController() {
	}
	@OnClick(R.id.iv_pic)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_pic:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding fills mImageView, so it has to happen before the image is set below.
		ButterKnife.bind(this);
		// A missing "ID" extra falls back to 0, which shows the first selected photo.
		int index = getIntent().getIntExtra("ID",0);
		mImageView.setImageBitmap(FeedBackAty.selectedPhotos.get(index).getBitmap());
	}
}

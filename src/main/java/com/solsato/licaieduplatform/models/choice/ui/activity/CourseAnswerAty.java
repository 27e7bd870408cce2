/*
 * Course question screen that reads course and goods ids from its intent and takes photos from the
 * picker or camera in onActivityResult. Each decoded photo is added to the static lists in
 * PhotoSelection, and ImagePickerGrid is told to redraw. onResume refreshes the grid, so
 * selections made on other screens appear when the user returns.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;

import java.io.File;

/**
 * 
 * 描 述：课程答疑
 */
public class CourseAnswerAty extends BaseFragmentAty {
	public Bitmap bitmap;
	public String courseId;
	public String itemId;
	public String courseName;
	public ImagePickerGrid photoPicker;
	public String goodsId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtTitle.setText("课程答疑");
		photoPicker = new ImagePickerGrid(this);
		// The extras are read after the picker is created; neither depends on the other.
		readExtras();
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
	protected void finishNow(boolean backFlag) {
		finish();
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_course_answer;
	}

	private void readExtras() {
		courseId = getIntent().getStringExtra(getString(R.string.course_id));
		itemId = getIntent().getStringExtra(getString(R.string.itemid));
		goodsId = getIntent().getStringExtra(getString(R.string.goodsid));
		courseName = getIntent().getStringExtra(getString(R.string.coursename));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes only when the grid has a view, so a resume before the grid is built does
		// nothing.
		if (photoPicker != null && photoPicker.getGridView() != null) {
			photoPicker.refresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Request code 2 takes the file name from ImagePickerGrid.photoFileName and clears that field,
	 * and code 1 keeps only the path. Any other code returns before a path is resolved or anything
	 * is added.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		if (data != null) {
			uri = data.getData();
		}
		// Without a returned uri, fall back to the temp file named after photoFileName
		if (uri == null) {
			uri = Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/" + ImagePickerGrid.photoFileName
					+ ".jpg"));
		}
		PhotoRespModel photoRespModel = new PhotoRespModel();
		switch (requestCode) {
		case 2:
			photoRespModel.setFileName(ImagePickerGrid.photoFileName);
			ImagePickerGrid.photoFileName = null;
			break;
		case 1:
			break;
		default:
			return;
		}
		// The uri, returned or built from the temp file, is turned into a file path, and the
		// bitmap is decoded from that path.
		String filePath = ImagePicker.getFilePath(this, uri);
		photoRespModel.setImagePath(filePath);
		bitmap = ViewBitmapUtils.decodeScreenSampledBitmap(photoRespModel.getImagePath());
		// A failed decode ends here, so none of the three shared lists gets an entry.
		if (bitmap == null) {
			return;
		}
		photoRespModel.setBitmap(bitmap);
		// For each successful result, selectedPhotos, savedPhotos and encodedImages each get one
		// entry, added in that order.
		PhotoSelection.selectedPhotos.add(photoRespModel);
		PhotoSelection.savedPhotos.add(photoRespModel);
		photoPicker.updateAdapter();
		String encoded = ImageUtils.encodeScaledBitmap(bitmap, 1, 60);
		PhotoSelection.encodedImages.add(encoded);
	}

}

/*
 * Keeps the photo picker's state in static lists, so every screen that reads them sees the same
 * contents. Each alias field holds the same object as its primary list, so a change made through
 * any name shows under all of them.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view.zoom;

import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;

import java.util.ArrayList;

/**
 * 图片选择器的共享状态（相册、预览、上传九宫格共用）。
 * 同一份列表在各调用处有不同的名字，下面的别名指向同一个对象：
 * allPhotos 相册中的全部图片；
 * selectedPhotos 相册中本次勾选的图片；
 * savedPhotos 拍照等直接加入的图片（不经相册勾选）；
 * selectedList 最终展示和上传的图片（savedPhotos 在前，selectedPhotos 在后）；
 * encodedImages 与 selectedList 一一对应的 Base64 图片数据。
 */
public class PhotoSelection {
	/**
	 * 最多可选的图片数
	 */
	public static int maxCount = 9;

	/**
	 * Left alone by reset(), so the album listing survives between selections.
	 */
	public static final ArrayList<PhotoRespModel> allPhotos = new ArrayList<PhotoRespModel>();

	public static final ArrayList<PhotoRespModel> selectedPhotos = new ArrayList<PhotoRespModel>();
	/**
	 * Same object as selectedPhotos: adding through checkedList is visible through selectedPhotos.
	 */
	public static final ArrayList<PhotoRespModel> checkedPhotos = selectedPhotos;
	public static final ArrayList<PhotoRespModel> checkedList = selectedPhotos;

	public static final ArrayList<PhotoRespModel> savedPhotos = new ArrayList<PhotoRespModel>();
	/**
	 * These four names all refer to savedPhotos.
	 */
	public static final ArrayList<PhotoRespModel> publishedPhotos = savedPhotos;
	public static final ArrayList<PhotoRespModel> markedList = savedPhotos;
	public static final ArrayList<PhotoRespModel> selectedModels = savedPhotos;
	public static final ArrayList<PhotoRespModel> photoList = savedPhotos;

	public static final ArrayList<PhotoRespModel> selectedList = new ArrayList<PhotoRespModel>();
	/**
	 * These four names all refer to selectedList.
	 */
	public static final ArrayList<PhotoRespModel> resultPhotos = selectedList;
	public static final ArrayList<PhotoRespModel> previewPhotos = selectedList;
	public static final ArrayList<PhotoRespModel> photoModels = selectedList;
	public static final ArrayList<PhotoRespModel> photos = selectedList;

	public static final ArrayList<String> encodedImages = new ArrayList<String>();
	/**
	 * Every one of these names refers to encodedImages, whatever it is called.
	 */
	public static final ArrayList<String> selectedInfoList = encodedImages;
	public static final ArrayList<String> imagePaths = encodedImages;
	public static final ArrayList<String> encodedPictures = encodedImages;
	public static final ArrayList<String> thumbnails = encodedImages;
	public static final ArrayList<String> imageList = encodedImages;
	public static final ArrayList<String> selectedImages = encodedImages;

	/**
	 * 清空已选图片（相册全部图片保留）
	 */
	public static void reset() {
		// Clearing each primary list also empties its aliases, e.g. after reset() both
		// photos.size() and thumbnails.size() are 0.
		selectedPhotos.clear();
		savedPhotos.clear();
		selectedList.clear();
		encodedImages.clear();
	}
}

/*
 * Starts camera, gallery and crop activities and turns the resulting Uris into file paths under
 * ImageUtils' temp directory. Results come back through the caller's onActivityResult under the
 * given request codes; the caller passes a picked or captured Uri to cropImage and reads the crop
 * output from the static tempFile and tempUri.
 */
package com.solsato.licaieduplatform.util2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.solsato.licaieduplatform.util.FileIntentUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图与裁剪。拍照结果写入临时目录的 temp.jpg，裁剪结果写入 tempFile（tempUri 指向同一文件）
 */
public class ImagePicker {
	/**
	 * Static and shared by every caller: each cropImage call overwrites both, so a crop result
	 * must be read before another crop starts.
	 */
	public static File tempFile;
	public static Uri tempUri;

	public static File getCacheFile(Context context, String fileName) {
		return new File(ImageUtils.getTempDir(context), fileName);
	}

	/**
	 * 把 file:// 或 content:// 的 Uri 解析为本地文件路径；无法直接得到路径的内容先复制到临时目录
	 */
	public static String getFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// For content Uris the DATA column is tried first, and its path is used only if that
			// file exists.
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					return path;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Otherwise the content is copied to a timestamped file in the temp directory and that
		// copy's path is returned; any failure returns null.
		File copy = getCacheFile(context, "pick_" + System.currentTimeMillis() + ".jpg");
		try (InputStream in = context.getContentResolver().openInputStream(uri);
			 OutputStream out = new FileOutputStream(copy)) {
			byte[] buffer = new byte[8192];
			int n;
			while (in != null && (n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return copy.getPath();
	}

	private static Intent pickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/**
	 * 从相册选图，结果以 requestCode 返回，由调用方再交给 cropImage
	 */
	public static void pickImage(Activity activity, Uri imageUri, int requestCode, int cropRequestCode) {
		activity.startActivityForResult(pickIntent(), requestCode);
	}

	public static void pickImageFromFragment(Fragment fragment, Activity activity, Uri imageUri, int requestCode, int cropRequestCode) {
		fragment.startActivityForResult(pickIntent(), requestCode);
	}

	private static Intent cameraIntent(Activity activity, Uri imageUri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no imageUri the photo goes to temp.jpg in the temp directory, shared through the
		// FileProvider, so each capture overwrites it.
		Uri output = imageUri != null ? imageUri : FileIntentUtil.getFileUri(activity, getCacheFile(activity, "temp.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// The camera app needs write access to the output Uri to save the photo there.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return intent;
	}

	/**
	 * 拍照，照片写入 imageUri（为 null 时为临时目录的 temp.jpg），结果以 requestCode 返回
	 */
	public static void captureFromCamera(Activity activity, Uri imageUri, int requestCode, int cropRequestCode) {
		activity.startActivityForResult(cameraIntent(activity, imageUri), requestCode);
	}

	public static void captureFromCameraFragment(Fragment fragment, Activity activity, Uri imageUri, int requestCode, int cropRequestCode) {
		fragment.startActivityForResult(cameraIntent(activity, imageUri), requestCode);
	}

	/**
	 * 裁剪图片，结果写入 tempFile，以 requestCode 返回；target 为 0（头像）时按 1:1 裁剪
	 */
	public static void cropImage(Activity activity, Uri source, int requestCode, int target) {
		// A fresh timestamped name each time keeps earlier crop outputs from being overwritten.
		tempFile = getCacheFile(activity, "crop_" + System.currentTimeMillis() + ".jpg");
		tempUri = Uri.fromFile(tempFile);
		if (ContentResolver.SCHEME_FILE.equals(source.getScheme())) {
			source = FileIntentUtil.getFileUri(activity, new File(source.getPath()));
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		// Target 0 forces a square 300x300 crop; other targets leave aspect and size to the crop
		// app.
		if (target == 0) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
		}
		intent.putExtra("scale", true);
		// With return-data false the image is written to tempUri instead of coming back in the
		// result Intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		intent.putExtra("outputFormat", "JPEG");
		activity.startActivityForResult(intent, requestCode);
	}
}

/*
 * Provides a cache subdirectory for temporary images and turns a bitmap into Base64 JPEG text.
 * getTempDir creates the directory on demand. encodeScaledBitmap can shrink the bitmap before it
 * compresses it.
 */
package com.solsato.licaieduplatform.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片临时目录与图片的 Base64 编码
 */
public class ImageUtils {

	/**
	 * 拍照、裁剪等临时图片所在目录（应用缓存目录下的 image）
	 */
	public static File getTempDir(Context context) {
		// Falls back to the internal cache when getExternalCacheDir returns null, for example when
		// external storage is unavailable.
		File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File dir = new File(base, "image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 按 1/scale 缩小后以 JPEG(quality) 压缩，返回 Base64 文本；bitmap 为 null 时返回 null
	 */
	public static String encodeScaledBitmap(Bitmap bitmap, int scale, int quality) {
		if (bitmap == null) {
			return null;
		}
		Bitmap target = bitmap;
		if (scale > 1) {
			// Integer division with a floor of 1: a 1000x300 bitmap at scale 4 becomes 250x75, and
			// a 3x3 bitmap at scale 4 becomes 1x1. A scale of 0 or 1 skips resizing and compresses
			// the original.
			target = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / scale), Math.max(1, bitmap.getHeight() / scale), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		target.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}

/*
 * Static helpers that switch a button-like view between an enabled blue look and a disabled gray
 * look, depending on whether form fields are filled. Other helpers detect and count CJK
 * characters, decode bitmaps downsampled from a file, and read a QR code from a bitmap. The toggle
 * methods take the caller's current clickable flag and return the new one, touching the view only
 * when the flag changes, so callers must keep the returned value. QR decoding turns the bitmap
 * into a luminance byte array and passes it to ZXing.
 */
package com.solsato.licaieduplatform.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;

import java.io.IOException;
import java.lang.Character.UnicodeBlock;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ViewBitmapUtils {
	/**
	 * Enables when all three fields are non-empty and disables only when cha is 0. With cha
	 * nonzero and a field empty, the flag is returned unchanged. Example: canClick false and all
	 * fields filled sets the blue circle and returns true.
	 */
	public static boolean toggleBackgroundDrawable(View view, Context ctx, String oldPass, int cha, boolean canClick, String newPass, String confirmPass) {
		if (newPass.length() > 0 && confirmPass.length() > 0 && oldPass.length() > 0) {
			if (!canClick) {
				canClick = true;
				view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.blue_circle));
			}
		} else if (cha == 0 && canClick) {
			canClick = false;
			view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.gray_circle));
		}
		return canClick;
	}

	/**
	 * Enabling also needs checked. Disabling happens when cha is 0 or checked is false, so
	 * unchecking grays the view even when cha is nonzero.
	 */
	public static boolean toggleBackgroundResource(View view, Context ctx, String phone, String newPass, String confirmPass, String isSelect, int cha, boolean canClick, boolean checked) {
		if (phone.length() > 0 && newPass.length() > 0 && confirmPass.length() > 0
				&& isSelect.length() > 0 && checked) {
			if (!canClick) {
				canClick = true;
				view.setBackgroundResource(R.drawable.blue_box_selector);
			}
		} else if (cha == 0 || !checked) {
			if (canClick) {
				canClick = false;
				view.setBackgroundResource(R.drawable.gray_box_selector);
			}
		}
		return canClick;
	}

	public static boolean toggleTextViewState(TextView view, Context ctx, String pass, int cha, boolean canClick, boolean checked, String... strings) {
		// Drops to false on any empty string or when checked is false. If no strings are passed,
		// the loop never runs and checked is not consulted.
		boolean state = true;
		for (String str : strings) {
			if (str.length() <= 0 || !checked) {
				state = false;
			}
		}
		if (state) { // 可点击
			if (!canClick) {
				canClick = true;
				view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.blue_circle));
				view.setTextColor(ctx.getResources().getColor(R.color.white));
			}
		} else if (cha == 0 || !checked) {// 不可点击
			if (canClick) {
				canClick = false;
				view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.gray_circle));
				// Text stays white in the disabled state too, so only the background changes.
				view.setTextColor(ctx.getResources().getColor(R.color.white));
			}
		}
		return canClick;
	}

	public static boolean toggleTextViewBackground(TextView view, Context ctx, String phone, String type, String pass, int cha, boolean canClick) {
		if (phone.length() > 0 && type.length() > 0 && pass.length() > 0) {
			if (!canClick) {
				canClick = true;
				view.setBackgroundResource(R.drawable.blue_circle);
				view.setTextColor(ctx.getResources().getColor(R.color.white));
			}
		} else if (cha == 0) {
			if (canClick) {
				canClick = false;
				view.setBackgroundResource(R.drawable.gray_circle);
				// Here the disabled state also turns the text gray.
				view.setTextColor(ctx.getResources().getColor(R.color.gray));
			}
		}
		return canClick;
	}

	/**
	 * Counts each UTF-16 char that isChineseChar accepts, so CJK punctuation and full-width forms
	 * count too. Null or empty returns 0.
	 */
	public static int countChineseChars(String str) {
		int count = 0;
		if (TextUtils.isEmpty(str))
			return count;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (isChineseChar(c))
				count++;
		}
		return count;
	}

	/***
	 * 识别二维码
	 */
	public static String decodeQrCode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] data = new int[w * h];
		bitmap.getPixels(data, 0, w, 0, 0, w, h);
		// bitmapToYuv recycles the passed bitmap, so the caller must not draw it afterwards. The
		// first w*h bytes are read as luminance over the whole frame, without mirroring.
		com.google.zxing.PlanarYUVLuminanceSource source = new com.google.zxing.PlanarYUVLuminanceSource(bitmapToYuv(w, h, bitmap), w, h, 0, 0, w, h, false);
		com.google.zxing.BinaryBitmap binaryBitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
		HashMap hints = new HashMap<>();
		try {
			return new com.google.zxing.qrcode.QRCodeReader().decode(binaryBitmap, hints).getText();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Only the luminance (Y) plane is written; U and V are computed but not stored.
	private static void encodeYuv420(byte[] yuv420sp, int[] argb, int width, int height) {
		int Y, U, V;
		int index = 0;
		int yIndex = 0;
		int R, G, B;
		// Pixels are read row-major, one output byte per pixel, so the first width*height bytes
		// are filled.
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				R = (argb[index] & 0xff0000) >> 16;
				G = (argb[index] & 0xff00) >> 8;
				B = (argb[index] & 0xff) >> 0;
				index++;
				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
				U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;

				// Clamping to 0..255 keeps the value intact through the byte cast.
				Y = Math.max(0, Math.min(Y, 255));
				U = Math.max(0, Math.min(U, 255));
				V = Math.max(0, Math.min(V, 255));

				yuv420sp[yIndex++] = (byte) Y;
			}
		}
	}

	public static byte[] bitmapToYuv(int width, int height, Bitmap bitmap) {
		final int area = width * height;
		final int[] argb = new int[area];
		bitmap.getPixels(argb, 0, width, 0, 0, width, height);
		// Sized for a 4:2:0 frame, which is the luminance bytes plus half again. For example, 4x4
		// gives 24 bytes, of which only the first 16 are written.
		byte[] yuv = new byte[area * 3 / 2];
		encodeYuv420(yuv, argb, width, height);
		bitmap.recycle();
		return yuv;
	}

	public static boolean containsChinese(String content) {
		String regex = "[\u4e00-\u9fa5]";
		return Pattern.compile(regex).matcher(content).find();
	}

	public static boolean isChineseChar(char c) {
		  UnicodeBlock ub = UnicodeBlock.of(c);
	// Membership is by Unicode block, so general punctuation such as dashes and quotes, and
	// half-width or full-width forms, also count.
	if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
				ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
				ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A||
				ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B||
				ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
				ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS||
				ub == UnicodeBlock.GENERAL_PUNCTUATION) {
			  return true;
			}
	return false;
	}

	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置为true,读取图片的尺寸
		options.inJustDecodeBounds = true;
		try {
			CommonUtils.decodeBitmapFile(path, options);
			// 明细计算
			options.inSampleSize = BitmapSizeUtils.calculateInSampleSize(options, reqWidth, reqHeight);
			// Resetting this flag makes the second pass decode real pixels at the computed sample
			// size.
			options.inJustDecodeBounds = false;
			return CommonUtils.decodeBitmapFile(path, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same two-pass decode as decodeSampledBitmap, sized to the screen dimensions held on
	 * MainApplication.
	 */
	public static Bitmap decodeScreenSampledBitmap(String path) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置为true,读取图片的尺寸
		options.inJustDecodeBounds = true;
		try {
			CommonUtils.decodeBitmapFile(path, options);
			// 明细计算
			options.inSampleSize = BitmapSizeUtils.calculateInSampleSize(options, MainApplication.screenWidth, MainApplication.screenHeight);
			options.inJustDecodeBounds = false;
			return CommonUtils.decodeBitmapFile(path, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Generates a four-character captcha, keeps its text in a shared singleton and draws it as a
 * 200x80 bitmap; getCode returns the text of the most recent createBitmap, so a check must read it
 * after the image it is compared with was made.
 */
package com.solsato.licaieduplatform.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：生成四位随机字符及其图片，供输入比对
 */
public class CaptchaManager {
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 200;
	private static final int HEIGHT = 80;
	private static CaptchaManager instance;
	private final Random random = new Random();
	private String code = "";

	public static synchronized CaptchaManager getInstance() {
		if (instance == null) {
			instance = new CaptchaManager();
		}
		return instance;
	}

	/**
	 * 生成新的验证码，返回其图片
	 */
	public Bitmap createBitmap() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			builder.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = builder.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Glyphs are 48px with the baseline at 56, and x steps by 42.5 from 15, giving 15, 57.5,
		// 100 and 142.5; colour channels under 160 keep them dark on white, while the three noise
		// lines may use any colour.
		paint.setTextSize(HEIGHT * 0.6f);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
			paint.setFakeBoldText(random.nextBoolean());
			canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * (WIDTH - 30) / 4f, HEIGHT * 0.7f, paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}

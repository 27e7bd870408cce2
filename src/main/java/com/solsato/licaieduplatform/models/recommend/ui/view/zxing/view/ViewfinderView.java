/*
 * Draws the scanner overlay on top of a camera preview. It places a frame bitmap at the camera
 * manager's framing rectangle, slides a scan-line bitmap down the screen and marks candidate
 * points reported by the decoder. Nothing is drawn until setCameraManager supplies a manager whose
 * framing and preview rectangles are both non-null. Points arrive through addPossibleResultPoint,
 * possibly on another thread. Each frame, onDraw swaps that list out, drawing new points large and
 * the previous frame's points small and half-transparent. While scanning, onDraw reschedules
 * itself every 10 ms; once a result bitmap is present, it draws that instead and schedules
 * nothing.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import app.display.ScreenUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.view.scan.camera.CameraManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ViewfinderView extends View {

	private Context context;
	/**
	 * Static, so every constructed view overwrites it for all instances with the current display
	 * density.
	 */
	private static float density;

	private Bitmap frameBitmap;
	/** 扫描线移动的y */
	private int scanLineY;
	/** 中间那条线是否初始化 */
	private boolean scanLineInitialized;

	private final int laserColor;

	private final int resultPointColor;

	private final int maskColor;

	private Paint paint;
	private Bitmap resultBitmap;
	private List<ResultPoint> possibleResultPoints;
	private List<ResultPoint> lastPossibleResultPoints;
	private int cornerLength;// 4个角的长度
	/**
	 * Public static and reassigned by each constructor from the scanBarHeight dimension; it is
	 * both the line's reset position and its drawn height below scanLineY.
	 */
	public static float scanBarHeight;// 扫描线的高度
	/**
	 * Stays null until setCameraManager is called, and onDraw returns early while it is null.
	 */
	private CameraManager cameraManager;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// Twenty density-independent pixels converted to pixels, e.g. density 3.0 gives 60.
		cornerLength = (int) (density * 20);
		scanBarHeight = context.getResources().getDimension(
				R.dimen.scanBarHeight);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		maskColor = Color.parseColor("#00000000");
		laserColor = resources.getColor(R.color.ccffffff);
		resultPointColor = resources.getColor(R.color.ccffffff);
		possibleResultPoints = new ArrayList<>(5);
		lastPossibleResultPoints = null;
		this.context = context;
		// The cast requires this resource to load as a BitmapDrawable; any other drawable type
		// throws ClassCastException here.
		frameBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.ic_scan_search_frame_mine)).getBitmap();
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		Rect frame = cameraManager.getFramingRect();
		Rect previewFrame = cameraManager.getPreviewFramingRect();
		// A null rectangle means the camera is not configured yet, so nothing is drawn and no
		// further redraw is scheduled from this pass.
		if (frame == null || previewFrame == null) {
			return;
		}

		BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_scan_search_line_mine);
		// The first drawing pass starts the line at scanBarHeight rather than at 0.
		if (!scanLineInitialized) {
			scanLineInitialized = true;
			scanLineY = (int) scanBarHeight;
		}
		canvas.getWidth();
		canvas.getHeight();
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			canvas.drawBitmap(frameBitmap, frame.left, frame.top, null);

			scanLineY += 5;// 这里直接每次移动5个像素
			// The line wraps to scanBarHeight as it nears the bottom of the screen rather than the
			// frame, e.g. screen height 1920 and bar height 30 reset it once scanLineY reaches
			// 1885.
			if (scanLineY >= (int) (ScreenUtils.getScreenHeight(context)
					- scanBarHeight - 5)) {
				scanLineY = (int) (scanBarHeight);
			}
			// The bar spans the full screen width, from 100 px above scanLineY to scanBarHeight
			// below it, and the line bitmap is stretched to fill it.
			Rect scanBarRect = new Rect();
			scanBarRect.left = 0;
			scanBarRect.right = ScreenUtils.getScreenWidth(context);
			scanBarRect.top = scanLineY - 100;// 往上延伸100像素
			scanBarRect.bottom = (int) (scanLineY + scanBarHeight);
			canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(
					R.drawable.ic_scan_search_line_mine)).getBitmap(), null,
					scanBarRect, paint);

			// New points go into a fresh list while the captured one becomes
			// lastPossibleResultPoints. Each point is therefore drawn bright for one frame, faint
			// for the next, then dropped. An empty current list clears the faint set.
			List<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new ArrayList<>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(resultPointColor);
				// Locks the same object that addPossibleResultPoint synchronizes on, since a
				// producer holding the old reference may still be adding to it after the swap.
				synchronized (currentPossible) {
					for (ResultPoint point : currentPossible) {
						// Point coordinates are offset by the framing rectangle's top-left corner.
						canvas.drawCircle(frame.left + point.getX(), frame.top
								+ point.getY(), 6.0f, paint);
					}
				}
			}
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(resultPointColor);
				synchronized (currentLast) {
					for (ResultPoint point : currentLast) {
						canvas.drawCircle(frame.left + point.getX(), frame.top
								+ point.getY(), 3.0f, paint);
					}
				}
			}
			// Queues the next animation frame in 10 ms; this branch is skipped when a result
			// bitmap is shown, which stops the loop.
			postInvalidateDelayed(10L);
		}
	}

	/**
	 * Called through ResultPointCallback for each candidate point. The field is read once, so the
	 * lock and the add apply to the same list even if onDraw swaps the field concurrently.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		List<ResultPoint> points = possibleResultPoints;
		synchronized (points) {
			points.add(point);
			int size = points.size();
			// When the 21st point arrives, subList(0, 11) is cleared, leaving the 10 newest
			// points.
			if (size > 20) {
				// trim it
				points.subList(0, size - 10).clear();
			}
		}
	}

	/**
	 * The field is nulled before recycling so onDraw never draws a recycled bitmap. The invalidate
	 * restarts drawing, which resumes the scan animation.
	 */
	public void recycleResultBitmap() {
		Bitmap bitmap = resultBitmap;
		resultBitmap = null;
		if (bitmap != null) {
			bitmap.recycle();
		}
		invalidate();
	}
}

package com.solsato.licaieduplatform.models.recommend.ui.view.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera on the scanner's surface in portrait, hands preview frames to a decode
 * handler, and tells where the scan frame sits on screen and in the preview.
 */
public final class CameraManager {
	private final Context context;
	private Camera camera;
	private boolean previewing;
	private boolean torchOn;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera");
			}
		}
		camera.setPreviewDisplay(holder);
		// The screen is portrait and the sensor landscape, so the preview is turned a quarter.
		camera.setDisplayOrientation(90);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		Camera.Parameters parameters = camera.getParameters();
		cameraResolution = choosePreviewSize(parameters);
		if (cameraResolution != null) {
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
			camera.setParameters(parameters);
		}
		torchOn = false;
	}

	private Point choosePreviewSize(Camera.Parameters parameters) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes == null || sizes.isEmpty()) {
			Camera.Size size = parameters.getPreviewSize();
			return size == null ? null : new Point(size.width, size.height);
		}
		// The preview is landscape: the size whose long side is closest to the screen's long side.
		int target = Math.max(screenResolution.x, screenResolution.y);
		Camera.Size best = sizes.get(0);
		for (Camera.Size size : sizes) {
			if (Math.abs(size.width - target) < Math.abs(best.width - target)) {
				best = size;
			}
		}
		return new Point(best.width, best.height);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message {@code what}, with the frame width and
	 * height as arguments and the NV21 bytes as the object.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					Point size = cameraResolution;
					if (handler != null && size != null) {
						handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
					}
				}
			});
		}
	}

	public synchronized void toggleFlashlight() {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		torchOn = !torchOn;
		parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * The scan frame: a centred square five eighths of the screen width.
	 */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			if (camera == null || screenResolution == null) {
				return null;
			}
			int side = screenResolution.x * 5 / 8;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * The scan frame in preview coordinates; the preview is landscape, so x and y trade places.
	 */
	public synchronized Rect getPreviewFramingRect() {
		if (framingRectInPreview == null) {
			Rect frame = getFramingRect();
			if (frame == null || cameraResolution == null) {
				return null;
			}
			Rect rect = new Rect(frame);
			rect.left = frame.top * cameraResolution.x / screenResolution.y;
			rect.right = frame.bottom * cameraResolution.x / screenResolution.y;
			rect.top = frame.left * cameraResolution.y / screenResolution.x;
			rect.bottom = frame.right * cameraResolution.y / screenResolution.x;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}
}

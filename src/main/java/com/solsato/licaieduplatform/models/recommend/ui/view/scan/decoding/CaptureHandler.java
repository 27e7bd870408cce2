/*
 * Splits scanning between this main-looper handler and a handler on its own "scan-decode" thread.
 * The camera's one-shot callback posts a frame to the decode handler, decode reads it with ZXing's
 * MultiFormatReader and posts MSG_SUCCEEDED or MSG_FAILED back here. A failure asks for the next
 * frame only while decoding is true. No method here starts the decode thread again after
 * quitSynchronously ends it.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view.scan.decoding;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solsato.licaieduplatform.models.recommend.ui.activity.ScannerActivity;
import com.solsato.licaieduplatform.models.recommend.ui.view.scan.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scanner's preview: each preview frame is decoded on a background thread; a frame
 * without a code asks for the next one, a read code goes to
 * {@link ScannerActivity#handleDecodeResult} and decoding pauses until
 * {@link #restartPreviewAndDecode()}.
 */
public final class CaptureHandler extends Handler {
	/**
	 * MSG_DECODE and MSG_QUIT go to the decode handler; MSG_SUCCEEDED and MSG_FAILED come back to
	 * this one.
	 */
	private static final int MSG_DECODE = 1;
	private static final int MSG_SUCCEEDED = 2;
	private static final int MSG_FAILED = 3;
	private static final int MSG_QUIT = 4;

	private final ScannerActivity activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Set by restartPreviewAndDecode and cleared by a read code or quitSynchronously. While it is
	 * false, a failed frame requests no new one.
	 */
	private boolean decoding;

	public CaptureHandler(ScannerActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
						  CameraManager cameraManager) {
		// The main looper makes handleMessage, and with it the activity callbacks, run on the UI
		// thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// A null or empty list leaves POSSIBLE_FORMATS unset, so the reader tries every format it
		// supports.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread = new HandlerThread("scan-decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				} else if (msg.what == MSG_QUIT) {
					// Quitting the looper lets the decode thread end, which quitSynchronously
					// waits for.
					Looper looper = Looper.myLooper();
					if (looper != null) {
						looper.quit();
					}
				}
			}
		};
		// Calling startPreview a second time inside restartPreviewAndDecode does nothing, because
		// CameraManager ignores a start while previewing.
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		PlanarYUVLuminanceSource source = null;
		if (data != null) {
			Rect rect = cameraManager.getPreviewFramingRect();
			// Crops to the scan frame only when it lies within the preview frame; otherwise the
			// whole frame is decoded.
			source = rect != null && rect.right <= width && rect.bottom <= height
					? new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false)
					: new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				// Clears the reader's state after every attempt, whether or not a code was read.
				reader.reset();
			}
		}
		if (result != null) {
			// The frame goes along as a small grey bitmap, so the activity knows the camera read it.
			int[] pixels = source.renderThumbnail();
			Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
					Bitmap.Config.ARGB_8888);
			// Text and bitmap travel as one Object[] that handleMessage unpacks in this order.
			obtainMessage(MSG_SUCCEEDED, new Object[]{result.getText(), barcode}).sendToTarget();
		} else {
			obtainMessage(MSG_FAILED).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_SUCCEEDED:
				// Cleared before the activity is called, so a MSG_FAILED still queued requests no
				// further frame.
				decoding = false;
				Object[] decoded = (Object[]) msg.obj;
				activity.handleDecodeResult((String) decoded[0], (Bitmap) decoded[1], 1.0f);
				break;
			case MSG_FAILED:
				if (decoding) {
					cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Starts the preview again and decodes frames until a code is read.
	 */
	public void restartPreviewAndDecode() {
		// A second call while decoding does nothing, so no second frame request and no extra
		// viewfinder refresh.
		if (!decoding) {
			decoding = true;
			cameraManager.startPreview();
			cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
			activity.refreshViewfinder();
		}
	}

	/**
	 * Stops the preview and the decode thread, waiting for the thread to end.
	 */
	public void quitSynchronously() {
		// Cleared first, so a failure handled after this point requests no new frame.
		decoding = false;
		cameraManager.stopPreview();
		decodeHandler.sendEmptyMessage(MSG_QUIT);
		try {
			// Waits at most 500 ms and then returns even if the thread is still decoding.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Drops results already queued by the decode thread, so the activity is not called after
		// quitting.
		removeMessages(MSG_SUCCEEDED);
		removeMessages(MSG_FAILED);
	}
}

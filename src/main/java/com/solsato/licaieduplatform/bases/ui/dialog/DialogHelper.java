/*
 * Keeps at most one LoadingDialog reference and turns an integer mode into a dialog with a fixed
 * message. showDialog usually dismisses the previous dialog, builds a new one with the current
 * blockBack flag and shows it only while its Activity is alive. dismissDialog clears the reference
 * only when the dialog was really dismissed.
 */
package com.solsato.licaieduplatform.bases.ui.dialog;

import android.app.Activity;
import android.content.Context;

import app.core.crash.LogUtils;

public class DialogHelper {
	protected LoadingDialog dialog;
	/**
	 * Passed to each LoadingDialog built after it is set. A dialog that already exists keeps the
	 * value it was built with.
	 */
	private boolean blockBack;

	/**
	 * Modes 0 to 3 pick the message. Any other value falls back to the same message as mode 0.
	 * Mode 3 also makes the dialog horizontal.
	 */
	public void showDialog(Context context, int isPause, long requestId) {
		String msg = "";
		if (dialog != null) {
			msg = dialog.getMessage();
		}
		LogUtils.error("zllog", "showDialog++++++msg)=====" + msg);
		// For mode 1, when the current dialog already shows the upload message, it is kept rather
		// than dismissed and rebuilt. getMessage returns "" until a dialog has been shown, so a
		// dialog that was built but never shown does not count.
		if (!(isPause == 1 && msg.equals("上传中"))) {
			dismissDialog();
		}
		switch (isPause) {
			case 0:
				dialog = new LoadingDialog(context, "请稍候", requestId,blockBack);
				break;
			case 1:
				// With the upload dialog kept, the code below only calls show again if that dialog
				// is not already showing.
				if (!msg.equals("上传中"))
					dialog = new LoadingDialog(context, "上传中", requestId,blockBack);
				break;
			case 2:
				dialog = new LoadingDialog(context, "定位中", requestId,blockBack);
				break;
			case 3:
				dialog = new LoadingDialog(context, "发布中...", requestId,blockBack);
				// Must be set before show, because LoadingDialog reads horizontal in onCreate when
				// the dialog is first shown.
				dialog.horizontal = true;
				break;
			default:
				dialog = new LoadingDialog(context, "请稍候", requestId,blockBack);
				break;
		}

		// The context must be an Activity, since it is cast here. Any other Context throws
		// ClassCastException.
		Activity activity = (Activity) dialog.context;
		if (activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			//如果当前activity是destroyed,则不用展示dialog.
			if (!activity.isDestroyed() && !activity.isFinishing() && !dialog.isShowing()) {
				dialog.show();
			}
		} else {
			if(!dialog.isShowing())
				dialog.show();
		}
		LogUtils.error("zllog", "showDialog++++++dialog.isShowing()=====" + dialog.isShowing());
	}

	public void setBlockBack(boolean blockBack) {
		this.blockBack = blockBack;
	}

	public boolean getBlockBack() {
		return blockBack;
	}

	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}
	
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			Activity activity = (Activity) dialog.context;
			// If the Activity is destroyed or finishing, nothing is dismissed and the reference is
			// kept. isDialogShowing can then still report the old dialog.
			if (activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (!activity.isDestroyed() && !activity.isFinishing()) {
					dialog.dismiss();
					dialog = null;
				}
			} else {
				dialog.dismiss();
				dialog = null;
			}
		}
	}
}

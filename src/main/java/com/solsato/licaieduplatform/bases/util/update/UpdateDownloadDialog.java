/*
 * Shows a non-cancelable popup that downloads an update APK on a pool thread, resuming from any
 * partial file, and installs it once its hash checks out. The worker writes the file and shares
 * `progress` and `cancelled` with the UI side. It posts progress, finish or error messages to
 * `downloadHandler`, and `handleMessage` turns these into view updates or the install step. The
 * third button's tag holds the retry state: only an error leaves it set. The second button then
 * either restarts the task or pauses it and asks whether to cancel. `setDownloadUrl` starts the
 * download at once, so `setForceUpdate` should be called before the user can cancel.
 */
package com.solsato.licaieduplatform.bases.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ThreadPoolManager;
import app.core.view.ResourceUtils;
import app.core.net.NetworkUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup.NoticeListener;
import com.solsato.licaieduplatform.util.FileIntentUtil;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDownloadDialog extends AlertPopup implements NoticeListener, Handler.Callback {

	private final int MSG_PROGRESS = 1;
	private final int MSG_FINISH = 2;
	private final int MSG_ERROR = 3;
	private String downloadUrl;
	private boolean forceUpdate;
	private int progress;
	private boolean cancelled;
	private TextView downloadMessageView;
	private ProgressBar progressBar;
	private Context activityContext;
	/**
	 * Built without a Looper argument, so it binds to the constructing thread's Looper and
	 * `handleMessage` runs there; constructing this dialog on a thread with no Looper throws.
	 */
	private Handler downloadHandler = new Handler(this);
	private int dialogHeight;

	// Resumable download: continues from the length of the already existing file
	private Runnable downloadTask = new Runnable() {

		@Override
		public void run() {
			// Declared before the try so the finally block can close whatever was opened.
			HttpURLConnection conn = null;
			BufferedInputStream bis = null;
			RandomAccessFile raf = null;
			// With no URL the task ends without posting any message, so the dialog keeps its
			// current state.
			if (TextUtils.isEmpty(downloadUrl)) {
				return;
			}
			createDirs(new String[] { UpdateChecker.updateDirPath });
			if (!UpdateChecker.updateDirPath.contains("Android")) {
				UpdateChecker.chmodFile("701", UpdateChecker.updateDirPath);
			}
			File downloadFile = new File(UpdateChecker.updateDirPath + UpdateChecker.apkFileName);
			try {
				// Example: remote 3,000,000 bytes and 1,000,000 on disk resumes at 1,000,000. A
				// local file larger than the remote one is deleted and restarted at zero, and
				// equal sizes finish without a second request.
				long length = getContentLength(downloadUrl);
				long cur = downloadFile.length();
				if (cur > length) {
					downloadFile.delete();
					cur = 0;
				} else if (cur == length) {
					Message.obtain(downloadHandler, MSG_FINISH, downloadFile.getAbsolutePath()).sendToTarget();
					return;
				}
				URL url = new URL(downloadUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				// Asks the server for the bytes from `cur` to the end.
				conn.setRequestProperty("Range", "bytes=" + cur + "-");
				conn.connect();
				int response = conn.getResponseCode();
				// Both a full (200) and a partial (206) response are read; any other status ends
				// the task without posting a message.
				if (response == 200 || response == 206) {
					bis = new BufferedInputStream(conn.getInputStream());
					raf = new RandomAccessFile(downloadFile.getAbsolutePath(), "rw");
					// Positions the write after the bytes already on disk so the new data extends
					// the partial file.
					raf.seek(cur);
					byte[] buffer = new byte[8192];
					int temp = 0;
					long lastTime = 0;
					// `cancelled` is checked after each read, so setting it stops the loop and
					// leaves the bytes written so far for a later resume.
					while ((temp = bis.read(buffer)) != -1 && !cancelled) {
						cur += temp;
						long curTime = System.currentTimeMillis();
						// Posts at most one progress message per 500 ms; `lastTime` starts at 0,
						// so the first chunk always posts.
						if ((curTime - lastTime) > 500) {
							downloadHandler.sendEmptyMessage(MSG_PROGRESS);
							lastTime = System.currentTimeMillis();
						}
						raf.write(buffer, 0, temp);
						// Example: 1,500,000 of 3,000,000 bytes gives 50.
						progress = Math.round(cur / (float) length * 100);
					}
					// A cancelled download posts nothing, so the popup stays open waiting for the
					// user's choice.
					if (!cancelled) {
						if (!downloadFile.getPath().contains("Android")) {
							UpdateChecker.chmodFile("604", downloadFile.getPath());
						}
						progress = Math.round(cur / (float) length * 100);
						Message.obtain(downloadHandler, MSG_FINISH, downloadFile.getAbsolutePath()).sendToTarget();
					}
				}
			} catch (Exception e) {
				// Any failure, including a network or file error, posts MSG_ERROR, which turns the
				// third button into a retry.
				Message.obtain(downloadHandler, MSG_ERROR).sendToTarget();
			} finally {
				ResourceUtils.closeQuietly(new Closeable[] { bis, raf });
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	/**
	 * `mkdir` creates only the last path component, so each directory's parent must already exist.
	 */
	private void createDirs(String[] dirs) {
		for (String dir : dirs) {
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdir();
			}
		}
	}

	/**
	 * A HEAD request fetches headers only; `getContentLength` gives -1 when the length header is
	 * absent.
	 */
	private long getContentLength(String url) throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setRequestMethod("HEAD");
		conn.connect();
		return conn.getContentLength();
	}

	/**
	 * `dialogHeight` sizes this popup's custom view and the message views of the follow-up popups.
	 */
	public UpdateDownloadDialog(Context context, int dialogHeight) {
		super(context);
		this.dialogHeight = dialogHeight;
		this.activityContext = context;
		initView();
	}

	private void initView() {
		setTitle("提示");
		setButtonTexts("", "取消");
		setKeepOpenOnClick(true);
		setCancelable(false);
		// Inflating against the content view with attach set to false gives the view layout params
		// without adding it, so `getLayoutParams` below is not null.
		View customView = LayoutInflater.from(activityContext).inflate(R.layout.dialog_update_download, (ViewGroup) getContentView(), false);
		downloadMessageView = (TextView) customView.findViewById(R.id.tv_message);
		progressBar = (ProgressBar) customView.findViewById(R.id.progress);

		ViewGroup.LayoutParams lp = customView.getLayoutParams();
		lp.height = dialogHeight;
		customView.setLayoutParams(lp);

		// Copies the bottom layout's params into LinearLayout params so a 20 px top margin can be
		// set.
		LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(getBottomLayout().getLayoutParams());
		tempParams.setMargins(0, 20, 0, 0);
		getBottomLayout().setLayoutParams(tempParams);

		setCustomView(customView);
		// Routes this popup's button clicks to `onNoticeBtnClick`.
		setNoticeListener(this);
	}

	private void installApk(File file) {
		// Android O and higher: installing requires the permission to install unknown apps
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Without the permission, a popup whose action opens the system settings is shown, and
			// this call returns without starting the installer.
			boolean b = activityContext.getPackageManager().canRequestPackageInstalls();
			if (!b) {
				AlertPopup alertPopup = new AlertPopup(activityContext);
				alertPopup.setTitle("提示");
				alertPopup.setMessage(activityContext.getString(R.string.install_permission_request));
				alertPopup.setButtonTexts("设置", "");
				TextView tv = alertPopup.getMessageView();
				ViewGroup.LayoutParams alertParams = tv.getLayoutParams();
				alertParams.height = dialogHeight;
				tv.setLayoutParams(alertParams);

				LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(alertPopup.getBottomLayout().getLayoutParams());
				tempParams.setMargins(0, 20, 0, 0);
				alertPopup.getBottomLayout().setLayoutParams(tempParams);

				alertPopup.setNoticeListener(new NoticeListener() {
					@Override
					public void onNoticeBtnClick(int id, boolean isAction) {
						if (isAction) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								//此方法需要API>=26才能使用
								openInstallSettings();
							}
						}
					}
				});
				// The context must be an Activity, or the cast throws.
				alertPopup.showAtLocation(((Activity) activityContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				return;
			}
		}
		launchInstaller(file);
	}

	private void openInstallSettings() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		((Activity) activityContext).startActivityForResult(intent, 125);
	}

	/**
	 * 更新进度
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Each message first resets the third button and clears its tag, so only MSG_ERROR leaves
		// the retry tag set.
		getThirdButton().setText(activityContext.getString(R.string.download_continue));
		getThirdButton().setTag(null);
		switch (msg.what) {

		case MSG_PROGRESS:
			downloadMessageView.setText(activityContext.getString(R.string.download_progress) + progress + "%");
			progressBar.setProgress(progress);
			break;
		case MSG_FINISH:
			downloadMessageView.setText(activityContext.getString(R.string.download_finish));
			progress = 100;
			progressBar.setProgress(progress);
			// The install step runs before the popup closes; exceptions from closing are caught
			// and printed.
			installApk(new File((String) msg.obj));
			try {
				closePopup();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MSG_ERROR:
			downloadMessageView.setVisibility(View.VISIBLE);
			getThirdButton().setText(activityContext.getString(R.string.download_retry));
			getThirdButton().setTag("ContinueDownload");
			downloadMessageView.setText(activityContext.getString(R.string.download_failed));
			break;
		default:
			break;
		}
		// Returning true marks the message as handled.
		return true;
	}

	@Override
	public void onNoticeBtnClick(int btnIndex, boolean isPrimary) {
		// 取消下载
		if (!isPrimary) {
			// Only the non-primary button acts here. A network type of "unknown" is treated as
			// offline and only shows a toast.
			if (NetworkUtils.getNetworkType(activityContext).equals("unknown")) {
				ToastUtils.showToast(activityContext, activityContext.getString(R.string.alert_no_connectivity), Toast.LENGTH_SHORT);
			} else if (getThirdButton().getTag() != null) {
				ThreadPoolManager.getInstance().execute(downloadTask);
			} else {
				// Set before the confirmation appears so the worker stops at its next read while
				// the user decides.
				cancelled = true;
				AlertPopup alertPopup = new AlertPopup(activityContext);
				TextView tv = alertPopup.getMessageView();
				ViewGroup.LayoutParams alertParams = tv.getLayoutParams();
				alertParams.height = dialogHeight;
				tv.setLayoutParams(alertParams);

				alertPopup.setMessage(activityContext.getString(R.string.update_cancel_check));
				alertPopup.setTitle("提示");
				alertPopup.setButtonTexts("是", "否");

				LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(alertPopup.getBottomLayout().getLayoutParams());
				tempParams.setMargins(0, 20, 0, 0);
				alertPopup.getBottomLayout().setLayoutParams(tempParams);

				alertPopup.setNoticeListener(new NoticeListener() {
					@Override
					public void onNoticeBtnClick(int id, boolean isAction) {
						// Confirming closes this popup. Under force update, it also broadcasts the
						// finish action and exits the process.
						if (isAction) {
							closePopup();
							if (forceUpdate) {
								activityContext.sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
								downloadHandler.post(new Runnable() {
									@Override
									public void run() {
										MobclickAgent.onKillProcess(activityContext);
										System.exit(0);
									}
								});
							}
						} else {
							// Declining clears the flag and starts a fresh task that resumes from
							// the bytes already saved.
							cancelled = false;
							ThreadPoolManager.getInstance().execute(downloadTask);
						}
					}
				});
				alertPopup.showAtLocation(((Activity) activityContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * 启动安装程序
	 */
	protected void launchInstaller(File file) {
		String fileMd5 = PdfFragment.computeFileMd5(file);
		// The installer starts only if the file exists and its hash matches
		// `UpdateChecker.releaseMd5`, ignoring case.
		if ((file != null && file.exists()) && !TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(UpdateChecker.releaseMd5)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets the installer start from whatever context this dialog holds.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			FileIntentUtil.setIntentData(activityContext, intent, "application/vnd.android.package-archive", file, true);
			activityContext.startActivity(intent);
			activityContext.sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
			// Posting the exit defers it until the handler finishes its current message, after the
			// installer start and the broadcast have been issued.
			downloadHandler.post(new Runnable() {
				@Override
				public void run() {
					MobclickAgent.onKillProcess(activityContext);
					System.exit(0);
				}
			});
		} else {
			// On a missing file or hash mismatch, the file is deleted so the next download starts
			// from zero, and the update check runs again.
			if (file != null && file.exists()) {
				file.delete();
			}
			UpdateChecker.getInstance(activityContext).checkUpdate(true);
			closePopup();
		}
	}

	/**
	 * Read only when the user confirms cancelling; true makes that choice end the app.
	 */
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setDownloadUrl(String url) {
		this.downloadUrl = url;
		// Starts the download on the pool right away.
		ThreadPoolManager.getInstance().execute(downloadTask);
	}

	public void showDialog() {
		// The context must be an Activity, as its decor view anchors the popup.
		showAtLocation(((Activity) activityContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}

/*
 * Hosts a web page fragment (ActivityFragment) under a title bar and carries out what that
 * fragment asks of its host. Title and visibility requests are turned into messages for a weakly
 * referenced Handler, which applies them to the views. Intent extras fill the fragment's
 * arguments, can turn the activity into a sized translucent floating window, and can make leaving
 * first ask the page through isAppCanExit(). The back key, back button, close button and system
 * back go through handleBack, exitOrShowDialog or checkCanExit, depending on showExitDialog and
 * exitConfirmOnBack. Two receivers registered in onCreate and unregistered in onDestroy handle
 * close and login broadcasts, and finish() relaunches returnClass when a broadcast has set it.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ActivitiesMangeAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.ActivityFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements HostCallback so the fragment can drive the title bar and share data, and
 * PermissionCallbacks for the face verification permission request (code 132).
 */
public class WebviewAty extends BaseFragmentAty implements ActivityFragment.HostCallback,
		EasyPermissions.PermissionCallbacks {

	/**
	 * Created once in onCreate; most methods dereference fragment.mWebView, so they assume
	 * onCreate has already run.
	 */
	private ActivityFragment fragment;
	// 分享要内容
	private String shareTitle = "";
	/**
	 * Replaced by onPageUrl with each reported page URL, so the share description is the last URL
	 * the fragment reported.
	 */
	private String shareDesc = "";
	private String shareType = "";
	/**
	 * Stays null until setShareInfo; sharing falls back to shareText while it is null.
	 */
	private String shareContent;
	/**
	 * Title from the launching intent, put back in the title bar once back navigation leaves the
	 * web view with no history.
	 */
	private String originalTitle;
	/** 目标Fragment的标题 */
	private String pageTitle;
	/** 标识是否正在退出页面，true:正在退出 */
	private boolean exiting;
	/**
	 * Passed through to the fragment unchanged, under keys taken from string resources.
	 */
	private String extraFirst;
	private String extraSecond;
	/**
	 * When true, the close button is hidden, so handleBack never steps back through web history
	 * and leaves the page instead.
	 */
	private boolean isJiCong = false;
	private boolean isHuoDong = false;
	/**
	 * Set only by a "start_close_msg" broadcast; finish() starts this class before closing.
	 */
	private Class returnClass;

	/** 决定是否弹出退出对话框 */
	public boolean showExitDialog;
	/** 退出确认对话框显示的内容 */
	public String exitDialogMessage;

	/**
	 * Confirmation popup used while showExitDialog is true; confirming asks the page to record its
	 * log and finishes 200 ms later.
	 */
	private NoticePopup exitDialog;
	private WebviewHandler messageHandler = new WebviewHandler(this);



    /**
	 * 设置title.
	 */
	@Override
	public void setTitle(String title) {
		// "notitle" is sticky: once pageTitle holds it, later titles are ignored and the title
		// text stays empty.
		if (!TextUtils.equals(pageTitle, "notitle")) {
			pageTitle = title;
		}
		// The text is set by the handler on its looper instead of directly, so this can be called
		// off the UI thread without touching views.
		Message msg = Message.obtain();
		msg.what = 0x70;
		messageHandler.sendMessage(msg);
	}

	// 设置关闭按钮是否可见
	@Override
	public void setBackVisibility(int visibility) {
		Message msg = Message.obtain();
		msg.what = 0x71;
		// The int is boxed into msg.obj and unboxed with an (int) cast in handleMessage.
		msg.obj = visibility;
		messageHandler.sendMessage(msg);
	}

	// 获取分享的内容信息
	@Override
	public void setShareInfo(String title, String destription, String content) {
		this.shareTitle = title;
		this.shareDesc = destription;
		this.shareContent = content;
	}

	/**
	 * Fallback share content: starts as the extra_share_url extra and is replaced by each
	 * onUrlLoaded URL.
	 */
	private String shareText = "";

	// 设置分享可用性
	@Override
	public void setShareVisibility(int visibility) {
		Message msg = Message.obtain();
		msg.what = 0x73;
		msg.obj = visibility;
		messageHandler.sendMessage(msg);
	}

	@Override
	public void setToolbarVisibility(int visibility) {
		Message msg = Message.obtain();
		msg.what = 0x74;
		msg.obj = visibility;
		messageHandler.sendMessage(msg);
	}

	/**
	 * "start_close_msg" only records the class to return to and keeps the page open; the other
	 * registered actions finish the page unless the intent carries an "anywhere" extra.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "start_close_msg")) {
				returnClass = (Class) intent
						.getSerializableExtra("class");
			} else {
				if (!intent.hasExtra("anywhere")) {
					finish();
				}
			}

		}
	};

	private final String[] needRemoveElementId = { "pet_head", "am-u-md-8",
			"bdsharebuttonbox", "blog-footer" };

	/**
	 * messageHandler：消息处理
	 * 
	 */
	protected static class WebviewHandler extends Handler {
		/**
		 * Weak reference, so queued messages do not keep a finished activity alive; messages that
		 * arrive after collection are dropped.
		 */
		private WeakReference<WebviewAty> activityRef;

		private WebviewHandler(WebviewAty act) {
			activityRef = new WeakReference<WebviewAty>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			WebviewAty webviewAty = activityRef.get();
			if (webviewAty == null) {
				return;
			}
			// Codes 0x70 to 0x74 pair with the HostCallback setters above; 0x72 clicks the share
			// button.
			switch (msg.what) {
			case 0x70:
				webviewAty.txtTitle.setText(TextUtils.equals(webviewAty.pageTitle, "notitle")
						? "" : webviewAty.pageTitle);
				break;
			case 0x71:
				webviewAty.btnClose.setVisibility((int) msg.obj);
				break;
			case 0x72:
				webviewAty.shareBtn.performClick();
				break;
			case 0x73:
				webviewAty.shareBtn.setVisibility((int) msg.obj);
				break;
			case 0x74:
				webviewAty.titleLayout.setVisibility((int) msg.obj);
				break;
			}
		}
	}

	@Override
	protected void initController() {

	}

    @Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	/**
	 * 登录广播：根据类型分享、打开活动页或通知网页已登录
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The "type" extra chooses the action: "007" resumes a share that needed login, "0"
			// opens activity management, and any other value, null included, tells the page about
			// the login.
			String typeLogin = intent
					.getStringExtra("type");
			if (TextUtils.equals(typeLogin, "007")) { // 在分享前登录
				shareBtn.performClick();
			} else if (TextUtils.equals(typeLogin, "0")) {
				startActivity(new Intent(WebviewAty.this,
						ActivitiesMangeAty.class));
			} else {
				JSONObject js = new JSONObject();
				try {
					js.put("uids", MainApplication.uids);
					js.put("nickName", SharedSettings.getStoredString(
							WebviewAty.this,
							"nickName"));
					js.put("type", typeLogin);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 转义后放入单引号包裹的js字符串中
				String escapedJs = js.toString().replace("\\", "\\\\").replace("'", "\\'");
				if (fragment.mWebView != null) {
					fragment.isClearHistory = true;
					// Calls the page's appLogined with the JSON as one single-quoted string.
					// Backslashes are doubled before quotes are escaped, so a nickname O'Neil
					// reaches the page as O\'Neil and the added backslash is not doubled again.
					fragment.mWebView.loadUrl("javascript:appLogined('" + escapedJs
							+ "')");
				}

			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
		// These extras are read first because they are copied into the fragment arguments below.
		isJiCong = getIntent().getBooleanExtra("isJiCong", false);
		isHuoDong = getIntent().getBooleanExtra("isHuoDong", false);
		shareType = getIntent().getStringExtra("shareType");
		pageTitle = getIntent().getStringExtra("title");
		extraFirst = getIntent().getStringExtra(
				getString(R.string.url_for_dynamic_extraFirst));
		extraSecond = getIntent().getStringExtra(
				getString(R.string.url_for_dynamic_extraSecond));
		// 关闭按钮
		if (isJiCong) {
			btnClose.setVisibility(View.GONE);
		}
		// Without an exit dialog, the close button either asks the page first, via
		// checkCanExit(false), or marks exiting and finishes. exitConfirmOnBack is assigned
		// further down in onCreate, but it is read at click time, so the listener sees the final
		// value.
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!showExitDialog) {
					if (exitConfirmOnBack) {
						checkCanExit(false);
					} else {
						exiting = true;
						finish();
					}
				} else {
					exitOrShowDialog();
				}

			}
		});
		// 添加Fragment到容器中
		fragment = new ActivityFragment();
		// Arguments the fragment reads to load its page: web_key, title, share type, the two
		// pass-through extras and FLAG_OF_FROM_SERVER_LIST.
		Bundle args = new Bundle();
		args.putString("web_key",
				getIntent().getStringExtra("web_key"));
		args.putString(getString(R.string.url_for_dynamic_param_UrlTitle),
				pageTitle);
		args.putString("shareType", shareType);
		args.putString(
				getString(R.string.url_for_dynamic_extraFirst),
				extraFirst);
		args.putString(
				getString(R.string.url_for_dynamic_extraSecond),
				extraSecond);
		args.putBoolean("FLAG_OF_FROM_SERVER_LIST", getIntent()
				.getBooleanExtra("FLAG_OF_FROM_SERVER_LIST",
						false));
		if(fragment.getArguments() == null)
		{
			fragment.setArguments(args);
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content, fragment);
		// commit() runs asynchronously, so the fragment is not attached when onCreate returns;
		// later code checks mWebView for null.
		transaction.commit();
		// 返回控制
        btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an exit dialog the back button does the same as the back key; with one
				// it only shows the popup.
				if (!showExitDialog) {
					handleBack();
				} else {
					exitOrShowDialog();
				}

			}
		});
		shareText = getIntent().getStringExtra(getString(R.string.extra_share_url));
		// The optional "My activities" text button opens the login page with type "0" when not
		// logged in; loginReceiver then maps "0" to opening ActivitiesMangeAty.
		if (getIntent().getBooleanExtra("withTxt", false)) {
			editTv.setVisibility(View.VISIBLE);
			editTv.setText("我的活动");
			editTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!SharedSettings.isFeatureEnabled(WebviewAty.this,
							"isLogin")) {
						Intent intent = new Intent(WebviewAty.this,
								LoginAty.class);
						intent.putExtra("type", "0");
						intent.putExtra("EntryType",
								12);
						startActivity(intent);
					} else {
						startActivity(new Intent(WebviewAty.this,
                                ActivitiesMangeAty.class));
					}
				}
			});
		}

		originalTitle = pageTitle;
		if (!CommonUtils.isEmptyString(pageTitle)) {
			// "notitle" is a sentinel that means an empty title bar rather than a literal title.
			if (TextUtils.equals(pageTitle, "notitle")) {
				txtTitle.setText("");
			} else {
				txtTitle.setText(pageTitle);
			}
			// The live classroom title allows sensor rotation; onConfigurationChanged then locks
			// the orientation after the first change.
			if (TextUtils.equals(pageTitle, "直播课堂")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}

		}

		// Pay success and app finish actions close the page; start_close_msg only sets
		// returnClass.
		IntentFilter interFilter = new IntentFilter();
		interFilter.addAction("action_pay_success");
		interFilter.addAction("finish_app_action_licai");
		interFilter.addAction("start_close_msg");
		// Registered as not exported, so only broadcasts from this app are delivered; both
		// receivers are unregistered in onDestroy.
		ContextCompat.registerReceiver(this, closeReceiver, new IntentFilter(interFilter),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, loginReceiver, new IntentFilter("action_login"),
				ContextCompat.RECEIVER_NOT_EXPORTED);

		// 如果是悬浮窗的显示要去掉原有的titleLayout
        String floatingArgs = getIntent().getStringExtra(
                "FLAG_OF_FLOATING");
		// FLAG_OF_FLOATING holds five pipe-separated fields: [1] width, [2] height, [3] gravity,
		// [4] exit confirm, with [0] not read here. For example "x|600|800|17|1" gives a 600 by
		// 800 window with gravity 17 (CENTER) and exit confirmation on. Any other field count
		// ignores the whole extra, and a non-numeric field throws NumberFormatException.
		if (!TextUtils.isEmpty(floatingArgs)) {

			String[] attr = floatingArgs.split("\\|");
			if (attr != null && attr.length == 5) {
                exitConfirmOnBack = Integer.parseInt(attr[4]) == 1;
                // Below Android R, translucency is switched on by calling Activity's hidden
                // convertToTranslucent by reflection; from R on, the public setTranslucent is
                // used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    //设置activit透明
                    Class<?> list = null;
                    Class<?>[] declareclasss = Activity.class.getDeclaredClasses();
                    for (Class<?> class1 : declareclasss) {
                        if (class1.getSimpleName().equals("TranslucentConversionListener")) {
                            list = class1;
                            break;
                        }
                    }
                    if (list != null) {
                        try {
                            Method m;
                            Object options = null;
                            // On API levels above 20 the method takes the activity's own options,
                            // fetched through getActivityOptions, plus a null listener.
                            if (Build.VERSION.SDK_INT > 20) {
                                m = Activity.class.getDeclaredMethod("getActivityOptions");
                                m.setAccessible(true);
                                options = m.invoke(WebviewAty.this);
                                m = Activity.class.getDeclaredMethod("convertToTranslucent", list, ActivityOptions.class);
                            } else {
                                m = Activity.class.getDeclaredMethod("convertToTranslucent", list);
                            }

                            m.setAccessible(true);
                            if (Build.VERSION.SDK_INT > 20) {
                                m.invoke(WebviewAty.this, null, options);
                            } else {
                                m.invoke(WebviewAty.this);
                            }
                        } catch (Exception e) {
                            // A reflection failure is only logged; the window is still resized, it
                            // just may not be translucent.
                            LogUtils.error(WebviewAty.class.getSimpleName(), Log.getStackTraceString(e));
                        }
                    }
                } else {
                    setTranslucent(true);
                }
				// A transparent background plus explicit size and gravity make the activity a
				// floating window, so the title bar is hidden.
				Window window = WebviewAty.this.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				WindowManager.LayoutParams mWindowLayoutParams = window.getAttributes();
				mWindowLayoutParams.width = Integer.parseInt(attr[1]);
				mWindowLayoutParams.height = Integer.parseInt(attr[2]);
				mWindowLayoutParams.gravity = Integer.parseInt(attr[3]);
				WebviewAty.this.getWindow().setAttributes(mWindowLayoutParams);

				titleLayout.setVisibility(View.GONE);
			}
		}

		exitDialog = new NoticePopup(this);
		exitDialog.setButtonTexts("继续答题", "确认退出");
		exitDialog
				.setNoticeListener(new NoticePopup.NoticeListener() {

					@Override
					public void onNoticeBtnClick(int which, boolean isCancled) {
						// Only the confirm button acts: the page gets recordPaperLog(), listeners
						// get refresh_action, and finish runs 200 ms later rather than at once.
						if (!isCancled) {
							if (fragment.mWebView != null) {
								fragment.mWebView
										.loadUrl("javascript:recordPaperLog()");
							}
							sendBroadcast(new Intent(
									"refresh_action"));
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									finish();
								}
							}, 200);
						}

					}
				});
	}

	@Override
	public void finish() {
		// Every finish path, receivers and the popup included, relaunches returnClass with
		// isReturnLaunch set to false before closing.
		if (returnClass != null) {
			Intent intent = new Intent(this,returnClass);
			intent.putExtra(getString(R.string.isReturnLaunch), false);
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	protected void finishNow(boolean enterFloatingWindow) {
		// The floating window flag is ignored; this always finishes normally.
		finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		unregisterReceiver(loginReceiver);
		// In exit dialog mode refresh_action is not sent here, because the popup's confirm path
		// has already sent it.
		if (!showExitDialog) {
			sendBroadcast(new Intent("refresh_action"));
		}
		super.onDestroy();
	}

	@OnClick({ R.id.btn_share })
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_share: {
			// Each share click first calls the web bridge handler "functionInJs"; the reply is
			// only logged.
			fragment.mWebView.callHandler("functionInJs", "发送数据给web指定接收", new CallBackFunction() {
				@Override
				public void onCallBack(String data) {
					LogUtils.error("mylog", "来自web的回传数据：" + data);
				}
			});
			// Share type "2" needs login: the login page gets type "007", and after login
			// loginReceiver clicks share again.
			if (TextUtils.equals(shareType, "2")) { // 分享前，如果没有登录，则跳转到登录页面
				if (!SharedSettings.isFeatureEnabled(this,
						"isLogin")) {
					Intent intent = new Intent(this, LoginAty.class);
					intent.putExtra("type", "007");
					intent.putExtra("EntryType",
							12);
					startActivity(intent);
				} else {
					// The share title comes from pageTitle: a title ending in the marker string is
					// cut at the marker, and a title equal to the marker or to "现场活动" keeps the
					// shareTitle set by setShareInfo.
					if (!TextUtils.isEmpty(pageTitle)) {
						if (!pageTitle.equals("§¤¤§")) {
							if (!TextUtils.equals(pageTitle, "现场活动")) {
								if (pageTitle.endsWith("§¤¤§")) {
									shareTitle = pageTitle.split("§¤¤§")[0];
								} else {
									shareTitle = pageTitle;
								}
							}
						}
					}
					// 分享内容
					RecommendUiUtils.showSharePopup(this, shareTitle, shareDesc, shareContent == null ? shareText : shareContent);
				}
			} else {
				// Same title derivation as the login branch, but without a login check.
				if (!TextUtils.isEmpty(pageTitle)) {
					if (!pageTitle.equals("§¤¤§")) {
						if (!TextUtils.equals(pageTitle, "现场活动")) {
							if (pageTitle.endsWith("§¤¤§")) {
								shareTitle = pageTitle.split("§¤¤§")[0];
							} else {
								shareTitle = pageTitle;
							}
						}

					}
				}
				RecommendUiUtils.showSharePopup(this, shareTitle, shareDesc, shareContent == null ? shareText : shareContent);
			}
		}
		}
	}

	@Override
	public void onPageUrl(String pageUrl) {
		// Keeps the latest page URL as the share description, overwriting what setShareInfo gave.
		shareDesc = pageUrl;
	}

	@Override
	public void onUrlLoaded(String originalUrl) {
		shareText = originalUrl;

	}

	@Override
	public void onBackPressed() {
		// With an exit dialog, system back never leaves directly; it shows the popup unless it is
		// already showing.
		if (showExitDialog) {
			if (!exitDialog.isShowing()) {
				exitDialog.setMessage(exitDialogMessage);
				exitDialog.showAtLocation(fragment.mWebView, Gravity.CENTER, 0, 0);
			}
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// SCREEN_ORIENTATION_LOCKED freezes the current orientation, so the sensor rotation
		// allowed in onCreate stops after the first change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	// 自定义返回处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With an exit dialog the key only shows the popup; otherwise handleBack handles it, and
		// since that always returns true the key is consumed.
		if (keyCode == event.KEYCODE_BACK) {
			if (showExitDialog) {
				exitOrShowDialog();
				return true;
			}
			return handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 返回时是否先询问网页能否退出
	private boolean exitConfirmOnBack;

	@SuppressWarnings("deprecation")
	private boolean handleBack() {
		// Marks a deliberate leave so onStop skips reportLiveState; this is set even when only
		// navigating web history, and onStop resets it.
		exiting = true;
		if (fragment.mWebView != null) {
			// While the fragment's backButtonHidden flag is set, back only clears the flag and
			// calls the page's saveTest(); the next back acts normally.
			if (fragment.backButtonHidden) {
				fragment.backButtonHidden = false;
				fragment.mWebView.loadUrl("javascript:saveTest()");
				return true;
			}
			// Web history is walked only while the close button is visible; with it hidden, back
			// leaves the page at once.
			if (fragment.mWebView.canGoBack()&& btnClose.getVisibility() == View.VISIBLE) {
                fragment.mWebView.goBack();
			} else {
				if (exitConfirmOnBack) {
					checkCanExit(true);
				} else {
					finish();
				}
			}
			// Puts the launch title back once the web view reports no more history.
			if(!TextUtils.isEmpty(originalTitle)&&!fragment.mWebView.canGoBack()){
				txtTitle.setText(originalTitle);
			}
		}
		return true;
	}

	private void exitOrShowDialog() {
		if (showExitDialog) {
			// Checking isShowing stops repeated back presses from showing the popup twice.
			if (!exitDialog.isShowing()) {
				exitDialog.setMessage(exitDialogMessage);
				exitDialog.showAtLocation(fragment.mWebView, Gravity.CENTER, 0, 0);
			}
		} else {
			finish();
		}
	}

	private void checkCanExit(final boolean quitForBack) {
		// evaluateJavascript delivers the result asynchronously, JSON-encoded: a page returning
		// the number 1 gives "1", which exits, while the string "1" arrives as "\"1\"" and does
		// not.
		fragment.mWebView.evaluateJavascript("javascript:isAppCanExit()", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				onCanExitResult(quitForBack, s);
			}
		});
	}

	private void onCanExitResult(boolean quitForBack, String result) {
		// Any other result, such as null, empty or "0", keeps the page open. For back, exiting was
		// already set by handleBack, so only the close path sets it here.
		if (!TextUtils.isEmpty(result) && result.equals("1")) {
			sendBroadcast(new Intent("ACTION_QUIZ_FINISHED"));
			if (!quitForBack) {
				exiting = true;
			}
			finish();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_webview;
	}

	@Override
	protected boolean hideFloatWindow() {
		return true;
	}

	@Override
	public String getFloatTitle() {
		return "网页";
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving without a deliberate exit, such as going to the background, reports the live
		// state; resetting exiting afterwards makes the next stop report again.
		if (!exiting) {
			fragment.reportLiveState();
		}
		exiting = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A repeat launch reuses the existing fragment and only loads the new web_key URL; the
		// other extras keep their first launch values.
		if (fragment != null && fragment.isAdded() && intent != null) {
			fragment.loadWebUrl(intent.getStringExtra("web_key"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Returning while the web view is on the live class host (production or test) tells the
		// fragment the live session ended; this assumes mWebView exists once the fragment is
		// added.
		if (fragment != null && fragment.isAdded()) {
			String loadedUrl = fragment.mWebView.getUrl();
			if (!TextUtils.isEmpty(loadedUrl)) {
				if (loadedUrl.startsWith("https://zhibo.edu-platform.example")
						|| loadedUrl.startsWith("http://testzhibo.edu-platform.example")) {
					fragment.notifyLiveFinished();
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied below.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// 132 is the face verification request code; other codes are ignored.
		if (requestCode == 132) {
			AppActionManager.getInstance(this).startFaceVerify();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		if (requestCode == 132) {
			ToastUtils.showToast(this, "人脸识别初始化错误，请稍后重试...", 1);
			// On denial the user gets a toast and other components get
			// ACTION_PERM_REQUEST_CANCELED.
			sendBroadcast(new Intent("ACTION_PERM_REQUEST_CANCELED"));
		}
	}

	@Override
	public void onResponseSucceed(long startTime, RequestModel reqModel, ResponseModel respModel, boolean cacheFlag) {
		super.onResponseSucceed(startTime, reqModel, respModel, cacheFlag);
		// Only fresh login responses are handled; cached responses skip the login completion.
		if (reqModel instanceof LoginReqModel && !cacheFlag) {
			LoginReqModel loginReq = (LoginReqModel) reqModel;
			LoginResModel loginResp = (LoginResModel) respModel;
			// The ID card flag is "1" when the certificate number is non-empty and "0" when it is
			// empty; without a certificate it is left unchanged.
			if (loginResp.getCertificate() != null) {
				if (!TextUtils.isEmpty(loginResp.getCertificate().getNum())) {
					SharedSettings.setIdcardExist(this, "1");
				} else {
					SharedSettings.setIdcardExist(this, "0");
				}
			}

			LoginAty.completeLogin(this, loginResp, loginReq.getUname());
			AppActionManager.getInstance(this).requestRecommendPop("login");
			MainApplication.setSelectedTags(loginResp.getNeedPop());
		}
	}

	private boolean pendingFlag = false;
}

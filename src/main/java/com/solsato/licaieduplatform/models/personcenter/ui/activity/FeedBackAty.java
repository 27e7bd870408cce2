/*
 * Screen where the user writes feedback, attaches up to four pictures, picks a suggestion tag and
 * submits it to the server. onCreate binds the views, sets up input filters and the tag dialog,
 * then requests the tag types. The success callback fills the tag row and the course tip; a
 * successful submit clears the text and closes the screen. Picked images arrive through
 * onActivityResult and are kept in the shared PhotoSelection lists. Their encoded strings are sent
 * with the content, along with app, device and playback details and a network info string fetched
 * on a background thread.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.system.SystemUtils;
import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;

import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import com.solsato.licaieduplatform.analytics.SwipeGestureDetector;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FeedbackInfoModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FeedbackReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FeedbackTypeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.FeedbackCourseTipRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.FeedbackTypeResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.TagGridAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.feedback.FlowTagView;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 反馈界面
 */
@SuppressWarnings("unused")
public class FeedBackAty extends BaseFragmentAty implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

	private int imageMaxWidth = 960, imageMaxHeight = 540;//常量-处理图片
	private ImagePickerGrid photoGridAdapter;//自定义适配器
	public static int maxImageCount = 4;//最多选择图片数
	private Bitmap pickedBitmap;//获取到的选择图片
	/**
	 * Static, so it outlives any one screen; initView clears it each time, and submitFeedback only
	 * reads its size.
	 */
	public static List<PhotoRespModel> selectedPhotos = new ArrayList<>();//获取到的一组选中的图片
	/**
	 * Holds the first entry of PhotoSelection.imagePaths, read before onCreate resets the
	 * selection; submitFeedback adds it back if it is absent.
	 */
	private String imagePath;//保存的图片地址
	@BindView(R.id.gv_pictur)
	GridView myGridView;
	@BindView(R.id.txt_feedback_num)
	TextView numTxt;
	@BindView(R.id.edt_feedback_content)
	EditText feedbackContent;
	@BindView(R.id.edt_feedback_email)
	EditText feedbackEmail;
	/**
	 * Taken from the "intent_from" extra, defaulting to "0"; sent as the type of the tag request
	 * and used to choose which statistics event a submit records.
	 */
	private String fromType;//来自哪个模块
	private String sourceLabel;
	private TagGridAdapter tagAdapter;
	/**
	 * Replaced by the first server tag once tags are bound, and afterwards by whichever tag is
	 * tapped.
	 */
	private String suggestType = "无法播放";
	private SelectTagDialog tagDialog;
	@BindView(R.id.txt_feedback_course_tip)
	TextView courseTipTv;
	@BindView(R.id.container)
	FlowTagView mContainer;
	private FeedbackTypeResModel feedbackTypeRes;
	/**
	 * Registered in initView for SwipeGestureDetector.testAction and unregistered in onDestroy; a
	 * matching broadcast opens the tag dialog.
	 */
	private BroadcastReceiver callReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			int action = intent.getAction().equals(SwipeGestureDetector.testAction) ? 1 : 0;
			if (action != 0) {
				tagDialog.show();
			}
		}
	};

	/**
	 * Names of android.os.Build fields that buildExtraInfo copies, lower-cased, into the extras;
	 * matching ignores case.
	 */
	public static final String[] BUILD_INFO_KEYS = new String[]{
			"BRAND",
			"CPU_ABI",
			"CPU_ABI2",
			"MANUFACTURER",
			"MODEL"
	};
	@BindView(R.id.sv_feedback_content)
	ScrollView scrollView;
	@Override
	protected int getContentView() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initController() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before initView and the grid adapter, which both use the bound view
		// fields.
		ButterKnife.bind(this);
		// Resize mode makes the visible frame shrink when the keyboard opens, which is what
		// keepInputVisible measures.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置edittext获取焦点时软键盘打开状态

		feedbackEmail.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
		initView();
		photoGridAdapter = new ImagePickerGrid(this, myGridView, numTxt);
		// Read before PhotoSelection.reset() so that this path can still be re-added at submit
		// time.
		if (!PhotoSelection.imagePaths.isEmpty()) {
			imagePath = PhotoSelection.imagePaths.get(0);
		}
		//重置已选图片信息
		PhotoSelection.reset();
		PhotoSelection.maxCount = 4;//最多四张
		// Uses fromType, which initView has just set, so initView must run first.
		requestFeedbackType();
		keepInputVisible(scrollView,feedbackEmail);
	}

	/**
	 * 获取服务器的课程提示Tag数据
	 */
	private void requestFeedbackType() {
		// The reply reaches onResponseSucceed or onResponseFailed, which tell it apart by the
		// FeedbackTypeReqModel instance.
		String fullUrl = MainApplication.webUrl + getString(R.string.userFeedbackTypeURL);

		FeedbackTypeReqModel model = new FeedbackTypeReqModel();
		model.setType(fromType);

		RequestEntry requestModel = RequestEntry.create(
				fullUrl, model);
		ResponseHolder holder = ResponseHolder.create(FeedbackTypeResModel.class, null);

		sendRequest(requestModel, holder);

	}

	private void submitFeedback() {
		String outboundTextWithoutEmoji = CommonUtils.removeEmoji(feedbackContent.getText().toString());
		// Length is counted after emoji removal, e.g. three characters followed by two emoji
		// leaves 3 and is rejected.
		if (outboundTextWithoutEmoji.length() < 5) {
			ToastUtils.showToast(this, "请至少输入5个字", Toast.LENGTH_LONG);
			return;
		}
		if (TextUtils.isEmpty(feedbackContent.getText().toString().trim()) && selectedPhotos.size() <= 0) {
			ToastUtils.showToast(this, "请输入反馈内容", Toast.LENGTH_SHORT);
		} else {
			setShowErrorNoticeToast(true);
			FeedbackReqModel model = new FeedbackReqModel();
			model.setUids(SharedSettings.getStoredString(this, "uids"));
			model.setExtraContent(buildExtraInfo());
			// E.g. content "video stops" with label "L3" is sent as "video stops(L3)".
			model.setContent(outboundTextWithoutEmoji + (TextUtils.isEmpty(sourceLabel) ? "" : "(" + sourceLabel + ")"));
			model.setSuggestType(suggestType);
			model.setContact(CommonUtils.removeEmoji(feedbackEmail.getText().toString()));

			// The contains check keeps the carried-over path from being added twice on repeated
			// submits.
			if (imagePath != null && !PhotoSelection.imagePaths.contains(imagePath)) {
				PhotoSelection.imagePaths.add(imagePath);
			}
			model.setImageDataArray(PhotoSelection.imagePaths);
			RequestParams params = new RequestParams();
			params.setTimeoutValues(new int[]{-1, 15000});
			// Submits to baseUrl, while the tag request used webUrl; the reply is matched by its
			// FeedbackReqModel type.
			RequestEntry reqModel = RequestEntry.create(MainApplication.baseUrl + getResources().getString(R.string.newFeedback), model, params);
			ResponseHolder holder = ResponseHolder.create(MessageModel.class, null);
			sendRequest(reqModel, holder);
		}
	}

	private void bindCourseTags(){
		// Called only after onResponseSucceed has stored a non-null feedbackTypeRes.
		ArrayList<String> bindList = feedbackTypeRes.getCourseTags();

		FeedbackCourseTipRespModel backCourseTip = feedbackTypeRes.feedbackCourseTipRespModel;
		if (backCourseTip != null) {
			if (!TextUtils.isEmpty(backCourseTip.title)) {
				courseTipTv.setVisibility(View.VISIBLE);
				SpannableString sp = new SpannableString(backCourseTip.title);

				int start = TextUtils.isEmpty(backCourseTip.startNum + "") ? 0 : backCourseTip.startNum;
				int end = TextUtils.isEmpty(backCourseTip.endNum + "") ? 0 : backCourseTip.endNum;
				ClickableSpan clickableSpan = new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						// Tapping the span broadcasts "call_question" and closes this screen.
						Intent intent = new Intent("call_question");
						sendBroadcast(intent);
						finish();
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setUnderlineText(false);
						ds.setColor(0);
					}
				};
				// Color.parseColor throws IllegalArgumentException if fontColor cannot be parsed.
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(backCourseTip.fontColor));
				// Range rules: if start > end the span starts at 0, and an end past the title
				// becomes length-1. E.g. title length 10, start 3, end 12 gives 3..9; start 8, end
				// 5 gives 0..5.
				sp.setSpan(clickableSpan, start > end ? 0 : start,
						end > backCourseTip.title.length() ? backCourseTip.title.length() - 1 : end
						, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(colorSpan, start > end ? 0 : start,
						end > backCourseTip.title.length() ? backCourseTip.title.length() - 1 : end
						, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				courseTipTv.setText(sp);
				courseTipTv.setClickable(true);
				courseTipTv.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
		// With no tags the row is hidden and suggestType keeps its default.
		if (bindList == null || bindList.size() == 0){
			mContainer.setVisibility(View.GONE);
			return;
		}
		mContainer = findViewById(R.id.container);
		tagAdapter = new TagGridAdapter(this, bindList);

		// Preselects the first tag and uses it as suggestType, so a submit carries a tag even
		// without a tap.
		tagAdapter.setSelected(0);
		mContainer.setAdapter(tagAdapter);
		suggestType = (String) tagAdapter.getItem(0);

		mContainer.setItemClickListener(new FlowTagView.OnTagClickListener() {
			public void onTagClick(int position) {
				suggestType = (String) tagAdapter.getItem(position);
				tagAdapter.setSelected(position);
				tagAdapter.notifyDataSetChanged();
			}
		});
	}

	private HashMap<String, String> buildExtraInfo() {
		// The extra may be absent; then info is null and the playback keys are left out.
		FeedbackInfoModel info = (FeedbackInfoModel) getIntent().getSerializableExtra(getString(R.string.feedbackInfo));
		HashMap<String, String> extras = new HashMap<>();

		try {
			PackageInfo pInfo = FeedBackAty.this.getPackageManager()
					.getPackageInfo(FeedBackAty.this.getPackageName(), 0);

			extras.put("versionCode", String.valueOf(pInfo.versionCode));
			extras.put("versionName", pInfo.versionName);
			extras.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
			// Reads Build's static fields by reflection; get(null) works because they are static.
			// E.g. field MODEL is stored under "model".
			Field fields[] = Build.class.getDeclaredFields();
			for (Field field : fields) {
				if (isBuildInfoKey(field.getName())) {
					extras.put(field.getName().toLowerCase(), field.get(null).toString());
				}
			}
			if (info != null) {
				// Parts are joined with "->", and an empty certificate or module name is dropped
				// together with its arrow.
				extras.put("name", (TextUtils.isEmpty(info.getCertificateName()) ? "" : info.getCertificateName() + "->")
						+ (TextUtils.isEmpty(info.getModuleName()) ? "" : info.getModuleName() + "->")
						+ info.getChapterName() + "->" + info.getChapterName() + "->" + info.getSectionName());
				extras.put("playWay", info.getDownloadStatus());
				extras.put("currentPosition", info.getCurrentPosition());
				extras.put("duration", info.getDuration());
				extras.put("videoSize", info.getVideoSize());
				extras.put("isEncrypt", info.getIsEncrypt());
				extras.put("videoStart", info.getVideoStart());
				extras.put("videoUrl", info.getVideoUrl());
			}

			// Still null if the background fetch has not finished, or did not get a 200 reply.
			extras.put("deviceDns", deviceDns);
		} catch (Exception e) {
			LogUtils.error(getClass().getSimpleName(), Log.getStackTraceString(e));
		}

		return extras;
	}

	/**
	 * Dialog with two radio tags; choosing one puts that tag's text at the front of the given
	 * EditText and closes the dialog.
	 */
	public class SelectTagDialog extends AlertDialog implements RadioGroup.OnCheckedChangeListener {

		private View contentView;
		@BindView(R.id.rg_feedback_tag)
		RadioGroup tagRadioGroup;
		@BindView(R.id.btn_feedback_tag1)
		RadioButton tag1RadioBtn;
		@BindView(R.id.btn_feedback_tag2)
		RadioButton tag2RadioBtn;
		EditText textInput;
		private Context context;

		public SelectTagDialog(Context context, EditText input) {
			super(context);
			this.context = context;
			this.textInput = input;
			// Inflated and bound in the constructor, so the radio fields exist before onCreate
			// installs the view.
			contentView = createContentView();
			input.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
		}

		private View createContentView() {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_tag, null);
			ButterKnife.bind(this, view);
			return view;
		}

		public void fillTag(String tag) {
			tag1RadioBtn.setChecked(false);
			tag2RadioBtn.setChecked(false);
			dismiss();
			textInput.setText(tag);
			// Caret position uses feedbackContent's length; initView passes that same EditText as
			// textInput.
			textInput.setSelection(feedbackContent.getText().length());
			textInput.setFocusable(true);
			textInput.setFocusableInTouchMode(true);
			textInput.requestFocus();
		}

		/**
		 * Moves the chosen tag to the front and strips both tags from the rest. E.g. tags "Lag"
		 * and "Crash" with text "Crash video stops": choosing Lag gives "Lag video stops". An
		 * unmatched id leaves text empty, so the input is cleared. replaceAll reads the tag text
		 * as a regex.
		 */
		public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
			String text = "";
			switch (checkedId) {
				case R.id.btn_feedback_tag1:
					//标签放在最前,原内容中已有的标签去掉
					text = tag1RadioBtn.getText().toString() + textInput.getText().toString()
							.replaceAll(tag2RadioBtn.getText().toString(), "")
							.replaceAll(tag1RadioBtn.getText().toString(), "");
					break;
				case R.id.btn_feedback_tag2:
					text = tag2RadioBtn.getText().toString() + textInput.getText().toString()
							.replaceAll(tag1RadioBtn.getText().toString(), "")
							.replaceAll(tag2RadioBtn.getText().toString(), "");
					break;
			}
			this.fillTag(text);
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(contentView);
			// Listener is attached only after setContentView, once the bound group is in the
			// dialog.
			tagRadioGroup.setOnCheckedChangeListener(this);
		}
	}

	private void initView() {
		//已登录时隐藏联系方式输入框
		if (SharedSettings.isFeatureEnabled(this, "isLogin")) {
			feedbackEmail.setVisibility(View.GONE);
		} else {
			feedbackEmail.setVisibility(View.VISIBLE);
		}

		selectedPhotos.clear();
		initScreenDensity();
		uploadBtn.setOnClickListener(this);
		txtTitle.setText(R.string.fk_toptitle);
		// The dialog edits feedbackContent directly.
		tagDialog = new SelectTagDialog(this, feedbackContent);
		String title = getIntent().getStringExtra(getString(R.string.feedbackContent));
		fromType = getIntent().getStringExtra("intent_from");
		if (fromType == null) {
			fromType  = "0";
		}
		// E.g. "abc@_@xyz" gives title "abc" and label "xyz". "abc@_@" splits to one part, because
		// split drops trailing empties, so the title stays "abc@_@".
		if (!TextUtils.isEmpty(title)) {

			//此处预设String样式为：“种子内容 @_@ 标签内容”如果解析预设的String报错的话则不显示标签内容
			String mark = "@_@";
			if (title.contains(mark)) {
				String[] stringGroups = title.split(mark);
				if (stringGroups != null && stringGroups.length >= 2) {
					title = stringGroups[0];
					sourceLabel = stringGroups[1];
				}
			}
			feedbackContent.setText(title);
		}
		// The filter admits up to 201 characters, so the watcher below can see 201 and roll back
		// to the prior text with a toast.
		feedbackContent.setFilters(new InputFilter[]{
				CommonUtils.createLengthFilter(201),
				CommonUtils.createCharFilter()
		});
		feedbackContent.addTextChangedListener(new TextWatcher() {
			String previousText;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Saved before every edit so that afterTextChanged can restore it.
				previousText = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int maxLength = 200;
				if (s.length() > maxLength) {
					SystemUtils.hideKeyboard(FeedBackAty.this);
					// setText re-enters this watcher; restoring text within the limit ends the
					// cycle there.
					feedbackContent.setText(previousText);
					ToastUtils.showToast(FeedBackAty.this, "最多只能输入200个字~", Toast.LENGTH_SHORT);
				}
			}
		});
		feedbackEmail = findViewById(R.id.edt_feedback_email);
		feedbackEmail.setFilters(new InputFilter[]{
				CommonUtils.createCharFilter()
		});

		// Touches on the title go to a SwipeGestureDetector; a testAction broadcast then opens the
		// tag dialog through callReceiver.
		registerReceiver(callReceiver, new IntentFilter(SwipeGestureDetector.testAction));
		final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this, new SwipeGestureDetector());
		txtTitle.setLongClickable(true);
		txtTitle.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

		myGridView.setSelector(new ColorDrawable(0));   //去掉点击时的选中背景
		fetchNetworkInfo();
	}

	/**
	 * Written by fetchNetworkInfo's pool task; stays null until that request returns HTTP 200.
	 */
	private String deviceDns;

	/**
	 * Runs a GET on a pool thread and joins the response lines, without separators, into
	 * deviceDns. A non-200 reply or any exception leaves deviceDns unchanged.
	 */
	private void fetchNetworkInfo() {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			public void run() {
				try {
					String url = "https://who.wangsu.com/?key=wstong&form=json";
					URL infoUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) infoUrl.openConnection();
					BufferedReader reader = null;
					InputStream in = null;
					InputStreamReader isr = null;
					StringBuffer strbuff = new StringBuffer();
					String inputLine;

					conn.setRequestMethod("GET");
					conn.connect();

					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						try {
							in = conn.getInputStream();    //建立输入流
							isr = new InputStreamReader(in);     //InputStreamReader类是从字节流到字符流的桥梁
							reader = new BufferedReader(isr);
							while ((inputLine = reader.readLine()) != null) {
								strbuff.append(inputLine);
							}
						} finally {
							// Closes the reader, the stream reader and the raw stream in that
							// order, even if reading throws.
							if (reader != null) {
								reader.close();
							}
							if (isr != null) {
								isr.close();
							}
							if (in != null) {
								in.close();
							}
						}
						deviceDns = strbuff.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initScreenDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenDensity = metrics.density;
	}

	/**
	 * Case-insensitive match against BUILD_INFO_KEYS; a null or empty key gives false.
	 */
	private boolean isBuildInfoKey(String key) {
		for (String buildKey : FeedBackAty.BUILD_INFO_KEYS) {
			if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase(buildKey)) {
				return true;
			}
		}
		return false;
	}

	@Override
	@OnClick({R.id.txt_feedback_upload, R.id.txt_fk_toptitle})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_fk_toptitle:
			{
				AppActionManager.recordEventStatistics(this, null, "197");
			}
			finish();
			break;
			case R.id.txt_feedback_upload:
				if (TextUtils.equals(fromType, "1")) {
					AppActionManager.recordEventStatistics(this, null, "50");
				} else {
					AppActionManager.recordEventStatistics(this, null, "194");
				}
				submitFeedback();
				break;
			default:
				break;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// 一旦有一个权限成功了
		Log.d("hmy", "onPermissionsGranted:" + requestCode);
		// Code 123 shows the call dialog; code 124 refreshes the picture grid.
		switch (requestCode) {
			case 123:
				RecommendUiUtils.showCallPhoneDialog(this);
				break;
			case 124:
				photoGridAdapter.updateAdapter();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the last picked bitmap and unregisters the receiver registered in initView.
		CommonUtils.recycleBitmap(pickedBitmap);
		unregisterReceiver(callReceiver);
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		Log.d("hmy", "onPermissionsDenied:" + requestCode);
		PermissionTipPopup popup = new PermissionTipPopup(this, perms);
		popup.show();
	}

	@Override
	public void onResponseFailed(long taskId, RequestModel model, AccessResult accessResult) {
		super.onResponseFailed(taskId, model, accessResult);
		// A failed submit shows thanks and closes only in debugMode; a failed tag request hides
		// the tag row.
		if (model instanceof FeedbackReqModel) {
			if (MainApplication.debugMode) {
				ToastUtils.showToast(this, "感谢您的反馈", Toast.LENGTH_SHORT);
				// finish is posted so that it runs after this callback and the toast call return.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				});
			}
		} else if (model instanceof FeedbackTypeReqModel) {
			mContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResponseSucceed(long taskId, RequestModel model, ResponseModel resModel, boolean isCache) {
		super.onResponseSucceed(taskId, model, resModel, isCache);
		if (model instanceof FeedbackReqModel) { //提交成功后关闭页面
			feedbackContent.setText(null);
			SystemUtils.hideKeyboard(this);
			ToastUtils.showToast(this, "感谢您的反馈", Toast.LENGTH_SHORT);
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			});
		} else if (model instanceof FeedbackTypeReqModel){
			// A null reply hides the tag row and skips binding.
			feedbackTypeRes = (FeedbackTypeResModel) resModel;
			if (feedbackTypeRes == null) {
				mContainer.setVisibility(View.GONE);
				return;
			} else {
				mContainer.setVisibility(View.VISIBLE);
			}
			bindCourseTags();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// E.g. two photos with maxCount 4 show a red "2" followed by "/4".
		numTxt.setText(Html.fromHtml("<font color=\"#F23C3C\">" + PhotoSelection.photoModels.size() + "</font>" +
				"<font color=\"#212121\">/" + PhotoSelection.maxCount + "</font>"));

		photoGridAdapter.refresh();
	}

	@Override
	protected void finishNow(boolean animation) {
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	/**
	 * A layout listener treats a gap of more than 100 px between root height and visible bottom as
	 * an open keyboard. E.g. root 1920 and bottom 1100 give 820; with anchor 1500 and height 120
	 * it scrolls to 1500+120+20-1100 = 540. The focus check looks at feedbackEmail, not at input.
	 */
	public void keepInputVisible(final ScrollView scrollView, final View input) {
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				scrollView.getWindowVisibleDisplayFrame(r); //获取可视区域
				int heightDiff = scrollView.getRootView().getHeight() - r.bottom;
				if (heightDiff > 100) {
					if (feedbackEmail.hasFocus()) {
						int displayY[] = new int[2];
						input.getLocationInWindow(displayY);
						// The first measured Y is cached, so later scrolling, which moves the
						// view, does not shift the target.
						if (keyboardAnchorY == 0)
							keyboardAnchorY = displayY[1];

						int scrollPos = keyboardAnchorY + input.getHeight() + 20 - r.bottom;
						scrollView.smoothScrollTo(0, scrollPos);
					}
				} else {
					scrollView.scrollTo(0, 0);
				}
			}
		});

	}

	/**
	 * 0 means no anchor has been measured yet.
	 */
	private int keyboardAnchorY = 0;

	/**
	 * Set in initScreenDensity from the display metrics.
	 */
	private float screenDensity;

	/**
	 * 处理相机、相册返回的图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		if (data != null) {
			uri = data.getData();
		}
		// Without a returned URI, falls back to the temp file named after
		// ImagePickerGrid.photoFileName with ".JPEG".
		if (uri == null) {
			File dir = ImageUtils.getTempDir(this);
			uri = Uri.fromFile(new File(dir.getPath() + "/" + ImagePickerGrid.photoFileName + ".JPEG"));
		}
		PhotoRespModel photo = new PhotoRespModel();
		// Only request codes 1 and 2 are handled; code 2 also records the file name and clears the
		// static name.
		switch (requestCode) {
			case 1:
				break;
			case 2:
				photo.setFileName(ImagePickerGrid.photoFileName);
				ImagePickerGrid.photoFileName = null;
				break;
			default:
				return;
		}
		photo.setImagePath(ImagePicker.getFilePath(this, uri));
		pickedBitmap = ViewBitmapUtils.decodeScreenSampledBitmap(photo.getImagePath());
		// An undecodable image returns before any selection list is touched.
		if (pickedBitmap == null) return;
		photo.setBitmap(pickedBitmap);
		PhotoSelection.photoModels.add(photo);
		PhotoSelection.selectedModels.add(photo);       //选中的图片放入集合

		photoGridAdapter.updateAdapter();

		//保存图片
		PhotoSelection.imagePaths.add(ImageUtils.encodeScaledBitmap(pickedBitmap, 1, 50));
	}

}

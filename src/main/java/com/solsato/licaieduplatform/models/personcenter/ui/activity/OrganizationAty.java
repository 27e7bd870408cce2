/*
 * Lets the user find an organization by searching a paged list, drilling into an entry, or typing
 * a name by hand. Search text, the search button and pull gestures reset or advance pageNum and
 * call requestPersonalInfo. Results come back through onResponseSucceed, and handleLevelResult
 * merges list pages into dataList, which LevelAdapter shares. Clicking a row extends
 * addressLink/codeLink and requests the next level, which then opens TypeLevelAty or ends in
 * finishWithResult. The manual path validates in onNoticeBtnClick, submits through submitOrgApply
 * and also ends in finishWithResult, while a broadcast receiver toggles the footer and closes the
 * screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.TextLinkSpan;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OrganizationApplyReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup.NoticeDialogListener;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationAty extends BaseFragmentAty implements
		OnItemClickListener, TextWatcher, OnRefreshListener2<ListView>,
		NoticeDialogListener {
	@BindView(R.id.refreshLV)
	PullToRefreshListView refreshListView;
	@BindView(R.id.search_edit)
	ClearableEditText mSearchEdit;
	@BindView(R.id.code_search_rlyt)
	RelativeLayout codeSearchRlyt;
	@BindView(R.id.empty_tip_tv)
	TextView emptyTipTv;
	@BindView(R.id.empty_tip_lyt)
	View emptylLyt;

	private String intentFrom;
	private AlertPopup inputDialog;
	private EditText inputEdit;
	private TextView errorTv;
	private LevelAdapter adapter;
	/**
	 * Rows of the most recently received page only; replaced on each level-1 result.
	 */
	private ArrayList<PersonalLevelItemModel> pageList = new ArrayList<PersonalLevelItemModel>();
	/**
	 * All rows loaded so far across pages, in page order; the adapter holds this same list
	 * instance, so it must be mutated in place, not reassigned.
	 */
	private ArrayList<PersonalLevelItemModel> dataList = new ArrayList<PersonalLevelItemModel>();
	/**
	 * Sub-level entries from a level-2 response, handed to TypeLevelAty as an extra.
	 */
	private ArrayList<PersonalLevelItemModel> typeList = new ArrayList<PersonalLevelItemModel>();
	private String itemName, itemCode;
	/**
	 * When false, the choice is broadcast back instead of being saved by this screen; forwarded to
	 * TypeLevelAty too.
	 */
	private boolean needSubmit = true;
	/**
	 * Underscore-joined names and codes of the rows picked so far; cleared in onResume, so each
	 * visit starts a new path.
	 */
	private String addressLink;
	private String codeLink;
	/**
	 * 1-based page being requested; callers set it before requestPersonalInfo reads it.
	 */
	private int pageNum = 1;
	/**
	 * Keyed by the request's pageNum string; a cached response for a page already stored here is
	 * ignored in onResponseSucceed.
	 */
	private Map<String, PersonalLevelModel> pageCache = new HashMap<String, PersonalLevelModel>();
	private View footerView;
	private TextView footerTv;
	/**
	 * Name typed in the manual dialog; every list request clears it, so finishWithResult can tell
	 * a typed name from a list selection.
	 */
	private String tempOrgName;

	/**
	 * Footer actions attach or detach the footer, using its visibility as the record of whether it
	 * is attached; every other registered action, including action_finish_sef that this screen
	 * sends itself, closes the activity.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(),
					"action_footer_viserble_licai")) {
				if (null != footerView && footerView.getVisibility() == View.VISIBLE) {
					footerView.setVisibility(View.GONE);
					refreshListView.getRefreshableView().removeFooterView(footerView);
				}
			} else if (TextUtils.equals(intent.getAction(),
					"action_footer_inviserble_licai")) {
				if (null != footerView && footerView.getVisibility() == View.GONE) {
					refreshListView.getRefreshableView().addFooterView(footerView);
					footerView.setVisibility(View.VISIBLE);
				}
			} else { // finish current Activity.
				finish();
			}
		}
	};

	/**
	 * 初始化Title控件.
	 */
	private void initView() {
		txtTitle.setText("工作单位");
		editTv.setText("取消");
		editTv.setVisibility(View.VISIBLE);
		RecommendUiUtils.initPullLabels(OrganizationAty.this,
				refreshListView);
	}

	private void handleLevelResult(PersonalInfoBaseReqModel reqModel,
			PersonalLevelModel model) {
		// Level 1 is the paged search list; any other level is the sub-list for a clicked row.
		if (Integer.valueOf(reqModel.getLevel()) == 1) {
			if (null == model)
				return;

			List<PersonalLevelItemModel> list = model.getList();
			// An empty later page leaves the loaded rows alone, while an empty first page still
			// goes on to clear the list and show the empty view.
			if ((null == list || list.isEmpty()) && pageNum != 1)
				return;

			pageCache.put(reqModel.pageNum, model);
			pageList = (ArrayList<PersonalLevelItemModel>) model.getList();
			if (null == pageList)
				pageList = new ArrayList<PersonalLevelItemModel>();
			if (Integer.valueOf(reqModel.pageNum) == 1)
				dataList.clear();

			// With a limit of 20, page 3 holding 15 rows gives beganPos 40 and endPos 55, the
			// slots this page occupies in dataList.
			int beganPos = (pageNum - 1) * RecommendUiUtils.mediumLimit;
			int endPos = pageList.size() + (pageNum - 1)
					* RecommendUiUtils.mediumLimit;

			// A shorter list means the page is new and is appended; otherwise the page was loaded
			// before and its slots are overwritten in place.
			if (dataList.size() < endPos)
				dataList.addAll(pageList);
			else {
				int index = 0;
				for (int i = beganPos; i < endPos; i++)
					dataList.set(i, pageList.get(index++));
			}
			refreshAdapter();

			if (dataList.isEmpty())
				showEmptyView();
			else {
				// The footer is attached once, the first time rows appear, and stays until the
				// receiver removes it.
				if (footerView.getVisibility() == View.GONE)
					showFooter();
			}

			// Fewer rows than full pages means the last page has arrived, so pull-up loading is
			// turned off; this runs after refreshAdapter, so it overrides the DISABLED mode that
			// an empty result sets there.
			if (dataList.size() < RecommendUiUtils.mediumLimit
					* pageNum)
				refreshListView.setMode(Mode.PULL_FROM_START);
			else {
				refreshListView.setMode(Mode.BOTH);
				RecommendUiUtils
						.initPullLabels(OrganizationAty.this, refreshListView);
			}
		} else {
			// A non-empty sub-list opens the next selection screen; an empty one means the clicked
			// row is final.
			typeList = (ArrayList<PersonalLevelItemModel>) model.getList();
			if (!typeList.isEmpty())
				requestList(false);
			else
				finishWithResult();
		}
	}

	private void readIntentExtras() {
		needSubmit = getIntent().getBooleanExtra("needSubmit", true);
		intentFrom = getIntent().getStringExtra("intentFrom");
	}

	/**
	 * true sends a level-2 request for the clicked itemCode without progress; false opens
	 * TypeLevelAty with the sub-list.
	 */
	private void requestList(boolean isListReq) {
		if (isListReq)
			requestPersonalInfo(2, itemCode, "", false);
		else
			startTypeLevelAty(addressLink, codeLink, 1, 2, itemCode, 12);
	}

	/**
	 * Builds the manual-entry dialog without showing it; onCreate must run this before
	 * showInputPopup or onNoticeBtnClick touch inputEdit and errorTv.
	 */
	private void showInputDialog() {
		inputDialog = new AlertPopup(this);
		inputDialog.setTitle("填写单位名称", 16);
		// Converts 19dp into pixels for the side padding.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19,
				getResources().getDisplayMetrics());
		inputDialog.getContentContainer().setPadding(padding, 0, padding, 0);
		View view = LayoutInflater.from(this).inflate(R.layout.organization_input, null);

		inputEdit = (EditText) view.findViewById(R.id.input_edit);
		errorTv = (TextView) view.findViewById(R.id.error_tv);

		inputDialog.showCloseIcon();
		inputDialog.setCustomView(view);

		inputDialog.setButtonTexts("", "确定");
		inputDialog.setNoticeListener(this);
		// Keeps the dialog open after its button is pressed, so a rejected name or a server error
		// can be shown inside it.
		inputDialog.setKeepOpenOnClick(true);
		inputDialog.setFocusable(true);
		inputDialog.setTouchOutsideBlocked(false);
	}

	/**
	 * The footer starts GONE and detached; showFooter and the receiver attach and detach it.
	 */
	private void initFooter() {
		footerView = LayoutInflater.from(this).inflate(
				R.layout.search_type_footer2, null);
		footerTv = (TextView) footerView.findViewById(R.id.footer_tv);
		footerTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (inputDialog != null
						|| !inputDialog.isShowing()) {
					showInputPopup();

					AppActionManager.recordEventStatistics(OrganizationAty.this, null,
							"306");
				}
			}
		});
		footerView.setVisibility(View.GONE);
	}

	/**
	 * Static, so the throttle is shared by all instances of this activity.
	 */
	private static long lastClickTime;

	/**
	 * Returns true only if at least 700 ms have passed since the previous call, and the timestamp
	 * moves on every call, even rejected ones. Calls at 0, 500 and 1300 ms return true, false (500
	 * elapsed), true (800 elapsed), so steady fast typing keeps being rejected.
	 */
	public static boolean isClickAllowed() {
		long currentTime = System.currentTimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		boolean result = elapsedTime >= 700;
		lastClickTime = currentTime;
		return result;
	}

	/**
	 * 提交单位名称.
	 */
	private void submitOrgApply() {
		setHideRequestDialog(true);

		OrganizationApplyReqModel requstModel = new OrganizationApplyReqModel();
		requstModel.tempOrgName = tempOrgName;
		if (TextUtils.equals(intentFrom, "0"))
			requstModel.isSave = "0";
		else
			requstModel.isSave = "1";

		sendRequest(RequestEntry.create(MainApplication.webUrl
						+ getString(R.string.app_organization_apply_v2), requstModel),
				ResponseHolder.create(PersonalLevelModel.class, null));
	}

	/**
	 * 请求职业-单位-列表
	 *
	 * @param level 一级类目-1，二级类目-2
	 */
	private void requestPersonalInfo(int level, String code, String inputText,
									 boolean showProgress) {
		tempOrgName = null;
		setHideRequestDialog(showProgress);

		PersonalInfoBaseReqModel requestModel = new PersonalInfoBaseReqModel();
		requestModel.setLevel(level);
		requestModel.setCode(code);
		requestModel.inputText = inputText;
		requestModel.pageNum = String.valueOf(pageNum);

		sendRequest(RequestEntry.create(MainApplication.baseUrl
						+ getString(R.string.getoccupationlistv3), requestModel),
				ResponseHolder.create(PersonalLevelModel.class, null));
	}

	/**
	 * Without needSubmit, the path and typed name are broadcast for the caller and the screen
	 * closes. With it, a typed name is written to the local user cache, while a list selection is
	 * saved remotely by codeLink with an empty two-item position, and that save finishes in
	 * onResponseSucceed.
	 */
	private void finishWithResult() {
		if (!needSubmit) {
			sendBroadcast(new Intent("action_organization").putExtra(
					"codeLink", codeLink).putExtra(
					"addressLink", addressLink).putExtra(
					"tempOrgName", tempOrgName));
			finish();
			return;
		}

		if (!TextUtils.isEmpty(tempOrgName)) {
			LocalCacheDb dbCache = new UserInfoCache();
			dbCache.getBundle().putInt("Type", 5);
			dbCache.getBundle().putString("key_list_type_tempOrgName", tempOrgName);
			RequestApplication.sendLocalModifyCache(this, dbCache);
			sendBroadcast(new Intent("action_finish_sef"));
		} else {
			/* 保存 */
			ModifyPersonalDataReqModel model = new ModifyPersonalDataReqModel();
			model.setUids(SharedSettings.getStoredString(this, "uids"));
			model.setOrganizationCode(codeLink);
			model.setPosition(new String[]{"", ""});

			PersonCenterRequests.modifyPersonalData(OrganizationAty.this, OrganizationAty.this, model);
		}
	}

	/**
	 * The adapter is created once around dataList; later calls only notify it. An empty list shows
	 * the no-result tip, which also disables pulling.
	 */
	private void refreshAdapter() {
		if (null == adapter) {
			adapter = new LevelAdapter(this, dataList);
			refreshListView.setAdapter(adapter);
		} else {
			adapter.setData(dataList);
			adapter.notifyDataSetChanged();
		}

		if (dataList.isEmpty())
			showNoResultTip();
		else {
			emptyTipTv.setVisibility(View.GONE);
			emptylLyt.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_finish_sef");
		filter.addAction("action_footer_viserble_licai");
		filter.addAction("action_footer_inviserble_licai");
		filter.addAction("action_organization");
		// Paired with the unregister in onDestroy.
		registerReceiver(receiver, filter);

		mSearchEdit.addTextChangedListener(this);
		mSearchEdit.setFocusable(true);
		mSearchEdit.setFocusableInTouchMode(true);
		mSearchEdit.requestFocus();

		String hint = getResources().getString(R.string.organization_search_hint);
		SpannableString ss = new SpannableString(hint);
		// The span uses fixed character offsets, so the hint resource must be at least 10
		// characters long or setSpan throws.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 5, 10,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSearchEdit.setHint(ss);

		refreshListView.getRefreshableView().setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the keyboard as soon as the list is dragged; returning false leaves
				// scrolling and row clicks to the list.
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
				}
				return false;
			}
		});
	}

	private void showEmptyView() {
		emptylLyt.setVisibility(View.VISIBLE);
		// Shown when a search returns no rows; the second line carries a link that opens the
		// manual-entry dialog.
		refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(
				emptylLyt, RecommendUiUtils.stateCustom,
				R.drawable.error_none_img));

		TextView firstTv = (TextView) emptylLyt.findViewById(R.id.tipTV);
		TextView secondTv = (TextView) emptylLyt.findViewById(R.id.actionTV);

		firstTv.setVisibility(View.VISIBLE);
		firstTv.setText("暂无内容，请尝试更换关键词");

		secondTv.setVisibility(View.VISIBLE);
		secondTv.setTextColor(getResources().getColor(R.color.person_item_value_color));
		firstTv.setTextColor(getResources().getColor(R.color.tab_number_unchecked));
		firstTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		secondTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		secondTv.setCompoundDrawables(null, null, null, null);

		String strTip = "如更换关键词仍然搜不到，请点击手动填写";
		String strLink = "点击手动填写";
		setLinkText(secondTv, strTip, strLink);

		controlKeyboardLayout(emptylLyt);
	}

	/**
	 * strLink must occur in strTip, and the clickable span covers its first occurrence. When the
	 * dialog is open, as with a server error link, clicking closes it and copies tempOrgName into
	 * the search box, which triggers a new search through onTextChanged; otherwise it opens the
	 * dialog.
	 */
	private void setLinkText(TextView txtView, String strTip, String strLink) {
		SpannableString ss = new SpannableString(strTip);
		TextLinkSpan span = new TextLinkSpan(OrganizationAty.this,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (inputDialog != null && inputDialog.isShowing()) {
							inputDialog.dismiss();
							mSearchEdit.setText(tempOrgName);
							mSearchEdit.setSelection(mSearchEdit.getText().length());
						} else
							showInputPopup();
					}
				}, R.color.choice_text_color);
		ss.setSpan(span, strTip.indexOf(strLink), strTip.indexOf(strLink)
				+ strLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtView.setText(ss);
		txtView.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight stops the link from flashing a colored background when tapped.
		txtView.setHighlightColor(getResources().getColor(android.R.color.transparent));
	}

	private void showFooter() {
		refreshListView.getRefreshableView().addFooterView(footerView);
		footerView.setVisibility(View.VISIBLE);
	}

	private void startTypeLevelAty(String addressLink, String codeLink,
								   int level, int fromLevel, String code, int typeLevel) {
		// The parameters shadow the fields of the same names; callers pass the fields.
		Intent intent = new Intent(OrganizationAty.this, TypeLevelAty.class);
		intent.putExtra("needSubmit", needSubmit);
		intent.putExtra("list", typeList);
		intent.putExtra("key_address_link", addressLink);
		intent.putExtra("key_code_link", codeLink);
		intent.putExtra("key_type", level);
		intent.putExtra("key_level", fromLevel);
		intent.putExtra("key_type_level", typeLevel);
		intent.putExtra("searchShow", "1");
		startActivity(intent);
	}

	/**
	 * Builds the path one level at a time: picking "A" then "B" gives addressLink "A" and then
	 * "A_B", and codeLink grows the same way.
	 */
	private void appendSelectedCodes() {
		if (null == addressLink)
			addressLink = itemName;
		else
			addressLink = addressLink + "_" + itemName;

		if (null == codeLink)
			codeLink = itemCode;
		else
			codeLink = codeLink + "_" + itemCode;
	}

	/**
	 * Clears the previous input and error before showing the dialog centered over the window.
	 */
	private void showInputPopup() {
		errorTv.setVisibility(View.GONE);

		inputEdit.requestFocus();
		inputEdit.requestFocusFromTouch();
		inputEdit.setText("");
		inputDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Also run from onCreate, so the screen opens with the tip and with pulling disabled until a
	 * search returns rows. The three spans use fixed offsets up to 76, so the resource string must
	 * be at least that long.
	 */
	private void showNoResultTip() {
		emptylLyt.setVisibility(View.GONE);
		emptyTipTv.setVisibility(View.VISIBLE);

		String hint = getResources().getString(R.string.organization_no_result_tip);
		SpannableString ss = new SpannableString(hint);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 35, 37,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 42, 54,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 74, 76,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		emptyTipTv.setText(ss);

		refreshListView.setMode(Mode.DISABLED);
	}

	public void controlKeyboardLayout(final View root) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						root.getWindowVisibleDisplayFrame(r);
						int screenHeight = root.getRootView().getHeight();
						// A visible frame more than 10 px short of the root height is taken to
						// mean the keyboard is open, and the empty view is scrolled up by 100dp.
						int heightDifference = screenHeight - (r.bottom);
						if (heightDifference > 10) {
							root.scrollTo(
									0,
									(int) ScreenUtils.dpToPx(
											OrganizationAty.this, 100));
						} else {
							root.scrollTo(0, 0);
						}
					}
				});
	}

	@Override
	protected int getContentView() {
		return R.layout.personcenter_organization;
	}

	@Override
	protected void initController() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Binding must come first, and initFooter must run before any result arrives because
		// handleLevelResult reads footerView.
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		readIntentExtras();
		initView();
		setListener();
		initFooter();
		showInputDialog();
		showNoResultTip();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (null != receiver)
			unregisterReceiver(receiver);
	}

	@Override
	protected void finishNow(boolean byUser) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position counts header views, so the row index is position minus the header count.
		if (null == dataList || dataList.size() <= 0)
			return;

		if (position > dataList.size())
			return;

		PersonalLevelItemModel model = dataList.get(position
				- refreshListView.getRefreshableView().getHeaderViewsCount());
		itemName = model.getName();
		itemCode = model.getCode();
		appendSelectedCodes();
		// Tells listeners whether the chosen row is a banking entry before its sub-level is
		// requested.
		sendBroadcast(new Intent("action_isBanking").putExtra("isBanking",
				model.isBanking));
		requestList(true);
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before,
							  int count) {
		// Clearing the box empties the list rather than searching; non-empty text searches only
		// when the throttle allows, starting from page 1.
		if (TextUtils.isEmpty(s)) {
			dataList.clear();
			refreshAdapter();
		} else if (isClickAllowed()) {
			pageCache.clear();
			pageNum = 1;
			requestPersonalInfo(1, itemCode, s.toString(), true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@OnClick({ R.id.edit_tv, R.id.search_tv })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit_tv:
			// This screen's own receiver also gets this action and closes it.
			sendBroadcast(new Intent("action_finish_sef"));
			break;
		case R.id.search_tv:
			pageCache.clear();
			pageNum = 1;
			// Trimmed text starts a fresh search from page 1.
			requestPersonalInfo(1, itemCode, mSearchEdit.getText().toString()
					.trim(), true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onNoticeBtnClick(int flag, boolean isEdit) {
		// Acts only when isEdit is false. Input that CommonUtils.isChineseName rejects gets a
		// toast and the dialog stays open; accepted input becomes tempOrgName and is submitted.
		if (!isEdit) {
			errorTv.setVisibility(View.GONE);
			if (!CommonUtils.isChineseName(inputEdit.getText().toString()
					.trim())) {
				ToastUtils.showToast(OrganizationAty.this, "单位名称需为2-40个汉字", Toast.LENGTH_SHORT);
			} else {
				tempOrgName = inputEdit.getText().toString().trim();
				submitOrgApply();

				AppActionManager.recordEventStatistics(OrganizationAty.this, null,
						"307");
			}
		}
	}

	/**
	 * items is the same list as dataList, so changes show after notifyDataSetChanged. getItem
	 * returns null, and onItemClick reads rows straight from dataList.
	 */
	public class LevelAdapter extends BaseAdapter {
		private Context ctx;
		private List<PersonalLevelItemModel> items;

		public LevelAdapter(Context ctx, List<PersonalLevelItemModel> list) {
			this.ctx = ctx;
			items = list;
		}

		public void setData(List<PersonalLevelItemModel> list) {
			items = list;
		}

		@Override
		public int getCount() {
			if (null != items)
				return items.size();

			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Recycled views are reused only when they carry a ViewHolder tag.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.personcenter_industry_item, parent, false);

				holder = new ViewHolder();
				holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.nameTv.setText(items.get(position).getName());

			return convertView;
		}

		class ViewHolder {
			TextView nameTv;
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// A pull-down drops cached pages and reloads from page 1.
		pageCache.clear();
		pageNum = 1;
		requestPersonalInfo(1, itemCode, mSearchEdit.getText().toString()
				.trim(), true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNum is advanced before the request; a network failure steps it back so the next pull
		// asks for the same page.
		pageNum++;
		requestPersonalInfo(1, itemCode, mSearchEdit.getText().toString()
				.trim(), true);
	}

	@Override
	public void onResponseFailed(long requestId, RequestModel reqModel,
								 AccessResult accessResult) {
		refreshListView.onRefreshComplete();

		// Applies only to the manual submission while its dialog is open and the status code is
		// 22; the message is shown inside the dialog.
		if ((reqModel instanceof OrganizationApplyReqModel)
				&& null != inputDialog && inputDialog.isShowing()
				&& (accessResult.getStatusCode() == 22)) {
			errorTv.setVisibility(View.VISIBLE);
			String strTip = accessResult.getContent().toString();
			if (TextUtils.isEmpty(strTip))
				return;
			else {
				if (!strTip.contains("@_@"))
					errorTv.setText(strTip);
				else {
					// Text before "@_@" is the tip and the part after it is link text, which must
					// appear inside the tip. For example, "X then Y@_@Y" shows "X then Y" with Y
					// clickable.
					String[] tipArr = strTip.split("@_@");
					if (null == tipArr)
						return;

					if (tipArr.length > 1)
						setLinkText(errorTv, tipArr[0], tipArr[1]);
					else
						errorTv.setText(tipArr[0]);
				}
			}
		} else {
			// Other failures go to the base handling; a network failure on a list request also
			// shows the network-error empty state.
			super.onResponseFailed(requestId, reqModel, accessResult);

			if (reqModel instanceof PersonalInfoBaseReqModel) {
				if (accessResult instanceof NetAccessResult) {
					refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptylLyt, RecommendUiUtils.stateNetworkError));

					if (pageNum > 1)
						pageNum--;
				}
			}
		}
	}

	@Override
	public void onResponseSucceed(long requestId, RequestModel reqModel,
								  ResponseModel model, boolean isFromCache) {
		// Ends the pull animation before any branch, even one that returns early.
		refreshListView.onRefreshComplete();

		super.onResponseSucceed(requestId, reqModel, model, isFromCache);

		if (reqModel instanceof PersonalInfoBaseReqModel) {
			// A cached reply for a page already in pageCache is dropped so it doesn't overwrite
			// the loaded rows.
			if (null != pageCache.get(((PersonalInfoBaseReqModel) reqModel).pageNum)
					&& isFromCache) // page already loaded, ignore the cached response
				return;
			handleLevelResult((PersonalInfoBaseReqModel) reqModel, (PersonalLevelModel) model);
		} else if (reqModel instanceof ModifyPersonalDataReqModel) {
			ToastUtils.showToast(OrganizationAty.this, "保存成功", Toast.LENGTH_SHORT);

			// Stores the joined names and codes as "addressLink;codeLink" in the local user cache,
			// then closes through the receiver.
			LocalCacheDb dbCache = new UserInfoCache();
			dbCache.getBundle().putInt("Type", 5);
			dbCache.getBundle().putString("key_list_type", "organization");
			dbCache.getBundle().putSerializable("key_list_type_content",
					addressLink + ";" + codeLink);
			RequestApplication.sendLocalModifyCache(this, dbCache);
			sendBroadcast(new Intent("action_finish_sef"));
		} else if (reqModel instanceof OrganizationApplyReqModel) {
				// tempOrgName is still set here, so finishWithResult takes the typed-name path.
				if (null != inputDialog && inputDialog.isShowing())
					inputDialog.dismiss();
				finishWithResult();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from TypeLevelAty restarts the path, so appendSelectedCodes begins again from
		// the next row clicked.
		addressLink = null;
		codeLink = null;
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}
}

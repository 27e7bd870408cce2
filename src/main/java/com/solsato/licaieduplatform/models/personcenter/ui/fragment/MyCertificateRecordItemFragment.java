/*
 * Shows one certificate item's reporting-period records on a pull-to-refresh screen. The arguments
 * give the item id, report type and record type name, and loadPeriod sends one request whose reply
 * drives everything else. onResponseSucceed stores the reply in reportingPeriod and calls
 * refreshViews. Depending on reportType, refreshViews either splits the records into current and
 * history lists or shows them as one list, fills the score header, and falls back to an
 * empty-state layout when there is nothing current. Pull-down, the reload button and picking a
 * sort option all run loadPeriod again, and the sort popup, its adapter and the request share
 * sortIndex.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.TextLinkSpan;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ReportingPeriodReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyReportingPeriodRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyReportingRecordItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyOuttimeRecordAty;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MyReportingRecordAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for pull gestures on the scroll view; only the pull-down direction starts a reload.
 */
public class MyCertificateRecordItemFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.cer_scroll)
    PullToRefreshScrollView mycerScroll;
    @BindView(R.id.score_relayout)
    RelativeLayout scoreRLyt;
    @BindView(R.id.score_name_txt)
    TextView scoreNameTxt;
    @BindView(R.id.help_img)
    ImageView helpIv;
    @BindView(R.id.score_txt)
    TextView scoreTxt;
    @BindView(R.id.small_score_txt)
    TextView smallScoreTxt;
    @BindView(R.id.sort_txt)
    TextView sortTxt;
    @BindView(R.id.current_lv)
    MyListView currentLv;
    @BindView(R.id.history_lv)
    MyListView historyLv;
    @BindView(R.id.history_line_view)
    View historyLineView;
    @BindView(R.id.failed_lyt)
    RelativeLayout failedLyt;
    @BindView(R.id.empty_lyt)
    LinearLayout emptyRlyt;
    @BindView(R.id.time_out_rlyt)
    RelativeLayout timeOutRLyt;
    @BindView(R.id.time_out_txt)
    TextView timeOutTxt;
    @BindView(R.id.no_more_txt)
    TextView noMoreTxt;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    /**
     * Records shown in currentLv. The list is created empty in onCreateView, refilled by
     * splitRecords for type 0, and replaced by the response's own list for any other type.
     */
    private List<MyReportingRecordItemRespModel> currentList;
    //	历史记录
    private List<MyReportingRecordItemRespModel> historyList;
    private MyReportingRecordAdapter currentAdapter;
    private MyReportingRecordAdapter historyAdapter;
    private String itemId;
    private String recordTypeName;
    //	0拆分当前与历史、1待申报
    private int reportType;
    /**
     * Built once in showSortPopup and reused for every tap on the sort label.
     */
    private PopupWindow sortPopup;
    private List<String> sortOptions;
    private View headerView;
    /**
     * Index into sortOptions of the chosen order, also sent as the request's sortType for type 1.
     * Because it starts at 1, the second option is marked and sent (sortType "1") before the user
     * picks anything.
     */
    private int sortIndex = 1;
    /**
     * Latest period response, null until the first success. onResponseSucceed uses the null check
     * to decide whether a cached reply may still be applied, and refreshViews, showHelpDialog and
     * the link click all read it.
     */
    private MyReportingPeriodRespModel reportingPeriod;

    @Override
    protected void initViews(View rootView) {
        // Views must be bound before the header and pull-to-refresh setup touch mycerScroll and
        // scoreNameTxt.
        ButterKnife.bind(this, rootView);
        inflateHeader();
        initPullToRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_certificate_record_item_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View converView = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments are read before loadPeriod because the request carries itemId and reportType.
        // Without arguments, itemId stays null and reportType 0, so the request goes out as type
        // 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getString(getString(R.string.item_id));
            reportType = bundle.getInt(getString(R.string.report_type));
            recordTypeName = bundle.getString(getString(R.string.record_type_name));
        }
        // Both lists exist from here on, so splitRecords can clear them without a null check.
        currentList = new ArrayList<>();
        historyList = new ArrayList<>();
        loadPeriod();
        return converView;
    }

    @Override
    public void onPause() {

        super.onPause();
        // Paired with resumeStatistics in onResume, so tracking follows the fragment's pause and
        // resume.
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {

        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads the whole period; the refreshing indicator is ended by onRefreshComplete in
        // onResponseSucceed or onResponseFailed.
        loadPeriod();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 刷新视图
     */
    private void refreshViews() {
        // Nothing is drawn when the response has no list, leaving the layout as onResponseSucceed
        // reset it. Type 0 splits records into current and history; any other type shows the whole
        // list as current, and type 2 also skips the score header.
        if (reportingPeriod.list != null) {
            if (reportType == 0) {
                //仅拆分出当前和历史
                splitRecords(reportingPeriod.list);
            } else {
                //非拆分的使用当前进行传值
                currentList = reportingPeriod.list;
            }
            // The score header is filled for types 0 and 1. Type 1 additionally gets the help
            // icon, sort label, pending-credit title and the expired-records link.
            if (reportType != 2) {
                scoreRLyt.setVisibility(View.VISIBLE);
                scoreTxt.setText(reportingPeriod.declaredScore);
                smallScoreTxt.setText(reportingPeriod.requiredScore);
                //待报
                if (reportType == 1) {
                    scoreTxt.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(reportingPeriod.helpTip)) {
                        helpIv.setVisibility(View.VISIBLE);
                    }

                    if ((currentList != null) && (currentList.size() > 0)) {
                        sortTxt.setVisibility(View.VISIBLE);
                        // The label follows sortIndex, e.g. index 1 shows the second option, so it
                        // stays in step with the sort the request used.
                        sortTxt.setText(sortOptions.get(sortIndex));
                    }
                    scoreNameTxt.setText("待申报" + SharedSettings.getCreditName(getActivity()));
                    // Only the exact string "1" in hasOutTime reveals the link to expired records.
                    if (TextUtils.equals(reportingPeriod.hasOutTime, "1")) {
                        timeOutRLyt.setVisibility(View.VISIBLE);
                        timeOutTxt.setText(RecommendUiUtils.applyColorSpan(getActivity(), R.color.c_9, "查看已失效" + SharedSettings.getCreditName(getActivity()) + "纪录 ->", 10, 12));
                    }
                }
                //历史
                if (reportType == 0) {
                    historyLv.setVisibility(View.VISIBLE);
                }
            }
            //历史数据非空，并且报告类型为历史才显示
            if ((historyList == null) || (historyList.size() == 0) || (reportType != 0)) {
                historyLv.setVisibility(View.GONE);
            } else {
                noMoreTxt.setVisibility(View.VISIBLE);
                historyLineView.setVisibility(View.VISIBLE);
                historyLv.setVisibility(View.VISIBLE);
                // The adapter is created once; later reloads only hand it new records and notify,
                // so the ListView keeps the same adapter.
                if (historyAdapter == null) {
                    historyAdapter = new MyReportingRecordAdapter(getActivity());
                    historyAdapter.setRecords(historyList);
                    if (reportType == 0) {
                        historyAdapter.setHeaderText(reportingPeriod.historyTitle);
                    }
                    historyLv.setAdapter(historyAdapter);
                } else {
                    historyAdapter.setRecords(historyList);
                    if (reportType == 0) {
                        historyAdapter.setHeaderText(reportingPeriod.historyTitle);
                    }
                    historyAdapter.notifyDataSetChanged();
                }
            }
            if ((currentList != null) && (currentList.size() > 0)) {
                currentLv.setVisibility(View.VISIBLE);
                noMoreTxt.setVisibility(View.VISIBLE);
                // On the first fill, the failure layout is registered as the list's empty view;
                // later reloads reuse the adapter.
                if (currentAdapter == null) {
                    currentAdapter = new MyReportingRecordAdapter(getActivity());
                    currentLv.setEmptyView(failedLyt);
                    currentAdapter.setRecords(currentList);
                    if (reportType == 0) {
                        currentAdapter.setHeaderText(reportingPeriod.currentTitle);
                    }
                    currentLv.setAdapter(currentAdapter);
                } else {
                    currentAdapter.setRecords(currentList);
                    currentAdapter.setHeaderText(reportingPeriod.currentTitle);
                    currentAdapter.notifyDataSetChanged();
                }
            } else {
                // With no current records, the empty layout and failure view are shown. Types 1
                // and 2 push it down by 70dp, and type 2 hides the score header while keeping its
                // space (INVISIBLE).
                currentLv.setVisibility(View.GONE);
                emptyRlyt.setVisibility(View.VISIBLE);
                if (reportType != 0) {
                    if (reportType == 2) {
                        scoreRLyt.setVisibility(View.INVISIBLE);
                    }
                    LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) emptyRlyt.getLayoutParams();
                    linear.setMargins(0, (int) ScreenUtils.dpToPx(getActivity(), 70), 0, 0);
                    emptyRlyt.setLayoutParams(linear);
                }
                failedLyt.setVisibility(View.VISIBLE);

                // For type 0, the current-period title and divider still appear above the empty
                // message when a title exists.
                if (!TextUtils.isEmpty(reportingPeriod.currentTitle) && (reportType == 0)) {
                    TextView currentTxt = (TextView) emptyRlyt.findViewById(R.id.current_title);
                    View lineView = emptyRlyt.findViewById(R.id.historyLine);
                    currentTxt.setText(reportingPeriod.currentTitle);
                    currentTxt.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                }
                TextView titleTxt = (TextView) failedLyt.findViewById(R.id.status_titleTxt);
                titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.5f);
                titleTxt.setTextColor(getResources().getColor(R.color.c_3));
                titleTxt.setText("暂无相关记录");
                TextView contentTxt = (TextView) failedLyt.findViewById(R.id.status_msg);
                // The long message is shown only when present, and the linkMsg text inside it is
                // made clickable.
                if (!TextUtils.isEmpty(reportingPeriod.infoLongMsg)) {
                    contentTxt.setVisibility(View.VISIBLE);
                    contentTxt.setLineSpacing(5, 1f);
                    setLinkText(contentTxt, reportingPeriod.infoLongMsg, reportingPeriod.linkMsg);
                }
                ImageView statusImg = (ImageView) failedLyt.findViewById(R.id.status_img);
                statusImg.setImageResource(R.mipmap.non_report);
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
        // Ends the refresh animation for every successful response, before the request type is
        // checked.
        mycerScroll.onRefreshComplete();
        if (requestModel instanceof ReportingPeriodReqModel) {
            // Once data is on screen, cached replies are ignored so that cache cannot overwrite a
            // newer network reply.
            if ((reportingPeriod != null) && isCache) {
                return;
            }
            // Resets the empty layout, score header and top margin (the 70dp or 50dp set earlier
            // goes back to 0), so refreshViews starts from a neutral layout.
            emptyRlyt.setVisibility(View.GONE);
            scoreRLyt.setVisibility(View.GONE);
            ((Button) failedLyt.findViewById(R.id.reload_btn)).setVisibility(View.GONE);
            LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) emptyRlyt.getLayoutParams();
            linear.setMargins(0, 0, 0, 0);
            emptyRlyt.setLayoutParams(linear);
            // After the early return, a cached reply gets here only while reportingPeriod is null.
            // So the first cache hit fills the screen, and a later network reply replaces it.
            if ((reportingPeriod == null) || !isCache) {
                // The cast matches the response class that loadPeriod registers in its
                // ResponseHolder.
                reportingPeriod = (MyReportingPeriodRespModel) responseModel;
                if (reportingPeriod != null) {
                    refreshViews();
                }
            }
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
        // Unlike the success path, the refresh animation is ended here only for period requests.
        if (requestModel instanceof ReportingPeriodReqModel) {
            mycerScroll.onRefreshComplete();
            // The network-error state replaces the content only while currentAdapter was never
            // created, meaning no current records have been shown yet. After that, a failed reload
            // leaves the old data on screen.
            if (currentAdapter == null) {
                emptyRlyt.setVisibility(View.VISIBLE);
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                scoreRLyt.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) emptyRlyt.getLayoutParams();
                linear.setMargins(0, (int) ScreenUtils.dpToPx(getActivity(), 50), 0, 0);
                emptyRlyt.setLayoutParams(linear);
            }
        }
    }

    @OnClick({R.id.reload_btn, R.id.help_img, R.id.sort_txt, R.id.time_out_txt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                loadPeriod();
                break;
            case R.id.help_img:
                showHelpDialog();
                break;
            case R.id.sort_txt:
                // Opens the sort popup 6dp below the label; a tap while it is already open is
                // ignored.
                if (!sortPopup.isShowing()) {
                    sortPopup.showAsDropDown(sortTxt, 0, (int) ScreenUtils.dpToPx(getActivity(), 6));
                }
                break;
            case R.id.time_out_txt:
                // Passes itemId and recordTypeName under the same string-resource keys this
                // fragment reads its own arguments with.
                Intent intent = new Intent(getActivity(), MyOuttimeRecordAty.class);
                intent.putExtra(getActivity().getString(R.string.item_id), itemId);
                intent.putExtra(getActivity().getString(R.string.record_type_name), recordTypeName);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in_from_right, R.anim.app_alpha_out_animation);
                break;

        }
    }

    /***
     * 将内容中的关键词设置为可点击的链接
     */
    private void setLinkText(TextView txtContent, String content, String key) {
        SpannableString spannableString = new SpannableString(content);
        // Only the first occurrence of key becomes a link, e.g. content "abcdef" with key "cd"
        // spans indices 2 to 4. A null or absent key leaves the text plain.
        if ((key != null) && (content.indexOf(key) != -1)) {
            spannableString.setSpan(new TextLinkSpan(
                            getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click acts only when turnVc is exactly "0", and then broadcasts
                            // the change intent with module 3.
                            if (TextUtils.equals(reportingPeriod.turnVc, "0")) {
                                getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3)); // 跳转至理财频道
                            }
                        }
                    },
                    R.color.c_8, 0), content.indexOf(key),
                    content.indexOf(key) + key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtContent.setText(spannableString);
        txtContent.setTextSize(14);
        // LinkMovementMethod makes the span respond to taps, and the transparent highlight hides
        // the selection color on the tapped link.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtContent.setHighlightColor(getActivity().getResources().getColor(
                android.R.color.transparent));
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullToRefresh() {
        // A proxy for (true,false) targets the pull-down header and (false,true) the pull-up
        // footer, while release and refreshing labels go to both.
        mycerScroll.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_from_down));
        mycerScroll.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_refresh_from_up));
        mycerScroll.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.pull_to_refresh_release));
        mycerScroll.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.pull_to_refresh_loading));
        mycerScroll.setOnRefreshListener(this);
        // sortOptions must be filled before showSortPopup because its adapter reads this list.
        // Positions 0 and 1 are the values later sent as sortType.
        sortOptions = new ArrayList<>();
        sortOptions.add("最新获得");
        sortOptions.add("即将过期");
        showSortPopup();
        // Default score title; refreshViews replaces it for type 1.
        scoreNameTxt.setText("当前报告期还差" + SharedSettings.getCreditName(getActivity()));
    }

    /**
     * 填充头布局
     */
    private void inflateHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.nonreport_list_item_header_lyt, null);
    }

    /**
     * 将获得到的数据拆分成历史和当前
     *
     * @param list
     */
    public void splitRecords(List<MyReportingRecordItemRespModel> list) {
        // Both lists are cleared first, so a reload replaces the records rather than appending
        // duplicates.
        currentList.clear();
        historyList.clear();
        for (MyReportingRecordItemRespModel record : list) {
            // Only isCurrentReporting equal to "0" means history; any other value, including null,
            // counts as current.
            if (TextUtils.equals(record.isCurrentReporting, "0")) {
                historyList.add(record);
            } else {
                currentList.add(record);
            }
        }
    }

    //初始化排序弹框
    public void showSortPopup() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.ptl_pop_window_lyt, null, false);
        // 90dp wide and as tall as its content; the focusable flag lets it take touch focus while
        // shown.
        sortPopup = new PopupWindow(view, (int) ScreenUtils.dpToPx(getActivity(), 90), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) view.findViewById(R.id.sort_lv);
        final SortOptionAdapter adapter = new SortOptionAdapter(getActivity(), sortOptions);
        listView.setAdapter(adapter);
        sortPopup.setFocusable(true);
        sortPopup.setBackgroundDrawable(null);
        // With outside touches enabled and a background drawable set, tapping outside the popup
        // dismisses it.
        sortPopup.setOutsideTouchable(true);
        sortPopup.update();
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an option closes the popup, updates the label and sortIndex, and redraws
                // the checkmarks before reloading. The request carries sortType only for type 1.
                sortPopup.dismiss();
                sortTxt.setText(sortOptions.get(position));
                sortIndex = position;
                adapter.notifyDataSetChanged();
                loadPeriod();
            }
        });
    }

    /**
     * Lists the sort options. As an inner class it reads the fragment's sortIndex to mark the
     * chosen row, so notifyDataSetChanged after changing sortIndex moves the check.
     */
    public class SortOptionAdapter extends BaseAdapter {
        private Context context;
        private List<String> options;
        private String placeholder = "";

        public SortOptionAdapter(Context context, List<String> options) {
            this.context = context;
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.size();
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
            SortOptionHolder holder;
            // Rows without a holder tag are inflated fresh, while recycled rows reuse their cached
            // label and check views.
            if ((convertView == null) || (convertView.getTag() == null)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sort_option_item_lyt, parent, false);
                holder = new SortOptionHolder();
                holder.label = (TextView) convertView.findViewById(R.id.item_label_txt);
                holder.check = (ImageView) convertView.findViewById(R.id.item_img);
                convertView.setTag(holder);
            } else {
                holder = (SortOptionHolder) convertView.getTag();
            }
            holder.label.setText(options.get(position));
            // The selected row gets color c_8 and a visible check; every other row gets c_6 and no
            // check.
            if (sortIndex == position) {
                holder.label.setTextColor(context.getResources().getColor(R.color.c_8));
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.c_6));
                holder.check.setVisibility(View.GONE);
            }
            return convertView;
        }

        class SortOptionHolder {
            TextView label;
            ImageView check;
        }
    }

    /**
     * 弹框说明
     */
    public void showHelpDialog() {
        AlertPopup dialog = new AlertPopup(getActivity());
        dialog.setTitle("待申报" + SharedSettings.getCreditName(getActivity()) + "说明");
        // Horizontal padding comes from a dimension resource, and the message is capped at half
        // the screen height so long text stays inside the dialog.
        dialog.getContentContainer().setPadding((int) getResources().getDimension(R.dimen.pop_insure_layout_padding), 0, (int) getResources().getDimension(R.dimen.pop_insure_layout_padding), 0);
        TextView message = dialog.getMessageView();
        message.setTextColor(getResources().getColor(R.color.c_4));
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        message.setMaxHeight((int) (ScreenUtils.getScreenHeight(getActivity()) * 0.5));
        // Shows the help text from the latest response; the icon that opens this dialog is made
        // visible only when that text is non-empty.
        dialog.setMessage(reportingPeriod.helpTip);
        dialog.setButtonTexts("", "知道了");
        dialog.setSingleButton(true);
        dialog.setTouchOutsideBlocked(true);
        // Centered over the activity's whole window.
        dialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //查询当前报告期待报纪录数据
    private void loadPeriod() {
        ReportingPeriodReqModel request = new ReportingPeriodReqModel();
        request.setItemId(itemId);
        // Type and sort index are sent as strings, e.g. reportType 1 with sortIndex 0 sends type
        // "1" and sortType "0". Other types send no sortType.
        request.type = reportType + "";
        if (reportType == 1) {
            request.sortType = sortIndex + "";
        }
        // The URL is the app base URL plus a path from string resources; the reply arrives in
        // onResponseSucceed or onResponseFailed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.mycer_one_period_api), request), ResponseHolder.create(MyReportingPeriodRespModel.class, null));
    }
}

/*
 * Shows the user's continuing-education courses in a pull-to-refresh list, treating 20 items as a
 * full page and fetching each page through sendRequest, with results coming back to
 * onResponseSucceed or onResponseFailed from either the network or a local DB cache. pageCache
 * holds one response per page number so a late cached reply cannot overwrite a page already shown,
 * and the netFailed and dbFailed flags together decide when the failure view appears. Tapping a
 * course stores it in selectedItem, then routes through UserInfoManager, an identity dialog or
 * CourseRefundHelper, whose callbacks show NoticePopup dialogs; a completeInfo broadcast finally
 * opens ChoiceFragmentAty with selectedItem and the last refundResp.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.ResponseHolder;
import net.rentarex.RequestEntry;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.MyContinueDbAccess;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.MyContinueReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.MyContinueRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseProductAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyCertificateAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.activity.ContinueOnlineAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for pulls, item taps, refund helper callbacks and two NoticePopup
 * dialogs, so every callback reads and writes the same selectedItem and refundResp fields.
 */
public class MyContinueAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, CourseRefundHelper.RefundListener, NoticePopup.NoticeListener {
    @BindView(R.id.go_declare_tv)
    TextView goDeclareTv;
    @BindView(R.id.credit_tv)
    TextView creditTv;
    @BindView(R.id.refresh_list_view)
    PullToRefreshListView refreshListView;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    /**
     * Created on the first non-null page and null until then, which is why every reader checks it
     * first.
     */
    private CourseProductAdapter adapter;
    /**
     * One-based page to request next; reset to 1 on pull-down or retry and computed from the item
     * count on pull-up.
     */
    private int pageNum = 1;
    private MyContinueRespModel myContinueResp;
    /**
     * Both flags are cleared at the start of each request; the failure view needs both to be set.
     */
    private boolean netFailed;
    private boolean dbFailed;

    /**
     * Keyed by the page number string from the request model; cleared whenever loading restarts at
     * page 1.
     */
    private Map<String, MyContinueRespModel> pageCache = new HashMap<>();

    /**
     * Latest response from a refund helper callback; forwarded to ChoiceFragmentAty by
     * openChoiceAty.
     */
    private CourseRefundRespModel refundResp;

    private NoticePopup declareDialog;
    private NoticePopup beginDialog;
    /**
     * Set on each list tap; the receivers, dialogs and refund callbacks all act on this course.
     */
    private CourseProductItemRespModel selectedItem;

    /**
     * Static, so it is shared by all instances and overwritten each time readIntentExtras runs.
     */
    public static String parents;
    public String itemId;
    public String region;
    public String extraFrom;

    // Opens the course once the user info has been completed for the choice page
    private BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every completeInfo call in this class passes 2 as its fourth argument, the only
            // index accepted here; a missing extra reads as 0 and is ignored.
            int index = intent.getIntExtra("complete_info_index", 0);
            if (index == 2) {
                openChoiceAty();
            }
        }
    };

    // Continues enrolling after the real-name identification succeeded
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppActionManager.recordEventStatistics(context, null, "259");
            // Does nothing if no course has been tapped yet, since enrollCourse returns early on a
            // null selectedItem.
            enrollCourse();
        }
    };

    /**
     * Merges one page into the adapter and then recomputes the pull mode and failure view from the
     * total item count, so it also runs when itemList is null.
     */
    private void updateList(MyContinueReqModel reqModel, List<CourseProductItemRespModel> itemList) {
        if (itemList != null) {
            if (adapter == null) {
                adapter = new CourseProductAdapter(this);
                adapter.updatePage(reqModel, itemList);
                refreshListView.setAdapter(adapter);
            } else {
                // Page 1 replaces the list contents; any later page is appended to what is already
                // shown.
                if (Integer.valueOf(reqModel.getPageNum()) == 1) {
                    adapter.clear();
                }
                adapter.updatePage(reqModel, itemList);
                adapter.notifyDataSetChanged();
            }
        }
        // Called even for a null list so the pull indicator always stops.
        refreshListView.onRefreshComplete();
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // A full page of 20 items means more pages may follow
            if (adapter.getCount() % 20 != 0) {
                // For example 45 items leave remainder 5, so only pull-down stays enabled; 40
                // items leave 0 and both directions are enabled.
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                RecommendUiUtils.initPullLabels(this, refreshListView);
            }
            // Items are already shown but this page added none, so the user is told there is
            // nothing more.
            if (itemList == null || itemList.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.toast_no_more_items), Toast.LENGTH_SHORT);
            }
        } else {
            // Nothing loaded at all: the failure view with its retry button is shown and only
            // pull-down remains.
            failedLyt.setVisibility(View.VISIBLE);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void readIntentExtras() {
        // Keys come from string resources; openChoiceAty writes the same keys when it starts
        // ChoiceFragmentAty.
        parents = getIntent().getStringExtra(getString(R.string.extra_parents));
        itemId = getIntent().getStringExtra(getString(R.string.extra_item_id));
        region = getIntent().getStringExtra(getString(R.string.extra_region));
        extraFrom = getIntent().getStringExtra(getString(R.string.extra_service_id));
    }

    /**
     * Builds a one-off dialog with the credit name inserted into both texts; one button enrolls
     * right away, the other opens AccountIdentificationAty, whose success broadcast reaches
     * accountReceiver and enrolls then.
     */
    private void showIdentifyDialog() {
        NoticePopup dialog = new NoticePopup(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_identify_tip, null, false);
        TextView declareTv = (TextView) view.findViewById(R.id.declare_tv);
        TextView continueTv = (TextView) view.findViewById(R.id.continue_tv);
        declareTv.setText(String.format(getString(R.string.identify_dialog_declare), SharedSettings.getCreditName(this)));
        continueTv.setText(String.format(getString(R.string.identify_dialog_continue_tip), SharedSettings.getCreditName(this)));

        dialog.setCancelable(true);
        dialog.setCancelable(true);
        dialog.setCustomView(view);
        dialog.setTitle("温馨提示");
        dialog.setButtonTexts(getString(R.string.identify_dialog_go_identify), getString(R.string.identify_dialog_continue));
        dialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int pos, boolean isLeftBtn) {
                if (isLeftBtn) {
                    enrollCourse();
                } else {
                    startActivity(new Intent(MyContinueAty.this, AccountIdentificationAty.class));
                }
            }
        });
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Starts the refund check for the tapped course and registers this activity so the helper's
     * onBeginNotice, onDeclareRequired or onRefundAllowed callback lands here; a null selection is
     * a no-op.
     */
    private void enrollCourse() {
        if (selectedItem == null) {
            return;
        }
        CourseDetailInfo info = CourseRefundHelper.getInstance(this).buildSectionInfo(selectedItem.getHasRegisterGrade(), selectedItem.getTitle(), selectedItem.getImgUrl(), "1", selectedItem.getHasFaceTeach(), "", "", "");
        CourseRefundHelper.getInstance(this).requestRefund(selectedItem.getParents(), selectedItem.getItemId(), selectedItem.getRegion(), info);
        CourseRefundHelper.getInstance(this).setListener(this);
    }

    /**
     * Copies every field the course page needs from selectedItem; refundResp is whatever the last
     * refund callback stored, or null if none has run.
     */
    private void openChoiceAty() {
        if (selectedItem == null) {
            return;
        }
        Intent intent = new Intent(this, ChoiceFragmentAty.class);
        intent.putExtra(getString(R.string.extra_parents), selectedItem.getParents());
        intent.putExtra(getString(R.string.extra_item_id), selectedItem.getItemId());
        intent.putExtra(getString(R.string.extra_item_type), selectedItem.getItemType());
        intent.putExtra(getString(R.string.extra_structure), selectedItem.getStructure());
        intent.putExtra(getString(R.string.extra_homework_url), selectedItem.getHomeworkUrl());
        intent.putExtra(getString(R.string.extra_title), selectedItem.getTitle());
        intent.putExtra(getString(R.string.extra_series_course_type), selectedItem.getSeriesCourseType());
        intent.putExtra(getString(R.string.extra_img_url), selectedItem.getImgUrl());
        intent.putExtra(getString(R.string.extra_media_type), selectedItem.getMediaType());
        intent.putExtra(getString(R.string.extra_region), selectedItem.getRegion());
        intent.putExtra(getString(R.string.extra_delete_key), selectedItem.getDeleteKey());
        intent.putExtra(getString(R.string.extra_share_url), selectedItem.getShareUrl());
        intent.putExtra(getString(R.string.extra_has_register_grade), selectedItem.getHasRegisterGrade());
        intent.putExtra(getString(R.string.extra_teaching_type), selectedItem.getTeachingType());
        intent.putExtra(getString(R.string.extra_refund_info), refundResp);
        intent.putExtra(getString(R.string.extra_is_required), selectedItem.getIsRequired());
        intent.putExtra(getString(R.string.extra_credit), selectedItem.getCredit());
        intent.putExtra(getString(R.string.extra_required_year), selectedItem.getRequiredYear());
        intent.putExtra(getString(R.string.extra_required_msg), selectedItem.getRequiredMsg());
        intent.putExtra(getString(R.string.extra_pdf_url), selectedItem.getPdfUrl());
        intent.putExtra(getString(R.string.extra_pdf_md5_digest), selectedItem.getPdfMD5Digest());
        intent.putExtra(getString(R.string.extra_pdf_length), selectedItem.getPdfLength());

        startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_continue;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isAnim) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before txtTitle and the list are touched below.
        ButterKnife.bind(this);

        txtTitle.setText("我的继续教育");

        readIntentExtras();

        RecommendUiUtils.initPullLabels(this, refreshListView);

        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);

        // Built once with type 1 and reused by onDeclareRequired; its button clicks go to
        // onNoticeBtnClick.
        declareDialog = new NoticePopup(this, 1);
        declareDialog.setTouchOutsideBlocked(true);
        declareDialog.setCancelable(true);
        declareDialog.setNoticeListener(this);

        // Both receivers stay registered until onDestroy unregisters them.
        registerReceiver(completeInfoReceiver, new IntentFilter("action_complete_info"));
        registerReceiver(accountReceiver, new IntentFilter(AccountIdentificationAty.realSuccessAction));

        // First load is page 1, since pageNum starts at 1.
        requestMyContinueList();
        failedLyt.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 with an empty cache, so even a cached reply for page
                // 1 will be accepted again.
                pageNum = 1;
                pageCache.clear();
                requestMyContinueList();
            }
        });
    }

    @OnClick({R.id.continue_online_tv, R.id.go_declare_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continue_online_tv:
                Intent intent = new Intent(this, ContinueOnlineAty.class);
                // ContinueOnlineAty is always opened with extra_is_debug set to true from here.
                intent.putExtra(getString(R.string.extra_is_debug), true);
                startActivity(intent);
                break;
            case R.id.go_declare_tv:
                startActivity(new Intent(this, MyCertificateAty.class));
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers registered in onCreate.
        if (completeInfoReceiver != null) {
            unregisterReceiver(completeInfoReceiver);
        }
        if (accountReceiver != null) {
            unregisterReceiver(accountReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception, such as from a null adapter before the first page loads, is printed and
        // the tap is ignored.
        try {
            // The list has a header row, so positions are shifted by one
            selectedItem = (CourseProductItemRespModel) adapter.getItem(position - 1);
            // Second-subtype courses go straight to completeInfo; special-type courses need the
            // identity check first; all others go to the refund check.
            if (ChoiceTypeUtil.isSecondSubtype(selectedItem.getParents())) {
                UserInfoManager.getInstance(this).completeInfo(selectedItem.getParents(), selectedItem.getItemId(), selectedItem.getRegion(), 2, "1", getWindow().getDecorView());
            } else if (ChoiceTypeUtil.isSpecialType(selectedItem.getParents())) {
                // Only a stored value of exactly "0" shows the identity dialog; any other value,
                // including null, enrolls directly.
                if (TextUtils.equals(SharedSettings.getIdcardExist(this), "0")) {
                    showIdentifyDialog();
                } else {
                    enrollCourse();
                }
            } else {
                enrollCourse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Starts over at page 1; the cache is cleared so the fresh page 1 reply is not dropped as
        // a duplicate.
        pageNum = 1;
        pageCache.clear();
        requestMyContinueList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads more only when the count is a positive multiple of 20; for example 40 items give
        // pageNum 40/20 + 1 = 3.
        if (adapter != null && adapter.getCount() != 0 && adapter.getCount() % 20 == 0) {
            pageNum = adapter.getCount() / 20 + 1;
            requestMyContinueList();
        }
    }

    @Override
    public void onResponseFailed(long sessionId, RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(sessionId, reqModel, result);
        if (reqModel instanceof MyContinueReqModel) {
            // A network failure stops the pull indicator; a DB failure alone does not.
            if (result instanceof NetAccessResult) {
                netFailed = true;
                refreshListView.onRefreshComplete();
            }
            if (result instanceof DBAccessResult) {
                dbFailed = true;
            }
            // Show the failure view only when both network and cache failed
            if (netFailed && dbFailed) {
                // Items already shown stay visible; the failure view appears only over an empty
                // list.
                if (adapter == null || adapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResponseSucceed(long sessionId, RequestModel reqModel, ResponseModel rspModel, boolean fromCache) {
        super.onResponseSucceed(sessionId, reqModel, rspModel, fromCache);
        if (reqModel instanceof MyContinueReqModel) {
            MyContinueReqModel continueReq = (MyContinueReqModel) reqModel;
            // A cached reply for a page that is already stored is dropped, while a network reply
            // always replaces the stored page.
            if (pageCache.get(continueReq.getPageNum()) != null && fromCache) {
                return;
            }
            this.myContinueResp = (MyContinueRespModel) rspModel;

            creditTv.setText(myContinueResp.getUndeclaredDesc());
            // The declare button is hidden only when the description equals the fixed message in
            // this condition.
            if (!TextUtils.equals(myContinueResp.getUndeclaredDesc(), "当前无学分可申报")) {
                goDeclareTv.setVisibility(View.VISIBLE);
            } else {
                goDeclareTv.setVisibility(View.GONE);
            }

            pageCache.put(continueReq.getPageNum(), myContinueResp);
            updateList(continueReq, myContinueResp.getList());
        }
    }

    public void requestMyContinueList() {
        // Cleared so the failure check in onResponseFailed judges only this request.
        netFailed = false;
        dbFailed = false;
        setHideRequestDialog(false);
        MyContinueReqModel reqModel = new MyContinueReqModel();
        reqModel.setPageNum(String.valueOf(pageNum));
        // The holder pairs the response class with MyContinueDbAccess, so replies can arrive
        // either fromCache or from the network, as the callbacks distinguish.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.api_my_continue), reqModel),
                ResponseHolder.create(MyContinueRespModel.class, new MyContinueDbAccess()));
    }

    @Override
    public void onFirstExpired(CourseRefundRespModel resp) {
    }

    @Override
    public void onBeginNotice(CourseRefundRespModel resp) {
        this.refundResp = resp;
        // The popup is built on first use; each call sets the current course's message.
        if (beginDialog == null) {
            beginDialog = new NoticePopup(this, 1);
            beginDialog.setButtonTexts("暂不学习", "开始学习");
            beginDialog.setNoticeListener(this);
        }
        // refundResp was just set from resp, so the message belongs to the course in the current
        // refund check.
        beginDialog.setMessage(refundResp.getBeginMsg());
        beginDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel resp) {
        this.refundResp = resp;

        // The dialog is created in onCreate; its title embeds the credit name read at the time of
        // each call.
        if (declareDialog != null) {
            declareDialog.setTitle("继续申报可能会造成" + SharedSettings.getCreditName(this) + "浪费\n请确认是否申报？", 16.0F);
            declareDialog.setMessage(refundResp.getDeclareValidateMsg());
            declareDialog.setButtonTexts("取消申报", "继续申报");
            declareDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onRefundAllowed(CourseRefundRespModel resp) {
        this.refundResp = resp;

        // Same completeInfo call as the second-subtype branch of onItemClick, so an allowed course
        // continues to ChoiceFragmentAty the same way.
        UserInfoManager.getInstance(MyContinueAty.this).completeInfo(selectedItem.getParents(), selectedItem.getItemId(), selectedItem.getRegion(), 2, "1", getWindow().getDecorView());
    }

    @Override
    public void onRefundCompleted() {
    }

    @Override
    public void onNoticeBtnClick(int type, boolean button) {
        // declareDialog and beginDialog are both created with type 1 and this listener, so a false
        // second argument from either continues to completeInfo, while true just closes the flow;
        // the identity dialog uses its own listener.
        if (type == 1 && !button) {
            UserInfoManager.getInstance(MyContinueAty.this).completeInfo(selectedItem.getParents(), selectedItem.getItemId(), selectedItem.getRegion(), 2, "1", getWindow().getDecorView());
        }
    }
}

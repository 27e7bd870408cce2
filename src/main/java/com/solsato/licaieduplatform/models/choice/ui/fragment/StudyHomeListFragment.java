/*
 * Shows the user's paged course list and handles what happens when a course is tapped.
 * onCreateView resets paging and calls requestProductList. The reply comes back through
 * onResponseSucceed and is rendered by showProductList; pull-down reloads page 1 and pull-up asks
 * for the next page of 20. A tap stores the course in selectedItem and, sometimes after an
 * identity warning, submitOrder asks CourseRefundHelper for a refund check. Its callbacks store
 * refundInfo and either show a popup or start info completion, and completeInfoReceiver then opens
 * the course, optionally after a mailing-address popup. Receivers registered in onCreate and
 * unregistered in onDestroy feed broadcasts into the refresh, scroll and order flows.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.controller.StudyFragmentController;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseProductListReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseListAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.StudyHomeRefreshListView;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.network.parser.CourseProductAccess;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 我的课程列表
 */
public class StudyHomeListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, CourseRefundHelper.RefundListener, NoticePopup.NoticeListener {
    @BindView(R.id.study_refresh_list_view)
    StudyHomeRefreshListView refreshListView;
    @BindView(R.id.base_failed_layout)
    RelativeLayout emptyLayout;
    /**
     * Null means no page has been shown yet. showProductList creates the adapter from the first
     * non-empty page, and onCreateView resets it to null so the next response builds a fresh one.
     */
    private CourseListAdapter productAdapter;
    /**
     * networkError and dbError are cleared by each requestProductList call. onResponseFailed shows
     * the network-error state only once both are true for the same request.
     */
    private boolean networkError;
    private boolean dbError;
    /**
     * itemId comes from the arguments under the course_id key and is parsed with Integer.valueOf,
     * so it must hold a decimal integer whenever info completion runs. orderType and learnStatus
     * start from stored settings and can be replaced by refreshReceiver.
     */
    private String itemId, orderType, learnStatus;
    /**
     * The 1-based page number sent with every list request. Pull-down and onCreateView set it to
     * 1, and pull-up derives it from the adapter's item count.
     */
    private int pageNum = 1;
    /**
     * Scrolls to the top only when the user_studying extra equals 3; a missing extra reads as -1
     * and is ignored.
     */
    protected BroadcastReceiver scrollUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int tag = intent.getIntExtra(getString(R.string.user_studying), -1);
            if (tag == 3)
                refreshListView.getRefreshableView().smoothScrollToPosition(0);
        }
    };
    /**
     * Both extras must be present to change the sort and filter; otherwise the list is refetched
     * with the current values. pageNum is not reset here, so the reply replaces the list only when
     * pageNum is already 1 and is appended otherwise.
     */
    protected BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(getString(R.string.order_type))
                    && intent.hasExtra(getString(R.string.user_studying))) {
                orderType = intent.getStringExtra(getString(R.string.order_type));
                learnStatus = intent.getStringExtra(getString(R.string.user_studying));
            }
            requestProductList();
        }
    };
    /**
     * Mirrors onHiddenChanged so that identityReceiver can ignore broadcasts while this fragment
     * is hidden.
     */
    private boolean hidden;
    private BroadcastReceiver declareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra(getString(R.string.course_id));
        }
    };
    /**
     * Three of these popups are built in setupViews, and beginLearnDialog is built the first time
     * onBeginNotice runs. onNoticeBtnClick branches on style 1 and 2; declareDialog and
     * beginLearnDialog are built with 1 and mailAddressDialog with 2.
     */
    private NoticePopup mailAddressDialog, beginLearnDialog, renewalDialog, declareDialog;
    // 服务器返回重要数据
    private CourseProductRespModel productResp;
    // 记录上一次点击的
    private CourseProductItemRespModel selectedItem;
    /**
     * The latest refund-check reply. Each CourseRefundHelper callback stores it before checking
     * getActivity. It is read for the mail prompt and the address screen, and it is passed on to
     * the section screen.
     */
    private CourseRefundRespModel refundInfo;
    /**
     * Saved by onFirstExpired so that the renewal popup's button can ask the helper to start study
     * for this order.
     */
    private String orderId;
    /**
     * A real-name identification success broadcast records an event and resubmits the currently
     * selected course.
     */
    private BroadcastReceiver identityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (hidden)
                return;
            AppActionManager.recordEventStatistics(getActivity(), null, "259");
            submitOrder();
        }
    };
    /**
     * Proceeds only when complete_info_index equals itemId as an integer, which is the index this
     * fragment passes to completeInfo. For example, with itemId "7" a broadcast carrying 7
     * continues, while one carrying any other value is ignored. A needMail of "1" shows the mail
     * popup first; any other value opens the course directly.
     */
    private BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取id动作id
            int actionId = intent.getIntExtra("complete_info_index", 0);
            int itemIdInt = Integer.valueOf(itemId);
            if (actionId == itemIdInt) {
                if (selectedItem == null)
                    return;
                // 是否显示快递弹窗
                if (refundInfo != null && TextUtils.equals(refundInfo.getNeedMail(), "1")) {
                    mailAddressDialog.setTitle("教材邮寄");
                    mailAddressDialog.setMessage("您的课程 \"" + selectedItem.getTitle() + "\" 包含有书面教材，请您选择收货地址，我们将会在三个工作日内给您邮寄。");
                    mailAddressDialog.setButtonTexts("稍后再说", "选择邮寄地址");
                    mailAddressDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    // This static flag is shared through StudyFragmentController, and the dismiss
                    // listener set in setupViews clears it again.
                    StudyFragmentController.mailTipShowing=true;
                } else
                    openCourse();
            }
        }
    };

    /**
     * Merges one page into the adapter and chooses the pull modes. An empty or null page leaves
     * the adapter untouched, and page 1 clears the existing items before appending. Load-more
     * stays on only when the count is a multiple of 20: 40 items gives BOTH, so the next pull-up
     * asks for page 3, while 35 items allows pull-down only and puts the footer in last mode.
     */
    private void showProductList(CourseProductListReqModel reqModel, List<CourseProductItemRespModel> productList) {
        if (productList != null && !productList.isEmpty()) {
            if (productAdapter == null) {
                productAdapter = new CourseListAdapter(getActivity(), null);
                productAdapter.appendItems(productList);
                refreshListView.setAdapter(productAdapter);
            } else {
                // The request carries the page number as a string, so it is parsed before it is
                // compared.
                if (Integer.valueOf(reqModel.getPageNum()) == 1)
                    productAdapter.clearItems();
                productAdapter.appendItems(productList);
                productAdapter.notifyDataSetChanged();
            }
        }
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));
        refreshListView.onRefreshComplete();
        // With no items the empty layout shows and pull-up is turned off, because there is no next
        // page to ask for.
        if (productAdapter == null || productAdapter.getCount() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (productAdapter.getCount() % 20 != 0) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshListView.mFooterLoadingView.setLastMode();
            } else
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

            // This case is reached when the count is an exact multiple of 20 and the next page
            // comes back empty. The mode stays BOTH, and the user gets the last-page toast
            // instead.
            if (productList == null || productList.isEmpty()) {
                ToastUtils.showToast(getActivity(), getString(R.string.last_page_hint), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Clears both error flags so that onResponseFailed only counts failures of this request. It
     * then sends the current pageNum, itemId, orderType and learnStatus. CourseProductAccess
     * parses the reply into CourseProductRespModel, which reaches onResponseSucceed or
     * onResponseFailed.
     */
    private void requestProductList() {
        networkError = false;
        dbError = false;
        setShowToast(true);
        CourseProductListReqModel reqModel = new CourseProductListReqModel();
        reqModel.setPageNum(String.valueOf(pageNum));
        reqModel.setItemId(itemId);
        reqModel.setOrderType(orderType);
        reqModel.setLearnStatus(learnStatus);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.my_course_list_url), reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(CourseProductRespModel.class, new CourseProductAccess());
        sendRequest(requestEntry, responseHolder);
    }

    private void setupViews() {
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        // The reload button in the empty layout refetches using the current pageNum.
        emptyLayout.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestProductList();
            }
        });
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // 弹窗
        renewalDialog = new NoticePopup(getActivity());
        declareDialog = new NoticePopup(getActivity(), 1);
        declareDialog.setTouchOutsideBlocked(true);
        declareDialog.setCancelable(true);
        declareDialog.setNoticeListener(this);
        mailAddressDialog = new NoticePopup(getActivity(), 2);
        mailAddressDialog.setTouchOutsideBlocked(true);
        mailAddressDialog.setCancelable(true);
        mailAddressDialog.setNoticeListener(this);
        mailAddressDialog.setDismissListener(new NoticePopup.DismissListener() {
            @Override
            public void onDismissed(int style) {
                StudyFragmentController.mailTipShowing=false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_home_sub_list;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(View parentView) {
        ButterKnife.bind(this, parentView);
        setupViews();
    }

    /**
     * Starts info completion with itemId as the index, and completeInfoReceiver later matches that
     * index to open the course. selectedItem is set here because submitOrder returns early without
     * one.
     */
    @Override
    public void onRefundAllowed(CourseRefundRespModel refundResp) {
        refundInfo = refundResp;
        if (getActivity() == null)
            return;
        // 完善个人信息
        UserInfoManager.getInstance(getActivity()).completeInfo(selectedItem.getParents(), selectedItem.getItemId(), selectedItem.getRegion(),
                Integer.valueOf(itemId), "1", getActivity().getWindow().getDecorView());
    }

    /**
     * Stores the refund reply and shows the begin-study popup, whose button presses go to
     * onNoticeBtnClick.
     */
    @Override
    public void onBeginNotice(CourseRefundRespModel refundResp) {
        refundInfo = refundResp;
        if (getActivity() == null)
            return;
        // Built once; each call sets the current course's message.
        if (beginLearnDialog == null) {
            beginLearnDialog = new NoticePopup(getActivity(), 1);
            beginLearnDialog.setButtonTexts("暂不学习", "开始学习");
            beginLearnDialog.setNoticeListener(this);
        }
        beginLearnDialog.setMessage(refundInfo.getBeginMsg());
        beginLearnDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shown for special-type courses when no ID card is recorded. Confirm submits the order
     * anyway. Cancel opens the identification screen, and a later success broadcast resubmits the
     * order through identityReceiver. Both tip lines are filled in with the configured credit
     * name.
     */
    private void showWarningDialog() {
        NoticePopup dialog = new NoticePopup(getActivity());
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_credit_popup, null, false);
        TextView tipsTv = (TextView) customView.findViewById(R.id.tv_tips);
        TextView tipsTv2 = (TextView) customView.findViewById(R.id.tv_tips2);
        tipsTv.setText(String.format(getActivity().getString(R.string.dialog_credit_course_hint), SharedSettings.getCreditName(getActivity())));
        tipsTv2.setText(String.format(getActivity().getString(R.string.dialog_credit_course_hint2), SharedSettings.getCreditName(getActivity())));
        dialog.setCancelable(true);
        dialog.setCancelable(true);
        dialog.setCustomView(customView);
        dialog.setTitle("温馨提示");
        dialog.setButtonTexts(getString(R.string.dialog_credit_course_ok_btn), getString(R.string.dialog_credit_course_cancel_btn));
        dialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int style, boolean confirm) {
                if (confirm) {
                    submitOrder();
                } else {
                    Intent intentRea = new Intent(getActivity(), AccountIdentificationAty.class);
                    startActivity(intentRea);
                }
            }
        });
        dialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Does nothing without a selected course. Otherwise it builds the course detail and asks the
     * shared helper for a refund check. The listener is set on that shared instance so that the
     * onRefundAllowed, onBeginNotice, onDeclareRequired and onFirstExpired callbacks reach this
     * fragment.
     */
    private void submitOrder() {
        if (selectedItem == null)
            return;
        // 处理网络请求
        CourseDetailInfo courseInfo = CourseRefundHelper.getInstance(getActivity()).buildSectionInfo(
                selectedItem.getHasRegisterGrade(), selectedItem.getTitle(), selectedItem.getImgUrl(),
                "1", selectedItem.getHasFaceTeach(), "", "", "");
        CourseRefundHelper.getInstance(getActivity()).requestRefund(
                selectedItem.getParents(), selectedItem.getItemId(),
                selectedItem.getRegion(), courseInfo);
        CourseRefundHelper.getInstance(getActivity()).setListener(this);
    }

    @Override
    public void onRefundCompleted() {
    }

    private void openCourse() {
        if (selectedItem == null || getActivity() == null)
            return;
        // Media type "5" opens the live screen with a small set of extras. Every other type opens
        // the section screen with the full course fields plus refundInfo.
        if (TextUtils.equals(selectedItem.getMediaType(), "5")) {
            //  播放直播流程
            Intent newIntent = new Intent(getActivity(), NewLiveAty.class);
            newIntent.putExtra(getString(R.string.parent_id), selectedItem.getParents());
            newIntent.putExtra(getString(R.string.course_id), selectedItem.getItemId());
            newIntent.putExtra(getString(R.string.course_name), selectedItem.getTitle());
            newIntent.putExtra(getString(R.string.course_imgurl), selectedItem.getImgUrl());
            newIntent.putExtra(getString(R.string.course_share_url), selectedItem.getShareUrl());
            newIntent.putExtra(getString(R.string.user_studying), selectedItem.getIsShowAsk());
            startActivity(newIntent);
        } else {
            Intent sectionIntent = new Intent(getActivity(), ChoiceFragmentAty.class);
            sectionIntent.putExtra(getString(R.string.parent_id), selectedItem.getParents());
            sectionIntent.putExtra(getString(R.string.course_id), selectedItem.getItemId());
            sectionIntent.putExtra(getString(R.string.for_exam), selectedItem.getItemType());
            sectionIntent.putExtra(getString(R.string.exam_structure), selectedItem.getStructure());
            sectionIntent.putExtra(getString(R.string.homework_url), selectedItem.getHomeworkUrl());
            sectionIntent.putExtra(getString(R.string.course_name), selectedItem.getTitle());
            sectionIntent.putExtra(getString(R.string.series_course_type), selectedItem.getSeriesCourseType());
            sectionIntent.putExtra(getString(R.string.course_imgurl), selectedItem.getImgUrl());
            sectionIntent.putExtra(getString(R.string.media_type), selectedItem.getMediaType());
            sectionIntent.putExtra(getString(R.string.region), selectedItem.getRegion());
            sectionIntent.putExtra(getString(R.string.delete_key), selectedItem.getDeleteKey());
            sectionIntent.putExtra(getString(R.string.course_share_url), selectedItem.getShareUrl());
            sectionIntent.putExtra(getString(R.string.has_register_grade), selectedItem.getHasRegisterGrade());
            sectionIntent.putExtra(getString(R.string.teaching_type), selectedItem.getTeachingType());
            sectionIntent.putExtra(getString(R.string.course_refund_info), refundInfo);
            sectionIntent.putExtra(getString(R.string.is_required), selectedItem.getIsRequired());
            sectionIntent.putExtra(getString(R.string.course_credit), selectedItem.getCredit());
            sectionIntent.putExtra(getString(R.string.is_required_year), selectedItem.getRequiredYear());
            sectionIntent.putExtra(getString(R.string.required_msg), selectedItem.getRequiredMsg());
            sectionIntent.putExtra(getString(R.string.pdf_url), selectedItem.getPdfUrl());
            sectionIntent.putExtra(getString(R.string.pdf_md5), selectedItem.getPdfMD5Digest());
            sectionIntent.putExtra(getString(R.string.pdf_file_size), selectedItem.getPdfLength());
            startActivity(sectionIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 12, 13 and 15 close the mail popup if it is still showing and then open the
        // selected course.
        if (resultCode == 12 || resultCode == 13 || resultCode == 15) {
            if (mailAddressDialog != null && mailAddressDialog.isShowing())
                mailAddressDialog.closePopup();
            openCourse();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sort order and learn status default to "0" when nothing is stored.
        orderType = SharedSettings.getStoredString(getActivity(), "study_sort_index", "0");
        learnStatus = SharedSettings.getStoredString(getActivity(), "study_already", "0");
        // Receivers are registered as not exported, so only broadcasts from inside this app reach
        // them.
        ContextCompat.registerReceiver(getActivity(), declareReceiver, new IntentFilter("action_refresh_declare"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), completeInfoReceiver, new IntentFilter("action_complete_info"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), scrollUpReceiver, new IntentFilter("scroll_up_action_licai"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // One refreshReceiver object listens for two actions, and both of them trigger a refetch.
        ContextCompat.registerReceiver(getActivity(), refreshReceiver, new IntentFilter("com.hmy.service.ACTION_DELETE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), refreshReceiver, new IntentFilter("action_list_refresh"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), identityReceiver, new IntentFilter(AccountIdentificationAty.realSuccessAction), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view creation reads itemId, resets the adapter and page, and fetches page 1 again.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getString(getString(R.string.course_id));
        }
        productAdapter = null;
        pageNum = 1;
        requestProductList();
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (declareReceiver != null)
            getActivity().unregisterReceiver(declareReceiver);
        if (completeInfoReceiver != null)
            getActivity().unregisterReceiver(completeInfoReceiver);
        if (scrollUpReceiver != null)
            getActivity().unregisterReceiver(scrollUpReceiver);
        // A single unregisterReceiver call removes both filters registered for refreshReceiver.
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
        if (identityReceiver != null)
            getActivity().unregisterReceiver(identityReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            // Position is shifted by one for the pull-to-refresh list's header row. Any exception,
            // such as a click before an adapter exists, is caught and only printed.
            selectedItem = (CourseProductItemRespModel) productAdapter.getItem(position - 1);
            // Special-type courses need an ID card on record; when the stored flag is "0", the
            // warning popup is shown instead of submitting.
            if (ChoiceTypeUtil.isSpecialType(selectedItem.getParents())) {
                if (TextUtils.equals(SharedSettings.getIdcardExist(getActivity()), "0"))
                    showWarningDialog();
                else
                    submitOrder();
            } else {
                submitOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoticeBtnClick(int style, boolean confirm) {
        // 取消或者确定弹出
        if (style == 1) {
            if (!confirm)
                UserInfoManager.getInstance(getActivity()).completeInfo(selectedItem.getParents(), selectedItem.getItemId(), selectedItem.getRegion(),
                        Integer.valueOf(itemId), "1", getActivity().getWindow().getDecorView());
        } else if (style == 2) {
            if (confirm) {
                mailAddressDialog.setKeepOpenOnClick(false);
                openCourse();
                AppActionManager.recordEventStatistics(getActivity(), null, "258");
            } else {
                mailAddressDialog.setKeepOpenOnClick(true);
                if (getActivity() == null)
                    return;
                AppActionManager.recordEventStatistics(getActivity(), null, "257");
                // 进入地址设置
                Intent intent = new Intent(getActivity(), MailingBaseAddressAty.class);
                intent.putExtra(getString(R.string.has_mail_address), refundInfo.getHasMailAddress());
                intent.putExtra(getString(R.string.course_id), selectedItem.getItemId());
                getActivity().startActivityForResult(intent, 12);
            }
        }
    }

    /**
     * Stores the refund reply and shows the declare popup with the server's validation message.
     * The popup's title includes the configured credit name.
     */
    @Override
    public void onDeclareRequired(CourseRefundRespModel refundResp) {
        refundInfo = refundResp;
        if (getActivity() == null)
            return;
        // 是否需要继续申报弹窗
        if (declareDialog != null) {
            declareDialog.setTitle("继续申报可能会造成" + SharedSettings.getCreditName(getActivity()) + "浪费\n请确认是否申报？", 16.0F);
            declareDialog.setMessage(refundInfo.getDeclareValidateMsg());
            declareDialog.setButtonTexts("取消申报", "继续申报");
            declareDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Saves the order id and shows the renewal popup. Its listener ignores both style and confirm,
     * so any button press asks the helper to start study for orderId.
     */
    @Override
    public void onFirstExpired(CourseRefundRespModel refundResp) {
        refundInfo = refundResp;
        orderId = refundResp.getOrderId();
        if (getActivity() == null)
            return;
        if (renewalDialog != null) {
            renewalDialog.setTitle("温馨提示");
            renewalDialog.setMessage(refundResp.getRenewalText());
            renewalDialog.setButtonTexts("", "开始学习");
            renewalDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int style, boolean confirm) {
                    CourseRefundHelper.getInstance(getActivity()).requestStartStudy(orderId);
                }
            });
            renewalDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses statistics here, paired with resumeStatistics in onResume.
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        pageNum = 1;
        requestProductList();
    }

    /**
     * Only asks for more when the count is a multiple of 20, for example 40 items gives pageNum 3.
     * Otherwise the last page has already been loaded, so nothing is requested.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        if (productAdapter == null || productAdapter.getCount() == 0)
            return;
        if (productAdapter.getCount() % 20 == 0) {
            pageNum = productAdapter.getCount() / 20 + 1;
            requestProductList();
        }
    }

    @Override
    public void onResponseFailed(long callbackId, RequestModel courseRequestEntry, AccessResult result) {
        super.onResponseFailed(callbackId, courseRequestEntry, result);
        refreshListView.onRefreshComplete();
        if (result instanceof NetAccessResult)
            networkError = true;
        if (result instanceof DBAccessResult)
            dbError = true;
        // Returns unless both a network failure and a database failure have occurred since the
        // last request. Only then does it switch the empty layout to the network-error state with
        // a one-line message and no top margin on the reload button.
        if (!networkError || !dbError)
            return;
        emptyLayout.setVisibility(View.VISIBLE);
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
        TextView descTv;
        descTv = (TextView) emptyLayout.findViewById(R.id.desc_line2);
        descTv.setVisibility(View.GONE);
        descTv = (TextView) emptyLayout.findViewById(R.id.desc_line1);
        descTv.setText(getString(R.string.week_network_desc_new) + "，" + getString(R.string.click_reload_desc));
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        Button reloadBtn = (Button) emptyLayout.findViewById(R.id.btn_reload);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reloadBtn.getLayoutParams();
        params.topMargin = 0;
        reloadBtn.setLayoutParams(params);
    }

    @Override
    public void onResponseSucceed(long callbackId, RequestModel courseRequestEntry, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(callbackId, courseRequestEntry, response, fromCache);
        // Only list requests are rendered here. fromCache is not checked, so cached and network
        // replies are shown the same way.
        if (courseRequestEntry instanceof CourseProductListReqModel) {
            productResp = (CourseProductRespModel) response;
            List<CourseProductItemRespModel> productList = productResp.getList();
            showProductList((CourseProductListReqModel) courseRequestEntry, productList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes statistics, paired with pauseStatistics in onPause.
        AppActionManager.resumeStatistics(getActivity());
    }
}

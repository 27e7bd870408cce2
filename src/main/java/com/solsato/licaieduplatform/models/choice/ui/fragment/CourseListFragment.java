/*
 * Shows a paged, pull-to-refresh list of the courses inside one module and routes each tap to the
 * matching screen or check. The module comes from the fragment arguments in onCreate, which builds
 * a CertificateCourseReqModel from it. The response comes back through onResponseSucceed into
 * showCourseList, which fills or extends the adapter. Taps on some item types open screens at
 * once. Others first send a CanTestReqModel, and the result is handled in onResponseSucceed using
 * the remembered selectedItem. Three broadcast receivers, registered in onCreate and unregistered
 * in onDestroy, can close the host, reload the list, or record the last-studied item for onResume
 * to mark.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CertificateCourseAccess;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.controller.ModuleFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CanTestReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CertificateCourseReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CanTestRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateCourseRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.OneToOneAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CertificateCourseAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.CopyLinkPopWindow;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.activity.FaceListAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

/**
 * 证书类产品课程列表
 */
public class CourseListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Filled in by ButterKnife from the layout inside initViews, so it is null until that call has
     * run.
     */
    @BindView(R.id.refreshListView)
    public PullToRefreshListView refreshListView;

    /**
     * One-based page sent with each course-list request; pull-down resets it to 1 and pull-up
     * increments it before reloading.
     */
    protected int pageNum = 1;
    /**
     * Module read from the fragment arguments in onCreate; every course-list request copies its
     * id, type, parents, title and region.
     */
    protected CertificateModuleItemRespModel moduleItem;
    /**
     * Last course-list response kept so cached (local) responses do not overwrite it and so
     * onResume can update its items' last-study flags.
     */
    protected CertificateCourseRespModel courseResp;
    /**
     * Created lazily on the first non-empty page; null means nothing has been shown yet.
     */
    protected CertificateCourseAdapter courseAdapter;
    private boolean hasParentCourse;
    /**
     * Item from the most recent tap, kept because the can-test reply arrives later and is routed
     * by this item's type.
     */
    private CertificateCourseItemRespModel selectedItem;
    /**
     * Reused dialog showing the server's message when a can-test reply says the test cannot be
     * taken.
     */
    private NoticePopup cannotTestDialog;
    /**
     * Reused dialog offering two homework versions; its listener is replaced on each use so it
     * acts on the current selectedItem.
     */
    private NoticePopup homeworkChoiceDialog;
    /**
     * Item id received through the last-study broadcast and applied to the list on the next
     * onResume.
     */
    private String lastStudyId;

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * Host activity cast once in onCreate; the fragment must be hosted by ChoiceFragmentAty or the
     * cast throws.
     */
    private ChoiceFragmentAty choiceActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the receivers, reads the module argument and starts the first load before any
        // view exists.
        super.onCreate(savedInstanceState);

        setShowToast(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_course_licai");
        getActivity().registerReceiver(finishReceiver, filter);
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("refresh_action"));
        getActivity().registerReceiver(lastStudyReceiver, new IntentFilter("action_refresh_last"));
        choiceActivity = (ChoiceFragmentAty) getActivity();

        // The module must be read before loadCourseList, because the request fields are copied
        // from it.
        moduleItem = (CertificateModuleItemRespModel) getArguments().getSerializable(getResources().getString(R.string.intent_moduleItem));
        hasParentCourse = ChoiceTypeUtil.isAntiLaundering(moduleItem.getParents());
        loadCourseList();
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering is caught and printed so super.onDestroy still runs.
        try {
            getActivity().unregisterReceiver(finishReceiver);
            getActivity().unregisterReceiver(refreshReceiver);
            getActivity().unregisterReceiver(lastStudyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews(View view) {
        // Binds refreshListView; every line below that touches it depends on this call.
        ButterKnife.bind(this, view);

        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.refresh_pull_down));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.refresh_pull_up));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.refresh_release_now));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refresh_loading));
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(this);
        // Only pull-down is enabled, so the visible gesture always resets to page 1.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        cannotTestDialog = new NoticePopup(getActivity());
        cannotTestDialog.setTitle("温馨提示");
        cannotTestDialog.setButtonTexts("", "知道了");
        // Any button on this dialog records a statistics event with a fixed code.
        cannotTestDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int position, boolean isYes) {
                AppActionManager.recordEventStatistics(CourseListFragment.this.getActivity(), null, "233");
            }
        });

        // Built once here and shown later only for type 12 items that have a new homework URL.
        homeworkChoiceDialog = new NoticePopup(getActivity());
        homeworkChoiceDialog.setTitle("温馨提示");
        homeworkChoiceDialog.setMessage("《CFP认证教学与考试大纲(2019)》将于2019年8月实施，认证考试的变化突出表现为《个人税务与遗产筹划》和《综合案例分析》将依据截止2019年3月底的有效税收法律及政策进行考查。\n" +
                "若您参加2019年8月1日前的CFP《个人税务与遗产筹划》认证考试，请进行老版结业考试。\n" +
                "若您参加2019年8月1日后的CFP《个人税务与遗产筹划》认证考试，请进行新版结业考试。");
        homeworkChoiceDialog.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        homeworkChoiceDialog.getMessageView().setMaxLines(15);
        homeworkChoiceDialog.showCloseIcon();
        homeworkChoiceDialog.setButtonTexts("老版结业考试", "新版结业考试");
        //检测是否弹窗匹配提示
        ChoiceTypeUtil.showMatchingPopWin(choiceActivity, ChoiceTypeUtil.getTypeCode(choiceActivity.courseId), choiceActivity.moduleId, moduleItem.getItemType(), moduleItem.getItemId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_listview;
    }

    @Override
    protected void initData() {

    }

    /**
     * 打开作业页面
     */
    private void openHomeworkWeb(String url) {
        // Passes the URL plus three display values taken from the host activity to the homework
        // web screen.
        Intent intent = new Intent(getActivity(), HomeWorkWebAty.class);
        intent.putExtra("web_key", url);
        intent.putExtra(getString(R.string.intent_productName), ((ChoiceFragmentAty) getActivity()).extraB);
        intent.putExtra(getString(R.string.intent_moduleName), ((ChoiceFragmentAty) getActivity()).extraA);
        intent.putExtra(getString(R.string.intent_courseType), ((ChoiceFragmentAty) getActivity()).settingValue);
        startActivity(intent);
    }

    /**
     * 在线测试资质核实
     */
    private void checkCanTest(CertificateCourseItemRespModel item) {
        // Copies the tapped item's identity fields and the stored user ids into the request; the
        // reply is routed by request class in onResponseSucceed.
        CanTestReqModel canTest = new CanTestReqModel();
        canTest.setItemId(item.getItemId());
        canTest.setItemType(item.getItemType());
        canTest.setParents(item.getParents());
        canTest.setRegion(item.getRegion());
        canTest.setServerId(item.getServerId());
        canTest.setProductId(item.getProductId());
        canTest.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_can_test), canTest),
                ResponseHolder.create(CanTestRespModel.class, null));
    }

    /**
     * 开启退费进度查询界面
     */
    private void openCertificateState(CourseRefundRespModel item) {
        // Forwards the refund record fields, the host's course and module ids, and a section-info
        // value built from the host's extras.
        Intent intent = new Intent(choiceActivity, CertificateStateAty.class);
        intent.putExtra(getString(R.string.intent_studyStatus), item.getStudyStatus());
        intent.putExtra(getString(R.string.intent_price), item.getPrice());
        intent.putExtra(getString(R.string.intent_min), item.getMin());
        intent.putExtra(getString(R.string.intent_max), item.getMax());
        intent.putExtra(getString(R.string.intent_orderId), item.getOrderId());
        intent.putExtra(getString(R.string.intent_need_mail), item.getNeedMail());
        intent.putExtra(getString(R.string.intent_hasMailAddress), item.getHasMailAddress());
        intent.putExtra(getString(R.string.intent_canRenew), item.getCanRenew());
        intent.putExtra(getString(R.string.intent_parents), choiceActivity.courseId);
        intent.putExtra(getString(R.string.intent_itemId), choiceActivity.moduleId);
        intent.putExtra(getString(R.string.intent_mark_info_list), (Serializable) item.getMarkInfo());
        intent.putExtra(getString(R.string.intent_start), item.getIsStartRefund());
        intent.putExtra(getString(R.string.intent_courseDetailInfo), CourseRefundHelper.getInstance(choiceActivity).buildSectionInfo("", choiceActivity.extraA, choiceActivity.extraB, "", "", "", "", ""));
        startActivity(intent);
    }

    /**
     * Merges one page into the adapter and finishes the refresh animation. The first non-empty
     * page creates the adapter and attaches it. Later pages are merged, and a page-1 request first
     * clears old items so a pull-down replaces rather than appends. An empty or null page leaves
     * the adapter unchanged. Toast choice: the adapter already has rows and this page is empty, so
     * one message is shown; for example a second page with no items. No adapter or zero rows shows
     * the other message.
     */
    protected void showCourseList(CertificateCourseReqModel req, CertificateCourseRespModel resp) {
        List<CertificateCourseItemRespModel> list = resp.getList();
        if (list != null && !list.isEmpty()) {
            if (null == courseAdapter) {
                courseAdapter = new CertificateCourseAdapter(getActivity());
                courseAdapter.mergePage(req, list);
                refreshListView.setAdapter(courseAdapter);
            } else {
                // The request page is a string, so it is parsed here; a non-numeric value would
                // throw.
                if (Integer.valueOf(req.getPageNum()) == 1) {
                    courseAdapter.clearItems();
                }
                courseAdapter.mergePage(req, list);
                courseAdapter.notifyDataSetChanged();
            }
        }
        // Called in every case, including empty pages, so the pull indicator never stays spinning.
        refreshListView.onRefreshComplete();

        if (null != courseAdapter && courseAdapter.getCount() > 0) {
            if (null == list || list.isEmpty()) {
                ToastUtils.showToast(getActivity(), getString(R.string.string_loadcourseList2), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.comment_foot_no_more), Toast.LENGTH_SHORT);
        }
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the host activity whenever the course-change action is broadcast.
            getActivity().finish();
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads using the current pageNum, which is not reset here.
            loadCourseList();
        }
    };

    private BroadcastReceiver lastStudyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only stores the id; the list is updated later in onResume.
            lastStudyId = intent.getStringExtra(choiceActivity.getString(R.string.intent_is_last_study));
        }
    };

    protected void loadCourseList() {
        CertificateCourseReqModel courseReq = new CertificateCourseReqModel();
        courseReq.setItemId(moduleItem.getItemId());
        courseReq.setItemType(moduleItem.getItemType());
        courseReq.setParents(moduleItem.getParents());
        courseReq.setTitle(moduleItem.getTitle());
        courseReq.setRegion(moduleItem.getRegion());
        courseReq.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        courseReq.setPageNum(String.valueOf(pageNum));
        // The reply is handled in onResponseSucceed and shown only if it is not a cached copy
        // arriving after a result is already held.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_certificate_course), courseReq),
                ResponseHolder.create(CertificateCourseRespModel.class, new CertificateCourseAccess()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The clicked position is reduced by one before indexing the adapter, so a row at position
        // 1 reads item 0.
        selectedItem = (CertificateCourseItemRespModel) courseAdapter.getItem(position - 1);
        // Blocks any tap when the network type is reported as unknown, a start time is set
        // (non-zero) and the current time is past it.
        if (NetworkUtils.getNetworkType(choiceActivity).equals("unknown") && choiceActivity.startTime != 0 && System.currentTimeMillis() > choiceActivity.startTime) {
            ToastUtils.showToast(choiceActivity, "当前课程已过期，无法继续离线观看", Toast.LENGTH_SHORT);
            return;
        }
        // A refund that has started sends every item type to the refund-state screen.
        if (choiceActivity.refundInfo != null && TextUtils.equals(choiceActivity.refundInfo.getIsStartRefund(), "1")) {
            openCertificateState(choiceActivity.refundInfo);
            return;
        }
        // Type 5 opens a nested ChoiceFragmentAty for the item, unless refund data says its
        // validity flag is not "0" (refund state screen) or limit type is "1" (limit message
        // dialog).
        if (TextUtils.equals(selectedItem.getItemType(), "5")) {
            if (choiceActivity.refundInfo != null && !TextUtils.equals(choiceActivity.refundInfo.getValidTimeout(), "0")) {
                openCertificateState(choiceActivity.refundInfo);
                return;
            }
            if (choiceActivity.refundInfo != null && TextUtils.equals(choiceActivity.refundInfo.getLimitType(), "1")) {
                NoticePopup dialog = new NoticePopup(choiceActivity);
                dialog.setMessage(choiceActivity.refundInfo.getLimitMsg());
                dialog.setButtonTexts("", "知道了");
                dialog.showAtLocation(choiceActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                return;
            }
            Intent intent = new Intent(getActivity(), ChoiceFragmentAty.class);
            intent.putExtra(getString(R.string.intent_parents), selectedItem.getParents());
            intent.putExtra(getString(R.string.intent_itemId), selectedItem.getItemId());
            intent.putExtra(getString(R.string.intent_itemType), selectedItem.getItemType());
            intent.putExtra(getString(R.string.intent_modeId), moduleItem.getTitle());
            intent.putExtra(getString(R.string.intent_product_title), choiceActivity.extraA);
            intent.putExtra(getString(R.string.intent_productId), choiceActivity.moduleId);
            intent.putExtra(getString(R.string.intent_product_period_startTime), choiceActivity.startTime);
            intent.putExtra(getString(R.string.intent_extraPayload), ((ChoiceFragmentAty) getActivity()).extraPayload);
            intent.putExtra(getString(R.string.intent_moduleName), selectedItem.getTitle());
            intent.putExtra(getString(R.string.intent_productName), ((ChoiceFragmentAty) getActivity()).extraB);
            intent.putExtra(getString(R.string.intent_homeworkUrl), selectedItem.getHomeworkUrl());
            intent.putExtra(getString(R.string.intent_pdfUrl), selectedItem.getPdfUrl());
            intent.putExtra(getString(R.string.intent_pdfMD5Digest), selectedItem.getPdfMD5Digest());
            intent.putExtra(getString(R.string.intent_pdfLength), selectedItem.getPdfLength());
            intent.putExtra(getString(R.string.intent_deleteKey), selectedItem.getDeleteKey());
            intent.putExtra(getString(R.string.intent_courseType), selectedItem.getRegion());
            intent.putExtra(getString(R.string.intent_extraTag), ((ChoiceFragmentAty) getActivity()).extraTag);
            intent.putExtra(getString(R.string.intent_refundInfo), choiceActivity.refundInfo);
            intent.putExtra(getString(R.string.intent_is_last_study), selectedItem.getLastStudy());
            startActivity(intent);
            // After launching, the controller's manual receiver is unregistered and cleared, so a
            // later tap does not unregister it twice.
            ModuleFragmentAtyController controller = (ModuleFragmentAtyController) choiceActivity.controller;
            if (null != controller.manualReceiver) {
                choiceActivity.unregisterReceiver(controller.manualReceiver);
                controller.manualReceiver = null;
            }
        }
        else if (TextUtils.equals(selectedItem.getItemType(), "9")) {
            // Types 9 and 13 always go to the can-test check with no local gate.
            checkCanTest(selectedItem);
        }
        else if (TextUtils.equals(selectedItem.getItemType(), "11")) {
            // A finished type 11 item is ignored without sending any request.
            if (TextUtils.equals(selectedItem.getIsFinish(), "1")) return;
            checkCanTest(selectedItem);
        }
        else if (TextUtils.equals(selectedItem.getItemType(), "12")) {
            // Types 12, 14 and 15 go to the refund-state screen when the refund validity flag is
            // set to anything but "0", and otherwise run the can-test check.
            if (choiceActivity.refundInfo != null && !TextUtils.equals(choiceActivity.refundInfo.getValidTimeout(), "0")) {
                openCertificateState(choiceActivity.refundInfo);
                return;
            }
            checkCanTest(selectedItem);
        }
        else if (TextUtils.equals(selectedItem.getItemType(), "13")) {
            checkCanTest(selectedItem);
        }
        else if (TextUtils.equals(selectedItem.getItemType(), "14")
                || TextUtils.equals(selectedItem.getItemType(), "15")) {
            if (choiceActivity.refundInfo != null && !TextUtils.equals(choiceActivity.refundInfo.getValidTimeout(), "0")) {
                openCertificateState(choiceActivity.refundInfo);
                return;
            }
            checkCanTest(selectedItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes showCourseList clear existing rows before merging the reply.
        pageNum = 1;
        loadCourseList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the next page; showCourseList appends it because the page number is above 1.
        pageNum++;
        loadCourseList();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel model, AccessResult result) {
        super.onResponseFailed(taskId, model, result);
        // Stops the refresh indicator on failure, since showCourseList, which would normally stop
        // it, is not reached.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel req, ResponseModel resp, boolean isLocal) {
        // Replies are routed by request class: course-list replies refresh the list, can-test
        // replies act on selectedItem's type.
        super.onResponseSucceed(taskId, req, resp, isLocal);
        if (req instanceof CertificateCourseReqModel) {
            // A local (cached) reply is shown only while nothing is held yet, so the first cached
            // result can appear but never replaces a network result.
            if (null == courseResp || !isLocal) {
                courseResp = (CertificateCourseRespModel) resp;
                showCourseList((CertificateCourseReqModel) req, courseResp);
            }
        }
        //在线测试
        else if (req instanceof CanTestReqModel) {
            CanTestRespModel canTestResp = (CanTestRespModel) resp;
            //在线测试可以参加
            if (TextUtils.equals(canTestResp.getCanTest(), "1")) {
                // Type 9 opens the coaching web page when its URL is non-empty, otherwise the face
                // list screen for the host's module.
                if (TextUtils.equals(selectedItem.getItemType(), "9")) {
                    if (!TextUtils.isEmpty(selectedItem.getCoachingH5Url())) {
                        RecommendUiUtils.setPositionTag(refreshListView, "");
                        RecommendUiUtils.openWebView(getActivity(), selectedItem.getCoachingH5Url(), "");
                    } else {
                        Intent intent = new Intent(getActivity(), FaceListAty.class);
                        intent.putExtra(getString(R.string.intent_itemId), choiceActivity.moduleId);
                        intent.putExtra(getString(R.string.intent_parents), selectedItem.getParents());
                        intent.putExtra(getString(R.string.intent_courseType), selectedItem.getRegion());
                        startActivity(intent);
                    }
                }
                else if (TextUtils.equals(selectedItem.getItemType(), "11")) {
                    // Type 11 shows a bottom popup with the reply's detail URL, message and button
                    // text.
                    CopyLinkPopWindow copyLinkPopWindow = new CopyLinkPopWindow(getActivity(), canTestResp.getDetailUrl(), canTestResp.getIsAgedness());
                    copyLinkPopWindow.setValueText(canTestResp.getErrorMessage());
                    copyLinkPopWindow.setActionText(canTestResp.getBtnTxt());
                    copyLinkPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                else if (TextUtils.equals(selectedItem.getItemType(), "12") || TextUtils.equals(selectedItem.getItemType(), "14")) {
                    if (TextUtils.equals(selectedItem.getItemType(), "12")) {
                        //有新版作业地址时弹窗选择老版或新版
                        if (!TextUtils.isEmpty(selectedItem.getNewHomeworkUrl()) && null != homeworkChoiceDialog) {
                            homeworkChoiceDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                                @Override
                                public void onNoticeBtnClick(int position, boolean isYes) {
                                    if (isYes) {
                                        openHomeworkWeb(selectedItem.getHomeworkUrl());
                                    } else {
                                        openHomeworkWeb(selectedItem.getNewHomeworkUrl());
                                    }
                                }
                            });
                            homeworkChoiceDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            return;
                        }
                        // Without a new URL, a type 12 item with refund limit type "2" shows the
                        // limit message instead of the homework page.
                        if (choiceActivity.refundInfo != null && TextUtils.equals(choiceActivity.refundInfo.getLimitType(), "2")) {
                            NoticePopup dialog = new NoticePopup(choiceActivity);
                            dialog.setMessage(choiceActivity.refundInfo.getLimitMsg());
                            dialog.setButtonTexts("", "知道了");
                            dialog.showAtLocation(choiceActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            return;
                        }
                    }
                    // Reached by type 14 directly, and by type 12 when neither check above
                    // returned.
                    openHomeworkWeb(selectedItem.getHomeworkUrl());
                }
                else if (TextUtils.equals(selectedItem.getItemType(), "13")) {
                    Intent intent = new Intent(getActivity(), OneToOneAty.class);
                    intent.putExtra(getString(R.string.intent_parents), selectedItem.getParents());
                    intent.putExtra(getString(R.string.intent_courseType), selectedItem.getRegion());
                    startActivity(intent);
                }
                else if (TextUtils.equals(selectedItem.getItemType(), "15")) {
                    // Type 15 does nothing when its coaching URL is empty.
                    if (!TextUtils.isEmpty(selectedItem.getCoachingH5Url())) {
                        RecommendUiUtils.setPositionTag(refreshListView, "");
                        RecommendUiUtils.openWebView(getActivity(), selectedItem.getCoachingH5Url(), "");
                    }
                }
            }
            //在线测试暂不能参加
            else if (TextUtils.equals(canTestResp.getCanTest(), "0")) {
                // When the test cannot be taken the server's error message is shown, with links
                // opened outside the app.
                this.cannotTestDialog.setMessage(canTestResp.getErrorMessage());
                this.cannotTestDialog.setOpenLinksExternally(true);
                cannotTestDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
        // Marks only the item whose id matches lastStudyId with "1" and all others with "0", then
        // redraws; skipped until the list and adapter exist.
        if (!TextUtils.isEmpty(lastStudyId) && null != courseResp && null != courseResp.getList() && null != courseAdapter) {
            for (CertificateCourseItemRespModel item : courseResp.getList()) {
                if (TextUtils.equals(lastStudyId, item.getItemId())) {
                    item.setLastStudy("1");
                } else {
                    item.setLastStudy("0");
                }
            }
            courseAdapter.notifyDataSetChanged();
        }
    }
}

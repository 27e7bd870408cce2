/*
 * Drives the "my study" tab hosted in HomePageAty: it requests the paged study-home data, fills
 * the course list, and, when a course is tapped, runs a chain of checks before opening the
 * matching live, course or material page. A tap goes through openCourse to the CourseRefundHelper,
 * whose callbacks store refundResp and either show a popup or call completeInfo. The
 * action_complete_info broadcast, handled by completeInfoReceiver, then leads through checkAFP or
 * checkMail to checkTrainingOpt and finally startCourse. currentItem and refundResp are the shared
 * state those later steps read, so they must be set by the earlier ones. Receivers registered in
 * onCreate, and two created later on demand, are unregistered in onDestroy.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CanTestReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CheckAFPReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StudyHomeReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CanTestRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CheckAFPRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRemouldRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.RemouldBtnItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyModuleRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TrainingOptInfos;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.MyContinueAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.QuestionBankAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseListAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.CopyLinkPopWindow;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PlayHistoryAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.QueAnswerAty;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopWindow;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.FaceVerifyCallback;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.network.parser.StudyHomeAccess;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.SuccessListener;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyFragmentController
        implements ChoiceController, CourseRefundHelper.RefundListener, NoticePopWindow.OnNoticeBtnClickListener {
    // 教材邮寄弹窗显示期间，onResume中不刷新列表
    public static boolean mailTipShowing = false;
    /**
     * mailPopWindow is built with index 1, which is the index onNoticeBtnClick answers to;
     * renewalPopWindow is only filled and shown by onFirstExpired.
     */
    private NoticePopWindow mailPopWindow, renewalPopWindow;
    /**
     * Both flags are cleared by every request method, and the error layout appears only once both
     * the network and the cache result for a study-home request have failed.
     */
    private boolean netFailed, dbFailed;   // 网络、数据库请求是否失败的标志
    /**
     * Used as a set of page numbers, as strings, that are already on screen; key and value are the
     * same string. onRefresh empties it so every page can be shown again.
     */
    private Map<String, String> loadedPages = new HashMap();
    /**
     * One-based page index. The list arithmetic assumes 10 items per page, so the next page to
     * load is derived from the adapter count.
     */
    private int pageNum = 1; // 请求页数，默认为第一页

    /**
     * When a login broadcast carries a different uid, the list belongs to another account, so
     * paging restarts, the refund list is reloaded and the old rows are dropped before page 1 is
     * requested.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(context.getString(R.string.string_uid))) {
                // 若uid与原uid不为同一帐号
                if (!TextUtils.equals(intent.getStringExtra(context.getString(R.string.string_uid)), uids)) {
                    uids = intent.getStringExtra(context.getString(R.string.string_uid)); // 重置uid
                    // The page resets to 1 before requestStudyHome, which reads pageNum when it
                    // builds the request.
                    pageNum = 1;
                    activity.requestRefundList();
                    // 清空课程列表
                    if (courseAdapter != null) {
                        // The rows are cleared at once so the previous account's courses are not
                        // shown while the new request is in flight.
                        courseAdapter.clearItems();
                        courseAdapter.notifyDataSetChanged();
                    }
                    requestStudyHome();    // 发起网络请求
                }
            }
        }
    };
    /**
     * Closes the mail popup when the PersonCenterFragment change action arrives; nothing happens
     * if the popup was never shown.
     */
    private BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mailPopWindow != null && mailPopWindow.isShowing()) {
                mailPopWindow.close();
            }
        }
    };
    /**
     * Continues the course-opening chain after the info-completion step. An index of 1 is what
     * every completeInfo call in this class passes, so other indexes are ignored.
     */
    private BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // 完善信息
            if (intent.getIntExtra("complete_info_index", 0) == 1) {
                // currentItem is set only by a list tap, so a broadcast that arrives before any
                // tap has no course to continue with.
                if (currentItem == null) {    // 未发生item点击，返回
                    return;
                }
                // When the user filled everything in, CFP courses are checked for AFP study first,
                // and other courses go straight to the mail check after an optional delay.
                if (intent.getBooleanExtra("complete_fill", false)) { // 一次性填写完毕
                    if (ChoiceTypeUtil.isCfp(currentItem.getParents())) {
                        checkAFP(currentItem.getItemId());
                    } else {
                        // The delay is taken from the intent, and defaults to 0 ms, which still
                        // posts the check to the main looper instead of running it inside
                        // onReceive.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkMail(intent.getBooleanExtra("KEY_FROM_TOPT_SERVICE", false));
                            }
                        }, intent.getIntExtra("KEY_DELAY_NEEDED", 0));
                    }
                } else {    // 跳过
                    // When the user skipped the form, the mail check runs at once with no delay.
                    checkMail(intent.getBooleanExtra("KEY_FROM_TOPT_SERVICE", false));
                }
            }
        }
    };
    /**
     * Last study-home response. showActivityImage and getTrainingOptInfos read it, so they rely on
     * a study-home response having arrived first.
     */
    private StudyModuleRespModel studyModule;
    /**
     * Course last tapped in the list. Public, and read by almost every step of the opening chain;
     * it stays set after the course opens.
     */
    public CourseProductItemRespModel currentItem;
    /**
     * Result of the refund check, replaced by each refund-helper callback. It supplies the mail
     * flag, the remould tips and the mail address id, and is passed on to the course pages.
     */
    private CourseRefundRespModel refundResp;
    /**
     * uids holds the account the list was loaded for and is compared against login broadcasts;
     * orderId is kept for the renewal popup's start-study request.
     */
    private String uids, orderId;
    /**
     * Stays null until the first non-empty page arrives; that first page also creates the header
     * image and attaches the adapter.
     */
    private CourseListAdapter courseAdapter;
    /**
     * Training-option tip popup, rebuilt on each showTrainingOptTip call from the merged tip data.
     */
    private NoticePopWindow trainingPopWindow;
    /**
     * Created and registered only on the first training tip, so onDestroy unregisters it only when
     * it exists.
     */
    private BroadcastReceiver protocolReceiver;
    /**
     * Ids of the protocols the user has confirmed for the current training tip; emptied each time
     * the tip is shown.
     */
    private List<String> confirmedProtocols = new ArrayList<>();
    /**
     * Remembers whether the training flow started from the mail or service path. The
     * face-verification callbacks read it after the popup that set it has closed.
     */
    private boolean fromServerList; // 是否从服务列表进入
    /**
     * Created lazily on the first face-verification success and registered once for the
     * create-study-plan broadcast.
     */
    private BroadcastReceiver studyPlanReceiver;
    /**
     * Built once and then reused, so its listener keeps the state that existed when it was first
     * created.
     */
    private NoticePopWindow faceSuccessPopWindow;

    private ChoiceFragment fragment;

    private HomePageAty activity;

    /**
     * The hosting fragment's activity is cast to HomePageAty, so this controller works only inside
     * that activity and must be built after the fragment is attached.
     */
    public StudyFragmentController(ChoiceFragment utils) {
        this.activity = (HomePageAty) utils.getActivity();
        this.fragment = utils;
    }

    /**
     * 获取模块化布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_choice;
    }

    /**
     * 获取当前标题样式
     */
    @Override
    public ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * 页面创建
     */
    @Override
    public void onCreate() {
        // The stored uid is the baseline for loginReceiver's account-change check.
        uids = SharedSettings.getStoredString(activity, "uids");
        fragment.titleView.setText("我的学习");
        fragment.stickyNavLayout.setIsHome(true);
        // 注册广播
        registerAppReceiver(loginReceiver, new IntentFilter("action_login"));
        // From here on, all three receivers stay registered until onDestroy unregisters them.
        registerAppReceiver(completeInfoReceiver, new IntentFilter("action_complete_info"));
        registerAppReceiver(dismissReceiver, new IntentFilter(PersonCenterFragment.CHANGE_ACTION));
        // 为网络请求控件添加事件
        fragment.emptyLayout.findViewById(R.id.study_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button in the empty layout reloads the current pageNum directly.
                requestStudyHome();
            }
        });

        // Called here directly so the matching popup check runs when the page is created, with
        // empty arguments.
        onAttachedToWindow();

        // 申请开通对话框
        renewalPopWindow = new NoticePopWindow(activity);
        // Every popup is created here, and checkMail and onNoticeBtnClick use mailPopWindow
        // without a null check, so onCreate must run before any course is opened.
        mailPopWindow = new NoticePopWindow(activity, 1);
        mailPopWindow.setShowClose(true);
        mailPopWindow.setOutsideCancelable(true);
        mailPopWindow.setOnNoticeBtnClickListener(this);
        // Clears the static flag so the next onResume reloads the list again.
        mailPopWindow.setOnPopDismissListener(new NoticePopWindow.OnPopDismissListener() {
            @Override
            public void onDismiss(int pos) {
                mailTipShowing = false;
            }
        });
    }

    /**
     * From API 33 on, the not-exported flag keeps these app-internal receivers from getting
     * broadcasts sent by other apps. Older versions use the plain two-argument call.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // With all four arguments empty, whatever showMatchingPopWin does depends only on the
        // activity.
        ChoiceTypeUtil.showMatchingPopWin(activity, "", "", "", "");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Each resume reloads page 1 for a logged-in user, except while the mail popup is open, so
        // that the popup is not disturbed by the refresh.
        if (SharedSettings.isFeatureEnabled(activity, "isLogin") && !mailTipShowing) {
            pageNum = 1;
            requestStudyHome();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {

    }

    /**
     * 销毁广播
     */
    @Override
    public void onDestroy() {
        // The first three receivers are field initialisers, so they are always non-null. The last
        // two exist only once their flows have run, and the null checks skip those that were never
        // registered.
        if (loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
        }
        if (completeInfoReceiver != null) {
            activity.unregisterReceiver(completeInfoReceiver);
        }
        if (dismissReceiver != null) {
            activity.unregisterReceiver(dismissReceiver);
        }
        if (studyPlanReceiver != null) {
            activity.unregisterReceiver(studyPlanReceiver);
        }
        if (protocolReceiver != null) {
            activity.unregisterReceiver(protocolReceiver);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every case.
        return true;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Clearing the page record makes the cached copy of each page count as new again, so a
        // pull-to-refresh redraws even from cache.
        loadedPages.clear();
        requestStudyHome();
    }

    @Override
    public void onDetach() {
        // Loads the next page after the ones already shown. With 20 courses listed, 20 / 10 + 1
        // gives page 3; with no adapter yet it starts at page 1.
        if (courseAdapter == null) {
            pageNum = 1;
        } else {
            pageNum = courseAdapter.getCount() / 10 + 1;
        }
        requestStudyHome();
    }

    @Override
    public void onPostExecute(long key, String responseText, RequestModel requestModel, boolean bl, boolean isRefresh) {

    }

    @Override
    public void onResponseSucceed(long key, RequestModel requestModel, ResponseModel responseModel, boolean isCacheDate) {
        // One callback serves every request this controller sends; the request model's type
        // chooses the branch.
        if (requestModel instanceof StudyHomeReqModel) {
            // 网络访问成功，控件去除
            fragment.emptyLayout.setVisibility(View.GONE);

            // 我的学习包含广告页、我的学习首页
            studyModule = (StudyModuleRespModel) responseModel;
            // A null response leaves the screen unchanged, but the empty layout has already been
            // hidden above.
            if (studyModule == null) {
                return;
            }
            // A cached page already on screen is skipped, while a network result for the same page
            // is always applied. For example, cache page "1" arrives first and is drawn and
            // recorded; the network page "1" then arrives with isCacheDate false and is drawn
            // again.
            StudyHomeReqModel studyHomeReqModel = (StudyHomeReqModel) requestModel;
            // 自然灾害公告
            if (TextUtils.equals(studyModule.getIsDisaster(), "1")) {
                // The disaster notice layout is only ever made visible here, never hidden again.
                fragment.myContinueLayout.setVisibility(View.VISIBLE);
            }
            // 学习信息相关
            fragment.studyDayTv.setText(studyModule.getContinuousStudyDay());
            // The three counters are shown as the server sends them, with no formatting.
            fragment.studyTotalTv.setText(studyModule.getStudyDay());
            fragment.studyPeopleTv.setText(studyModule.getCurrentDayStudyCount());
            // 课程列表相关 自动加载(先显示缓存)
            if (loadedPages.get(studyHomeReqModel.getPageNum()) == null || !isCacheDate) {
                // 缓存
                loadedPages.put(studyHomeReqModel.getPageNum(), studyHomeReqModel.getPageNum());
                // 课程列表
                showCourseList(studyHomeReqModel, studyModule.getList());
            }
        } else if (requestModel instanceof CheckAFPReqModel) {
            // State "0" and any unknown state go on to the mail check; "1" and "2" ask the user
            // first.
            final CheckAFPRespModel checkResp = (CheckAFPRespModel) responseModel;
            // 未学习
            if (TextUtils.equals(checkResp.getState(), "0")) {
                // Called with no argument, so it is not treated as coming from the mail page.
                checkMail();
            } else if (TextUtils.equals(checkResp.getState(), "1") || TextUtils.equals(checkResp.getState(), "2")) {
                //已学习
                NoticePopWindow studiedNotice = new NoticePopWindow(activity);
                studiedNotice.setContent(checkResp.getTipContent());
                studiedNotice.setButtons("购买课程", "我已学习AFP");
                studiedNotice.setOnNoticeBtnClickListener(new NoticePopWindow.OnNoticeBtnClickListener() {
                    @Override
                    public void onNoticeBtnClick(int index, boolean isRight) {
                        if (isRight) {
                            // Buying depends on the state: "1" opens the goods page for the goods
                            // id, while "2" resumes an existing order through its order id.
                            if (TextUtils.equals(checkResp.getState(), "1")) {
                                Intent intent = new Intent(activity, CFPGoodsDetailActivity.class);
                                intent.putExtra(activity.getString(R.string.bundleKeyItemId), checkResp.getGoodsId());
                                activity.startActivity(intent);
                            } else if (TextUtils.equals(checkResp.getState(), "2")) {
                                // The "1" is passed through to the order screen as it stands.
                                RecommendUiUtils.startFillOrderByOrderId(activity, checkResp.getOrderId(), "1");
                            }
                        } else {
                            checkMail();
                        }
                    }
                });
                // The other button continues the normal mail check.
                studiedNotice.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                // Unknown states take the same path as "0".
                checkMail();
            }
        } else if (requestModel instanceof CanTestReqModel) {
            CanTestRespModel model = (CanTestRespModel) responseModel;
            // The popup shows the server's message and button text at the bottom of the screen,
            // with the detail URL and the isAgedness value handed to it.
            CopyLinkPopWindow copyLinkWindow = new CopyLinkPopWindow(activity, model.getDetailUrl(), model.getIsAgedness());
            copyLinkWindow.setValueText(model.getErrorMessage());
            copyLinkWindow.setActionText(model.getBtnTxt());
            copyLinkWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 人脸识别成功后提示制定学习计划
     */
    public void showFaceVerifySuccess(boolean statInfoPt) {
        // Records where the flow came from before the popup shows, since the click listener reads
        // the field later.
        this.fromServerList = statInfoPt;
        // The listener is attached only once, when the popup is first created; later calls just
        // show it again.
        if (faceSuccessPopWindow == null) {
            faceSuccessPopWindow = new NoticePopWindow(activity);
            faceSuccessPopWindow.setOutsideCancelable(false);
            faceSuccessPopWindow.setContent("人脸识别成功，接下来开始制定您的专属学习计划...");
            faceSuccessPopWindow.setButtons(null, "好的");
            faceSuccessPopWindow.setOnNoticeBtnClickListener(new NoticePopWindow.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean isRight) {
                    // Only clicks with isRight false act. They open the plan web page when tip
                    // data exists, and they always close the popup.
                    if (!isRight) {
                        if (getTrainingOptInfos() != null) {
                            // The receiver is registered only the first time, so repeated
                            // verifications do not add duplicate registrations.
                            if (studyPlanReceiver == null) {
                                studyPlanReceiver = new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent) {
                                        // A plan created from the service list does not open the
                                        // course; otherwise creating the plan goes straight into
                                        // startCourse.
                                        if (!intent.getBooleanExtra("FLAG_OF_FROM_SERVER_LIST", false))
                                            startCourse();
                                    }
                                };
                                registerAppReceiver(studyPlanReceiver, new IntentFilter("ACTION_CREATE_STUDY_PLAN_OK"));
                            }
                            // The flag passed to the web view is what the plan broadcast later
                            // echoes back as FLAG_OF_FROM_SERVER_LIST.
                            RecommendUiUtils.openWebView(activity, getTrainingOptInfos().getPlanUrl(), fromServerList ? "FLAG_OF_FROM_SERVER_LIST" : "");
                        }
                        faceSuccessPopWindow.close();
                    }
                }
            });
        }
        // The popup is non-null at this point, so the test here depends only on the activity.
        if (faceSuccessPopWindow != null && activity != null) {
            faceSuccessPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onResponseFailed(long key, RequestModel requestModel, AccessResult result) {
        // Only study-home failures are handled; failed AFP or can-test requests produce no
        // feedback here.
        if (requestModel instanceof StudyHomeReqModel) {
            if (result instanceof NetAccessResult) {
                // A network failure ends the pull-to-refresh spinner, whether or not cached data
                // exists.
                netFailed = true;
                fragment.refreshListView.onRefreshComplete();
            }
            if (result instanceof DBAccessResult) {
                // A cache miss alone changes nothing on screen; it only matters when the network
                // has also failed.
                dbFailed = true;
            }
            // The error page appears only when both sources failed after the same request; each
            // new request clears both flags.
            if (netFailed && dbFailed) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(fragment.emptyLayout, RecommendUiUtils.stateNetworkError);
                ((TextView) fragment.emptyLayout.findViewById(R.id.loadMessage)).setVisibility(View.GONE);
                TextView emptyTv = (TextView) fragment.emptyLayout.findViewById(R.id.empty_tv);
                emptyTv.setText(activity.getString(R.string.string_response_error) + "，" + activity.getString(R.string.string_str_back));
                emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

                // 修改控件位置
                Button studyRefresh = (Button) fragment.emptyLayout.findViewById(R.id.study_refresh);
                // The refresh button's top margin is set to 0 to fit the network-error layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) studyRefresh.getLayoutParams();
                layoutParams.topMargin = 0;
                studyRefresh.setLayoutParams(layoutParams);
            }
        }
    }

    // 事件实现
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // List positions include header views such as the activity image, so the header count
            // is subtracted to get the adapter index.
            currentItem = (CourseProductItemRespModel) courseAdapter.getItem(position - fragment.refreshListView.getRefreshableView().getHeaderViewsCount());
            // Media type "4" entries cannot be opened, and currentItem is still updated before the
            // return.
            if (TextUtils.equals(currentItem.getMediaType(), "4")) {
                return;
            }
            // isCourse "2" opens the coach-material page, "0" shows a coming-soon toast, and any
            // other value, "-1" included, goes through the refund check.
            if (TextUtils.equals(currentItem.getIsCourse(), "2")) {
                Intent intent = new Intent(activity, CoachMaterialAty.class);
                intent.putExtra(activity.getString(R.string.bundleKeyUpro), currentItem.getProCode());
                intent.putExtra(activity.getString(R.string.bundleKeyItemId), currentItem.getItemId());
                intent.putExtra(activity.getString(R.string.bundleKeyPic), currentItem.getImgUrl());
                intent.putExtra(activity.getString(R.string.bundleKeyTitle), currentItem.getTitle());
                activity.startActivity(intent);
            } else if (TextUtils.equals(currentItem.getIsCourse(), "0")) { // 0:即将上线
                ToastUtils.showToast(activity, "即将上线，敬请期待", Toast.LENGTH_SHORT);
            } else { // 课程
                // openCourse starts the asynchronous chain; nothing opens until the refund helper
                // calls back.
                openCourse();
            }
        } catch (Exception e) {
            // Any failure, such as a click on a header whose index falls outside the adapter, is
            // printed and ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = null;
        // Each navigation records its statistics event before it starts the target screen.
        switch (paramView.getId()) {
            case R.id.study_refresh: // 网络请求错误时布局中的刷新按钮
                // onRetry has an empty body, so this button does nothing through this path.
                onRetry(false);
                break;
            case R.id.activity_continue_album:  // 课程下载
                // The tab-host extra tells the download list it is opened from the tab host.
                AppActionManager.recordEventStatistics(activity, null, "211");
                intent = new Intent(activity, DownloadingVideoListActivity.class);
                intent.putExtra(activity.getString(R.string.platform_key_istabhost), true);
                activity.startActivity(intent);
                break;
            case R.id.activity_play_history: // 播放历史
                AppActionManager.recordEventStatistics(activity, null, "210");
                intent = new Intent(activity, PlayHistoryAty.class);
                activity.startActivity(intent);
                break;
            case R.id.activity_question_bank:    // 题库
                AppActionManager.recordEventStatistics(activity, null, "215");
                intent = new Intent(activity, QuestionBankAty.class);
                activity.startActivity(intent);
                break;
            case R.id.activity_question_answer: // 答疑解惑
                AppActionManager.recordEventStatistics(activity, null, "214");
                intent = new Intent(activity, QueAnswerAty.class);
                activity.startActivity(intent);
                break;
            case R.id.study_goto_learning: // 去学习
                // Two broadcasts are sent: one selects course module 0 and the other switches the
                // main tab to "4".
                activity.sendBroadcast(new Intent("action_change_course_licai").putExtra("module"
                        , 0));
                activity.sendBroadcast(new Intent("change_tab").putExtra(activity.getString(R.string.module_key)
                        , "4"));
                break;
            case R.id.activity_continue_learning:   // 继续学习
                intent = new Intent(activity, MyContinueAty.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 所有课程列表
     */
    private void showCourseList(StudyHomeReqModel studyHomeReqModel, List<CourseProductItemRespModel> products) {
        // An empty page 1 means the user has no courses, so the activity image is shown in the
        // fragment's own image view. An empty later page only reaches the paging and toast logic
        // below.
        if (products == null || products.isEmpty()) {
            // The page number travels as a string and is parsed back here; a non-numeric value
            // would throw.
            if (Integer.valueOf(studyHomeReqModel.getPageNum()) == 1) {
                showActivityImage(fragment.activityImg, true);
            }
        } else {
            // Once there are courses, the standalone activity image is hidden, because the list
            // header shows the same banner.
            fragment.activityImg.setVisibility(View.GONE);
            if (courseAdapter == null) {
                // First data: the banner header is added before setAdapter, which older ListView
                // versions require for header views.
                courseAdapter = new CourseListAdapter(activity, this);
                courseAdapter.updatePage(studyHomeReqModel, products);  // 添加第一次请求的数据
                showActivityImage(new ImageView(activity), false);
                fragment.refreshListView.setAdapter(courseAdapter);
            } else {
                // Page 1 replaces the whole list so a refresh does not append duplicates; later
                // pages are appended.
                if (Integer.valueOf(studyHomeReqModel.getPageNum()) == 1) {
                    courseAdapter.clearItems();
                }
                courseAdapter.updatePage(studyHomeReqModel, products);
                courseAdapter.notifyDataSetChanged();
            }
            // The shared timestamp map holds only the items of the latest page: item id to valid
            // time.
            ChoiceFragmentAty.playTimestamps.clear();
            for (CourseProductItemRespModel respModel : products) {
                ChoiceFragmentAty.playTimestamps.put(respModel.getItemId(), respModel.getValidTime());
            }
        }
        // The no-course layout becomes the list's empty view, so it shows only while the adapter
        // has no rows.
        fragment.refreshListView.setEmptyView(fragment.noCourseLayout);
        // 注意刷新控件状态处理
        fragment.refreshListView.onRefreshComplete();
        if (courseAdapter != null && courseAdapter.getCount() > 0) {
            // A count that is not a multiple of 10 means the last page was short, so loading more
            // is switched off. For example, 25 rows gives 25 % 10 = 5, and pulling from the start
            // only is allowed; 20 rows keeps both directions.
            if (courseAdapter.getCount() % 10 != 0) {
                fragment.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                fragment.refreshListView.mFooterLoadingView.setLastMode();
            } else {
                fragment.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // An empty page while rows exist means the user paged past the end, so a last-page
            // toast is shown.
            if (products == null || products.isEmpty()) {
                ToastUtils.showToast(activity, activity.getString(R.string.string_lastpage), Toast.LENGTH_SHORT);
            }
        } else {
            // With no rows at all, only pull-to-refresh stays available.
            fragment.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on the result code, and the request code is not checked. Result 12 waits
        // 600 ms after closing the mail popup before the training check; results 13 to 15 open the
        // course at once.
        switch (resultCode) {
            case 12:
                if (mailPopWindow != null && mailPopWindow.isShowing()) {
                    mailPopWindow.close();
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkTrainingOpt(false);
                    }
                }, 600);
                break;
            case 13:
            case 14:
            case 15:
                if (mailPopWindow != null && mailPopWindow.isShowing()) {
                    mailPopWindow.close();
                }
                // startCourse returns quietly if no course has been tapped.
                startCourse();
                break;
        }
    }

    @Override
    public void initView() {

    }

    /**
     * 检查AFP学习状态
     */
    private void checkAFP(String itemId) {
        // Clears the failure flags like every request method, although only the study-home failure
        // branch reads them.
        netFailed = false;
        dbFailed = false;
        CheckAFPReqModel reqModel = new CheckAFPReqModel();
        reqModel.setItemId(itemId);
        // The endpoint is the application base URL plus the method path string resource.
        RequestEntry requestModel = RequestEntry.create(
                MainApplication.baseUrl +
                        activity.getString(R.string.methodCheckAFP)
                , reqModel);
        ResponseHolder parser = ResponseHolder.create(
                CheckAFPRespModel.class, null);
        // The fragment sends the request; the result comes back through onResponseSucceed in the
        // CheckAFPReqModel branch.
        fragment.addRecordId(requestModel, parser);
    }

    /**
     * 检查是否可以考试
     */
    public void checkCanTest(String parents, String goodsId, String region) {
        // Public so that other code holding this controller can start the can-test check; its
        // answer arrives in the CanTestReqModel branch.
        netFailed = false;
        dbFailed = false;
        CanTestReqModel reqModel = new CanTestReqModel();
        reqModel.setParents(parents);
        // The item type is always "11" for this check.
        reqModel.setItemType("11");
        reqModel.setGoodsId(goodsId);
        reqModel.setRegion(region);
        RequestEntry requestModel = RequestEntry.create(
                MainApplication.baseUrl +
                        activity.getString(R.string.methodCanTest)
                , reqModel);
        ResponseHolder parser = ResponseHolder.create(
                CanTestRespModel.class, null);
        fragment.addRecordId(requestModel, parser);
    }

    /**
     * 获取我的学习首页信息
     */
    private void requestStudyHome() {
        // The cleared flags mean a failure from an earlier request cannot combine with this one to
        // show the error page.
        netFailed = false;
        dbFailed = false;
        StudyHomeReqModel reqModel = new StudyHomeReqModel();
        // The page is taken from the field at call time, so callers set pageNum first.
        reqModel.setPageNum(String.valueOf(pageNum));
        RequestEntry requestModel = RequestEntry.create(
                MainApplication.baseUrl +
                        activity.getString(R.string.methodStudyHome)
                , reqModel);
        // StudyHomeAccess is handed to the parser, which may deliver a cached result as well as
        // the network one, as the isCacheDate checks expect.
        ResponseHolder parser = ResponseHolder.create(
                StudyModuleRespModel.class, new StudyHomeAccess());
        fragment.addRecordId(requestModel, parser);
    }

    /**
     * 广告页
     */
    private void showActivityImage(ImageView iv, boolean isRefresh) {
        // With no banner URL, a refresh hides the given view; a new header view is then never
        // added, so the list gets no header.
        if (TextUtils.isEmpty(studyModule.getActivityImgUrl())) {
            if (isRefresh) {
                iv.setVisibility(View.GONE);
            }
            return;
        }
        // If loading the remote URL fails, Glide falls back to a locally resolved form of the same
        // URL.
        Glide.with(activity).load(studyModule.getActivityImgUrl()).apply(HomePageAty.defaultGlideOptions).error(
                Glide.with(activity).load(RecommendUiUtils.resolveLocalImageUrl(activity, studyModule.getActivityImgUrl())))
                .into(iv);
        // The click tags the view with the fragment title before it opens the activity page.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.setPositionTag(v, fragment.getTitle());
                RecommendUiUtils.openWebView(activity, studyModule.getActivityUrl(), "");
            }
        });
        // A refresh reuses the fragment's image view, while the first call adds the new view as a
        // list header, which shifts item positions by one in onItemClick.
        if (isRefresh) {
            iv.setVisibility(View.VISIBLE);
        } else {
            fragment.refreshListView.getRefreshableView().addHeaderView(iv);
        }
    }

    /**
     * Starts the course-opening chain; the helper's answer arrives later through the
     * RefundListener callbacks.
     */
    private void openCourse() {
        if (currentItem == null) {
            return;
        }
        // The course info uses the tapped item's grade, title, image and face-teach flag, with "1"
        // and three empty values for the remaining arguments.
        CourseDetailInfo listener = CourseRefundHelper.getInstance(activity)
                .buildSectionInfo(currentItem.getHasRegisterGrade(), currentItem.getTitle(), currentItem.getImgUrl(), "1"
                        , currentItem.getHasFaceTeach(), "", "", "");
        if (!TextUtils.isEmpty(currentItem.getStructure())) {
            // A structure with a comma, on an item whose isCourse is not "-1", gets the extra "1"
            // argument; a single-part structure does not. For example, "a,b" with isCourse "1"
            // passes "1", while "a" omits it.
            if (currentItem.getStructure().contains(",") && !TextUtils.equals(currentItem.getIsCourse(), "-1")) {
                CourseRefundHelper.getInstance(activity).requestRefund(currentItem.getParents(), currentItem.getItemId(), currentItem.getRegion()
                        , listener, "1");
            } else {
                CourseRefundHelper.getInstance(activity).requestRefund(currentItem.getParents(), currentItem.getItemId(), currentItem.getRegion()
                        , listener);
            }

        } else {
            // An empty structure also takes the "1" variant.
            CourseRefundHelper.getInstance(activity).requestRefund(currentItem.getParents(), currentItem.getItemId(), currentItem.getRegion()
                    , listener, "1");
        }
        // This controller receives the result callbacks onRefundAllowed, onFirstExpired and
        // onBeginNotice.
        CourseRefundHelper.getInstance(activity).setListener(this);
    }

    /**
     * 检查是否需要邮寄教材，否则进入实训营流程
     */
    private void checkMail(boolean... fromToptService) {
        // The varargs let callers omit the flag. The flag counts only if its first value is true,
        // so checkMail() and checkMail(false) behave the same.
        boolean isFromMailPage = fromToptService.length != 0 && fromToptService[0];
        boolean hasMail;

        // Nothing is checked without a tapped course.
        if (currentItem == null) {    // item为null时不进行其它
            return;
        }

        // The mail popup is needed only when the refund response asks for mail with "1"; a null
        // response counts as no mail.
        hasMail = refundResp != null && TextUtils.equals(refundResp.getNeedMail(), "1");
        if (hasMail && !isFromMailPage) {
            mailPopWindow.setTitle("教材邮寄");
            mailPopWindow.setContent("您的课程 \"" + currentItem.getTitle() + "\" 包含有书面教材，请您选择收货地址，我们将会在三个工作日内给您邮寄。");
            mailPopWindow.setButtons("稍后再说", "选择邮寄地址");
            // The 100 ms post lets the popup appear after the current step has finished; the
            // static flag is set only once it is visible.
            fragment.titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mailPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    mailTipShowing = true;
                }
            }, 100);
        } else {
            // The training-option step receives the same flag, so a return from the mail page can
            // re-show the tip.
            checkTrainingOpt(isFromMailPage);
        }
    }

    /**
     * 控制显示提醒或课程
     */
    public void checkTrainingOpt(boolean isFromMailPage) {
        // Status 0 or below opens the course directly. Status 1 shows the training tip, 2 and 3
        // open the course, and higher values match no case, so nothing happens.
        int status = currentItem.getTrainingOptStatus();
        if (status > 0) {
            switch (status) {
                case 1:
                    String itemId = currentItem.getItemId();
                    // The tip shows automatically once per item id, and the shown mark is saved
                    // after it appears.
                    if (!SharedSettings.hasShownTrainingTip(activity, itemId)) {
                        showTrainingOptTip(isFromMailPage);
                        SharedSettings.setTrainingTipShown(activity, itemId);
                    } else {
                        // After the first time, a call from the mail page still re-shows the tip;
                        // any other call opens the course.
                        if (isFromMailPage) {
                            showTrainingOptTip(isFromMailPage);
                        } else {
                            startCourse();
                        }
                    }
                    break;
                case 2:
                case 3:
                    startCourse();
                    break;
            }
        } else {
            // No training option means the course opens directly.
            startCourse();
        }
    }

    /**
     * 根据mediaType跳转不同页面
     */
    private void startCourse() {
        // Requires a tapped course; otherwise nothing happens.
        if (currentItem == null) {
            return;
        }
        // 可直播
        if (TextUtils.equals(currentItem.getMediaType(), "5") || TextUtils.equals(currentItem.getMediaType(), "6")) {
            // 直播页
            Intent intent = new Intent(activity, NewLiveAty.class);
            // Live media types "5" and "6" open the live page with the item's keys and the refund
            // response.
            intent.putExtra(activity.getString(R.string.bundleKeyKey), currentItem.getParents());
            intent.putExtra(activity.getString(R.string.bundleKeyItemId), currentItem.getItemId());
            intent.putExtra(activity.getString(R.string.bundleKeyTitle), currentItem.getTitle());
            intent.putExtra(activity.getString(R.string.bundleKeyPic), currentItem.getImgUrl());
            intent.putExtra(activity.getString(R.string.string_share_url), currentItem.getShareUrl());
            intent.putExtra(activity.getString(R.string.bundleKeyUpro), currentItem.getIsShowAsk());
            intent.putExtra(activity.getString(R.string.bundleKeyLeftAds), refundResp);
            activity.startActivity(intent);
        } else if (TextUtils.equals(currentItem.getMediaType(), "3")) {
            // Media type "3" opens the course page with a smaller set of extras than the general
            // branch below.
            Intent intent = new Intent(activity, ChoiceFragmentAty.class);
            intent.putExtra(activity.getString(R.string.bundleKeyKey), currentItem.getParents());
            intent.putExtra(activity.getString(R.string.bundleKeyLan), currentItem.getMediaType());
            intent.putExtra(activity.getString(R.string.bundleKeyTitle), currentItem.getTitle());
            intent.putExtra(activity.getString(R.string.bundleKeyItemId), currentItem.getItemId());
            intent.putExtra(activity.getString(R.string.bundleKeyItemType), currentItem.getItemType());
            intent.putExtra(activity.getString(R.string.bundleKeyStructure), currentItem.getStructure());
            intent.putExtra(activity.getString(R.string.bundleKeyUrl), currentItem.getHomeworkUrl());
            activity.startActivity(intent);
        } else { // 课程或培训
            // The type code derived from parents picks the statistics event: "1", "2" and "11"
            // each have their own event, and any other code logs "213".
            String uproCode = ChoiceTypeUtil.getTypeCode(currentItem.getParents());   // uproCode
            if (TextUtils.equals(uproCode, "1")) {
                AppActionManager.recordEventStatistics(activity, null, "277");
            } else if (TextUtils.equals(uproCode, "2")) {
                AppActionManager.recordEventStatistics(activity, null, "278");
            } else if (TextUtils.equals(uproCode, "11")) {
                AppActionManager.recordEventStatistics(activity, null, "281");
            } else {
                AppActionManager.recordEventStatistics(activity, null, "213");
            }
            // 跳转课程
            Intent intent = new Intent(activity, ChoiceFragmentAty.class);
            // The refund response goes along with the course's own fields; the valid time is put
            // twice under the same key, which leaves one value.
            intent.putExtra(activity.getString(R.string.bundleKeyKey), currentItem.getParents());
            intent.putExtra(activity.getString(R.string.bundleKeyItemId), currentItem.getItemId());
            intent.putExtra(activity.getString(R.string.bundleKeyItemType), currentItem.getItemType());
            intent.putExtra(activity.getString(R.string.bundleKeyStructure), currentItem.getStructure());
            intent.putExtra(activity.getString(R.string.bundleKeyUrl), currentItem.getHomeworkUrl());
            intent.putExtra(activity.getString(R.string.bundleKeyTitle), currentItem.getTitle());
            intent.putExtra(activity.getString(R.string.bundleKeyValidTime), currentItem.getValidTime());
            intent.putExtra(activity.getString(R.string.bundleKeySeriesCourseType), currentItem.getSeriesCourseType());
            intent.putExtra(activity.getString(R.string.bundleKeyPic), currentItem.getImgUrl());
            intent.putExtra(activity.getString(R.string.bundleKeyLan), currentItem.getMediaType());
            intent.putExtra(activity.getString(R.string.string_region), currentItem.getRegion());
            intent.putExtra(activity.getString(R.string.string_delete), currentItem.getDeleteKey());
            intent.putExtra(activity.getString(R.string.string_share_url), currentItem.getShareUrl());
            intent.putExtra(activity.getString(R.string.bundleKeyUnifiedGrade), currentItem.getHasRegisterGrade());
            intent.putExtra(activity.getString(R.string.bundleKeyTeachingType), currentItem.getTeachingType());
            intent.putExtra(activity.getString(R.string.bundleKeyLeftAds), refundResp);
            intent.putExtra(activity.getString(R.string.bundleKeyIsRequired), currentItem.getIsRequired());
            intent.putExtra(activity.getString(R.string.bundleKeyCredit), currentItem.getCredit());
            intent.putExtra(activity.getString(R.string.bundleKeyRequiredYear), currentItem.getRequiredYear());
            intent.putExtra(activity.getString(R.string.bundleKeyRequiredMsg), currentItem.getRequiredMsg());
            intent.putExtra(activity.getString(R.string.bundleKeyPdfUrl), currentItem.getPdfUrl());
            intent.putExtra(activity.getString(R.string.bundleKeyPdfMD5Digest), currentItem.getPdfMD5Digest());
            intent.putExtra(activity.getString(R.string.bundleKeyPdfLength), currentItem.getPdfLength());
            intent.putExtra(activity.getString(R.string.bundleKeyValidTime), currentItem.getValidTime());
            activity.startActivity(intent);
        }
    }

    /**
     * Shows the training-option tip. The popup index is 101 when called from the mail page and 100
     * otherwise, and that index decides what the right-hand button does.
     */
    public void showTrainingOptTip(final boolean isFromMailPage) {
        this.fromServerList = isFromMailPage;
        // 提示弹窗
        trainingPopWindow = null;
        if (trainingPopWindow == null) {
            TrainingOptInfos tips = getTrainingOptInfos();
            if (tips != null) {
                // The same 101 or 100 flag is passed to the constructor and set again through
                // setIndex before showing.
                int flag = isFromMailPage ? 101 : 100;
                trainingPopWindow = new NoticePopWindow(activity, flag);
                trainingPopWindow.setOutsideCancelable(false);
                trainingPopWindow.setClickDismiss(true);
                View msgV = LayoutInflater.from(activity).inflate(R.layout.popwindow_qazy_tip, null);
                TextView msgTv = msgV.findViewById(R.id.qazy_msg_tv);
                TextView firstTv = msgV.findViewById(R.id.qazy_first_tv);
                TextView secondTv = msgV.findViewById(R.id.qazy_second_tv);
                // The message and protocol texts are parsed as HTML, and LinkMovementMethod makes
                // their links clickable.
                msgTv.setText(trainingPopWindow.parseHtml(tips.getMsg()));
                msgTv.setMovementMethod(LinkMovementMethod.getInstance());
                List<String> pList = tips.getProtocols();
                // Up to two protocol lines are shown; further entries are not displayed but still
                // count toward the confirmation total.
                if (pList != null && pList.size() > 0) {
                    firstTv.setVisibility(View.VISIBLE);
                    firstTv.setText(trainingPopWindow.parseHtml(pList.get(0)));
                    firstTv.setMovementMethod(LinkMovementMethod.getInstance());
                    if (pList.size() > 1) {
                        secondTv.setVisibility(View.VISIBLE);
                        secondTv.setText(trainingPopWindow.parseHtml(pList.get(1)));
                        secondTv.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                trainingPopWindow.setCustomView(msgV);
                List<String> btns = tips.getBtnLabels();
                // The tip data needs at least two button labels; fewer would throw here.
                trainingPopWindow.setButtons(btns.get(0), btns.get(1));
                // 弹窗点击事件
                trainingPopWindow.setOnNoticeBtnClickListener(new NoticePopWindow.OnNoticeBtnClickListener() {
                    @Override
                    public void onNoticeBtnClick(int index, boolean isRight) {
                        // The isRight false button starts face verification for the current item;
                        // the popup closes only after the result has been submitted.
                        if (!isRight) {
                            final Context context = activity.getApplicationContext();
                            AppActionManager.getInstance(context).startFaceCheck(activity,
                                    "<br><br><br>接下来需要对您进行实人认证(人脸识别)，请点击\"同意\"以开始功能的初始化<br><br><br>",
                                    null, null, currentItem.getItemId(),
                                    new FaceVerifyCallback(context, false) {
                                        @Override
                                        protected boolean onVerifySuccess() {
                                            // Closing the popup and showing the success popup wait
                                            // until the submit call reports success.
                                            AppActionManager.getInstance(context).submitFaceResult(null, null, null, new SuccessListener() {
                                                @Override
                                                public void onSuccess() {
                                                    // Click-dismiss is turned off before close, and it
                                                    // is set back to true the next time the tip is
                                                    // shown.
                                                    trainingPopWindow.setClickDismiss(false);    // 重置按钮状态
                                                    trainingPopWindow.close();
                                                    showFaceVerifySuccess(fromServerList);
                                                }
                                            }, false);
                                            return true;
                                        }
                                    });
                        } else {
                            trainingPopWindow.close();
                            // Only index 100, the call that did not come from the mail page, opens
                            // the course after closing; 101 just closes.
                            if (index == 100) {
                                startCourse();
                            }
                        }
                    }
                });
            }
        }
        // 所有协议确认后才可点击
        if (trainingPopWindow != null) {
            // 注册仅一次
            if (protocolReceiver == null) {
                // One receiver serves every later tip. It counts distinct protocol ids and enables
                // the third button once the count matches the merged tip's protocol total. For
                // example, with two protocols the button enables on the second distinct id.
                protocolReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String pid = intent.getStringExtra("KEY_PROTOCOL_ID");
                        if (!TextUtils.isEmpty(pid) && !confirmedProtocols.contains(pid)) {
                            confirmedProtocols.add(pid);
                            TrainingOptInfos tips = getTrainingOptInfos();
                            // Repeated or empty ids never advance the count, because they are
                            // filtered out above.
                            if (tips != null && confirmedProtocols.size() == tips.getProtocols().size()) {
                                trainingPopWindow.getThirdButton().setEnabled(true);
                            }
                        }
                    }
                };
                registerAppReceiver(protocolReceiver, new IntentFilter("ACTION_PROTOCOL_CONFIRMED"));
            }
            // Confirmations from an earlier showing are discarded, and the button stays disabled
            // until the protocols are confirmed again.
            confirmedProtocols.clear();
            trainingPopWindow.getThirdButton().setEnabled(false);
            trainingPopWindow.setIndex(isFromMailPage ? 101 : 100);
            trainingPopWindow.setClickDismiss(true);
            trainingPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Merges the tip data. The study-home data is used alone if the item has none, and the item's
     * data alone if the study home has none. When both exist, the item's object is filled in place
     * with the server's values for its null fields.
     */
    private TrainingOptInfos getTrainingOptInfos() {
        try {
            TrainingOptInfos serverTips = studyModule.getTrainingOptInfos();
            TrainingOptInfos clienTips = currentItem.getTrainingOptInfos();
            if (serverTips != null && clienTips == null) {
                return serverTips;
            } else if (serverTips == null && clienTips != null) {
                return clienTips;
            } else if (serverTips != null && clienTips != null) {
                // 课程自身的非空字段优先，为空的字段由通用配置补全
                Field[] fields = serverTips.getClass().getDeclaredFields();
                // Every declared field of the server object is copied only where it is non-null
                // and the item's field is null, so the item's own values win.
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object fieldValue = field.get(serverTips);
                    if (fieldValue != null) {
                        String fieldName = field.getName();
                        Field clientField = clienTips.getClass().getDeclaredField(fieldName);
                        clientField.setAccessible(true);
                        // The item's own TrainingOptInfos instance is changed, so the merged
                        // values stay on currentItem afterwards.
                        if (clientField.get(clienTips) == null) {
                            clientField.set(clienTips, fieldValue);
                        }
                    }
                }
                // Returns the filled-in item data; both sides null falls through to null.
                return clienTips;
            }
        } catch (Exception e) {
            // Reflection or other failures are logged and treated as having no tip data, and
            // callers then skip their popups.
            LogUtils.error(StudyFragmentController.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Returns true if any stored id appears in the tip's id list; it compares every pair, so the
     * work grows with the product of the two list sizes.
     */
    private boolean containsAnyItem(List<String> itemIds, CourseRemouldRespModel remould) {
        for (String mine : itemIds) {
            for (String server : remould.getItemIds()) {
                if (TextUtils.equals(server, mine)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when a remould popup is actually shown; onRefundAllowed then stops, and
     * the popup's buttons take over the flow.
     */
    private boolean showRemouldTip() {
        try {
            // Without remould tips in the refund response, there is nothing to show.
            if (refundResp == null || refundResp.getRemouldTip() == null || refundResp.getRemouldTip().isEmpty()) {
                return false;
            }
            // 探测当前课程是否属在重塑列表
            final CourseRemouldRespModel tips = findRemouldTip(currentItem.getItemId());
            // Only the first tip whose id list contains the tapped item is considered.
            if (tips == null) {
                return false;
            } else {
                // 已经弹过一次不再弹
                List<String> msgIds = (List<String>) SharedSettings.getObject(activity, tips.getCourseMsg());
                // The "don't show again" record is stored under the tip's message text as key. A
                // match on the current item, or on any item of the same tip, suppresses it.
                if (msgIds != null && !msgIds.isEmpty()) {
                    if (msgIds.contains(currentItem.getItemId()) || containsAnyItem(msgIds, tips)) {
                        return false;
                    }
                }
            }
            // 提示弹窗
            final NoticePopWindow popWindow = new NoticePopWindow(activity);
            // A non-empty title turns off the title's centred gravity.
            popWindow.setTitle(tips.getTitle());
            if (!TextUtils.isEmpty(tips.getTitle())) {
                popWindow.setTitleGravity(Gravity.NO_GRAVITY);
            }
            popWindow.setContent(tips.getCourseMsg());
            TextView msgView = popWindow.getMessageView();
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // The message is limited to 13 lines at 14 dip.
            msgView.setMaxLines(13);
            popWindow.setBottomTip(tips.getBottomTip());
            popWindow.setButtons(tips.getBtnList());
            // 显示checkBox
            if (TextUtils.equals(tips.getIsShowNever(), "1")) {
                // The checkbox needs no listener; its state is read when a button is handled.
                popWindow.setCheckBox(" 不再显示", new NoticePopWindow.CheckedListener() {
                    @Override
                    public void onChecked(int tag, CompoundButton view, boolean isCheck) {

                    }
                });
            }
            // With three buttons, the extra action maps to the first button entry.
            popWindow.setActionListener(new NoticePopWindow.ActionListener() {
                @Override
                public void onAction() {
                    // The other sizes have no action button, so this listener does nothing for
                    // them.
                    if (tips.getBtnList().size() == 3) {
                        RemouldBtnItemRespModel respModel = tips.getBtnList().get(0);
                        handleRemouldButton(respModel, popWindow.getCheckBox().isChecked(), tips.getCourseMsg()
                                , tips.getItemIds());
                    }
                }
            });
            // 点击事件
            popWindow.setOnNoticeBtnClickListener(new NoticePopWindow.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean isRight) {
                    // Button entries map by count. One button: the isRight false click uses entry
                    // 0. Two buttons: isRight uses 0 and the other click uses 1. Three buttons:
                    // the action uses 0, isRight uses 1 and the other click uses 2.
                    if (isRight) {
                        RemouldBtnItemRespModel respModel = null;
                        if (tips.getBtnList().size() == 2) {
                            respModel = tips.getBtnList().get(0);
                            handleRemouldButton(respModel, popWindow.getCheckBox().isChecked(), tips.getCourseMsg()
                                    , tips.getItemIds());
                        } else if (tips.getBtnList().size() == 3) {
                            respModel = tips.getBtnList().get(1);
                            handleRemouldButton(respModel, popWindow.getCheckBox().isChecked(), tips.getCourseMsg()
                                    , tips.getItemIds());
                        }
                    } else {
                        // 一个按钮
                        if (tips.getBtnList().size() == 1) {
                            RemouldBtnItemRespModel respModel = tips.getBtnList().get(0);
                            handleRemouldButton(respModel, popWindow.getCheckBox().isChecked(), tips.getCourseMsg()
                                    , tips.getItemIds());
                        } else if (tips.getBtnList().size() == 2) {
                            RemouldBtnItemRespModel respModel = tips.getBtnList().get(1);
                            handleRemouldButton(respModel, popWindow.getCheckBox().isChecked(), tips.getCourseMsg()
                                    , tips.getItemIds());
                        } else if (tips.getBtnList().size() == 3) {
                            RemouldBtnItemRespModel respModel = tips.getBtnList().get(2);
                            handleRemouldButton(respModel, popWindow.getCheckBox().isChecked(), tips.getCourseMsg()
                                    , tips.getItemIds());
                        }
                    }
                }
            });
            // The popup is centred on the activity's decor view.
            popWindow.showAtLocation(activity.getWindow().getDecorView()
                    , Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception counts as no tip, so onRefundAllowed falls back to entering study.
            return false;
        }
        return true;
    }

    /**
     * 根据弹窗点击事件进行回调
     */
    private void handleRemouldButton(RemouldBtnItemRespModel resp, boolean isChecked
            , String tip, List<String> ids) {
        // Acts on the chosen button entry by type, then saves the don't-show-again record if the
        // box was ticked.
        if (resp == null) {
            return;
        }
        // 网页
        if (TextUtils.equals(resp.getType(), "0")) {
            // The statistics tag combines the activity's floating title with a fixed suffix.
            RecommendUiUtils.setPositionTag(null, activity.getFloatTitle() + "_通用弹窗提示框点击");
            RecommendUiUtils.openWebView(activity, resp.getCourseUrl(), "");
        } else if (TextUtils.equals(resp.getType(), "1")) { // 横屏播放页
            // Type "1" passes the course URL field as the resource id for the landscape player.
            Intent intent = new Intent(activity, LandscapePlayerAty.class);
            intent.putExtra(activity.getString(R.string.string_rid), resp.getCourseUrl());
            activity.startActivity(intent);
        } else if (TextUtils.equals(resp.getType(), "2")) { // 跳课程
            // Type "2" opens the next course named in the entry instead of the tapped one.
            Intent intent = new Intent(activity, ChoiceFragmentAty.class);
            intent.putExtra(activity.getString(R.string.bundleKeyKey), resp.getNextCourse().getParents());
            intent.putExtra(activity.getString(R.string.bundleKeyItemId), resp.getNextCourse().getItemId());
            intent.putExtra(activity.getString(R.string.bundleKeyItemType), resp.getNextCourse().getItemType());
            intent.putExtra(activity.getString(R.string.bundleKeyStructure), resp.getNextCourse().getStructure());
            intent.putExtra(activity.getString(R.string.string_region), resp.getNextCourse().getRegion());
            activity.startActivity(intent);
        } else if (TextUtils.equals(resp.getType(), "3")) {
            // Type "3" resumes the normal chain through completeInfo for the tapped course, just
            // as onRefundAllowed does when there is no tip.
            UserInfoManager.getInstance(activity).completeInfo(currentItem.getParents(), currentItem.getItemId(), currentItem.getRegion(), 1, "1", activity.getWindow().getDecorView());
        }
        // 若勾选，则保存弹窗记录，不再弹出
        if (isChecked) {
            // The record holds the tip's item ids under the message text, which is the lookup
            // showRemouldTip uses.
            SharedSettings.putObject(activity, tip, ids);
        }
    }

    /**
     * 根据itemid获取对应的重置弹窗信息
     */
    private CourseRemouldRespModel findRemouldTip(String itemId) {
        // Requires refundResp with a non-null tip list, which showRemouldTip checks before
        // calling. Entries with no id list are skipped.
        for (CourseRemouldRespModel respModel : refundResp.getRemouldTip()) {
            if (respModel.getItemIds() != null
                    && respModel.getItemIds().contains(itemId)) {
                return respModel;
            }
        }
        return null;
    }

    @Override
    public void onRefundAllowed(CourseRefundRespModel refundResp) {
        // The response is stored first, because the remould check, the mail check and the course
        // pages all read it.
        this.refundResp = refundResp;
        if (showRemouldTip()) {
            return;
        }
        // Without a remould popup, info completion starts, and its broadcast later drives
        // completeInfoReceiver.
        UserInfoManager.getInstance(activity).completeInfo(currentItem.getParents(), currentItem.getItemId()
                , currentItem.getRegion(), 1, "1", activity.getWindow().getDecorView());
    }

    @Override
    public void onFirstExpired(CourseRefundRespModel refundResp) {
        // The order id is kept in a field so the popup's click can use it after this callback
        // returns.
        this.refundResp = refundResp;
        orderId = this.refundResp.getOrderId();
        if (renewalPopWindow != null) {
            renewalPopWindow.setTitle("温馨提示");
            renewalPopWindow.setContent(refundResp.getRenewalText());
            renewalPopWindow.setButtons("", "开始学习");
            // Every button click, with any index or side, requests the start of study for the
            // stored order.
            renewalPopWindow.setOnNoticeBtnClickListener(new NoticePopWindow.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean isRight) {
                    // The request goes through the helper instance; this controller, set as its
                    // listener in openCourse, receives its callbacks.
                    CourseRefundHelper.getInstance(activity).requestStartStudy(orderId);
                }
            });
            renewalPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel refundResp) {
        // Only stores the response; no popup or next step follows from here.
        this.refundResp = refundResp;
    }

    @Override
    public void onRefundCompleted() {
    }

    @Override
    public void onBeginNotice(CourseRefundRespModel refundResp) {
        // The response is stored before the null check, so it is kept even without a tapped
        // course.
        this.refundResp = refundResp;
        if (currentItem == null) {
            return;
        }
        NoticePopWindow requestFailDialog = new NoticePopWindow(activity);
        requestFailDialog.setContent(refundResp.getBeginMsg());
        requestFailDialog.setButtons("暂不学习", "开始学习");
        requestFailDialog.setOnNoticeBtnClickListener(new NoticePopWindow.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isRight) {
                // Only the isRight false click continues into info completion; the other click
                // only dismisses.
                if (!isRight) {
                    UserInfoManager.getInstance(activity).completeInfo(currentItem.getParents(), currentItem.getItemId()
                            , currentItem.getRegion(), 1, "1", activity.getWindow().getDecorView());
                }
            }
        });
        requestFailDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean bool) {

    }

    public void onRetry(boolean isFromMailPage) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void onNoticeBtnClick(int index, boolean isRight) {
        // Only index 1, the mail popup's index, is handled here; the other popups use their own
        // listeners.
        if (index == 1) {
            // The isRight click keeps the popup from dismissing itself on click and moves on to
            // the training-option check.
            if (isRight) {
                mailPopWindow.setClickDismiss(false);
                checkTrainingOpt(false);
                AppActionManager.recordEventStatistics(activity, null, "258");
            } else {
                mailPopWindow.setClickDismiss(true);
                // A logged-out user is sent to login before the address page can open.
                if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
                    AppActionManager.openLogin(activity);
                    return;
                }
                AppActionManager.recordEventStatistics(activity, null, "257");

                // 当前处于登录状态
                Intent intent = new Intent(activity, MailingBaseAddressAty.class);
                intent.putExtra(activity.getString(R.string.string_addressid), refundResp.getHasMailAddress());
                intent.putExtra(activity.getString(R.string.bundleKeyItemId), currentItem.getItemId());
                // The address page is started for result with request code 12; onActivityResult
                // handles its outcome by result code only.
                activity.startActivityForResult(intent, 12);
            }
        }
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onLocalModifyCacheSucceed(long key, LocalCacheDb function, DBAccessResult localRequest) {

    }

    @Override
    public void onLocalModifyCacheFailed(long key, LocalCacheDb function, DBAccessResult localRequest) {

    }
}

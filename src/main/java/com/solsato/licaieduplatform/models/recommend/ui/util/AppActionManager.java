/*
 * Collects app-wide actions in one singleton that is also the network callback for every request
 * it sends. These cover page analytics, event and goods-browse uploads, ad-click and study-task
 * reports, the popup chain after a popup-state request, face recognition, logout and social
 * sharing. Most UI work targets the activity TopActivityHolder reports as on top, and is skipped
 * when there is none. Replies all come back to onResponseSucceed or onResponseFailed, which branch
 * on the model types. Face recognition keeps state across calls: startFaceCheck leads to
 * startFaceInit, whose reply stores the certify id used by startFaceVerify and submitFaceResult,
 * and a reported pass runs the listener saved by submitFaceResult.
 */
package com.solsato.licaieduplatform.models.recommend.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.StatisticsUploader;
import com.solsato.licaieduplatform.util.SuccessListener;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.cache.model.ClearAllDbAccess;
import com.solsato.licaieduplatform.util2.FileUtils;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.FaceRecognitionInitReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.FaceRecognitionResultReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.VideoStatisticsItemReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.VideoStatisticsReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FaceRecognitionInitRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FaceRecognitionResultRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.PopStateRespModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.RequireCourseRespModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.UnPaidOrderRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.UploadTaskReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.ReportGoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.UploadClickReqModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TransparentActivity;
import com.mob.MobSDK;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;
import com.solsato.licaieduplatform.R;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.loader.PreferenceStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 应用内部通用工具类
 */
public class AppActionManager implements RequestCallback {
    /**
     * Set true each time a popup-state reply is handled. It is cleared again, just before the
     * show_adv_pop broadcast, when the required-course step ends without a dialog or when that
     * dialog is dismissed.
     */
    public static boolean needUnpayPop;
    public static String ROUTE_CODE_A = "5";
    public static String ROUTE_CODE_B = "6";
    public static String ROUTE_CODE_C = "7";
    /**
     * Source passed to requestRecommendPop. The popup-state handler shows the unpaid-order popup
     * only when this equals "recomend" or "login"; any other value goes straight to the
     * required-course step.
     */
    private String sourceTag;
    /**
     * One loading dialog shared by all requests: shown in onPreExecute with the request id,
     * dismissed in onPostExecute.
     */
    private DialogHelper loadingDialog = new DialogHelper();
    /**
     * While true, onPreExecute shows no loading dialog. Only the two face recognition senders
     * lower it before sending, and onPostExecute raises it again after every request, so only
     * those requests show the dialog.
     */
    private boolean loadingSuppressed = true;
    /**
     * Last face-init reply. startFaceVerify and submitFaceResult both do nothing while it is null,
     * so an init reply must arrive before either can run.
     */
    private FaceRecognitionInitRespModel faceInitResult;
    /**
     * Listener saved by submitFaceResult. It runs only when the result reply reports a pass.
     */
    private SuccessListener resultCallback;
    /**
     * Callback saved by startFaceCheck and handed to ZIMFacade.verify in startFaceVerify.
     */
    private FaceVerifyCallback faceVerifyListener;

    /**
     * Ends the Umeng page named after the context's simple class name, then pauses the session.
     * Runs only when MainApplication.debugMode is true. Pair it with resumeStatistics on the same
     * context so the page start and end names match.
     */
    public static void pauseStatistics(Context context) {
        if (!MainApplication.debugMode) return;
        MobclickAgent.onPageEnd(context.getClass().getSimpleName());
        MobclickAgent.onPause(context);
    }

    /**
     * Starts the Umeng page named by the context's simple class name, e.g. "HomePageAty", and
     * resumes the session. Skipped unless debugMode is on, and skipped for a null context.
     */
    public static void resumeStatistics(Context context) {
        if (!MainApplication.debugMode) return;
        if (context != null) {
            MobclickAgent.onPageStart(context.getClass().getSimpleName());
            MobclickAgent.onResume(context);
        }
    }

    /**
     * Formats the current time in the device's default time zone as yyyy-MM-dd HH:mm:ss, and
     * builds a new formatter on each call. reportGoodsBrowse uses it as the operation time.
     */
    public static String currentTimestamp() {
        long currentTime = System.currentTimeMillis();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTime));
    }

    //获取全局唯一实例
    public static AppActionManager getInstance(Context context) {
        // Creates the instance on first use and keeps only the application context, so the
        // singleton holds no activity.
        if (instance == null) {
            instance = new AppActionManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Maps the context's simple class name to a page id that openLogin puts into its source key. A
     * null context or an unlisted class gives 0, so renaming one of these activities turns its id
     * into 0. HomePageAty is the one computed case: its current tab index plus one, so tab 0 gives
     * 1 and tab 2 gives 3.
     */
    public static int getPageId(Context instance) {
        String className = "";
        int pageId = 0;
        if (instance == null) return pageId;
        className = instance.getClass().getSimpleName();
        switch (className) {
            case "HomePageAty":
                pageId = HomePageAty.currentTab + 1;
                break;
            case "WebviewAty":
                pageId = 11;
                break;
            case "NewsDetailsAty":
                pageId = 14;
                break;
            case "GoodsDetailActivity":
                pageId = 12;
                break;
            case "AllContinuingEducationAty":
                pageId = 7;
                break;
            case "DeepLearnAty":
                pageId = 8;
                break;
            case "CertificateTrainingAty":
                pageId = 6;
                break;
            case "ChoiceFragmentAty":
                pageId = 15;
                break;
            case "MyContinueEduAty":
                pageId = 18;
                break;
            case "SearchAty":
                pageId = 16;
                break;
            case "OrderDetailsAty":
                pageId = 17;
                break;
            case "TopicDetailAty":
                pageId = 13;
                break;
            case "TopicAuthorAty":
                pageId = 19;
                break;
            case "TopInformationAty":
                pageId = 10;
                break;
            case "TestTutorAty":
                pageId = 9;
                break;
            case "SignInAty":
                pageId = 20;
                break;
            default:
                break;
        }
        return pageId;
    }

    /**
     * Shows a popup at the bottom of the screen saying why the permissions for requestCode are
     * needed. Allow passes the same code and permissions to EasyPermissions. Nothing happens
     * without a top activity or with a null or empty permission list.
     */
    public static void showPermissionRationale(final int requestCode, final String... perms) {
        final Activity activity = TopActivityHolder.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        if (perms == null || perms.length <= 0) return;
        // The copy is used only to count permissions for the code 124 wording; the actual request
        // uses perms as given.
        final String[] permissions = perms.clone();
        String message = "本应用需要获取当前设备的";
        // Each known request code appends its own reason sentence. An unknown code keeps just the
        // opening phrase, followed by the shared closing sentence.
        if (requestCode == 130) {
            message += "存储权限，以保存课程视频及学习资料，方便您离线使用。";
        } else if (requestCode == 124) {
            // Code 124 reads as storage plus camera when two or more permissions are passed, and
            // as storage alone when only one is.
            if (permissions.length > 1) {
                message += "存储及相机权限，前者用于保存课程视频及学习资料，方便您离线使用，后者使您能快捷的执行扫码签到、上传头像及证件照等操作。";
            } else {
                message += "存储权限，用于保存课程视频及学习资料，方便您离线使用。";
            }
        } else if (requestCode == 126) {
            message += "相机权限，使您能快捷的执行扫码签到、上传头像及证件照等操作。";
        } else if (requestCode == 123) {
            message += "电话权限，方便您快捷的拨打官方客服电话，反馈所遇到的问题。";
        } else if (requestCode == 129) {
            message += "短信权限，以实现短信验证码的自动填写，减少您的操作复杂度。";
        } else if (requestCode == 127) {
            message += "位置信息权限，在您进行扫码签到时，来判断您当前所处位置是否符合签到条件。";
        } else if (requestCode == 132) {
            message += "摄像头权限，使您能够进行人脸识别操作。";
        } else if (requestCode == 131) {
            message += "麦克风、存储和相机权限，在联系官方客服时，麦克风权限使您能轻松的进行语音输入，存储和相机权限使您能选择发送/拍照发送设备中的图片，方便快捷的反馈问题。";
        }
        message += "若您拒绝授权本应用使用上述权限，将导致对应功能无法使用，但不影响您使用本应用的其他功能。";
        final NoticePopup noticePopup = new NoticePopup(activity);
        // Only the camera request for face recognition, code 132, turns alpha restoring off;
        // startFaceCheck's agreement popup does the same.
        if (requestCode == 132) {
            noticePopup.setRestoreAlpha(false);
        }
        noticePopup.setMessage(message);
        // Lets the message view grow to ten lines for the longer reasons.
        noticePopup.getMessageView().setMaxLines(10);
        // Popup width is the screen width minus 50, e.g. 1030 on a screen 1080 wide.
        noticePopup.setWidth(ScreenUtils.getScreenWidth(activity) - 50);
        noticePopup.setButtonTexts(activity.getString(R.string.btn_cancel), "允许");
        noticePopup.setAnimationStyle(R.style.pop_up_anim);
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean onCancelBtnClick) {
                // The second argument is true for the cancel button. Allow builds the system
                // request, adding a rationale string for EasyPermissions. Cancel sends two
                // broadcasts: the transparent activity's close action and
                // ACTION_PERM_REQUEST_CANCELED.
                if (!onCancelBtnClick) {
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, requestCode, perms).setRationale(activity.getString(R.string.permission_failed_content)).build());
                } else {
                    activity.sendBroadcast(new Intent(TransparentActivity.closeAction));
                    activity.sendBroadcast(new Intent("ACTION_PERM_REQUEST_CANCELED"));
                }
            }
        });
        noticePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the required-course dialog at most once per course per calendar year, and returns
     * whether it did. Seen courses live in one comma-separated string under "requiredCourse". When
     * the dialog is shown, needUnpayPop and the advert broadcast are left to the dialog's dismiss
     * listener.
     */
    private boolean showRequiredCoursePop(RequireCourseRespModel data) {
        Activity activity = TopActivityHolder.getInstance().getActivity();
        if (activity == null) {
            return false;
        }
        if (data != null && data.getItem() != null) {
            PlayHistoryItemRespModel item = data.getItem();
            if (item != null && !CommonUtils.isEmptyString(item.getItemId())) {
                String storedCourses = SharedSettings.getStoredString(activity, "requiredCourse", "");
                Calendar calendar = Calendar.getInstance();
                // Each entry is the year, then itemId, then parents, then a comma. Item 88 with
                // parents 6_1 adds the four-digit year followed by "886_1,". Since the year is
                // part of the key, the same course shows again the next year.
                String courseFlag = calendar.get(Calendar.YEAR) + item.getItemId() + item.getParents() + ",";
                // The check is a substring search over the whole stored string. A course not yet
                // listed is recorded before its dialog opens, so it counts as seen even if showing
                // fails.
                if (!storedCourses.contains(courseFlag)) {
                    SharedSettings.setStringValue(activity, "requiredCourse", storedCourses + courseFlag);
                    showRequiredCourseDialog(data);
                    return true;
                }
            }
        }
        // Reached for null data, an item with an empty id, or a course already seen this year:
        // clears the flag and asks for the advert popup directly.
        needUnpayPop = false;
        LogUtils.error("mylog", "StatisticsUtil.needUnpayPop==sendBroadcast="+needUnpayPop);
        activity.sendBroadcast(new Intent("show_adv_pop"));
        return false;
    }

    /**
     * Shows a centred popup for the unpaid order in popStateData, with a close icon and buttons to
     * cancel or pay now. Skipped while another NoticePopup is showing or when no activity is on
     * top. The two buttons and the cancel listener all broadcast ACTION_POP_HANDLED carrying the
     * order's num.
     */
    private void showUnpaidOrderPop(final PopStateRespModel popStateData) {
        if (NoticePopup.sShowing) {
            return;
        }
        final Activity topActivity = TopActivityHolder.getInstance().getActivity();
        final UnPaidOrderRespModel data = popStateData.getUnpaidOrder();
        if (topActivity == null) return;
        final NoticePopup popup = new NoticePopup(topActivity);
        popup.showCloseIcon();
        popup.setKeepOpenOnClick(false);
        popup.setCancelable(true);
        // The goods name is filled into the unpaid-order message template.
        popup.setMessage(String.format(topActivity.getString(R.string.tip_comfirm_unpaid_order), data.getGoodsName()));
        popup.setButtonTexts(topActivity.getString(R.string.tip_confirm_cancel), topActivity.getString(R.string.tip_pay_now));
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean isCancelBtn) {
                topActivity.sendBroadcast(new Intent(ActionConstants.ACTION_POP_HANDLED).putExtra("num", data.num));
                if (!isCancelBtn) {
                    // Paying needs a login: a logged-in user goes to the fill-order screen for
                    // this order id with source "1", anyone else to the login screen.
                    boolean isLogin = SharedSettings.isFeatureEnabled(topActivity, "isLogin");
                    if (isLogin) {
                        FillOrderIntentReqModel reqModel = new FillOrderIntentReqModel();
                        reqModel.orderId = data.getOrderID();
                        RecommendUiUtils.startFillOrder(topActivity, reqModel, "1");
                    } else {
                        topActivity.startActivity(new Intent(topActivity, LoginAty.class));
                    }

                } else {
                    if (popStateData.getRequiredCourse() != null) {
                        // After the cancel button the chain moves on to the required-course step.
                        // Alpha restoring is turned off exactly when that step showed its dialog,
                        // i.e. when showRequiredCoursePop returned true.
                        popup.setRestoreAlpha(!showRequiredCoursePop(popStateData.getRequiredCourse()));
                    }
                }
            }
        });
        popup.setCancelListener(new NoticePopup.CancelListener() {
            @Override
            public void onCancel() {
                // Closing the popup without a button takes the same path as the cancel button.
                topActivity.sendBroadcast(new Intent(ActionConstants.ACTION_POP_HANDLED).putExtra("num", data.num));
                if (popStateData.getRequiredCourse() != null) {
                    popup.setRestoreAlpha(!showRequiredCoursePop(popStateData.getRequiredCourse()));
                }
            }
        });
        // The popup opens 100 ms later through a Handler on the calling thread's Looper, and the
        // activity is checked again for finishing at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (topActivity == null || topActivity.isFinishing()) {
                    return;
                }
                popup.showAtLocation(topActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }, 100);

    }

    /**
     * Starts login with an IntentFromkey extra built from three parts. First fromType plus "_"
     * when fromType is non-zero, then the page id when non-zero, then "_" plus the first varargs
     * value. fromType 2 on WebviewAty with index 3 gives "2_11_3"; fromType 0 on an unlisted page
     * with index 5 gives "_5". No FLAG_ACTIVITY_NEW_TASK is added, so pass an activity.
     */
    public static void openLogin(Context context, int... pageIdex) {
        Intent intent = new Intent(context, LoginAty.class);
        String fromKey = fromType != 0 ? fromType + "_" : "";
        if (getPageId(context) != 0) {
            fromKey = fromKey + getPageId(context);
        }
        if (pageIdex != null && pageIdex.length > 0)
            fromKey = fromKey + "_" + pageIdex[0];
        intent.putExtra("IntentFromkey", fromKey);
        context.startActivity(intent);

    }

    /**
     * True only for a non-empty string made entirely of ASCII digits: "123" passes, "12a" and "-1"
     * fail, and null or "" give false. The pattern is compiled again on every call.
     */
    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) return false;
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(s);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Stores the init reply for later verify and submit calls. With a certify id, verification
     * starts at once if the camera permission is held; otherwise the code 132 rationale is shown,
     * and this method does not verify after the grant. With no certify id it toasts the server's
     * illegal message and tags the cancel broadcast with KEY_FR_ILLEGAL_ACTION "1", or toasts a
     * generic init error with no extra.
     */
    private void handleFaceInitResponse(ResponseModel response) {
        faceInitResult = (FaceRecognitionInitRespModel) response;
        if (!TextUtils.isEmpty(faceInitResult.getCertifyId())) {
            if (EasyPermissions.hasPermissions(appContext, Manifest.permission.CAMERA)) {
                startFaceVerify();
            } else {
                showPermissionRationale(132, Manifest.permission.CAMERA);
            }
        } else {
            String msg = faceInitResult.getIllegalMsg();
            Intent intent = new Intent("ACTION_PERM_REQUEST_CANCELED");
            if (!TextUtils.isEmpty(msg)) {
                intent.putExtra("KEY_FR_ILLEGAL_ACTION", "1");
            } else {
                msg = "人脸识别初始化错误，请稍后重试...";
            }
            ToastUtils.showToast(appContext, msg, Toast.LENGTH_LONG);
            appContext.sendBroadcast(intent);
        }
    }

    //统计事件
    public static void recordEventStatistics(Context context, String type, String event_id, String... times) {
        // Non-numeric event ids, including null and empty, stop the method before anything else,
        // so only numeric ids reach the upload and Umeng below. With statistics_mode on, the id is
        // also toasted on the top activity so it can be checked on the device.
        if (context == null) return;
        //非数字的event_id将被过滤
        if(!isNumeric(event_id)) return;
        LogUtils.error("mylog","event_id====="+event_id);
        if (SharedSettings.isFeatureEnabled(context, "statistics_mode")){
            ToastUtils.showToast(TopActivityHolder.getInstance().getActivity(), event_id, Toast.LENGTH_SHORT);
        }
        // Only a non-empty type is uploaded. It goes to the common statistics endpoint as a
        // one-item list carrying the stored uids and operation type "2".
        if(!CommonUtils.isEmptyString(type)) {
            // The uploading flag is raised only while the request model is built, and is lowered
            // again before the request is sent.
            StatisticsUploader.uploading = true;
            List<VideoStatisticsItemReqModel> list = new ArrayList<>();
            VideoStatisticsReqModel videoStatisticsReqModel = new VideoStatisticsReqModel();
            VideoStatisticsItemReqModel videoStatisticsItemReqModel = new VideoStatisticsItemReqModel();
            videoStatisticsItemReqModel.setType(type);
            String uIds = SharedSettings.getStoredString(context, "uids");
            videoStatisticsItemReqModel.setUids(uIds);
            videoStatisticsItemReqModel.setOperationType("2");
            list.add(videoStatisticsItemReqModel);
            videoStatisticsReqModel.setList(list);
            StatisticsUploader.uploading = false;
            RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.url_common_statistics), videoStatisticsReqModel);
            ResponseHolder responseHolder = ResponseHolder.create(CommitInfoRespModel.class, null);
            MainApplication.sendRequest(getInstance(context), requestEntry, responseHolder);
        }
        // Umeng events go out only in debug mode; the server upload above does not depend on that
        // flag.
        if (!MainApplication.debugMode) {
            return;
        }
        if (!CommonUtils.isEmptyString(event_id)) {
            MobclickAgent.onEvent(context, event_id);
        }
    }

    /**
     * Posts one goods-browse record: the caller's browse time, page entry, behaviour code and
     * goods id, stamped with currentTimestamp as the operation time. Nothing is sent for a null
     * context.
     */
    public static void reportGoodsBrowse(Context context, String browseTime, int operationBehavior, int pageEntry, String goodsId) {
        if (context == null) return;
        ReportGoodsInfoReqModel reportGoodsInfoReqModel = new ReportGoodsInfoReqModel();
        reportGoodsInfoReqModel.setBrowseTime(browseTime);
        reportGoodsInfoReqModel.setPageEntry(pageEntry);
        reportGoodsInfoReqModel.setOperationBehavior(operationBehavior);
        reportGoodsInfoReqModel.setOperationTime(currentTimestamp());
        reportGoodsInfoReqModel.setGoodsId(goodsId);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.url_report_goods_browse), reportGoodsInfoReqModel);
        ResponseHolder responseHolder = ResponseHolder.create(CommitInfoRespModel.class, null);
        MainApplication.sendRequest(getInstance(context), requestEntry, responseHolder);
    }

    private void setLoadingSuppressed(boolean loadingSuppressed) {
        this.loadingSuppressed = loadingSuppressed;
    }

    /**
     * The constructor is private, so any instance method runs after getInstance has set this.
     * Those methods pass it as the request callback.
     */
    private static AppActionManager instance;
    /**
     * Agreement popup from startFaceCheck, kept so that a second call while it is still showing
     * reuses it.
     */
    private NoticePopup noticePopup;
    /**
     * Application context held statically for toasts, broadcasts and the face SDK, so no activity
     * is kept alive.
     */
    private static Context appContext;

    private AppActionManager(Context context) {
        appContext = context;
    }

    /**
     * Installs the face SDK and reads its device meta info. When a network is present, it posts
     * the meta info with the event type, event id and goods id to the init endpoint on webUrl,
     * with the loading dialog enabled; the reply reaches handleFaceInitResponse or
     * onResponseFailed. With no network it toasts and broadcasts ACTION_PERM_REQUEST_CANCELED.
     * Unlike the other uploads, this goes through RequestApplication and webUrl rather than
     * MainApplication and baseUrl.
     */
    private void startFaceInit(String eventType, String eventId, String goodsId) {
        ZIMFacade.install(appContext.getApplicationContext());
        String metainfo = ZIMFacade.getMetaInfos(appContext.getApplicationContext());
        // A network type of "unknown" from NetworkUtils is treated as no connection.
        if (!NetworkUtils.getNetworkType(appContext.getApplicationContext()).equals("unknown")) {
            setLoadingSuppressed(false);
            FaceRecognitionInitReqModel faceRecognitionInitReqModel = new FaceRecognitionInitReqModel();
            faceRecognitionInitReqModel.setEventType(eventType);
            faceRecognitionInitReqModel.setEventId(eventId);
            faceRecognitionInitReqModel.setGoodsId(goodsId);
            faceRecognitionInitReqModel.setMetaInfo(metainfo);
            RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + appContext.getString(R.string.url_face_recognition_init), faceRecognitionInitReqModel);
            ResponseHolder responseHolder = ResponseHolder.create(FaceRecognitionInitRespModel.class, null);
            RequestApplication.sendRequest(instance, requestEntry, responseHolder);
        } else {
            ToastUtils.showToast(appContext, appContext.getString(R.string.msg_no_network) + "，导致人脸识别初始化错误，请稍后重试...", Toast.LENGTH_LONG);
            appContext.sendBroadcast(new Intent("ACTION_PERM_REQUEST_CANCELED"));
        }
    }

    /**
     * Starts SDK verification for the stored certify id, and the callback given to startFaceCheck
     * receives the outcome. Does nothing until an init reply has been stored.
     */
    public void startFaceVerify() {
        if (faceInitResult != null) {
            ZIMFacade zimFacade = ZIMFacadeBuilder.create(appContext.getApplicationContext());
            zimFacade.verify(faceInitResult.getCertifyId(), true, faceVerifyListener);
        }
    }

    /**
     * Guards initShareSdk so the share SDK's privacy grant and init run once per process.
     */
    public static boolean sdkInitialized;

    private void initShareSdk(Context context) {
        if (!sdkInitialized) {
            MobSDK.submitPolicyGrantResult(true, null);
            MobSDK.init(context);
            sdkInitialized = true;
        }
    }

    /**
     * Optional source prefix read by openLogin; 0 means no prefix.
     */
    public static int fromType;

    /**
     * Reports an ad click with its id and type. Skipped when no activity is on top, because the
     * endpoint string is read from that activity.
     */
    public void uploadAdClick(String advId, String type) {
        Activity topActivity = TopActivityHolder.getInstance().getActivity();
        if (topActivity == null) return;
        UploadClickReqModel reqModel = new UploadClickReqModel();
        reqModel.setType(type);
        reqModel.setAdvId(advId);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + topActivity.getString(R.string.url_advertising_click), reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(MessageModel.class, null);
        MainApplication.sendRequest(instance, requestEntry, responseHolder);
    }


    /**
     * The fields pair up as follows: orderId goes into studyTime, goodsId into taskId, source into
     * type, and the first couponId, if given, into parents. onResponseSucceed toasts the message
     * from the reply.
     */
    public void uploadStudyTask(String source, String orderId, String goodsId, String... couponId) {
        Activity topActivity = TopActivityHolder.getInstance().getActivity();
        if (topActivity == null) return;
        UploadTaskReqModel reqModel = new UploadTaskReqModel();
        reqModel.setStudyTime(orderId);
        reqModel.setTaskId(goodsId);
        reqModel.setType(source);
        if (couponId != null && couponId.length > 0) {
            reqModel.setParents(couponId[0]);
        }
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + topActivity.getString(R.string.url_upload_study_task), reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(MessageModel.class, null);
        MainApplication.sendRequest(instance, requestEntry, responseHolder);
    }

    /**
     * Saves src in sourceTag, then requests the popup state. In onResponseSucceed the reply drives
     * four things: the saved service info, the selected tags, the unpaid-order popup and the
     * required-course step.
     */
    public void requestRecommendPop(String src) {
        Activity topActivity = TopActivityHolder.getInstance().getActivity();
        if (topActivity == null) return;
        sourceTag = src;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + topActivity.getString(R.string.url_navi_pop_divert), new RecommendReqModel());
        ResponseHolder responseHolder = ResponseHolder.create(PopStateRespModel.class, null);
        MainApplication.sendRequest(instance, requestEntry, responseHolder);
    }

    /**
     * Shows the loading dialog only when suppression was lowered for this request and an activity
     * is on top. On API 17 and later, a destroyed or finishing activity is skipped. Before that,
     * isDestroyed does not exist, so only the null check applies.
     */
    @Override
    public void onPreExecute(long id, String tag, RequestModel model) {
        Activity topActivity = TopActivityHolder.getInstance().getActivity();
        if (topActivity == null || loadingSuppressed) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!topActivity.isDestroyed() && !topActivity.isFinishing()) {
                loadingDialog.showDialog(topActivity, 0, id);
            }
        } else {
            loadingDialog.showDialog(topActivity, 0, id);
        }
    }

    /**
     * Dismisses the dialog when the request failed or the network now reads as unknown; a success
     * on a live network leaves the dialog as it is. Suppression goes back to true after every
     * request, so the next one shows no dialog unless its sender lowers it again.
     */
    @Override
    public void onPostExecute(long id, String tag, RequestModel model, boolean isSucceed, boolean isCache) {
        if ("unknown".equals(NetworkUtils.getNetworkType(appContext))) {
            loadingDialog.dismissDialog();
        } else {
            if (!isSucceed) {
                loadingDialog.dismissDialog();
            }
        }
        loadingSuppressed = true;
    }

    /**
     * The result of logout's local cache clear arrives here or in the failure callback below, and
     * both ignore it.
     */
    @Override
    public void onLocalModifyCacheSucceed(long id, LocalCacheDb cacheDb, DBAccessResult accessResult) {

    }

    @Override
    public void onLocalModifyCacheFailed(long id, LocalCacheDb cacheDb, DBAccessResult accessResult) {

    }

    /**
     * Popup-state replies are matched by response class; the study-task and two face branches are
     * matched by request class. Replies to any other request fall through with no action.
     */
    @Override
    public void onResponseSucceed(long id, RequestModel request, ResponseModel model, boolean isCache) {
        if (model instanceof PopStateRespModel) {
            final PopStateRespModel popStateData = (PopStateRespModel) model;
            // Customer service contacts and hours for both service lines are saved only when a top
            // activity is available to supply a context.
            if (popStateData.serviceInfo != null) {
                Activity topActivity = TopActivityHolder.getInstance().getActivity();
                if (topActivity!=null) {
                    SharedSettings.setContactService(topActivity, popStateData.serviceInfo.contactServiceLiCai);
                    SharedSettings.setStringValue(topActivity, "serviceTime", popStateData.serviceInfo.serviceTimeLiCai);
                    SharedSettings.setContactSpService(topActivity, popStateData.serviceInfo.contactSpServiceLiCai);
                    SharedSettings.setStringValue(topActivity, "jinkuContactService", popStateData.serviceInfo.contactService);
                    SharedSettings.setStringValue(topActivity, "jinkuServiceTime", popStateData.serviceInfo.serviceTime);
                    SharedSettings.setStringValue(topActivity, "jinkuContactSpService", popStateData.serviceInfo.contactSpService);
                }
            }
            // The needPop value from the pop section becomes MainApplication's selected tags.
            if (popStateData.getPop() != null) {
                MainApplication.setSelectedTags(popStateData.getPop().getNeedPop());
            }
            Activity topActivity = TopActivityHolder.getInstance().getActivity();
            if (topActivity != null) {
                // Each popup-state reply also reloads the anywhere-popup cache, with an empty
                // argument.
                AnywherePopWinCache.getInstance(topActivity).loadItems("");
            }
            // Every branch sets needUnpayPop to true. Only an unpaid order with a non-empty id,
            // arriving with source "recomend" or "login", shows the unpaid popup first; any other
            // source with such an order goes straight to the required-course step. sourceTag is
            // read only here, and requestRecommendPop, which sends the only popup-state request
            // shown, always sets it first.
            if (popStateData.getUnpaidOrder() != null) {
                if (!CommonUtils.isEmptyString(popStateData.getUnpaidOrder().getOrderID())) {
                    if (sourceTag.equals("recomend") || sourceTag.equals("login")) {
                        needUnpayPop = true;
                        showUnpaidOrderPop(popStateData);
                    } else {
                        needUnpayPop = true;
                        showRequiredCoursePop(popStateData.getRequiredCourse());
                    }
                } else {
                    needUnpayPop = true;
                    showRequiredCoursePop(popStateData.getRequiredCourse());
                }
            } else {
                needUnpayPop = true;
                showRequiredCoursePop(popStateData.getRequiredCourse());
            }
        } else if (request instanceof UploadTaskReqModel) {
            MessageModel resp = (MessageModel) model;
            ToastUtils.showToast(TopActivityHolder.getInstance().getActivity(), resp.getMsg(), Toast.LENGTH_SHORT);
        } else if (request instanceof FaceRecognitionInitReqModel) {
            handleFaceInitResponse(model);
        } else if (request instanceof FaceRecognitionResultReqModel) {
            FaceRecognitionResultRespModel frResult = (FaceRecognitionResultRespModel) model;
            FaceRecognitionResultReqModel reqModel = (FaceRecognitionResultReqModel) request;
            // When submitFaceResult was called with isTest, the result is forced to "T" whatever
            // the server returned.
            if(reqModel.isDebug()){//开启调试接口
                frResult.setPassed("T");
            }
            // A pass ("T" in any case) runs the saved listener and returns. A pass with no saved
            // listener falls through to the failure toast below.
            if (!TextUtils.isEmpty(frResult.getPassed()) && frResult.getPassed().equalsIgnoreCase("T")) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                    return;
                }
            }
            String msg = frResult.getIllegalMsg();
            Intent intent = new Intent("ACTION_PERM_REQUEST_CANCELED");
            // "O" tags the cancel broadcast with KEY_FR_ILLEGAL_ACTION "2"; init errors use "1".
            // Other values that are not a pass send the broadcast without the extra. An empty
            // server message falls back to a generic failure text.
            if ("O".equalsIgnoreCase(frResult.getPassed())) {
                intent.putExtra("KEY_FR_ILLEGAL_ACTION", "2");
                if(TextUtils.isEmpty(msg)){
                    msg = "人脸识别失败，请稍后重试...";
                }
            }else if(TextUtils.isEmpty(msg)){
                msg = "人脸识别失败，请稍后重试...";
            }
            ToastUtils.showToast(appContext, msg, Toast.LENGTH_LONG);
            appContext.sendBroadcast(intent);
        }
    }

    /**
     * Only the two face requests react to failure: each toasts the server message, or a default,
     * and broadcasts ACTION_PERM_REQUEST_CANCELED; other failures are ignored. The result content
     * is cast to String, so it has to be a String or null.
     */
    @Override
    public void onResponseFailed(long id, RequestModel request, AccessResult result) {
        String msg = (String) result.getContent();
        if (request instanceof FaceRecognitionInitReqModel) {
            if(TextUtils.isEmpty(msg)){
                msg = "人脸识别初始化错误，请稍后重试...";
            }
            ToastUtils.showToast(appContext, msg, Toast.LENGTH_LONG);
            appContext.sendBroadcast(new Intent("ACTION_PERM_REQUEST_CANCELED"));
        } else if (request instanceof FaceRecognitionResultReqModel) {
            if(TextUtils.isEmpty(msg)){
                msg = "人脸识别失败，请稍后重试...";
            }
            ToastUtils.showToast(appContext, msg, Toast.LENGTH_LONG);
            appContext.sendBroadcast(new Intent("ACTION_PERM_REQUEST_CANCELED"));
        }
    }

    /**
     * Entry point for face recognition. If the agreement was accepted earlier (stored flag) or
     * agreementInfo is empty, init starts at once. Otherwise a non-cancelable agreement popup
     * opens: agree stores the flag and starts init, refuse only closes the popup and broadcasts
     * nothing.
     */
    public void startFaceCheck(final Activity topActivity, String agreementInfo, final String eventType, final String eventId, final String goodsId,
                               FaceVerifyCallback callback) {

        faceVerifyListener = callback;
        if (SharedSettings.isFaceRecognitionInit(appContext) || TextUtils.isEmpty(agreementInfo)) {
            startFaceInit(eventType, eventId, goodsId);
        } else {
            // A popup that is still showing is reused, but its listener keeps the event type, id
            // and goods id from the call that built it; the verify callback, however, is the
            // latest one.
            if (noticePopup == null || !noticePopup.isShowing()) {
                noticePopup = new NoticePopup(topActivity);
                noticePopup.setCancelable(false);
                noticePopup.setRestoreAlpha(false);
                noticePopup.setMessage(agreementInfo);
                noticePopup.getMessageView().setMaxLines(10);
                noticePopup.setButtonTexts("拒绝", "同意");
                noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
                    @Override
                    public void onNoticeBtnClick(int which, boolean onCancelBtnClick) {
                        if (!onCancelBtnClick) {
                            SharedSettings.setFaceRecognitionInit(appContext);
                            startFaceInit(eventType, eventId, goodsId);
                        } else {
                            noticePopup.closePopup();
                        }
                    }
                });
            }
            if (noticePopup != null && topActivity!=null) {
                noticePopup.showAtLocation(topActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Posts the SDK outcome for the stored certify id together with uuid, token and video
     * position, and keeps actionWhenPassed for onResponseSucceed. Ignored before init. With no
     * network it toasts and broadcasts the cancel action. isTest sets the debug flag, which makes
     * the reply count as a pass.
     */
    public void submitFaceResult(String uuid, String token, String videoPosition,
                                 SuccessListener actionWhenPassed, boolean isTest) {

        if (faceInitResult == null) return;
        if (!NetworkUtils.getNetworkType(appContext.getApplicationContext()).equals("unknown")) {
            resultCallback = actionWhenPassed;
            setLoadingSuppressed(false);
            FaceRecognitionResultReqModel faceRecognitionResultReqModel = new FaceRecognitionResultReqModel();
            faceRecognitionResultReqModel.setCertifyId(faceInitResult.getCertifyId());
            faceRecognitionResultReqModel.setUuid(uuid);
            faceRecognitionResultReqModel.setToken(token);
            faceRecognitionResultReqModel.setVideoPosition(videoPosition);
            if (isTest) {//模拟验证通过
                faceRecognitionResultReqModel.setDebug(true);
            }
            RequestParams requestParams = new RequestParams();
            // Custom timeout values are set for this request only.
            requestParams.setTimeoutValues(new int[]{-1, 25000});
            RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + appContext.getString(R.string.url_face_recognition_result),
                    faceRecognitionResultReqModel, requestParams);
            ResponseHolder responseHolder = ResponseHolder.create(FaceRecognitionResultRespModel.class, null);
            RequestApplication.sendRequest(instance, requestEntry, responseHolder);
        } else {
            ToastUtils.showToast(appContext, appContext.getString(R.string.msg_no_network) + "，导致人脸识别失败，请稍后重试...", Toast.LENGTH_LONG);
            appContext.sendBroadcast(new Intent("ACTION_PERM_REQUEST_CANCELED"));
        }
    }

    //必修课弹窗
    public void showRequiredCourseDialog(RequireCourseRespModel data) {
        // Shows the required-course dialog for data's item in the centre of the screen. The other
        // button opens ChoiceFragmentAty for that course, and any dismissal clears needUnpayPop
        // and broadcasts show_adv_pop. data and its item must be non-null; showRequiredCoursePop
        // checks both before calling.
        final Activity activity = TopActivityHolder.getInstance().getActivity();
        if (activity == null) return;
        final NoticePopup noticePopup = new NoticePopup(activity, null, R.layout.layout_universal_array_notice_popup);
        final PlayHistoryItemRespModel item = data.getItem();
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean on_other_btn_click) {
                if (on_other_btn_click) {
                    Intent intent = new Intent(activity, ChoiceFragmentAty.class);
                    String type = item.getParents();
                    String itemType = item.getItemType();
                    String itemId = item.getItemId();
                    // The offline-failure flag is checked with the raw parents and item id, before
                    // any rewriting below.
                    if (OfflineVideoCache.isModelFailed(type, itemId)) {
                        intent.putExtra(activity.getString(R.string.IntentExtraFlag), true);
                    }
                    intent.putExtra(activity.getString(R.string.IntentExtraType), type);
                    intent.putExtra(activity.getString(R.string.IntentExtraItemID), itemId);
                    // When parents is not type 6, ChoiceTypeUtil splits parents and item id into a
                    // new pair, and itemType becomes the parents' type flag. The IntentExtraType
                    // and IntentExtraItemID extras already added keep the raw values.
                    if (!ChoiceTypeUtil.isType6(type)) {
                        String[] parts = ChoiceTypeUtil.splitExtraType(type, ChoiceTypeUtil.getTypeFlag(type), itemId);
                        type = parts[0];
                        itemId = parts[1];
                        itemType = ChoiceTypeUtil.getTypeFlag(item.getParents());
                    }
                    intent.putExtra(activity.getString(R.string.IntentExtraParents), type);
                    intent.putExtra(activity.getString(R.string.IntentExtraCourseItemId), itemId);
                    intent.putExtra(activity.getString(R.string.IntentExtraItemType), itemType);
                    intent.putExtra(activity.getString(R.string.courseNameType), "3_1");
                    intent.putExtra(activity.getString(R.string.ChoiceTitle), item.getTitle());
                    intent.putExtra(activity.getString(R.string.ChoiceBigImg), item.getBigImgUrl());
                    // Special parent types send the detail URL under the homework URL key; all
                    // others send the homework URL.
                    if (ChoiceTypeUtil.isSpecialType(item.getParents())) {
                        intent.putExtra(activity.getString(R.string.IntentExtraHomeWorkUrl), item.getDetailUrl());
                    } else {
                        intent.putExtra(activity.getString(R.string.IntentExtraHomeWorkUrl), item.getHomeworkUrl());
                    }
                    if (item.getSerialTag() != null && item.getSerialTag().length() > 0) {
                        intent.putExtra(activity.getString(R.string.IntentExtraSerialTag), item.getSerialTag());
                    }
                    intent.putExtra(activity.getString(R.string.IntentExtraPdfUrl), item.getPdfUrl());
                    intent.putExtra(activity.getString(R.string.IntentExtraShareUrl), item.getShareUrl());
                    intent.putExtra(activity.getString(R.string.IntentExtraRegion), item.getRegion());
                    intent.putExtra(activity.getString(R.string.IntentExtraIsRequired), item.getIsRequired());
                    intent.putExtra(activity.getString(R.string.IntentExtraDeleteKey), item.getDeleteKey());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        });
        noticePopup.setDismissListener(new NoticePopup.DismissListener() {
            @Override
            public void onDismissed(int btnIdx) {
                needUnpayPop = false;
                if(activity!=null){
                    activity.sendBroadcast(new Intent("show_adv_pop"));
                }
            }
        });
        noticePopup.setButtonTexts(activity.getString(R.string.check_detail), activity.getString(R.string.cancel));
        noticePopup.setMessage(data.getContent());
        noticePopup.setCancelable(true);
        noticePopup.setTouchOutsideBlocked(true);
        // Shown only while the activity is alive. An exception while showing is logged, not
        // thrown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                noticePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                LogUtils.error(AppActionManager.class.getSimpleName(), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Signs the user out locally, in order. It broadcasts a sign-in action with type 999 and the
     * current uids, blanks the stored profile and login flag, clears MainApplication.uids, the
     * download status list and the local cache tables, then broadcasts ACTION_LOGOUT. It then
     * stops downloads, reloads the video list for an empty uids, resets the message count,
     * broadcasts login_out_action, clears imitate_login and logs out of the customer service SDK.
     * Does nothing before getInstance has run.
     */
    public void logout(final Context context) {
        if (context == null || instance == null) return;
        Intent intent = new Intent("signin_action_licai");
        intent.putExtra("type", "999");
        // uids must be read here, before the editor below blanks it.
        intent.putExtra("uids", SharedSettings.getStoredString(context, "uids"));
        context.sendBroadcast(intent);

        /* 清除本地存储信息 */
        PreferenceStore editor = PreferenceStore.open(context, "setShared", Context.MODE_PRIVATE);
        editor.putString("uids", "");
        editor.putString("nickName", "");
        editor.putString("photoUrl", "");
        editor.putBoolean("isLogin", false);
        editor.putString("studyPoint", "0");
        editor.apply();
        /* 清空用户id */
        MainApplication.uids = "";

        DownloadVideoManager.getInstance().statusInfos = null;
        LocalCacheDb localCacheDb = new ClearAllDbAccess();
        // Type 0 goes into the ClearAllDbAccess bundle; the outcome reaches the empty local-cache
        // callbacks.
        localCacheDb.getBundle().putInt("Type", 0);
        RequestApplication.sendLocalModifyCache(instance, localCacheDb);

        context.sendBroadcast(new Intent("ACTION_LOGOUT"));

        DownloadVideoManager.getInstance().stopAllDownloads();
        // Passes an empty uids to match the cleared user.
        DownloadVideoManager.loadVideosByUids(DownloadVideoManager.getInstance(), "");

        context.sendBroadcast(new Intent("action_get_ms_licai").putExtra("msgCount", "0"));/* 更新消息数量 */
        context.sendBroadcast(new Intent("login_out_action"));/* 退出登录状态 */
        SharedSettings.setBooleanValue(context, "imitate_login", Boolean.FALSE);

        Unicorn.logout();//退出七鱼
    }

    /**
     * Shares a link on the platform chosen by its Chinese label, or copies the link. parserUrl may
     * pack URL, title, image URL and content, and uids, nickname and isApp query parameters are
     * appended to the URL. extras[0], extras[1] and, when present, extras[2] feed the reports
     * after a completed share; with fewer than two extras only a success toast is shown. Nothing
     * happens without a top activity or with an empty parserUrl.
     */
    public void showShareDialog(String shareType, final String defaultTitle, final String defaultContent,
                                String parserUrl, final String... extras) {
        final Activity topActivity = TopActivityHolder.getInstance().getActivity();
        if (null == topActivity || TextUtils.isEmpty(parserUrl)) {
            return;
        }
        initShareSdk(topActivity);
        String platform = "";

        // shareType must be non-null, because a switch on a null String throws. An unlisted label
        // leaves platform empty, and "QQ" and "QQ好友" both map to QQ.
        switch (shareType) {//微信||朋友圈||QQ好友||QQ||微博||复制链接
            case "微信":
                platform = Wechat.NAME;
                break;
            case "微博":
                platform = SinaWeibo.NAME;
                break;
            case "QQ好友":
                platform = QQ.NAME;
                break;
            case "朋友圈":
                platform = WechatMoments.NAME;
                break;
            case "QQ":
                platform = QQ.NAME;
                break;
            case "复制链接":
                platform = "copy";
                break;
        }

        LogUtils.error("mylog", "url=============" + parserUrl);
        String url = parserUrl;
        String title = defaultTitle;
        String imageUrl = "";
        String content = defaultContent;

        // 链接格式：地址@_@_@标题@_@_@图片地址@_@_@内容
        if (parserUrl.contains("@_@_@")) {
            // A limit of -1 keeps trailing empty fields, so "u@_@_@t@_@_@@_@_@" still splits into
            // four parts. The packed form must carry all four fields, i.e. three separators. An
            // empty title field keeps defaultTitle.
            String[] urls = parserUrl.split("@_@_@", -1);
            url = urls[0];
            if (!CommonUtils.isEmptyString(urls[1])) {
                title = urls[1];
            }
            imageUrl = urls[2].trim();
            content = urls[3];
        }
        // The local image path is shared with the callbacks below, and each outcome deletes the
        // file.
        final String[] shareFilePath = new String[]{MainApplication.glideCachePath + "/share.png"};
        String upPath = "";
        try {
            // With no image URL the app icon path is used; otherwise the image is downloaded to
            // share.png. A download error is logged and leaves upPath empty.
            if (CommonUtils.isEmptyString(imageUrl)) {
                upPath = FileUtils.getIconPath(topActivity);
            } else {
                FileUtils.downloadImage(topActivity, imageUrl, shareFilePath[0]);
                upPath = shareFilePath[0];
            }
        } catch (Exception e) {
            LogUtils.error(topActivity.getClass().getSimpleName(), Log.getStackTraceString(e));
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        // An empty URL falls back to a fixed product page before the parameters are added.
        if (CommonUtils.isEmptyString(url)) {
            url = "http://www.share-site.example/dptInterface/showProductInfoH5.action?showType=4&itemId=10200&itemType=2&parents=6_1&region=DPT&structure=3_1";
        }

        String[] fields = new String[]{"uids", "uname", "isApp"};
        String[] values = new String[]{SharedSettings.getStoredString(topActivity, "uids"),
                SharedSettings.getStoredString(topActivity, "nickName"), ""};
        // The stored uids and nickName, plus an empty isApp, are appended as query parameters by
        // RecommendUiUtils.
        url = RecommendUiUtils.appendQueryParams(url, fields, values);

        oks.setTitleUrl(url);
        // The share text falls back to the title when content is empty.
        oks.setText(CommonUtils.isEmptyString(content) ? title : content);
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        } else {
            oks.setImagePath(upPath);//本地文件路径
        }
        oks.setUrl(url);
        oks.setSite(topActivity.getString(R.string.app_name));
        oks.setPlatform(platform);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setSiteUrl(url);
        // Copy puts the final URL, with its appended parameters, on the clipboard, toasts and
        // returns. The share UI is never shown and emptyValue is left alone.
        if (TextUtils.equals(platform, "copy")) {
            ClipboardManager clipboard = (ClipboardManager) topActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("Label", url);
            clipboard.setPrimaryClip(cd);
            ToastUtils.showToast(topActivity, "已复制", Toast.LENGTH_LONG);
            return;
        } else {
            // RecommendUiUtils.emptyValue takes extras[1] whenever two or more extras are given,
            // and becomes empty otherwise.
            if (extras != null && extras.length == 2) {
                RecommendUiUtils.emptyValue = extras[1];
            } else if (extras != null && extras.length > 2) {
                RecommendUiUtils.emptyValue = extras[1];
            } else {
                RecommendUiUtils.emptyValue = "";
            }
        }
        final String shareImageUrl = imageUrl;
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // WeChat platforms get share type 4 and the remote image set again. Whenever no
                // image URL was given, the app icon becomes the image path for every platform.
                if (platform.getName().contains("Wechat")) {
                    paramsToShare.setShareType(4);
                    if (!CommonUtils.isEmptyString(shareImageUrl)) {
                        paramsToShare.setImageUrl(shareImageUrl);
                    }
                }
                if (CommonUtils.isEmptyString(shareImageUrl)) {
                    paramsToShare.setImagePath(FileUtils.getIconPath(topActivity));
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.error("mylog", "分享成功");

                // The downloaded share image is removed after a successful share, as it also is on
                // error and on cancel.
                File shareFile = new File(shareFilePath[0]);
                if (shareFile.exists()) {
                    shareFile.delete();
                }

                String typeShare = "";
                // The platform name becomes a report code: QQ or QZone gives "2", WeChat "1",
                // Weibo "3", anything else an empty string.
                if (platform.getName().contains("QQ") || platform.getName().contains("QZone")) {
                    typeShare = "2";
                } else if (platform.getName().contains("Wechat")) {
                    typeShare = "1";
                } else if (platform.getName().contains("Weibo")) {
                    typeShare = "3";
                }
                // With exactly two extras, a topic share is reported with an empty third field
                // when extras[1] is "0", "1" or "2", and onShareSuccess receives extras[1]. With
                // more than two, extras[2] goes to both calls instead. For those three values the
                // top activity is cast to BaseFragmentAty, so it must be one.
                if (extras != null && extras.length == 2) {
                    if (TextUtils.equals(extras[1], "0") || TextUtils.equals(extras[1], "1") || TextUtils.equals(extras[1], "2")) {
                        PersonCenterRequests.shareTopicDetail((BaseFragmentAty) topActivity, topActivity, extras[0],
                                extras[1], "", typeShare);
                    }
                    RecommendUiUtils.onShareSuccess(topActivity, extras[0], extras[1]);
                } else if (extras != null && extras.length > 2) {
                    if (TextUtils.equals(extras[1], "0") || TextUtils.equals(extras[1], "1") || TextUtils.equals(extras[1], "2")) {
                        PersonCenterRequests.shareTopicDetail((BaseFragmentAty) topActivity, topActivity, extras[0],
                                extras[1], extras[2], typeShare);
                    }
                    RecommendUiUtils.onShareSuccess(topActivity, extras[0], extras[2]);
                } else {
                    ToastUtils.showToast(topActivity, "分享成功", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // An error only logs and removes the share image; no message is shown.
                LogUtils.error("mylog", "分享失败");
                File shareFile = new File(shareFilePath[0]);
                if (shareFile.exists()) {
                    shareFile.delete();
                }

            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancel only logs and removes the share image, the same as an error.
                LogUtils.error("mylog", "分享取消");
                File shareFile = new File(shareFilePath[0]);
                if (shareFile.exists()) {
                    shareFile.delete();
                }
            }
        });

        // 启动分享GUI
        oks.show(topActivity.getApplicationContext());
    }
}

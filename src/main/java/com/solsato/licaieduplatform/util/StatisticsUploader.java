/*
 * Uploads cached playback and network statistics in batches and submits topic posts, acting as the
 * request and local-cache callback for both. A statistics round runs loadCachedStatistics, then
 * the type-0 cache callback fills cachedStatistics and calls uploadStatistics. A successful
 * response then triggers deleteUploadedCache, and the type-2 callback drops the sent rows and
 * clears the static uploading flag, which blocks overlapping uploads. reportNetworkStatus probes
 * connectivity on a pool thread and hands the result to UploadHandler, which stores it through
 * saveStatistic. The outcome of a topic post is reported through broadcasts, toasts and a popup.
 */
package com.solsato.licaieduplatform.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.ProgressListener;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.VideoStatisticsAccess;
import com.solsato.licaieduplatform.ui.dialog.InfoDialog;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.VideoStatisticsErrorReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.VideoStatisticsItemReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.VideoStatisticsReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.VideoStatisticsItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.VideoStatisticsRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.CommitTopicReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.CommitTopicRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicEditDataRespModel;

import app.core.DateUtil;
import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;
import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.LitePal;

public class StatisticsUploader  implements RequestCallback {

    private Context context;
    /**
     * Static, so it spans every use of the class; it is set when a batch is sent and cleared on
     * upload failure, on a successful batch that needs no deletion, or after the uploaded rows are
     * deleted.
     */
    public static boolean uploading = false;
    private static StatisticsUploader instance = null;

    /**
     * The batch most recently sent; it is later passed for deletion and removed from
     * cachedStatistics.
     */
    private CopyOnWriteArrayList<VideoStatisticsRespModel> uploadedList;
    /**
     * Replaced as a whole by the list read from the database on each type-0 load.
     */
    public static List<VideoStatisticsRespModel> cachedStatistics = new CopyOnWriteArrayList<>();
    /**
     * Last percent that was broadcast, so each ten-percent step is sent once.
     */
    private int lastProgress = 0;
    /**
     * content, labelIds and pictures keep the last topic submitted so retryCommitTopic can resend
     * it.
     */
    private String content;
    private String labelIds;
    private List<String> pictures;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the uploader.
     */
    private UploadHandler handler = new UploadHandler();

    private StatisticsUploader(Context context) {
        this.context = context;
    }

    // 屏蔽用户
    private void showBannedDialog() {
        // A one-button popup: the first label is empty, and a click dismisses it only when isBoth
        // is false; it cannot be cancelled or closed by touching outside.
        final NoticePopup popup = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        popup.setMessage("您已被禁言，如有问题请联系客服");
        popup.setButtonTexts("", "知道了");
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isBoth) {
                if (!isBoth) {
                    popup.dismiss();
                }
            }
        });
        popup.setCancelable(false);
        popup.setTouchOutsideBlocked(true);
        popup.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void deleteUploadedCache() {
        LocalCacheDb videoStatisticsAccess = new VideoStatisticsAccess();
        // Type 2 marks a delete of the rows in uploadedList; onLocalModifyCacheSucceed reads the
        // same key to finish the round.
        videoStatisticsAccess.getBundle().putInt("Type", 2);
        videoStatisticsAccess.getBundle().putSerializable("key_list_items", uploadedList);
        RequestApplication.sendLocalModifyCache(this, videoStatisticsAccess);
    }

    public static StatisticsUploader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the shared instance does not hold on to the
            // caller's activity.
            instance = new StatisticsUploader(context.getApplicationContext());
        }
        return instance;
    }

    private String formatErrorCode(int code, long et) {
        if (code == 200) {
            long t = System.currentTimeMillis();
            // et is read just before the probe, so the gap is the probe's duration; e.g. a 200
            // reply taking 1500 ms gives "200(-)", one taking 300 ms gives "200", and a 404 gives
            // "404" whatever the time.
            if (t - et > 1000) {   //处理访问成功但有原因延迟的情况
                return code + "(-)";
            } else
                return String.valueOf(code);
        } else {
            return String.valueOf(code);
        }
    }

    // 将网络检测结果写入本地统计缓存
    public static void saveStatistic(String analysisUrl, String errorCode, String ipContains) {
        LocalCacheDb videoStatisticsAccess = new VideoStatisticsAccess();
        // Type 1 adds one row; onLocalModifyCacheSucceed handles only types 0 and 2, so this write
        // triggers no further step.
        videoStatisticsAccess.getBundle().putInt("Type", 1);
        VideoStatisticsRespModel videoStatisticsModel = new VideoStatisticsRespModel();
        videoStatisticsModel.setOperationType("1");
        videoStatisticsModel.setCallUrl(analysisUrl);
        videoStatisticsModel.setErrorCode(errorCode);
        videoStatisticsModel.setNetResult(ipContains);
        videoStatisticsModel.setTimestamp(DateUtil.formatDate(new Date(System.currentTimeMillis()), DateUtil.DATE_TIME_PATTERN));
        videoStatisticsAccess.getBundle().putSerializable("key_model", videoStatisticsModel);

        // The static instance receives the cache callback, so getInstance should have been called
        // before this.
        RequestApplication.sendLocalModifyCache(instance, videoStatisticsAccess);
    }

    public void commitTopic(String content, List<String> pictures, String labelIds) {
        // Empty content is ignored; the arguments are kept so retryCommitTopic can resend the same
        // post.
        if(TextUtils.isEmpty(content)) return;
        this.content = content;
        this.pictures = pictures;
        this.labelIds = labelIds;

        CommitTopicReqModel reqModel = new CommitTopicReqModel();
        reqModel.setContent(content);
        reqModel.setPictures(pictures);
        reqModel.labelIds = labelIds;
        RequestParams params = new RequestParams();
        params.setTimeoutValues(new int[]{-1, 25000});
        params.setCertConfig(new ProgressListener() {
            @Override
            public void onStart(long requestId, long total) {

            }

            @Override
            public void onProgress(long progress, long total) {
                // The percent is truncated; e.g. 350 of 1000 gives 35, which is skipped, while 400
                // of 1000 gives 40, which is broadcast once because lastProgress then equals 40.
                int progressInt = (int) ((progress * 1.0f / total * 1.0f) * 100);
                if (progressInt != lastProgress && progressInt % 10 == 0) {
                    LogUtils.debug("hmy", "进度 " + progressInt);
                    Intent intent = new Intent("licai_action_upload_progress");
                    intent.putExtra(context.getString(R.string.commit_topic_progress_key), progressInt);
                    context.sendBroadcast(intent);
                    lastProgress = progressInt;
                }
            }

            @Override
            public void onCancel(long requestId) {

            }
        });
        // The reply arrives in onResponseSucceed or onResponseFailed, both of which branch on
        // CommitTopicReqModel.
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.BFEC_LCClientAuction_API_CommitTopicV2), reqModel, params), ResponseHolder.create(CommitTopicRespModel.class, null));
    }

    /**
     * 批量上传统计信息
     */
    public void uploadStatistics(List<VideoStatisticsRespModel> videoStatisticsRespModels) {
        // Null, empty, or a round already in flight returns at once, so only one batch is
        // outstanding.
        if (videoStatisticsRespModels == null || videoStatisticsRespModels.isEmpty() || uploading) {
            return;
        }
        uploading = true;
        // The cast requires a CopyOnWriteArrayList; the same list is later passed as the rows to
        // delete.
        uploadedList = (CopyOnWriteArrayList) videoStatisticsRespModels;

        List<VideoStatisticsItemReqModel> items = new ArrayList<>();
        VideoStatisticsReqModel model = new VideoStatisticsReqModel();
        for (VideoStatisticsRespModel videoStatisticsRespModel : videoStatisticsRespModels) {
            List<VideoStatisticsErrorReqModel> errors = new ArrayList<>();
            VideoStatisticsItemReqModel video = new VideoStatisticsItemReqModel();

            video.setOperationType(videoStatisticsRespModel.getOperationType());
            video.setParents(videoStatisticsRespModel.getParents());
            video.setItemId(videoStatisticsRespModel.getItemId());
            video.setVideoUrl(videoStatisticsRespModel.getVideoUrl());
            video.setPlayCount(String.valueOf(videoStatisticsRespModel.getPlayCount()));
            video.setSuccessCount(String.valueOf(videoStatisticsRespModel.getSuccessCount()));
            video.setFailedCount(String.valueOf(videoStatisticsRespModel.getFailedCount()));
            video.setPlayInterruptCount(String.valueOf(videoStatisticsRespModel.getPlayInterruptCount()));
            video.setPlayDate(videoStatisticsRespModel.getPlayDate());

            video.setCallUrl(videoStatisticsRespModel.getCallUrl());
            video.setErrorCode(videoStatisticsRespModel.getErrorCode());
            video.setNetResult(videoStatisticsRespModel.getNetResult());
            video.setUids(videoStatisticsRespModel.getUids());
            video.setTimestamp(videoStatisticsRespModel.getTimestamp());
            video.setType(videoStatisticsRespModel.getType());
            video.setUname(videoStatisticsRespModel.getUname());

            // Each error entry is copied field by field; a row without a list still gets an empty
            // error list.
            if (videoStatisticsRespModel.getList() != null) {
                for (int i = 0; i < videoStatisticsRespModel.getList().size(); i++) {
                    VideoStatisticsErrorReqModel error = new VideoStatisticsErrorReqModel();
                    VideoStatisticsItemRespModel errorModel = videoStatisticsRespModel.getList().get(i);
                    error.setErrorCode(String.valueOf(errorModel.getErrorCode()));
                    error.setErrorDesc(errorModel.getErrorDesc());
                    error.setNetStatus(errorModel.getNetStatus());
                    error.setTimestamp(errorModel.getTimestamp());
                    error.setDeviceType(errorModel.getDeviceType());
                    error.setSystemVersion(errorModel.getSystemVersion());
                    errors.add(error);
                }
            }
            video.setList(errors);
            items.add(video);
        }
        model.setList(items);
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.BFEC_LCClientAuction_API_StatisticsList_2), model), ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    /**
     * 从数据库读取缓存的统计信息
     */
    public void loadCachedStatistics() {
        LocalCacheDb videoStatisticsAccess = new VideoStatisticsAccess();
        // Type 0 reads all cached rows; the callback stores them in cachedStatistics and starts
        // uploadStatistics.
        videoStatisticsAccess.getBundle().putInt("Type", 0);
        RequestApplication.sendLocalModifyCache(this, videoStatisticsAccess);
    }

    public void retryCommitTopic(){
        if(TextUtils.isEmpty(content)) return;
        commitTopic(content, pictures, labelIds);
    }

    // 在限定时间内解析域名，失败或超时返回空字符串
    public String resolveHost(final String host) {
        try {
            DnsResolver resolver = new DnsResolver(host);
            Thread thr = new Thread(resolver);
            thr.start();
            // Waits at most InfoDialog.TIMEOUT_MS; if the lookup thread is still running, the
            // address is read anyway, and a null address gives an empty string.
            thr.join(InfoDialog.TIMEOUT_MS);
            InetAddress addr = resolver.getAddress();
            if (addr != null) {
                return addr.getHostAddress();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("hmy", "testDNS运行异常");
            return "";
        }
    }

    @Override
    public void onPreExecute(long requestId, String url, RequestModel requestModel) {

    }

    @Override
    public void onPostExecute(long requestId, String code, RequestModel requestModel, boolean successful, boolean bFromCache) {
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        // A failed batch only clears the flag; the cached rows stay for the next load.
        if (requestModel instanceof VideoStatisticsReqModel) {
            uploading = false;
        } else if (requestModel instanceof CommitTopicReqModel) {
            // When the reply content is exactly "禁言", the user is muted: a banned broadcast is
            // sent and the popup is shown.
            if (accessResult.getContent() != null && TextUtils.equals(accessResult.getContent().toString(), "禁言")) {
                Intent intent = new Intent("licai_action_topic_banned");
                context.sendBroadcast(intent);
                showBannedDialog();
            } else {
                String errorDesc = "";
                if (accessResult.getContent() != null && accessResult.getContent() instanceof String && !TextUtils.isEmpty((String) accessResult.getContent())) {
                    String accessResultString = (String) accessResult.getContent();
                    // Only the first line of a string message is kept, and the read-write error
                    // text is swapped for a network message before it is toasted.
                    int index = accessResultString.indexOf("\n");
                    if (index != -1) accessResult.setContent(accessResultString.substring(0, index));
                    if (TextUtils.equals(accessResult.getContent().toString(), "数据读写异常"))
                        accessResult.setContent("网络不给力" + context.getString(R.string.con_msg));

                    errorDesc = (String) accessResult.getContent();
                    ToastUtils.showToast(context, errorDesc, Toast.LENGTH_SHORT);
                }
                // The failed broadcast is sent even when no message was toasted, with an empty
                // description.
                Intent intent = new Intent("licai_action_topic_failed");
                intent.putExtra(context.getString(R.string.failedDescKey), errorDesc);
                context.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean frombCache) {
        if (requestModel instanceof VideoStatisticsReqModel) {
            VideoStatisticsReqModel reqModel = (VideoStatisticsReqModel) requestModel;
            LogUtils.debug("hmy", "提交统计成功");
            // An empty batch, or one whose first row has operation type "2", ends the round here
            // without deleting; otherwise the sent rows are deleted and the flag is cleared in the
            // cache callback.
            if (reqModel.getList().isEmpty() || TextUtils.equals(reqModel.getList().get(0).getOperationType(), "2")) {
                uploading = false;
            } else {
                deleteUploadedCache();
            }
        } else if (requestModel instanceof CommitTopicReqModel) {
            CommitTopicRespModel respModel = (CommitTopicRespModel) responseModel;
            Intent intent = new Intent("licai_action_topic_succeed");
            if (respModel.item != null) {
                intent.putExtra(context.getString(R.string.topic_item_key), respModel.item);
            }
            intent.putExtra(context.getString(R.string.rewardMsgKey), respModel.getMsg());
            intent.putExtra(context.getString(R.string.topicIdKey), respModel.getTopicId());
            // Sent as an ordered broadcast, so receivers run one after another; every stored
            // TopicEditDataRespModel row is deleted afterward.
            context.sendOrderedBroadcast(intent, null);
            LitePal.deleteAll(TopicEditDataRespModel.class);
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCacheAccess, DBAccessResult dbAccessResult) {
        if (localCacheAccess instanceof VideoStatisticsAccess) {
            switch (localCacheAccess.getBundle().getInt("Type")) {
                case 0:
                    // The result is cast to CopyOnWriteArrayList, matching the cast in
                    // uploadStatistics.
                    cachedStatistics = (CopyOnWriteArrayList<VideoStatisticsRespModel>) dbAccessResult.getContent();
                    uploadStatistics(cachedStatistics);
                    break;
                case 2:
                    try {
                        // Removes the uploaded rows from memory by equals; any exception is logged
                        // so the flag is still cleared below.
                        cachedStatistics.removeAll(uploadedList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.debug("hmy", (String) dbAccessResult.getContent());
                    uploading = false;
                    break;
            }
        }
    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localCacheAccess, DBAccessResult dbAccessResult) {

    }

    public void reportNetworkStatus(final String url, final int multiTask) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long et ;
                long startTimeInterval = System.currentTimeMillis();
                // Three probes run on a pool thread: a fixed public site, a DNS lookup of baseUrl
                // ("1" if it resolves, else "0"), and the given url.
                String manualStatisticsBaseStatus = formatErrorCode(ChoiceTypeUtil.getUrlStatusCode("http://www.baidu.com/"),startTimeInterval);
                String manualStatisticsDnsStatus = "0";
                if (!resolveHost(MainApplication.baseUrl).equals("")) {
                    manualStatisticsDnsStatus = "1";
                }
                et = System.currentTimeMillis();
                String authServerStatus = formatErrorCode(ChoiceTypeUtil.getUrlStatusCode(url),et);
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = multiTask;
                // e.g. "u@_@_@200_1_404"; the handler splits on the separator and stores multiTask
                // as the error code.
                message.obj = url + "@_@_@" + manualStatisticsBaseStatus + "_" + manualStatisticsDnsStatus + "_" + authServerStatus;
                handler.sendMessage(message);
            }
        });
    }

    static class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // parts[0] becomes the call URL, multiTask the error code, and the three joined
                // status codes the network result.
                String[] parts = ((String) msg.obj).split("@_@_@");
                if (parts != null && parts.length >= 2) {
                    saveStatistic(parts[0], String.valueOf(msg.arg1), parts[1]);
                }
            }
        }
    }
}

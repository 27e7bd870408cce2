/*
 * Keeps one shared instance, bound to the application context, that sends profile-completion,
 * certification-sync, topic-like and message-read requests and receives every reply itself as the
 * RequestCallback, choosing a branch by the type of request model. completeInfo stores the entry
 * index and anchor view. setGoodName and setBatchId must be called before it so the batch order
 * and extras are attached. A successful completion reply stores completeInfoResponse, which
 * startCompleteInfoActivity reads. Results go out as broadcasts, toasts, a popup or local cache
 * updates.
 */
package com.solsato.licaieduplatform.common.sync;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.cache.model.MessageNewListDbAccess;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.UserInfoSaver;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CompleteInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageNewReadReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SyncCertificationReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CompleteInfoResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SyncCertificationBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PersonalDetailedInformationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailLikeReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailLikeRespModel;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.ArrayList;
import java.util.List;

public class UserInfoManager implements RequestCallback {
    // 实例
    private static UserInfoManager instance;
    /**
     * The stored context is always the application context, which is why launched activities need
     * the new-task flag.
     */
    private Context context;
    private DialogHelper loadingDialog = new DialogHelper();
    /**
     * Latest certification status list from a successful sync reply.
     */
    private List<StatusInfo> statusInfos;
    /**
     * goodName and batchId are set by their setters and reset to "" after the detail screen is
     * launched or the completion request fails; a non-empty goodName turns on batch handling.
     */
    private String goodName;
    private String batchId;
    /**
     * Entry index from the last completeInfo call, reused when the reply arrives.
     */
    private int completeInfoIndex;

    private UserInfoManager(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance; later calls ignore their context argument.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * View from the last completeInfo call, used as the popup's anchor when the confirm dialog is
     * shown.
     */
    private View anchorView;

    /**
     * 完善个人信息
     *
     * @param status        为DPT时请求完善信息接口，否则直接发送广播
     * @param completeIndex 完善信息入口序号
     */
    public void completeInfo(String btnText, final String itemId, String status, int completeIndex, final String collectWays, View anchorView) {
        // Both are stored before anything else because the reply handlers and the dialog read them
        // later.
        this.completeInfoIndex = completeIndex;
        this.anchorView = anchorView;

        // The match ignores case, so "dpt" also sends the request; a null or empty status takes
        // the broadcast path.
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("DPT")) {
            CompleteInfoReqModel reqModel = new CompleteInfoReqModel();
            reqModel.setItemId(itemId);
            // Batch order "1" is sent only while a goodName is pending.
            if (!TextUtils.isEmpty(goodName)) {
                reqModel.batchOrder = "1";
            }
            reqModel.setParents(btnText);
            reqModel.setCollectWays(collectWays);
            reqModel.setUids(SharedSettings.getStoredString(context, "uids"));
            // On this path anchorView must not be null, since its tag is read.
            Object tag = anchorView.getTag();
            if (tag != null && tag instanceof String) {// 锚点视图带有来源标记时随请求传递
                // The tag is cleared once read, so a later request from the same view does not
                // carry the TOPT flag again.
                if (String.valueOf(tag).equals("KEY_FROM_TOPT_SERVICE")) {
                    reqModel.setFromTOPTService(true);
                    anchorView.setTag(null);
                }
            }
            String completeInfoUrl = MainApplication.baseUrl + context.getString(R.string.complete_info_url);
            MainApplication.sendRequest(this, RequestEntry.create(completeInfoUrl, reqModel), ResponseHolder.create(CompleteInfoResponseModel.class, null));
        } else {
            Intent intent = new Intent("action_complete_info");
            // Only entry indexes 4 and 5 carry the item id; for example, index 2 broadcasts only
            // the index.
            if (completeIndex == 4 || completeIndex == 5) {
                intent.putExtra("complete_info_itemId", itemId);
            }
            intent.putExtra("complete_info_index", completeIndex);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Last successful completion reply; startCompleteInfoActivity dereferences it, so it must run
     * after one has arrived.
     */
    CompleteInfoResponseModel completeInfoResponse;

    /**
     * The optional flag is true only when its first element is true, and then the TOPT extra is
     * added.
     */
    public void startCompleteInfoActivity(String itemId, boolean... from) {
        Intent completeIntent = new Intent(context, PersonalDetailedInformationAty.class);
        completeIntent.putExtra("mustfill", completeInfoResponse.getMustfill());
        completeIntent.putExtra("noMustFills", completeInfoResponse.noMustFills);
        completeIntent.putExtra("complete_info_itemId", itemId);
        completeIntent.putExtra("completeInfo", 1);
        if (!TextUtils.isEmpty(goodName)) {
            completeIntent.putExtra("goodName", goodName);
            completeIntent.putExtra("batchId", batchId);
        }
        completeIntent.putExtra("emailTip", completeInfoResponse.emailTip);
        completeIntent.putExtra("complete_info_index", completeInfoIndex);
        if (from.length > 0 && from[0]) {
            completeIntent.putExtra("KEY_FROM_TOPT_SERVICE", true);
        }
        // Required because the activity is started from the application context, not from an
        // activity.
        completeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(completeIntent);
        // Cleared after launch so the next completeInfo call does not send batch order "1".
        goodName = "";
        batchId = "";
    }

    /**
     * 话题点赞或取消点赞请求
     */
    public void likeTopicDetail(String userId, String id, String like, String album,
                                String subject) {
        // The parameters are mapped as shown: userId becomes the topic id, id the comment id, like
        // the type, album the original user id and subject the real like count. A type of "0" is
        // later treated as a like, and any other value as a cancel.
        TopicDetailLikeReqModel mRequestModel = new TopicDetailLikeReqModel();
        mRequestModel.setCommentId(id);
        mRequestModel.setTopicId(userId);
        mRequestModel.setType(like);
        mRequestModel.setOriginalUserId(album);
        mRequestModel.setLikeCountReal(subject);
        String url = MainApplication.baseUrl + context.getString(R.string.topic_detail_like_url);
        MainApplication.sendRequest(this, RequestEntry.create(url, mRequestModel),
                ResponseHolder.create(TopicDetailLikeRespModel.class, null));
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void readMessage(String id) {
        MessageNewReadReqModel readReqModel = new MessageNewReadReqModel();
        readReqModel.setItemId(id);
        String url = MainApplication.baseUrl + context.getString(R.string.read_interface);
        // Unlike the other requests, this one goes through RequestApplication, and its reply is
        // handled in the MessageNewReadReqModel branch.
        RequestApplication.sendRequest(this, RequestEntry.create(url, readReqModel),
                ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    public void showConfirmDialog(final String itemId, final boolean... flags) {
        // The popup is tied to the current top activity and is centred on anchorView; only the
        // confirm button launches the detail screen, passing the flags on.
        final NoticePopup helper = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        helper.setButtonTexts("取消", "确认");
        helper.setMessage(Html.fromHtml(context.getString(R.string.account_suggest)));
        helper.setNoticeListener(new NoticePopup.NoticeListener() {

            @Override
            public void onNoticeBtnClick(int btnIndex, boolean isCancel) {
                if (!isCancel) {
                    helper.setRestoreAlpha(true);
                    startCompleteInfoActivity(itemId, flags);
                }
            }
        });
        helper.setCancelable(true);
        helper.setTouchOutsideBlocked(true);
        helper.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the stored uids; the reply fills statusInfos and broadcasts certification_info_Action.
     */
    public void syncCertification() {
        SyncCertificationReqModel reqModel = new SyncCertificationReqModel();
        reqModel.setUids(SharedSettings.getStoredString(context, "uids"));
        String url = MainApplication.baseUrl + context.getString(R.string.sync_certification_url);
        MainApplication.sendRequest(this, RequestEntry.create(url, reqModel), ResponseHolder.create(SyncCertificationBaseRespModel.class, null));
    }

    @Override
    public void onPreExecute(long taskId, String requestKey, RequestModel requestModel) {
    }

    @Override
    public void onPostExecute(long taskId, String requestKey, RequestModel requestModel, boolean isMainPage, boolean loadCacheSuccess) {

    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isMainPage) {

        // A completion reply first saves the returned login data, then ends in one of three ways:
        // it opens the detail screen directly, sends a broadcast or shows the confirm dialog.
        if (requestModel instanceof CompleteInfoReqModel) {
            completeInfoResponse = (CompleteInfoResponseModel) responseModel;

            LoginResModel loginResModel = completeInfoResponse.getInfo();
            if (loginResModel != null) {
                SharedSettings.saveLoginUser(loginResModel, context, ((CompleteInfoReqModel) requestModel).getUids());
                SharedSettings.setStringValue(context, "username", loginResModel.getNickName());
                if (loginResModel.getCertificate() != null) {
                    // The ID-card flag becomes "0" for an empty certificate number and "1"
                    // otherwise, and stays unchanged when there is no certificate.
                    if (TextUtils.isEmpty(loginResModel.getCertificate().getNum())) {
                        SharedSettings.setIdcardExist(context, "0");
                    } else {
                        SharedSettings.setIdcardExist(context, "1");
                    }
                }
                UserInfoSaver.saveLoginInfo(this, loginResModel);
            }
        /*
	     * 存在goodName且isCompleting为1时直接进入完善信息界面
		 */
            if (!TextUtils.isEmpty(goodName) && completeInfoResponse.getIsCompleting() == 1) {
                // In this case the confirm dialog is skipped; goodName and batchId are cleared
                // inside startCompleteInfoActivity.
                startCompleteInfoActivity(((CompleteInfoReqModel) requestModel).getItemId());
                return;
            }
            CompleteInfoReqModel crm = (CompleteInfoReqModel) requestModel;
            boolean isFromTOPTService = crm.isFromTOPTService();
            // isCompleting为0时广播通知界面，否则弹出确认框
            if (completeInfoResponse.getIsCompleting() == 0) {
                Intent intent = new Intent("action_complete_info");
                if (completeInfoIndex == 4 || completeInfoIndex == 5) {
                    intent.putExtra("complete_info_itemId", crm.getItemId());
                }
                intent.putExtra("complete_info_index", completeInfoIndex);
                if (isFromTOPTService) {
                    intent.putExtra("KEY_FROM_TOPT_SERVICE", true);
                }
                context.sendBroadcast(intent);
            } else {
                showConfirmDialog(crm.getItemId(), isFromTOPTService);
            }
        } else if (requestModel instanceof SyncCertificationReqModel) {//获取认证状态的广播
            SyncCertificationBaseRespModel baseRespModel = (SyncCertificationBaseRespModel) responseModel;
            statusInfos = baseRespModel.getStatusInfo();
            // The same list is shared with DownloadVideoManager, then cached locally with Type 4.
            DownloadVideoManager.getInstance().statusInfos = statusInfos;
            Intent intent = new Intent("certification_info_Action");
            context.sendBroadcast(intent);
            UserInfoCache cache = new UserInfoCache();
            cache.getBundle().putInt("Type", 4);
            cache.getBundle().putSerializable("ListItems", (ArrayList<StatusInfo>) statusInfos);
            RequestApplication.sendLocalModifyCache(this, cache);
        } else if (requestModel instanceof TopicDetailLikeReqModel) {
            TopicDetailLikeRespModel topicLikeRespModel = (TopicDetailLikeRespModel) responseModel;
            // A non-empty status other than "1" means the topic was deleted, so only the isDelete
            // broadcast is sent; an empty status is handled as a normal reply.
            if (!TextUtils.isEmpty(topicLikeRespModel.topicStatus) && !TextUtils.equals(topicLikeRespModel.topicStatus, "1")) {
                ToastUtils.showToast(context, "该话题已删除", Toast.LENGTH_SHORT);
                Intent intent = new Intent("like_operation_action");
                intent.putExtra("isDelete", "1");
                context.sendBroadcast(intent);
                return;
            }
            Intent intent = new Intent("like_operation_action");
            intent.putExtra("likeRequestModel", requestModel);
            intent.putExtra("likeRespModel", topicLikeRespModel);
            context.sendBroadcast(intent);
            if (TextUtils.equals(((TopicDetailLikeReqModel) requestModel).getType(), "0")) {
                ToastUtils.showToast(context, "点赞成功", Toast.LENGTH_SHORT);
            } else
                ToastUtils.showToast(context, "取消点赞成功", Toast.LENGTH_SHORT);
        } else if (requestModel instanceof MessageNewReadReqModel) {
            MessageNewReadReqModel model = (MessageNewReadReqModel) requestModel;
            // An item id of "-1" also refreshes the comment count; the cache entry is updated with
            // type 1 in every case.
            if (TextUtils.equals(model.getItemId(), "-1")) {
                context.sendBroadcast(new Intent("action_refresh_commentCount_licai"));
            }

            LocalCacheDb mLocalCacheDb = new MessageNewListDbAccess();
            mLocalCacheDb.getBundle().putInt("type", 1);
            mLocalCacheDb.getBundle().putString("key_item_id", model.getItemId());
            RequestApplication.sendLocalModifyCache(this, mLocalCacheDb);
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult result) {
        // On failure the item id is always sent, whatever the index, and the pending goodName and
        // batchId are dropped.
        if (requestModel instanceof CompleteInfoReqModel) {
            Intent intent = new Intent("action_complete_info");
            intent.putExtra("complete_info_index", completeInfoIndex);
            intent.putExtra("complete_info_itemId", ((CompleteInfoReqModel) requestModel).getItemId());
            context.sendBroadcast(intent);
            goodName = "";
            batchId = "";
        } else if (requestModel instanceof SyncCertificationReqModel) {
            Intent intent = new Intent("certification_info_Action");
            // Receivers tell a failed sync apart by the responseFailed extra "1".
            intent.putExtra("responseFailed", "1");
            context.sendBroadcast(intent);
        } else if (requestModel instanceof TopicDetailLikeReqModel) {
            // Failures of message-read requests fall through every branch and are not reported.
            ToastUtils.showToast(context, result.getContent().toString(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb cache, DBAccessResult result) {

    }

    @Override
    public void onLocalModifyCacheFailed(long taskId, LocalCacheDb cache, DBAccessResult result) {

    }

}

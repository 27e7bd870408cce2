/*
 * Shows one message notice or news item as a title, a relative time and a WebView body. When the
 * launching intent carries a title, the content comes from the intent; otherwise it is fetched
 * from the server. onCreate reads the extras, sets up the WebView's link handling and long-press
 * listener, and then picks intent content, a news-detail request (when a type extra is present) or
 * a notice-detail request; onResponseSucceed renders whichever response arrives. A long press on
 * an image downloads it on a worker thread and hands the bitmap to BitmapSaveTask, which decodes a
 * QR code from it and shows options for the result, so imageUrl and bitmap are shared by the click
 * handler, that thread and the task.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.h.a.e_2;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.NewsInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NewsDetailRespModel;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageNoticeDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageNoticeDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.bumptech.glide.Glide;

import app.core.net.NetworkUtils;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.lang.ref.WeakReference;

public class MessageNoticeDetatilAty extends BaseFragmentAty implements View.OnLongClickListener{
    @BindView(R.id.message_notice_title_txt)
    TextView noticeTitleTxt;
    @BindView(R.id.message_notice_time_txt)
    TextView noticeTimeTxt;
    @BindView(R.id.message_notice_content_webkit)
    WebView noticeContentWebView;
    /**
     * Holds the first notice-detail response that was rendered; while it is null, the next notice
     * response is always drawn.
     */
    private MessageNoticeDetailRespModel noticeDetail;
    /**
     * Intent extra used as the id in both the notice and the news request.
     */
    private String itemId;
    /**
     * Intent extra sent with the notice request and used to pick the screen title.
     */
    private String itemType;
    private String noticeTitle;
    private String noticeTime;
    private String noticeContent;
    /**
     * Intent extra; when it is non-empty and no title extra is given, the news request is sent
     * instead of the notice request.
     */
    private String type;
    /**
     * URL of the last long-pressed image; BitmapSaveTask reads it when it shows the QR options.
     */
    private String imageUrl;
    /**
     * Written by the download thread started in onLongClick; the bitmap is recycled by
     * BitmapSaveTask after decoding.
     */
    private Bitmap bitmap = null;
    @Override
    protected void initController() {

    }
    /**
     * Wraps the body in a div that breaks long words so the text fits the WebView width, then
     * passes it through NewsDetailsAty.formatHtmlContent; the charset is given inside the MIME
     * type string.
     */
    private void loadContent(String noticeContent){
        String htmlContent = "<div style=\"word-wrap:break-word;\">"+noticeContent;
        noticeContentWebView.loadData(NewsDetailsAty.formatHtmlContent(htmlContent),"text/html; charset=UTF-8", null);
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isFinish) {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.person_message_notice_detail_aty_layout;
    }
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel dataObj, boolean isSuccess) {
        super.onResponseSucceed(taskId, requestModel, dataObj, isSuccess);
        // Notice responses are matched by the request type, while news responses are recognised by
        // the class of the response object.
        if (requestModel instanceof MessageNoticeDetailReqModel) {
            // Renders when nothing has been shown yet or when isSuccess is false; a later
            // successful notice response leaves the first one on screen.
            if (noticeDetail == null || !isSuccess) {
                noticeDetail = (MessageNoticeDetailRespModel) dataObj;
                noticeTitleTxt.setText(noticeDetail.getTitle());
                noticeTimeTxt.setText(DateUtils.formatRelativeTime(noticeDetail.getTime()));
                loadContent(noticeDetail.getContent());
            }
        }else if(dataObj instanceof NewsDetailRespModel){
            NewsDetailRespModel response=(NewsDetailRespModel)dataObj;
            noticeTitleTxt.setText(response.getTitle());
            noticeTimeTxt.setText(DateUtils.formatRelativeTime(response.getTime()));
            noticeContentWebView.loadData(NewsDetailsAty.formatHtmlContent(response.getCourseDetails()),"text/html; charset=UTF-8", null);
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult errorResult) {
        super.onResponseFailed(taskId, requestModel, errorResult);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemId");
        type = intent.getStringExtra("type");
        itemType = intent.getStringExtra("itemType");
        // Items equal to CommonUtils.ITEM_TYPE_7 get one title string; every other value,
        // including a missing extra, gets the other.
        if (TextUtils.equals(itemType, CommonUtils.ITEM_TYPE_7)) {
            txtTitle.setText("通知详情");
        } else {
            txtTitle.setText("公告详情");
        }
        noticeTitle = intent.getStringExtra("title");
        noticeTime = intent.getStringExtra("time");
        noticeContent = intent.getStringExtra("content");
        noticeContentWebView.setOnLongClickListener(this);
        noticeContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The link is read from the hit-test result of the last touch rather than from the
                // request. The local type here shadows the activity's type field.
                WebView.HitTestResult result = view.getHitTestResult();
                if (null != result) {
                    int type = result.getType();
                    if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        String extra = result.getExtra();
                        // The in-app deep link sends two broadcasts and closes the screen; this
                        // branch has no return of its own and falls through to the default
                        // handling at the end.
                        if (extra.contains("licaijiaoyuwang://host/openApp")) {
                            sendBroadcast(new Intent("action_message_study"));
                            // 使用广播跳转到 指定Mudle
                            sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                            finish();
                        } else {
                            // These two matches hand the URL to whichever app handles ACTION_VIEW,
                            // such as a browser or a PDF viewer.
                            if (extra.contains("pan.baidu.com")) {
                                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(extra)));
                            } else if(extra.contains(".pdf")){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extra)));
                            } else{
                                // Any other link opens in the app's own web screen, tagged with
                                // this screen's floating title.
                                RecommendUiUtils.setPositionTag(view, getFloatTitle());
                                RecommendUiUtils.openWebView(MessageNoticeDetatilAty.this, extra, "", "1");
                            }
                            // Returning true stops the WebView from loading the link itself.
                            return true;
                        }
                    } else if (type == WebView.HitTestResult.EMAIL_TYPE) {
                        // Email links are consumed and nothing is opened.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Content from the intent needs no network; only without a title does the type extra
        // decide between the news request and the notice request.
        if (noticeTitle != null) {
             noticeTitleTxt.setText(noticeTitle);
             noticeTimeTxt.setText(DateUtils.formatRelativeTime(noticeTime));
             loadContent(noticeContent);
         } else if(!TextUtils.isEmpty(type)) {
            requestNewsDetail();
        }else{
            requestNoticeDetail();
        }
    }
    private void requestNewsDetail(){
        NewsInfoReqModel requestModel = new NewsInfoReqModel();
        requestModel.setZxId(itemId);
        // The response goes through LocalCacheDb and reaches onResponseSucceed, which recognises
        // it as a NewsDetailRespModel.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_for_newsDetail), requestModel),
                ResponseHolder.create(NewsDetailRespModel.class, new LocalCacheDb()));
    }

    private void saveBitmap(Bitmap bitmap) {
        new BitmapSaveTask(this, bitmap).execute();
    }

    /**
     * Static and holding the activity only weakly, so a pending decode does not keep a finished
     * activity in memory.
     */
    static class BitmapSaveTask extends AsyncTask<String, Integer, String> {
        private WeakReference<Activity> activityRef;
        private Bitmap bitmap;

        public BitmapSaveTask(Activity activity, Bitmap bmp) {
            activityRef = new WeakReference<Activity>(activity);
            bitmap = bmp;
        }

        @Override
        protected String doInBackground(String... params) {
            // The bitmap is recycled whether decoding succeeds or throws, so nothing may draw it
            // after this task runs.
            try {
                return ViewBitmapUtils.decodeQrCode(bitmap);
            } finally {
                bitmap.recycle();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null reference means the activity is gone, and the options are skipped.
            MessageNoticeDetatilAty messageNoticeDetatilAty = (MessageNoticeDetatilAty) activityRef.get();
            if (null != messageNoticeDetatilAty) {
                RecommendUiUtils.showQrCodeOptions(messageNoticeDetatilAty, s, messageNoticeDetatilAty.imageUrl);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        e_2.r();

        // The downloaded image's pixel memory is freed by its save task once decoding ends. The
        // field is nulled so nothing later touches a recycled bitmap.
        if (null != bitmap) {
            bitmap = null;
        }
    }
    private void requestNoticeDetail() {
        MessageNoticeDetailReqModel requestModel = new MessageNoticeDetailReqModel();
        requestModel.setItemId(itemId);
        requestModel.setItemType(itemType);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_for_messageNoticeDetail), requestModel),
                ResponseHolder.create(MessageNoticeDetailRespModel.class, new LocalCacheDb()));
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = noticeContentWebView.getHitTestResult();
        if (null == result)
            return false;

        int type = result.getType();
        // Only the three image hit types start a download; any other long press returns false
        // below.
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String currentNetworkType = NetworkUtils.getNetworkType(this);
            // With no network, a toast is shown and returning true consumes the long press.
            if (currentNetworkType.equals("unknown")) {
                ToastUtils.showToast(this, "当前没有网络连接", Toast.LENGTH_SHORT);
                return true;
            }

            imageUrl = result.getExtra();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Glide's submit().get() blocks, so the download runs on its own thread; the image
                // is fetched at up to 500 by 500 pixels, and any error is only logged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bitmap = Glide.with(MessageNoticeDetatilAty.this).asBitmap().load(imageUrl).submit(500, 500).get();
                            saveBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
        // Returning false lets the WebView still run its default long-press handling after the
        // download has been started.
        return false;
    }

}

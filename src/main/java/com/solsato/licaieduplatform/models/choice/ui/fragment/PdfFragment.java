/*
 * Shows a course module's handout PDF inside the host ChoiceFragmentAty, or offers to download it
 * when no usable local copy exists. In initViews the fragment looks up the cached download record:
 * a record with status 400 has its file checked against the stored digest and is then opened at
 * the page restored by loadLastPage. Other states show the download controls instead. Downloads
 * are queued through DownloadVideoManager by addDownloadTask. Two broadcast receivers are
 * registered in onCreate and removed in onDestroy, both under the same noPdfFlag: one writes
 * progress onto the button, the other opens the file when the matching courseId-moduleId download
 * finishes. Nearly all course data is read from fields of the host activity.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.net.NetworkUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.FileIntentUtil;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.respmodel.PdfRecordRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.c_2;
import com.github.barteksc.pdfviewer.listener.d_2;
import com.github.barteksc.pdfviewer.listener.e_2;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * An instance is handed three times to the PDF view's builder in showPdf, and also serves as the
 * listener for the non-Wi-Fi download popup through onNoticeBtnClick.
 */
public class PdfFragment extends BaseFragment implements d_2, e_2, c_2, AlertPopup.NoticeDialogListener{

    @BindView(R.id.pdfView)
    PDFView mPdfView;
    @BindView(R.id.pdfUpdateLayout)
    RelativeLayout mUpdateLayout;
    @BindView(R.id.pdf_download_lyt)
    LinearLayout mDownloadLyt;
    @BindView(R.id.pdf_title)
    TextView mPdfTitle;
    @BindView(R.id.pdf_size)
    TextView mPdfSize;
    @BindView(R.id.no_pdf_tv)
    TextView mNoPdfTv;
    @BindView(R.id.btn_video_detail_cache)
    Button mDownloadBtn;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.pdf_new_size)
    TextView mNewSize;
    @BindView(R.id.btn_video_detail_update)
    Button mUpdateBtn;

    private ChoiceFragmentAty choiceActivity;
    private CourseDetailsFragmentAtyController courseController;
    /**
     * True when the pdf_null_key argument is set. In that case no receivers are registered, only
     * the empty notice is shown, and onDestroy skips its cleanup.
     */
    private boolean noPdfFlag;
    private AlertPopup downloadNoticeDialog;

    /**
     * Acts only on media type "3" broadcasts whose identifier matches this page's course and
     * module, then opens the file. The empty digest it passes keeps the update banner hidden.
     */
    BroadcastReceiver downloadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(TextUtils.equals(intent.getStringExtra(getString(R.string.mediaType)), "3")) {
                String videoUniqueIdentification = intent.getStringExtra("videoUniqueIdentification");
                // The identifier must contain a '-' in the courseId-moduleId form built by
                // addDownloadTask, or index 1 below does not exist.
                String parents = videoUniqueIdentification.split("-")[0];
                String itemId = videoUniqueIdentification.split("-")[1];
                if(TextUtils.equals(parents, choiceActivity.courseId) && TextUtils.equals(itemId, choiceActivity.moduleId)){
                    //pdf下载完成
                    showPdf("");

                }
            }
        }
    };

    /**
     * Unlike the finished receiver, this one does not filter by media type. Any progress broadcast
     * for this course and module rewrites the button, so progress 42 shows "42%". That text also
     * makes later taps on the button do nothing, because onClick only acts on the free-download
     * label.
     */
    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String videoUniqueIdentification = intent.getStringExtra("videoUniqueIdentification");
            String parents = videoUniqueIdentification.split("-")[0];
            String itemId = videoUniqueIdentification.split("-")[1];
            if(TextUtils.equals(parents, choiceActivity.courseId) && TextUtils.equals(itemId, choiceActivity.moduleId)){
                int progress = intent.getIntExtra("progress", 0);
                mDownloadBtn.setText(progress + "%");
            }
        }
    };

    /**
     * Returns "" for a null, missing or non-file path. Otherwise it streams the file through the
     * MessageDigest in 1024-byte chunks and hex-encodes the result. Exceptions are printed and
     * swallowed, so the caller gets whatever hex was built, and the stream is closed in finally in
     * every case.
     */
    public static String computeFileMd5(File sourceFile) {
        String hash = "";
        if (sourceFile == null || !sourceFile.isFile()||!sourceFile.exists()) {
            return "";
        }
        byte[] buffer = new byte[1024];
        int len;
        FileInputStream in = null;
        try {
            // 创建摘要对象
            MessageDigest digest = MessageDigest.getInstance("");
            in = new FileInputStream(sourceFile);
            // 循环读取数据并更新摘要
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // 摘要结果
            byte[] result = digest.digest();
            // 转为十六进制字符串
            for (byte b : result) {
                // Masking with 0xFF maps a signed byte into 0..255: byte -1 becomes 255, giving
                // "ff". Byte 10 gives "a", which is padded below to "0a" so that each byte always
                // takes two characters.
                String shaKey = Integer.toHexString(b & 0xFF);
                if (shaKey.length() == 1) {
                    shaKey = "0" + shaKey;
                }
                hash += shaKey;
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hash;
    }



    private boolean isPdfUrl(String pdfUrl){
        return pdfUrl.trim().toLowerCase().startsWith("http") && pdfUrl.trim().toLowerCase().endsWith(".pdf");
    }

    /**
     * Page index the viewer opens at. It stays 0 unless loadLastPage finds a saved record, and T
     * overwrites it with each page reported.
     */
    public int lastPage = 0;
    private void loadLastPage() {
        if(TextUtils.isEmpty(choiceActivity.courseId) || TextUtils.isEmpty(choiceActivity.moduleId)){
            return;
        }
        // Saved positions are matched on course id (parents) and module id (itemid). If several
        // rows match, only the first is used.
        List<PdfRecordRespModel> all = LitePal.where("parents=? and itemid=?", choiceActivity.courseId, choiceActivity.moduleId).find(PdfRecordRespModel.class);
        if(all == null || all.isEmpty()){
            return;
        }
        lastPage = all.get(0).getLastPdfPage();
    }

    /**
     * Hides the download controls and opens the local file at lastPage, but only if the file
     * exists. The update banner appears only when the activity's expected digest
     * (pendingRequestIds) and localMd5 are both non-empty and differ: expected "ab" with local
     * "cd" shows it, while the "" passed by the download receiver always hides it.
     */
    private void showPdf(String localMd5) {
        mDownloadLyt.setVisibility(View.GONE);
        File file = CourseFileUtil.getCourseFile(choiceActivity, getFileKey(), "3");
        if(file != null && file.exists()) {
            mPdfView.setVisibility(View.VISIBLE);
            // 打开本地PDF并跳到上次阅读的页
            mPdfView.B(FileIntentUtil.getFileUri(getActivity(), file))
                    .f(lastPage)
                    .j(PdfFragment.this)
                    .g(true)
                    .i(PdfFragment.this)
                    .l(new DefaultScrollHandle(getActivity()))
                    .m(10)
                    .k(PdfFragment.this)
                    .h();
            if(!TextUtils.isEmpty(choiceActivity.pendingRequestIds) && !TextUtils.isEmpty(localMd5) && !TextUtils.equals(localMd5, choiceActivity.pendingRequestIds)){
                mUpdateLayout.setVisibility(View.VISIBLE);
                // channelCode supplies the size text. When it is empty, the label is left blank.
                mNewSize.setText(TextUtils.isEmpty(choiceActivity.channelCode) ? "" : "新文件大小：" + choiceActivity.channelCode);
            } else {
                mUpdateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the type code, parentId and moduleId with underscores: type code "T", parentId "7" and
     * moduleId "15" give "T_7_15". showPdf and initViews both locate the file through this same
     * key.
     */
    public String getFileKey(){
        return ChoiceTypeUtil.getTypeCode(choiceActivity.courseId) + "_" + choiceActivity.parentId + "_" + choiceActivity.moduleId;
    }

    /**
     * Queues one download for this module and does nothing when no host activity was captured. The
     * identifier courseId-moduleId set here is the form both receivers split on '-' to recognise
     * this page's broadcasts.
     */
    public void addDownloadTask(){
        if(choiceActivity == null){
            return;
        }
        ArrayList<DownloadVideoModel> downloadVideoModels = new ArrayList<>();
        DownloadVideoModel downloadVideoModel = new DownloadVideoModel();
        downloadVideoModel.setTitle(choiceActivity.extraA);
        // The same URL (extraC) is stored as both the video and the PDF URL. The expected digest
        // goes into pdfMd5, which initViews later compares with the saved file.
        downloadVideoModel.setVideoUrl(choiceActivity.extraC);
        downloadVideoModel.setParents(choiceActivity.courseId);
        downloadVideoModel.setItemId(choiceActivity.moduleId);
        downloadVideoModel.setItemType(choiceActivity.parentId);
        downloadVideoModel.setCourseTitle(choiceActivity.extraA);
        downloadVideoModel.setBelongsTitle("");
        downloadVideoModel.setCourseImageUrl(choiceActivity.extraB);
        // Goods name and id are filled only when the activity's controller is a
        // CourseDetailsFragmentAtyController.
        if(courseController != null) {
            downloadVideoModel.setGoodsName(courseController.goodsName);
            downloadVideoModel.setGoodsId(courseController.goodsId);
        }
        downloadVideoModel.setValidTime(choiceActivity.startTime);
        downloadVideoModel.setDetailUrlKey(choiceActivity.sectionId);
        downloadVideoModel.setPdfUrl(choiceActivity.extraC);
        downloadVideoModel.setPdfMd5(choiceActivity.pendingRequestIds);
        downloadVideoModel.setMediaType("3");
        downloadVideoModel.setDownloadStatus(100);
        downloadVideoModel.setRegion(choiceActivity.settingValue);
        downloadVideoModel.setShareUrl(choiceActivity.extraTag);
        downloadVideoModel.setVideoUniqueIdentification(choiceActivity.courseId + "-" + choiceActivity.moduleId);
        downloadVideoModel.setRelateProductType(ChoiceTypeUtil.getTypeName(choiceActivity.courseId));
        downloadVideoModels.add(downloadVideoModel);
        DownloadVideoManager.getInstance().startDownload(downloadVideoModels);
    }

    /**
     * Stores page in lastPage; pageCount is ignored.
     */
    @Override
    public void T(int page, int pageCount) {//记录当前显示的页
        lastPage = page;
    }
    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }


    @OnClick({R.id.btn_video_detail_cache, R.id.btn_video_detail_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_video_detail_cache:
                // Only the free-download label starts anything. While the button shows downloading
                // or a percentage, taps reach break and do nothing.
                if(TextUtils.equals(mDownloadBtn.getText().toString(), getString(R.string.freeDownload))) {
                    if (!isPdfUrl(choiceActivity.extraC)){
                        ToastUtils.showToast(choiceActivity, getString(R.string.wrongPdf), Toast.LENGTH_SHORT);
                        return;
                    }
                    // An "unknown" network blocks the download and "wifi" starts it at once. Any
                    // other type first asks the user through a popup, whose answer arrives in
                    // onNoticeBtnClick.
                    String netWorkType = NetworkUtils.getNetworkType(choiceActivity);
                    if(netWorkType.equals("unknown")){
                        ToastUtils.showToast(choiceActivity, getString(R.string.noNetcannotDownload), Toast.LENGTH_SHORT);
                        return;
                    }
                    if(netWorkType.equals("wifi")) {
                        addDownloadTask();
                        mDownloadBtn.setText(getString(R.string.downloading));
                    }else {
                        // The downloadVideo setting picks the popup message. It is switched on
                        // once the user confirms in onNoticeBtnClick.
                        boolean isAlert = SharedSettings.isFeatureEnabled(choiceActivity, "downloadVideo");
                        downloadNoticeDialog = new AlertPopup(choiceActivity);
                        downloadNoticeDialog.setTitle("");
                        downloadNoticeDialog.setMessage(isAlert ? choiceActivity.getString(R.string.alert_download_content) : choiceActivity.getString(R.string.download_no_wifi));
                        downloadNoticeDialog.setButtonTexts("", isAlert ? "" : "");
                        downloadNoticeDialog.setNoticeListener(this);
                        downloadNoticeDialog.showAtLocation(choiceActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }

                break;
            case R.id.btn_video_detail_update:
                // Update path: the existing download record for this course and module is deleted,
                // then the task is queued again with the activity's current URL and digest.
                mPdfView.S();
                DownloadVideoManager.getInstance().deleteDownloadVideo(choiceActivity.courseId, choiceActivity.moduleId, choiceActivity.extraC, choiceActivity.extraC);

                addDownloadTask();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every other method reads course data from choiceActivity, so it is captured first, in
        // onCreate.
        choiceActivity = (ChoiceFragmentAty) getActivity();
        if(choiceActivity instanceof ChoiceFragmentAty){
            if(choiceActivity.controller instanceof CourseDetailsFragmentAtyController){
                courseController = (CourseDetailsFragmentAtyController) choiceActivity.controller;
            }
        }
        // getArguments() must be non-null here. The flag decides whether the receivers are
        // registered and the last page is loaded.
        noPdfFlag = getArguments().getBoolean("pdf_null_key");
        if (!noPdfFlag) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("demo.service.downloaded");
            getActivity().registerReceiver(downloadedReceiver, intentFilter);
            IntentFilter progressIntentFilter = new IntentFilter();
            progressIntentFilter.addAction("demo.service.progress");
            getActivity().registerReceiver(progressReceiver, progressIntentFilter);
            // Loaded during creation so lastPage is already set when initViews may open the PDF.
            loadLastPage();
        }

    }

    @Override
    public void onDestroy() {
        // Guarded by the same flag as the registration in onCreate, so only receivers that were
        // registered get unregistered.
        if (!noPdfFlag) {
            getActivity().unregisterReceiver(downloadedReceiver);
            getActivity().unregisterReceiver(progressReceiver);
            mPdfView.S();
        }
        super.onDestroy();
    }

    @Override
    public void onNoticeBtnClick(int position, boolean negative) {
        // Only the positive button acts. It records that the user accepted downloading without
        // Wi-Fi, then checks the network again before queuing, since the connection may have
        // dropped while the popup was open.
        if (!negative) {
            boolean isAlert = SharedSettings.isFeatureEnabled(choiceActivity, "downloadVideo");
            if(!isAlert){
                SharedSettings.setBooleanValue(choiceActivity, "downloadVideo", Boolean.TRUE);
            }
            String netWorkType = NetworkUtils.getNetworkType(choiceActivity);
            if(netWorkType.equals("unknown")){
                ToastUtils.showToast(choiceActivity, getString(R.string.noNetcannotDownload), Toast.LENGTH_SHORT);
                return;
            }
            addDownloadTask();
            mDownloadBtn.setText(getString(R.string.downloading));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_items;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        // With no PDF, only the empty notice shows. Otherwise the title and size come from the
        // activity, and the cached download record decides what else appears.
        if(noPdfFlag){
            mNoPdfTv.setVisibility(View.VISIBLE);
            mDownloadLyt.setVisibility(View.GONE);
        }else {
            mPdfTitle.setText(choiceActivity.extraA + "");
            mPdfSize.setText(TextUtils.isEmpty(choiceActivity.channelCode) ? "" : choiceActivity.channelCode + "");
            // The cache key joins courseId and moduleId with no separator, so "12" and "5" give
            // "125".
            String itemUniqueIdentification = choiceActivity.courseId + "" + choiceActivity.moduleId;
            DownloadVideoModel videoModel = OfflineVideoCache.getByKey(itemUniqueIdentification);
            if(videoModel != null){
                // Status 400 leads to the digest check and display. Any other status shows the
                // downloading label, and with no record at all the button keeps its layout text.
                if(videoModel.getDownloadStatus() == 400){
                    String localMd5 = computeFileMd5(CourseFileUtil.getCourseFile(choiceActivity, getFileKey(), "3"));
                    //md5不同，提示重新下载
                    if(!TextUtils.isEmpty(videoModel.getPdfMd5()) && !TextUtils.equals(videoModel.getPdfMd5(), localMd5)){
                        // A stored digest that differs from the local one shows the damaged-file
                        // tip with the download controls, and hides the new-size label and the
                        // update button. An empty stored digest skips the check.
                        mTipTv.setText("讲义文件受损，请重新下载查看");
                        mNewSize.setVisibility(View.GONE);
                        mUpdateBtn.setVisibility(View.GONE);
                        mDownloadLyt.setVisibility(View.VISIBLE);
                    }else {
                        // localMd5 is passed on so showPdf can compare it with the activity's
                        // expected digest.
                        showPdf(localMd5);
                    }
                }else {
                    mDownloadBtn.setText(getString(R.string.downloading));
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows a short toast saying the file may be damaged, unless no activity was captured.
     */
    @Override
    public void z(int page, Throwable t) {
        if (choiceActivity != null){
            ToastUtils.showToast(choiceActivity, "讲义PDF打开失败，文件可能已损坏", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Left empty; the page argument is not used.
     */
    @Override
    public void Y(int page) {

    }
}

/*
 * Runs a camera screen that scans QR codes and barcodes, or reads a code from a gallery image, and
 * sends the decoded text to the server. onResume either opens the camera at once or waits for
 * surfaceCreated, and initCamera then opens the driver and builds the CaptureHandler. A decoded
 * string reaches handleDecodeResult, which posts a scan request, and onResponseSucceed dispatches
 * on the request model's class: scan type "21" chains a batch-info request, whose type then picks
 * a profile step, a notice popup or order filling. A single NoticePopup is shared by all results,
 * and its dismiss listener restarts preview decoding, which is how scanning resumes after each
 * message.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.QiciReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.ScanReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.QiciInfoRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.scan.camera.BeepManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.scan.camera.CameraManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.scan.decoding.CaptureHandler;
import com.solsato.licaieduplatform.models.recommend.ui.view.scan.decoding.InactivityTimer;
import com.solsato.licaieduplatform.models.recommend.ui.view.zxing.view.ViewfinderView;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Vector;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫描二维码，扫描条形码
 */
public class ScannerActivity extends BaseFragmentAty implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Created in initCamera only while null, and quit and nulled in onPause, so each resume gets a
     * new handler; every other use checks it for null first.
     */
    private CaptureHandler captureHandler;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
     * opening the camera directly and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private ImageView backButton;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView flashToggle;
    /**
     * Mirrors only the icon state; it flips on each tap just before toggleFlashlight is called.
     */
    private boolean flashOn;
    private ImageView albumButton;
    private static final Collection<ResultMetadataType> decodeFormats = EnumSet.of(ResultMetadataType.ISSUE_NUMBER,
            ResultMetadataType.SUGGESTED_PRICE, ResultMetadataType.ERROR_CORRECTION_LEVEL,
            ResultMetadataType.POSSIBLE_COUNTRY);
    /**
     * Neither this field nor characterSet is assigned in this class, so initCamera hands
     * CaptureHandler whatever they hold, null by default.
     */
    private Vector<BarcodeFormat> decodeResults;
    private Pattern urlPattern;
    private String characterSet;
    private String logTag="ScannerActivity";
    private TextView hintTextView;
    /**
     * Built once in initView and reused for every result message, so whatever a branch sets on it
     * is what the next show uses unless overwritten.
     */
    private NoticePopup noticeDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_scanner;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void finishNow(boolean result) {

    }


    /**
     * 获取二维码期次信息
     */
    private void requestQiciInfo(final String itemId, final String batchId){

        // Failures of this request are handled in onResponseFailed, where a failed batch request
        // simply restarts decoding.
        setHideRequestDialog(true);
        setShowErrorNoticeToast(false);
        QiciReqModel reqModel=new QiciReqModel();
        reqModel.batchId = batchId;
        reqModel.itemId = itemId;
        reqModel.reconfirm = "0";

        // The endpoint is the application's base web URL joined with a path kept as a string
        // resource.
        String requestUrl= MainApplication.webUrl +getString(R.string.api_qici_info);
        // onResponseSucceed tells this answer apart by its request model, QiciReqModel, and casts
        // the response to QiciInfoRespModel.
        sendRequest(RequestEntry.create(requestUrl, reqModel),
                ResponseHolder.create(QiciInfoRespModel.class, null));
    }


    /**
     * 请求扫一扫结果
     */
    private void requestScanResult(String content){

        setHideRequestDialog(true);
        setShowErrorNoticeToast(false);
        ScanReqModel reqModel=new ScanReqModel();
        // The whole decoded text is sent unchanged, whether it came from the camera or a gallery
        // image.
        reqModel.scanResults = content;

        String requestUrl= MainApplication.webUrl +getString(R.string.api_scan_result);
        sendRequest(RequestEntry.create(requestUrl, reqModel),
                ResponseHolder.create(RecommendListRespModel.class, null));

    }



    @Override
    public void onResponseSucceed(long requestId, RequestModel reqModel, ResponseModel respModel,
                                  boolean isHistory) {
        // Both requests share this callback, so the branch is chosen by the request model's class,
        // and the response is cast to the matching type.
        super.onResponseSucceed(requestId, reqModel, respModel, isHistory);

        if (reqModel instanceof ScanReqModel){

            RecommendListRespModel listRespModel=(RecommendListRespModel)respModel;
            // Type "21" does not open anything yet: its itemId and batchId feed a second request,
            // whose answer comes back through the QiciReqModel branch; any other type is opened by
            // openRecommendItem.
            if (TextUtils.equals(listRespModel.type, "21")){
                requestQiciInfo(listRespModel.itemId,listRespModel.batchId);
                return;
            }
            RecommendUiUtils.openRecommendItem(this,surfaceView,listRespModel);


        }else if (reqModel instanceof QiciReqModel){

            QiciInfoRespModel qiciResp=(QiciInfoRespModel)respModel;
            // The batch type picks one of five actions, "0" to "4"; any other value shows nothing
            // and leaves the screen as it is.
            if (TextUtils.equals(qiciResp.type,"0")){
                UserInfoManager userInfoManager=UserInfoManager.getInstance(ScannerActivity.this);
                userInfoManager.setGoodName(qiciResp.batchName);
                QiciReqModel req=(QiciReqModel)reqModel;
                // The batch id comes from the request model this response answers, while the name
                // comes from the response.
                userInfoManager.setBatchId(req.batchId);

                // The view passed is the decor view of whatever activity TopActivityHolder reports
                // as top, which need not be this one.
                userInfoManager.completeInfo(null,req.itemId,"DPT",4,"2",TopActivityHolder.getInstance().getActivity().getWindow().getDecorView());
            }else if (TextUtils.equals(qiciResp.type,"1")){
                // For type "1" the popup gets a close icon; only the right button acts,
                // broadcasting action_change_course_licai with module 3 and finishing this screen.
                noticeDialog.setMessage(qiciResp.message);
                noticeDialog.setButtonTexts("我知道了","课程学习");
                noticeDialog.showCloseIcon();
                noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                    @Override
                    public void onNoticeBtnClick(int buttonIndex, boolean leftBtn) {
                        if (!leftBtn){
                            sendBroadcast(new Intent("action_change_course_licai").putExtra("module",3));
                            finish();
                        }
                    }
                });
                noticeDialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
            }else if (TextUtils.equals(qiciResp.type,"2")){
                SpannableString tips = new SpannableString(qiciResp.message);
                // The range is read as inclusive start and end indices, with a negative start
                // meaning no digits. Example: range [5, 12] takes substring(5, 13), and replaceAll
                // strips non-digits, so "010-1234" becomes "0101234".
                final long[] numberRange= RecommendUiUtils.findDigitsRange(qiciResp.message);
                // The digits are taken from the message text, so leading zeros stay. With no digits
                // found it is "-1", which the check below relies on.
                final String phoneNum=numberRange[0] < 0 ? "-1"
                        : qiciResp.message.substring((int) numberRange[0], (int) numberRange[1] + 1).replaceAll("\\D", "");
                // Without digits the message is shown as plain text, with no link and no colour.
                if (!TextUtils.equals(phoneNum,"-1")){
                    ClickableSpan stuPhoneClick = new ClickableSpan() {
                        @Override
                        public void onClick(View arg0) {
                            RecommendUiUtils.showCallPhoneDialog(ScannerActivity.this,phoneNum);
                            noticeDialog.closePopup();
                        }
                    };

                    // setSpan treats end as exclusive, so one is added to the inclusive end index
                    // to cover the last digit.
                    int start = (int) numberRange[0] == -1 ? 0 : (int) numberRange[0];
                    int end = (int) numberRange[1] == -1 ? 0 : (int) numberRange[1] + 1;

                    // 给TextView显示的内容加上点击事件
                    tips.setSpan(stuPhoneClick, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tips.setSpan(new ForegroundColorSpan(Color.parseColor("#2C68FF")), start, end,
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan;
                // without it the number would be coloured but not clickable.
                noticeDialog.getMessageView().setText(tips);
                noticeDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
                // An empty left label leaves the popup with only the acknowledge button.
                noticeDialog.setButtonTexts("","我知道了");
                noticeDialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
            }else if (TextUtils.equals(qiciResp.type,"3")){
                // Type "3" shows no popup and goes straight to order filling with the returned
                // orderId and intentPath "1".
                FillOrderIntentReqModel fillOrderReq=new FillOrderIntentReqModel();
                fillOrderReq.orderId = qiciResp.orderId;
                fillOrderReq.intentPath = "1";
                RecommendUiUtils.startFillOrder(this,fillOrderReq,"1");
            }else if (TextUtils.equals(qiciResp.type,"4")){
                // Unlike type "1", no close icon is shown; the right button opens ShoppingOrderAty
                // at pageIndex 1 and finishes this screen.
                noticeDialog.setMessage(qiciResp.message);
                noticeDialog.setButtonTexts("我知道了","查看订单");
                noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                    @Override
                    public void onNoticeBtnClick(int buttonIndex, boolean leftBtn) {
                        if (!leftBtn){
                            Intent intent =new Intent(ScannerActivity.this,ShoppingOrderAty.class);
                            intent.putExtra("pageIndex",1);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                noticeDialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
            }
        }

    }

    @Override
    public void onResponseFailed(long requestId, RequestModel reqModel,
                                 AccessResult accessResult) {
        // A failed scan shows the invalid-code popup, whose dismissal restarts decoding; a failed
        // batch request shows nothing, so decoding is restarted here directly.
        super.onResponseFailed(requestId, reqModel, accessResult);
        if (reqModel instanceof ScanReqModel){
            noticeDialog.setTitle("二维码结果");
            noticeDialog.setMessage("无效二维码，无法打开");
            noticeDialog.setButtonTexts("","确定");
            noticeDialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
        }else if(reqModel instanceof QiciReqModel){
            if (captureHandler != null) {
                captureHandler.restartPreviewAndDecode();
            }
        }
    }




    public void refreshViewfinder() {
        // Delegates to the viewfinder found in onResume, so it must not run before the first
        // resume.
        viewfinderView.recycleResultBitmap();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Returns a new view on each call, not the one from the layout that onResume wires to
     * cameraManager.
     */
    public ViewfinderView createViewfinderView() {
        return new ViewfinderView(this,null);
    }


    /**
     * scaleFactor is not read here. The request goes out before the timer and beep, and any caller
     * with a non-null bitmap gets the beep, including the gallery path in onActivityResult.
     */
    public void handleDecodeResult(String result, Bitmap barcode, float scaleFactor) {


        requestScanResult(result);
        inactivityTimer.onActivity();
        Log.d(logTag, result);
        boolean fromCamera = barcode != null;

        if (fromCamera) {
            beepManager.playBeepSoundAndVibrate();
        }


    }


    private void initWindow() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // Portrait is locked, matching the positions initView computes from screen height and
        // width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        urlPattern = Pattern.compile("[a-zA-z]+://[^\\s]*");
    }

    private void initManagers() {
        // Starting false makes the first onResume register the surface callback instead of opening
        // the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // CameraManager is given the application, not the activity.
        cameraManager = new CameraManager(getApplication());
    }



    private void initView() {

        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        backButton = (ImageView) findViewById(R.id.goBack);
        backButton.setOnClickListener(this);

        flashToggle = (ImageView) findViewById(R.id.toggleFlash);
        flashToggle.setOnClickListener(this);

        albumButton = (ImageView) findViewById(R.id.photoAlbum);
        albumButton.setOnClickListener(this);

        DisplayMetrics metrics=getResources().getDisplayMetrics();
        txtTitle.setText("扫一扫");

        Drawable qrcodeDrawable = getResources().getDrawable(R.drawable.scan_qrcode_icon);
        // Top of the centred scan frame: for a 1920 px tall screen and a 600 px drawable it is
        // (1920 - 600) / 2 = 660.
        int scanBarY=(ScreenUtils.getScreenHeight(this)-qrcodeDrawable.getIntrinsicHeight())/2;

        // 75 dp above the bottom edge, 50 dp from the left; at density 3 this gives y = 1920 - 225
        // = 1695 and x = 150.
        flashToggle.setY(ScreenUtils.getScreenHeight(this)-(int)(75*metrics.density));
        flashToggle.setX((int)(50*metrics.density));


        hintTextView=(TextView) findViewById(R.id.scanHint);
        // 提示文字放在扫码框下方，间隔两个扫描线高度
        hintTextView.setY(scanBarY+qrcodeDrawable.getIntrinsicHeight()+ViewfinderView.scanBarHeight+ViewfinderView.scanBarHeight);


        albumButton.setY(ScreenUtils.getScreenHeight(this)-(int)(75*metrics.density));
        // The album button shares the flash button's height and sits 100 dp in from the right
        // edge.
        albumButton.setX(ScreenUtils.getScreenWidth(this)-(int)(100*metrics.density));

        noticeDialog=new NoticePopup(this);
        // Every dismissal restarts preview and decoding if a handler exists, so any popup, from a
        // response or the gallery, hands control back to the camera.
        noticeDialog.setDismissListener(new NoticePopup.DismissListener() {
            @Override
            public void onDismissed(int where) {
                if (captureHandler != null) {
                    captureHandler.restartPreviewAndDecode();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the picker returns no Uri, the temporary JPEG named by
        // ImagePickerGrid.photoFileName is used instead, so that name must still be set at this
        // point.
        Uri imageUri=data!=null?data.getData():null;
        if (imageUri==null){
            imageUri = Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/"
                    + ImagePickerGrid.photoFileName + ".JPEG"));
        }

        PhotoRespModel photoRespModel=new PhotoRespModel();

        // Code 2 is the gallery pick started in onClick; it stores the file name, clears the
        // shared static name and falls through into case 1 with no break, after the fallback Uri
        // has already been built.
        switch (requestCode){
            case 2:
                photoRespModel.setFileName(ImagePickerGrid.photoFileName);
                ImagePickerGrid.photoFileName=null;

            case 1:

                photoRespModel.setImagePath(ImagePicker.getFilePath(this, imageUri));//图片文件路径

                // The image is sampled down toward 256 by 256 before decoding; if no bitmap
                // results, the method returns silently with no popup and no restart of decoding.
                Bitmap srcBitmap=ViewBitmapUtils.decodeSampledBitmap(photoRespModel.getImagePath(),256,256);
                if(srcBitmap==null)return;
                String resultDecode=ViewBitmapUtils.decodeQrCode(srcBitmap);


                // A non-empty result takes the same path as a camera scan; an empty one beeps and
                // shows the invalid-code popup, whose dismissal resumes scanning.
                if (!TextUtils.isEmpty(resultDecode)){
                     handleDecodeResult(resultDecode,srcBitmap,0f);
                }else {
                    inactivityTimer.onActivity();
                    beepManager.playBeepSoundAndVibrate();
                    noticeDialog.setTitle("二维码结果");
                    noticeDialog.setMessage("无效二维码，无法打开");
                    noticeDialog.setButtonTexts("","确定");
                    noticeDialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.goBack:

                // The driver is closed here as well as in onPause, which finishing will still
                // trigger.
                finish();
                cameraManager.closeDriver();
                break;

            case R.id.toggleFlash:

                // The icon follows the new flashOn value, then the camera is toggled once per tap.
                if (flashOn){

                    //已打开闪光灯，则关闭
                    flashOn=false;
                    flashToggle.setImageResource(R.drawable.scan_flash_off);

                }else{

                    flashOn=true;
                    flashToggle.setImageResource(R.drawable.scan_flash_on);
                }
                cameraManager.toggleFlashlight();

                break;

            case R.id.photoAlbum:

                // Only storage access is checked before opening the picker; without it a rationale
                // for storage and camera is requested under code 124.
                if(EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    Intent intentFromAtarball = new Intent(Intent.ACTION_PICK,null);
                    intentFromAtarball.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromAtarball, 2);

                } else {
                    AppActionManager.showPermissionRationale(124, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
                }
                break;
        }
    }

    private void onCameraFailed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes and closes the camera on back press, then still passes the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            cameraManager.closeDriver();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Managers and views have to exist before onResume, which uses inactivityTimer,
        // cameraManager and surfaceView.
        initWindow();
        initManagers();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler is quit before the camera driver is closed, and nulling it lets the next
        // initCamera build a new one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        cameraManager.closeDriver();
        // The callback is removed only while no surface exists; with a live surface it stays
        // registered so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        inactivityTimer.onActivity();

        // The viewfinder is looked up and handed cameraManager again on each resume.
        viewfinderView=(ViewfinderView)findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        // The beep settings are reloaded on each resume.
        beepManager.updatePrefs();

        inactivityTimer.onResume();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Precondition: a holder is required; surfaceCreated can pass null, and this throw is the
        // result.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        // Stops a second open, for example when surfaceCreated arrives after the camera was
        // already opened.
        if (cameraManager.isOpen()) {
            Log.w(logTag,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is built only after openDriver returns normally; if it throws, the
            // handler stays null and every null-guarded restart is skipped.
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, decodeResults,
                        characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(logTag, ioe);
            onCameraFailed();
        } catch (RuntimeException e) {
            Log.w(logTag, "Unexpected error initializing camera", e);
            onCameraFailed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is shut down only here; onPause merely pauses it.
        inactivityTimer.shutdown();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here. initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(logTag,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag keeps a repeated surfaceCreated from running initCamera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the flag cleared, the next onResume waits for surfaceCreated before opening the
        // camera.
        hasSurface = false;
    }
}

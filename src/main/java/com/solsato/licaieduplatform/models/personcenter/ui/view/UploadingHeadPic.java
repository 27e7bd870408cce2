/*
 * An image view that uploads a picture and then displays it. upload checks connectivity and posts
 * the Uri to UploadHandler. The handler decodes the file, or temp.jpg in the temp dir when the Uri
 * is null, encodes it, and sends an UploadingPicReqModel carrying the stored uids and type, with
 * this view as the RequestCallback. On success the returned URL is stored under photoUrl or
 * certUrl, with a refresh broadcast for certificates. The URL is then loaded into this view with
 * Glide, the temp files are deleted, and the server message is shown. uploadType and glideOptions
 * are set by upload and read later by the handler and the success callback.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.UploadingPicReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.UploadingPicRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.loader.FileUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 功能描述: 简单的头像上传View， 使用了封装的Request框架上传。
 */
public class UploadingHeadPic extends AppCompatImageView implements RequestCallback {

    /**
     * The application context is used for toasts, settings and resources, including from the
     * static handler.
     */
    public Context appContext;
    /**
     * Created on the constructing thread, so upload messages run on that thread's looper.
     */
    private UploadHandler handler;
    /**
     * Read by the handler to set the request type, and by onResponseSucceed to pick the storage
     * key.
     */
    private int uploadType;
    private RequestOptions glideOptions;

    public UploadingHeadPic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    /**
     * The handler keeps only a weak reference to this view.
     */
    private void initContext(Context context) {
        appContext = context.getApplicationContext();
        handler = new UploadHandler(this);
    }

    /**
     * 头像上传相关工作
     *
     * @param options glide的设置
     * @param uri     上传文件
     * @param type    0：上传头像图标  1：上传证书图片
     */
    public void upload(final RequestOptions options, Uri uri, final int type) {
        this.glideOptions = options;
        // Both fields are updated even when the network check below stops the upload.
        uploadType = type;
        //无网络
        if (NetworkUtils.getNetworkType(getContext()).equals("unknown")) {
            // A network type of "unknown" counts as offline: a toast is shown and nothing is
            // posted.
            ToastUtils.showToast(appContext, appContext.getString(R.string.networknotwork), Toast.LENGTH_SHORT);
            return;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        // The handler ignores what and reads only obj; a null uri makes it fall back to the
        // temp.jpg path.
        msg.obj = uri;
        handler.sendMessage(msg);
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        // Only network-layer failures of upload requests produce a toast.
        if (accessResult instanceof NetAccessResult && requestModel instanceof UploadingPicReqModel) {
            ToastUtils.showToast(appContext, "更新失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isDbcache) {
        if (requestModel instanceof UploadingPicReqModel) {
            // The cast matches the UploadingPicRespModel class given to the ResponseHolder when
            // the request was sent.
            UploadingPicRespModel repModel = (UploadingPicRespModel) responseModel;
            String imgUrl = repModel.getImgUrl();
            //存储
            if (uploadType != 1) {
                // Every type other than 1 is stored as the avatar URL; type 1 stores certUrl and
                // broadcasts a refresh.
                SharedSettings.setStringValue(getContext(), "photoUrl", imgUrl);
            } else {
                SharedSettings.setStringValue(getContext(), "certUrl", imgUrl);
                appContext.sendBroadcast(new Intent("action_refresh_img"));
            }
            if (appContext != null) {
                //设置头像
                if (getContext() instanceof Activity && !((Activity) getContext()).isDestroyed()) {
                    // The load runs only while the hosting Activity is alive; if it fails, Glide
                    // retries with the URL resolved by RecommendUiUtils.resolveLocalImageUrl.
                    Glide.with(this).load(imgUrl).apply(glideOptions).error(Glide.with(appContext).load(RecommendUiUtils.resolveLocalImageUrl(appContext, imgUrl)).apply(glideOptions)).into(this);
                }
                //删除拍照或者剪切过程生成的临时文件
                FileUtils.deleteFileAsync(new File(ImageUtils.getTempDir(appContext).getPath() + "/temp.jpg"), false, null);
                // Both possible temp.jpg locations are deleted asynchronously, whichever one was
                // uploaded.
                FileUtils.deleteFileAsync(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/temp.jpg"), false, null);
                ToastUtils.showToast(appContext, repModel.getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Pre Task执行
     */
    @Override
    public void onPreExecute(long taskId, String urlHost, RequestModel requestModel) {

    }

    /**
     * Post Task执行
     */
    @Override
    public void onPostExecute(long taskId, String urlHost, RequestModel requestModel, boolean isSuccess, boolean isDbcache) {

    }

    /**
     * 数据库缓存失败
     */
    @Override
    public void onLocalModifyCacheFailed(long taskId, LocalCacheDb localCacheDb, DBAccessResult dbAccessResult) {

    }

    /**
     * 数据库缓存成功
     */
    @Override
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb localCacheDb, DBAccessResult dbAccessResult) {

    }

    /**
     * Turns a posted Uri into an upload request. All view state, such as the context and
     * uploadType, is read through the weak reference.
     */
    private static class UploadHandler extends Handler {
        //用来避免内存引用泄露
        private WeakReference<UploadingHeadPic> picRef;

        public UploadHandler(UploadingHeadPic com) {
            picRef = new WeakReference<UploadingHeadPic>(com);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String filePath;
            if (msg.obj != null) {
                filePath = ((Uri) msg.obj).getPath();
            } else {
                filePath = ImageUtils.getTempDir(picRef.get().appContext).getPath() + "/temp.jpg";
            }
            if (filePath == null) {
                return;
            }
            Log.e("upload", "filePath:---- " + filePath);

            // Declared outside the try so the finally block can recycle it after encoding or on
            // failure; it stays null when uids is empty.
            Bitmap bitmap = null;
            try {
                String uids = SharedSettings.getStoredString(picRef.get().appContext, "uids");
                // Without stored uids nothing is sent.
                if (!"".equals(uids)) {
                    UploadingPicReqModel reqModel = new UploadingPicReqModel();
                    reqModel.setUids(uids);
                    //图片解码
                    bitmap = CommonUtils.decodeBitmapFile(filePath, null);
                    //图片编码
                    String imgData = ImageUtils.encodeScaledBitmap(bitmap, 1, 100);
                    // Only 0 and 1 are copied; any other type leaves the request's type unset.
                    switch (picRef.get().uploadType) {
                        case 0:
                            reqModel.setType(0);
                            break;
                        case 1:
                            reqModel.setType(1);
                            break;
                    }
                    reqModel.setImgData(imgData);

                    RequestEntry imageUpload = RequestEntry.create(MainApplication.baseUrl + picRef.get().appContext.getString(R.string.addr_uploading_pic), reqModel);
                    ResponseHolder holder = ResponseHolder.create(UploadingPicRespModel.class, null);
                    // Passing the view as the callback routes the results to the onResponse
                    // methods above.
                    MainApplication.sendRequest(picRef.get(), imageUpload, holder);
                }
            } catch (Exception e) {
                // Any exception is only logged, with no toast.
                LogUtils.error(getClass().getSimpleName(), Log.getStackTraceString(e));
            } finally {
                //释放图片内存
                CommonUtils.recycleBitmap(bitmap);
            }
        }
    }

}

/*
 * Downloads an image by URL with Glide on an IO thread, writes it as a PNG under a Pictures
 * folder, asks the media scanner to index it and reports the outcome with toasts on the top
 * activity. One instance holding the application context is shared. showSaveDialog shows a
 * NoticePopup whose callback starts saveImage. saveImage hands the loaded bitmap to
 * saveBitmapToAlbum on the main thread, and both methods signal results through handler message
 * codes.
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
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * 图片保存
 */
public class ImageSaver {

    private Context context;
    private static ImageSaver instance;
    /**
     * Each what code selects a toast: 0 is posted after a write, and 1 when loading fails or
     * yields no bitmap. Toasts go to the activity TopActivityHolder reports, not to the stored
     * context.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast(TopActivityHolder.getInstance().getActivity(), "\u56fe\u7247\u5df2\u4fdd\u5b58\u81f3\u624b\u673a\u76f8\u518c", Toast.LENGTH_SHORT);
                    break;
                case 1:
                    ToastUtils.showToast(TopActivityHolder.getInstance().getActivity(), "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5...", Toast.LENGTH_SHORT);
                    break;
                case 2:
                    ToastUtils.showToast(TopActivityHolder.getInstance().getActivity(), "\u5f00\u59cb\u4fdd\u5b58\u56fe\u7247...", Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    private ImageSaver(Context context) {
        this.context = context;
    }

    /**
     * The first caller's application context is kept, and contexts passed on later calls are
     * ignored.
     */
    public static ImageSaver getInstance(Context context) {
        if (instance == null)
            instance = new ImageSaver(context.getApplicationContext());
        return instance;
    }

    private void saveBitmapToAlbum(Bitmap bitmap) {
        // The base is the external storage root when media is mounted, otherwise the
        // DIRECTORY_DCIM constant string. "/Pictures/" is appended in both cases.
        String appDir = (Environment.getExternalStorageState().equalsIgnoreCase(Environment
                .MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.DIRECTORY_DCIM)
                + "/Pictures/";
        File dir = new File(appDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current time in milliseconds. Any existing file with that name is deleted
        // first, so createNewFile starts from an empty file.
        File file = new File(appDir, System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            // A null bitmap still leaves an empty file, and the scan broadcast and success toast
            // still follow.
            if (bitmap != null) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so compress ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
            }

            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            handler.obtainMessage(0).sendToTarget();
        } catch (IOException e) {
            // An IOException only prints the stack trace; no failure toast is posted.
            e.printStackTrace();
        }

    }

    /**
     * The context must be an Activity, because its window's decor view anchors the popup.
     */
    public static void showSaveDialog(final Context context, final String imageUrl) {
        final NoticePopup clearPopup = new NoticePopup(context);
        clearPopup.setMessage("\u5fae\u4fe1\u4e8c\u7ef4\u7801\u4e0d\u652f\u6301\u8bc6\u522b\n\u8bf7\u4fdd\u5b58\u56fe\u7247\u5230\u5fae\u4fe1\u626b\u63cf");
        clearPopup.getMessageText().setGravity(Gravity.CENTER);
        clearPopup.setButtonTexts("\u53d6\u6d88", "\u4fdd\u5b58");
        clearPopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int position, boolean cancelable) {
                // Saving runs only when the callback reports cancelable false; the button position
                // is not checked.
                if (!cancelable) {
                    //保存图片
                    ImageSaver.getInstance(context).saveImage(imageUrl);
                }
            }
        });
        clearPopup.setTouchOutsideBlocked(true);
        clearPopup.setCancelable(true);
        clearPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Glide's submit().get() blocks, so the load runs on Schedulers.io(). The bitmap then reaches
     * saveBitmapToAlbum on the main thread, so the file write also runs there.
     */
    public void saveImage(String url) {
        Observable.just(url)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull String imageUrl) throws InterruptedException,
                            ExecutionException {
                        return Glide.with(context).asBitmap().load(imageUrl).submit().get();
                    }
                })
                .subscribeOn(Schedulers.io())//生产事件在io
                .observeOn(AndroidSchedulers.mainThread())//消费事件在UI线程
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        if (bitmap != null) {
                            //图片下载成功后保存到本地
                            saveBitmapToAlbum(bitmap);
                        } else {
                            // RxJava 2 turns a null map result into an error, so both this branch
                            // and the error consumer below end in failure code 1.
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                });
    }
}

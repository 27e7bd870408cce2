/*
 * Lists the device's external-storage images as PhotoRespModel entries, newest ID first, through
 * one shared instance. init must run first: it keeps the first Context and its ContentResolver,
 * and it empties photoList on every call. getPhotos empties that same list, has loadPhotos query
 * MediaStore and append one entry per row holding the image ID and file path, and returns the
 * list, so every caller holds one list that the next init or getPhotos call clears.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.core.crash.LogUtils;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoLoader {


    ContentResolver contentResolver;

    /**
     * Returned as-is by getPhotos, so a list a caller already holds is cleared and refilled by
     * later calls.
     */
    public List<PhotoRespModel> photoList = new ArrayList<PhotoRespModel>();

    Context context;
    /**
     * 返回实例
     */
    private static PhotoLoader instance;

    /**
     * 私有化构造函数
     */
    private PhotoLoader() {
    }

    /**
     * Created lazily on the first call; later calls return the same object together with its
     * stored context and list.
     */
    public static PhotoLoader getInstance() {
        if (null == instance) {
            instance = new PhotoLoader();
        }
        return instance;
    }


    /**
     * 加载图片
     */
    void loadPhotos() {
        //获取图片的ID bucket_id
        String[] projImage = {MediaStore.Images.Media._ID
                , MediaStore.Images.Media.BUCKET_ID
                , MediaStore.Images.Media.PICASA_ID
                , MediaStore.Images.Media.DATA
                , MediaStore.Images.Media.DISPLAY_NAME
                , MediaStore.Images.Media.TITLE
                , MediaStore.Images.Media.SIZE
                , MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        //全部图片
        Cursor c = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projImage,
                null,
                null,
                MediaStore.Images.Media._ID + " DESC");

        // An empty result makes moveToFirst false and leaves photoList empty; column indexes are
        // looked up once, before the row loop.
        if (c.moveToFirst()) {
            int photoIDIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int photoNameIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            LogUtils.error("lls----totalNum", c.getCount() + " ");
            do {
                String _id = c.getString(photoIDIndex);
                String name = c.getString(photoNameIndex);
                String path = c.getString(photoPathIndex);

                PhotoRespModel photoRespModel = new PhotoRespModel();
                photoRespModel.setImageId(_id);
                photoRespModel.setImagePath(path);

                photoList.add(photoRespModel);

            } while (c.moveToNext());
        }
        c.close();

    }

    /**
     * 返回图片
     */
    public List<PhotoRespModel> getPhotos(boolean forceReload) {
        // loadPhotos only appends, so clearing first keeps rows from an earlier load from
        // appearing twice.
        photoList.clear();
        loadPhotos();
        return photoList;
    }

    /**
     * 初始化一个context
     */
    public void init(Context context) {
        // Only the first Context is kept; later calls with another Context keep the original
        // resolver but still clear the list.
        if (this.context == null) {
            //更新context
            this.context = context;
            //更新ContentResolver
            this.contentResolver = context.getContentResolver();
        }

        photoList.clear();

    }


}

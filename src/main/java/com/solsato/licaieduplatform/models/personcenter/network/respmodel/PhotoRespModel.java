/*
 * Holds an image's id, path and file name as Strings, plus an in-memory Android Bitmap kept
 * alongside them.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import android.graphics.Bitmap;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PhotoRespModel extends ResponseModel {
    private String imageId;
    private String imagePath;
    private String fileName;
    /**
     * Marked transient, so Java serialization and any serializer that skips transient fields leave
     * it out; after such a round trip the bitmap reads as null and has to be set again through
     * setBitmap.
     */
    private transient Bitmap bitmap;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

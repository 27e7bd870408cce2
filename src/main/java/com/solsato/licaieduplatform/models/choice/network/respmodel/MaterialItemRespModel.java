/*
 * Describes one downloadable material: a download id, an MD5 string, a name, a size, a download
 * URL, an int id, a link to a CoachItemRespModel and two boolean flags. This class does not
 * validate any of the download strings. The two flags differ in access: isCheck is a public field
 * read and written directly, while isUnfold goes through isUnfold and setUnfold.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 类描述：资料下载条目
 */
public class MaterialItemRespModel extends ResponseModel {

    private String downLoadId;
    /**
     * The MD5 is stored as received, and no hashing or comparison happens in this class.
     */
    private String downLoadMd5;
    private String downLoadName;
    /**
     * 资料大小
     */
    private String downLoadSize;
    /**
     * 资料下载地址
     */
    private String downLoadUrl;
    private int id;
    private CoachItemRespModel itemRespModel;
    /**
     * Public with no accessor, so it changes only by direct assignment. It defaults to false.
     */
    public boolean isCheck;
    private boolean isUnfold;

    public String getDownLoadId() {
        return downLoadId;
    }

    public String getDownLoadMd5() {
        return downLoadMd5;
    }

    public String getDownLoadName() {
        return downLoadName;
    }

    public String getDownLoadSize() {
        return downLoadSize;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public int getId() {
        return id;
    }

    public CoachItemRespModel getItemRespModel() {
        return itemRespModel;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setDownLoadId(String downLoadId) {
        this.downLoadId = downLoadId;
    }

    public void setDownLoadMd5(String downLoadMd5) {
        this.downLoadMd5 = downLoadMd5;
    }

    public void setDownLoadName(String downLoadName) {
        this.downLoadName = downLoadName;
    }

    public void setDownLoadSize(String downLoadSize) {
        this.downLoadSize = downLoadSize;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemRespModel(CoachItemRespModel itemRespModel) {
        this.itemRespModel = itemRespModel;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }
}

/*
 * Records the playback state of an item: an attachment time, a last play time, a status and a user
 * id, all held as Strings.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class LiveVideoRecordReqModel extends BaseRequestModel {
    private String itemId;
    /**
     * Both time fields are text. This class applies no unit or format, so whatever string the
     * caller builds is exactly what the getter returns.
     */
    private String attachmentTime;
    private String lastPlayTime;
    private String status;
    /**
     * Unlike most models here, this class identifies the user with a userId field instead of uids.
     */
    private String userId;

    public String getItemId() {
        return itemId;
    }

    public String getAttachmentTime() {
        return attachmentTime;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setAttachmentTime(String attachmentTime) {
        this.attachmentTime = attachmentTime;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

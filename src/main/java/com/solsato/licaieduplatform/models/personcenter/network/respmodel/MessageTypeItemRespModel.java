/*
 * Describes one message entry of a given type through five String fields, itemId, title, time,
 * content and isRead, each behind a getter and setter with no checks.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MessageTypeItemRespModel extends ResponseModel {
    private String itemId;
    private String title;
    private String time;
    private String content;
    /**
     * isRead is text, not a boolean, so a read or unread test compares strings and must allow for
     * null when the value was never set.
     */
    private String isRead;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}

/*
 * Holds one push message's values: a count, a classify code, an image URL, an item id, a title, a
 * comment id and a topic id. All of them are Strings behind trivial accessors and are null until
 * set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PushMessageRespModel extends ResponseModel {
    /**
     * Text, not an int. Integer.parseInt throws NumberFormatException on null, empty or non-digit
     * input, so guard before using it as a number.
     */
    private String count;
    private String classify;
    private String imgUrl;
    private String itemId;
    private String title;
    /**
     * commentId and topicId are separate Strings, and nothing in this class relates either of them
     * to itemId or to classify.
     */
    private String commentId;
    private String topicId;

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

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

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}

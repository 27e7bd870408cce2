/*
 * One question, answer or comment entry, with its author, time, like, browse and comment counts,
 * tags and images. Sixteen fields are public and read directly. The other nine are private behind
 * plain getters and setters, so the two access styles live side by side.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class AnswerDetailItemRespModel extends ResponseModel {
    public String headImgUrl; //用户头像
    public String userTypeStr;
    public String authorTagUrl;
    public String issueTime;//发布问题的时间
    public String username;//用户昵称
    public String originalUserId;//原问题用户
    /**
     * isLike and the count fields below are strings, so any arithmetic on a count needs parsing
     * first.
     */
    public String isLike;
    public String likeCount;//点赞数量
    /**
     * likeCount and likeCountReal are separate fields; nothing here derives one from the other.
     */
    public String likeCountReal;//真实点赞数量
    public String topicId;
    public String commentId;
    public String browseCount;
    public String commentCount;
    /**
     * courseTags is a raw public array and is null until assigned.
     */
    public String[] courseTags;
    public String listType;
    public String comment;
    private String time;//时间(时间显示)
    private String reply;//问题回复或问题内容
    private String replyId;//问题ID
    private String author;//作者
    private String imgUrl;//头像
    private String courseName;//课程名字
    /**
     * getImgUrls returns the stored list itself, not a copy, so edits made through it change this
     * item.
     */
    private List<String> imgUrls; //图片列表
    private String commentState;//评论状态
    /**
     * id is a primitive int, so it reads 0 when it was never set.
     */
    private int id;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommentState() {
        return commentState;
    }

    public void setCommentState(String commentState) {
        this.commentState = commentState;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}

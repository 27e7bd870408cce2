/*
 * Response model for one tutor detail view. It carries header data (id, title, image, item id,
 * browse count, video name), a list of label strings, a list of video URLs and a list of
 * lecturers. Accessors are plain reads and writes of each field, so the list getters return the
 * stored reference itself. Object fields stay null and id stays 0 until set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * teacherList holds CourseLecturerItemRespModel entries, not the TestTutorItemRespModel type in this
 * package.
 */
public class TestTutorDetailsRespModel extends ResponseModel {
    
    /**
     * Primitive id, 0 when never set.
     */
    private int id;
    private String title;
    private String imgUrl;
    private String itemId;
    /**
     * Browse count as text; parse before comparing or incrementing.
     */
    private String browseNum;
    private String videoName;
    /**
     * Null until set; each entry is a separate label string.
     */
    private List<String> label;
    
    /**
     * Holds several URLs while videoName is a single String, and nothing in the class pairs names
     * with URLs.
     */
    private List<String> videoUrlList;
    private List<CourseLecturerItemRespModel> teacherList;

    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public List<String> getVideoUrlList() {
        return videoUrlList;
    }

    public void setVideoUrlList(List<String> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }

    public List<CourseLecturerItemRespModel> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<CourseLecturerItemRespModel> teacherList) {
        this.teacherList = teacherList;
    }
}

/*
 * Request for uploading a habit task, made of four string fields: parents, studyTime, taskId and
 * type. Each is set and read through plain accessors with no parsing or validation.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Description: 上传习惯任务网络请求类.
 */
public class UploadTaskReqModel extends BaseRequestModel {
    private String parents;
    /**
     * studyTime is kept as a string, so any number or time format passes through exactly as the
     * caller wrote it.
     */
    private String studyTime;
    private String taskId;
    private String type;

    public String getParents() {
        return parents;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

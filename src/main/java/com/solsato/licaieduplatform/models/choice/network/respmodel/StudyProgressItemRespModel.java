/*
 * Holds one progress entry as a completion time, a completion text, an id, an int progress and a
 * title, extending ResponseModel. The fields are declared in two groups, each followed by its
 * accessors; the order has no effect on behavior.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class StudyProgressItemRespModel extends ResponseModel {
    private String completeTime;//完成时间
    /**
     * Its meaning depends on the exact text, so comparisons must use equals on the String and
     * allow for null.
     */
    private String completeTxt;//考试成绩 0 为 开始考试 1：系统审核中' // 如果是 1 则知识点考试

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCompleteTxt() {
        return completeTxt;
    }

    public void setCompleteTxt(String completeTxt) {
        this.completeTxt = completeTxt;
    }

    private int id;
    /**
     * An int with no range check, so a setProgress call with 150 or -1 is stored unchanged.
     */
    private int progress;//学习进度
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

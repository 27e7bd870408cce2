/*
 * Holds one page of comments for a one-to-one detail view plus class, service and teacher
 * identifiers. Its list holds OneToOneDetailItemRespModel entries, each of which can point back
 * here through respModel. pageNum is a string flag whose value zero, per its declaration, means no
 * more comments, so testing for the last page means comparing this string, which may also be null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class OneToOneDetailRespModel extends ResponseModel {
    /**
     * 班级id
     **/
    private String classId;
    /**
     * 评论id
     **/
    private int id;
    /**
     * 评论
     **/
    private List<OneToOneDetailItemRespModel> list;
    /**
     * 是否更多评论标识零代表没有更多了
     **/
    private String pageNum;
    /**
     * 服务id
     **/
    private String serviceId;
    /**
     * 用户id
     **/
    private String tchId;
    /**
     * 角标
     **/
    private String tchIntro;
    private String tchparents;

    public String getClassId() {
        return classId;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so edits through it change this object and a never-set list
     * comes back null.
     */
    public List<OneToOneDetailItemRespModel> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTchId() {
        return tchId;
    }

    public String getTchIntro() {
        return tchIntro;
    }

    public String getTchparents() {
        return tchparents;
    }

    /**
     * Uids is declared at the end of the class, after the accessors; field order has no effect in
     * Java, and its name starts with a capital letter, unlike the other fields.
     */
    public String getUids() {
        return Uids;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<OneToOneDetailItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTchId(String tchId) {
        this.tchId = tchId;
    }

    public void setTchIntro(String tchIntro) {
        this.tchIntro = tchIntro;
    }

    public void setTchparents(String tchparents) {
        this.tchparents = tchparents;
    }

    /**
     * Assigns without this. because the parameter uids differs in case from the field Uids, so the
     * two names do not clash.
     */
    public void setUids(String uids) {
        Uids = uids;
    }

    private String Uids;
}

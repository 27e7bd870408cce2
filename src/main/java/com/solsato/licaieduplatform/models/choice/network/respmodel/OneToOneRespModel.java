/*
 * Holds one page of teacher entries for a one-to-one listing along with class, parent, service and
 * teacher identifiers. Its list holds OneToOneItemRespModel objects, each of which can refer back
 * here through respModel. pageNum is the more-entries flag kept as text, so end-of-list checks are
 * string comparisons that must also handle null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class OneToOneRespModel extends ResponseModel {
    /**
     * 班级id
     **/
    private String classId;
    /**
     * The only primitive field, so it reads 0 until set.
     */
    private int id;
    /**
     * 老师对象集合
     **/
    private List<OneToOneItemRespModel> list;
    /**
     * 是否更多评论标识，零代表没有更多了
     **/
    private String pageNum;
    /**
     * 父类id
     **/
    private String parents;
    /**
     * 服务id
     **/
    private String serviceId;
    /**
     * 老师id
     **/
    private String uids;

    public String getClassId() {
        return classId;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object.
     */
    public List<OneToOneItemRespModel> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getParents() {
        return parents;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * The field here is lower-case uids, unlike the Uids field of OneToOneDetailRespModel, though
     * the accessor names match in both classes.
     */
    public String getUids() {
        return uids;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<OneToOneItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}

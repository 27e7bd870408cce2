/*
 * Response model for a module list. It holds a list of TModuleListItem entries together with the
 * module's own header data: course count, icon, title, and id, item type, user id and parents.
 * Every field is plain storage behind a getter and setter, with no validation and no link kept
 * between the fields. Object fields start null and id starts at 0.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 文字内容模块列表
 */
//获取资源集合（电子模块详情）
public class TModuleListResqModel extends ResponseModel {

    /**
     * Null until setList is called; its setter and getter sit apart from the other accessors but
     * act the same way.
     */
    private List<TModuleListItem> list;

    /**
     * Kept as text and not derived from list, so courseCount and list.size() can disagree; code
     * should not assume one from the other.
     */
    private String courseCount;

    private String iconUrl;

    /**
     * Primitive int, so a missing id reads as 0.
     */
    private int id;

    private String itemId;

    private String itemType;

    private String userId;

    private String parents;

    private String title;

    public String getCourseCount() {
        return courseCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getUserId() {
        return userId;
    }

    public String getParents() {
        return parents;
    }

    public String getTitle() {
        return title;
    }

    public List<TModuleListItem> getList() {
        return list;
    }

    public void setList(List<TModuleListItem> list) {
        this.list = list;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

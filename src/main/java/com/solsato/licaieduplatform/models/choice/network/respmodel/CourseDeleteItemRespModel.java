/*
 * Holds the identifiers of a single deleted course comment and lets Android pass it between
 * components as a Parcelable. writeToParcel writes id, itemId, parents and deleteKey in that
 * order. The protected Parcel constructor reads them back in the same order, and CREATOR calls it
 * to rebuild the object.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：删除课程评论单项响应实体类
 */
public class CourseDeleteItemRespModel extends ResponseModel implements Parcelable {
    private int id;
    private String itemId;
    private String parents;
    private String deleteKey;

    public String getDeleteKey() {
        return deleteKey;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no specially flagged objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; adding, removing
        // or swapping a field on one side only would shift every later value.
        dest.writeInt(id);
        dest.writeString(itemId);
        dest.writeString(parents);
        dest.writeString(deleteKey);
    }

    /**
     * Lets the object be built without a parcel and then filled through the setters.
     */
    public CourseDeleteItemRespModel() {
    }

    public static final Creator<CourseDeleteItemRespModel> CREATOR = new Creator<CourseDeleteItemRespModel>() {
        @Override
        public CourseDeleteItemRespModel createFromParcel(Parcel source) {
            return new CourseDeleteItemRespModel(source);
        }

        @Override
        public CourseDeleteItemRespModel[] newArray(int size) {
            return new CourseDeleteItemRespModel[size];
        }
    };

    protected CourseDeleteItemRespModel(Parcel in) {
        this.id = in.readInt();
        this.itemId = in.readString();
        this.parents = in.readString();
        this.deleteKey = in.readString();
    }

}

/*
 * Backs an expandable list in which each group is a module and each child is one of that module's
 * downloadable videos. The check flags are kept on the model objects themselves, not in the
 * adapter. The toggle and set methods change those flags, getCheckedVideos reads them back, and
 * the view methods draw them only while editMode is true. Group rows show the title, the video
 * count and the summed size of all children, and child rows show a title and a formatted size.
 */
package com.solsato.licaieduplatform.download.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.ModuleRespModel;
import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的下载模块列表适配器
 */

public class ModuleExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * This is the caller's list, held by reference and never copied, so check changes made here
     * are visible to anyone else holding the same list.
     */
    ArrayList<ModuleRespModel> modules;
    Context context;
    /**
     * When true, group and child rows show their CheckBox bound to the model flag. When false the
     * CheckBox is hidden but the flags are kept.
     */
    public boolean editMode = false;
    public boolean selectAll = false;

    public ModuleExpandableAdapter(Context context, ArrayList<ModuleRespModel> sct) {
        this.modules = sct;
        this.context = context;
    }

    /**
     * Flips the group flag and forces every child to the new group state. For example, a group
     * with isCheck false and children [true, false] ends with isCheck true and children [true,
     * true]. Nothing happens on a null or empty list, and an out-of-range position throws from
     * ArrayList.get.
     */
    public void toggleGroupCheck(int groupPosition) {
        if (modules == null || modules.isEmpty()) return;
        ModuleRespModel courseModel = modules.get(groupPosition);
        boolean newState = !courseModel.isCheck;
        courseModel.isCheck = newState;
        for (DownloadVideoModel child : courseModel.videlModel) {
            child.setChecked(newState);
        }
    }

    /**
     * Sets only the group's own flag and leaves the children's flags as they are, unlike
     * toggleGroupCheck.
     */
    public void setGroupChecked(int groupPositin, boolean checked) {
        if (modules == null || modules.isEmpty()) return;
        ModuleRespModel courseModel = modules.get(groupPositin);
        if (checked) {
            courseModel.isCheck = true;
        } else {
            courseModel.isCheck = false;
        }
    }

    /**
     * 切换某个子项的选中状态
     *
     * @param groupPosition 子项所在的父级位置
     * @param childPosition 子项的位置
     */
    public void toggleVideoCheck(int groupPosition, int childPosition) {
        // Flips one child only and does not recompute the group's isCheck, so the group box can
        // disagree with its children until the caller calls setGroupChecked.
        if (modules == null || modules.isEmpty()) return;
        DownloadVideoModel child = modules.get(groupPosition).videlModel.get(childPosition);
        child.setChecked(!child.isChecked());
    }

    //获取选中的课件
    public ArrayList<DownloadVideoModel> getCheckedVideos() {
        // Walks groups and then children in list order, so the result keeps display order. Group
        // flags are ignored and only checked children are collected.
        ArrayList<DownloadVideoModel> list = new ArrayList<>();
        for (ModuleRespModel model : modules) {
            for (DownloadVideoModel video : model.videlModel) {
                if (video.isChecked()) {
                    list.add(video);
                }
            }
        }
        return list;
    }

    //全选
    public void setAllChecked(boolean ischeck) {
        // Sets each group flag and every child flag to the same value, so getCheckedVideos
        // afterwards returns all videos for true or none for false.
        for (ModuleRespModel model : modules) {
            model.isCheck = ischeck;
            for (DownloadVideoModel video : model.videlModel) {
                video.setChecked(ischeck);
            }
        }
    }

    /**
     * Returns null when the group is null or has no child list. Otherwise childPosition must lie
     * within the group's videos.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<DownloadVideoModel> children = null;
        ModuleRespModel group = (ModuleRespModel) getGroup(groupPosition);
        if (group != null) {
            children = group.videlModel;
        }
        return children != null ? children.get(childPosition) : null;
    }

    /**
     * Child and group IDs are simply their positions, and hasStableIds reports them as stable.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Reuses convertView when one is given. Text and the CheckBox are filled only when the child
     * exists, so a null child returns the view unchanged.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.download_listitem_child, parent, false);
        }
        DownloadVideoModel child = (DownloadVideoModel) getChild(groupPosition, childPosition);
        if (child != null) {
            TextView classTv = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_tittle);
            TextView sizeTv = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_size);
            CheckBox checkChb = ResourceUtils.findViewCached(convertView, R.id.cb_select);
            classTv.setText(child.getTitle());
            // Android's Formatter.formatFileSize turns the byte count into a localized,
            // human-readable size.
            String sizeText = Formatter.formatFileSize(context, child.getVideoSize());
            sizeTv.setText(sizeText);
            if (editMode) {
                checkChb.setVisibility(View.VISIBLE);
                checkChb.setChecked(child.isChecked());
            } else {
                checkChb.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * A group whose video list is null reports zero children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<DownloadVideoModel> children = ((ModuleRespModel) getGroup(groupPosition)).videlModel;
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modules != null ? modules.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return modules.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.download_listitem_category, null);
        }
        ModuleRespModel model = modules.get(groupPosition);
        if (model != null) {
            CheckBox cb_select = ResourceUtils.findViewCached(convertView, R.id.cb_select);
            if (editMode) {
                cb_select.setVisibility(View.VISIBLE);
                cb_select.setChecked(model.isCheck);
            } else {
                cb_select.setVisibility(View.GONE);
            }
            TextView classTv = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_tittle);
            TextView sizeTv = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_size);
            classTv.setText(model.title);
            // Sums every child's byte size in a long. For example, children of 1000 and 2500 bytes
            // give 3500, which is formatted and shown after the count as "2个视频 | " plus that size.
            long size = 0;
            for (DownloadVideoModel videomodel : model.videlModel) {
                size = size + videomodel.getVideoSize();
            }

            sizeTv.setText(model.videlModel.size() + "个视频 | " + Formatter.formatFileSize(context, size));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Lists uploaded files by display name with an icon beside each: a check image when the item is
 * selected, otherwise an icon chosen by the name's file extension.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.view.ResourceUtils;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ChoiceStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件适配器.<br>
 * 展示上传的文件名称
 */
public class FileListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only grows through addItems; nothing here removes entries.
     */
    private List<ChoiceStatusInfo> fileItems;

    public FileListAdapter(Context context) {
        this.context = context;
        this.fileItems = new ArrayList<>();
    }

    /**
     * Does not notify the list view; callers must call notifyDataSetChanged afterwards.
     */
    public void addItems(List<ChoiceStatusInfo> fileItems) {
        this.fileItems.addAll(fileItems);
    }

    @Override
    public int getCount() {
        return fileItems != null ? fileItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return fileItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fileupload_item, parent, false);
        }
        ChoiceStatusInfo item = fileItems.get(position);
        TextView tv_file_name = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_file_name);
        tv_file_name.setText(item.getDisplayName());
        ImageView iv_file_choice = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_file_choice);
        // Selection takes precedence over the extension icon.
        if (item.isSelected()) {
            iv_file_choice.setImageResource(R.drawable.iv_choice_selected);
        } else {
            // endsWith is case-sensitive, so a name like "A.PNG" gets the default icon, and a null
            // display name throws NullPointerException.
            if (item.getDisplayName().endsWith(".png")) {
                iv_file_choice.setImageResource(R.drawable.file_png_icon);
            } else if (item.getDisplayName().endsWith(".jpg")) {
                iv_file_choice.setImageResource(R.drawable.file_png_icon1);
            } else if (item.getDisplayName().endsWith(".mp4")) {
                iv_file_choice.setImageResource(R.drawable.file_png_icon2);
            } else if (item.getDisplayName().endsWith(".pdf")) {
                iv_file_choice.setImageResource(R.drawable.file_png_icon3);
            } else {
                iv_file_choice.setImageResource(R.drawable.file_png_icon5);
            }
        }
        return convertView;
    }
}

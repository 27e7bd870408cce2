/*
 * Shows one row per download module with its title, the number of its videos and their combined
 * size, plus a checkbox when isEditMode is set. Check state lives in each module's isCheck field.
 * toggleCheck, setAllChecked and getCheckedModules read and write that field, and the checkboxes
 * reflect it on the next redraw.
 */
package com.solsato.licaieduplatform.download.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.ModuleRespModel;

import java.util.ArrayList;

import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

public class ModuleAdapter extends BaseAdapter {
    ArrayList<ModuleRespModel> modules;
    Context context;
    //是否是编辑模式
    public boolean isEditMode = false;

    /**
     * 是否选择全部
     */
    public boolean selectAll = false;

    /**
     * The list is stored by reference, and getCount assumes it is non-null.
     */
    public ModuleAdapter(Context context, ArrayList<ModuleRespModel> modules) {
        this.modules = modules;
        this.context = context;
    }

    public void toggleCheck(int position) {
        boolean oldState = modules.get(position).isCheck;
        modules.get(position).isCheck = !oldState;
    }

    public ArrayList<ModuleRespModel> getCheckedModules() {
        ArrayList<ModuleRespModel> list = new ArrayList<>();
        //将checked为true的模块单独找出来
        for(ModuleRespModel moduleRespModel : modules) {
            if (moduleRespModel.isCheck) {
                list.add(moduleRespModel);
            }
        }
        return list;
    }

    public void setAllChecked(boolean checked) {
        for (ModuleRespModel moduleRespModel : modules) {
            moduleRespModel.isCheck = checked;
        }
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.selective_item_view, null);
        }
        // An empty list returns a placeholder layout in place of a row.
        if(modules.isEmpty()){
           return  View.inflate(context,R.layout.no_content_data_refresh, null);
        }

        final ModuleRespModel module = modules.get(position);
        if(module == null){
            LogUtils.error("dev = ", modules.size() +" && "+modules +" && " + modules + "  && position = "+ position);
        }
        CheckBox checkBox = ResourceUtils.findViewCached(convertView, R.id.select_icon);
        if (isEditMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(module.isCheck);

        } else {
            checkBox.setVisibility(View.GONE);
        }
        TextView tvVideoName = ResourceUtils.findViewCached(convertView, R.id.video_model_name);
        TextView tvVideoDesc = ResourceUtils.findViewCached(convertView, R.id.video_desc);
        tvVideoName.setText(module.title);
        // Sizes are summed into a long. For example, two videos of 1,000,000 bytes each give
        // 2,000,000, which formatFileSize turns into a readable size shown after the count 2.
        long totalSize = 0;
        for(DownloadVideoModel video : module.videlModel) {
            totalSize += video.getVideoSize();
        }
        tvVideoDesc.setText(module.videlModel.size() + "个视频 | " + Formatter.formatFileSize(context, totalSize));
        return convertView;
    }
}

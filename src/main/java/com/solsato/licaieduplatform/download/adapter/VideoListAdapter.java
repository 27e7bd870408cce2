/*
 * Lists individual download items. Each row reads a DownloadVideoModel from a LinkedHashMap
 * through a separate key list and shows the title, the goods and module names, a type badge chosen
 * by mediaType, and progress text chosen by download status. getCount rebuilds the key list from
 * the map through OfflineVideoCache.keysOf on every call, so getItem, getView and toggleCheck use
 * the keys from the most recent count. Check flags live on the models. toggleCheck,
 * getCheckedVideos and setAllChecked change or read them, and setAllChecked also reports the new
 * state to the ResultCallback given at construction.
 */
package com.solsato.licaieduplatform.download.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.FileSizeFormatter;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.offlinelearning.service.ResultCallback;
import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 下载课件列表适配器
 */

public class VideoListAdapter extends BaseAdapter {
    /**
     * Holds the row order. It is replaced in getCount, so a list handed to the constructor or to
     * setData lasts only until the next count.
     */
    ArrayList<String> keys;
    LinkedHashMap<String, DownloadVideoModel> videoMap;
    Context context;
    /**
     * Receives the new state each time setAllChecked runs. It is called without a null check, so
     * it must be non-null.
     */
    ResultCallback listener;
    public boolean editMode = false;
    public boolean selectAll = false;

    //切换选中
    public void toggleCheck(int position) {

        // position indexes the keys from the last getCount, and the key at that position must be
        // present in videoMap.
        boolean isCheck = videoMap.get(keys.get(position)).isChecked();
        videoMap.get(keys.get(position)).setChecked(!isCheck);
    }

    //获取选中的课件
    public ArrayList<DownloadVideoModel> getCheckedVideos() {
        // Skips keys whose map entry is null and keeps key order.
        ArrayList<DownloadVideoModel> list = new ArrayList<>();
        for (String videoKey : keys) {
            if (videoMap.get(videoKey) != null && videoMap.get(videoKey).isChecked()) {
                list.add(videoMap.get(videoKey));
            }
        }
        return list;
    }

    //全选
    public void setAllChecked(boolean ischeck) {
        // Entries with a null value are skipped. The callback still receives the flag even when
        // the map has no entries.
        for (String videoKey : keys) {
            if (videoMap.get(videoKey) == null) continue;
            videoMap.get(videoKey).setChecked(ischeck);
        }
        listener.onResult(ischeck);
    }

    public VideoListAdapter(Context context, ArrayList<String> keys, LinkedHashMap<String, DownloadVideoModel> videoMap, ResultCallback listener) {
        this.keys = keys;
        this.context = context;
        this.videoMap = videoMap;
        this.listener = listener;
    }

    /**
     * Swaps both references without notifying observers. The keys are rebuilt from the new map at
     * the next getCount anyway.
     */
    public void setData(ArrayList<String> keys, LinkedHashMap<String, DownloadVideoModel> videoMap) {
        this.keys = keys;
        this.videoMap = videoMap;
    }

    @Override
    public int getCount() {
        //每次按当前数据重新取键列表
        this.keys = OfflineVideoCache.keysOf(videoMap);
        return keys.size();
    }

    /**
     * Returns the key string, not the DownloadVideoModel, so callers look the model up in
     * videoMap.
     */
    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.download_listitem_video, null);

        }
        // An empty map returns a freshly inflated non_data_view placeholder instead of the row
        // layout.
        if (videoMap.isEmpty()) {
            return View.inflate(context, R.layout.non_data_view, null);
        }
        DownloadVideoModel respModel = videoMap.get(keys.get(position));

        // A key with no model is logged together with the map and position, and the row is
        // returned unbound, so it keeps whatever a recycled view last showed.
        if (respModel == null) {
            LogUtils.error("nxx = ", videoMap.size() + " && " + videoMap + " && " + respModel + "  && position = " + position);
            return convertView;
        }

        CheckBox cb_select = ResourceUtils.findViewCached(convertView, R.id.cb_select);
        if (editMode) {
            cb_select.setVisibility(View.VISIBLE);
            cb_select.setChecked(respModel.isChecked());
        } else {
            cb_select.setVisibility(View.GONE);
        }

        TextView tv_ziliao_tittle = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_tittle);
        tv_ziliao_tittle.setText(respModel.getTitle());

        TextView tv_ziliao_zhuangtai = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_goods);
        // The subtitle is the goods name alone, or the goods name, two spaces and the module name
        // when the module name is non-empty. For example, goods "G" and module "M" give "G  M".
        if (TextUtils.isEmpty(respModel.getModuleName())) {
            tv_ziliao_zhuangtai.setText(respModel.getGoodsName());
        } else {
            tv_ziliao_zhuangtai.setText(respModel.getGoodsName() + "  " + respModel.getModuleName());
        }


        //具体物料类型
        ImageView iv_geshi = ResourceUtils.findViewCached(convertView, R.id.iv_geshi);
        TextView tv_geshi = ResourceUtils.findViewCached(convertView, R.id.tv_geshi);
        //背景
        RelativeLayout rl_iv_geshi_bg = ResourceUtils.findViewCached(convertView, R.id.rl_iv_geshi_bg);
        // A null mediaType falls back to "2" and gets the video badge. A value matching no case
        // sets no badge, so the recycled view's icon, label and background remain.
        String mediaType = respModel.getMediaType();
        if (mediaType == null) {
            mediaType = "2";
        }
        switch (mediaType) {
            case "1":
                //音频
                iv_geshi.setImageResource(R.drawable.download_module_type_audio);
                tv_geshi.setText("音频");
                rl_iv_geshi_bg.setBackgroundResource(R.drawable.download_module_type_yellow);
                break;
            // "2", "9" and "7" share the video icon, label and blue background. "3", "8" and "99"
            // share the pdf icon with red. "4" uses the switchable icon with the same label and
            // red.
            case "2":
            case "9":
                iv_geshi.setImageResource(R.drawable.download_module_type_video);
                tv_geshi.setText("视频");
                rl_iv_geshi_bg.setBackgroundResource(R.drawable.download_module_type_blue);
                break;
            case "3":
                iv_geshi.setImageResource(R.drawable.download_module_type_pdf);
                tv_geshi.setText("课件");
                rl_iv_geshi_bg.setBackgroundResource(R.drawable.download_module_type_red);
                break;
            case "4":
                iv_geshi.setImageResource(R.drawable.download_module_type_switchable);
                tv_geshi.setText("课件");
                rl_iv_geshi_bg.setBackgroundResource(R.drawable.download_module_type_red);
                break;
            case "5":
            case "6":
                iv_geshi.setImageResource(R.drawable.download_module_type_pic);
                tv_geshi.setText("图片");
                rl_iv_geshi_bg.setBackgroundResource(R.drawable.download_module_type_blue);
                break;
            case "7":
                iv_geshi.setImageResource(R.drawable.download_module_type_video);
                tv_geshi.setText("视频");
                rl_iv_geshi_bg.setBackgroundResource(R.drawable.download_module_type_blue);
                break;
            case "8":
            case "99":
                iv_geshi.setImageResource(R.drawable.download_module_type_pdf);
                tv_geshi.setText("课件");
                rl_iv_geshi_bg.setBackgroundResource(R.drawable.download_module_type_red);
                break;
        }


        //下载的进度
        TextView tv_ziliao_progress = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_size);
        //下载的速度
        TextView tv_ziliao_speed = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_speed);

        // Downloaded bytes go through FileSizeFormatter.formatMegabytes, and "0.00" becomes "0",
        // so nothing downloaded reads "0M/" followed by the total size text.
        String downloadSize = FileSizeFormatter.formatMegabytes(respModel.getDownloadBytes());
        if ("0.00".equals(downloadSize)) {
            downloadSize = "0";
        }

        // Logs status, progress text, formatted size and position for every bound row.
        LogUtils.info("nxx", " respModel.getDownloadStatus() = " + respModel.getDownloadStatus() + " respModel.getProgressText() = " + respModel.getProgressText() + " downloadProgressText = " + downloadSize + " position = " + position);
        // Any status other than 200, 100 or 300 shows only the total size text. It hides the
        // speed view.
        switch (respModel.getDownloadStatus()) {
            case 200:
                //正在下载
                if (respModel.getProgressText() == null) {
                    // Without a progress text the row composes downloaded/total; a progress text
                    // that is set is shown as it is.
                    tv_ziliao_progress.setText(downloadSize + "M/" + respModel.getVideoSizeText());
                } else {
                    tv_ziliao_progress.setText(respModel.getProgressText());
                }
                // Speed is hidden when it reads "0".
                // Other branches set their own visibility.
                tv_ziliao_speed.setVisibility(TextUtils.equals(respModel.getSpeed(), "0") ? View.GONE : View.VISIBLE);
                tv_ziliao_speed.setText(respModel.getSpeed());
                tv_ziliao_speed.setTextColor(context.getResources().getColor(R.color.gray));
                break;

            // Statuses 100 and 300 always compose downloaded/total and ignore any progress text.
            // They show a fixed label in the speed view in black8, whereas status 200 shows the
            // live speed in grey.
            case 100:
                //等待下载
                tv_ziliao_progress.setText(downloadSize + "M/" + respModel.getVideoSizeText());
                tv_ziliao_speed.setVisibility(View.VISIBLE);
                tv_ziliao_speed.setText("等待下载");
                tv_ziliao_speed.setTextColor(context.getResources().getColor(R.color.black8));
                break;
            case 300:
                //暂停
                tv_ziliao_progress.setText(downloadSize + "M/" + respModel.getVideoSizeText());
                tv_ziliao_speed.setVisibility(View.VISIBLE);
                tv_ziliao_speed.setText("已暂停");
                tv_ziliao_speed.setTextColor(context.getResources().getColor(R.color.black8));
                break;
            default:
                tv_ziliao_progress.setText(respModel.getVideoSizeText());
                tv_ziliao_speed.setVisibility(View.GONE);
                break;

        }


        return convertView;
    }
}

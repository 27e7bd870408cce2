/*
 * Drives a flat list of downloaded modules, where each row shows either an in-progress summary or
 * a finished module. A module's isCheck flag lives on the model: toggleCheck and setAllChecked
 * change it, getCheckedModules reads it back, and the row shows it only while editMode is true.
 * For a module not marked isFinish, getView builds a downloading or paused card from
 * OfflineVideoCache's first downloading item, or else from the module's first video. For a
 * finished module it shows the title, the cover, an icon and item count chosen by mediaType, and
 * the total size. Cover images load through Glide and fall back to a local image path from
 * RecommendUiUtils.
 */
package com.solsato.licaieduplatform.download.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.ModuleRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.FileSizeFormatter;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

import java.util.ArrayList;

/**
 * 下载模块列表适配器
 */

public class ModuleListAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference. setModules only swaps the reference and does not
     * notify observers, so the owner must refresh the list view itself.
     */
    ArrayList<ModuleRespModel> modules;
    Context context;
    public boolean editMode = false;
    public boolean selectAll = false;

    public ModuleListAdapter(Context context, ArrayList<ModuleRespModel> modules) {
        this.modules = modules;
        this.context = context;
    }

    //切换选中
    public void toggleCheck(int position) {
        // Flips one module's flag. An out-of-range position throws from ArrayList.get.
        modules.get(position).isCheck = !modules.get(position).isCheck;
    }

    //获取选中的模块
    public ArrayList<ModuleRespModel> getCheckedModules() {
        // Iterates in list order, so checked modules come back in display order.
        ArrayList<ModuleRespModel> list = new ArrayList<>();
        for (ModuleRespModel model : modules) {
            if (model.isCheck) {
                list.add(model);
            }
        }
        return list;
    }

    //全选
    public void setAllChecked(boolean ischeck) {
        // Changes only the module flags; the videos inside each module keep their own check state.
        for (ModuleRespModel model : modules) {
            model.isCheck = ischeck;
        }
    }

    public void setModules(ArrayList<ModuleRespModel> modules) {
        this.modules = modules;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    /**
     * Item IDs are list positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is inflated before the empty check, so an empty list returns a freshly
        // inflated non_data_view placeholder rather than the module layout.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.download_listitem_module, null);

        }
        if (modules.isEmpty()) {
            return View.inflate(context, R.layout.non_data_view, null);
        }
        ModuleRespModel videoModel = modules.get(position);

        if (videoModel == null) {
            // Logs the list size, its contents and the position for diagnosis, then carries on
            // binding.
            LogUtils.error("nxx = ", modules.size() + " && " + modules + " && " + modules + "  && position = " + position);
        }

        // The CheckBox is bound to isCheck only in editMode and is hidden otherwise.
        CheckBox cb_select = ResourceUtils.findViewCached(convertView, R.id.cb_select);
        if (editMode) {
            cb_select.setVisibility(View.VISIBLE);
            cb_select.setChecked(videoModel.isCheck);
        } else {
            cb_select.setVisibility(View.GONE);
        }
        ImageView iv_ziliao_photo = ResourceUtils.findViewCached(convertView, R.id.iv_ziliao_photo);
        TextView tv_ziliao_tittle = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_tittle);
        TextView tv_ziliao_zhuangtai = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_zhuangtai);
        ImageView iv_geshi = ResourceUtils.findViewCached(convertView, R.id.iv_module_geshi);
        RelativeLayout ll_zhankai = ResourceUtils.findViewCached(convertView, R.id.ll_zhankai);
        ImageView iv_xiazai_zhuangtai = ResourceUtils.findViewCached(convertView, R.id.iv_xiazai_zhuangtai);
        TextView tv_xiazai_zhuangtai = ResourceUtils.findViewCached(convertView, R.id.tv_xiazai_zhuangtai);
        TextView tv_ziliao_size = ResourceUtils.findViewCached(convertView, R.id.tv_ziliao_size);
        ImageView iv_zt_bg = ResourceUtils.findViewCached(convertView, R.id.iv_zt_bg);
        ImageView iv_zhankai = ResourceUtils.findViewCached(convertView, R.id.iv_zhankai);
        // Unfinished modules use the progress card. The expand area ll_zhankai is shown, the
        // format icon, expand arrow and iv_zt_bg are hidden, and the size text turns grey.
        if (!videoModel.isFinish) {
            //未完成下载的数据
            iv_geshi.setVisibility(View.GONE);
            tv_ziliao_size.setTextColor(context.getResources().getColor(R.color.gray));
            iv_zhankai.setVisibility(View.GONE);
            ll_zhankai.setVisibility(View.VISIBLE);
            tv_ziliao_zhuangtai.setVisibility(View.VISIBLE);
            iv_zt_bg.setVisibility(View.GONE);
            // The preview item is the cache's first downloading model. If it is null the row is
            // treated as paused and uses the module's first item, so videlModel must not be empty
            // there.
            DownloadVideoModel downingVideo = OfflineVideoCache.getFirstDownloadingModel();
            if (downingVideo != null) {
                //正在下载的数据
                iv_xiazai_zhuangtai.setImageResource(R.drawable.develop_downing);
                tv_xiazai_zhuangtai.setText("下载中");
                // The title counts this module's videos, for example "正在下载(3)" for three, while
                // the subtitle, cover and progress come from the cache item instead.
                tv_ziliao_tittle.setText("正在下载(" + videoModel.videlModel.size() + ")");
                tv_ziliao_zhuangtai.setText(downingVideo.getTitle());

                Glide.with(context).load(downingVideo.getCourseImageUrl()).apply(HomePageAty.centerPlaceholderOptions)
                        .error(
                                Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, downingVideo.getCourseImageUrl())).apply(HomePageAty.centerPlaceholderOptions)
                        )
                        .into(iv_ziliao_photo);


                // An output of "0.00" from formatMegabytes is shortened to "0", so zero downloaded
                // bytes reads "0M/" followed by the total size text.
                String downloadSize = FileSizeFormatter.formatMegabytes(downingVideo.getDownloadBytes());
                if ("0.00".equals(downloadSize)) {
                    downloadSize = "0";
                }

                // A non-null progress text on the model takes priority over the composed
                // downloaded/total string.
                if (downingVideo.getProgressText() == null) {
                    tv_ziliao_size.setText(downloadSize + "M/" + downingVideo.getVideoSizeText());
                } else {
                    tv_ziliao_size.setText(downingVideo.getProgressText());
                }


            } else {
                //暂停的数据
                iv_xiazai_zhuangtai.setImageResource(R.drawable.develop_dwon_pause);
                tv_xiazai_zhuangtai.setText("已暂停");
                DownloadVideoModel pauseVideo = videoModel.videlModel.get(0);
                // Uses the same count format as the downloading branch, for example "已暂停(2)" for
                // two videos. The title, cover and progress come from the module's first video.
                tv_ziliao_tittle.setText("已暂停(" + videoModel.videlModel.size() + ")");
                tv_ziliao_zhuangtai.setText(pauseVideo.getTitle());

                Glide.with(context).load(pauseVideo.getCourseImageUrl()).apply(HomePageAty.centerPlaceholderOptions)
                        .error(
                                Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, pauseVideo.getCourseImageUrl())).apply(HomePageAty.centerPlaceholderOptions)
                        )
                        .into(iv_ziliao_photo);


                String downloadSize = FileSizeFormatter.formatMegabytes(pauseVideo.getDownloadBytes());
                if ("0.00".equals(downloadSize)) {
                    downloadSize = "0";
                }

                if (pauseVideo.getProgressText() == null) {
                    tv_ziliao_size.setText(downloadSize + "M/" + pauseVideo.getVideoSizeText());
                } else {
                    tv_ziliao_size.setText(pauseVideo.getProgressText());
                }
            }

        } else {
            // Finished rows use the darker black8 size colour, hide the expand area, and show the
            // module's own title and cover URL.
            tv_ziliao_size.setTextColor(context.getResources().getColor(R.color.black8));
            ll_zhankai.setVisibility(View.GONE);
            tv_ziliao_tittle.setText(videoModel.title);
            Glide.with(context).load(videoModel.imgUrl).apply(HomePageAty.centerPlaceholderOptions)
                    .error(
                            Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, videoModel.imgUrl)).apply(HomePageAty.centerPlaceholderOptions)
                    )
                    .into(iv_ziliao_photo);

            //已完成下载的数据
            if (videoModel.validTime != 0) {
                // iv_zt_bg is shown only when validTime is nonzero, the current time in
                // milliseconds has reached it, and validTime is 1 or mediaType is not "4". When
                // the time has passed but neither holds, its visibility is left as the recycled
                // row had it.
                if (System.currentTimeMillis() >= videoModel.validTime) {
                    if (videoModel.validTime == 1 || !TextUtils.equals(videoModel.mediaType, "4")) {
                        iv_zt_bg.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_zt_bg.setVisibility(View.GONE);
                }
            } else {
                iv_zt_bg.setVisibility(View.GONE);
            }
            if (TextUtils.equals(videoModel.mediaType, "2")) {
                //商品模块类型为视频
                iv_geshi.setVisibility(View.VISIBLE);
                iv_geshi.setImageResource(R.drawable.develop_video_xiu);
                iv_zhankai.setVisibility(View.VISIBLE);
                // The count is the size of the module's whole item list, for example "共5个视频" for
                // five items.
                tv_ziliao_zhuangtai.setText("共" + videoModel.videlModel.size() + "个视频");
                tv_ziliao_zhuangtai.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(videoModel.mediaType, "9")) {
                //商品模块类型为回放
                iv_geshi.setVisibility(View.VISIBLE);
                iv_geshi.setImageResource(R.drawable.fangke_huifang);
                iv_zhankai.setVisibility(View.VISIBLE);
                tv_ziliao_zhuangtai.setText("共" + videoModel.videlModel.size() + "个回放");
                tv_ziliao_zhuangtai.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(videoModel.mediaType, "4")) {
                iv_zhankai.setVisibility(View.VISIBLE);
                iv_geshi.setVisibility(View.VISIBLE);
                iv_geshi.setImageResource(R.drawable.develop_suiji);
                // Counts every item whose mediaType is 4, 5, 6, 7, 8 or 99, plus mediaType 3 items
                // whose itemType is 0 or 99, plus at most one mediaType 3 item with itemType 5.
                // Other items, such as mediaType 2, are skipped.
                int ziliaocount = 0;
                boolean isFirst = true;
                for (DownloadVideoModel dowmodel : videoModel.videlModel) {
                    if (TextUtils.equals(dowmodel.getMediaType(), "4")
                            || TextUtils.equals(dowmodel.getMediaType(), "5")
                            || TextUtils.equals(dowmodel.getMediaType(), "6")
                            || TextUtils.equals(dowmodel.getMediaType(), "7")
                            || TextUtils.equals(dowmodel.getMediaType(), "8")
                            || TextUtils.equals(dowmodel.getMediaType(), "99")
                            || (TextUtils.equals(dowmodel.getItemType(), "0") && TextUtils.equals(dowmodel.getMediaType(), "3"))
                            || (TextUtils.equals(dowmodel.getItemType(), "99") && TextUtils.equals(dowmodel.getMediaType(), "3"))) {
                        //商品模块类型为资料
                        ziliaocount = ziliaocount + 1;
                    } else if (TextUtils.equals(dowmodel.getItemType(), "5") && TextUtils.equals(dowmodel.getMediaType(), "3") && isFirst) {
                        //itemType为5、mediaType为3的项只计一次
                        isFirst = false;
                        ziliaocount = ziliaocount + 1;

                    }
                }


                // For example, items with mediaType 5 and 8, two items with itemType 5 and
                // mediaType 3, and one with mediaType 2 give 2 + 1 = 3, shown as "共3个资料".
                tv_ziliao_zhuangtai.setText("共" + ziliaocount + "个资料");
                tv_ziliao_zhuangtai.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(videoModel.mediaType, "3")) {
                // Modules of mediaType "3" show the icon but hide the expand arrow and the count.
                iv_geshi.setVisibility(View.VISIBLE);
                iv_geshi.setImageResource(R.drawable.develop_suiji);
                iv_zhankai.setVisibility(View.GONE);
                tv_ziliao_zhuangtai.setVisibility(View.GONE);
            } else {
                // Any other mediaType, including null, hides the icon, the arrow and the count.
                iv_geshi.setVisibility(View.GONE);
                iv_zhankai.setVisibility(View.GONE);
                tv_ziliao_zhuangtai.setVisibility(View.GONE);
            }

            // Sums getVideoSize over every item whatever its type, in a long. For example, two
            // items of 1500000 bytes give 3000000 bytes before formatting.
            long videomusicsize = 0;
            for (DownloadVideoModel videomodel : videoModel.videlModel) {
                videomusicsize = videomusicsize + videomodel.getVideoSize();
            }
            tv_ziliao_size.setText(Formatter.formatFileSize(context, videomusicsize));
        }
        return convertView;
    }

}

/*
 * Lists a course's downloaded items in a ListView, one running_course_item row per entry of the
 * given list, with an icon chosen by media type and, for finished downloads (status 400), an arrow
 * and a file count. Tapping a finished row does one of three things: in edit mode it toggles the
 * row's check state; otherwise it opens a viewer activity chosen from media and item type, or
 * unfolds an inline list beneath the row. That inline list holds the folder videos for the handout
 * row (item type 5, media type 3), or the unpacked files for a media type 4 archive. The unfolded
 * row is tracked in expandedVideos and copied into each model's unfold flag on every getView, so
 * at most one row stays open across redraws. Check states live on the models themselves, and
 * getCheckedVideos collects them.
 */
package com.solsato.licaieduplatform.download.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ChoiceStatusInfo;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.MaterialListAdapter;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.view.ResourceUtils;

public class DownloadVideoAdapter extends BaseAdapter {
    private Context context;  // 上下文对象
    private List<DownloadVideoModel> videoList;  // 用于存储视频列表的变量
    private String courseId;  // 课程ID
    /**
     * Holds the row that is currently unfolded. The click handler clears this list before adding
     * to it, and the other methods only clear it, so it never has more than one entry. getView
     * derives each model's unfold flag from membership in this list.
     */
    private List<DownloadVideoModel> expandedVideos = new ArrayList<>();  // 存储展开的视频列表，默认为空列表
    /**
     * Read on every getView and row click, so a change here shows only after the list is redrawn.
     */
    public boolean isEditMode = false;  // 是否为编辑模式的标志，默认为false
    public boolean selectAll = false;  // 是否全选的标志，默认为false
    private OnItemCheckListener onItemCheckListener;  // 定义了 OnItemCheckListener 接口类型的回调接口引用
    private String courseTitle;  // 课程标题
    /**
     * Shared by every handout row. Its size is shown as that row's file count, its entries fill
     * the row's unfolded list, and getCheckedVideos appends them. The constructor replaces this
     * default with the caller's list.
     */
    private List<DownloadVideoModel> folderVideos = new ArrayList<>();  // 存储文件夹视频列表
    /**
     * Both lists are stored by reference, not copied, so the caller's later changes show on the
     * next redraw. The context is used both to inflate rows and to start activities.
     */
    public DownloadVideoAdapter(Context context, List<DownloadVideoModel> videos, ArrayList<DownloadVideoModel> folderVideos) {
        this.context = context;
        this.videoList = videos;  // 初始化视频列表
        this.folderVideos = folderVideos;
    }  // DownloadVideoAdapter 类的构造函数，用于创建该类的对象，并传递上下文对象和视频列表作为参数

    /**
     * Only flips the model's flag. The checkbox changes once the list is redrawn, which is why the
     * click handler calls notifyDataSetChanged right after this.
     */
    public void toggleChecked(int position) {
        boolean oldState = videoList.get(position).isChecked();  // 获取指定位置的视频的选中状态
        videoList.get(position).setChecked(!oldState);  // 设置该视频的选中状态为相反的状态
    }//切换指定位置的视频的选中状态，即选中状态变为非选中状态，非选中状态变为选中状态

    /**
     * After this, the next getView of each row resets its unfold flag to false, so the open row
     * closes only once the list is redrawn.
     */
    public void clearExpanded(){
        expandedVideos.clear();
    }  // 清空展开的视频列表
    /**
     * Each checked handout row (item type 5, media type 3) appends every folder video after
     * itself. The result can therefore be longer than the number of checked rows, and two checked
     * handout rows add the folder videos twice.
     */
    public ArrayList<DownloadVideoModel> getCheckedVideos() {
        ArrayList<DownloadVideoModel> list = new ArrayList<>();  // 创建一个ArrayList<DownloadVideoModel>类型的变量list，用于存储选中的视频
        for (DownloadVideoModel downloadVideoModel : videoList) {  // 遍历视频列表中的每个视频模型对象 downloadVideoModel
            if (downloadVideoModel.isChecked()) {  // 如果当前视频模型被选中
                list.add(downloadVideoModel);  // 将其添加到选中列表中
                if (TextUtils.equals(downloadVideoModel.getItemType(),"5") && TextUtils.equals(downloadVideoModel.getMediaType(),"3")){
                    for (DownloadVideoModel folderVideo : folderVideos) {  // 遍历文件夹视频列表中的每个视频模型对象
                        list.add(folderVideo);
                    }
                }
            }
        }
        return list;  // 返回包含选中视频模型的列表
    }

    /**
     * Clearing expandedVideos first makes the open row collapse on the next redraw. Every row is
     * set, including rows whose status is not 400, which a click could never toggle.
     */
    public void setAllChecked(boolean checked) {
        expandedVideos.clear();  // 清空展开的视频列表
        for (DownloadVideoModel downloadVideoModel : videoList) {  // 遍历视频列表中的每个视频模型对象
            downloadVideoModel.setChecked(checked);  // 设置每个视频模型对象的选中状态为指定的状态
        }
    }//设置所有视频的选中状态为指定的状态。


    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView makes no getView calls. getView itself
        // reads videoList without a null check.
        return videoList != null ? videoList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return videoList != null ? videoList.get(position) : null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set or reset for the current model rather than
        // assumed blank.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.running_course_item, null);
        }

        final DownloadVideoModel video = videoList.get(position);
        CheckBox checkBox = ResourceUtils.findViewCached(convertView, R.id.select_btn);

        TextView tvVideoName = ResourceUtils.findViewCached(convertView, R.id.downloadedCourseTitle);
        // The handout row shows the title given to setCourseTitle plus a fixed suffix instead of
        // its own title. If no title was set, string concatenation prints "null" before the
        // suffix.
        if (TextUtils.equals(video.getItemType(),"5") && TextUtils.equals(video.getMediaType(),"3")){
            tvVideoName.setText(courseTitle + "课程讲义");
        }else {
            tvVideoName.setText(video.getTitle());
        }
        ImageView ivVideoIcon = ResourceUtils.findViewCached(convertView, R.id.item_course_icon);
        // A switch on a String throws NullPointerException when getMediaType() returns null. Any
        // value not listed falls to the generic file icon.
        switch (video.getMediaType()) {
            case "3":
                if (TextUtils.equals(video.getItemType(),"0")){//pdf讲义
                    ivVideoIcon.setImageResource(R.mipmap.ic_pdf_material);
                }else {
                    ivVideoIcon.setImageResource(R.mipmap.ic_pdf_material);
                }
                break;
            case "4":
                ivVideoIcon.setImageResource(R.mipmap.ic_zip_theory);
                break;
            case "5":
                ivVideoIcon.setImageResource(R.mipmap.ic_material_word);
                break;
            case "6":
                ivVideoIcon.setImageResource(R.mipmap.ic_excel_material);
                break;
            case "7":
                ivVideoIcon.setImageResource(R.mipmap.ic_exercise_file);
                break;
            case "8":
                ivVideoIcon.setImageResource(R.mipmap.ic_power_point);
                break;
            default:
                ivVideoIcon.setImageResource(R.mipmap.ic_other_file);
        }

        ResourceUtils.findViewCached(convertView, R.id.download_video_cache);
        TextView tvVideoDesc = ResourceUtils.findViewCached(convertView, R.id.downloadedCourseDesc);
        ImageView expandArrow = ResourceUtils.findViewCached(convertView, R.id.course_arrow_state);

        // The checkbox only mirrors the model flag. No listener is set on it here, so checks
        // change through the row click.
        if (isEditMode) {//是编辑模式
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(video.isChecked());
        } else {//不是编辑模式
            checkBox.setVisibility(View.GONE);
        }

        // The arrow and description are cleared first because a recycled view may still carry them
        // from another row; only status 400 rows get them back.
        expandArrow.setVisibility(View.GONE);
        tvVideoDesc.setText("");
        if (video.getDownloadStatus() == 400) {//可打开文件
            expandArrow.setVisibility(View.VISIBLE);
            expandArrow.setImageResource(R.mipmap.ic_right_arrow_blue);

            // For the handout row the count is the size of folderVideos; for example, three folder
            // videos show 共3个资料下载.
            if (TextUtils.equals(video.getItemType(),"5") && TextUtils.equals(video.getMediaType(),"3")){
                if (folderVideos != null && !folderVideos.isEmpty()){
                    tvVideoDesc.setText("共" + folderVideos.size() + "个资料下载");
                }
            }else if (TextUtils.equals(video.getMediaType(),"4")){
                StringBuilder builder = new StringBuilder();
                builder.append(CourseFileUtil.getStorageRoot(context))
                        .append(File.separator)
                        .append("AESCourses");
                builder.append(File.separator);
                builder.append(buildFolderKey(video.getParents(), video.getItemId()));
                File file = new File(builder.toString());
                if (file.exists()){
                    tvVideoDesc.setText("共" + file.listFiles().length + "个资料下载");
                }
            }else {
                expandArrow.setVisibility(View.GONE);//课程讲义和压缩包显示箭头，其余不显示
            }
        }
        // This container holds the inline list. The click handler fills it when the row unfolds;
        // getView only switches its visibility.
        final LinearLayout contentList = ResourceUtils.findViewCached(convertView, R.id.downloaded_course_content);
        // 视频item点击事件
        convertView.setOnClickListener(new View.OnClickListener() {

                                           @Override
                                           public void onClick(View v) {
                final DownloadVideoModel downloadVideo = video;
                // Rows not yet downloaded ignore clicks entirely, including check toggling in edit
                // mode.
                if (downloadVideo == null || downloadVideo.getDownloadStatus() != 400) return;
                // In edit mode a click only toggles the check and redraws; it never opens or
                // unfolds anything. The listener gets the position captured when this row was
                // bound.
                if (isEditMode) {
                    toggleChecked(position);
                    notifyDataSetChanged();
                    if (onItemCheckListener != null) onItemCheckListener.onItemCheck(v, position);
                    return;
                }

                    // Media types 5 and 6 go to GalleryActivity as a one-element list holding the
                    // file path, wrapped in a Bundle.
                    if (TextUtils.equals(video.getMediaType(), "5")
                        || TextUtils.equals(video.getMediaType(), "6")) {
                    ArrayList<String> imgUrls = new ArrayList<>();
                    imgUrls.add(video.getFilePath());
                    Intent intent = new Intent(context, GalleryActivity.class);
                    Bundle bundle = new Bundle();
                     intent.putExtra("type", "3");
                    bundle.putSerializable("imgUrls", imgUrls);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                } else if (TextUtils.equals(video.getMediaType(), "7")) {//练习
                    Intent intent = new Intent(context, LandscapePlayerAty.class);
                    intent.putExtra(context.getString(R.string.extra_file_path), video.getFilePath());
                    context.startActivity(intent);
                } else {//打开文件或展开、收缩文件夹
                    // The branches are tested in order. Item types 0 and 99 with media type 3 open
                    // a PDF directly and never reach the unfold branch. Other media type 3 rows,
                    // including the handout row, and all media type 4 rows unfold.
                    if (TextUtils.equals(video.getItemType(), "0")
                            && TextUtils.equals(video.getMediaType(), "3")) {
                        Intent i = new Intent(context, PdfDetailsAty.class);
                        i.putExtra(context.getString(R.string.appExtra_url), video.getFilePath());
                        i.putExtra(context.getString(R.string.appExtra_title), video.getTitle());
                        context.startActivity(i);
                    } else if (TextUtils.equals(video.getItemType(), "99") && TextUtils.equals(video.getMediaType(), "3")) {
                        Intent intent = new Intent(context, PdfDetailsAty.class);
                        // Item type 99 opens the locally cached PDF named by buildCacheKey rather
                        // than the model's file path. For example, a type code of T and an item id
                        // of 12 give the key T_99_12.
                        String cacheKey = buildCacheKey(video.getParents(), "99", video.getItemId());
                        File cachePdf = CourseFileUtil.getCourseFile(context, cacheKey, "3");
                        intent.putExtra(context.getString(R.string.appExtra_url), cachePdf.getAbsolutePath());
                        intent.putExtra(context.getString(R.string.appExtra_title), video.getTitle());
                        context.startActivity(intent);
                    }else if (TextUtils.equals(video.getMediaType(), "4") || TextUtils.equals(video.getMediaType(), "3")) {//压缩包、精华
                       // If another row was open, it is replaced and the list redrawn so that row
                       // collapses. When nothing was open, no redraw is needed because this row is
                       // expanded in place below.
                       if (!expandedVideos.contains(video)) {
                            if (expandedVideos.isEmpty()) {
                                expandedVideos.add(video);
                            } else {
                                expandedVideos.clear();
                                expandedVideos.add(video);
                                notifyDataSetChanged();
                            }
                        }

                        // isUnfold still holds the value set when this row was last bound, because
                        // the redraw requested above runs later. A row that was open is therefore
                        // closed and removed from expandedVideos, and a closed row is expanded.
                        if (video.isUnfold()) {
                            expandArrow.setVisibility(View.VISIBLE);
                            expandArrow.setImageResource(R.mipmap.ic_right_arrow_blue);
                            contentList.setVisibility(View.GONE);
                            video.setUnfold(false);
                            expandedVideos.clear();
                        } else {//展开文件夹

                            expandArrow.setVisibility(View.VISIBLE);
                            expandArrow.setImageResource(R.mipmap.ic_down_arrow_blue);
                            contentList.setVisibility(View.VISIBLE);
                            // Old children are removed before refilling, so opening the same row
                            // again does not duplicate its entries.
                            contentList.removeAllViews();
                            int index = video.getFilePath().lastIndexOf(".");
                            // The handout row lists folderVideos rather than reading any archive
                            // from disk.
                            if (TextUtils.equals(video.getItemType(), "5") && TextUtils.equals(video.getMediaType(), "3")){//课程讲义中的PDF
                                for (final DownloadVideoModel downloadVideoModel : folderVideos) {
                                    final View item_view = LayoutInflater.from(context).inflate(R.layout.view_coach_details_item, null);
                                    final TextView coachPath = item_view.findViewById(R.id.title);
                                    final ImageView fileType = item_view.findViewById(R.id.file_type);
                                    coachPath.setText(downloadVideoModel.getTitle());
                                    fileType.setImageResource(R.mipmap.ic_pdf_file);
                                    // Children are added through post, so they appear only after
                                    // the current click has been handled.
                                    contentList.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            contentList.addView(item_view);
                                        }
                                    });
                                    coachPath.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //课程讲义中的PDF 191
                                            AppActionManager.recordEventStatistics(context, null, "191");

                                            // A folder video of item type 99 opens its cached PDF
                                            // just as a top-level type 99 row does.
                                            if (TextUtils.equals(downloadVideoModel.getItemType(), "99")){
                                                Intent i = new Intent(context, PdfDetailsAty.class);
                                                String cacheKey = buildCacheKey(downloadVideoModel.getParents(), "99", downloadVideoModel.getItemId());
                                                File cachePdf = CourseFileUtil.getCourseFile(context, cacheKey, "3");
                                                i.putExtra(context.getString(R.string.appExtra_url), cachePdf.getAbsolutePath());
                                                i.putExtra(context.getString(R.string.appExtra_title), downloadVideoModel.getTitle());
                                                context.startActivity(i);
                                            }else {

                                                // Every other folder video opens ChoiceFragmentAty.
                                                // The extras describe the item and mark the request
                                                // as coming from offline content.
                                                Intent i = new Intent(context, ChoiceFragmentAty.class);
                                                String itemType = downloadVideoModel.getItemType() ;
                                                String  itemId = downloadVideoModel.getItemId();
                                                String parent = downloadVideoModel.getParents();
                                                // PDF items also carry their MD5 string. They get
                                                // the coach flag only when
                                                // ChoiceTypeUtil.isSpecialType accepts their
                                                // parents.
                                                if (TextUtils.equals(downloadVideoModel.getMediaType(),"3")) {//pdf
                                                    if (ChoiceTypeUtil.isSpecialType(downloadVideoModel.getParents())) {
                                                        i.putExtra(context.getString(R.string.extra_fp_coach), "1");
                                                    }
                                                    i.putExtra(context.getString(R.string.extra_is_pdf), true);
                                                    i.putExtra(context.getString(R.string.extra_pdf_md5_string), downloadVideoModel.getPdfMd5());
                                                }

                                                // For a non-PDF item whose parent is not type 6, the
                                                // parent and item id are replaced by the two parts
                                                // returned by splitExtraType. The product type
                                                // becomes the type flag of the original parents, not
                                                // of the split value. PDFs and type 6 parents keep
                                                // their own values.
                                                if (!ChoiceTypeUtil.isType6(parent) && !TextUtils.equals(downloadVideoModel.getMediaType(),"3")){
                                                    String[] result = ChoiceTypeUtil.splitExtraType(parent, ChoiceTypeUtil.getTypeFlag(parent), itemId);
                                                    parent = result[0];
                                                    itemId = result[1];
                                                    itemType = ChoiceTypeUtil.getTypeFlag(downloadVideoModel.getParents());
                                                }

                                                i.putExtra(context.getString(R.string.appExtra_parent), parent);
                                                i.putExtra(context.getString(R.string.appExtra_itemId), itemId);
                                                i.putExtra(context.getString(R.string.appExtra_productType), itemType);
                                                i.putExtra(context.getString(R.string.extra_course_tab_type), "3_1");
                                                i.putExtra(context.getString(R.string.appExtra_region), downloadVideoModel.getRegion());
                                                i.putExtra(context.getString(R.string.appExtra_title), downloadVideoModel.getCourseTitle());
                                                i.putExtra(context.getString(R.string.appExtra_courseUrl), downloadVideoModel.getCourseImageUrl());
                                                i.putExtra(context.getString(R.string.appExtra_mediaType), downloadVideoModel.getMediaType());
                                                i.putExtra(context.getString(R.string.appExtra_serialTag), downloadVideoModel.getSerialTag());
                                                i.putExtra(context.getString(R.string.appExtra_detailUrl), downloadVideoModel.getDetailUrlKey());
                                                i.putExtra(context.getString(R.string.extra_course_share_url), downloadVideoModel.getShareUrl());
                                                i.putExtra(context.getString(R.string.extra_relate_product_type), downloadVideoModel.getRelateProductType());
                                                i.putExtra(context.getString(R.string.extra_is_from_offline), true);
                                                // The PDF URL extra is added only when the model has
                                                // one.
                                                if (downloadVideoModel.getPdfUrl() != null) {
                                                    i.putExtra(context.getString(R.string.appExtra_pdfUrl), downloadVideoModel.getPdfUrl());
                                                }
                                                context.startActivity(i);
                                            }
                                        }
                                    });
                                }
                                // The handout branch marks the row unfolded and returns early, so
                                // the archive listing below is skipped.
                                video.setUnfold(true);
                                return;
                            }

                            // The archive's entries are loaded from its file path with the
                            // extension removed; for example, /root/a.zip gives /root/a.
                            List<ChoiceStatusInfo> coach_path_items = CoachDetailsAty.loadFileItems(video.getFilePath().substring(0, index));
                            for (int i = 0; i < coach_path_items.size(); i++) {
                              final   ChoiceStatusInfo info = coach_path_items.get(i);
                                final View item_View = LayoutInflater.from(context).inflate(R.layout.view_coach_details_item, null);
                               final TextView coach_path = item_View.findViewById(R.id.title);
                                final ImageView fileType = item_View.findViewById(R.id.file_type);
                                coach_path.setText(info.getDisplayName());
                                // Entries with isSelected set are shown and opened as folders.
                                // Other entries get their icon from the suffix of the display
                                // name, and any suffix not listed falls back to the Word icon.
                                if (info.isSelected()) {
                                    fileType.setImageResource(R.mipmap.ic_folder);
                                } else if (info.getDisplayName().endsWith(".png")) {
                                    fileType.setImageResource(R.mipmap.ic_picture_file);
                                } else if (info.getDisplayName().endsWith(".jpg")) {
                                    fileType.setImageResource(R.mipmap.ic_picture_2_file);
                                } else if (info.getDisplayName().endsWith(".mp4")) {
                                    fileType.setImageResource(R.mipmap.ic_video_file);
                                } else if (info.getDisplayName().endsWith(".pdf")) {
                                    fileType.setImageResource(R.mipmap.ic_pdf_file);
                                } else if (info.getDisplayName().endsWith(".ppt")) {
                                    fileType.setImageResource(R.mipmap.ic_ppt_file);
                                } else {
                                    fileType.setImageResource(R.mipmap.ic_word_file);
                                }
                                coach_path.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //文件夹中的资料 191
                                        AppActionManager.recordEventStatistics(context, null, "191");

                                        // Opening uses the suffix of getCode(), not of the display
                                        // name. Folders reopen in CoachDetailsAty with their code
                                        // as the URL.
                                        if (info.isSelected()) {
                                            Intent intent = new Intent(context, CoachDetailsAty.class);
                                            intent.putExtra(context.getString(R.string.appExtra_url), info.getCode());
                                            intent.putExtra(context.getString(R.string.appExtra_title), info.getDisplayName());
                                            context.startActivity(intent);
                                        } else {
                                            if (info.getCode().endsWith(".png") || info.getCode().endsWith(".jpg")) {
                                                ArrayList<String> imgUrls = new ArrayList<>();
                                                imgUrls.add(info.getCode());
                                                Intent intent = new Intent(context, GalleryActivity.class);
                                                Bundle bundle = new Bundle();
                                                intent.putExtra("type", "3");
                                                bundle.putSerializable("imgUrls", imgUrls);
                                                intent.putExtra("bundle", bundle);
                                                context.startActivity(intent);
                                            } else if (info.getCode().endsWith(".mp4")) {
                                                Intent intent = new Intent(context, LandscapePlayerAty.class);
                                                intent.putExtra(context.getString(R.string.extra_file_path), info.getCode());
                                                context.startActivity(intent);
                                            } else if (info.getCode().endsWith(".pdf")) {
                                                Intent i = new Intent(context, PdfDetailsAty.class);
                                                i.putExtra(context.getString(R.string.appExtra_url), info.getCode());
                                                i.putExtra(context.getString(R.string.appExtra_title), info.getDisplayName());
                                                context.startActivity(i);
                                            } else {
                                                // Suffixes that are not image, video or PDF are
                                                // handed to MaterialListAdapter.openAttachment.
                                                MaterialListAdapter.openAttachment(context, info.getCode());
                                            }
                                        }
                                    }
                                });
                                contentList.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentList.addView(item_View);
                                    }
                                });
                            }
                            // Marks the row unfolded now, so a second click takes the collapse
                            // branch even before any redraw.
                            video.setUnfold(true);
                        }
                        } else {
                        // Reached by media types not handled above, such as 8, and by unknown
                        // types.
                        MaterialListAdapter.openAttachment(context, video.getFilePath());
                    }
                    }
                           }
                       });

        // Each bind overwrites the model's unfold flag from expandedVideos. That list, not the
        // flag, decides which row stays open across redraws.
        if (expandedVideos.contains(video)) {
            video.setUnfold(true);
        } else {
            video.setUnfold(false);
        }

        // This block only switches visibility; the inline children are added by the click handler,
        // not here.
        if (video.isUnfold()) {//点击展开
            expandArrow.setVisibility(View.VISIBLE);
            expandArrow.setImageResource(R.mipmap.ic_down_arrow_blue);
            contentList.setVisibility(View.VISIBLE);
        } else {//点击收起
            contentList.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.onItemCheckListener = listener;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Read by getView for the handout row's title, so set it before the list is drawn.
     */
    public void setCourseTitle(String title) {
        this.courseTitle = title;
    }

    /**
     * Produces <type code>_0_<itemId>, the same shape as buildCacheKey with the item type fixed to
     * 0. For example, a type code of T and an item id of 12 give T_0_12.
     */
    public String buildFolderKey(String parent, String itemId) {
        StringBuilder sb = new StringBuilder();
        String typeCode = ChoiceTypeUtil.getTypeCode(parent);
        sb.append(typeCode);
        sb.append("_");
        sb.append("0");
        sb.append("_");
        sb.append(itemId);
        return sb.toString();
    }

    /**
     * Produces <type code>_<itemType>_<itemId>, taking the type code from
     * ChoiceTypeUtil.getTypeCode(parent).
     */
    public String buildCacheKey(String parent, String itemType, String itemId) {
        StringBuilder sb = new StringBuilder();
        String typeCode = ChoiceTypeUtil.getTypeCode(parent);
        sb.append(typeCode);
        sb.append("_");
        sb.append(itemType);
        sb.append("_");
        sb.append(itemId);
        return sb.toString();
    }

    /**
     * Called after an edit-mode row click has toggled the model and requested a redraw, so the
     * owner can react to the new check state.
     */
    public interface OnItemCheckListener {
        void onItemCheck(View v, int position);
    }
}

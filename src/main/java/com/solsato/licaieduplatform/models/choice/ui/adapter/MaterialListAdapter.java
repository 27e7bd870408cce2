/*
 * Lists downloadable course materials for a CoachMaterialAty host and handles taps on them.
 * getView picks a file-type icon from the download URL's suffix, registers the row's progress bar
 * with the host, and reads the download record from OfflineVideoCache under keyPrefix plus the
 * item's download id to choose between progress, arrow and download icons. A tap either asks the
 * host to download the item or, when the record's status is 400, opens the local file in a
 * gallery, player, PDF viewer or another app, or toggles an inline list of the files unpacked from
 * a zip. expandedItems holds the one open zip item, and each bind sets the item's unfold flag from
 * it.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.util.FileIntentUtil;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ChoiceStatusInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.MaterialItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.MaterialProgressBar;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;

import app.core.view.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaterialListAdapter extends BaseAdapter {
    /**
     * Must be a CoachMaterialAty, because getView and the tap handler cast it to reach
     * progressBars and onItemDownloadClick.
     */
    private Context context;
    /**
     * Prepended to each item's download id to form the OfflineVideoCache key.
     */
    private String keyPrefix;
    /**
     * Null until setMaterials is called; getCount and getItem allow for that.
     */
    private List<MaterialItemRespModel> materials;
    private String courseTag;
    /**
     * Holds at most one zip item, the one whose sub-file list is open; membership is tested with
     * the model's equals.
     */
    private final List<MaterialItemRespModel> expandedItems = new ArrayList<>();

    public MaterialListAdapter(Context context, String keyPrefix, String courseTag) {
        super();
        this.context = context;
        this.keyPrefix = keyPrefix;
        this.courseTag = courseTag;
    }

    /**
     * Opens a local file in whichever app handles its MIME type, and NEW_TASK lets this start from
     * any Context. Any exception, such as no app matching the type, is caught and shown as a toast
     * asking the user to install a suitable app.
     */
    public static void openAttachment(final Context context, String filePath) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String mimeType = ActionConstants.getMimeType(filePath);
            FileIntentUtil.setIntentData(context, intent, mimeType, new File(filePath), true);
            context.startActivity(intent);
            Intent.createChooser(intent, "请选择对应的软件打开该附件！");
        } catch (Exception e) {
            Toast.makeText(context, "附件不能打开，请下载相关软件！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires setMaterials first, since materials starts as null.
     */
    public void clear() {
        materials.clear();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list change what
     * the adapter shows; the caller must notify the list.
     */
    public void setMaterials(List<MaterialItemRespModel> materials) {
        this.materials = materials;
    }

    @Override
    public int getCount() {
        return materials != null ? materials.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list is set.
        return materials != null ? materials.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout_ attributes from the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.material_item_single, null);
        }

        final MaterialItemRespModel item = materials.get(position);

        ImageView iconImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_material_single_icon);
        // The tag is reset to -1 on every bind and set to the doc icon's resource id only where
        // that icon is chosen, so it marks rows that show the doc icon.
        iconImg.setTag(-1);
        // Suffixes are tested in order and the first match picks the icon; an empty URL also gets
        // the doc icon.
        if (!TextUtils.isEmpty(item.getDownLoadUrl())) {
            if (item.getDownLoadUrl().endsWith(".zip")) {
                iconImg.setImageResource(R.mipmap.zip_class_list_cm_icon);
            } else {
                if (item.getDownLoadUrl().endsWith(".png")) {
                    iconImg.setImageResource(R.mipmap.png_class_list_cm_icon);/*图片标志*/
                } else {
                    if (item.getDownLoadUrl().endsWith(".jpg")) {
                        iconImg.setImageResource(R.mipmap.jpg_class_list_cm_icon);/*图片标志*/
                    } else {
                        if (item.getDownLoadUrl().endsWith("")) {
                            iconImg.setImageResource(R.mipmap.mp4_class_list_cm_icon);
                        } else {
                            if (item.getDownLoadUrl().endsWith(".pdf")) {
                                iconImg.setImageResource(R.mipmap.pdf_class_list_cm_icon);
                            } else {
                                if (item.getDownLoadUrl().endsWith("")) {
                                    iconImg.setImageResource(R.mipmap.mp3_class_list_cm_icon);
                                } else {
                                    iconImg.setImageResource(R.mipmap.doc_class_list_cm_icon);
                                    iconImg.setTag(R.mipmap.doc_class_list_cm_icon);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            iconImg.setImageResource(R.mipmap.doc_class_list_cm_icon);
            iconImg.setTag(R.mipmap.doc_class_list_cm_icon);
        }

        final ImageView operatImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_material_single_operate);
        TextView titleTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_material_single_title);
        TextView sizeTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_material_single_size);
        // Right after this the bar is stored in the host's progressBars under the item's download
        // id, so the host can reach this row's bar by that id.
        final MaterialProgressBar progressbar = (MaterialProgressBar) ResourceUtils.findViewCached(convertView, R.id.pb_material_single_progressbar);

        ((CoachMaterialAty) context).progressBars.put(item.getDownLoadId(), progressbar);
        titleTv.setText(item.getDownLoadName());
        sizeTv.setText(item.getDownLoadSize());

        // The record found here decides the row's look: none shows the gray download icon with the
        // bar hidden, status 400 hides the bar and shows the arrow only for zip files, status 100
        // hides the bar and shows the operate icon with whatever image it last had, and any other
        // status shows the bar at the record's progress.
        DownloadVideoModel download = OfflineVideoCache.getByKey(keyPrefix + "" + item.getDownLoadId());

        if (download != null) {
            if (download.getDownloadStatus() == 400) {
                progressbar.setVisibility(View.INVISIBLE);

                if (item.getDownLoadUrl().endsWith(".zip")) {
                    operatImg.setVisibility(View.VISIBLE);
                    operatImg.setImageResource(R.mipmap.zip_option_cm_arrow_icon);
                } else {
                    operatImg.setVisibility(View.GONE);
                }
            } else if (download.getDownloadStatus() == 100) {
                progressbar.setVisibility(View.INVISIBLE);
                operatImg.setVisibility(View.VISIBLE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(download.getProgress());
                operatImg.setVisibility(View.GONE);
            }
        } else {
            progressbar.setVisibility(View.INVISIBLE);
            operatImg.setVisibility(View.VISIBLE);
            operatImg.setImageResource(R.mipmap.material_down_gray_icon);
        }

        final LinearLayout fileGroup = (LinearLayout) ResourceUtils.findViewCached(convertView, R.id.ll_material_file_group);
        // The record is captured once per bind, so a tap acts on the status seen when the row was
        // last drawn; the list must be redrawn for a status change to reach taps.
        final DownloadVideoModel finalDownload = download;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no record, or with any status other than 400, a tap hands the item to the
                // host's onItemDownloadClick and hides the operate icon.
                if (finalDownload != null) {
                    if (finalDownload.getDownloadStatus() == 400) {
                        // Images open in GalleryActivity with type 3 and a one-element list
                        // holding the local path, put in the bundle under imgUrls.
                        if (item.getDownLoadUrl().endsWith(".png") || item.getDownLoadUrl().endsWith(".jpg")) {
                            ArrayList<String> urlList = new ArrayList<>();
                            urlList.add(finalDownload.getFilePath());

                            Intent intent = new Intent(context, GalleryActivity.class);
                            Bundle bundle = new Bundle();

                            intent.putExtra("type", "3");
                            bundle.putSerializable("imgUrls", urlList);
                            intent.putExtra("bundle", bundle);
                            context.startActivity(intent);

                        } else {
                            if (item.getDownLoadUrl().endsWith("")) {// 视频
                                Intent intent = new Intent(context, LandscapePlayerAty.class);
/* 传递本地 url */
                                intent.putExtra(context.getString(R.string.LandscapePlayerAty_url_tag), finalDownload.getFilePath());
                                context.startActivity(intent);
                            } else {
                                if (item.getDownLoadUrl().endsWith(".pdf")) {// pdf
                                    // The PDF viewer gets the local path under the fileCode key
                                    // and the record's title as the file name.
                                    Intent intent = new Intent(context, PdfDetailsAty.class);
/* 传递本地 url */
                                    intent.putExtra(context.getString(R.string.PdfDetailsAty_title_fileCode), finalDownload.getFilePath());/** 文件路径 */

                                    intent.putExtra(context.getString(R.string.PdfDetailsAty_fileName), finalDownload.getTitle());/** 文件名称 */
                                    context.startActivity(intent);
                                } else {
                                    if (item.getDownLoadUrl().endsWith(".zip")) {// 压缩包
                                        // Only one zip stays open: tapping a different zip while
                                        // another is in expandedItems swaps it in and redraws the
                                        // list, and that redraw sets the other item's unfold flag
                                        // to false from expandedItems.
                                        if (!expandedItems.contains(item)) {
                                            if (expandedItems.isEmpty()) {
                                                expandedItems.add(item);
                                            } else {
                                                // 一次展开一个item
                                                expandedItems.clear();
                                                expandedItems.add(item);

                                                notifyDataSetChanged();
                                            }
                                        }

                                        // The unfold flag drives the toggle: an open item is
                                        // closed and removed from expandedItems, and a closed one
                                        // is opened and its sub-files listed.
                                        if (item.isUnfold()) {// 是否展开
                                            operatImg.setVisibility(View.VISIBLE);
                                            operatImg.setImageResource(R.mipmap.zip_option_cm_arrow_icon);

                                            fileGroup.setVisibility(View.GONE);
                                            item.setUnfold(false);

                                            expandedItems.clear();
                                        } else {
                                            operatImg.setVisibility(View.VISIBLE);
                                            operatImg.setImageResource(R.mipmap.accordion_icon);

                                            fileGroup.setVisibility(View.VISIBLE);
                                            fileGroup.removeAllViews();
                                            // Sub-files are read from the folder named by the zip
                                            // path without its extension, so /x/pack.zip gives
                                            // /x/pack; a path with no dot makes substring throw.
                                            List<ChoiceStatusInfo> subFiles = CoachDetailsAty.loadFileItems(finalDownload.getFilePath().substring(0, finalDownload.getFilePath().lastIndexOf(".")));
                                            for (final ChoiceStatusInfo tempItem : subFiles) {
                                                // Each sub-file gets its own row view, and its
                                                // title, not the whole row, handles taps.
                                                final View convertView = LayoutInflater.from(context).inflate(R.layout.material_file_item, null);
                                                TextView titleTv = (TextView) convertView.findViewById(R.id.title);
                                                ImageView iconImg = (ImageView) convertView.findViewById(R.id.iv_material_file_item_icon);

                                                titleTv.setText(tempItem.getDisplayName());

                                                // Here isSelected marks a sub-folder, which gets the
                                                // folder icon; other entries are matched by name
                                                // suffix, the first match winning.
                                                if (tempItem.isSelected()) {//子文件夹，则显示文件夹图标
                                                    iconImg.setImageResource(R.mipmap.zip_sub_file_folder_icon);
                                                } else {
                                                    if (tempItem.getDisplayName().endsWith(".png")) {
                                                        iconImg.setImageResource(R.mipmap.zip_sub_file_png_icon);
                                                    } else {
                                                        if (tempItem.getDisplayName().endsWith(".jpg")) {
                                                            iconImg.setImageResource(R.mipmap.zip_sub_file_jpg_icon);
                                                        } else {
                                                            if (tempItem.getDisplayName().endsWith("")) {
                                                                iconImg.setImageResource(R.mipmap.zip_sub_file_video_icon);
                                                            } else {
                                                                if (tempItem.getDisplayName().endsWith(".pdf")) {
                                                                    iconImg.setImageResource(R.mipmap.zip_sub_file_pdf_icon);
                                                                } else {
                                                                    if (tempItem.getDisplayName().endsWith("")) {
                                                                        iconImg.setImageResource(R.mipmap.zip_sub_file_mp3_icon);
                                                                    } else {
                                                                        iconImg.setImageResource(R.mipmap.zip_sub_file_doc_icon);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                titleTv.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A sub-folder opens another CoachDetailsAty for its
                                                        // code, reusing the PdfDetailsAty key strings for
                                                        // code and name; files are dispatched by code suffix
                                                        // like top-level items, with openAttachment as the
                                                        // last branch.
                                                        if (tempItem.isSelected()) {//子文件夹
                                                            Intent intent = new Intent(context, CoachDetailsAty.class);
                                                            intent.putExtra(context.getString(R.string.PdfDetailsAty_title_fileCode), tempItem.getCode());
                                                            intent.putExtra(context.getString(R.string.PdfDetailsAty_fileName), tempItem.getDisplayName());
                                                            context.startActivity(intent);
                                                        } else {
                                                            if (tempItem.getCode().endsWith(".png") || tempItem.getCode().endsWith(".jpg")) {
                                                                ArrayList<String> urlList = new ArrayList<>();
                                                                urlList.add(tempItem.getCode());

                                                                Intent intent = new Intent(context, GalleryActivity.class);
                                                                Bundle bundle = new Bundle();

                                                                intent.putExtra("type", "3");
                                                                bundle.putSerializable("imgUrls", urlList);
                                                                intent.putExtra("bundle", bundle);
                                                                context.startActivity(intent);
                                                            } else {
                                                                if (tempItem.getCode().endsWith("")) {// 视频
                                                                    Intent intent = new Intent(context, LandscapePlayerAty.class);
                                                                    intent.putExtra(context.getString(R.string.LandscapePlayerAty_url_tag), tempItem.getCode());
                                                                    context.startActivity(intent);
                                                                } else {
                                                                    if (tempItem.getCode().endsWith(".pdf")) {// pdf
                                                                        Intent intent = new Intent(context, PdfDetailsAty.class);
                                                                        intent.putExtra(context.getString(R.string.PdfDetailsAty_title_fileCode), tempItem.getCode());// 文件路径
                                                                        intent.putExtra(context.getString(R.string.PdfDetailsAty_fileName), tempItem.getDisplayName());// 文件名称
                                                                        context.startActivity(intent);
                                                                    } else {// 附件
                                                                        openAttachment(context, tempItem.getCode());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                });

                                                // Each addView is queued with post, so the sub-file
                                                // rows appear after this handler returns, in the
                                                // order they were listed.
                                                fileGroup.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        fileGroup.addView(convertView);
                                                    }
                                                });
                                            }

                                            item.setUnfold(true);
                                        }
                                    } else {// 附件
                                        openAttachment(context, finalDownload.getFilePath());
                                    }
                                }
                            }
                        }
                    } else {//下载
                        ((CoachMaterialAty) context).onItemDownloadClick(item);

                        // The icon stays hidden until the next bind sets it again from the record.
                        operatImg.setVisibility(View.GONE);
                    }
                } else {
                    ((CoachMaterialAty) context).onItemDownloadClick(item);

                    operatImg.setVisibility(View.GONE);
                }
            }
        });

        // Each bind resets the unfold flag from expandedItems, so the set, not the model's flag,
        // decides which row looks open after a redraw.
        if (expandedItems.contains(item)) {
            item.setUnfold(true);
        } else {
            item.setUnfold(false);
        }

        // Only visibility is set here; sub-file rows are added to fileGroup only by the tap
        // handler.
        if (item.isUnfold()) {
            operatImg.setVisibility(View.VISIBLE);
            operatImg.setImageResource(R.mipmap.accordion_icon);

            fileGroup.setVisibility(View.VISIBLE);
        } else {
            fileGroup.setVisibility(View.GONE);
        }

        return convertView;
    }
}

/*
 * A file browser for one local directory. The directory path and screen title come from the
 * intent. loadFileItems turns the directory listing into sorted list items, and the adapter shows
 * them in a pull-to-refresh list with pulling disabled. A tap on a folder opens another instance
 * of this screen for that folder, so browsing goes deeper one screen per level. A tap on a file
 * opens an image, video or PDF viewer according to its extension.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.crash.LogUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ChoiceStatusInfo;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.FileListAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CoachDetailsAty extends BaseFragmentAty implements
        AdapterView.OnItemClickListener {

    @BindView(R.id.refresh_listView)
    PullToRefreshListView refreshListView;
    /**
     * Read from the intent in onCreate before initView loads the list, so the order of those two
     * calls matters.
     */
    private String dirPath;
    private FileListAdapter adapter;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * 加载path路径下的文件列表
     */
    public static List<ChoiceStatusInfo> loadFileItems(String dirPath) {
        // Returns an empty list when the path does not exist, is not a directory, cannot be listed
        // or has no entries. An empty directory is also logged.
        List<ChoiceStatusInfo> result = new ArrayList<>();
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] ls = dir.listFiles();
            List<File> fileList = ls == null ? null : Arrays.asList(ls);
            if (fileList == null || fileList.isEmpty()) {
                LogUtils.error("dev", "空目录");
            } else {
                // Folders come before files, and entries of the same kind are ordered by
                // case-sensitive name. Example: folder "b" comes before file "a.pdf", and "Z.pdf"
                // comes before "a.pdf".
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        if (file1.isDirectory() && file2.isFile()) {
                            return -1;
                        }
                        if (file1.isFile() && file2.isDirectory()) {
                            return 1;
                        }
                        return file1.getName().compareTo(file2.getName());
                    }
                });
                for (File file : fileList) {
                    // code stores the absolute path and the selected flag marks a folder;
                    // onItemClick relies on both meanings.
                    ChoiceStatusInfo item = new ChoiceStatusInfo();
                    item.setCode(file.getAbsolutePath());
                    item.setDisplayName(file.getName());
                    item.setSelected(file.isDirectory());
                    result.add(item);
                }
            }
        }
        return result;
    }


    private void initView() {
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnItemClickListener(this);
        // Pulling is disabled, so the list is filled only once when the screen opens.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new FileListAdapter(this);
        List<ChoiceStatusInfo> fileList = loadFileItems(dirPath);
        adapter.addItems(fileList);
        refreshListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText(getIntent().getStringExtra(getString(R.string.file_list_title_key)));
        dirPath = getIntent().getStringExtra(getString(R.string.file_list_open_path_key));
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one higher than the adapter index; for example, tapping position 1
        // reads item 0.
        ChoiceStatusInfo info = (ChoiceStatusInfo) adapter.getItem(position - 1);
        if (info.isSelected()) {//文件夹
            Intent intent = new Intent(this, CoachDetailsAty.class);
            intent.putExtra(getString(R.string.file_list_open_path_key), info.getCode());
            intent.putExtra(getString(R.string.file_list_title_key), info.getDisplayName());
            startActivity(intent);
        } else {//具体文件
            // Extension checks are case-sensitive, and a file with any other extension is ignored.
            if (info.getCode().endsWith(".png") || info.getCode().endsWith(".jpg")) {
                // The gallery gets a single-image list containing this local path, inside a bundle
                // under "imgUrls", with type "3".
                List<String> list = new ArrayList<String>();
                list.add(info.getCode());
                Intent intent = new Intent(this, GalleryActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("type", "3");
                bundle.putSerializable("imgUrls", (ArrayList<String>) list);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (info.getCode().endsWith(".mp4")) {
                Intent intent = new Intent(this, LandscapePlayerAty.class);
                intent.putExtra(getString(R.string.play_url_key), info.getCode());
                startActivity(intent);
            } else if (info.getCode().endsWith(".pdf")) {
                Intent intent = new Intent(this, PdfDetailsAty.class);
                intent.putExtra(getString(R.string.file_list_open_path_key), info.getCode());
                intent.putExtra(getString(R.string.file_list_title_key), info.getDisplayName());
                startActivity(intent);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.mod_choice_aty_coach_details;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean hasAnimation) {

    }

    @Override
    public String getFloatTitle() {
        return "文档列表";
    }
}

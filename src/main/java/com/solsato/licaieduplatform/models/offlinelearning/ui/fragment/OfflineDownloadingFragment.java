/*
 * Shows the videos that are still downloading and offers one button to pause or resume all of
 * them. onCreateView binds the views, binds DownloadService to get a binder used for pausing, and
 * loads the list. The list comes from OfflineVideoCache, or from a DownloadVideoManager query when
 * the cache is null. Query results come back through the RequestCallback local-cache methods and
 * are routed by the bundle "Type" value. A broadcast receiver for "demo.service.downloading"
 * reacts to state and network changes by refreshing. OfflineVideoCache is the shared state that
 * the fragment, the adapter and the receiver all read, and the receiver and service binding are
 * released in onDestroyView.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestCallback;

import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.offlinelearning.service.ResultCallback;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;

/**
 * Implements RequestCallback so DownloadVideoManager queries report back here; only the
 * local-cache success and failure methods do any work, the network callbacks are empty.
 */
public class OfflineDownloadingFragment extends Fragment implements RequestCallback {
    @BindView(R.id.listView_downloadVideos)
    ListView downloadVideosListview;
    @BindView(R.id.allVideo_pause)
    TextView allVideoPause;
    @BindView(R.id.lLyt_all_video_pause)
    LinearLayout lLyt_all_video_pause;
    @BindView(R.id.noData)
    RelativeLayout noData;

    /**
     * Stays null until onServiceConnected runs, which happens asynchronously after binding, so
     * pause requests made before then do nothing.
     */
    private DownloadService.DownloadBinder downloadBinder;
    ArrayList<DownloadVideoModel> downloadedVideos;
    ArrayList<DownloadVideoModel> downloadingVideos;

    /**
     * Keys of OfflineVideoCache; the adapter receives this list but re-reads the keys itself on
     * each getCount.
     */
    ArrayList<String> downloadingIds;
    DownloadListAdapter listAdapter;
    FragmentActivity activity;
    /**
     * Set to true after pause-all and false after start-all from the button.
     */
    private boolean allPaused = false;
    Context appContext;
    private ServiceConnection serviceConnection;
    private DownloadStateReceiver downloadReceiver;
    /**
     * Copied into the adapter's checkable flag in onResume; while true, item clicks toggle a
     * checkmark instead of opening the download list screen.
     */
    private boolean checkMode = false;

    String currentVideoId;

    /**
     * Handed to every adapter built by setupListView; its onResult does nothing with the value.
     */
    ResultCallback selectionListener = new ResultCallback() {
        @Override
        public void onResult(boolean allowed) {

        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tpl_downloading_videos, container, false);
        ButterKnife.bind(this, view);
        // activity is only assigned when the host is HomePageAty, and appContext on the next line
        // is taken from it.
        if (this.getActivity() instanceof HomePageAty) {
            activity = this.getActivity();
        }
        appContext = activity.getApplicationContext();

        // Binding completes later, so downloadBinder may still be null during the refreshData call
        // below.
        bindDownloadService();

        // Needs appContext, because setupListView builds the adapter with it, so it must come
        // after the line that sets it.
        refreshData();
        allVideoPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start_String = getResources().getString(R.string.all_start);
                String pause_String = getResources().getString(R.string.all_pause);
                String buttonText_String = allVideoPause.getText().toString();//获取全部暂停按钮的文本
                // The current label decides the direction: the pause label means downloads are
                // running and should be stopped, the start label means they should be resumed.
                if (pause_String.equals(buttonText_String)) {
                    allVideoPause.setText(start_String);
                    allVideoPause.setBackgroundResource(R.drawable.bg_all_video_start);
                    pauseAllDownloads();//将所有下载停止
                    OfflineVideoCache.pauseAll(getActivity());
                    allPaused = true;
                } else if (start_String.equals(buttonText_String)) {
                    allVideoPause.setText(pause_String);
                    allVideoPause.setBackgroundResource(R.drawable.bg_all_video_pause);
                    // Passes status code 100 and the stored "uids" setting to the manager before
                    // resuming the cache and restarting the current download.
                    DownloadVideoManager.getInstance().updateDownloadStatus(OfflineDownloadingFragment.this, 100, SharedSettings.getStoredString(appContext, "uids"));
                    OfflineVideoCache.resumeAll();
                    resumeCurrentDownload();//开始正在下载的视频
                    allPaused = false;
                }
                if (null != listAdapter) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

        downloadReceiver = new DownloadStateReceiver();
        // Registered on the application context rather than the fragment, so it outlives the view
        // unless onDestroyView unregisters it.
        appContext.registerReceiver(downloadReceiver, new IntentFilter("demo.service.downloading"));
        return view;
    }

    private void bindDownloadService() {
        Intent downloadServiceIntent = new Intent(appContext, DownloadService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils.info("nxx", "service onServiceConnected " + name + " ====  " + service);
                downloadBinder = ((DownloadService.DownloadBinder) service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.info("nxx", "service disconnected" + name);
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not already running, so the binder can
        // arrive even when no download is active.
        appContext.bindService(downloadServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != downloadReceiver) {
            appContext.unregisterReceiver(downloadReceiver);
        }
        // The binder is non-null only after a connection was made, which is used here as the sign
        // that there is something to unbind.
        if (null != downloadBinder) {
            appContext.unbindService(serviceConnection);
        }
    }

    private void onDeleteSucceed(DBAccessResult result) {
        LogUtils.info("nxx", "删除成功。。。");
    }

    @Override
    public void onLocalModifyCacheSucceed(long taskID, LocalCacheDb localCacheDb, DBAccessResult result) {
        LogUtils.info("nxx", "onLocalModifyCacheSucceed ...");
        // The "Type" stored in the request's bundle tells which query finished: 2 for the
        // downloaded list, 3 for the downloading list, 7 for a delete.
        int requestType = localCacheDb.getBundle().getInt("Type");
        switch (requestType) {
            case 2:
                // A null result shows the empty view; either way the downloading list query is
                // started next.
                downloadedVideos = (ArrayList<DownloadVideoModel>) result.getContent();
                if (downloadedVideos == null) {
                    lLyt_all_video_pause.setVisibility(View.INVISIBLE);
                    noData.setVisibility(View.VISIBLE);
                } else {
                    lLyt_all_video_pause.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                }
                DownloadVideoManager.getInstance().queryDownloadVideoList(this);
                break;
            case 7:
                onDeleteSucceed(result);
                break;
            case 3:
                downloadingVideos = (ArrayList<DownloadVideoModel>) result.getContent();
                // The database rows seed the cache only when it is empty, so state already held in
                // memory is kept over what was stored.
                if (OfflineVideoCache.getCache() == null) {
                    OfflineVideoCache.replaceCache(downloadingVideos);
                }
                downloadingIds = OfflineVideoCache.getAllKeys();
                setupListView();
                break;
        }
    }

    @Override
    public void onLocalModifyCacheFailed(long taskID, LocalCacheDb localCacheDb, DBAccessResult result) {
        LogUtils.info("nxx", "OfflineDownloadingFragment onLocalModifyCacheFailed: "+ result.getContent().toString());
        // Visibility depends on the downloaded list as it stood before this failure; the list is
        // cleared only afterwards.
        if (downloadedVideos == null) {
            lLyt_all_video_pause.setVisibility(View.INVISIBLE);
            noData.setVisibility(View.VISIBLE);
        } else {
            lLyt_all_video_pause.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
        if (downloadedVideos != null) {
            downloadedVideos.clear();
        }
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
        updateAllPauseButton();
    }

    @Override
    public void onPreExecute(long taskID, String taskType, RequestModel baseReq) {

    }

    @Override
    public void onResponseSucceed(long taskID, RequestModel baseReq, ResponseModel baseResp, boolean useLocalCache) {

    }

    @Override
    public void onResponseFailed(long taskID, RequestModel baseReq, AccessResult result) {

    }

    @Override
    public void onPostExecute(long taskID, String taskType, RequestModel baseReq, boolean isCached, boolean isCancelled) {

    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the fragment; the adapter check mode is re-applied afterwards
        // because setupListView creates an adapter with checkable false.
        refreshData();
        if (null != listAdapter) {
            listAdapter.checkable = checkMode;
            listAdapter.notifyDataSetChanged();
        }
        AppActionManager.resumeStatistics(getActivity());
    }

    private void refreshData() {
        // When the cache is null, the query fills it asynchronously. The list is still rebuilt
        // below straight away, and the adapter picks up the keys once they arrive, because it
        // reads the cache on each getCount.
        if (OfflineVideoCache.getCache() == null) {
            LogUtils.error("nxx", "DataSet.getDownloadIngMap() == null  ");
            DownloadVideoManager.queryAllVideos(this);
        } else {
            downloadingIds = OfflineVideoCache.getAllKeys();
        }
        if (null != listAdapter) {
            listAdapter.notifyDataSetChanged();
        }
        updateAllPauseButton();

        setupListView();
    }

    private void setupListView() {

        // A new adapter replaces the old one on each call, so its checked state and checkable flag
        // start from their defaults.
        listAdapter = new DownloadListAdapter(appContext, downloadingIds, selectionListener);
        downloadVideosListview.setAdapter(listAdapter);
        downloadVideosListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listAdapter.checkable) {
                    listAdapter.toggleChecked(position);
                    listAdapter.notifyDataSetChanged();
                } else {
                    // The same screen opens with an empty bundle whatever position was tapped.
                    Intent intent = new Intent(appContext, DownloadingVideoListActivity.class);
                    intent.putExtras(new Bundle());
                    startActivity(intent);
                }
            }
        });
        listAdapter.notifyDataSetChanged();
    }

    private void updateAllPauseButton() {
        // A null cache means nothing has been loaded, so the button row is hidden and the empty
        // view is shown.
        if (OfflineVideoCache.getCache() == null) {
            lLyt_all_video_pause.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            if (lLyt_all_video_pause != null) {
                lLyt_all_video_pause.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                // The label is chosen from the cache's stopped state so that it matches what the
                // click handler in onCreateView expects to compare against.
                if (OfflineVideoCache.isAllStopped()) {
                    allVideoPause.setText("全部开始");
                    allVideoPause.setBackgroundResource(R.drawable.bg_all_video_start);
                } else {
                    allVideoPause.setText("全部暂停");
                    allVideoPause.setBackgroundResource(R.drawable.bg_all_video_pause);
                }
            }
        }
    }

    /**
     * Reports one row per key in OfflineVideoCache; the checkmark state lives on the models in the
     * videos list, which starts empty.
     */
    class DownloadListAdapter extends BaseAdapter {
        public boolean checkable = false;
        Context context;
        public ArrayList<DownloadVideoModel> videos;
        ResultCallback selectionListener;
        ArrayList<String> downloadingIds;

        public DownloadListAdapter(Context context, ArrayList<String> downloadingIds, ResultCallback listener) {
            this.downloadingIds = downloadingIds;
            this.context = context;
            videos = new ArrayList<>();
            this.selectionListener = listener;
        }

        public void toggleChecked(int position) {
            boolean status = videos.get(position).isChecked();
            videos.get(position).setChecked(!status);
        }

        public int getCount() {
            // Refreshing the keys here keeps getItem indexing the same list whose size was just
            // returned.
            downloadingIds = OfflineVideoCache.getAllKeys();
            return downloadingIds.size();
        }

        public Object getItem(int position) {
            return downloadingIds.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;
        }

    }

    public void pauseAllDownloads() {
        // Cancels only when the service is connected and its binder reports state 200; otherwise
        // the call does nothing and only the cache is paused by the caller.
        if (downloadBinder != null && downloadBinder.getState() == 200) {
            downloadBinder.cancel();
        }
    }

    public void resumeCurrentDownload() {
        // A null key means no video is marked as downloading, so there is nothing to restart.
        currentVideoId = OfflineVideoCache.findDownloadingKey();
        if (currentVideoId == null) {
            return;
        }
        DownloadVideoManager.getInstance().startDownloadService(currentVideoId);
    }


    /**
     * Handles two kinds of broadcast on the same action: network notices carrying "iswifi" and
     * download status updates.
     */
    private class DownloadStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // 仅限WiFi下载且当前网络不是WiFi时，暂停全部下载
            if (intent.hasExtra("iswifi")) {
                // Pauses when the "iswifi" flag is true and the network type is not "wifi". Any
                // broadcast with the extra returns here without refreshing the list.
                if (intent.getBooleanExtra("iswifi", false)) {
                    if (!NetworkUtils.getNetworkType(context).equals("wifi")) {
                        pauseAllDownloads();
                        OfflineVideoCache.pauseAll(context);
                    }
                }
                return;
            }

            // Keeps the previous id when the broadcast does not carry one.
            if (intent.getStringExtra("videoUniqueIdentification") != null) {
                currentVideoId = intent.getStringExtra("videoUniqueIdentification");
            }
            // A missing "status" extra gives -1, which matches no case and leads straight to the
            // refresh.
            int id = intent.getIntExtra("status", -1);
            int status = id;
            switch (status) {
                // For status 400, forwards the "mediaType" value in a new broadcast Intent that
                // carries no action, then syncs the pause button.
                case 400:
                    if (intent.hasExtra("mediaType")) {
                        Intent videoIntent = new Intent();
                        videoIntent.putExtra("mediaType", intent.getStringExtra("mediaType"));
                        context.sendBroadcast(videoIntent);
                    }
                    updateAllPauseButton();
                    break;
            }
            // Every status broadcast ends by rebuilding the adapter from the cache.
            refreshData();
        }
    }
}

/*
 * Popup listing the episodes held in PlayerService's static seriesList in a pull-to-refresh list,
 * with two checkboxes whose states are stored through SharedSettings. When the list is empty,
 * showAtLocation asks the application's playerService for the first page, and otherwise it draws
 * the current list. Pulling down or up asks for the page before the top item or after the bottom
 * item. The ACTION_REFRESH and ACTION_FAILED broadcasts then redraw the list or stop the spinner.
 * Those receivers are registered in showAtLocation and unregistered in dismissWindow, so each show
 * must be matched by one dismiss. playMode switches the second checkbox between two setting keys
 * and changes the title and the first request.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.SeriesAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.display.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 选集弹窗
 */
public class NewSeriesPopWindow extends PopupWindow implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.totalSize)
    TextView totalSize;
    @BindView(R.id.crossSeries)
    CheckBox crossSeries;
    @BindView(R.id.crossStudyed)
    CheckBox crossStudyed;

    private Activity activity;
    /**
     * In playMode the second checkbox uses the cross_play and ischeckedplay keys, crossSeries is
     * hidden, the title uses the group name, and the first request is made by item id.
     */
    private boolean playMode = false;
    private SeriesFadeHandler handler = new SeriesFadeHandler(this);
    private boolean fadeOnDismiss = true; // 是否启用透明度渐变动画
    private float dimAlpha = 0.4f; // 窗口显示时的背景透明度
    private float currentAlpha; // 透明度渐变中间值
    private float targetAlpha; // 透明度渐变目标值
    private float alphaStep; // 透明度渐变步长
    /**
     * Stays null until refreshList first sees a non-empty list; the pull handlers check for null
     * before reading items.
     */
    public SeriesAdapter seriesAdapter;
    private SeriesSelectListener selectListener;

    // 背景透明度渐变动画的 Handler
    private static class SeriesFadeHandler extends Handler {
        private WeakReference<NewSeriesPopWindow> windowRef;

        private SeriesFadeHandler(NewSeriesPopWindow window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the popup has been collected, the tick is dropped and the fade stops.
            NewSeriesPopWindow session = windowRef.get();
            if (session == null) return;
            session.currentAlpha += session.alphaStep;
            // Snaps an overshoot to the target, for example a value just under 0.4 when dimming
            // from 1.0 in steps of -0.2.
            if ((session.alphaStep < 0 && session.currentAlpha < session.targetAlpha)
                    || (session.alphaStep > 0 && session.currentAlpha > session.targetAlpha)) {
                session.currentAlpha = session.targetAlpha;
            }
            Window window = session.activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = session.currentAlpha;
            window.setAttributes(params);
            // Queues the next tick 80 ms later only while the target has not been reached; a step
            // of 0 stops after one write.
            if ((session.alphaStep < 0 && session.currentAlpha > session.targetAlpha)
                    || (session.alphaStep > 0 && session.currentAlpha < session.targetAlpha)) {
                sendEmptyMessageDelayed(0, 80L);
            }
        }
    }

    public NewSeriesPopWindow(Context context, boolean playMode) {
        super(context);
        // The context must be an Activity, or the cast throws ClassCastException.
        activity = (Activity) context;
        this.playMode = playMode;
        initView();
    }

    /**
     * Asks the application's player service to drop finished items from its playlist.
     */
    private void reloadPlayList(){
        ((MainApplication)activity.getApplication()).playerService.removeFinishedItems();
    }

    /**
     * 初始化
     */
    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popwindow_new_series, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // 窗口位置和大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The integer division happens first: a 1920 px screen gives 1920 / 3 = 640, times 2 =
        // 1280 px, and 1000 px gives 333 * 2 = 666 px.
        setHeight(ScreenUtils.getScreenHeight(activity) / 3 * 2);
        // 窗口样式
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // 行为控制
        setTouchBlocking(true);
        // 自定义动画
        setAnimationStyle(R.style.BottomPopAnim);

        // The (true, false) proxy labels the top header, (false, true) the bottom footer, and
        // (true, true) both at once.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(activity.getString(R.string.pull_down_des));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(activity.getString(R.string.pull_up_des));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(activity.getString(R.string.release_des));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(activity.getString(R.string.load_more_des));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // Every super.dismiss() triggers this listener, which restores full brightness to the host
        // window.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (fadeOnDismiss) {
                    fadeTo(1.0f);
                }
            }
        });

        // In playMode the cross-series box is hidden and the second box is relabelled for auto
        // play.
        if(playMode){
            crossSeries.setVisibility(View.INVISIBLE);
            crossStudyed.setText(" 自动连播");
        }

        // The saved state is applied before the listener is attached, so restoring it does not
        // write settings or record statistics.
        crossSeries.setChecked(SharedSettings.isFeatureEnabled(activity, "cross_series"));
        crossSeries.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                SharedSettings.setBooleanValue(activity, "cross_series", check);
                // Also stores a flag recording that the user has set this option.
                SharedSettings.setBooleanValue(activity, "ischeckedcross", Boolean.TRUE);
                if(check){
                    //跨系列播放
                    AppActionManager.recordEventStatistics(activity, null, "22");
                }else{
                    //不跨系列播放
                    AppActionManager.recordEventStatistics(activity, null, "23");
                }
            }
        });
        // Reads the auto-play key in playMode and the studied-items key otherwise, the same keys
        // the listener below writes.
        crossStudyed.setChecked(playMode ? SharedSettings.isFeatureEnabled(activity, "cross_play") : SharedSettings.isFeatureEnabled(activity, "cross_studyed"));
        crossStudyed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if(playMode){
                    SharedSettings.setBooleanValue(activity, "cross_play", check);
                    SharedSettings.setBooleanValue(activity, "ischeckedplay", Boolean.TRUE);
                }else {
                    SharedSettings.setBooleanValue(activity, "cross_studyed", check);
                    // When checked, the player service prunes finished items, recomputes the
                    // current index, and only then is the list redrawn, because refreshList reads
                    // currentIndex.
                    if(check){
                        reloadPlayList();
                        refreshSeries();
                        refreshList();
                    }else{
                        // When unchecked, the full list is restored from the backup copy and the
                        // group time is cleared on each grouped item before the index is
                        // recomputed and the list redrawn.
                        PlayerService.seriesList.clear();
                        PlayerService.seriesList.addAll(PlayerService.backupSeriesList);
                        for (SeriesItemModel item : PlayerService.groupedList) {
                            item.setGroupTime("");
                        }
                        refreshSeries();
                        refreshList();
                    }
                    scrollToPlaying();
                }
                if(check){
                    AppActionManager
                            .recordEventStatistics(activity, null, "24");
                }else{
                    AppActionManager
                            .recordEventStatistics(activity, null, "25");
                }
            }
        });

    }


    /**
     * Asks the player service to recompute PlayerService.currentIndex, which refreshList then
     * passes to the adapter as the selected row.
     */
    private void refreshSeries(){
        ((MainApplication)activity.getApplication()).playerService.updateCurrentIndex();
    }

    /**
     * These request helpers return nothing; the popup learns of the results only through the two
     * broadcast receivers below.
     */
    private void reportSeriesWithParents(String orderType, String lastTime, String parents, String itemId){
        ((MainApplication)activity.getApplication()).playerService.requestBigSeries(orderType, lastTime, parents, itemId);
    }

    private void reportSeries(String courseId, String moduleId){
        ((MainApplication)activity.getApplication()).playerService.requestMapTable(courseId, moduleId);
    }

    private void reportItem(String orderType, String itemId){
        ((MainApplication)activity.getApplication()).playerService.requestZxSeries(orderType, itemId);
    }

    private void scrollToPlaying(){
        // Posted to the handler so the selection is set after the work already queued on the main
        // thread, such as a pending adapter update.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Row 0 is the pull-to-refresh header, so item i sits at row i + 1: with 10 items
                // and currentIndex 4 the list selects row 5, and from currentIndex 9 onward it
                // selects row 9.
                if(PlayerService.currentIndex >= PlayerService.seriesList.size()-1){
                    refreshListView.getRefreshableView().setSelection(PlayerService.seriesList.size()-1);
                }else{
                    refreshListView.getRefreshableView().setSelection(PlayerService.currentIndex+1);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        dismissWindow();
    }

    /**
     * 渐变淡出窗口
     */
    public void dismissWindow() {
        // The popup closes and brightens first, then both receivers are unregistered; they must
        // have been registered by an earlier showAtLocation.
        super.dismiss();
        // 拉起背景，启动渐变动画
        if (fadeOnDismiss) fadeTo(1.0f);
        activity.unregisterReceiver(syncReceiver);
        activity.unregisterReceiver(failReceiver);
    }

    /**
     * 背景透明度渐变
     *
     * @param dstAlpha 目标透明度
     */
    public void fadeTo(float dstAlpha) {
        targetAlpha = dstAlpha;
        currentAlpha = activity.getWindow().getAttributes().alpha;
        alphaStep = (targetAlpha - currentAlpha) / 3.0f;
        handler.sendEmptyMessageDelayed(0, 80L);
    }

    /**
     * On a refresh broadcast the list is redrawn, and it scrolls to the playing item only when the
     * extra named by R.string.current_string equals "0".
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
            String type = intent.getStringExtra(activity.getString(R.string.current_string));
            if (TextUtils.equals(type, "0")){
                scrollToPlaying();
            }
        }
    };

    /**
     * A failed request only stops the refresh spinner.
     */
    private BroadcastReceiver failReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshListView.onRefreshComplete();
        }
    };

    public void refreshList() {
        List<SeriesItemModel> seriesList = PlayerService.seriesList;
        if (seriesList != null && !seriesList.isEmpty()) {
            // The adapter is created on the first non-empty list; later calls clear it and refill
            // it from PlayerService.seriesList.
            if (seriesAdapter == null) {
                seriesAdapter = new SeriesAdapter(activity, playMode);
                seriesAdapter.appendItems(PlayerService.seriesList);
                seriesAdapter.setSelectedPosition(PlayerService.currentIndex);
                refreshListView.setAdapter(seriesAdapter);
            } else {
                seriesAdapter.clear();
                seriesAdapter.appendItems(PlayerService.seriesList);
                seriesAdapter.setSelectedPosition(PlayerService.currentIndex);
                seriesAdapter.notifyDataSetChanged();
            }
        }

        // The spinner is stopped even when the list is null or empty and nothing was drawn.
        refreshListView.onRefreshComplete();
        List<SeriesItemModel> dataList = PlayerService.seriesList;
        // With exactly one item, pulling in both directions is switched off and the title shows a
        // count of 1.
        if(dataList != null && dataList.size() == 1){
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            totalSize.setText("播放列表(1个)");
        }
    }

    @Nullable
    @OnClick(R.id.closeBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                dismissWindow();
                AppActionManager
                        .recordEventStatistics(activity, null, "26");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 列表带下拉刷新头部，位置需减一
        int selectPosition = position - 1;
        // Rows are shifted by one for the header, so a tap on row 3 reads adapter item 2.
        SeriesItemModel selectItem = (SeriesItemModel) seriesAdapter.getItem(selectPosition);
        // A tap on the item whose video is already playing does nothing.
        if(TextUtils.equals(PlayerService.currentVideoUrl, selectItem.getVideoUrl())){
            return;
        }
        if (selectListener != null) {
            selectListener.onSeriesSelected(selectItem, selectPosition);
        }
        seriesAdapter.setSelectedPosition(selectPosition);
        seriesAdapter.notifyDataSetChanged();
        int totalItemCount = seriesAdapter.getCount();
        // With position equal to selectPosition + 1, this asks for the next page when the tap is
        // within the last five items: with 20 items, row 16 gives 20 - 16 + 1 = 5 and loads more,
        // while row 15 gives 6 and does not.
        if(totalItemCount != 0 && totalItemCount != 1 && (totalItemCount - position + 1) <= 5){
            SeriesItemModel lastItem = (SeriesItemModel) seriesAdapter.getItem(totalItemCount-1);
            // The tapped item decides between the two request kinds, and the arguments come from
            // the last item in the list.
            if(!TextUtils.isEmpty(selectItem.getParents())){
                reportSeriesWithParents("2", lastItem.getSeriesTag(), lastItem.getParents(), lastItem.getItemId());
            }else{
                reportItem("2", lastItem.getItemId());
            }
        }
        // Unless the isLogin setting is on, the popup closes after a selection.
        if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
            dismissWindow();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before the first list arrives there are no items to page from, so the pull is simply
        // ended.
        if(seriesAdapter == null){
            refreshListView.onRefreshComplete();
            return;
        }
        // Pulling down asks for earlier items with order type "1", relative to the top item, using
        // the parent-aware request when that item has parents.
        SeriesItemModel topItem = (SeriesItemModel) seriesAdapter.getItem(0);
        if(!TextUtils.isEmpty(topItem.getParents())){
            reportSeriesWithParents("1", topItem.getSeriesTag(), topItem.getParents(), topItem.getItemId());
        }else{
            reportItem("1", topItem.getItemId());
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(seriesAdapter == null){
            refreshListView.onRefreshComplete();
            return;
        }
        // Pulling up asks for later items with order type "2", relative to the bottom item.
        SeriesItemModel bottomItem = (SeriesItemModel) seriesAdapter.getItem(seriesAdapter.getCount()-1);
        if(!TextUtils.isEmpty(bottomItem.getParents())){
            reportSeriesWithParents("2", bottomItem.getSeriesTag(), bottomItem.getParents(), bottomItem.getItemId());
        }else{
            reportItem("2", bottomItem.getItemId());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 压低背景亮度
        fadeTo(dimAlpha);
        if (activity instanceof Activity) {
            // isDestroyed exists only from API 17, so older devices show the popup without the
            // lifecycle check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    super.showAtLocation(parent, gravity, x, y);
                }
            } else {
                super.showAtLocation(parent, gravity, x, y);
            }
        }

        // An empty list triggers the first request with order type "0", using the item id from
        // NewsDetailsAty in playMode or the course and module ids from ChoiceFragmentAty
        // otherwise; any other host activity makes no request.
        if(PlayerService.seriesList.isEmpty()){
            if(playMode && activity instanceof NewsDetailsAty){
                reportItem("0", ((NewsDetailsAty)activity).itemId);
            }else if(!playMode && activity instanceof ChoiceFragmentAty){
                reportSeries(((ChoiceFragmentAty)activity).courseId, ((ChoiceFragmentAty)activity).moduleId);
            }
        }else{
            refreshList();
        }
        // The receivers are registered here, after the first request is sent, and dismissWindow
        // unregisters them.
        activity.registerReceiver(syncReceiver, new IntentFilter("com.hmy.service.ACTION_REFRESH"));
        activity.registerReceiver(failReceiver, new IntentFilter("com.hmy.service.ACTION_FAILED"));
        scrollToPlaying();
        if(playMode){
            // The title count comes from PlayerService.totalCount, not from the size of the list
            // shown.
            totalSize.setText(PlayerService.groupName+"("+PlayerService.totalCount+"个)");
        }else{
            totalSize.setText("播放列表("+PlayerService.totalCount+"个)");
        }

    }

    public void setSelectListener(SeriesSelectListener listener) {
        this.selectListener = listener;
    }

    public interface SeriesSelectListener {
        void onSeriesSelected(SeriesItemModel item, int position);
    }

    /**
     * 设置触摸拦截：为 false 时拦截落在内容区域之外的触摸事件，为 true 时不设置拦截器
     *
     * @param block true - 不设置拦截器
     */
    public void setTouchBlocking(boolean block) {
        setTouchInterceptor(block ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                // Returns true, consuming the event, for a touch outside the content view's
                // measured bounds; this interceptor is installed only when block is false.
                return x < 0 || x > getContentView().getMeasuredWidth()
                        || y < 0 || y > getContentView().getMeasuredHeight();
            }
        });
    }

}

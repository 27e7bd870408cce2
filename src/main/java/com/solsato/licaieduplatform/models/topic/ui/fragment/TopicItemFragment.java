/*
 * Shows one paged, pull-to-refresh list of topics, chosen by the typeValue argument, and keeps it
 * in step with uploads, deletes and counter changes made elsewhere in the app. loadTopics sends a
 * page request, and onResponseSucceed stores the page in responseCache and hands it to
 * updateTopicList. updateTopicList merges the page into topicItems and binds that list to
 * TopicListAdapter for publishType or to TopicListAdapter2 for any other type. The static
 * uploadedTopics list is mirrored as JSON under "uploadList" in shared settings and is placed at
 * the top of page 1 for type "5". A broadcast receiver, registered in initViews and unregistered
 * in onDestroy, applies outside changes; typeValue must be set from the arguments before
 * loadTopics runs, because loadTopics and the callbacks dereference it.
 */
package com.solsato.licaieduplatform.models.topic.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.crash.LogUtils;
import app.core.net.JsonUtils;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.topic.cache.TopicListDbAccess;
import com.solsato.licaieduplatform.topic.adapter.TopicListAdapter;
import com.solsato.licaieduplatform.topic.adapter.TopicListAdapter2;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceSignUpRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.DeleteReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicListRespModel;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TopicItemFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * typeValue codes for the reply list and the publish list; either one selects the publish-list
     * endpoint and its own empty-state text, and publishType also selects TopicListAdapter.
     */
    public static String replyType = "777";
    public static String publishType = "888";

    @BindView(R.id.listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.containerRLyt)
    RelativeLayout containerRLyt;
    @BindView(R.id.base_empty_info_layout)
    View emptyLayout;
    @BindView(R.id.base_empty_info_txt)
    TextView emptyTv;
    @BindView(R.id.topic_progress_rlyt)
    RelativeLayout progressRLyt;
    @BindView(R.id.topic_progress_second)
    TextView progressTxt;
    @BindView(R.id.topic_progress_hide)
    TextView hideTxt;

    /**
     * Static, so every instance of this fragment shares it; it is rebuilt from the "uploadList"
     * setting in initViews and on the delete and refresh broadcasts, and is rewritten there after
     * each change.
     */
    public static List<TopicItemRespModel> uploadedTopics = new ArrayList<>();
    private Context context;
    private View headerView;
    private TopicListAdapter2 defaultAdapter;
    private TopicListAdapter publishAdapter;
    /**
     * Most recent list response; it supplies the banner image and link.
     */
    private TopicListRespModel lastListResponse;
    private String typeValue;
    private String deleteAction = "delete_item";
    /**
     * Topic to jump to once its page arrives; it is set through loadTopics and emptied in
     * updateTopicList after a match.
     */
    private String scrollToTopicId;
    /**
     * One list shared with the active adapter: it is changed in place and then passed back through
     * setTopics or setItems before notifyDataSetChanged.
     */
    private List<TopicItemRespModel> topicItems = new ArrayList<>();
    public boolean netError;
    private boolean dbError;
    /**
     * Set only by a NEW_TOPIC broadcast that lacks the isNewest extra; nothing in this class
     * resets it.
     */
    public boolean hasNewTopic;
    /**
     * One-based page to request next: pull-down resets it to 1, pull-up adds one, and a failure on
     * both sources takes one back.
     */
    public int pageIndex = 1;
    /**
     * Responses keyed by page number string; a cached page makes a later isOtherLoaded result for
     * that page be ignored, and an empty cache makes onHiddenChanged reload.
     */
    private Map<String, TopicListRespModel> responseCache = new HashMap<>();
    /**
     * Set by the hide button so that later progress broadcasts stop showing the progress bar.
     */
    private boolean progressHidden = false;

    /**
     * Dispatches on the intent action; the upload-progress branch comes last and matches on the
     * progress extra, not on the action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A finished upload is handled only when typeValue is "5": it is put first in both
            // lists, and the uploads are saved again so they survive a restart.
            if (TextUtils.equals(intent.getAction(), "licai_action_topic_succeed")) {
                if (TextUtils.equals("5", typeValue)) {
                    TopicItemRespModel item = (TopicItemRespModel) intent.getSerializableExtra(getString(R.string.intent_topic_model));
                    topicItems.add(0, item);
                    uploadedTopics.add(0, item);
                    SharedSettings.setStringValue(getActivity(), "uploadList", JsonUtils.toJson(uploadedTopics.toArray()));
                    if (TextUtils.equals(typeValue, publishType)) {
                        if (publishAdapter != null)
                            publishAdapter.notifyDataSetChanged();
                    } else {
                        if (defaultAdapter != null)
                            defaultAdapter.notifyDataSetChanged();
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "action_refresh_commentCount_licai")) {
                String topicId = intent.getStringExtra("topicId");
                String itemId = intent.getStringExtra("commentCount");
                // The local cache is patched through a TopicListDbAccess whose bundle carries
                // operation Type 1, the topic id and the new comment count.
                LocalCacheDb localCacheDb = new TopicListDbAccess();
                localCacheDb.getBundle().putInt("Type", 1);
                localCacheDb.getBundle().putString("key_item_id", topicId);
                localCacheDb.getBundle().putString("key_commentcount", itemId);
                sendLocalModifyCacheRequest(localCacheDb);
                // The loop does not stop at the first match, so every entry with that id is
                // updated and the adapter is refreshed once for each match.
                for (TopicItemRespModel item : topicItems) {
                    if (TextUtils.equals(item.getTopicId(), topicId)) {
                        item.setCommentNum(itemId);
                        if (TextUtils.equals(typeValue, publishType)) {
                            publishAdapter.setTopics(topicItems);
                            publishAdapter.notifyDataSetChanged();
                        } else {
                            defaultAdapter.setItems(topicItems);
                            defaultAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "refresh_browse_num_licai")) {
                String topicId = intent.getStringExtra("topicId");
                String browseNum = intent.getStringExtra("browseNum");
                // Besides the count, each match reloads the adapter's topic ids from the
                // "home_history" search history before refreshing.
                if (topicItems != null && !topicItems.isEmpty())
                    for (TopicItemRespModel item : topicItems) {
                        if (TextUtils.equals(item.getTopicId(), topicId)) {
                            item.setBrowseNum(browseNum);
                            if (TextUtils.equals(typeValue, publishType)) {
                                publishAdapter.setTopicIds(RecommendUiUtils.getSearchHistoryList(getActivity(), "home_history"));
                                publishAdapter.setTopics(topicItems);
                                publishAdapter.notifyDataSetChanged();
                            } else {
                                defaultAdapter.setTopicIds(RecommendUiUtils.getSearchHistoryList(getActivity(), "home_history"));
                                defaultAdapter.setItems(topicItems);
                                defaultAdapter.notifyDataSetChanged();
                            }
                        }
                    }
            } else if (TextUtils.equals(intent.getAction(), "NEW_TOPIC")) {
                // This fragment itself sends NEW_TOPIC with isNewest after loading the first
                // type's list, so only broadcasts without that extra mark a new topic.
                boolean newest = intent.hasExtra("isNewest");
                if (!newest)
                    hasNewTopic = true;
            } else if (TextUtils.equals(intent.getAction(), "scroll_up_action_licai")) {
                // Only scroll type 2 jumps to the top; a missing extra reads as -1 and does
                // nothing.
                int type = intent.getIntExtra(getString(R.string.intent_scroll_up_type), -1);
                if (type == 2) {
                    refreshListView.getRefreshableView().setSelection(0);
                }
            } else if (TextUtils.equals(intent.getAction(), deleteAction)) {
                // Rebuilds the shared upload list from settings: the JSON is read as an array of
                // JsonObject, and each element is parsed again into a TopicItemRespModel.
                uploadedTopics.clear();
                String json = SharedSettings.getStoredString(getActivity(), "uploadList", "");
                if (!TextUtils.isEmpty(json)) {
                    Type type = new TypeToken<ArrayList<JsonObject>>() {
                    }.getType();
                    List<JsonObject> jsonObjectList = new Gson().fromJson(json, type);
                    for (JsonObject bean : jsonObjectList) {
                        TopicItemRespModel topicItemRespModel = new Gson().fromJson(String.valueOf(bean), TopicItemRespModel.class);
                        uploadedTopics.add(topicItemRespModel);
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "refresh_list")) {
                // After the same reload, the list restarts from page 1 with an empty cache, so the
                // new responses are not skipped as already loaded.
                uploadedTopics.clear();
                String json = SharedSettings.getStoredString(getActivity(), "uploadList", "");
                if (!TextUtils.isEmpty(json)) {
                    Type type = new TypeToken<ArrayList<JsonObject>>() {
                    }.getType();
                    List<JsonObject> jsonObjectList = new Gson().fromJson(json, type);
                    for (JsonObject bean : jsonObjectList) {
                        TopicItemRespModel topicItemRespModel = new Gson().fromJson(String.valueOf(bean), TopicItemRespModel.class);
                        uploadedTopics.add(topicItemRespModel);
                    }
                }
                pageIndex = 1;
                responseCache.clear();
                loadTopics();
            } else if (intent.hasExtra(getString(R.string.intent_upload_progress))) {
                if (!progressHidden)
                    progressRLyt.setVisibility(View.VISIBLE);
                int progress = intent.getIntExtra(getString(R.string.intent_upload_progress), 0);
                progressTxt.setText(progress + "%");
                if (progress == 100) {
                    progressRLyt.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Merges one fetched page into topicItems and adds the stored uploads on page 1 for type "5".
     * It then creates or refreshes the adapter, jumps to scrollToTopicId, sets the empty view and
     * picks the pull mode from how many items are loaded.
     */
    private void updateTopicList(CourseListReqModel courseListReqModel, List<TopicItemRespModel> fetchedData) {
        // A first page replaces everything, so a refresh drops the pages loaded before it.
        if (Integer.valueOf(courseListReqModel.getPageNum()) == 1)
            topicItems.clear();
        // Slot in topicItems where the requested page starts. For example, if mediumLimit were 10
        // and the request is for page 3, index is 20 and a 10-item page ends at count 30, so it
        // covers slots 20 to 29.
        int index = (Integer.valueOf(courseListReqModel.getPageNum()) - 1) * RecommendUiUtils.mediumLimit;
        int count = fetchedData.size() + index;
        // Appends when the list ends before this page's last slot, and otherwise overwrites the
        // slots in place; for example, with 30 items held and page 2 of 10 (count 20), slots 10 to
        // 19 are replaced.
        if (topicItems.size() < (count)) {
            topicItems.addAll(fetchedData);
        } else {
            for (int i = 0, pos = index; pos < count; pos++, i++)
                topicItems.set(pos, fetchedData.get(i));
        }
        LogUtils.error("mylog", "upload=======" + JsonUtils.toJson(topicItems.toArray()));
        if (Integer.valueOf(courseListReqModel.getPageNum()) == 1 && TextUtils.equals("5", typeValue)) {
            Iterator<TopicItemRespModel> iterator = uploadedTopics.iterator();
            while (iterator.hasNext()) {
                TopicItemRespModel next = iterator.next();
                // drop locally stored uploads that the server list already contains or that are older than it
                for (int i = 0; i < topicItems.size(); i++) {
                    String topicId = topicItems.get(i).getTopicId();
                    String nextTopicId = next.getTopicId();
                    if (TextUtils.equals(topicId, nextTopicId)) {
                        iterator.remove();
                        break;
                    } else if (i == topicItems.size() - 1) {
                        if (!TextUtils.isEmpty(nextTopicId) && !TextUtils.isEmpty(topicId)) {
                            if (Integer.parseInt(nextTopicId) < Integer.parseInt(topicId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            // The surviving uploads go first, and saving them again drops the pruned ones from
            // settings too.
            topicItems.addAll(0, uploadedTopics);
            SharedSettings.setStringValue(getActivity(), "uploadList", JsonUtils.toJson(uploadedTopics.toArray()));
        }
        // The adapter is built on the first response only, and the banner header is attached just
        // then, before setAdapter; a banner inflated by a later response is not added to the list.
        if (TextUtils.equals(typeValue, publishType)) {
            if (publishAdapter == null) {
                publishAdapter = new TopicListAdapter(getActivity(), topicItems);
                publishAdapter.setTopicIds(RecommendUiUtils.getSearchHistoryList(getActivity(), "home_history"));
                publishAdapter.setFilterTag(typeValue);
                if (headerView != null)
                    refreshListView.getRefreshableView().addHeaderView(headerView);
                refreshListView.setAdapter(publishAdapter);
            } else {
                publishAdapter.setTopics(topicItems);
                publishAdapter.notifyDataSetChanged();
                // A refreshed first page goes back to the top; later pages keep the current scroll
                // position.
                if (Integer.valueOf(courseListReqModel.getPageNum()) == 1)
                    refreshListView.getRefreshableView().setSelection(0);
            }
        } else {
            if (defaultAdapter == null) {
                defaultAdapter = new TopicListAdapter2(getActivity(), topicItems);
                defaultAdapter.setTopicIds(RecommendUiUtils.getSearchHistoryList(getActivity(), "home_history"));
                defaultAdapter.setListType(typeValue);
                if (headerView != null)
                    refreshListView.getRefreshableView().addHeaderView(headerView);
                refreshListView.setAdapter(defaultAdapter);
            } else {
                defaultAdapter.setItems(topicItems);
                defaultAdapter.notifyDataSetChanged();
                if (Integer.valueOf(courseListReqModel.getPageNum()) == 1)
                    refreshListView.getRefreshableView().setSelection(0);
            }
        }
        // Looks the target up in the adapter's own list; once it is found the id is cleared, so
        // later pages do not jump again.
        if (!CommonUtils.isEmptyString(scrollToTopicId)) {
            List<TopicItemRespModel> itemRespModelList = new ArrayList<>();
            if (typeValue.equals(publishType)) {
                itemRespModelList = publishAdapter.getTopics();
            } else {
                itemRespModelList = defaultAdapter.getItems();
            }
            for (int i = 0; i < itemRespModelList.size(); i++) {
                if (scrollToTopicId.equals(itemRespModelList.get(i).getTopicId())) {
                    refreshListView.getRefreshableView().setSelection(i);
                    scrollToTopicId = "";
                }
            }
        }
        // Each list type gets its own empty picture, and the reply and publish lists also get
        // their own empty text.
        if (typeValue.equals(replyType)) {
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData, R.drawable.pic_topic_nothingnews));
            emptyTv.setText("您还没有回复过任何话题");
        } else if (typeValue.equals(publishType)) {
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData, R.drawable.pic_topic_nothingpost));
            emptyTv.setText("您还没有发表任何话题");
        } else {
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));
        }
        // Fewer items than one full page times pageIndex means the last page has arrived, so
        // pull-up is turned off; for example, with a page size of 10, pageIndex 2 and 17 items,
        // only pull-down stays on. Uploads placed in front count toward that size.
        if (topicItems.size() < (RecommendUiUtils.mediumLimit * pageIndex)) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Reply and publish lists show a grey end-of-list footer label instead of a loading
            // prompt.
            if (typeValue.equals(replyType) || typeValue.equals(publishType)) {
                refreshListView.mFooterLoadingView.setHeaderText(R.color.color_999999, 12.0F);
                refreshListView.mFooterLoadingView.setLastMode();
            }
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    public static TopicItemFragment newInstance() {
        return new TopicItemFragment();
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds the banner header only for a non-empty image URL. Glide loads the URL and falls back
     * to a local form of it on error, and a tap opens jumpUrl in a web view, tagged with this
     * page's title.
     */
    private void showActivityBanner(String url, final String jumpUrl) {
        //活动
        if (TextUtils.isEmpty(url))
            return;
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choice_top_layout, null);
        ImageView imageView = headerView.findViewById(R.id.choice_top_iv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Margins are converted from dp so the banner has the same inset on every screen density.
        layoutParams.topMargin = (int) ScreenUtils.dpToPx(getActivity(), 13.0F);
        layoutParams.leftMargin = (int) ScreenUtils.dpToPx(getActivity(), 20.0F);
        layoutParams.rightMargin = (int) ScreenUtils.dpToPx(getActivity(), 20.0F);
        imageView.setLayoutParams(layoutParams);
        Glide.with(getActivity()).load(url).
                apply(HomePageAty.defaultGlideOptions).
                error(Glide.with(getActivity()).load(RecommendUiUtils.resolveLocalImageUrl(getActivity(), url)).apply(HomePageAty.defaultGlideOptions)).
                into(imageView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.setPositionTag(v, getTitle());
                RecommendUiUtils.openWebView(getActivity(), jumpUrl, "");
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        context = getActivity();
        initViews();
    }

    /**
     * Styles the list, wires the retry button, refresh listener and item clicks, registers the
     * receiver, loads the stored uploads and wires the button that hides the progress bar.
     */
    private void initViews() {
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        containerRLyt.setBackgroundResource(R.drawable.pic_base_bottom);
        refreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.lineColor)));
        refreshListView.getRefreshableView().setDividerHeight((int) ScreenUtils.dpToPx(getContext(), 1.0F));
        refreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        // Retry requests the current pageIndex again, not page 1.
        emptyLayout.findViewById(R.id.base_empty_info_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTopics();
            }
        });
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so they are subtracted; for example, with
                // one banner header, a tap at position 3 opens topicItems entry 2.
                int realPosition = position - refreshListView.getRefreshableView().getHeaderViewsCount();
                final TopicItemRespModel item = topicItems.get(realPosition);
                // Topics flagged as deleted ("1") cannot be opened.
                if (!TextUtils.isEmpty(item.isDelete) && TextUtils.equals("1", item.isDelete))
                    return;
                AppActionManager.fromType = AppActionManager.getPageId(getActivity());
                Intent intent = new Intent(context, TopicDetailAty.class).putExtra("topicId", item.getTopicId());
                // Marks the detail page as opened from the user's own publish list.
                if (TextUtils.equals(typeValue, publishType))
                    intent.putExtra(context.getString(R.string.intent_topic_my_release), "1");
                context.startActivity(intent);
                // counts shown as "万"/"亿" cannot be incremented locally
                if (!CommonUtils.isEmptyString(item.getBrowseNum()) && !item.getBrowseNum().contains("万") && !item.getBrowseNum().contains("亿")) {
                    try {
                        // The count shown is raised by one after a 1000 ms delay on a Handler for
                        // the calling thread, while the new count is recorded at once; a count
                        // that is not numeric or overflows int throws NumberFormatException, which
                        // is only printed.
                        int topicCount = Integer.parseInt(item.getBrowseNum());
                        topicCount++;
                        final int finalTopicCount = topicCount;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                item.setBrowseNum(String.valueOf(finalTopicCount));
                                if (TextUtils.equals(typeValue, publishType)) {
                                    publishAdapter.notifyDataSetChanged();
                                } else {
                                    defaultAdapter.setTopicIds(RecommendUiUtils.getSearchHistoryList(getActivity(), "home_history"));
                                    defaultAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 1000L);
                        RecommendUiUtils.recordTopicBrowse(item.getTopicId(), "" + topicCount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Records the topic in the "home_history" list and refreshes the adapter right
                // away, separate from the delayed count change.
                RecommendUiUtils.addToHistory(context, RecommendUiUtils.getSearchHistoryList(context, "home_history"), item.getTopicId(), "home_history");
                if (TextUtils.equals(typeValue, publishType))
                    publishAdapter.notifyDataSetChanged();
                else
                    defaultAdapter.notifyDataSetChanged();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licai_action_upload_progress");
        intentFilter.addAction("refresh_browse_num_licai");
        intentFilter.addAction("refresh_list");
        intentFilter.addAction("action_refresh_commentCount_licai");
        intentFilter.addAction("scroll_up_action_licai");
        intentFilter.addAction("licai_action_topic_succeed");
        intentFilter.addAction("NEW_TOPIC");
        intentFilter.addAction(deleteAction);
        // From API 33 the not-exported flag keeps broadcasts from other apps out; older versions
        // lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
        // Restores the uploads stored by earlier sessions, parsing them the same way as the
        // receiver does.
        uploadedTopics.clear();
        String json = SharedSettings.getStoredString(getActivity(), "uploadList", "");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            List<JsonObject> jsonObjectList = new Gson().fromJson(json, type);
            for (JsonObject bean : jsonObjectList) {
                TopicItemRespModel topicItemRespModel = new Gson().fromJson(String.valueOf(bean), TopicItemRespModel.class);
                uploadedTopics.add(topicItemRespModel);
            }
        }
        // Hiding is remembered in progressHidden, so later progress broadcasts do not show the bar
        // again until the upload reaches 100.
        hideTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHidden = true;
                AppActionManager.recordEventStatistics(getActivity(), null, "click_topic_hideTip");
                progressRLyt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * An optional topic id sets the jump target and forces page 1. Both error flags are cleared,
     * and the request carries the page, typeValue and the stored "uids". Reply and publish lists
     * use the publish-list endpoint, and results come back through onResponseSucceed or
     * onResponseFailed.
     */
    public void loadTopics(String... topicId) {
        typeValue.equals("newest");
        if (topicId != null && topicId.length > 0){
            scrollToTopicId = topicId[0];
            pageIndex = 1;
        }
        setShowToast(true);
        netError = false;
        dbError = false;
        CourseListReqModel model = new CourseListReqModel();
        model.setPageNum(String.valueOf(pageIndex));
        model.setTypeValue(typeValue);
        model.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        String path = typeValue.equals(publishType) || typeValue.equals(replyType) ? getString(R.string.api_publishTopicList) : getString(R.string.api_topicList);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + path, model), ResponseHolder.create(TopicListRespModel.class, new TopicListDbAccess()));
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // typeValue is read from the arguments before the first load, since loadTopics
        // dereferences it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeValue = bundle.getString(getString(R.string.typeValue));
            titleView.setText(bundle.getString(getString(R.string.intent_news_title)));
        }
        loadTopics();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews; the receiver stays live while the fragment is
        // hidden.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads only when the fragment is shown again and no page has been cached yet.
        if (!hidden && responseCache.isEmpty())
            loadTopics();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing the cache keeps the new first page from being skipped as already loaded.
        pageIndex = 1;
        responseCache.clear();
        loadTopics();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // If this page fails on both sources, onResponseFailed takes the index back so the next
        // pull-up asks for it again.
        pageIndex++;
        loadTopics();
    }

    @Override
    public void onResponseFailed(long ramTime, RequestModel req, AccessResult errCode) {
        super.onResponseFailed(ramTime, req, errCode);
        refreshListView.onRefreshComplete();
        // Both flags are cleared when a request is sent. The error state appears only once both a
        // network failure and a database failure have been seen.
        if (errCode instanceof NetAccessResult)
            netError = true;
        if (errCode instanceof DBAccessResult)
            dbError = true;
        if (netError && dbError) {
            containerRLyt.setBackgroundResource(R.color.backColor);
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            // Only pages after the first are taken back, so the index never drops below 1.
            if (pageIndex > 1)
                pageIndex--;
        }
    }

    @Override
    public void onResponseSucceed(long ramTime, RequestModel request, ResponseModel response, boolean isOtherLoaded) {
        super.onResponseSucceed(ramTime, request, response, isOtherLoaded);
        refreshListView.onRefreshComplete();
        if (request instanceof CourseListReqModel) {
            containerRLyt.setBackgroundResource(R.color.backColor);
            CourseListReqModel courseListReqModel = (CourseListReqModel) request;
            // A page already in the cache ignores a second result flagged isOtherLoaded, so the
            // same page is not merged twice.
            if (responseCache.get(courseListReqModel.getPageNum()) != null && isOtherLoaded)
                return;
            lastListResponse = (TopicListRespModel) response;
            List<TopicItemRespModel> fetchedData = lastListResponse.getList();
            if (fetchedData == null) {
                fetchedData = new ArrayList<>();
            }
            emptyLayout.setVisibility(View.GONE);
            // An empty page after the first only shows a toast and leaves the list as it is; an
            // empty first page shows the empty layout and still goes on to clear the list.
            if (fetchedData == null || fetchedData.isEmpty()) {
                if (pageIndex != 1) {
                    LogUtils.showToast(getActivity(), getString(R.string.no_data), false);
                    return;
                }
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // When this list shows the first type in TopicFragment.typeItems, the newest topic id
            // is saved and NEW_TOPIC is sent with isNewest, so receivers do not flag it as new.
            List<CourseAnswerTypeItemRespModel> typeItemRespModels = TopicFragment.typeItems;
            if (typeItemRespModels != null && !typeItemRespModels.isEmpty()) {
                if (typeValue.equals(TopicFragment.typeItems.get(0).getTypeValue())) {
                    if (fetchedData != null && !fetchedData.isEmpty()) {
                        SharedSettings.setStringValue(getActivity(), getString(R.string.sharedPre_new_topic), fetchedData.get(0).getTopicId());
                        getActivity().sendBroadcast(new Intent("NEW_TOPIC").putExtra("isNewest", "1"));
                    }
                }
            }
            // The banner is built before updateTopicList, so the header exists when the adapter is
            // first created.
            responseCache.put(courseListReqModel.getPageNum(), lastListResponse);
            showActivityBanner(lastListResponse.getActivityImgUrl(), lastListResponse.getActivityUrl());
            updateTopicList(courseListReqModel, fetchedData);
        } else if (request instanceof DeleteReqModel) {
            ToastUtils.showToast(getActivity(), ((FaceSignUpRespModel) response).msg, 0);
            topicItems.remove(((DeleteReqModel) request).getPosition());
            publishAdapter.setTopics(topicItems);
            publishAdapter.notifyDataSetChanged();
            Iterator<TopicItemRespModel> iterator = uploadedTopics.iterator();
            while (iterator.hasNext()) {
                TopicItemRespModel next = iterator.next();
                if (TextUtils.equals(((DeleteReqModel) request).getTopicId(), next.getTopicId())) {
                    iterator.remove();
                    getActivity().sendBroadcast(new Intent(deleteAction));
                }
            }
            SharedSettings.setStringValue(getActivity(), "uploadList", JsonUtils.toJson(uploadedTopics.toArray()));
            LocalCacheDb localCacheDb = new TopicListDbAccess();
            localCacheDb.getBundle().putInt("Type", 3);
            localCacheDb.getBundle().putString("key_item_id", ((DeleteReqModel) request).getTopicId());
            sendLocalModifyCacheRequest(localCacheDb);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

}

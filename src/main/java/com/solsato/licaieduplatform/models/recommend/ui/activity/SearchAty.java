/*
 * Runs a search screen where a keyword can be typed, picked from a saved history or picked from a
 * row of hot-word chips. search() puts the keyword back into the edit box, moves it to the front
 * of the history and sends a paged request. onResponseSucceed and onResponseFailed tell replies
 * apart by their request model: search replies fill the pull-to-refresh list, and hot-word replies
 * refill the shared RecommendUiUtils.specialCategories and rebuild the chips. The field page is
 * shared by new searches, pull-down, pull-up, retries and failure handling. When a history row is
 * deleted, the adapter edits the list and sends a broadcast, and removeReceiver then saves the
 * list and refreshes the rows.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.loader.PreferenceStore;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.ReportingPeriodReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SearchReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SearchHotItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SearchHotRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SearchResultRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.KeyboardResizeHelper;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyViewGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Broadcast action that makes clearReceiver click the edit box, which brings back the history
     * panel; the other action it is registered for, "action_change_course_licai", closes the
     * screen instead.
     */
    public static String CLEAR_ACTION = "CLEAR_TXT";

    /**
     * Results gathered across pages. The list is cleared only when a page-1 reply arrives, and it
     * is the same instance resultAdapter shows, so notifyDataSetChanged is enough to display
     * additions.
     */
    private List<RecommendListRespModel> searchResults = new ArrayList();
    /**
     * Counts from 1. It is reset to 1 before every new search, raised by pull-up, and lowered on
     * network failure so that the next pull-up asks for the failed page again.
     */
    private int page = 1;
    private RecommendListAdapter resultAdapter;

    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView refreshListView;
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    @BindView(R.id.llyt3)
    View listlLyt;
    @BindView(R.id.searchPop)
    View searchPop;
    /**
     * When non-null, every submit path hands the keyword to this listener instead of calling
     * search here.
     */
    private KeywordListener keywordListener;

    /**
     * Set by onResponseFailed; once both flags are set, a failed page above 1 is stepped back a
     * second time.
     */
    private boolean networkError;
    private boolean dbError;
    private EditText searchEdit;
    private TextView cancelText;
    private ListView historyListView;
    private HistoryAdapter historyAdapter;
    private LinearLayout historyLayout;
    /**
     * Action of the broadcast HistoryAdapter sends after it removes a row.
     */
    private String removeAction = "REMOVE_ITEM_ACTION";
    /**
     * Newest entry first, capped at ten. HistoryAdapter holds this same instance, so the list is
     * only changed in place (clear, add, remove) and never reassigned.
     */
    private List<String> historyList = new ArrayList<>();
    private Context context;
    /**
     * Stays null until a hot-word reply is applied; requestHotWords sends a request only while it
     * is null.
     */
    private List<SearchHotItemRespModel> hotWords;
    private LinearLayout hotWordsLayout;
    private MyViewGroup hotWordsGroup;
    /**
     * While this is "0", blank input gets a toast instead of a search.
     */
    private String searchType = "0";


    @Override
    protected int getContentView() {
        return R.layout.aty_search_layout;
    }

    @Override
    protected void initController() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which uses the bound fields refreshListView,
        // rLyt_search_empty, listlLyt and searchPop.
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        KeyboardResizeHelper.attach(findViewById(android.R.id.content));
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_change_course_licai");
        intentFilter.addAction(CLEAR_ACTION);
        // Both receivers registered in this method are unregistered in onDestroy.
        registerReceiver(clearReceiver, intentFilter);
        context = this;
        ViewCompat.setOnApplyWindowInsetsListener(titleLayout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // Pads ll_top by the top system-window inset so the search bar sits below the
                // status bar.
                findViewById(R.id.ll_top).setPadding(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
                return windowInsets.consumeStableInsets();
            }
        });
        registerReceiver(removeReceiver, new IntentFilter(removeAction));
        searchEdit = findViewById(R.id.edit_search);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        cancelText = findViewById(R.id.cancel_text);
        historyListView = findViewById(R.id.search_listview);
        historyLayout = findViewById(R.id.searchLLy1);
        hotWordsLayout = findViewById(R.id.searchLLy2);
        // Created once; renderHotWords empties it and fills it again.
        hotWordsGroup = new MyViewGroup(context);

        // The retry button on the empty/error state searches the current text again from page 1.
        rLyt_search_empty.findViewById(R.id.btnState).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                search(searchEdit.getText().toString());
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list reports positions offset by its header row, so position
                // 1 maps to searchResults index 0 and position 0 is ignored.
                int pos = position - 1;
                if (pos < 0)
                    return;
                RecommendUiUtils.openRecommendItem(SearchAty.this, parent, searchResults.get(pos));
            }
        });
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchHistory();
                listlLyt.setVisibility(View.GONE);
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard when it is hidden; then the history panel
                    // replaces the result list.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    showSearchHistory();
                    listlLyt.setVisibility(View.GONE);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // Only the trimmed text is checked for blankness, but the untrimmed text is
                    // what gets searched.
                    if (searchEdit.getText().toString().trim().isEmpty() && searchType.equals("0")) {
                        Toast.makeText(context, "请输入您要查找的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        if (keywordListener != null) {
                            keywordListener.onKeywordSelected(searchEdit.getText().toString());
                        } else {
                            page = 1;
                            search(searchEdit.getText().toString());
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (keywordListener != null) {
                    keywordListener.onKeywordSelected(historyList.get(position));
                } else {
                    page = 1;
                    search(historyList.get(position));
                }

            }
        });
        findViewById(R.id.clear_search_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActionManager.recordEventStatistics(context, null, "click_search_clearHistory");
                saveHistoryToPrefs(context, "");
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                historyLayout.setVisibility(View.GONE);
            }
        });

        // This listener is set after ButterKnife.bind, so it replaces the one bound to btn_search,
        // and the search button runs this code rather than onClick.
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEdit.getText().toString().trim().isEmpty() && searchType.equals("0")) {
                    Toast.makeText(context, "请输入您要查找的内容", Toast.LENGTH_SHORT).show();
                } else {
                    if (keywordListener != null) {
                        keywordListener.onKeywordSelected(searchEdit.getText().toString());
                    } else {
                        page = 1;
                        search(searchEdit.getText().toString());
                    }
                }
            }
        });

        requestHotWords();

        // A "bundle" extra starts a search at once. Its "keyword" must be non-null, because search
        // and setSelection call length() on it. Without the extra, the edit box takes focus and
        // history is shown.
        if (getIntent().hasExtra("bundle")) {
            page = 1;
            Bundle bundle = getIntent().getBundleExtra("bundle");
            search(bundle.getString("keyword"));
            searchEdit.setText(bundle.getString("keyword"));
            searchEdit.setSelection(bundle.getString("keyword").length());
        } else {
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.findFocus();
            showSearchHistory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that initViews reads the new extras; the screen is rebuilt
        // only when those extras carry a bundle.
        setIntent(intent);
        if (getIntent().hasExtra("bundle")) {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(clearReceiver);
        unregisterReceiver(removeReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // By this point the adapter has already removed the row, so the receiver only hides
            // the empty section, saves the shortened list and redraws.
            if (TextUtils.equals(intent.getAction(), removeAction) && intent.hasExtra("position")) {
                if (historyList.size() == 0) {
                    if (historyLayout != null) {
                        historyLayout.setVisibility(View.GONE);
                    }
                }
                persistHistory();
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private BroadcastReceiver clearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), CLEAR_ACTION)) {
                // performClick runs the edit box's click listener, which shows history and hides
                // the results.
                searchEdit.performClick();
            } else {
                SearchAty.this.finish();
            }

        }
    };

    @Override
    protected void finishNow(boolean runAnim) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_out_hold, R.anim.aty_in_up_out_hold);
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * Only back does anything here; edit_clear and btn_search match no case.
     */
    @OnClick({R.id.back, R.id.edit_clear, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Saves a keyword as the newest history entry. A repeated keyword is removed first, so it
     * moves to the front instead of appearing twice. With ten entries and a new keyword, the size
     * test 10 > 9 drops the oldest entry, and the insert brings the count back to ten. Blank
     * keywords are skipped, and the keyword must be non-null because of trim().
     */
    private void saveKeyword(String keyword) {
        if (historyList == null)
            return;
        if (CommonUtils.isEmptyString(keyword.trim()))
            return;
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
        }
        if (historyList.size() > 9) {
            historyList.remove(historyList.size() - 1);
        }
        historyList.add(0, keyword);
        persistHistory();
    }

    /**
     * Joins the history with commas and no escaping. loadHistoryList splits on commas, so a saved
     * keyword that contains a comma comes back as separate entries.
     */
    public void persistHistory() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < historyList.size(); i++) {
            if (i != historyList.size() - 1) {
                sb.append(historyList.get(i));
                sb.append(",");
            } else {
                sb.append(historyList.get(i));
            }
        }
        saveHistoryToPrefs(context, sb.toString());
    }

    /**
     * Writes the comma-joined history under "home_search"; passing "" erases all history.
     */
    public void saveHistoryToPrefs(Context context, String value) {
        PreferenceStore prefs = PreferenceStore.open(context, "home_search_shared", MODE_PRIVATE);
        prefs.putString("home_search", value).apply();
    }

    /**
     * Shows the history rows. It holds the activity's historyList itself, so removing a row here
     * changes the activity's data directly.
     */
    public class HistoryAdapter extends BaseAdapter {
        private List<String> items;
        private String placeholder;
        private Context context;

        public HistoryAdapter(Context context, List<String> items, String placeholder) {
            this.context = context;
            this.items = items;
            this.placeholder = placeholder;
        }

        class ViewHolder {
            TextView titleView;
            TextView deleteView;
            TextView hotIconView;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.hotword_item_layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.item_text);
                viewHolder.deleteView = convertView.findViewById(R.id.iconDelete);
                viewHolder.hotIconView = convertView.findViewById(R.id.hotIcon);
                viewHolder.hotIconView.setVisibility(View.VISIBLE);
                convertView.setTag(viewHolder);
            }

            // Padding, colour and background are set again on every bind, because rows from the
            // same layout can be recycled.
            viewHolder.titleView.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp_12), 0, (int) context.getResources().getDimension(R.dimen.dp_12));
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_1ba1fb));
            viewHolder.titleView.setBackground(null);

            // hotIconView acts as the delete button. It removes the entry at the position captured
            // when the row was bound, then broadcasts removeAction so the activity saves and
            // redraws.
            viewHolder.hotIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(position);
                    context.sendBroadcast(new Intent(removeAction).putExtra("position", position));
                }
            });
            viewHolder.titleView.setText(items.get(position));
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Pull-down starts over at page 1 with the current text.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        search(searchEdit.getText().toString());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page. If that request fails on the network, onResponseFailed
        // takes page back down.
        page++;
        search(searchEdit.getText().toString());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts the keyword in the edit box, records it in history, and posts a request with the page
     * number as a string, the keyword and the stored "uids". The reply comes back through
     * onResponseSucceed or onResponseFailed, which check for SearchReqModel.
     */
    private void search(String key) {
        setShowErrorNoticeToast(true);
        searchEdit.setText(key);
        searchEdit.setSelection(key.length());
        saveKeyword(key);
        SearchReqModel searchReqModel = new SearchReqModel();
        searchReqModel.setCurrentPage(page + "");
        searchReqModel.setKeyword(key);
        searchReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_search),
                        searchReqModel),
                ResponseHolder.create(SearchResultRespModel.class, null));

    }

    @Override
    public void onResponseFailed(long reqCode, RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(reqCode, reqModel, result);
        if (reqModel instanceof SearchReqModel) {
            refreshListView.onRefreshComplete();
            if (result instanceof NetAccessResult) {
                networkError = true;
                // Steps the failed page back. For example, a pull-up from page 2 asks for 3; if
                // that fails, page returns to 2 and the next pull-up asks for 3 again.
                if (page > 1)
                    page--;
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError));
            }
            if (result instanceof DBAccessResult) {
                dbError = true;
            }
            // When dbError is also set, page drops again. For example, a failed page 3 becomes 2
            // above and then 1 here.
            if (networkError && dbError) {
                if (page > 1)
                    page--;
            }
        } else if (reqModel instanceof ReportingPeriodReqModel) {
            // specialCategories is static and shared, so chips loaded earlier are reused.
            // Otherwise hotwords.txt from assets is passed through onResponseSucceed as a fresh
            // (non-cached) reply, which always gets applied.
            if (RecommendUiUtils.specialCategories != null && RecommendUiUtils.specialCategories.size() > 0) {
                renderHotWords();
                return;
            }
            // Fall back to the bundled hot words
            AssetLoader.readAssetAsync(context, "hotwords.txt", "UTF-8", new ResultCallback<SearchHotRespModel>() {
                @Override
                public void onResult(SearchHotRespModel hotWordsModel) {
                    onResponseSucceed(-1, reqModel, hotWordsModel, false);
                }
            });
        }
    }

    @Override
    public void onResponseSucceed(long reqCode, RequestModel reqModel, ResponseModel respModel, boolean isLocalCached) {
        super.onResponseSucceed(reqCode, reqModel, respModel, isLocalCached);
        if (reqModel instanceof SearchReqModel) {
            refreshListView.onRefreshComplete();
            SearchResultRespModel r = (SearchResultRespModel) respModel;
            // An empty reply past page 1 means the end of the results, so the user gets a toast.
            if ((r.getSearchResult() == null || r.getSearchResult().isEmpty()) && page != 1) {
                ToastUtils.showToast(this, getString(R.string.recommend_no_more_data), Toast.LENGTH_SHORT);
            }
            if (page == 1)
                searchResults.clear();
            if (r.getSearchResult() != null)
                searchResults.addAll(r.getSearchResult());
            // The first reply creates the adapter, shows the list and sets the no-data empty view.
            // Later replies only notify, and a page-1 reply also scrolls back to the top.
            if (resultAdapter == null) {
                resultAdapter = new RecommendListAdapter(this, searchResults);
                refreshListView.setVisibility(View.VISIBLE);
                refreshListView.setAdapter(resultAdapter);
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData));
            } else {
                resultAdapter.notifyDataSetChanged();
                if (page == 1)
                    refreshListView.getRefreshableView().setSelection(0);
            }
            // A total below shortLimit times page means the last page came back short. For
            // example, on page 2 that is fewer than twice shortLimit results. In that case only
            // pull-down stays enabled.
            if (searchResults.size() < RecommendUiUtils.shortLimit * page) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                RecommendUiUtils.initPullLabels(this, refreshListView);
            }
            searchPop.setVisibility(View.GONE);
            listlLyt.setVisibility(View.VISIBLE);
        } else if (reqModel instanceof ReportingPeriodReqModel && (hotWords == null || !isLocalCached)) {
            SearchHotRespModel hotResp = (SearchHotRespModel) respModel;
            hotWords = hotResp.getHotWords();
            updateHotWords();
        }
    }

    /**
     * Rebuilds the chips from specialCategories. Each chip either hands its text to
     * keywordListener or searches it from page 1, and then records a "click_search_keywords"
     * event. hotWordsGroup is emptied and attached to hotWordsLayout again each time.
     */
    public void renderHotWords() {
        hotWordsGroup.removeAllViews();
        hotWordsLayout.removeAllViews();
        if (RecommendUiUtils.specialCategories != null) {
            for (int i = 0; i < RecommendUiUtils.specialCategories.size(); i++) {
                // The click handler needs a final copy of the loop index.
                final int index = i;
                View item = LayoutInflater.from(context).inflate(R.layout.hotword_item_layout, hotWordsGroup, false);
                TextView hotView = item.findViewById(R.id.item_text);
                hotView.setText(RecommendUiUtils.specialCategories.get(index));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (keywordListener != null) {
                            keywordListener.onKeywordSelected(RecommendUiUtils.specialCategories.get(index));
                        } else {
                            page = 1;
                            search(RecommendUiUtils.specialCategories.get(index));
                        }
                        AppActionManager.recordEventStatistics(context, null, "click_search_keywords");
                    }
                });
                hotWordsGroup.addView(item);
            }
            hotWordsLayout.addView(hotWordsGroup);
        }
    }

    /**
     * Reloads history from preferences on every call, so deletions and clears are reflected. It
     * shows or hides the section, creates the adapter on the first call only, and swaps the result
     * list for the history panel.
     */
    public void showSearchHistory() {
        loadHistoryList(context);
        if (historyList == null || historyList.isEmpty() || historyList.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(context, historyList, "");
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
        listlLyt.setVisibility(View.GONE);
        searchPop.setVisibility(View.VISIBLE);

    }

    public String readHistoryFromPrefs(Context context) {
        return PreferenceStore.open(context, "home_search_shared", MODE_PRIVATE).getString("home_search", "");
    }

    public void loadHistoryList(Context context) {
        String history = readHistoryFromPrefs(context);
        // An empty stored value splits into one empty string; the length test below drops it,
        // which leaves an empty list.
        String[] array = history.split(",");
        historyList.clear();
        if (array == null) {
            return;
        }
        for (String s : array) {
            if (s.length() > 0) {
                historyList.add(s);
            }
        }
    }

    /**
     * Replaces the contents of the shared static list with the hot-word titles, then redraws the
     * chips.
     */
    public void updateHotWords() {
        RecommendUiUtils.specialCategories.clear();
        if (hotWords != null) {
            for (SearchHotItemRespModel model : hotWords) {
                RecommendUiUtils.specialCategories.add(model.getTitle());
            }
        }
        renderHotWords();
    }

    /**
     * Sends the hot-word request only while no hot words are held. The reply is saved in the local
     * cache, and setForCache("") is called on the model before each cache update.
     */
    public void requestHotWords() {
        if (hotWords == null) {
            RequestEntry request = RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.api_hotwords), new ReportingPeriodReqModel());
            MainApplication.sendRequest(this, request, ResponseHolder.create(SearchHotRespModel.class, new LocalCacheDb() {

                @Override
                protected DBAccessResult updateCachedModel(Context context, RequestModel reqModel, ResponseModel respModel) {
                    ((SearchHotRespModel) respModel).setForCache("");
                    return super.updateCachedModel(context, reqModel, respModel);
                }
            }));
        }
    }

    /**
     * Receives a chosen keyword in place of the built-in search when it is assigned.
     */
    public interface KeywordListener {
        void onKeywordSelected(String keyword);
    }

}

/*
 * Shows a paged list of course questions and their answers, with an optional keyword search,
 * inside a pull-to-refresh list. After the host activity exists, the fragment copies its course
 * context from that activity and calls loadAnswers, which builds a CourseAnswerReqModel and sends
 * it. Each result returns through onResponseSucceed, which keeps one response per page in
 * answerCache and passes it to showAnswers, which merges the rows into AnswerListAdapter. pageNum,
 * keyWords and the netFailed/dbFailed pair are shared by all of these paths, and every fresh load
 * resets pageNum to 1 and clears the cache first. The fragment also receives picked or captured
 * photos for the question-upload popup and reloads when an "action_refresh" broadcast arrives.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;
import app.system.SystemUtils;
import app.core.view.ResourceUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CourseAnswerDataAccess;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommitQuestionsReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseAnswerReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CourseAnswerAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.view.UploadQuestionPopWindow;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ImageUrlsListRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPCourseAnswerAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.NestGridView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答
 **/
public class AnswerFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.question_rlyt)
    RelativeLayout answerRLyt;
    @BindView(R.id.search_answer_ed)
    public EditText answerSearchEd;
    @BindView(R.id.pull_refresh_list)
    public PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.state_layout)
    View failedLyt;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.answer_tv)
    TextView questionsTv;
    /**
     * These four values are copied from the host activity in onActivityCreated and sent with every
     * request; a NewLiveAty host sets only itemId, so the other three stay null there.
     */
    private String parents;
    private String itemId;
    private String itemType;
    private String region;
    /**
     * Sent as the request's type; when it is empty, each first-page load records the "filter all"
     * statistics event.
     */
    private String type;
    /**
     * The keyword of the most recent loadAnswers call; pull-up paging repeats it, and showAnswers
     * keeps both pull directions enabled while it is non-empty.
     */
    private String keyWords;
    private AnswerListAdapter answerAdapter;
    /**
     * 1-based page to request next. Every fresh load sets it back to 1, pull-up increments it, and
     * a failed load drops it by one again when rows are already showing.
     */
    private int pageNum = 1;
    private CourseAnswerRespModel answerResp;
    private View.OnKeyListener keyListener;
    private PopupWindow searchPopWindow;
    private List<String> keywordList = new ArrayList<>();

    /**
     * Responses keyed by the request's page-number string; onResponseSucceed uses it to drop a
     * cached copy of a page that has already been delivered.
     */
    private Map<String, CourseAnswerRespModel> answerCache = new HashMap<>();
    /**
     * Filled only once, from the first non-cached first-page response that carries a type list.
     */
    private List<CourseAnswerTypeItemRespModel> typeList = new ArrayList<>();
    private NoticePopup tipPopWindow;  //收到刷新广播时显示的提示弹窗
    public UploadQuestionPopWindow uploadPopWindow;

    /**
     * Both flags are reset at the start of each load, and the error state appears only after a
     * network failure and a database failure have both been reported for that load.
     */
    private boolean netFailed;
    private boolean dbFailed;
    /**
     * Created in onActivityCreated and also handed to a NewLiveAty host, so the host and this
     * fragment refresh the same photo grid.
     */
    public ImagePickerGrid photoHelper;
    /**
     * The last bitmap decoded in onActivityResult; it stays null when decoding fails.
     */
    public Bitmap pendingBitmap;

    /**
     * Renders one page response. The page that is merged comes from the request, so each response
     * is placed by the page it was asked for, not by whatever pageNum holds now.
     */
    private void showAnswers(CourseAnswerReqModel req, CourseAnswerRespModel respData) {
        List<CourseAnswerItemRespModel> answers = respData.getList();

        // Stops the refresh spinner for every response, both empty and non-empty.
        pullToRefreshListView.onRefreshComplete();
        if (answers != null && !answers.isEmpty()) {
            // The first non-empty page creates the adapter and attaches it; merging before
            // setAdapter means no separate notify is needed on that path.
            if (answerAdapter == null) {
                answerAdapter = new AnswerListAdapter();
                answerAdapter.mergeItems(req, answers);
                pullToRefreshListView.setAdapter(answerAdapter);
            } else {
                // Shadows the field. A first-page response clears the old rows, so a refresh or a
                // new search replaces the list instead of extending it.
                int pageNum = Integer.valueOf(req.getPageNum());
                if (pageNum == 1) {
                    answerAdapter.clearItems();
                }
                answerAdapter.mergeItems(req, answers);
                answerAdapter.notifyDataSetChanged();
            }
            if (answerAdapter != null) {
                failedLyt.setVisibility(View.GONE);
                // A row count that is a multiple of 10 suggests another page may exist, so pull-up
                // stays enabled. For example, 20 rows gives BOTH and 25 rows gives pull-down only.
                // A keyword search always keeps both directions.
                if (answerAdapter.getCount() % 10 == 0
                        || !TextUtils.isEmpty(keyWords)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt,
                        RecommendUiUtils.stateNoData);
                emptyTv.setText(getString(R.string.noData));
            }
        } else {
            // This reads the field, not the request's page. An empty later page only shows a "no
            // more data" toast and leaves the existing rows in place.
            if (pageNum != 1) {
                LogUtils.showToast(getActivity(), getString(R.string.noMoreData), false);
            } else {
                // An empty first page removes any old rows and shows the unanswered-question empty
                // state with the tip text.
                if (answerAdapter != null) {
                    answerAdapter.clearItems();
                }
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt,
                        RecommendUiUtils.stateNoData, R.drawable.unanswered_question);
                emptyTv.setText(getString(R.string.answers_tip));
                emptyTv.setTextSize(14);
            }
        }
    }

    /**
     * Handles three taps: reload all questions, open the ask-a-question popup, or run a search.
     */
    @OnClick({R.id.btn_question, R.id.answer_tv, R.id.search_answer_task_iv})
    public void OnClick(View v) {
        switch (v.getId()) {
            // Reloads the first page with no keyword and discards cached pages.
            case R.id.btn_question:
                pageNum = 1;
                answerCache.clear();
                loadAnswers("");
                break;
            case R.id.answer_tv:
                // Asking requires the "isLogin" setting; without it the user is sent to login. The
                // popup is created once and reused, so the "ask" event is recorded only when it is
                // first created.
                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    AppActionManager.openLogin(getActivity());
                } else {
                    if (uploadPopWindow == null) {
                        uploadPopWindow = new UploadQuestionPopWindow(getActivity());
                        AppActionManager.recordEventStatistics(getActivity(), null, "click_tabAnswer_ask");
                    }
                    uploadPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    uploadPopWindow.showSoftInput();
                }
                break;
            //搜索
            case R.id.search_answer_task_iv:
                // Empty input only shows a toast. Otherwise the trimmed text starts a new search
                // from page 1.
                if (TextUtils.isEmpty(answerSearchEd.getText())) {
                    ToastUtils.showToast(getActivity(), "请输入搜索内容", Toast.LENGTH_LONG);
                } else {
                    pageNum = 1;
                    answerCache.clear();
                    loadAnswers(answerSearchEd.getText().toString().trim());
                    AppActionManager.recordEventStatistics(getActivity(), null, "333");
                }
                break;
        }
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }

    /**
     * Binds the views, registers the refresh receiver (onDestroy unregisters it), and wires the
     * list and search box. The ask button shows only inside NewLiveAty.
     */
    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("action_refresh"));
        if(getActivity() instanceof NewLiveAty){
            questionsTv.setVisibility(View.VISIBLE);
        }

        RecommendUiUtils.initPullLabels(getActivity(), pullToRefreshListView);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(this);

        // Consumes back-key presses by closing whichever of the tip or search popups is showing.
        // It returns true even when neither is open, so the back key goes no further.
        keyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tipPopWindow != null && tipPopWindow.isShowing()) {
                        tipPopWindow.dismiss();
                    }
                    if (searchPopWindow != null && searchPopWindow.isShowing()) {
                        searchPopWindow.dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        };

        answerSearchEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Clearing the search box ends the search by reloading the first page of the full
            // list; edits that leave text behind do nothing until search is tapped.
            @Override
            public void afterTextChanged(Editable s) {
                //搜索框被清空时，重新载入第一页
                if (TextUtils.isEmpty(s)) {
                    pageNum = 1;
                    answerCache.clear();
                    loadAnswers("");
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Reads the course context from whichever known host activity contains the fragment, then
     * loads the first page. The fields must be set before loadAnswers because the request is built
     * from them. The field each value comes from differs per host; for example, region holds
     * settingValue under ChoiceFragmentAty but courseName under CourseAnswerAty.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        photoHelper = new ImagePickerGrid(getActivity());
        if (getActivity() instanceof  NewLiveAty){
            ((NewLiveAty)getActivity()).imagePickerGrid = photoHelper;
        }
        // Only CFP and NewLiveAty hosts set this, and loadAnswers passes it to setSuppressLoading.
        isCfpMode = false;
        if (getActivity() instanceof ChoiceFragmentAty) {
            this.parents = ((ChoiceFragmentAty) getActivity()).courseId;
            this.itemId = ((ChoiceFragmentAty) getActivity()).moduleId;
            this.itemType = ((ChoiceFragmentAty) getActivity()).parentId;
            this.region = ((ChoiceFragmentAty) getActivity()).settingValue;
        } else if (getActivity() instanceof CourseAnswerAty) {
            this.parents = ((CourseAnswerAty) getActivity()).courseId;
            this.itemId = ((CourseAnswerAty) getActivity()).itemId;
            this.itemType = ((CourseAnswerAty) getActivity()).goodsId;
            this.region = ((CourseAnswerAty) getActivity()).courseName;
        } else if (getActivity() instanceof CFPCourseAnswerAty) {
            this.parents = ((CFPCourseAnswerAty) getActivity()).parents;
            this.itemId = ((CFPCourseAnswerAty) getActivity()).itemId;
            this.itemType = ((CFPCourseAnswerAty) getActivity()).thirdExtra;
            this.region = ((CFPCourseAnswerAty) getActivity()).sourceExtra;
            answerRLyt.setBackgroundColor(this.getResources().getColor(R.color.cfp_bg_color));
            isCfpMode = true;
        } else if (getActivity() instanceof NewLiveAty){
            this.itemId = ((NewLiveAty)getActivity()).itemId;
            answerRLyt.setBackgroundColor(this.getResources().getColor(R.color.cfp_bg_color));
            isCfpMode = true;
        }

        loadAnswers("");
    }

    /**
     * On an "action_refresh" broadcast, reloads page 1 without a keyword and shows the tip popup
     * for 3000 ms. The tip exists only after the first successful answer response, so an earlier
     * broadcast reloads without a tip.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageNum = 1;
            answerCache.clear();
            loadAnswers("");
            if (tipPopWindow != null) {
                tipPopWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tipPopWindow != null && tipPopWindow.isShowing()) {
                        tipPopWindow.dismiss();
                    }
                }
            }, 3000);
        }

    };
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment; it runs the delayed dismissal of the tip popup.
     */
    Handler handler = new Handler();

    /**
     * Builds the tip popup with empty button labels and lets the user cancel it. onResponseSucceed
     * calls it on the first answer response.
     */
    private void initTipWindow() {
        View tipViewPopup = getActivity().getLayoutInflater().inflate(R.layout.popup_add_question_fcfp, null, false);
        tipPopWindow = new NoticePopup(getActivity());
        tipPopWindow.setButtonTexts("", "");
        tipPopWindow.setContentView(tipViewPopup);
        tipPopWindow.setCancelable(true);
    }

    /**
     * List adapter for question rows. It assumes the server's pages hold 20 rows, so page p
     * occupies positions (p-1)*20 onward.
     */
    public class AnswerListAdapter extends BaseAdapter {
        private List<CourseAnswerItemRespModel> items = new ArrayList<>();

        private AnswerListAdapter() {
        }

        /**
         * Unlike appendItems and mergeItems, this notifies the list itself.
         */
        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        public List<CourseAnswerItemRespModel> getItems() {
            return items;
        }

        public void appendItems(List<CourseAnswerItemRespModel> items) {
            this.items.addAll(items);
        }

        /**
         * Places one page of rows without notifying the list; the caller must call setAdapter or
         * notifyDataSetChanged afterwards. When the list is shorter than 20*page and holds whole
         * pages, the rows are appended. For example, 20 rows plus page 2 gives an append. In every
         * other case, rows from (page-1)*20 are overwritten and any beyond the end are added. For
         * example, 25 rows plus page 2 overwrites positions 20–24 and adds the rest. An empty
         * input changes nothing.
         */
        public void mergeItems(CourseAnswerReqModel req, List<CourseAnswerItemRespModel> items) {
            int page = Integer.parseInt(req.getPageNum());
            if (items.size() > 0) {
                int count = getCount();
                if (count < 20 * page) {
                    if (getCount() % 20 == 0) {
                        appendItems(items);
                    } else {
                        int start = (page - 1) * 20;
                        int k = 0;
                        for (int i = start; i < start + items.size(); i++) {
                            if (i <= this.items.size() - 1) {
                                try {
                                    this.items.set(i, items.get(k++));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                this.items.add(items.get(k++));
                            }
                        }
                    }
                } else {
                    int start = (page - 1) * 20;
                    int k = 0;
                    for (int i = start; i < start + items.size(); i++) {
                        if (i <= this.items.size() - 1) {
                            try {
                                this.items.set(i, items.get(k++));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            this.items.add(items.get(k++));
                        }
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row view and looks up its children through findViewCached. Each row
         * shows the avatar, the question rendered as HTML, author, time, view and comment counts,
         * the analysis status, and an image grid for the question's pictures.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.answer_item, parent, false);
            }
            CourseAnswerItemRespModel item = items.get(position);
            ImageView headImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.answer_head_iv);
            // Loads the avatar as a circle. If that load fails, Glide retries with the locally
            // resolved form of the same URL, and the default avatar is used when no URL is given.
            if (!TextUtils.isEmpty(item.getHeadImgUrl())) {
                Glide.with(getActivity()).load(item.getHeadImgUrl()).apply(HomePageAty.circleAvatarOptions)
                        .error(Glide.with(getActivity()).load(RecommendUiUtils.resolveLocalImageUrl(
                                getActivity(), item.getHeadImgUrl())).apply(HomePageAty.circleAvatarOptions)
                        ).into(headImg);
            } else {
                headImg.setImageResource(R.drawable.avatar_default);
            }

            TextView questionTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.answer_tv);
            TextView nickTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.answer_nick_tv);
            TextView timeTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.answer_time_tv);
            TextView lookupTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.lookup_tv);
            TextView answerCount = (TextView) ResourceUtils.findViewCached(convertView, R.id.answer_count_tv);
            TextView checkTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.check_tv);
            questionTv.setText(Html.fromHtml(items.get(position).getQuestion()));
            nickTv.setText(items.get(position).getUsername());
            timeTv.setText(items.get(position).getTime());
            lookupTv.setText(items.get(position).getBrowseCount());
            answerCount.setText(items.get(position).getCommentCount());
            // A question with no rich answer shows the "pending analysis" label and unread style;
            // any other question shows "view analysis" in white.
            if (TextUtils.isEmpty(item.getRichAnswer())) {
                checkTv.setText("待解析");
                checkTv.setTextColor(getActivity().getResources().getColor(R.color.checked_tv_color));
                checkTv.setBackgroundResource(R.drawable.unreadbg);
            } else {
                checkTv.setText("查看解析");
                checkTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                checkTv.setBackgroundResource(R.drawable.read_bg);
            }

            final NestGridView imgGv = (NestGridView) ResourceUtils.findViewCached(convertView, R.id.question_gv);
            NestGridView answerImgGv = (NestGridView) ResourceUtils.findViewCached(convertView, R.id.answer_gv);

            final List<String> imgUrls = item.getImgUrls();
            final List<String> answerImgUrls = item.getAnswerImgUrls();
            // The grid is hidden when the question has no images. Otherwise each tap opens the
            // gallery at the tapped image and records statistics event "56".
            if (imgUrls == null || imgUrls.isEmpty()) {
                imgGv.setVisibility(View.GONE);
            } else {
                imgGv.setVisibility(View.VISIBLE);
                imgGv.setAdapter(new ImageGridAdapter(imgUrls));
                imgGv.setOnTouchInvalidPositionListener(new NestGridView.OnTouchInvalidPositionListener() {

                    @Override
                    public boolean onInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
                imgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openGallery(position, imgUrls);
                        AppActionManager.recordEventStatistics(getActivity(), null, "56");
                    }
                });
            }

            return convertView;
        }
    }

    //点击图片中任意一张进入图片墙之后，从这一张开始预览
    public void openGallery(int position, List<String> file) {
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        Bundle bundle = new Bundle();
        ImageUrlsListRespModel model = new ImageUrlsListRespModel();
        model.list = file;
        intent.putExtra("ID", position);
        intent.putExtra("type", "3");
        bundle.putSerializable("imgUrlsResp", model);
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Grid adapter for one question's image URLs; a null or empty list gives zero cells.
     */
    public class ImageGridAdapter extends BaseAdapter {
        private List<String> imageUrls;

        public ImageGridAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls != null && !imageUrls.isEmpty() ? imageUrls.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.question_item, parent, false);
            }
            ImageView imgIv = (ImageView) ResourceUtils.findViewCached(convertView, R.id.question_iv);
            // Each cell loads its URL and, if that fails, retries with the locally resolved form
            // of the same URL.
            Glide.with(getActivity()).load(imageUrls.get(position)).apply(HomePageAty.listOptions)
                    .error(Glide.with(getActivity()).load(RecommendUiUtils.resolveLocalImageUrl(
                            getActivity(), imageUrls.get(position))).apply(HomePageAty.listOptions)
                    ).into(imgIv);

            return convertView;
        }

    }

    /**
     * Opens the detail screen for the tapped question. The list's position counts one leading row
     * before the adapter's items, so the adapter index is position - 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppActionManager.recordEventStatistics(getActivity(), null, "55");
        CourseAnswerItemRespModel qus = answerAdapter.getItems().get(position - 1);
        Intent intent = new Intent(getActivity(), AnswerDetailAty.class);
        intent.putExtra("questionId", qus.getQuestionId());
        startActivity(intent);
    }

    /**
     * Pull-down always reloads the unfiltered first page and drops cached pages, even while a
     * search is active.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        answerCache.clear();
        loadAnswers("");
    }

    /**
     * Pull-up asks for the next page with the current keyword. If the load fails while rows are
     * showing, onResponseFailed decrements pageNum again.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum++;
        loadAnswers(keyWords);
    }


    /**
     * 问答
     */
    private void loadAnswers(String keyWords) {
        netFailed = false;
        dbFailed = false;
        this.keyWords = keyWords;
        if (pageNum == 1) {
            setShowToast(false);
            if(CommonUtils.isEmptyString(type)){
                AppActionManager.recordEventStatistics(getActivity(), null, "click_tabAnswer_filterAll");
            }
        } else {
            setShowToast(true);
            AppActionManager.recordEventStatistics(getActivity(), null, "57");
        }

        setSuppressLoading(isCfpMode);
        CourseAnswerReqModel req = new CourseAnswerReqModel();
        req.setParents(parents);
        req.setItemType(itemType);
        req.setItemId(itemId);
        req.setRegion(region);
        req.setType(type);
        req.setKeyWords(keyWords);
        req.setPageNum(String.valueOf(pageNum));
        req.setUids(MainApplication.uids);

        // Later pages also send the last shown question's id, so the server can continue after
        // that row.
        if (answerAdapter != null) {
            List<CourseAnswerItemRespModel> items = answerAdapter.getItems();
            if (pageNum != 1 && items != null && !items.isEmpty()) {
                req.setQuestionId(items.get(items.size() - 1).getQuestionId());
            }
        }

        String url = MainApplication.baseUrl + getString(R.string.urlCourseAnswer);

        // Plain loads give the response holder a CourseAnswerDataAccess, while keyword searches
        // give it none.
        if (TextUtils.isEmpty(keyWords)) {
            sendRequest(RequestEntry.create(url, req), ResponseHolder.create(
                    CourseAnswerRespModel.class, new CourseAnswerDataAccess()));
        } else {
            sendRequest(RequestEntry.create(url, req), ResponseHolder.create(
                    CourseAnswerRespModel.class, null));
        }

    }
    private boolean isCfpMode = false;

    /**
     * Statistics are resumed here and paused in onPause. The photo grid is refreshed only once it
     * has a grid view.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
        if (photoHelper != null && photoHelper.getGridView() != null) {
            photoHelper.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    /**
     * Pairs with the registerReceiver call in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * Adds a chosen or captured photo to the shared selection. With no returned URI, it falls back
     * to the temp file named after ImagePickerGrid.photoFileName, and this path is built before
     * case 2 clears that name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        if (uri == null) {
            File file = new File(ImageUtils.getTempDir(
                    getActivity()).getPath()
                    + "/" + ImagePickerGrid.photoFileName + ".jpg");
            uri = Uri.fromFile(file);
        }
        PhotoRespModel photoModel = new PhotoRespModel();
        switch (requestCode) {
            // Request 2 records the photo's file name and clears the static name, then falls
            // through to the same steps as request 1. Any other request code adds nothing.
            case 2:
                photoModel.setFileName(ImagePickerGrid.photoFileName);
                ImagePickerGrid.photoFileName = null;
                //继续按选图结果处理
            case 1:
                photoModel.setImagePath(ImagePicker.getFilePath(getActivity(), uri));
                pendingBitmap = ViewBitmapUtils.decodeScreenSampledBitmap(photoModel.getImagePath());
                // A photo that cannot be decoded is dropped before anything is added, which keeps
                // the selected, photo and thumbnail lists the same length.
                if(pendingBitmap == null){
                    return;
                }
                photoModel.setBitmap(pendingBitmap);
                PhotoSelection.selectedPhotos.add(photoModel);
                PhotoSelection.photoList.add(photoModel);
                photoHelper.updateAdapter();
                PhotoSelection.thumbnails.add(ImageUtils.encodeScaledBitmap(pendingBitmap,
                        1, 60));
                break;
        }
    }

    /**
     * Routes successful responses. For an answer page, a cached response is ignored when that page
     * is already in answerCache, so it cannot overwrite data that has already been shown.
     * Otherwise the response is stored and shown.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel req, ResponseModel respData, boolean isCache) {
        super.onResponseSucceed(taskId, req, respData, isCache);
        if (req instanceof CourseAnswerReqModel) {
            CourseAnswerReqModel answerReq = (CourseAnswerReqModel) req;
            if (answerCache.get(answerReq.getPageNum()) != null && isCache) {
                return;
            } else {
                answerResp = (CourseAnswerRespModel) respData;
                if (Integer.valueOf(answerReq.getPageNum()) == 1) {
                    if (!isCache) {
                        if (answerResp.getTypeList() != null && !answerResp.getTypeList().isEmpty()) {
                            // typeList is filled only while it is empty, so later first-page
                            // responses do not change it.
                            if (typeList == null || typeList.isEmpty()) {
                                typeList.clear();
                                typeList.addAll(answerResp.getTypeList());
                            }
                        }
                    }
                }

                if (tipPopWindow == null) {
                    initTipWindow();
                }
                answerCache.put(answerReq.getPageNum(), answerResp);
                showAnswers(answerReq, answerResp);
            }
        } else if (req instanceof CommitQuestionsReqModel) {
            SystemUtils.hideKeyboard(getActivity());
            CommitInfoRespModel respModel = (CommitInfoRespModel) respData;
            ToastUtils.showToast(getActivity(), respModel.getMsg(), Toast.LENGTH_SHORT);
            pullToRefreshListView.setRefreshing();
        }
    }

    /**
     * An answer-load failure from the network stops the spinner. Only once both a network and a
     * database failure are recorded for the same load does it show the network error state, or,
     * when rows already exist, undo the pull-up increment. For example, a failed load of page 3
     * leaves pageNum at 2.
     */
    @Override
    public void onResponseFailed(long taskId, RequestModel req, AccessResult respData) {
        super.onResponseFailed(taskId, req, respData);

        if (req instanceof CourseAnswerReqModel) {
            if (respData instanceof NetAccessResult) {
                netFailed = true;

                pullToRefreshListView.onRefreshComplete();
            }
            if (respData instanceof DBAccessResult) {
                dbFailed = true;
            }
            if (netFailed && dbFailed) {
                if (answerAdapter == null || answerAdapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    RecommendUiUtils.bindEmptyState(failedLyt,
                            RecommendUiUtils.stateNetworkError);
                    failedLyt.findViewById(R.id.empty_desc_tv).setVisibility(View.GONE);//网络失败提示不需要提示语
                    ((TextView) failedLyt.findViewById(R.id.empty_tv))
                            .setText(getString(R.string.tip_empty) + "," + getString(R.string.check_network));
                } else {
                    pageNum--;
                }
            }
        }
    }


    /**
     * Returns the raw search text without trimming, whereas tapping search trims the text before
     * using it.
     */
    public String getSearchText() {
        return answerSearchEd.getText().toString();
    }
}

/*
 * Shows one question's detail screen: the asker's post, an optional answer, and two tabbed lists
 * below them, with likes, comments, answer rating and follow-up questions. onCreate reads the
 * question id, builds both tab fragments, then requests the detail through a request that can be
 * answered from the local cache and from the network. onResponseSucceed and onResponseFailed
 * dispatch on the request model's class, so every action here (like, comment, rating, follow-up)
 * is a request whose success branch updates the views and, for likes and comments, the cached
 * detail. Views found by bindAnswerItem and counts such as commentCount are kept in fields and
 * read back by later callbacks, so the detail must be bound before those actions run.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.data.RequestApplication;
import app.core.crash.LogUtils;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.AnswerDetailAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.UploadQuestionPopWindow;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerDateReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerDetailCommenReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ImageUrlAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.AnswerDetailFragment;
import com.solsato.licaieduplatform.models.personcenter.ui.view.Scolllayout.ScrollableHelper;
import com.solsato.licaieduplatform.models.personcenter.ui.view.Scolllayout.ScrollableLayout;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.StringItemAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.FlowViewGroup;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailCommentReqModel;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailLikeReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailCommentRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailLikeRespModel;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the detail screen and receives publish events from the comment popup through onPublish.
 */
public class AnswerDetailAty extends BaseFragmentAty implements CommentPopWindow.OnPublishListener {

    /**
     * Static so GalleryActivity can be given the tapped item's image list without putting it into
     * the intent; each image tap overwrites it.
     */
    public static List<String> galleryImageUrls;
    private String questionId;
    /**
     * Last bound detail response; the like and rating success branches change its ask and answer
     * items in place.
     */
    private AnswerDetailRespModel detailResp;
    private TextView replyTv;
    private TextView commentStateTv;
    private TextView timeTv;
    private TextView authorTv;
    private ImageView avatarIv;
    private GridView imageGrid;
    private FlowViewGroup tagLayout;
    private TextView browseTv;
    private TextView likeTv;
    private TextView commentTv;
    private ImageView authorTagIv;
    private String replyState;
    private BaseFragmentStatePagerAdapter pagerAdapter;
    private List<CharSequence> tabTitles = new ArrayList<>();
    protected String[] tabNames = {"学员评价","只看追问"};//tab名称
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * After initTabs this refers to the last fragment created (the follow-up tab); other code
     * reaches the tabs through the fragments list by index.
     */
    private AnswerDetailFragment currentFragment;
    private CommentPopWindow commentPopWindow;
    public ImagePickerGrid photoPicker;
    /**
     * Bitmap of the most recently picked photo; onDestroy recycles it.
     */
    public Bitmap photoBitmap;
    private UploadQuestionPopWindow uploadPopWindow;

    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * dbFailed and netFailed record which source of the current detail request has failed; the
     * empty state appears only once both are set.
     */
    private boolean dbFailed;
    private boolean netFailed;
    /**
     * Comment count text for the ask item, set in bindAnswerItem and increased after each
     * published comment.
     */
    private String commentCount;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.questionDetail_mPagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.mStickyNavLayout)
    ScrollableLayout mStickyNavLayout;
    @BindView(R.id.answerDetail_mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.ask_llyt)
    LinearLayout askLlyt;
    @BindView(R.id.answer_llyt)
    LinearLayout answerLlyt;
    @BindView(R.id.line_tv)
    View lineTv;
    @BindView(R.id.answer_title_tv)
    TextView answerTitleTv;
    @BindView(R.id.tab_rlyt)
    RelativeLayout tabRlyt;
    @BindView(R.id.ask_tv)
    TextView askTv;
    @BindView(R.id.bottom_comment_tv)
    TextView bottomCommentTv;
    private TextView askLikeTv;
    private TextView answerLikeTv;


    /**
     * Handles the follow-up button, the bottom comment counter and the comment input bar; the
     * follow-up and comment actions require the stored "isLogin" flag and otherwise open the login
     * screen and stop.
     */
    @OnClick({R.id.ask_tv, R.id.bottom_comment_tv, R.id.comment_bottom_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_tv:
                if(!SharedSettings.isFeatureEnabled(this, "isLogin")){
                AppActionManager.openLogin(this);
                return;
                }else {
                    // The follow-up popup is not shown here; it opens in the AnswerDateReqModel
                    // branch of onResponseSucceed once this request succeeds.
                    requestAnswerDate();
                    AppActionManager.recordEventStatistics(this, null, "225");
                }
                break;
            case R.id.bottom_comment_tv:
                // Moves to the first tab (type "1" comments) and scrolls its list to the top, so
                // tapping the counter reveals the comments.
                mViewPager.setCurrentItem(0);
                ((AnswerDetailFragment) fragments.get(0)).scrollToTop();
                break;
            case R.id.comment_bottom_tv://评论框
                if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                    AppActionManager.openLogin(this);
                    return;
                }
                // The popup is shown at the bottom of the decor view; the keyboard is raised
                // afterwards with a delay.
                commentPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentPopWindow.showKeyboardDelayed();
                break;
            case R.id.empty_holder://重新加载数据
                reloadData();
                break;
        }
    }

    private NoticePopup tipPopWindow;

    /**
     * Reacts to the "action_refresh" broadcast: reloads the follow-up tab (index 1), shows the tip
     * popup centred if it is not already up, then three seconds later dismisses it and hides the
     * follow-up button.
     */
    private class refreshBroadcasetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ((AnswerDetailFragment)fragments.get(1)).delayedRefresh();
            // tipPopWindow is created in onCreate after the receiver object exists, hence the null
            // check.
            if (tipPopWindow != null&&!tipPopWindow.isShowing()) {
                tipPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,0);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tipPopWindow != null&&tipPopWindow.isShowing()) {
                        tipPopWindow.dismiss();
                    }
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift.
                    askTv.setVisibility(View.INVISIBLE);
                }
            },3000);
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives while this
     * activity exists.
     */
    private BroadcastReceiver refreshReceiver = new refreshBroadcasetReceiver();

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and initTabs touch the tab strip, pager and layouts.
        ButterKnife.bind(this);
        // initView reads questionId from the intent; initTabs and requestDetail both pass it on,
        // so it has to run first.
        initView();
        initTabs();
        requestDetail();
        initTipPopWindow();
        // The reload button of the empty state loads the detail and both tabs again.
        emptyLayout.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        // Uses the same action string the receiver class expects; any broadcast with that action
        // triggers the follow-up refresh.
        registerReceiver(refreshReceiver, new IntentFilter("action_refresh"));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the receiver cannot fire into a destroyed
        // activity.
        unregisterReceiver(refreshReceiver);
        CommonUtils.recycleBitmap(photoBitmap);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_answerdeatil;
    }

    @Override
    protected int getCorrectionSize() {
        return (int) ScreenUtils.dpToPx(this, 10);
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    private void initView() {
        txtTitle.setText("问题详情");
        // questionId stays null if the launching intent has no "questionId" extra; it is then sent
        // as null in every request.
        questionId = getIntent().getStringExtra("questionId");
        commentPopWindow = new CommentPopWindow(this, false);
        commentPopWindow.setOnPublishListener(this);
        photoPicker = new ImagePickerGrid(this);
    }

    /**
     * Builds the two tab fragments, attaches them to the pager and tab strip, and keeps the sticky
     * scroll layout following whichever tab is selected.
     */
    private void initTabs() {
        fragments.clear();
        tabTitles.clear();
        tabTitles.add("学员评论");
        tabTitles.add("查看追问");
        // Each fragment gets the question id and a type equal to its index plus one, so index 0
        // gets "1" (comments) and index 1 gets "2" (follow-ups).
        for (int i = 0; i < tabTitles.size(); i++) {
            currentFragment = AnswerDetailFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("questionId",questionId);
            bundle.putString("type",i+1+"");
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }
        mPagerSlidingTabStrip.setNewYearShowType(!MainApplication.pendingFlag);
        mPagerSlidingTabStrip.setTabColors(R.color.tab_selected_text, R.color.fontThreeLevel);
        mPagerSlidingTabStrip.setTypefaces(Typeface.NORMAL, Typeface.BOLD);
        pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With the limit equal to the fragment count (2), the pager keeps both pages alive instead
        // of destroying the one off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The cast requires AnswerDetailFragment to implement ScrollableViewProvider; the first
        // tab is the initial scroll target.
        mStickyNavLayout.getHelper().setViewProvider((ScrollableHelper.ScrollableViewProvider) fragments.get(0));
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switches the sticky layout's scroll target to the page just selected, so nested
                // scrolling follows the visible list.
                mStickyNavLayout.getHelper().setViewProvider((ScrollableHelper.ScrollableViewProvider) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Prepares the popup shown by the broadcast receiver; both button labels are set empty and the
     * inflated layout is its content.
     */
    private void initTipPopWindow() {
        View popView = getLayoutInflater().inflate(R.layout.const_time_pop,null,false);
        tipPopWindow = new NoticePopup(this);
        tipPopWindow.setButtonTexts("","");
        tipPopWindow.setContentView(popView);
        tipPopWindow.setFocusable(true);
    }


    /**
     * Runs when the empty state's reload button is tapped: requests the detail again and asks both
     * tabs to refresh.
     */
    private void reloadData() {
        requestDetail();
        ((AnswerDetailFragment) fragments.get(0)).delayedRefresh();
        ((AnswerDetailFragment) fragments.get(1)).delayedRefresh();
    }


    /**
     * Sends the detail request; AnswerDetailAccess is passed as the cache access, so success or
     * failure can arrive once from the local cache (isLocal) and once from the network.
     */
    private void requestDetail() {
        setShowErrorNoticeToast(true);
        // Clearing both flags makes the empty state depend only on failures of this new attempt.
        netFailed = false;
        dbFailed = false;
        AnswerDetailReqModel reqModel = new AnswerDetailReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setQuestionId(questionId);
        reqModel.type = "0";
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.answer_detail_url), reqModel)
                , ResponseHolder.create(AnswerDetailRespModel.class, new AnswerDetailAccess()));
    }

    /**
     * Dispatches each successful response by the class of its request model, updating the matching
     * views.
     */
    @Override
    public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean isLocal) {
        super.onResponseSucceed(requestId, request, response, isLocal);
        if (request instanceof AnswerDetailReqModel) {
            // Any detail success, cached or network, hides the empty state and shows the top and
            // bottom sections.
            emptyLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            AnswerDetailReqModel detailReq = (AnswerDetailReqModel) request;
            // A cached response binds only when nothing is bound yet, while a network response
            // always rebinds; for example cache then network binds twice, but network then cache
            // leaves the network data shown.
            if (detailResp == null || !isLocal) {
                detailResp = (AnswerDetailRespModel) response;
                replyState = detailResp.replyState;
                // Both like views are looked up before binding, because the like click handlers
                // read their current text as the count to send.
                askLikeTv = askLlyt.findViewById(R.id.common_item_like_tv);
                answerLikeTv = answerLlyt.findViewById(R.id.common_item_like_tv);
                // The ask is bound before the answer, so the shared view fields end up pointing at
                // the answer's views when both exist.
                if (detailResp.ask != null) {
                    askLlyt.setVisibility(View.VISIBLE);
                    bindAnswerItem("0", askLlyt, detailResp.ask);
                } else {
                    askLlyt.setVisibility(View.GONE);
                }
                if (detailResp.answer != null) {
                    lineTv.setVisibility(View.VISIBLE);
                    answerLlyt.setVisibility(View.VISIBLE);
                    answerTitleTv.setVisibility(View.VISIBLE);
                    bindAnswerItem("1", answerLlyt, detailResp.answer);
                } else {
                    lineTv.setVisibility(View.GONE);
                    answerLlyt.setVisibility(View.GONE);
                    answerTitleTv.setVisibility(View.GONE);
                }
                // The follow-up button is shown only when askQuestion equals "1"; any other value,
                // including null, leaves it invisible but still occupying space.
                if (TextUtils.equals(detailResp.askQuestion,"1")){
                    askTv.setVisibility(View.VISIBLE);
                }else {
                    askTv.setVisibility(View.INVISIBLE);
                }
                tabRlyt.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
            }
        } else if (request instanceof AnswerDateReqModel) {
            // Success of the follow-up check: logs the click and opens the upload popup, creating
            // it once and reusing it afterwards.
            AppActionManager.recordEventStatistics(this, null, "click_answer_ask");
            if (uploadPopWindow == null) {
                uploadPopWindow = new UploadQuestionPopWindow(this);
            }
            uploadPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            uploadPopWindow.showSoftInput();
        } else if (request instanceof AnswerDetailCommenReqModel) {
            // Marks the answer as commented; the label's new text no longer matches the text the
            // click handler checks, so the rating menu does not open again.
            detailResp.answer.setCommentState("1");
            TextView answerConmmentStateTv = (TextView) answerLlyt.findViewById(R.id.common_item_apply_state_tv);
            answerConmmentStateTv.setText("已评论");
            ToastUtils.showToast(this, "感谢您的评论", Toast.LENGTH_SHORT);
        } else if (request instanceof TopicDetailCommentReqModel) {
            // The comment was published: show the server's message, clear the input, and reload
            // the comment tab scrolled to the top.
            ToastUtils.showToast(this, ((TopicDetailCommentRespModel) response).getMsg(), Toast.LENGTH_SHORT);
            commentPopWindow.resetInput();
            ((AnswerDetailFragment) fragments.get(0)).delayedRefreshAndScrollTop();
            TextView commonCommentTv = (TextView) askLlyt.findViewById(R.id.common_item_comment_tv);
            // commentCount holds a decimal integer string taken from the ask item; a missing count
            // counts as 0. For example, "12" shows and caches "13".
            commentCount = String.valueOf((TextUtils.isEmpty(commentCount) ? 0 : Integer.parseInt(commentCount)) + 1);
            commonCommentTv.setText(commentCount);
            bottomCommentTv.setText(commentCount);
            // Writes the new count into the cached detail so a later cached load shows it.
            notifyCommentChanged(commentCount);
        } else if (request instanceof TopicDetailLikeReqModel) {
            // The request's type tells what was done ("0" like, anything else unlike) and position
            // tells which item (0 ask, 1 answer).
            TopicDetailLikeRespModel likeResp = (TopicDetailLikeRespModel) response;
            TopicDetailLikeReqModel likeReq = (TopicDetailLikeReqModel) request;
            if (TextUtils.equals(likeReq.getType(), "0")) {
                ToastUtils.showToast(this, "点赞成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(this, "取消点赞成功", Toast.LENGTH_SHORT);
            }
            String likeState;
            if (likeReq.position == 0) {
                // Flips the cached isLike flag; the click handler reads this same item object, so
                // the next tap sends the opposite action.
                detailResp.ask.isLike = TextUtils.equals(detailResp.ask.isLike, "0") ? "1" : "0";
                // likeState becomes "1" after a like and "0" after an unlike; the count shown is
                // the server's getLikeCountReal value, not a local count.
                likeState =TextUtils.equals(likeReq.getType(), "0")?"1":"0";
                bindLikeState(askLlyt.findViewById(R.id.common_item_like_tv),likeState,likeResp.getLikeCountReal());
                notifyLikeChanged(likeReq.questionId, String.valueOf(likeReq.position), likeResp.getLikeCountReal(), likeState);
            } else {
                detailResp.answer.isLike = TextUtils.equals(detailResp.answer.isLike, "0") ? "1" : "0";
                likeState =TextUtils.equals(likeReq.getType(), "0")?"1":"0";
                bindLikeState(answerLlyt.findViewById(R.id.common_item_like_tv),likeState,likeResp.getLikeCountReal());
            }
            notifyLikeChanged(likeReq.questionId, String.valueOf(likeReq.position), likeResp.getLikeCountReal(), likeState);
        }
    }




    /**
     * Called when a cache update from notifyLikeChanged or notifyCommentChanged has finished; it
     * only logs.
     */
    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb access, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(requestId, access, result);
        LogUtils.info("lld", "答疑管理某条记录标记已查看");
    }

    /**
     * Fills one ask or answer block; itemType "0" is the ask and "1" the answer, and the same
     * string, parsed as an int, becomes the like request's position.
     */
    private void bindAnswerItem(final String itemType, final View itemView, final AnswerDetailItemRespModel item) {
        // These fields are overwritten on every call, so after binding they refer to the views of
        // the last item bound.
        replyTv = itemView.findViewById(R.id.common_item_reply_tv);
        commentStateTv = itemView.findViewById(R.id.common_item_apply_state_tv);
        timeTv = itemView.findViewById(R.id.common_item_time_tv);
        authorTv = itemView.findViewById(R.id.common_item_author_tv);
        authorTagIv = itemView.findViewById(R.id.common_item_author_tag_iv);
        avatarIv = itemView.findViewById(R.id.common_item_avatar_iv);
        imageGrid = itemView.findViewById(R.id.common_image_grid);
        tagLayout = itemView.findViewById(R.id.common_course_tag_layout);
        browseTv = itemView.findViewById(R.id.common_item_examination_tv);
        likeTv = itemView.findViewById(R.id.common_item_like_tv);
        commentTv = itemView.findViewById(R.id.common_item_comment_tv);

        // Reply text goes through stripHtml before display.
        replyTv.setText(RecommendUiUtils.stripHtml(item.getReply()));
        final List<String> imageUrls = item.getImgUrls();
        // A null or empty image list hides the grid entirely.
        if (imageUrls == null || imageUrls.isEmpty()) {
            imageGrid.setVisibility(View.GONE);
        } else {
            imageGrid.setVisibility(View.VISIBLE);
            ImageUrlAdapter imageAdapter = new ImageUrlAdapter(this, imageUrls);
            imageGrid.setAdapter(imageAdapter);
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent mIntent = new Intent(AnswerDetailAty.this, GalleryActivity.class);
                    Bundle mBundle = new Bundle();
                    mIntent.putExtra("ID", position);
                    mIntent.putExtra("type", "3");
                    // The list reaches GalleryActivity through the static field; the intent
                    // carries the tapped index as "ID", type "3" and an empty bundle.
                    galleryImageUrls = imageUrls;
                    mIntent.putExtra("bundle", mBundle);
                    startActivity(mIntent);
                }
            });

        }

        // The answer block shows the rating label and hides browse and comment counts; the ask
        // block does the reverse.
        if (TextUtils.equals(itemType, "1")) {
            commentStateTv.setVisibility(View.VISIBLE);
            browseTv.setVisibility(View.GONE);
            commentTv.setVisibility(View.GONE);
            // commentState "-1" hides the label, "0" shows a tappable rating prompt, and any other
            // value shows a disabled done label.
            if (TextUtils.equals(item.getCommentState(), "-1")) {
                commentStateTv.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.getCommentState(), "0")) {
                commentStateTv.setVisibility(View.VISIBLE);
                commentStateTv.setText("评价");
                commentStateTv.setEnabled(true);
                commentStateTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This reads the commentStateTv field at click time, which holds the label
                        // from the latest bindAnswerItem call; the text check keeps the menu from
                        // opening once it reads as commented.
                        if (TextUtils.equals(commentStateTv.getText().toString(), "评价")) {
                            showCommentStateMenu(item);
                        }
                    }
                });
            } else {
                commentStateTv.setVisibility(View.VISIBLE);
                commentStateTv.setText("已评价");
                commentStateTv.setEnabled(false);
            }

        } else {
            commentStateTv.setVisibility(View.GONE);
            browseTv.setVisibility(View.VISIBLE);
            commentTv.setVisibility(View.VISIBLE);
            // The ask's comment count feeds both its own counter and the bottom bar, and seeds the
            // increment after a comment is published.
            commentCount = item.commentCount;
            commentTv.setText(commentCount);
            bottomCommentTv.setText(commentCount);
        }
        browseTv.setText(item.browseCount);
        // Draws the heart and count from the item's isLike flag, where "0" means not liked.
        bindLikeState(likeTv,item.isLike,item.likeCount);
        timeTv.setText(DateUtils.formatRelativeTimeFromString(item.getTime()));
        authorTv.setText(item.getAuthor());
        // If the remote avatar fails to load, Glide falls back to the image resolved by
        // resolveLocalImageUrl with the same options; the author tag icon below works the same
        // way.
        Glide.with(this).load(item.getImgUrl()).apply(HomePageAty.circleAvatarOptions)
                .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, item.getImgUrl())).apply(HomePageAty.circleAvatarOptions)
                ).into(avatarIv);
        Glide.with(this).load(item.authorTagUrl).apply(HomePageAty.iconOptions)
                .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, item.authorTagUrl)).apply(HomePageAty.iconOptions)
                ).into(authorTagIv);
        bindCourseTags(item.courseTags);

        // A tap sends type "0" (like) when isLike is "0" and type "1" (unlike) otherwise, passing
        // the like view's current text as the count.
        likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(item.isLike, "0")) {
                    // Requires itemType to be "0" or "1"; parseInt turns it into the like
                    // request's position.
                    requestTopicLike(item.originalUserId, Integer.parseInt(itemType), item.topicId, "", TextUtils.equals(itemType, "0") ? askLikeTv.getText().toString() : answerLikeTv.getText().toString(), "0", questionId);
                } else {
                    requestTopicLike(item.originalUserId, Integer.parseInt(itemType), item.topicId, "", TextUtils.equals(itemType, "0") ? askLikeTv.getText().toString() : answerLikeTv.getText().toString(), "1", questionId);
                }
            }
        });
    }

    /**
     * A null or empty tag array hides the tag layout; otherwise the tags are copied into a list
     * for StringItemAdapter.
     */
    private void bindCourseTags(String[] tags) {
        ArrayList<String> selectedTags = new ArrayList<>();
        if (tags == null || tags.length == 0) {
            tagLayout.setVisibility(View.GONE);
            return;
        }
        tagLayout.setVisibility(View.VISIBLE);
        selectedTags.clear();
        for (String tag : tags) {
            selectedTags.add(tag);
        }
        StringItemAdapter allTagAdapter = new StringItemAdapter(this);
        allTagAdapter.updateItems(selectedTags);//设置全部二级标签内容
        tagLayout.setAdapter(allTagAdapter);
    }

    @Override
    protected void finishNow(boolean isMain) {
        finish();
    }

    /**
     * Asks the server about a follow-up for this question; on success the AnswerDateReqModel
     * branch opens the upload popup.
     */
    public void requestAnswerDate() {
        AnswerDateReqModel answerDateReqModel = new AnswerDateReqModel();
        answerDateReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        answerDateReqModel.setQuestionId(questionId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.answerDate_url), answerDateReqModel)
                , ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * Draws the liked or unliked heart with its intrinsic size and colour, then sets the count
     * text; isLike "0" is unliked and any other value, null included, is liked.
     */
    private void bindLikeState(TextView likeTv,String isLike, String likeCountV) {
        if (TextUtils.equals(isLike, "0")) {
            Drawable drawable = getResources().getDrawable(R.drawable.recommand_like);
            // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeTv.setCompoundDrawables(drawable, null, null, null);
            likeTv.setTextColor(getResources().getColor(R.color.main_color11));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.topic_item_like_click);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeTv.setCompoundDrawables(drawable, null, null, null);
            likeTv.setTextColor(getResources().getColor(R.color.mainColor1));
        }
        likeTv.setText(likeCountV);
    }

    /**
     * Sends the chosen rating for the answer reply; onResponseSucceed handles success of this
     * request class by marking the answer commented.
     */
    private void sendCommentState(AnswerDetailItemRespModel item, String state) {
        AnswerDetailCommenReqModel reqModel = new AnswerDetailCommenReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setReplyId(item.getReplyId());
        reqModel.setQuestionId(questionId);
        reqModel.setCommentState(state);
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + getString(R.string.answer_comment_send_url), reqModel)
                , ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * Builds a centred popup with three rows that send rating states "0", "1" and "2"; each row
     * sends its state and then dismisses the popup.
     */
    public void showCommentStateMenu(final AnswerDetailItemRespModel item) {
        final NoticePopup popWindow = new NoticePopup(this);
        popWindow.setButtonTexts("", "");
        popWindow.showCloseIcon();
        View view = LayoutInflater.from(this).inflate(R.layout.apply_audit_pop_listview, null);
        RelativeLayout satisfactionRlyt = view.findViewById(R.id.top_firsttab_rlyt);
        RelativeLayout dissatisfactionRlyt = view.findViewById(R.id.top_secondtab_rlyt);
        RelativeLayout comutureRlyt = view.findViewById(R.id.top_thirdtab_rlyt);
        satisfactionRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentState(item, "0");
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
        dissatisfactionRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentState(item, "1");
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
        comutureRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentState(item, "2");
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
        popWindow.setCustomView(view);
        popWindow.setTouchOutsideBlocked(true);
        popWindow.setFocusable(true);
        popWindow.setTouchOutsideBlocked(true);
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Queues a cache update of Type 1 holding the item's like count and state, keyed by question
     * id and item position ("0" ask, "1" answer).
     */
    private void notifyLikeChanged(String questionId, String position, String likeCountReal, String likeState) {
        LocalCacheDb accessor = new AnswerDetailAccess();
        accessor.getBundle().putInt("Type", 1);
        accessor.getBundle().putString("key_item_questionId", questionId);
        accessor.getBundle().putString("key_item_type", position);
        accessor.getBundle().putString("key_item_likeCount", likeCountReal);
        accessor.getBundle().putString("key_item_islike", likeState);
        RequestApplication.sendLocalModifyCache(this, accessor);
    }

    /**
     * Queues a cache update of Type 2 that stores the new comment count for this question.
     */
    private void notifyCommentChanged(String commentCountReal) {
        LocalCacheDb accessor = new AnswerDetailAccess();
        accessor.getBundle().putInt("Type", 2);
        accessor.getBundle().putString("key_item_questionId", questionId);
        accessor.getBundle().putString("key_item_commentCount", commentCountReal);
        RequestApplication.sendLocalModifyCache(this, accessor);
    }

    /**
     * Builds the like or unlike request; position and questionId travel with the request so the
     * success branch knows which item and cache entry to update.
     */
    public void requestTopicLike(String originalUserId, int position, String topicId, String id, String likeCountReal, String type, String questionId) {
        TopicDetailLikeReqModel reqModel = new TopicDetailLikeReqModel();
        reqModel.questionId = questionId;
        reqModel.setCommentId(id);
        reqModel.setTopicId(topicId);
        reqModel.setType(type);
        reqModel.setLikeCountReal(likeCountReal);
        reqModel.position = position;
        reqModel.setOriginalUserId(originalUserId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.question_detail_isLike_url), reqModel), ResponseHolder.create(TopicDetailLikeRespModel.class, null));
    }

    /**
     * Only detail request failures are handled here; other request types fall through to the base
     * class only.
     */
    @Override
    public void onResponseFailed(long requestId, RequestModel request, AccessResult result) {
        super.onResponseFailed(requestId, request, result);
        if (request instanceof AnswerDetailReqModel) {
            // A failure from the network or the cache sets its own flag; with only one set, data
            // from the other source may still arrive.
            if (result instanceof NetAccessResult) {
                netFailed = true;
            }
            if (result instanceof DBAccessResult) {
                dbFailed = true;
            }
            // Both sources failed for this attempt, so the content is replaced by the network
            // error empty state and its reload button.
            if (netFailed && dbFailed) {
                emptyLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
            }
        }
    }


    /**
     * Receives a picked or captured photo for request codes 1 and 2 and adds it to the shared
     * PhotoSelection lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no Uri in the result, the photo is taken from the temp directory as photoFileName
        // plus ".JPEG".
        Uri photoUri = data != null ? data.getData() : null;
        if (photoUri == null)
            photoUri = Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/" + ImagePickerGrid.photoFileName + ".JPEG"));
        PhotoRespModel photo = null;
        if (requestCode == 1 || requestCode == 2) {
            photo = new PhotoRespModel();
            // For code 2 the file name is stored on the photo, then the static name is cleared;
            // the fallback Uri above was built before the clear.
            if (requestCode == 2) {
                photo.setFileName(ImagePickerGrid.photoFileName);
                ImagePickerGrid.photoFileName = null;
            }
            photo.setImagePath(ImagePicker.getFilePath(this, photoUri));
            // Decoding failure returns early, so nothing is added to the selection lists.
            photoBitmap = ViewBitmapUtils.decodeScreenSampledBitmap(photo.getImagePath());
            if (photoBitmap == null)
                return;
            photo.setBitmap(photoBitmap);
            PhotoSelection.photos.add(photo);
            PhotoSelection.selectedPhotos.add(photo);
            photoPicker.updateAdapter();
            // The thumbnail is added after the picker refresh, so it is not yet present while
            // updateAdapter runs.
            PhotoSelection.thumbnails.add(ImageUtils.encodeScaledBitmap(photoBitmap, 1, 60));
        }
    }

    /**
     * Called by the comment popup on publish; path is passed on to sendTopicComment, which does
     * not use it.
     */
    @Override
    public void onPublish(String text, String path) {
        sendTopicComment(text, path);
    }


    /**
     * Posts a comment with type "1" and classify "0" against the ask's topic.
     */
    private void sendTopicComment(String text, String model) {
        TopicDetailCommentReqModel reqModel = new TopicDetailCommentReqModel();
        reqModel.setType("1");
        reqModel.setClassify("0");
        reqModel.setContent(text);
        // Before the detail has been bound, or when it has no ask, the topic id and original user
        // id are left unset.
        if (detailResp != null && detailResp.ask != null) {
            reqModel.setTopicId(detailResp.ask.topicId);
            reqModel.setOriginalUserId(detailResp.ask.originalUserId);
        }
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.question_detail_comment_url), reqModel)
                , ResponseHolder.create(TopicDetailCommentRespModel.class, null));
    }

    /**
     * Refreshes the photo picker grid on return to the screen, only once the picker has a grid
     * view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (photoPicker != null && photoPicker.getGridView() != null) {
            photoPicker.refresh();
        }
    }
}

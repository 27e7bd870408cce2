/*
 * Shows one CFP goods item and lets the user buy it. onCreate reads the id from the intent and
 * requests the detail; onResponseSucceed stores it in goodsInfo, and showGoodsInfo fills each
 * section from it and hides any section whose data is empty. The status request runs on every
 * onResume and after each purchase callback, which keeps goodsStatus and the buy button text
 * current, and buy() reads goodsStatus to choose between the purchased path and the order path.
 * The top video is driven through the PlayerControl methods; it is paused in onPause and released
 * in onDestroy.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.bumptech.glide.Glide;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.cache.GoodsInfoDBAccess;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsStatusReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CFPGoodsStatusRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPGoodsInfoRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CommentListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.LearnHelpAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.LecturerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.TalentAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.GoodsMediaController;
import com.solsato.licaieduplatform.models.recommend.ui.view.GoodsTryMediaController;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyGridView;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.solsato.licaieduplatform.models.recommend.ui.view.ObserveScrollView;
import com.solsato.licaieduplatform.util2.GoodsPurchaseController;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.util.List;

/**
 * CFP 项目（共享粒子商品）详情：讲解视频、试听、讲课老师、学员评价、学习帮助、人才培养、考试安排，购买。
 * Opened with the goods' itemId (and parents when known); web pages pass it under the common id
 * key. The detail comes from get_goods_cfp,
 * cached per item; the buy buttons follow url_request_course_status and buy through
 * GoodsPurchaseController. The sub-pages (audition, course arrangement, teachers, comments,
 * course Q&A) open from here.
 */
public class CFPGoodsDetailActivity extends BaseFragmentAty implements GoodsMediaController.PlayerControl,
        GoodsPurchaseController.GoodsPurchaseCallback {
    /**
     * The payStatus value that marks the goods as already bought; buy() compares the status
     * against it as text.
     */
    private static final String STATUS_PURCHASED = "1500";
    /** Teachers and comments shown on this page before "more". */
    private static final int SHORT_LIST = 2;

    ObserveScrollView mScrollView;
    View failedLayout;
    RelativeLayout bottomRlyt;
    RelativeLayout buyRlyt;
    TextView buyTv;
    TextView buyOrderIdTv;
    RelativeLayout teacherTitleRlyt;
    RelativeLayout teacherRlyt;
    LinearLayout teacherListView;
    TextView teacherMoreTv;
    RelativeLayout commentTitleRlyt;
    RelativeLayout commentRlyt;
    LinearLayout commentListView;
    TextView commentMoreTv;
    RelativeLayout talentTitleRlyt;
    RelativeLayout talentRlyt;
    MyGridView talentGridView;
    TextView talentMoreTv;
    MyListView learnHelpListView;
    RelativeLayout testRlyt;
    TextView testTv;
    RelativeLayout testTitleRlyt;
    TextView testMoreTv;
    TextView priceTv;
    TextView detailIntoTv;
    TextView courseTv;
    TextView classTv;
    ImageView tryDefaultImg;
    RelativeLayout tryPlayRlyt;
    RelativeLayout tryPlayTipRlyt;
    LinearLayout courseLlyt;
    View courseLineTv;
    BDCloudVideoView topVidelView;
    GoodsMediaController mMediaController;
    BDCloudVideoView tryVidelView;
    GoodsTryMediaController mTryMediaController;
    TextView tryPalyTitleTv;
    ImageView defaultImg;
    RelativeLayout headerrlyt;
    ImageButton backImgBtn;
    ImageButton moreImgBtn;
    TextView headerTitleTv;
    ImageButton topPlayImgBtn;
    RelativeLayout suspendedRlyt;
    ImageView suspendedImg;

    /**
     * Goods id taken from the intent; it is sent with both requests and passed to each sub-page.
     */
    private String itemId;
    /**
     * Parent id from the intent. When the intent has none, the first detail that arrives fills it
     * in, so every later request and sub-page carries it.
     */
    private String parents;
    /**
     * Latest detail. It stays null until the first response arrives, and several click handlers
     * check for that before using it.
     */
    private CFPGoodsInfoRespModel goodsInfo;
    /**
     * Latest purchase status. It stays null until url_request_course_status answers, and while it
     * is null buy() takes the order path.
     */
    private CFPGoodsStatusRespModel goodsStatus;
    /**
     * Created only when the talent list is non-empty; the more button later swaps the full list
     * into it.
     */
    private TalentAdapter talentAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_cfp_goods_detail;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean update) {
        // Ignores update and simply closes the page.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used just below, so binding has to happen first.
        ButterKnife.bind(this);
        itemId = getIntent().getStringExtra(getString(R.string.itemId));
        if (TextUtils.isEmpty(itemId)) {
            // The web pages pass the id under the common id key.
            itemId = getIntent().getStringExtra(getString(R.string.intent_key_of_commonId));
        }
        // May be empty here; the detail response fills it in later in that case.
        parents = getIntent().getStringExtra(getString(R.string.intent_parents));
        // Routes the top player's control events back to this activity's PlayerControl methods.
        mMediaController.setControllerListener(this);
        // Tapping the failure view sends the detail request again.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGoodsInfo();
            }
        });
        requestGoodsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the buy button shows the current state after the user
        // returns from other pages.
        requestGoodsStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while the video is playing, so an idle player is left alone.
        if (topVidelView.isPlaying()) {
            topVidelView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the player is released, and the super call comes last, after
        // the video view is done.
        topVidelView.stopPlayback();
        topVidelView.release();
        super.onDestroy();
    }

    /**
     * Asks get_goods_cfp for the detail, sending the item, the parent and the stored user id.
     * GoodsInfoDBAccess lets a cached copy answer too, so onResponseSucceed may be called with
     * fromCache true before the network answer arrives.
     */
    private void requestGoodsInfo() {
        GoodsInfoReqModel reqModel = new GoodsInfoReqModel();
        reqModel.setItemId(itemId);
        reqModel.setParents(parents);
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_goods_cfp), reqModel),
                ResponseHolder.create(CFPGoodsInfoRespModel.class, new GoodsInfoDBAccess()));
    }

    private void requestGoodsStatus() {
        // Hides the request dialog for this request, since it repeats on every resume and after
        // every purchase step.
        setHideRequestDialog(true);
        GoodsStatusReqModel reqModel = new GoodsStatusReqModel();
        reqModel.itemId = itemId;
        reqModel.parents = parents;
        // The status comes from webUrl rather than baseUrl, and no cache access is passed for it.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_request_course_status), reqModel),
                ResponseHolder.create(CFPGoodsStatusRespModel.class, null));
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, fromCache);
        if (requestModel instanceof GoodsInfoReqModel) {
            // A cached copy is shown only until the network answer arrives.
            if (goodsInfo == null || !fromCache) {
                goodsInfo = (CFPGoodsInfoRespModel) responseModel;
                // The parent is taken from the detail only when the intent gave none, so a parent
                // passed in the intent wins.
                if (TextUtils.isEmpty(parents)) {
                    parents = goodsInfo.parents;
                }
                showGoodsInfo();
            }
        } else if (requestModel instanceof GoodsStatusReqModel) {
            goodsStatus = (CFPGoodsStatusRespModel) responseModel;
            // Keeps the current text when the status has no title, so an empty title never blanks
            // the button.
            buyTv.setText(!TextUtils.isEmpty(goodsStatus.buyNowStatusTitle) ? goodsStatus.buyNowStatusTitle : buyTv.getText());
            // The order id line shows only when the status carries an order id.
            buyOrderIdTv.setVisibility(TextUtils.isEmpty(goodsStatus.orderId) ? View.GONE : View.VISIBLE);
            buyOrderIdTv.setText(goodsStatus.orderId);
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(requestId, requestModel, result);
        // A detail failure replaces the page only when nothing is shown yet; a cached or earlier
        // detail stays visible, and status failures change nothing here.
        if (requestModel instanceof GoodsInfoReqModel && goodsInfo == null) {
            failedLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every section from goodsInfo. It can run twice, once for the cache and once for the
     * network, so each list section clears or replaces its views instead of appending to them.
     */
    private void showGoodsInfo() {
        failedLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        bottomRlyt.setVisibility(View.VISIBLE);
        headerTitleTv.setText(goodsInfo.title);
        txtTitle.setText(goodsInfo.title);
        priceTv.setText(RecommendUiUtils.formatPriceText(goodsInfo.price));
        if (!TextUtils.isEmpty(goodsInfo.introContent)) {
            detailIntoTv.setText(Html.fromHtml(goodsInfo.introContent));
        }
        // If the remote cover fails to load, the same URL is resolved to a local image and loaded
        // instead.
        Glide.with(this).load(goodsInfo.bigImgUrl).apply(HomePageAty.coverOptions)
                .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, goodsInfo.bigImgUrl)).apply(HomePageAty.coverOptions))
                .into(defaultImg);
        // The play button appears only when there is an intro video, the same condition
        // playIntroVideo checks before it plays.
        topPlayImgBtn.setVisibility(TextUtils.isEmpty(goodsInfo.introVidel) ? View.GONE : View.VISIBLE);
        mMediaController.setVideoTitleTxt(goodsInfo.title);

        // Audition: the first free clip stands for the list, which the audition page plays.
        boolean hasAudition = goodsInfo.playList != null && !goodsInfo.playList.isEmpty();
        tryPlayRlyt.setVisibility(hasAudition ? View.VISIBLE : View.GONE);
        if (hasAudition) {
            tryPalyTitleTv.setText(goodsInfo.playList.get(0).title);
            Glide.with(this).load(goodsInfo.playList.get(0).videoCover).apply(HomePageAty.coverOptions).into(tryDefaultImg);
        }
        // The course row shows when there is an audition or a course arrangement, and the divider
        // only when both exist. For example, an audition with an empty arrangement leaves the row
        // visible while classTv and the divider are hidden.
        courseLlyt.setVisibility(hasAudition || !TextUtils.isEmpty(goodsInfo.courseArrange) ? View.VISIBLE : View.GONE);
        classTv.setVisibility(TextUtils.isEmpty(goodsInfo.courseArrange) ? View.GONE : View.VISIBLE);
        courseLineTv.setVisibility(hasAudition && !TextUtils.isEmpty(goodsInfo.courseArrange) ? View.VISIBLE : View.GONE);
        // classPlay replaces the course text only when it is non-empty; otherwise the layout's
        // text stays.
        if (!TextUtils.isEmpty(goodsInfo.classPlay)) {
            courseTv.setText(goodsInfo.classPlay);
        }

        showTeachers(goodsInfo.teacherList);
        showComments();

        boolean hasTalent = goodsInfo.talentList != null && !goodsInfo.talentList.isEmpty();
        talentRlyt.setVisibility(hasTalent ? View.VISIBLE : View.GONE);
        talentTitleRlyt.setVisibility(hasTalent ? View.VISIBLE : View.GONE);
        if (hasTalent) {
            // At most four talents are shown at first. For example, six talents give subList(0, 4)
            // plus a visible more button, while four or fewer use the list as it is and hide the
            // button.
            talentAdapter = new TalentAdapter(this, goodsInfo.talentList.size() > 4 ? goodsInfo.talentList.subList(0, 4) : goodsInfo.talentList);
            talentGridView.setAdapter(talentAdapter);
            talentMoreTv.setVisibility(goodsInfo.talentList.size() > 4 ? View.VISIBLE : View.GONE);
        }

        if (goodsInfo.helpList != null && !goodsInfo.helpList.isEmpty()) {
            learnHelpListView.setVisibility(View.VISIBLE);
            LearnHelpAdapter helpAdapter = new LearnHelpAdapter(this, goodsInfo.helpList);
            // Passes the course identity to the help rows so they can carry it into what they
            // open.
            helpAdapter.setCourseInfo(goodsInfo.title, parents, goodsInfo.subTitle, itemId);
            learnHelpListView.setAdapter(helpAdapter);
        } else {
            learnHelpListView.setVisibility(View.GONE);
        }

        boolean hasExam = !TextUtils.isEmpty(goodsInfo.examArrange);
        testRlyt.setVisibility(hasExam ? View.VISIBLE : View.GONE);
        testTitleRlyt.setVisibility(hasExam ? View.VISIBLE : View.GONE);
        // The text is set even when empty, because the exam rows are hidden in that case.
        testTv.setText(goodsInfo.examArrange);

        // The floating activity image needs an activity model, smallIsShow equal to "1", and an
        // image URL; if any of these is missing it is hidden.
        if (goodsInfo.activityModel != null && TextUtils.equals(goodsInfo.activityModel.smallIsShow, "1")
                && !TextUtils.isEmpty(goodsInfo.activityModel.smallImgUrl)) {
            suspendedRlyt.setVisibility(View.VISIBLE);
            Glide.with(this).load(goodsInfo.activityModel.smallImgUrl).apply(HomePageAty.listOptions).into(suspendedImg);
        } else {
            suspendedRlyt.setVisibility(View.GONE);
        }
    }

    /**
     * Builds at most SHORT_LIST rows by calling the adapter's getView directly into the
     * LinearLayout, with no adapter view involved. For example, five teachers give two rows and a
     * visible more button.
     */
    private void showTeachers(List<CourseLecturerItemRespModel> teachers) {
        // Clears the rows from an earlier call so a second detail response does not duplicate
        // them.
        teacherListView.removeAllViews();
        boolean hasTeachers = teachers != null && !teachers.isEmpty();
        teacherRlyt.setVisibility(hasTeachers ? View.VISIBLE : View.GONE);
        teacherTitleRlyt.setVisibility(hasTeachers ? View.VISIBLE : View.GONE);
        if (!hasTeachers) {
            return;
        }
        teacherMoreTv.setVisibility(teachers.size() > SHORT_LIST ? View.VISIBLE : View.GONE);
        LecturerAdapter lecturerAdapter = new LecturerAdapter(this, teachers);
        for (int i = 0; i < Math.min(SHORT_LIST, teachers.size()); i++) {
            teacherListView.addView(lecturerAdapter.getView(i, null, teacherListView));
        }
    }

    /**
     * Works like showTeachers but reads goodsInfo.commentlist: it clears the old rows, shows at
     * most SHORT_LIST comments, and shows the more button when there are more than that.
     */
    private void showComments() {
        commentListView.removeAllViews();
        boolean hasComments = goodsInfo.commentlist != null && !goodsInfo.commentlist.isEmpty();
        commentRlyt.setVisibility(hasComments ? View.VISIBLE : View.GONE);
        commentTitleRlyt.setVisibility(hasComments ? View.VISIBLE : View.GONE);
        if (!hasComments) {
            return;
        }
        commentMoreTv.setVisibility(goodsInfo.commentlist.size() > SHORT_LIST ? View.VISIBLE : View.GONE);
        CommentListAdapter commentAdapter = new CommentListAdapter(this);
        commentAdapter.setComments(goodsInfo.commentlist);
        for (int i = 0; i < Math.min(SHORT_LIST, goodsInfo.commentlist.size()); i++) {
            commentListView.addView(commentAdapter.getView(i, null, commentListView));
        }
    }

    /**
     * Swaps the cover and play button for the player and starts the intro video; it does nothing
     * until a detail with an intro video is loaded.
     */
    private void playIntroVideo() {
        if (goodsInfo == null || TextUtils.isEmpty(goodsInfo.introVidel)) {
            return;
        }
        defaultImg.setVisibility(View.GONE);
        topPlayImgBtn.setVisibility(View.GONE);
        topVidelView.setVisibility(View.VISIBLE);
        mMediaController.setVisibility(View.VISIBLE);
        topVidelView.setVideoPath(goodsInfo.introVidel);
        topVidelView.start();
        // Sets the controller's play-state icon to match playback, which has just started.
        mMediaController.setPlayStateBtnImg(true);
    }

    /**
     * Does nothing until the detail is loaded, because the region comes from goodsInfo.
     */
    private void buy() {
        if (goodsInfo == null) {
            return;
        }
        // The shared controller instance is re-attached to this activity and reset with this
        // course on each tap, and this activity becomes its callback so every outcome refreshes
        // the status.
        GoodsPurchaseController controller = GoodsPurchaseController.getInstance(this).attachContext(this);
        controller.initWithCourse(itemId, parents, goodsInfo.region, false, GoodsPurchaseController.FLAG_TRUE);
        controller.setPurchaseCallback(this);
        // Action 4 is used when the status says the goods are purchased; a missing status or any
        // other payStatus records the order event and uses action 1.
        if (goodsStatus != null && TextUtils.equals(goodsStatus.payStatus, STATUS_PURCHASED)) {
            controller.onBuyButtonClick(4);
        } else {
            AppActionManager.recordEventStatistics(this, null, "click_goodsDetail_generateOrder");
            controller.onBuyButtonClick(1);
        }
    }

    /**
     * One click handler for the whole page: the four buy buttons all go to buy(), and the play
     * icon and the course text both open the audition page.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_img_btn:
                finish();
                break;
            case R.id.top_more_img_btn:
                share();
                break;
            case R.id.buyRlyt:
            case R.id.buyRlyt_1:
            case R.id.buyRlyt_3:
            case R.id.bottom_buy_rlyt:
                buy();
                break;
            case R.id.cfp_goods_img_play:
                playIntroVideo();
                break;
            case R.id.media_controller:
                // Shows the player controls, passing 3000 as the duration.
                mMediaController.showControls(3000);
                break;
            case R.id.try_play_ico_img:
            case R.id.course_tv:
                // The audition page needs the title, cover, region and share text from the detail,
                // so it opens only after the detail has loaded.
                if (goodsInfo != null) {
                    Intent audition = new Intent(this, CFPCourseAuditionAty.class);
                    audition.putExtra(getString(R.string.intent_item_id), itemId);
                    audition.putExtra(getString(R.string.intent_parents_id), parents);
                    audition.putExtra(getString(R.string.intent_item_title), goodsInfo.title);
                    audition.putExtra(getString(R.string.intent_title), goodsInfo.title);
                    audition.putExtra(getString(R.string.intent_cover_image), goodsInfo.bigImgUrl);
                    audition.putExtra(getString(R.string.intent_region), goodsInfo.region);
                    audition.putExtra(getString(R.string.intent_custom_share_desc), goodsInfo.tryShareUrl);
                    startActivity(audition);
                }
                break;
            case R.id.class_tv:
            case R.id.test_more_img:
            case R.id.test_into_tv:
                // Needs only the ids, so it opens even before the detail loads; parents may still
                // be empty then.
                Intent arrange = new Intent(this, CFPCourseArrangeAty.class);
                arrange.putExtra(getString(R.string.intent_categoryId), itemId);
                arrange.putExtra(getString(R.string.intent_asked_dir), parents);
                startActivity(arrange);
                break;
            case R.id.teacher_more_img:
                Intent teachers = new Intent(this, CFPDetailTeacherAty.class);
                teachers.putExtra(getString(R.string.ItemId), itemId);
                teachers.putExtra(getString(R.string.Parents), parents);
                startActivity(teachers);
                break;
            case R.id.comment_more_img:
                Intent comments = new Intent(this, CFPDetailCommentAty.class);
                comments.putExtra(getString(R.string.tag_ITEM_ID), itemId);
                // Passes an empty title when the detail has not loaded yet.
                comments.putExtra(getString(R.string.tag_SOURCE_NAME), goodsInfo == null ? "" : goodsInfo.title);
                startActivity(comments);
                break;
            case R.id.talent_more_tv:
                // talentAdapter exists only when talents were shown; the full list replaces the
                // first four and the more button hides, so this works once per detail.
                if (talentAdapter != null) {
                    talentAdapter.setItems(goodsInfo.talentList);
                    talentAdapter.notifyDataSetChanged();
                    talentMoreTv.setVisibility(View.GONE);
                }
                break;
            case R.id.suspended_img:
                // Opens the activity page only when the detail has a target URL; the view is
                // tagged with the float title before opening.
                if (goodsInfo != null && goodsInfo.activityModel != null && !TextUtils.isEmpty(goodsInfo.activityModel.smallDetailUrl)) {
                    RecommendUiUtils.setPositionTag(v, getFloatTitle());
                    RecommendUiUtils.openWebView(this, goodsInfo.activityModel.smallDetailUrl, "", goodsInfo.activityModel.smallShareType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * start and resume both simply call start on the top video view.
     */
    @Override
    public void start() {
        topVidelView.start();
    }

    /**
     * The PlayerControl methods this page does not support are empty.
     */
    @Override
    public void setUserPaused(boolean userPaused) {
    }

    @Override
    public void toggleFullScreen() {
    }

    @Override
    public void switchVideo() {
    }

    @Override
    public void pause() {
        topVidelView.pause();
    }

    @Override
    public void resume() {
        topVidelView.start();
    }

    @Override
    public void download() {
    }

    @Override
    public void share() {
        // Sharing waits for the detail, and passes "3" together with the item and parent ids.
        if (goodsInfo != null) {
            RecommendUiUtils.showSharePopup(this, goodsInfo.title, goodsInfo.subTitle, goodsInfo.shareUrl, itemId, "3", parents);
        }
    }

    @Override
    public void favorite() {
    }

    @Override
    public long getCurrentPosition() {
        // Position, duration, playing state and seek all go straight to the top video view.
        return topVidelView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return topVidelView.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return topVidelView.isPlaying();
    }

    @Override
    public void seekTo(int i) {
        topVidelView.seekTo(i);
    }

    @Override
    public void setOrientation(boolean isPortrait) {
    }

    /**
     * Each purchase outcome refetches the status so the button text and the order id follow it.
     */
    @Override
    public void onSettle(String orderId) {
        requestGoodsStatus();
    }

    @Override
    public void onBuyNow() {
        requestGoodsStatus();
    }

    @Override
    public void onAddedToCart() {
        requestGoodsStatus();
    }

    @Override
    public void onQuickBuy() {
        requestGoodsStatus();
    }

    @Override
    public void onAlreadyInCart() {
        requestGoodsStatus();
    }

    @Override
    public void onRefreshCart() {
        requestGoodsStatus();
    }

    @Override
    public void onPurchased() {
        requestGoodsStatus();
    }

    @Override
    public void onPurchaseStatus(String payState, String payStatusTitle) {
        // Keeps the current text when the title is empty.
        if (!TextUtils.isEmpty(payStatusTitle)) {
            buyTv.setText(payStatusTitle);
        }
    }

    @Override
    public void onStudyAdded(String payStatusTitle) {
        // Unlike onPurchaseStatus, this sets the text even when the title is empty.
        buyTv.setText(payStatusTitle);
    }
}

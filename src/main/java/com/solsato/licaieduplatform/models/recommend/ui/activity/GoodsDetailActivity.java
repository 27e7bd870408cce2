/*
 * Shows one course item's detail page and lets the user try its video, share it, ask about it and
 * buy it. onCreate reads the item keys from the intent and sends the detail request, and onResume
 * sends the status request. The base class's response callbacks send the detail answer, cached or
 * from the network, to showDetail and the status answer to showStatus. The detail field is shared
 * by the section Handler, the video player and several click handlers, which do nothing until it
 * has arrived. Cart and buy clicks set up a GoodsPurchaseController bound to this activity, which
 * reports back through the GoodsPurchaseCallback methods at the end; most of those ask for the
 * status again.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.solsato.licaieduplatform.cache.GoodDetailBaseCache;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsStatusReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CFPGoodsStatusRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CallPhoneRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.LecturerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.TagListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.CommentView;
import com.solsato.licaieduplatform.models.recommend.ui.view.FlowViewGroup;
import com.solsato.licaieduplatform.models.recommend.ui.view.ObserveScrollView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendPopWindow;
import com.solsato.licaieduplatform.models.recommend.ui.view.RelatedView;
import com.solsato.licaieduplatform.models.recommend.ui.view.SeriesView;
import com.solsato.licaieduplatform.util2.GoodsPurchaseController;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程（商品）详情：试看视频、价格、学分、标签、讲师、同系列课程、相关推荐、学员评价，
 * 加入购物车、立即购买、分享、在线咨询。
 * Opened with the item's itemId, parents, itemType and region extras (RecommendUiUtils type 1 and
 * the order, news and audio pages; web pages pass the id under the common id key). The detail comes from api_goods_info, cached per item, and the
 * buy buttons follow the status from url_request_course_status; buying goes through
 * GoodsPurchaseController.
 */
public class GoodsDetailActivity extends BaseFragmentAty implements GoodsPurchaseController.GoodsPurchaseCallback {
    /**
     * Compared with the status model's addCartStatus: the add-to-cart row shows only when it
     * matches this value and the item does not count as purchased.
     */
    private static final String STATUS_ENABLED = "100";
    /**
     * A payStatus equal to this value counts as purchased: add-to-cart is hidden, the bought label
     * is forced visible, and buy-now calls onBuyButtonClick(4) instead of 1.
     */
    private static final String STATUS_PURCHASED = "1500";

    ObserveScrollView refreshScrollView;
    ImageView headImg;
    TextView titleTxt;
    TextView priceTxt;
    ImageView discountsImg;
    TextView orginPriceTxt;
    FlowViewGroup labelslayout;
    RelativeLayout labelsRlyt;
    TextView studyCountTxt;
    TextView creditTxt;
    LinearLayout creditrLyt;
    LinearLayout introductionlLyt;
    TextView introductionTxt;
    TextView introductionOpenTv;
    TextView addCartTv;
    ImageView addcartImg;
    RelativeLayout addCartRlyt;
    RelativeLayout buyNowRlyt;
    CommentView commentView;
    SeriesView seriesView;
    RelatedView recommendView;
    TextView isBuyTv;
    RelativeLayout headerrlyt;
    ImageButton backImgBtn;
    ImageButton moreImgBtn;
    TextView headerTitleTv;
    RelativeLayout playrLyt;
    TextView playTv;
    BDCloudVideoView mBVideoView;
    RelativeLayout headImgrLyt;
    LinearLayout mBVideorLyt;
    ImageView mBVideoImg;
    ImageView mBVideoImgTop;
    LinearLayout videoTitlelLyt;
    TextView videoTitleTv;
    TextView videoPriceTv;
    LinearLayout goodInfolLyt;
    LinearLayout infolLyt;
    /**
     * Error layout shown in place of successlLyt when the detail request fails before any detail
     * has been shown; onCreate makes a tap on it retry requestDetail.
     */
    View failedLyt;
    LinearLayout successlLyt;
    RelativeLayout playAgainrLyt;
    LinearLayout webBottomlLyt;
    TextView serviceTv;
    LinearLayout teacherLlyt;
    TextView tipTv;
    TextView buyOrderIdTv;
    ImageView redCicleImg;
    TextView buyNowTv;
    ImageView buyNowImg;
    TextView durationTv;
    ImageView teachingTypeImg;
    ImageView priceExplainImg;
    RelativeLayout suspendedRlyt;
    ImageView suspendedImg;

    /**
     * Item keys read from the intent in onCreate and copied into every detail, status, popup and
     * purchase request, so all of them describe the same item.
     */
    private String itemId;
    private String parents;
    private String itemType;
    private String region;
    /**
     * Starts as the intent's share URL and is replaced in showDetail when the detail carries a
     * non-empty one; it is used for sharing and, as an empty string when null, for the consult
     * card.
     */
    private String shareUrl;
    /**
     * Latest detail response, null until the first answer arrives. It decides whether a failure
     * shows the error layout and whether a cached answer may still be shown, and it guards the
     * section handler and several clicks.
     */
    private GoodDetailBaseRespModel detail;
    /**
     * Latest status response; while it is null, a buy-now click takes the buy branch (code 1).
     */
    private CFPGoodsStatusRespModel goodsStatus;
    /**
     * Expanded state of the introduction. It survives a second showDetail call, so the network
     * answer that follows a cached one keeps the user's choice.
     */
    private boolean introductionOpen;

    /**
     * Header taps of the comment (0), related (1) and series (2) sections.
     */
    private final Handler sectionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Section taps can arrive before any detail has loaded; every case reads the title or
            // a count from detail, so such messages are dropped.
            if (detail == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(GoodsDetailActivity.this, CFPDetailCommentAty.class);
                    intent.putExtra(getString(R.string.tag_ITEM_ID), itemId);
                    intent.putExtra(getString(R.string.tag_SOURCE_NAME), detail.getTitle());
                    startActivity(intent);
                    break;
                case 1:
                    // The popup gets the section type (1 or 2) and the count label the server gave
                    // for that section.
                    showMorePopup(1, detail.getRecommendNum());
                    break;
                case 2:
                    showMorePopup(2, detail.getSeriesNum());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_detail;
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
        // The update flag is ignored; the activity simply closes.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        itemId = intent.getStringExtra(getString(R.string.saveTaskItemId));
        if (TextUtils.isEmpty(itemId)) {
            // The web pages and the study assistant pass the id under the common id key.
            itemId = intent.getStringExtra(getString(R.string.intent_key_of_commonId));
        }
        parents = intent.getStringExtra(getString(R.string.saveTaskItemParents));
        itemType = intent.getStringExtra(getString(R.string.saveTaskItemType));
        region = intent.getStringExtra(getString(R.string.saveTaskRegion));
        shareUrl = intent.getStringExtra(getString(R.string.saveTaskShareUrl));
        // A title passed by the caller fills both headers at once, so they are not blank while the
        // detail loads; showDetail overwrites them later.
        String title = intent.getStringExtra(getString(R.string.saveTaskTitle));
        if (!TextUtils.isEmpty(title)) {
            headerTitleTv.setText(title);
            titleTxt.setText(title);
        }
        failedLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetail();
            }
        });
        // The status request is not sent here, because onResume always follows onCreate and sends
        // it.
        requestDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The buy buttons follow the status again after a purchase or a login elsewhere.
        requestGoodsStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the trial video from playing while the page is hidden; onResume does not
        // restart it, so the user resumes it with the pause/play button.
        if (mBVideoView.isPlaying()) {
            mBVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released, and pending section messages are removed so
        // handleMessage never runs after the activity is gone.
        mBVideoView.stopPlayback();
        mBVideoView.release();
        sectionHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestDetail() {
        // The detail request passes false to setHideRequestDialog and the status refresh passes
        // true, so the two requests differ in that base-class setting.
        setHideRequestDialog(false);
        GoodsInfoReqModel reqModel = new GoodsInfoReqModel();
        reqModel.setItemId(itemId);
        reqModel.setParents(parents);
        reqModel.setItemType(itemType);
        reqModel.setRegion(region);
        // The stored uids value is read at each call rather than kept in a field, so a retry uses
        // whatever is stored at that moment.
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        // The detail goes to baseUrl with a GoodDetailBaseCache holder, so a response may arrive
        // with fromCache set; onResponseSucceed decides whether to show it.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_goods_info), reqModel),
                ResponseHolder.create(GoodDetailBaseRespModel.class, new GoodDetailBaseCache()));
    }

    private void requestGoodsStatus() {
        setHideRequestDialog(true);
        GoodsStatusReqModel reqModel = new GoodsStatusReqModel();
        reqModel.itemId = itemId;
        reqModel.parents = parents;
        reqModel.region = region;
        // The status goes to webUrl with no cache holder, unlike the detail request.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_request_course_status), reqModel),
                ResponseHolder.create(CFPGoodsStatusRespModel.class, null));
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, fromCache);
        // Both requests share this callback, so the answer is routed by the type of its request
        // model.
        if (requestModel instanceof GoodsInfoReqModel) {
            // A cached copy is shown only until the network answer arrives.
            if (detail == null || !fromCache) {
                // Example: the cached answer comes first (detail is null, so it is shown) and the
                // network answer comes next (fromCache is false, so it replaces it). A cached
                // answer arriving after anything has been shown is ignored.
                detail = (GoodDetailBaseRespModel) responseModel;
                showDetail();
            }
        } else if (requestModel instanceof GoodsStatusReqModel) {
            // Every status answer replaces the previous one and redraws the buttons, whether it
            // came from onResume or from a purchase callback.
            goodsStatus = (CFPGoodsStatusRespModel) responseModel;
            showStatus();
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(requestId, requestModel, result);
        // Once any detail has been shown, a later failure keeps that content. Only a page with
        // nothing to show switches to the error layout, and status failures change nothing here.
        if (requestModel instanceof GoodsInfoReqModel && detail == null) {
            failedLyt.setVisibility(View.VISIBLE);
            successlLyt.setVisibility(View.GONE);
        }
    }

    private void showDetail() {
        failedLyt.setVisibility(View.GONE);
        successlLyt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(detail.getShareUrl())) {
            shareUrl = detail.getShareUrl();
        }
        headerTitleTv.setText(detail.getTitle());
        titleTxt.setText(detail.getTitle());
        videoTitleTv.setText(detail.getTitle());
        // The big image is used, or the small one when the big URL is empty. If Glide cannot load
        // it, the error request loads the URL from RecommendUiUtils.resolveLocalImageUrl with the
        // same cover options.
        String image = !TextUtils.isEmpty(detail.getBigImgUrl()) ? detail.getBigImgUrl() : detail.getSmallImgUrl();
        Glide.with(this).load(image).apply(HomePageAty.coverOptions)
                .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, image)).apply(HomePageAty.coverOptions))
                .into(headImg);

        priceTxt.setText(RecommendUiUtils.formatPriceText(detail.getPrice()));
        // The video overlay copies the price text that was just formatted, so the two always
        // match.
        videoPriceTv.setText(priceTxt.getText());
        // Strings are compared, not amounts. Original "199" against price "99" shows the original
        // struck through. An empty original, or "99" against "99", hides it. "99.00" against "99"
        // counts as different and is shown.
        boolean discounted = !TextUtils.isEmpty(detail.getOriginalPrice()) && !TextUtils.equals(detail.getOriginalPrice(), detail.getPrice());
        orginPriceTxt.setVisibility(discounted ? View.VISIBLE : View.GONE);
        if (discounted) {
            orginPriceTxt.setText(RecommendUiUtils.formatPriceText(detail.getOriginalPrice()));
            orginPriceTxt.setPaintFlags(orginPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        discountsImg.setVisibility(TextUtils.isEmpty(detail.getDiscountImgUrl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(detail.getDiscountImgUrl())) {
            Glide.with(this).load(detail.getDiscountImgUrl()).apply(HomePageAty.cardOptions).into(discountsImg);
        }
        // The explanation icon shows only when there is alert text, which matches showExplain
        // returning early on empty content.
        priceExplainImg.setVisibility(TextUtils.isEmpty(detail.getAlertContent()) ? View.GONE : View.VISIBLE);
        // An isBuy of "1" shows the bought label; showStatus can later force it visible but never
        // hides it.
        isBuyTv.setVisibility(TextUtils.equals(detail.getIsBuy(), "1") ? View.VISIBLE : View.GONE);

        String[] labels = detail.getLabel();
        if (labels != null && labels.length > 0) {
            labelsRlyt.setVisibility(View.VISIBLE);
            // Each call makes a new TagListAdapter and gives it a mutable copy of the label array.
            TagListAdapter tagAdapter = new TagListAdapter(this);
            labelslayout.setAdapter(tagAdapter);
            tagAdapter.updateItems(new ArrayList<>(Arrays.asList(labels)));
        } else {
            labelsRlyt.setVisibility(View.GONE);
        }
        studyCountTxt.setText(detail.getStudyNum());
        if (!TextUtils.isEmpty(detail.getCredit())) {
            creditrLyt.setVisibility(View.VISIBLE);
            // The credit is shown with the stored credit name appended, e.g. "12" followed by that
            // name.
            creditTxt.setText(detail.getCredit() + SharedSettings.getCreditName(this));
        } else {
            creditrLyt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.getCourseDetails())) {
            introductionlLyt.setVisibility(View.VISIBLE);
            // Course details are HTML. The text shows 3 lines unless introductionOpen is set, the
            // same rule the creditope_tv toggle applies.
            introductionTxt.setText(Html.fromHtml(detail.getCourseDetails()));
            introductionTxt.setMaxLines(introductionOpen ? Integer.MAX_VALUE : 3);
        } else {
            introductionlLyt.setVisibility(View.GONE);
        }

        String videoUrl = getVideoUrl();
        // The play row shows only when getVideoUrl finds a trial or full video URL, and the trial
        // URL is preferred.
        playrLyt.setVisibility(TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE);
        durationTv.setText(detail.getTryPlayTime());
        if (!TextUtils.isEmpty(detail.teachUrl)) {
            teachingTypeImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(detail.teachUrl).apply(HomePageAty.listOptions).into(teachingTypeImg);
        } else {
            teachingTypeImg.setVisibility(View.GONE);
        }

        showTeachers(detail.getTeacherList());
        // The overall mark falls back to "5" when empty, and sectionHandler is passed so the
        // comment header can post its message.
        commentView.showComments(detail.getCommentlist(), sectionHandler, detail.getStuCommentNum(),
                TextUtils.isEmpty(detail.getComprehensiveMarks()) ? "5" : detail.getComprehensiveMarks(), null);
        // Series and recommend views get their data even when hidden; their visibility depends
        // only on whether each list is null or empty.
        seriesView.setVisibility(detail.getSeriesList() == null || detail.getSeriesList().isEmpty() ? View.GONE : View.VISIBLE);
        seriesView.setData(detail.getSeriesList(), sectionHandler, detail.getSeriesNum());
        recommendView.setVisibility(detail.getRecommendList() == null || detail.getRecommendList().isEmpty() ? View.GONE : View.VISIBLE);
        recommendView.setData(detail.getRecommendList(), sectionHandler, detail.getRecommendNum());

        // The floating badge needs activityModel, smallIsShow equal to "1" and a non-empty image
        // URL. Its click in onClick separately requires smallDetailUrl.
        if (detail.activityModel != null && TextUtils.equals(detail.activityModel.smallIsShow, "1")
                && !TextUtils.isEmpty(detail.activityModel.smallImgUrl)) {
            suspendedRlyt.setVisibility(View.VISIBLE);
            Glide.with(this).load(detail.activityModel.smallImgUrl).apply(HomePageAty.listOptions).into(suspendedImg);
        } else {
            suspendedRlyt.setVisibility(View.GONE);
        }
    }

    private void showTeachers(final List<CourseLecturerItemRespModel> teachers) {
        // Rows are rebuilt from scratch on each call, so the network answer after a cached one
        // does not add duplicate lecturers.
        teacherLlyt.removeAllViews();
        if (teachers == null || teachers.isEmpty()) {
            teacherLlyt.setVisibility(View.GONE);
            return;
        }
        teacherLlyt.setVisibility(View.VISIBLE);
        // LecturerAdapter only builds each row through getView with no recycled view. The rows are
        // added directly to the LinearLayout.
        LecturerAdapter lecturerAdapter = new LecturerAdapter(this, teachers);
        for (int i = 0; i < teachers.size(); i++) {
            final CourseLecturerItemRespModel teacher = teachers.get(i);
            View row = lecturerAdapter.getView(i, null, teacherLlyt);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads detail at tap time; detail is set by then because
                    // showTeachers is only reached from showDetail.
                    Intent intent = new Intent(GoodsDetailActivity.this, TeacherDetailAty.class);
                    intent.putExtra(getString(R.string.intent_param_key_teacher_id), teacher.getTeacherId());
                    intent.putExtra(getString(R.string.intent_param_key_item_id), itemId);
                    intent.putExtra(getString(R.string.intent_param_key_source), detail.getTitle());
                    startActivity(intent);
                }
            });
            teacherLlyt.addView(row);
        }
    }

    /**
     * Each button shows the server's title for it; add-to-cart is shown only while allowed, and an
     * order waiting for payment shows its number.
     */
    private void showStatus() {
        boolean purchased = TextUtils.equals(goodsStatus.payStatus, STATUS_PURCHASED);
        // Example: if payStatus matches STATUS_PURCHASED, the row hides whatever addCartStatus
        // says; otherwise it shows only when addCartStatus matches STATUS_ENABLED.
        addCartRlyt.setVisibility(!purchased && TextUtils.equals(goodsStatus.addCartStatus, STATUS_ENABLED) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(goodsStatus.addCartStatusTitle)) {
            addCartTv.setText(goodsStatus.addCartStatusTitle);
        }
        if (!TextUtils.isEmpty(goodsStatus.buyNowStatusTitle)) {
            buyNowTv.setText(goodsStatus.buyNowStatusTitle);
        }
        // This only raises visibility: purchased forces the label on, and otherwise the value
        // showDetail set from isBuy is kept.
        isBuyTv.setVisibility(purchased ? View.VISIBLE : isBuyTv.getVisibility());
        if (!TextUtils.isEmpty(goodsStatus.orderId)) {
            buyOrderIdTv.setVisibility(View.VISIBLE);
            buyOrderIdTv.setText(goodsStatus.orderId);
        } else {
            buyOrderIdTv.setVisibility(View.GONE);
        }
    }

    private String getVideoUrl() {
        if (detail == null) {
            return null;
        }
        // The trial URL comes first and the full video URL is the fallback; the result is null
        // before the detail arrives, and playVideo then does nothing.
        return !TextUtils.isEmpty(detail.getTryPlayUrl()) ? detail.getTryPlayUrl() : detail.getVideoUrl();
    }

    private void playVideo() {
        String url = getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cover is hidden and the player shown. The play-again layout is hidden until the
        // completion listener shows it again, and its tap re-runs this method from the start.
        headImgrLyt.setVisibility(View.GONE);
        playAgainrLyt.setVisibility(View.GONE);
        mBVideorLyt.setVisibility(View.VISIBLE);
        mBVideoView.setVideoPath(url);
        mBVideoView.setOnCompletionListener(new com.baidu.cloud.media.player.IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(com.baidu.cloud.media.player.IMediaPlayer player) {
                playAgainrLyt.setVisibility(View.VISIBLE);
            }
        });
        mBVideoView.start();
        AppActionManager.recordEventStatistics(this, null, "click_videoplayer_play");
    }

    private GoodsPurchaseController preparePurchase() {
        // Each click re-attaches this activity, sets the item keys again and sets this page as the
        // callback before onBuyButtonClick is called.
        GoodsPurchaseController controller = GoodsPurchaseController.getInstance(this).attachContext(this);
        controller.initWithCourse(itemId, parents, region, false, GoodsPurchaseController.FLAG_FALSE);
        controller.setPurchaseCallback(this);
        return controller;
    }

    private void showMorePopup(int type, String countLabel) {
        // The popup gets its own request model built from the same four item keys as the detail
        // request.
        GoodsInfoReqModel reqModel = new GoodsInfoReqModel();
        reqModel.setItemId(itemId);
        reqModel.setParents(parents);
        reqModel.setItemType(itemType);
        reqModel.setRegion(region);
        new RecommendPopWindow(this, type, countLabel, reqModel)
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showExplain(String title, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        NoticePopup popup = new NoticePopup(this);
        popup.setTitle(title);
        popup.setMessage(content);
        // The left button text is empty and the right one dismisses the notice.
        popup.setButtonTexts("", "我知道了");
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.more_btn:
            case R.id.btn_share:
                if (detail != null) {
                    // Share and the more button do the same thing; "3" and parents are passed
                    // along with the item's title, subtitle and URL.
                    RecommendUiUtils.showSharePopup(this, detail.getTitle(), detail.getSubTitle(), shareUrl, itemId, "3", parents);
                }
                break;
            case R.id.addcart_rlyt:
                AppActionManager.recordEventStatistics(this, null, "click_goodsDetail_addToShoppingCart");
                // Add-to-cart passes code 0 to the controller; buy-now passes 1 or 4 depending on
                // the status.
                preparePurchase().onBuyButtonClick(0);
                break;
            case R.id.buynow_rlyt:
                // A purchased course goes on to study; otherwise it is bought.
                if (goodsStatus != null && TextUtils.equals(goodsStatus.payStatus, STATUS_PURCHASED)) {
                    preparePurchase().onBuyButtonClick(4);
                } else {
                    AppActionManager.recordEventStatistics(this, null, "click_goodsDetail_generateOrder");
                    preparePurchase().onBuyButtonClick(1);
                }
                break;
            case R.id.player_rlyt:
            case R.id.play_again_tv:
                playVideo();
                break;
            case R.id.suspend_btn:
                // A single button toggles pause and play on the current player.
                if (mBVideoView.isPlaying()) {
                    mBVideoView.pause();
                } else {
                    mBVideoView.start();
                }
                break;
            case R.id.service_tv:
                if (detail != null) {
                    AppActionManager.recordEventStatistics(this, null, "click_goodsDetail_advisory");
                    // The consult card carries the title, the item id as description, the price as
                    // note, the small image and the share URL.
                    CallPhoneRespModel consult = new CallPhoneRespModel();
                    consult.setTitle(detail.getTitle());
                    consult.setDesc(itemId);
                    consult.setNote(detail.getPrice());
                    consult.setPicture(detail.getSmallImgUrl());
                    consult.setUrl(shareUrl == null ? "" : shareUrl);
                    RecommendUiUtils.startOnlineConsult(this, consult);
                }
                break;
            case R.id.credit_rlyt:
                if (detail != null) {
                    showExplain(detail.getCreditDesc(), detail.getCreditAlertDesc());
                }
                break;
            case R.id.priceexplain_img:
                if (detail != null) {
                    showExplain(detail.getAlertTitle(), detail.getAlertContent());
                }
                break;
            case R.id.creditope_tv:
                // Example: collapsed (3 lines, 展开) turns into expanded (no line limit, 收起), and
                // the next tap reverses it.
                introductionOpen = !introductionOpen;
                introductionTxt.setMaxLines(introductionOpen ? Integer.MAX_VALUE : 3);
                introductionOpenTv.setText(introductionOpen ? "收起" : "展开");
                break;
            case R.id.suspended_img:
                // Unlike the badge's visibility in showDetail, the click needs only a non-empty
                // detail URL.
                if (detail != null && detail.activityModel != null && !TextUtils.isEmpty(detail.activityModel.smallDetailUrl)) {
                    RecommendUiUtils.setPositionTag(v, getFloatTitle());
                    RecommendUiUtils.openWebView(this, detail.activityModel.smallDetailUrl, "", detail.activityModel.smallShareType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSettle(String orderId) {
        // This and most purchase callbacks below ask for the status again so the buttons follow
        // the server. onAlreadyInCart and the two title callbacks do not.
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
        // Pressed again as in the cart, the controller opens the cart.
        preparePurchase().onBuyButtonClick(2);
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
        if (!TextUtils.isEmpty(payStatusTitle)) {
            buyNowTv.setText(payStatusTitle);
        }
    }

    @Override
    public void onStudyAdded(String payStatusTitle) {
        // Unlike onPurchaseStatus, this sets the title even when it is empty.
        buyNowTv.setText(payStatusTitle);
    }
}

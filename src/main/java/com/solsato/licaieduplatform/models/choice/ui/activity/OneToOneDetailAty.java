/*
 * Shows one teacher's detail: a header with avatar, name, territory and an introduction that can
 * be expanded and collapsed, a paged comment list with pull-to-refresh, and an apply button whose
 * look and action follow applyState. The teacher row and ids arrive as intent extras read in
 * initHeader, which must run before requestDetail because the request sends the row's teacher id.
 * Detail pages are requested through sendRequest with OneToOneDetailDbAccess, stored in pageCache
 * and drawn by showDetail, with pageNum as the shared page cursor. The apply request has its own
 * branch in onResponseSucceed, which switches the button to state "2" and shows a notice that
 * marks MyFaceListAty for refresh.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.OneToOneDetailDbAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OneToOneDetailApplyReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OneToOneDetailReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneDetailApplyRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneDetailItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneDetailRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.OneToOneCommentAdapter;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyFaceListAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneToOneDetailAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.lv_one2one_detail)
    PullToRefreshListView refreshListView;
    @BindView(R.id.tv_apply)
    TextView applyTxt;

    private OneToOneDetailRespModel detailResp;
    /**
     * Both flags are reset by each requestDetail; pageNum is rolled back only after the network
     * and the stored-data source have both failed.
     */
    private boolean netFailed;
    private boolean dbFailed;

    private ListView listView;
    TextView teacherName;
    TextView territory;
    TextView introTxt;
    ImageView headerImage;
    private OneToOneCommentAdapter adapter;
    private int pageNum = 1;
    /**
     * Keyed by the page number as a string, the same value that is sent in the request.
     */
    private Map<String, OneToOneDetailRespModel> pageCache = new HashMap<>();

    private View headerView;
    private OneToOneItemRespModel item;
    private String classId, serviceId;
    /**
     * Starts as the row's value and becomes "2" after a successful apply; onClick and
     * updateApplyButton both switch on it.
     */
    private String applyState;
    /**
     * Address the button opens in state "2"; the apply response replaces it.
     */
    private String enterTicketUrl;

    /**
     * Read and flipped only by toggleIntroText: when it finds 1 it draws the 100-character form
     * and stores 2, and when it finds 2 it draws the full text and stores 1.
     */
    private int introState = 1;//1：显示全部  2：显示部分
    /**
     * The intro text currently drawn, without the trailing arrow character.
     */
    private String introShown ="";
    private String introText;
    private List<OneToOneDetailItemRespModel> detailItems;

    @Override
    protected int getContentView() {
        return R.layout.aty_one_to_one_detail;
    }

    @Override
    protected void initController() {

    }
    /**
     * 在listView上添加Header
     */
    private void initHeader() {
        // Inflated with no parent and added as a list header, so it scrolls together with the
        // comments.
        headerView = View.inflate(this, R.layout.lyt_one_to_one_teacher_detail_topview, null);
        headerImage = (ImageView) ResourceUtils.findViewCached(headerView, R.id.iv_icon);
        teacherName = (TextView) ResourceUtils.findViewCached(headerView, R.id.tv_name);
        territory = (TextView) ResourceUtils.findViewCached(headerView, R.id.tv_teach_territory);
        introTxt = (TextView) ResourceUtils.findViewCached(headerView, R.id.tv_intro);

        listView=refreshListView.getRefreshableView();
        listView.addHeaderView(headerView);
        // The extra put there by OneToOneAty must be present, because item is dereferenced below
        // and in every request.
        item = (OneToOneItemRespModel) getIntent().getSerializableExtra("onetooneModel");
        classId = getIntent().getStringExtra("classId");//由一对一列表传过来的classId
        serviceId = getIntent().getStringExtra("serviceId");
        // If the first load fails, the error request loads the address that resolveLocalImageUrl
        // builds from the same head-image value.
        Glide.with(this).load(item.getTchHeadImg()).apply(HomePageAty.circleAvatarOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this,item.getTchHeadImg()))).into(headerImage);

        teacherName.setText(item.getTchName());
        territory.setText(item.getTerritory());
        applyState = item.getApplyState();
        enterTicketUrl = item.getEnterTicketUrl();
        // Draws the button for the state carried by the row before any network result has arrived.
        updateApplyButton(applyState);
    }
    /**
     * 设置“申请”填写表单或者申请面讲的点击事件
     */
    @OnClick({R.id.tv_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply:
                // State "0" sends the apply request and state "2" opens the enter-ticket page in a
                // web view. States "1" and "3" do nothing here, because updateApplyButton disables
                // or hides the button for them.
                if (TextUtils.equals(applyState, "0")) {
                    applyForCourse();
                } else if (TextUtils.equals(applyState, "2")) {
                    RecommendUiUtils.setPositionTag(view, getFloatTitle());
                    RecommendUiUtils.openWebView(OneToOneDetailAty.this, enterTicketUrl, getString(R.string.apply_face_to_face));
                }
                break;

        }
    }
    /**
     * 申请
     */
    private void applyForCourse() {
                OneToOneDetailApplyReqModel reqModel = new OneToOneDetailApplyReqModel();
                reqModel.setClassId(classId);
                reqModel.setServiceId(serviceId);
                reqModel.setTchId(item.getTchId());
                reqModel.setTchparents(item.getTchParents());
                reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
                // Unlike the detail request, no stored-data access object is passed. The answer is
                // handled in the OneToOneDetailApplyReqModel branch of onResponseSucceed.
                sendRequest(RequestEntry.create(MainApplication.baseUrl+getString(R.string.one_appy_url), reqModel),
                        ResponseHolder.create(OneToOneDetailApplyRespModel.class, null));
            }

    /**
     * 请求老师详情
     */
    public void requestDetail() {
        netFailed = false;
        dbFailed = false;
        setHideRequestDialog(false);
        OneToOneDetailReqModel reqModel = new OneToOneDetailReqModel();
        reqModel.setClassId(classId);
        reqModel.setServiceId(serviceId);
        reqModel.setTchId(item.getTchId());
        reqModel.setPageNum(String.valueOf(pageNum));
        // Sent empty for the detail request, while the apply request sends the row's parents
        // value.
        reqModel.setTchparents("");
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        sendRequest(
                RequestEntry.create(MainApplication.baseUrl+getString(R.string.one_2_one_teacher_detail_url), reqModel),
                ResponseHolder.create(OneToOneDetailRespModel.class, new OneToOneDetailDbAccess()));
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isMainThread) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("教师详情");

        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);

        // initHeader must run first, because it reads item, classId and serviceId, which
        // requestDetail sends.
        initHeader();
        requestDetail();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        // Clearing the cache lets a cached result for page 1 be shown again instead of being
        // skipped in onResponseSucceed.
        pageCache.clear();
        requestDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the page after the last one; onResponseFailed steps it back if both sources
        // fail.
        pageNum++;
        requestDetail();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel,accessResult);
        if (requestModel instanceof OneToOneDetailReqModel) {
            if (accessResult instanceof NetAccessResult) {
                netFailed = true;
                // Only a network failure stops the pull indicator here.
                refreshListView.onRefreshComplete();
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            if (netFailed && dbFailed) {
                // Steps the cursor back only when comments are already shown. For example, a
                // failed pull-up for page 2 returns pageNum to 1, so the next pull-up retries page
                // 2.
                if (adapter != null && adapter.getCount() != 0) {
                    pageNum--;
                }
            }
        }
    }
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
        // Runs for every success, including the apply response.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof OneToOneDetailReqModel) {
            // Reset so that toggleIntroText, if this response's intro reaches 100 characters,
            // draws the short form with the arrow.
            introState = 1;
            final OneToOneDetailReqModel request = ((OneToOneDetailReqModel) requestModel);
            if (pageCache.get(request.getPageNum()) != null && isCache) {//假设是第二页，如果内存中已经存有第二页的数据，则不再进行以下的步骤。当第二页有了数据又会向内存中存放第二页的数据
                return;
            }
            detailResp = (OneToOneDetailRespModel) responseModel;
            pageCache.put(request.getPageNum(), detailResp);
            showDetail(request, detailResp);
        } else if (requestModel instanceof OneToOneDetailApplyReqModel) {
            OneToOneDetailApplyRespModel modelResp = (OneToOneDetailApplyRespModel) responseModel;
            // Stores the address that state "2" opens, then shows the notice and redraws the
            // button in that state.
            enterTicketUrl = modelResp.getEnterTicketUrl();
            showNoticeDialog();
            applyState = "2";
            updateApplyButton(applyState);
        }
    }
    /**
     * 更新“申请”按钮的状态
     */
    public void updateApplyButton(String applyState) {
        // A switch on a null String throws NullPointerException, so applyState must be non-null.
        // Any value other than "0" to "3" leaves the button as it was.
        switch (applyState) {
            case "0":
                applyTxt.setVisibility(View.VISIBLE);
                applyTxt.setEnabled(true);
                applyTxt.setBackgroundResource(R.drawable.btn_green_shape);
                applyTxt.setText(getString(R.string.text_apply));
                applyTxt.setTextColor(getResources().getColor(R.color.white));
                break;
            case "1":
                applyTxt.setVisibility(View.VISIBLE);
                applyTxt.setEnabled(false);
                applyTxt.setBackgroundResource(R.drawable.btn_green_light_shape);
                applyTxt.setText(getString(R.string.applied));
                applyTxt.setTextColor(getResources().getColor(R.color.green_login));
                break;
            case "2":
                applyTxt.setVisibility(View.VISIBLE);
                applyTxt.setEnabled(true);
                applyTxt.setBackgroundResource(R.drawable.btn_green_shape);
                applyTxt.setText(getString(R.string.text_apply_number_location));
                applyTxt.setTextColor(getResources().getColor(R.color.white));
                break;
            case "3":
                applyTxt.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 展示教师详情
     */
    private void showDetail(OneToOneDetailReqModel detailReq, OneToOneDetailRespModel detailResp) {
        //显示老师简介 并且进行处理  当小于100字时，不展示“...展开”，当大于100字时，展示“...展开”
        introText = detailResp.getTchIntro();
        // introText must be non-null. At exactly 100 characters the text still goes through
        // toggleIntroText, where substring(0, 100) keeps all of it and appends "..." and the
        // arrow.
        if (introText.length() < 100) {
            introTxt.setText(introText);
        } else {
            toggleIntroText();
        }
        detailItems = detailResp.getList();
        //非第一页且无更多数据时提示
        if ((detailItems == null || detailItems.isEmpty()) && pageNum != 1) {
            LogUtils.showToast(this, getString(R.string.no_more_data), false);
        }


        //显示详情列表
        if (detailItems != null) {
            if (adapter == null) {
                adapter = new OneToOneCommentAdapter(this);
                adapter.updatePage(detailReq, detailItems);
                refreshListView.setAdapter(adapter);
            } else {
                if (Integer.valueOf(detailReq.getPageNum()) == 1) {//第一页时旧数据无用
                    adapter.clear();
                }
                adapter.updatePage(detailReq, detailItems);
                adapter.notifyDataSetChanged();
            }
        }

        //设置刷新模式
        if (adapter != null && adapter.getCount() > 0) {
            // For example, 10 or 20 comments keep pull-up enabled, while 7 or 15 allow only
            // pull-down.
            if (adapter.getCount() % 10 != 0) {//当返回的行数不能被10整除时，数据全部加载完毕，取消尾部刷新
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                RecommendUiUtils.initPullLabels(this, refreshListView);
            }
        } else {//无数据时
            // With no comments only pull-down stays available; this screen has no failure layout
            // to show.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }

    /**
     * 设置老师简介是否显示更多
     */
    private void toggleIntroText() {
        introTxt.setText("");

        Drawable state = null;
        int imageStartPosition = 0;
        int imageEndPosition = 0;
        if (introState == 2) {
            state = getResources().getDrawable(R.drawable.arrow_down);
            introState = 1;
            introShown = introText;

            introTxt.setMaxLines(10000);
        } else if (introState == 1) {
            state = getResources().getDrawable(R.drawable.arrow_up);
            introState = 2;
            // The short form is the first 100 characters plus "...", so a 150-character intro
            // becomes 103 characters followed by the arrow.
            introShown = introText.substring(0, 100);
            introShown += "...";
        }
        // A full copy of introShown; its length marks where the arrow goes.
        String temp = introShown.substring(0, introShown.length());
        state.setBounds(0, 0, state.getIntrinsicWidth(), state.getIntrinsicHeight());

        // The extra "s" is a placeholder character that the image span draws over. For the
        // 103-character short form, the arrow covers positions 103 to 104.
        SpannableString ss = new SpannableString(temp + "s");
        ImageSpan span = new ImageSpan(state, ImageSpan.ALIGN_BASELINE);
        imageStartPosition = temp.length();
        imageEndPosition = temp.length() + 1;
        ss.setSpan(span, imageStartPosition, imageEndPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable span covers the same single character, so tapping the arrow calls
        // toggleIntroText again and flips the form.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                toggleIntroText();
            }
        };
        int startPosition = temp.length();
        int endPosition = temp.length() + 1;
        ss.setSpan(clickableSpan, startPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        introTxt.setText(ss);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        introTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 提交按钮，状态改变提示
     */
    private void showNoticeDialog() {
        NoticePopup notice = new NoticePopup(this);
        notice.setMessage(getString(R.string.apply_success));
        notice.setButtonTexts("", "我知道了");
        notice.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean isQuitLearn) {
                // Only a button click with isQuitLearn false sets the static flag that OneToOneAty
                // checks in onResume to reload its list.
                if (!isQuitLearn) {
                    MyFaceListAty.needRefresh = true;
                }
            }
        });
        notice.setCancelable(false);
        notice.setTouchOutsideBlocked(false);
        // Anchored to btnDelete, which is inherited from BaseFragmentAty; the popup is placed at
        // the centre.
        notice.showAtLocation(btnDelete, Gravity.CENTER, 0, 0);
    }


}

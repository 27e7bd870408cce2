/*
 * Shows a live class screen. On creation it reads course and user identifiers from the launching
 * intent and requests the class's live info. When that reply arrives it fills the header views and
 * builds one tab page for each recognised service item. Every network reply comes back through
 * onResponseSucceed or onResponseFailed, which branch on the type of the request model.
 * checkIsEnter and requestTeacherTime store the chosen teacher in teacherItem, which the reply
 * handlers and commitSubscribeTime later read, so a subscription commit must follow one of those
 * calls.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CheckIsEnterReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.LiveInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.SubscribeTimeReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.TeacherTimeReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.UpdateCaseDownloadReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CheckIsEnterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseTeacherItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.LiveInfoItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.LiveInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TeacherTimeListRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.fragment.AnswerFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CommentFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseOneToOneFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CoursePlanFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseWorkListFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.Subscribe1V1PopWindow;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewLiveAty extends BaseFragmentAty{

    @BindView(R.id.livecourse_tv)
    public TextView liveCourseTv;
    @BindView(R.id.contact_tv)
    public TextView contactTv;
    @BindView(R.id.starttime_layout)
    public LinearLayout startTimeLayout;
    @BindView(R.id.starttime_tv)
    public TextView startTimeTv;
    @BindView(R.id.nextcourse_layout)
    public LinearLayout nextCourseLayout;
    @BindView(R.id.nextcourse_tv)
    public TextView nextCourseTv;
    @BindView(R.id.sliding_tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Identifiers read from the intent in onCreate. A missing extra leaves its field null. itemId
     * keys the live info request, and userId and itemId are passed on to the certificate screen.
     */
    public String userId;
    public String itemId;
    public String orderId;
    public String subjectName;
    public String subjectId;
    public String examId;
    /**
     * Set from the live info reply each time that reply is handled.
     */
    public boolean faceClass;//是否面授班

    private Drawable remindDownDrawable;
    private Drawable remindUpDrawable;

    /**
     * Set by checkIsEnter and requestTeacherTime just before their requests go out. It is read by
     * commitSubscribeTime, by the reply branches for the teacher name and live URL, and by the
     * retry in onResponseFailed.
     */
    private CourseTeacherItemRespModel teacherItem; // 老师model
    /**
     * Read from the intent and possibly null. When present it can send clicks on the live text to
     * the certificate screen instead of the live page.
     */
    public CourseRefundRespModel courseRefund;

    /**
     * Each tab fragment is created the first time a tab item of its type appears, and that
     * instance is reused after that.
     */
    private CoursePlanFragment coursePlanFragment;
    private CourseWorkListFragment workListFragment;
    private CourseOneToOneFragment oneToOneFragment;
    private AnswerFragment answerFragment;
    private CommentFragment commentFragment;
    private Subscribe1V1PopWindow subscribePopWindow;
    private AlertPopup tipPopup;

    private LiveFragmentPagerAdapter pagerAdapter;
    /**
     * tabTitles and fragments stay aligned by index, because initFragments adds a title only when
     * it adds a fragment. The pager adapter reads both lists by the same position.
     */
    private List<String> tabTitles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Both are copied from the live info reply and decide what a click on the live text does.
     */
    public String liveUrl;
    public String roomId;
    public ImagePickerGrid imagePickerGrid;

    @Override
    protected int getContentView() {
        return R.layout.aty_livecourse;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    public String getFloatTitle() {
        return "直播";
    }

    @Override
    protected void finishNow(boolean isBackGesture) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //butterknife绑定
        ButterKnife.bind(this);
        // Each extra is looked up by a string resource key; getStringExtra returns null for a key
        // the intent lacks.
        userId = getIntent().getStringExtra(getString(R.string.key_user_id));
        itemId = getIntent().getStringExtra(getString(R.string.key_course_item));
        orderId = getIntent().getStringExtra(getString(R.string.key_order_id));
        subjectName = getIntent().getStringExtra(getString(R.string.subject_name));
        subjectId = getIntent().getStringExtra(getString(R.string.subject_id));
        examId = getIntent().getStringExtra(getString(R.string.examId));
        // getSerializableExtra returns null when the extra is absent, so courseRefund may stay
        // null.
        courseRefund = (CourseRefundRespModel) getIntent().getSerializableExtra(getString(R.string.key_coursedetail_refund));
        remindDownDrawable = getResources().getDrawable(
                R.drawable.livecourse_remind_down_icon);
        if (remindDownDrawable != null) {
            // Bounds are set from the intrinsic width and minimum height, because a Drawable with
            // empty bounds draws nothing.
            remindDownDrawable.setBounds(0, 0, remindDownDrawable.getIntrinsicWidth(), remindDownDrawable.getMinimumHeight());
        }
        remindUpDrawable = getResources().getDrawable(
                R.drawable.livecourse_remind_up_icon);
        if (remindUpDrawable != null) {
            remindUpDrawable.setBounds(0, 0, remindUpDrawable.getIntrinsicWidth(), remindUpDrawable.getMinimumHeight());
        }
        // Sent last, so itemId is already read from the intent when the request is built.
        requestLiveInfo();
    }



    @OnClick({R.id.livecourse_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.livecourse_tv:
                // Refund data takes priority over the live link. A non-null courseRefund whose
                // validTimeout is anything other than "0" (for example "1"), or whose
                // isStartRefund is "1", opens the certificate screen and returns without opening
                // the live page.
                if (courseRefund != null && !TextUtils.equals(courseRefund.getValidTimeout(), "0")) {
                    startCertificateState(courseRefund);
                    return;
                }
                else if(courseRefund != null && TextUtils.equals(courseRefund.getIsStartRefund(), "1")){
                    startCertificateState(courseRefund);
                    return;
                }
                // Otherwise the live URL from the live info reply opens in a web view. Until that
                // reply arrives liveUrl and roomId are null, so a click does nothing.
                if (!TextUtils.isEmpty(liveUrl)) {
                    RecommendUiUtils.setPositionTag(view, getFloatTitle());
                    RecommendUiUtils.openWebView(this, liveUrl, "");
                } else if (!TextUtils.isEmpty(roomId)) {
                }
                break;
        }
    }

    /**
     * 获得直播数据
     */
    private void requestLiveInfo() {
        // The URL is built on webUrl, unlike the other requests here, which use baseUrl. The reply
        // is parsed as LiveInfoRespModel and handled in the LiveInfoReqModel branch of
        // onResponseSucceed.
        LiveInfoReqModel reqModel = new LiveInfoReqModel();
        reqModel.setItemId(itemId);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.web_live_index), reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(LiveInfoRespModel.class, null);
        sendRequest(requestEntry, responseHolder);
    }


    /**
     * 检查是否可进直播
     */
    public void checkIsEnter(CourseTeacherItemRespModel itemBean) {
        // A null item returns before teacherItem is touched, so the previously stored teacher is
        // kept.
        if (itemBean == null) return;
        teacherItem = itemBean;
        CheckIsEnterReqModel reqModel = new CheckIsEnterReqModel();
        reqModel.setClassId(itemBean.getClassId());
        reqModel.setLiveCourseId(itemBean.getLiveCourseId());
        reqModel.setServiceId(itemBean.getServiceId());
        reqModel.setTeacherId(itemBean.getTeacherId());
        // The reply reaches the CheckIsEnterReqModel branch, which opens this teacher's live URL
        // only when isToLive is "1".
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_course_enteronsite), reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(CheckIsEnterRespModel.class, null);
        sendRequest(requestEntry, responseHolder);
    }

    /**
     * 获取老师可预约时间
     */
    public void requestTeacherTime(CourseTeacherItemRespModel itemBean) {
        // A null item returns before teacherItem changes. The reply is parsed as
        // TeacherTimeListRespModel and shown in a new subscription popup.
        if (itemBean == null) return;
        teacherItem = itemBean;
        TeacherTimeReqModel reqModel = new TeacherTimeReqModel();
        reqModel.setClassId(itemBean.getClassId());
        reqModel.setLiveCourseId(itemBean.getLiveCourseId());
        reqModel.setServiceId(itemBean.getServiceId());
        reqModel.setTeacherId(itemBean.getTeacherId());
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_course_reservation), reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(TeacherTimeListRespModel.class, null);
        sendRequest(requestEntry, responseHolder);
    }

    /**
     * 发出提交预约请求
     */
    public void commitSubscribeTime(String value) {
        // Precondition: teacherItem must already have been set by requestTeacherTime or
        // checkIsEnter, because its class, course, service and teacher ids are read directly here.
        // value becomes the request's label number.
        SubscribeTimeReqModel reqModel = new SubscribeTimeReqModel();
        reqModel.setClassId(teacherItem.getClassId());
        reqModel.setLiveCourseId(teacherItem.getLiveCourseId());
        reqModel.setServiceId(teacherItem.getServiceId());
        reqModel.setTeacherId(teacherItem.getTeacherId());
        reqModel.setLabelNum(value);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_course_reservation_confirm), reqModel);
        // Success closes the subscription popup and shows the reply message. A failure with status
        // code 99 re-requests the stored teacher's times.
        ResponseHolder responseHolder = ResponseHolder.create(CommitInfoRespModel.class, null);
        sendRequest(requestEntry, responseHolder);
    }


    /**
     * Appends to tabTitles and fragments rather than replacing them. A title and a fragment are
     * added only for types "1" to "5".
     */
    protected void initFragments(List<LiveInfoItemRespModel> tabList) {
        // Example: for items typed "1", "6" and "4", the loop adds the plan fragment and the
        // answer fragment with their names and skips "6", which leaves two tabs.
        for(LiveInfoItemRespModel bean : tabList){
            // count is the list size before this item, so the check after the branches shows
            // whether this item added a fragment.
            int count = fragments.size();
            if (TextUtils.equals(bean.getType(),"1")){//课程计划
                if(coursePlanFragment == null) coursePlanFragment = new CoursePlanFragment();
                fragments.add(coursePlanFragment);
            } else if (TextUtils.equals(bean.getType(),"2")){//作业
                if(workListFragment == null) workListFragment = new CourseWorkListFragment();
                fragments.add(workListFragment);
            } else if (TextUtils.equals(bean.getType(),"3")){//答疑一对一
                if(oneToOneFragment == null) oneToOneFragment = new CourseOneToOneFragment();
                fragments.add(oneToOneFragment);
            } else if (TextUtils.equals(bean.getType(),"4")){//答疑
                if(answerFragment == null) answerFragment = new AnswerFragment();
                fragments.add(answerFragment);
            } else if (TextUtils.equals(bean.getType(),"5")) {//课评
                if (commentFragment == null) commentFragment = new CommentFragment();
                fragments.add(commentFragment);
            }
            if (fragments.size() > count) tabTitles.add(bean.getName());
        }
    }

    private void initViewPager(int titleSize) {
        // Returns without building the pager if either bound view is missing.
        if (mViewPager == null
                || mPagerSlidingTabStrip == null) {
            return;
        }
        mPagerSlidingTabStrip.setNewYearShowType(!MainApplication.pendingFlag);
        mPagerSlidingTabStrip.setTypefaces(0, 1);
        mPagerSlidingTabStrip.setTextSize(14);

        // With more than four tabs, each tab keeps its own width and the strip gets 10dp side
        // margins, converted to pixels for the screen density. With four or fewer tabs the tabs
        // are stretched to fill the width.
        if(titleSize > 4){
            mPagerSlidingTabStrip.setShouldExpand(false);
            int leftRightPadding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, NewLiveAty.this
                            .getResources().getDisplayMetrics());
            // The cast requires the strip's parent to be a LinearLayout; any other parent would
            // throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPagerSlidingTabStrip.getLayoutParams();
            layoutParams.leftMargin = leftRightPadding;
            layoutParams.rightMargin = leftRightPadding;
            mPagerSlidingTabStrip.setLayoutParams(layoutParams);
        }else mPagerSlidingTabStrip.setShouldExpand(true);//平均拉伸充满屏幕

        // The adapter is given the activity's own fragments list, not a copy, so it sees exactly
        // what initFragments added.
        pagerAdapter = new LiveFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // titleSize is the size of the server list. It can be larger than the number of tabs when
        // some items have types outside "1" to "5", and in either case every page stays cached.
        mViewPager.setOffscreenPageLimit(titleSize);//ViewPager的左右两边最多可以缓存的页面个数，超出的销毁。
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    /**
     * 进入已下单流程
     */
    private void startCertificateState(CourseRefundRespModel model) {
        // Copies the refund model's study, price, order, mail, renewal, mark and refund fields
        // into the intent, together with this screen's userId and itemId.
        Intent intent = new Intent(this, CertificateStateAty.class);
        intent.putExtra(getString(R.string.study_status), model.getStudyStatus());//学习状态
        intent.putExtra(getString(R.string.price), model.getPrice());//支付金额
        intent.putExtra(getString(R.string.min), model.getMin());
        intent.putExtra(getString(R.string.max), model.getMax());
        intent.putExtra(getString(R.string.order_id), model.getOrderId());//订单号
        intent.putExtra(getString(R.string.need_mail), model.getNeedMail());//是否邮寄
        intent.putExtra(getString(R.string.has_mail_address), model.getHasMailAddress());//是否填有邮寄地址
        intent.putExtra(getString(R.string.can_renew), model.getCanRenew());//是否可续订
        intent.putExtra(getString(R.string.key_user_id), userId);
        intent.putExtra(getString(R.string.key_course_item), itemId);
        // The cast to Serializable succeeds only if the mark info object is serializable at
        // runtime; otherwise it throws.
        intent.putExtra(getString(R.string.marke_info), (Serializable) model.getMarkInfo());
        intent.putExtra(getString(R.string.is_start_refund), model.getIsStartRefund());
        // The course info passed on is built from subjectName and subjectId alone, with empty
        // strings in the other positions.
        CourseDetailInfo courseInfo = CourseRefundHelper.getInstance(this).buildSectionInfo("",
                subjectName, subjectId, "", "", "", "", "");

        intent.putExtra(getString(R.string.course_detail_info), courseInfo);
        startActivity(intent);
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        // super runs first, and then the type of the request model picks one branch. A reply whose
        // type matches no branch, such as the case-download update, gets only the super call.
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
        if (requestModel instanceof TeacherTimeReqModel) {
            TeacherTimeListRespModel temp = (TeacherTimeListRespModel) responseModel;
            // Any open subscription popup is closed before a new one is built, so these replies
            // never stack two popups.
            if(subscribePopWindow != null && subscribePopWindow.isShowing()){
                subscribePopWindow.closePopup();
            }
            // teacherItem is non-null here, because requestTeacherTime sets it before sending the
            // request.
            subscribePopWindow = new Subscribe1V1PopWindow(this, temp.getList(), teacherItem.getTeacherName(), temp.getWarnMsg());
            subscribePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if(requestModel instanceof SubscribeTimeReqModel){//预约提交
            CommitInfoRespModel temp = (CommitInfoRespModel) responseModel;
            if(subscribePopWindow != null && subscribePopWindow.isShowing()){
                subscribePopWindow.closePopup();
            }
            // A showing tip is dismissed and replaced, since initTipPopup builds a new popup each
            // time.
            if(tipPopup != null && tipPopup.isShowing()) tipPopup.dismiss();
            initTipPopup(temp.getMsg());
            tipPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // txtTitle serves only as a view to post on. After 3000 ms the tip closes if it is
            // still showing.
            txtTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(tipPopup != null && tipPopup.isShowing()) tipPopup.dismiss();
                }
            }, 3000);
            // The one-to-one list refreshes only if that tab exists and its list view is bound, so
            // the new booking shows without a manual pull.
            if(oneToOneFragment != null && oneToOneFragment.refreshListView != null) oneToOneFragment.refreshListView.setRefreshing();
        } else if(requestModel instanceof CheckIsEnterReqModel){
            CheckIsEnterRespModel temp = (CheckIsEnterRespModel) responseModel;
            // Example: isToLive "1" opens the teacher's live page with its share type; "0" or null
            // does nothing.
            if (TextUtils.equals(temp.getIsToLive(), "1")) {//可以进直播
                RecommendUiUtils.setPositionTag(null, getFloatTitle() + "_检查是否可以进直播");
                //直播页面
                RecommendUiUtils.openWebView(this, teacherItem.getLiveUrl(), teacherItem.getTeacherName(), teacherItem.getShareType());
            }
        }else if(requestModel instanceof  LiveInfoReqModel){
            LiveInfoRespModel temp = (LiveInfoRespModel) responseModel;
            // The title and teacher text are set directly from the reply, with no empty check.
            faceClass = temp.isFaceClass(); // 是否面授班

            txtTitle.setText(temp.getClassTitle());
            contactTv.setText(temp.getClassTeacherList());

            //开课时间
            if(!TextUtils.isEmpty(temp.getStudyStartTime())){
                // The start time row is shown only when the reply carries a non-empty start time,
                // and hidden otherwise.
                startTimeLayout.setVisibility(View.VISIBLE);
                startTimeTv.setText(temp.getStudyStartTime());
            }else{
                startTimeLayout.setVisibility(View.GONE);
            }
            //下一节课程描述   //下一节课内容描述接口给的可能有空
            liveUrl = temp.getLiveUrl();
            roomId = temp.getRoomId();
            // If attendClassInfo is empty, both rows are hidden. Otherwise, a reply with neither a
            // live URL nor a room id shows the info in the plain next-course row, and one with
            // either shows it on the clickable live text. For example, an empty liveUrl with
            // roomId "r1" uses liveCourseTv.
            if(TextUtils.isEmpty(temp.getAttendClassInfo())){
                nextCourseLayout.setVisibility(View.GONE);
                liveCourseTv.setVisibility(View.GONE);
            }else{
                if(TextUtils.isEmpty(temp.getLiveUrl()) && TextUtils.isEmpty(temp.getRoomId())){
                    nextCourseLayout.setVisibility(View.VISIBLE);
                    nextCourseTv.setText(temp.getAttendClassInfo());
                }else {
                    liveCourseTv.setVisibility(View.VISIBLE);
                    liveCourseTv.setText(temp.getAttendClassInfo());
                }
            }
            // A null server list stops here, and no pager adapter is set. An empty list still
            // builds an empty pager.
            if (temp.getLiveCourseServerList() == null) return;
            initFragments(temp.getLiveCourseServerList());
            initViewPager(temp.getLiveCourseServerList().size());
        }
    }

    /**
     * The reply is parsed as CommitInfoRespModel, but onResponseSucceed has no branch for this
     * request type.
     */
    public void updateCaseDownload(String cId, String sId) {
        UpdateCaseDownloadReqModel reqModel = new UpdateCaseDownloadReqModel();
        reqModel.setClassId(cId);
        reqModel.setServiceId(sId);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_course_updatecasefiledownload), reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(CommitInfoRespModel.class, null);
        sendRequest(requestEntry, responseHolder);
    }


    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(taskId, requestModel, result);
        // Only failed subscription commits are acted on. For status code 99 it re-fetches the
        // stored teacher's times, and the success branch then rebuilds the time popup.
        if(requestModel instanceof SubscribeTimeReqModel){
            if (result.getStatusCode() == 99) {
                requestTeacherTime(teacherItem);
            }
        }
    }

    /**
     * 提示弹窗
     */
    private void initTipPopup(String string) {
        // Builds a new cancelable AlertPopup around the inflated layout, with the message in its
        // text view. Callers show it themselves with showAtLocation.
        View view = getLayoutInflater().inflate(R.layout.video_error_pop_layout, null, false);
        TextView textView = (TextView) view.findViewById(R.id.open_subscribe_time);
        tipPopup = new AlertPopup(this);
        tipPopup.setButtonTexts("", "");
        textView.setText(string);
        tipPopup.setContentView(view);
        tipPopup.setCancelable(true);
    }

    /**
     * getPageTitle reads the activity's tabTitles by position and depends on that list staying
     * aligned with the fragments list it was given.
     */
    private class LiveFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public LiveFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the shared instance stored by initFragments, not a new fragment.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);

        }
    }
}

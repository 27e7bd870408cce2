/*
 * Extends the course details controller for continuing-education courses, with a required-course
 * mode chosen once from the host's sourceTag. In that mode it replaces the tab titles, shows a
 * cover image and info box, forces portrait, adds a PDF and a web fragment, and skips the course
 * info request. In either mode, attaching to the window sends two requests: declaration tips and
 * the next required course. onResponseSucceed first hands every response to the parent, then
 * dispatches on the request model's type. Tips become chained popups, a declaration shows its
 * result and asks again for the next course, and the next-course reply adds a tab button whose tap
 * fetches a course list and opens its first item.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.DeclareInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.DeclareReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.LearnInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.NextLearnReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.DeclareRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.DeclareTipItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.DeclareTipRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NextDeclareRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

public class ContinueEduDetailsController extends CourseDetailsFragmentAtyController {
    /**
     * Host screen, typed as ChoiceFragmentAty so its views and intent-derived fields can be read
     * directly.
     */
    private ChoiceFragmentAty aty;
    // 必修课申报提示信息
    private DeclareTipRespModel declareTips;

    public ContinueEduDetailsController(ChoiceFragmentAty activity) {
        super(activity);
        this.aty = activity;
        // Computed once here. initViews, addFragments, requestCourseInfo and
        // onAttachedToWindow all branch on this flag.
        requiredYearFlag = TextUtils.equals(aty.sourceTag, "1");
    }

    // 判断课程下一个必修课申报
    private void requestNextLearn() {
        // Sends no parameters; the reply is parsed as NextDeclareRespModel and goes to
        // showNextButton through onResponseSucceed.
        NextLearnReqModel reqModel = new NextLearnReqModel();
        String path = MainApplication.baseUrl + aty.getString(R.string.next_require_learn_url);
        RequestEntry requestEntry = RequestEntry.create(path, reqModel);
        ResponseHolder responseModel = ResponseHolder.create(NextDeclareRespModel.class, null);
        aty.trackRequest(requestEntry, responseModel);
    }

    //在tab栏最后一项之前添加申报下节必修的控件
    private void showNextButton(final NextDeclareRespModel nextDeclare) {
        // Both the message and the goods id must be non-empty; otherwise no button is added.
        if (!TextUtils.isEmpty(nextDeclare.getNextMsg()) && !TextUtils.isEmpty(nextDeclare.getGoodsId())) {
            // The tab layout is passed only for layout parameters (attach false), and the view is
            // inserted explicitly below.
            View view = LayoutInflater.from(aty).inflate(R.layout.choice_layout_declare, aty.mModuleTabsLyt, false);
            TextView mDeclareNextMsg = (TextView) view.findViewById(R.id.declare_next_msg);
            mDeclareNextMsg.setText(nextDeclare.getNextMsg());
            View mDeclareNextTag = view.findViewById(R.id.declare_next_tag);
            mDeclareNextTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only sends the course list request; the matching course is opened
                    // later in onResponseSucceed.
                    requestLearnInfo(nextDeclare.getGoodsId());
                }
            });
            // Inserts before the current last child, so with three tabs the view lands at index 2
            // and the old last tab moves to 3. Each qualifying response adds another view, and
            // none is removed here.
            aty.mModuleTabsLyt.addView(view, aty.mModuleTabsLyt.getChildCount() - 1);
        }
    }

    private void requestLearnInfo(String goodsId) {
        LearnInfoReqModel reqModel = new LearnInfoReqModel();
        reqModel.setGoodsId(goodsId);
        String path = MainApplication.baseUrl + aty.getString(R.string.course_list_url);
        RequestEntry requestEntry = RequestEntry.create(path, reqModel);
        // The reply is parsed as CourseProductRespModel and handled in the LearnInfoReqModel
        // branch of onResponseSucceed.
        ResponseHolder responseModel = ResponseHolder.create(CourseProductRespModel.class, null);
        aty.trackRequest(requestEntry, responseModel);
    }


    private void requestDeclare() {
        DeclareReqModel reqModel = new DeclareReqModel();
        // The declaration type is always "1"; the reply is shown by dealDeclareResp.
        reqModel.setType("1");
        String path = MainApplication.baseUrl + aty.getString(R.string.require_util_url);
        RequestEntry requestEntry = RequestEntry.create(path, reqModel);
        ResponseHolder responseModel = ResponseHolder.create(DeclareRespModel.class, null);
        aty.trackRequest(requestEntry, responseModel);
    }

    // 请求必修课申报提示
    private void requestDeclareTips() {
        DeclareInfoReqModel reqModel = new DeclareInfoReqModel();
        // Tips are requested for the host's moduleId; the reply is stored in declareTips before
        // any tip is shown.
        reqModel.setItemId(aty.moduleId);
        String path = MainApplication.baseUrl + aty.getString(R.string.require_info_url);
        RequestEntry requestEntry = RequestEntry.create(path, reqModel);
        ResponseHolder responseModel = ResponseHolder.create(DeclareTipRespModel.class, null);
        aty.trackRequest(requestEntry, responseModel);
    }

    //显示申报结果
    private void dealDeclareResp(DeclareRespModel declare){
        NoticePopup popup = new NoticePopup(aty);
        // The popup ignores outside touches and back presses, so it closes only through its
        // button.
        popup.setTouchOutsideBlocked(true);
        popup.setCancelable(false);
        popup.setTitle("申报结果");
        popup.setButtonTexts("", "关闭");
        popup.setMessage(declare.getMsg());
        // Link movement lets links inside the result message be tapped.
        popup.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        // After the result is shown, the next required course is requested again so a new tab
        // button can be added.
        popup.showAtLocation(aty.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 申报下节必修课
        requestNextLearn();
    }

    private void showDeclareTip(final int index) {
        // index must be within declareTips' list; callers pass 0 after a non-empty check and 1
        // only when the list has more than one item.
        final DeclareTipItemRespModel list = declareTips.getList().get(index);
        NoticePopup popup = new NoticePopup(aty);
        // Type "0" offers a choice to declare now, types "1" and "2" are notices with their own
        // titles, and any other type sets neither a title nor button texts.
        if (TextUtils.equals(list.getType(), "0")) {
            popup.setButtonTexts("暂不申报", "立即申报");
        } else if (TextUtils.equals(list.getType(), "1")) {
            popup.setTitle("证书过期复效提示");
            popup.setButtonTexts("", "知道了");
        } else if (TextUtils.equals(list.getType(), "2")) {
            popup.setTitle(SharedSettings.getCreditName(aty) + "申报说明");
            popup.setButtonTexts("", "知道了");
        }
        popup.setMessage(list.getMsg());
        popup.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnLeft, boolean finish) {
                // A declaration is sent only when the callback's finish flag is false and the
                // tip's type is "0".
                if (!finish) {
                    if (TextUtils.equals(list.getType(), "0")) { //申报
                        requestDeclare();
                    }
                }
            }
        });
        popup.setDismissListener(new NoticePopup.DismissListener() {
            @Override
            public void onDismissed(int dismiss) {
                // Dismissing the first tip schedules the second 200 ms later on playerHandler, and
                // dismissing the second schedules nothing. With three tips, tips 0 and 1 show and
                // tip 2 never does.
                if (declareTips.getList().size() > 1 && index == 0) {
                    playerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDeclareTip(1);
                        }
                    }, 200);
                }
            }
        });
        popup.showAtLocation(aty.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void initViews() {
        // This runs before super.initViews so that titles already holds the two required-course
        // titles. Their order matches the PDF and then web fragments added in addFragments.
        applyRequiredStyle();
        super.initViews();

    }

    private void applyRequiredStyle() {
        //如果是必修课，显示封面图片和信息框
        if (requiredYearFlag) {
            // Replaces the parent's tab titles; their order must match the PDF and web fragments
            // added in addFragments.
            titles = new String[]{"资料", "测试"};
            // Loads extraB as the cover; if that fails, it loads a local URL resolved from the
            // same extraB value.
            Glide.with(aty)
                    .load(aty.extraB)
                    .apply(HomePageAty.centerPlaceholderOptions)
                    .error(Glide.with(aty).load(RecommendUiUtils.resolveLocalImageUrl(aty, aty.extraB)))
                    .into(aty.mPlayerBgImg);
            aty.mRequiredLayout.setVisibility(View.VISIBLE);
            aty.mRequiredBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aty.finish();
                }
            });
            aty.mRequiredTitle.setText(aty.extraA);
            aty.mRequiredYear.setText(aty.orderSource);
            // The credit line is filled only when shareUrl is non-empty; for "3" it reads "3个必修"
            // followed by the credit name, otherwise it stays blank.
            aty.mRequiredCredit.setText(!TextUtils.isEmpty(aty.shareUrl) ? (aty.shareUrl + "个必修" + SharedSettings.getCreditName(aty)) : "");
            //            textview部分颜色处理
            SpannableString spannableString = new SpannableString(!TextUtils.isEmpty(aty.orderType) ? aty.orderType : (aty.getString(R.string.required_intro) + SharedSettings.getCreditName(aty)));
            // Colors up to three characters from the "≥" sign, clipped to the text end. With "≥"
            // at index 10 of a 12-character text, the span is 10 to 12, and text without "≥" stays
            // uncolored.
            int start = spannableString.toString().indexOf("≥");
            if (start >= 0) {
                int end = Math.min(start + 3, spannableString.length());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7D01")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            aty.mRequiredIntro.setText(spannableString);
            // Required mode locks the screen to portrait.
            aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Required mode calls updateVideoLayout instead of the parent's attach handling, but both
        // modes still send the two requests below.
        if (requiredYearFlag) {
            updateVideoLayout();
        } else {
            super.onAttachedToWindow();
        }
        //申报提示判断
        requestDeclareTips();
        //申报下一个必修课
        requestNextLearn();
    }

    @Override
    protected void addFragments() {
        if (requiredYearFlag) {
            // Existing fragments are reused and get fresh arguments; the PDF fragment is added
            // before the web one.
            if (pdfFragment == null) {
                pdfFragment = new PdfFragment();
            }
            Bundle pdfArgs = new Bundle();
            // The flag is true when extraC is empty.
            pdfArgs.putBoolean("pdf_null_key", TextUtils.isEmpty(aty.extraC));
            pdfFragment.setArguments(pdfArgs);
            fragments.add(pdfFragment);
            if (webFragment == null) {
                webFragment = new CourseDetailsWebFragment();
            }
            Bundle webArgs = new Bundle();
            // sectionId goes under the web key, and settingValue under the region key.
            webArgs.putString("web_key", aty.sectionId);
            webArgs.putString(aty.getString(R.string.choice_region), aty.settingValue);
            webFragment.setArguments(webArgs);
            fragments.add(webFragment);
        } else {
            super.addFragments();
        }
    }

    @Override
    protected void requestCourseInfo() {
        // Required mode never sends the parent's course info request.
        if (!requiredYearFlag) {
            super.requestCourseInfo();
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel result, boolean isRefreshLoading) {
        // The parent sees every response first; the branches below act only on this class's four
        // request types.
        super.onResponseSucceed(taskId, requestModel, result, isRefreshLoading);
        if (requestModel instanceof DeclareReqModel) {
            DeclareRespModel declare = (DeclareRespModel) result;
            dealDeclareResp(declare);
        } else if (requestModel instanceof LearnInfoReqModel) {
            //打开下一个课程
            CourseProductRespModel courseProductRespModel = (CourseProductRespModel) result;
            // Only the first course in the list is opened. An empty list opens nothing.
            if (courseProductRespModel.getList().isEmpty()) {
                return;
            }
            CourseProductItemRespModel item = courseProductRespModel.getList().get(0);
            // Opens a new host screen with the first course's fields under the choice extra keys.
            // Some pairs differ in name, such as item type under the FromID key and PDF length
            // under the channel-code key.
            Intent intent = new Intent(aty, ChoiceFragmentAty.class);
            intent.putExtra(aty.getString(R.string.choice_ParentID), item.getParents());
            intent.putExtra(aty.getString(R.string.choice_moduleId), item.getItemId());
            intent.putExtra(aty.getString(R.string.choice_FromID), item.getItemType());
            intent.putExtra(aty.getString(R.string.choice_itemtype), item.getStructure());
            intent.putExtra(aty.getString(R.string.choice_homeworkurl), item.getHomeworkUrl());
            intent.putExtra(aty.getString(R.string.choice_extraA), item.getTitle());
            intent.putExtra(aty.getString(R.string.choice_extraB), item.getImgUrl());
            intent.putExtra(aty.getString(R.string.choice_displayFlag), item.getMediaType());
            intent.putExtra(aty.getString(R.string.choice_region), item.getRegion());
            intent.putExtra(aty.getString(R.string.choice_deletekey), item.getDeleteKey());
            intent.putExtra(aty.getString(R.string.product_url), item.getShareUrl());
            intent.putExtra(aty.getString(R.string.choice_isOver), item.getHasRegisterGrade());
            intent.putExtra(aty.getString(R.string.choice_requireFlag), item.getIsRequired());
            intent.putExtra(aty.getString(R.string.choice_extraC), item.getCredit());
            intent.putExtra(aty.getString(R.string.choice_orderSource), item.getRequiredYear());
            intent.putExtra(aty.getString(R.string.choice_orderType), item.getRequiredMsg());
            intent.putExtra(aty.getString(R.string.choice_pdfUrl), item.getPdfUrl());
            intent.putExtra(aty.getString(R.string.choice_pdfMD5), item.getPdfMD5Digest());
            intent.putExtra(aty.getString(R.string.choice_channelCode), item.getPdfLength());
            aty.startActivity(intent);
        } else if (requestModel instanceof NextLearnReqModel) {
            NextDeclareRespModel nextDeclare = (NextDeclareRespModel) result;
            // showNextButton adds a button only if both the message and the goods id are present.
            showNextButton(nextDeclare);
        } else if (requestModel instanceof DeclareInfoReqModel) {
            // Stored before showing, because showDeclareTip and its dismiss chain read this field;
            // a later tips response replaces it.
            declareTips = (DeclareTipRespModel) result;
            // A null or empty tip list shows no popup.
            if (declareTips.getList() != null && !declareTips.getList().isEmpty()) {
                showDeclareTip(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

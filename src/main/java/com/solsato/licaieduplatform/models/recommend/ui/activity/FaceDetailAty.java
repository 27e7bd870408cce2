/*
 * Shows one face-to-face session: its detail, a sign-up action and links out. initView reads ids
 * from the launching intent and requests the detail. onResponseSucceed stores the detail and binds
 * it to the views. Clicks on the sign-up views post a sign-up request. Its reply updates the
 * stored detail, rebinds, and then shows a toast or a teacher prompt. Runtime permission results
 * are handed to EasyPermissions, which calls back into the granted and denied handlers.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.FaceDetailCache;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.OneToOneAty;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.FaceTagTextView;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceDetailReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceShiftsReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceSignUpReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceDetailBeanRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceSignUpRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FaceDetailAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.txt_face_detail_study_num)
    TextView txt_face_detail_study_num;
    @BindView(R.id.txt_face_detail_teacher)
    TextView txt_face_detail_teacher;
    @BindView(R.id.faceSignTimeTxt)
    TextView faceSignTimeTxt;
    @BindView(R.id.txt_face_list_time)
    TextView txt_face_list_time;
    @BindView(R.id.txt_face_detail_adress_detail)
    TextView txt_face_detail_adress_detail;
    @BindView(R.id.txt_face_detail_adress)
    TextView txt_face_detail_adress;
    @BindView(R.id.txt_face_detail_theme)
    TextView txt_face_detail_theme;
    @BindView(R.id.img_face_list_item)
    ImageView img_face_list_item;
    @BindView(R.id.txt_face_list_item)
    FaceTagTextView txt_face_list_item;
    @BindView(R.id.txt_face_list_item_address)
    TextView txt_face_list_item_address;
    @BindView(R.id.txt_face_detail_study_list)
    TextView txt_face_detail_study_list;
    @BindView(R.id.txt_face_detail_ticket)
    TextView txt_face_detail_ticket;
    @BindView(R.id.faceDetaiSignTimeLLyt)
    LinearLayout faceDetaiSignTimeLLyt;
    @BindView(R.id.txt_face_detail_sign_num)
    TextView txt_face_detail_sign_num;
    @BindView(R.id.txt_face_detail_sign_up)
    TextView txt_face_detail_sign_up;
    @BindView(R.id.txt_face_detail_sign_finish)
    TextView txt_face_detail_sign_finish;
    @BindView(R.id.signLayout)
    RelativeLayout signLayout;

    /**
     * The ids come from intent extras read once in initView. itemId is sent with both the detail
     * and the sign-up requests. goodsId, courseId, region and shiftId are forwarded to OneToOneAty
     * from the teacher dialog.
     */
    private String itemId;
    private FaceDetailRespModel detailResp;
    private String goodsId, courseId;
    private String region;
    /**
     * Copied from the detail's status on each bind, so the sign-up click can read it. A value of
     * "0" blocks sign-up.
     */
    private String signStatus;
    private String parents;
    private String shiftId;

    @Override
    protected int getContentView() {
        return R.layout.aty_face_detail_layout;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean isAnim) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        txtTitle.setText(getString(R.string.moon_activity_details_tab));
        goodsId = getIntent().getStringExtra(getString(R.string.course_goods_id));
        // region is only set, and trimmed, when the extra is non-empty. Otherwise it stays null
        // and null is sent in the detail request.
        if(!CommonUtils.isEmptyString(getIntent().getStringExtra(getString(R.string.to_region_title)))){
            region = getIntent().getStringExtra(getString(R.string.to_region_title)).trim();
        }
        parents = getIntent().getStringExtra(getString(R.string.course_cate_id));
        courseId = getIntent().getStringExtra(getString(R.string.course_id));
        shiftId = getIntent().getStringExtra(getString(R.string.course_shifts_id));
        itemId = getIntent().getStringExtra(getString(R.string.course_changci_id));
        requestDetail();
    }

    private void requestDetail() {
        // Detail request errors are reported with a toast.
        setShowErrorNoticeToast(true);
        FaceDetailReqModel reqModel = new FaceDetailReqModel();
        reqModel.setItemId(itemId);
        reqModel.setRegion(region);
        reqModel.setParents(parents);
        reqModel.goodsId = goodsId;
        // The user ids come from shared settings. The same key is read again for the sign-up
        // request.
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.face_detail_path), reqModel);
        // The detail reply is paired with FaceDetailCache. In contrast, the sign-up request
        // further down gets no cache.
        ResponseHolder holder = ResponseHolder.create(FaceDetailRespModel.class, new FaceDetailCache());
        sendRequest(entry, holder);
    }

    private void bindDetail() {
        // This is called only after detailResp is set, either by the detail reply or by the
        // sign-up reply that edits it.
        FaceDetailBeanRespModel faceBean = detailResp.getFacedetail();
        signStatus = faceBean.status;

        // An isLogin of "1" shows the ticket button in place of both sign-up states and hides the
        // sign time. A successful sign-up sets this flag locally.
        if (TextUtils.equals(faceBean.isLogin, "1")) {
            signLayout.setBackgroundResource(R.drawable.btn_blue_status);
            txt_face_detail_ticket.setVisibility(View.VISIBLE);
            txt_face_detail_sign_up.setVisibility(View.GONE);
            txt_face_detail_sign_finish.setVisibility(View.GONE);
            faceDetaiSignTimeLLyt.setVisibility(View.GONE);
        } else {
            txt_face_detail_ticket.setVisibility(View.GONE);

            // Status "0" shows the purple finished state. Any other or empty status shows the blue
            // sign-up button.
            if (!TextUtils.isEmpty(signStatus) && TextUtils.equals("0", signStatus)) {
                signLayout.setBackgroundResource(R.drawable.btn_purple_status);
                txt_face_detail_sign_finish.setVisibility(View.VISIBLE);
                txt_face_detail_sign_up.setVisibility(View.GONE);
            } else {
                signLayout.setBackgroundResource(R.drawable.btn_blue_status);
                txt_face_detail_sign_finish.setVisibility(View.GONE);
                txt_face_detail_sign_up.setVisibility(View.VISIBLE);
            }
        }

        title_shifts_tv.setVisibility(View.GONE);
        txt_face_detail_sign_num.setText(faceBean.signNum);
        txt_face_list_time.setText(faceBean.startTime);
        faceSignTimeTxt.setText(faceBean.endTime);
        txt_face_detail_study_num.setText(faceBean.studyNum);
        txt_face_detail_adress.setText(faceBean.address);
        txt_face_detail_adress_detail.setText(faceBean.detailAddress);
        txt_face_detail_teacher.setText(faceBean.teacher);
        // An empty theme is shown as the "none" string and is not left blank.
        if (!TextUtils.isEmpty(faceBean.theme)) {
            txt_face_detail_theme.setText(faceBean.theme);
        } else {
            txt_face_detail_theme.setText(getString(R.string.none));
        }
        // If loading the remote image fails, Glide falls back to a local URL derived by
        // RecommendUiUtils from the same imgUrl.
        Glide.with(this).load(faceBean.imgUrl).apply(HomePageAty.centerPlaceholderOptions).error(Glide.with(this).load(
                RecommendUiUtils.resolveLocalImageUrl(this, faceBean.imgUrl)))
                .into(img_face_list_item);
        // A non-empty subtitle is drawn as a tag beside the title. Otherwise only the title is
        // set.
        if (!TextUtils.isEmpty(faceBean.subTitle)) {
            txt_face_list_item.setFaceTag(faceBean.title, faceBean.subTitle);
        } else {
            txt_face_list_item.setText(faceBean.title);
        }

        txt_face_list_item_address.setText(faceBean.address);

    }

    @OnClick({R.id.txt_face_detail_sign_finish, R.id.txt_face_detail_sign_up, R.id.txt_face_detail_ticket,
            R.id.txt_face_detail_study_list,R.id.title_shifts_tv,R.id.img_face_list_kf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_face_list_kf:
                String isCPB = detailResp != null ? detailResp.getFacedetail().isCPB : null;
                // The consult screen is opened the same way whether or not the detail has loaded.
                RecommendUiUtils.startOnlineConsult(this);
                break;
            case R.id.txt_face_detail_sign_finish:
            case R.id.txt_face_detail_sign_up:
                // Both sign-up views share this path, and no request is sent before the detail has
                // loaded or while the status is "0".
                if (detailResp == null || !TextUtils.isEmpty(signStatus) && TextUtils.equals("0", signStatus)) {
                    return;
                }
                //报名
                setShowErrorNoticeToast(true);
                // Sign-up sends only the item id and the stored user ids.
                FaceSignUpReqModel reqModel = new FaceSignUpReqModel();
                reqModel.setItemId(itemId);
                reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
                RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.face_sign_path), reqModel);
                // No cache is given here, so this holder differs from the detail request's.
                ResponseHolder holder = ResponseHolder.create(FaceSignUpRespModel.class, null);
                sendRequest(entry, holder);
                break;
            case R.id.txt_face_detail_ticket:   //跳考试卷的
                // Both link buttons do nothing until the detail has loaded, because their URLs
                // come from it.
                if (detailResp == null) return;
                RecommendUiUtils.setPositionTag(v, getFloatTitle());
                RecommendUiUtils.openWebView(this, detailResp.getFacedetail().ticketUrl, getString(R.string.webview_title_ticket));
                break;
            case R.id.txt_face_detail_study_list:   //更多课程
                if (detailResp == null) return;
                RecommendUiUtils.setPositionTag(v, getFloatTitle());
                RecommendUiUtils.openWebView(this, detailResp.getFacedetail().classUrl, getString(R.string.moon_activity_moole_detail_study_txt));
                break;
        }

    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel respModel, boolean isSuccess) {
        super.onResponseSucceed(taskId, reqModel, respModel, isSuccess);
        if (reqModel instanceof FaceDetailReqModel) {
            // Once a detail is held, a later detail reply arriving with isSuccess true is ignored.
            // Any other detail reply replaces the stored one and rebinds.
            if (detailResp != null && isSuccess) {
                return;
            }
            detailResp = (FaceDetailRespModel) respModel;
            bindDetail();
        } else if (reqModel instanceof FaceSignUpReqModel) {
            // The sign-up request is only sent while detailResp is non-null, so this read has a
            // detail to update.
            FaceDetailBeanRespModel bean = detailResp.getFacedetail();
            FaceSignUpRespModel resp = (FaceSignUpRespModel) respModel;
            bean.studyNum = resp.studyNum;
            // The stored detail is marked as signed up without a new detail request. The rebind
            // then shows the ticket button.
            bean.isLogin = "1";
            bindDetail();
            // A subtitle other than "CPB" only toasts the server message. For "CPB", the teacher
            // prompt appears when isHasTeacher is "1", and nothing is shown otherwise.
            if (!TextUtils.equals(bean.subTitle, "CPB")) {
                ToastUtils.showToast(this, resp.msg, Toast.LENGTH_LONG);
            } else {
                if (TextUtils.equals(bean.isHasTeacher, "1")) {
                    showTeacherDialog();
                }
            }
        }else if(reqModel instanceof FaceShiftsReqModel){
            // The shifts reply is read as a MessageModel. Its message is toasted and the shifts
            // title view is hidden.
            MessageModel bean = (MessageModel) respModel;
            String msg = bean.getMsg();
            title_shifts_tv.setVisibility(View.GONE);
            ToastUtils.showToast(this,msg,Toast.LENGTH_SHORT);
        }
    }

    private void showTeacherDialog() {
        NoticePopup dialog = new NoticePopup(this);
        dialog.setMessage(getString(R.string.sign_up_success_ask_teacher));
        dialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean confirm) {
                // Only a confirm opens OneToOneAty, carrying the ids taken from the launching
                // intent. Any other button press just returns.
                if (confirm) {
                    Intent i = new Intent(FaceDetailAty.this, OneToOneAty.class);
                    i.putExtra(getString(R.string.course_goods_id), goodsId);
                    i.putExtra(getString(R.string.course_id), courseId);
                    i.putExtra(getString(R.string.to_region_title), region);
                    i.putExtra(getString(R.string.course_shifts_id), shiftId);

                    startActivity(i);
                }
            }
        });
        dialog.showCloseIcon();
        // Touches outside the popup are blocked, so it closes through its buttons or the close
        // icon.
        dialog.setTouchOutsideBlocked(true);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been granted
        Log.d("devlog", "onPermissionsGranted:" + requestCode);

        // Only request code 123 has a granted action, which shows the call-phone dialog. Grants
        // for other codes are only logged.
        switch (requestCode) {
            case 123:
                RecommendUiUtils.showCallPhoneDialog(this);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("devlog", "onPermissionsDenied:" + requestCode);
        // On any denial, a tip popup listing the denied permissions is shown, whatever the request
        // code.
        PermissionTipPopup popup = new PermissionTipPopup(this, perms);
        popup.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads these results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

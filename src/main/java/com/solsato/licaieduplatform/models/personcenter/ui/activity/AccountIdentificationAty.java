/*
 * Collects a real name and an identity-document number and submits them for real-name
 * verification. Intent extras prefill the form and choose between an editable form with a
 * document-type picker and a form whose number field is read-only and masked. Both fields share
 * one text watcher that keeps submitEnabled current, and the submit button sends the
 * authentication request. Replies arrive in onResponseSucceed and onResponseFailed, which branch
 * on the request type. A type list opens the picker popup, and a live authentication success
 * stores the data, sets realSuccess, broadcasts realSuccessAction and finishes. A failure with
 * status code 2 shows a failure popup.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AuthenticationReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.PersonalLevelAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ServicePhoneDialog;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificateInfoRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import app.core.net.NetworkUtils;
import app.data.RequestApplication;
import app.display.ScreenUtils;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 账号认证
 */
public class AccountIdentificationAty extends BaseFragmentAty implements TextWatcher,
        EasyPermissions.PermissionCallbacks {

    /**
     * Static flag shared with other screens. This screen only ever sets it to true, on a live
     * authentication success.
     */
    public static boolean realSuccess;//全局实名认证成功状态
    //实名认证成功action
    public static String realSuccessAction = "real_suceess_action";

    @BindView(R.id.identify_mobile_num_et)
    EditText identifyRealNameEt;//真实姓名
    @BindView(R.id.identify_code_et)
    EditText identifyIdCardEt;//证件号
    @BindView(R.id.vertification_tv)
    TextView vertificationTv;
    @BindView(R.id.certificate_num_type_tip_tv)
    TextView idCardTypeTipTv;
    @BindView(R.id.certificate_num_type_tv)
    TextView idCardTypeTv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.arrow_iv)
    ImageView idCardarrowTv;

    /**
     * Only onTextChanged sets this, and the submit branch of onClick returns early while it is
     * false. It starts false and stays false until the user edits either field, because the
     * listeners are attached after the form is prefilled.
     */
    private boolean submitEnabled;// 是否可提交
    private String realName;//用户真实姓名
    /**
     * Read from the intent in fillIntentData. When it is null the default document type is kept
     * and idCardNum stays null.
     */
    private PersonalDataBaseModel personalData;
    /**
     * The default type name and code below are replaced by intent data or by a picker selection,
     * then sent with the request and stored after success.
     */
    private String idCardTypeName = "身份证";//选择的证件类型名称
    private String idCardTypeCode = "201201";//选择的证件类型代码
    /**
     * In read-only mode this keeps the unmasked number from the intent, while the field shows only
     * a masked copy. In editable mode, submit overwrites it with the trimmed field text.
     */
    private String idCardNum;//证件号
    /**
     * Read from key_intentfrom in onCreate and sent back unchanged under the same key in the
     * success broadcast.
     */
    private int intentFrom=0;//页面跳转来源
    /**
     * Rebuilt on each non-empty type-list reply. onResponseSucceed shows it only when it is not
     * already showing.
     */
    private PopupWindow levelPopup;

    /**
     * Span for in-text links: a click goes to the given listener, and the linked text is drawn in
     * the given color, underlined and without a shadow.
     */
    class ColoredClickableSpan extends ClickableSpan {
        private int color;
        private final View.OnClickListener listener;

        public ColoredClickableSpan(View.OnClickListener listener,int color) {
            this.listener = listener;
            this.color=color;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling first, and the three lines after it override
            // that styling.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }

    /**
     * A transparent highlight keeps a tapped link from being painted with the selection background
     * color.
     */
    private void clearHighlight(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * 弹出窗
     */
    private void showLevelPopup(final List<PersonalLevelItemModel> levelList) {
        // A null or empty list returns at once, so nothing is built and levelPopup keeps its
        // previous value.
        if (levelList == null || levelList.isEmpty())
            return;
        View popupView=this.getLayoutInflater().inflate(R.layout.popup_investing_age, null, false);
        // Popup width is 100dp converted to pixels, so at a density of 3.0 it is 300 px.
        int width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100, getResources().getDisplayMetrics());
        levelPopup = new PopupWindow(popupView,width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        levelPopup.setFocusable(true);
        levelPopup.setBackgroundDrawable(null);
        levelPopup.setOutsideTouchable(true);

        levelPopup.update();
        popupView.setFocusableInTouchMode(true);
        ListView levelLv = (ListView) popupView.findViewById(R.id.popup_listview);
        PersonalLevelAdapter adapter = new PersonalLevelAdapter(this, levelList);
        levelLv.setAdapter(adapter);
        levelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the same list the adapter was given, so the chosen item's
                // code and name replace the current document type.
                PersonalLevelItemModel itemModel = levelList.get(position);
                idCardTypeCode=itemModel.getCode();
                idCardTypeName=itemModel.getName();
                //修改证件类型,清空证件号
                idCardTypeTv.setText(idCardTypeName);
                // Clearing the number means a number typed for the old type is not submitted with
                // the new one. Clearing also fires the text watcher, so submitEnabled is
                // recomputed.
                identifyIdCardEt.setText("");
                identifyIdCardEt.setFocusable(true);
                //退出popup
                levelPopup.dismiss();
            }
        });
    }

    /**
     * 保存实名数据至本地
     */
    private void saveRealNameAndJump() {
        //保存数据
        SharedSettings.setStringValue(this, "realName", realName);//真实姓名
        // The type name, type code and number are stored under their own keys next to realName,
        // and an ID is marked as present. All values come from the submit that just succeeded.
        SharedSettings.setStringValue(this,"cardnumname",idCardTypeName);
        SharedSettings.setStringValue(this,"cardnumtype",idCardTypeCode);
        SharedSettings.setStringValue(this,"cardnum",idCardNum);
        SharedSettings.setIdcardExist(this, "1");
        //设置数据,修改UI
        LocalCacheDb realNameCache=new UserInfoCache();
        realNameCache.getBundle().putInt("Type",7);
        realNameCache.getBundle().putString("key_list_type_realname",realName);
        realNameCache.getBundle().putString("key_list_idCard_type",idCardTypeCode);
        realNameCache.getBundle().putString("key_list_idCard_name",idCardTypeName);
        realNameCache.getBundle().putString("key_list_type_idCard",idCardNum);
        RequestApplication.sendLocalModifyCache(this,realNameCache);
    }

    /**
     * 实名认证
     * @param idCard  证件号
     */
    private void requestAuthentication(String realName,String idCard){
        // Turns on the request dialog and error toasts for this call. requestPersonalLevels sets
        // the same two flags.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        AuthenticationReqModel contentModel=new AuthenticationReqModel();
        // Emoji are stripped from the name and the number before sending, while the document type
        // code and name go along unchanged.
        contentModel.setRealName(CommonUtils.removeEmoji(realName));
        contentModel.setCertificateNum(CommonUtils.removeEmoji(idCard));
        contentModel.certificateCode=idCardTypeCode;
        contentModel.certificateName=idCardTypeName;
        // The uids value is read from SharedSettings at send time.
        contentModel.setUids(SharedSettings.getStoredString(this,"uids"));
        RequestParams params=new RequestParams();
        params.setTimeoutValues(new int[]{-1,15000});
        RequestEntry entry=RequestEntry.create(MainApplication.baseUrl+getString(R.string.url_authentication),contentModel,params);
        // The reply is parsed as CertificateInfoRespModel and handled in onResponseSucceed or
        // onResponseFailed.
        ResponseHolder holder=ResponseHolder.create(CertificateInfoRespModel.class,null);
        sendRequest(entry,holder);
    }

    /**
     * 实名认证拿到跳转过来携带的数据
     */
    private void fillIntentData() {
        // Both extras are looked up with keys taken from string resources, so the caller must use
        // the same resources.
        realName=getIntent().getStringExtra(getString(R.string.real_name_key));
        personalData= (PersonalDataBaseModel) getIntent().getSerializableExtra(getString(R.string.personal_level_model_key));
        if(personalData!=null){
            // The passed type replaces code and name only when the type is non-empty and not
            // "-1". Otherwise the defaults are kept.
            if(!TextUtils.isEmpty(personalData.getType())&&!TextUtils.equals(personalData.getType(),"-1")){
                idCardTypeCode=personalData.getType();
                idCardTypeName=personalData.getName();
            }
            // The type label is refreshed whenever personalData exists, even when the default type
            // was kept.
            idCardTypeTv.setText(idCardTypeName);
            // The number may be null or empty, and the mode check below treats an empty number as
            // editable mode.
            idCardNum=personalData.getNum();
        }

        //区分实名认证 - 信息完善后实名认证两个入口(姓名有且证件类型与号码都有)
        if(TextUtils.isEmpty(realName)||personalData==null||TextUtils.isEmpty(personalData.getNum())){
            // Editable mode is chosen when the name, personalData or its number is missing. The
            // arrow shows, the label is left-aligned, and the fields show whatever partial data
            // arrived.
            nextBtn.setVisibility(View.VISIBLE);
            //下拉选择
            idCardTypeTv.setGravity(Gravity.LEFT);
            idCardarrowTv.setVisibility(View.VISIBLE);
            identifyRealNameEt.setText(realName);//回显
            idCardTypeTv.setText(idCardTypeName);
            identifyIdCardEt.setText(idCardNum);
        }else{
            identifyRealNameEt.setText(realName);
            //证件号脱敏显示
            identifyIdCardEt.setText(CommonUtils.maskIdCard(idCardNum));
            // With focus and key input removed, onClick finds the number field not focusable and
            // submits idCardNum, so the masked text is never sent.
            identifyIdCardEt.setFocusable(false);
            identifyIdCardEt.setKeyListener(null);
            idCardTypeTv.setKeyListener(null);
            nextBtn.setVisibility(View.VISIBLE);
            idCardTypeTv.setGravity(Gravity.RIGHT);
            idCardarrowTv.setVisibility(View.GONE);
        }
        // Focus goes to the name field in both modes.
        identifyRealNameEt.requestFocus();
    }

    private void setListener() {
        // One watcher serves both fields. onTextChanged reads both texts, so it does not matter
        // which field fired.
        identifyRealNameEt.addTextChangedListener(this);
        identifyIdCardEt.addTextChangedListener(this);
    }

    @Override
    protected void finishNow(boolean apply) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }


    /**
     * 底部文本设置点击事件(超链接颜色)
     */
    public void setVertificationText(String vertificationText) {
        // The link covers the text from 15 characters before its end to 3 before its end. For a
        // 20-character text that is indices 5 to 17. The text must be at least 15 characters long
        // for these indices to be valid.
        SpannableString repealStr = new SpannableString(vertificationText);
        repealStr.setSpan(new ColoredClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        }, getResources().getColor(R.color.compontent_text_color_red)), vertificationText.length() - 15, vertificationText.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vertificationTv.setText(repealStr);
        // LinkMovementMethod is what lets the span receive clicks.
        vertificationTv.setMovementMethod(LinkMovementMethod.getInstance());
        clearHighlight(vertificationTv);
    }

    /**
     * 拨打客服
     */
    private void showHelpDialog() {
        ServicePhoneDialog servicePhoneDialog = new ServicePhoneDialog(this);
        // The dialog is anchored to the window's decor view at the bottom of the screen.
        servicePhoneDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 认证失败弹框
     */
    public void showAuthFailDialog(String content) {
        // With keep-open-on-click set, the popup does not close on a button press by itself; the
        // notice listener and the link click close it.
        final NoticePopup noticePopup = new NoticePopup(this);
        noticePopup.setTitle("认证失败");
        noticePopup.setKeepOpenOnClick(true);
        View view =LayoutInflater.from(this).inflate(R.layout.view_notice_authenticated_fault,null);

        TextView realNameContentTv=(TextView) view.findViewById(R.id.name_card_tip_tv);
        TextView realNameTv=(TextView) view.findViewById(R.id.real_name_tv);
        // The span goes on the layout's own text and covers from 7 characters before the end to 3
        // before it. For a 12-character text that is indices 5 to 9.
        String realNameTip=realNameTv.getText().toString();
        SpannableString spannableString=new SpannableString(realNameTip);
        spannableString.setSpan(new ColoredClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before online consultation starts.
                noticePopup.closePopup();
                RecommendUiUtils.startOnlineConsult(AccountIdentificationAty.this);
            }
        },getResources().getColor(R.color.compontent_text_color_blue)), realNameTip.length() - 7, realNameTip.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        realNameTv.setText(spannableString);
        realNameTv.setMovementMethod(LinkMovementMethod.getInstance());
        realNameContentTv.setText(content);
        noticePopup.setCustomView(view);
        noticePopup.setButtonTexts("","确定");
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int position, boolean isClose) {
                if(!isClose){
                    noticePopup.closePopup();
                }
            }
        });
        // The popup is not cancelable and blocks outside touches, so it stays until a button or
        // the link closes it.
        noticePopup.setCancelable(false);
        noticePopup.setTouchOutsideBlocked(true);
        noticePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.next_btn,R.id.certificate_num_type_tv,R.id.arrow_iv})
    public void onClick(View v) {
        // ButterKnife routes all three bound views to this one handler.
        switch (v.getId()) {
            case R.id.arrow_iv://证件类型选择
            case R.id.certificate_num_type_tv://证件类型选择
                // Fetches the document-type list from the server. The popup appears only when
                // onResponseSucceed receives the list.
                requestPersonalLevels(4,0,4);//证件类型选择
                break;
            case R.id.next_btn://提交
                // The checks run in order: submit enabled, name not empty, number not blank after
                // trimming, network type not "unknown". The first check that fails returns without
                // sending a request.
                if (!submitEnabled)
                    return;
                //验证真实姓名
                if(!FormValidator.validateNotEmpty(this, identifyRealNameEt))
                    return;
                //验证证件号
                if(TextUtils.isEmpty(identifyIdCardEt.getText().toString().trim())){
                    ToastUtils.showToast(this,"请输入证件号",Toast.LENGTH_SHORT);
                    return;
                }
                //校验网络状态
                if (!NetworkUtils.getNetworkType(this).equals("unknown")) {
                    // True only when both focus flags are set. In read-only mode it is false, and
                    // idCardNum keeps the unmasked number from the intent.
                    boolean cardFocus=identifyIdCardEt.isFocusable()&&identifyIdCardEt.isFocusableInTouchMode();
                    //是否可编辑,用于获取弹框选择的证件号或编辑的证件号
                    if(cardFocus) {
                        //从输入框获取证件号
                        idCardNum=identifyIdCardEt.getText().toString().trim();
                    }
                    // The name is re-read in both modes because the name field stays editable.
                    realName=identifyRealNameEt.getText().toString().trim();
                    requestAuthentication(realName, idCardNum);
                }else{
                    ToastUtils.showToast(this,getResources().getString(R.string.request_no_net_tips), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before fillIntentData, which writes to the bound views.
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.account_identification_title));
        // Defaults to 0 when the caller sends no source.
        intentFrom=getIntent().getIntExtra("key_intentfrom",0);
        fillIntentData();//填放实名数据
        // Builds the help link from the layout's own text.
        setVertificationText(vertificationTv.getText().toString());
        identifyRealNameEt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});//输入过滤
        // The number field accepts at most 18 characters, and both fields use the shared character
        // filter.
        identifyIdCardEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), CommonUtils.createCharFilter()});//输入过滤
        // Listeners attach after prefilling, so the prefilled text does not change submitEnabled.
        setListener();
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_identity_validation;
    }

    @Override
    protected void initController() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLocalModifyCacheSucceed(long threadId, LocalCacheDb content, DBAccessResult paramsTag) {
        super.onLocalModifyCacheSucceed(threadId, content, paramsTag);
        if(content!=null){
            content.getBundle().getInt("Type");
        }
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy","onPermissionsDenied:"+requestCode);
        // EasyPermissions calls this after onRequestPermissionsResult forwards the result. A
        // denial shows a tip popup listing the denied permissions.
        new PermissionTipPopup(this,perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy","onPermissionsGranted:"+requestCode);
        // Only request code 123 leads to the call dialog; other granted codes are only logged.
        if(requestCode==123)
            RecommendUiUtils.showCallPhoneDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions call the two callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onResponseFailed(long threadId, RequestModel request, AccessResult error) {
        // The request dialog is dismissed for every failure before the code branches.
        dlgManager.dismissDialog();
        // An authentication failure with status code 2 has its content cast to String and shown in
        // the failure popup, and the base handler is skipped. Every other failure goes to super.
        if(request instanceof AuthenticationReqModel&& error.getStatusCode()==2){
            showAuthFailDialog((String)error.getContent());
            return;
        }
        super.onResponseFailed(threadId, request, error);
    }

    @Override
    public void onResponseSucceed(long threadId, RequestModel request, ResponseModel response, boolean cache) {
        // super runs first for every reply.
        super.onResponseSucceed(threadId, request, response, cache);
        if (request instanceof AuthenticationReqModel) {
            //实名认证
            if (!cache) {
                CertificateInfoRespModel model = (CertificateInfoRespModel) response;
                // The order is: save locally, set the static flag, broadcast realSuccessAction
                // with the caller's source, show a toast, then finish.
                saveRealNameAndJump();
                realSuccess=true;
                sendBroadcast(new Intent(realSuccessAction).putExtra("key_intentfrom", intentFrom));
                ToastUtils.showToast(this,"认证成功", Toast.LENGTH_SHORT);
                finish();//不留证件认证页面
            }
        }


        else if(request instanceof PersonalInfoBaseReqModel) {//选择证件类型
            // A null type-list reply returns without showing anything.
            if(response==null)
                return;
            PersonalLevelModel listModel = (PersonalLevelModel) response;
            showLevelPopup(listModel.getList());
            // The drop-down sits 15dp left of the type label and 15dp below it.
            if (levelPopup != null && !levelPopup.isShowing()) {
                levelPopup.showAsDropDown(idCardTypeTv, -(int) ScreenUtils.dpToPx(this, 15f), (int) ScreenUtils.dpToPx(this, 15f));
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //获取提交按钮状态
        submitEnabled = ViewBitmapUtils.toggleBackgroundDrawable(nextBtn,this,s.toString(),count,submitEnabled,identifyRealNameEt.getText().toString(),identifyIdCardEt.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 获取个人信息选项列表数据
     */
    public void requestPersonalLevels(int type,int level,int type_level){
        // Uses the same dialog and toast settings as requestAuthentication. The reply is parsed as
        // PersonalLevelModel and reaches the PersonalInfoBaseReqModel branch of onResponseSucceed.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        PersonalInfoBaseReqModel baseReqModel=new PersonalInfoBaseReqModel();
        baseReqModel.setType(type);
        baseReqModel.setLevel(level);
        // Every list request is sent with an empty code.
        baseReqModel.setCode("");
        baseReqModel.setType_level(type_level);
        RequestEntry entry=RequestEntry.create(MainApplication.baseUrl+getString(R.string.url_get_personal_level),baseReqModel);
        ResponseHolder holder=ResponseHolder.create(PersonalLevelModel.class,null);
        sendRequest(entry,holder);
    }
}

/*
 * Lets the user add, edit or delete a mailing address. initData reads the launch bundle, fills the
 * form in edit mode, and registers a receiver through which the country-code and region pickers
 * push their choices into telCodeTv and locationProvinceType. The save button validates name,
 * phone, region and detail address in that order. saveAddress then builds a ModifyAddressReqModel
 * from the form and sends it, and onResponseSucceed shows the server message, broadcasts
 * "refresh_action" and closes the screen. Back presses compare the form with its starting state
 * and ask before discarding edits, while the region's code travels as the locationProvinceType
 * view tag.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ModifyAddressReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressLocationResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The view fields are filled by ButterKnife.bind in onCreate, so they are null until that call.
 */
public class AddressDetailsAty extends BaseFragmentAty {
    @BindView(R.id.address_details_save)
    TextView addressDetailsSave;
    @BindView(R.id.address_details_name)
    EditText addressDetailsName;
    @BindView(R.id.address_details_mobil)
    EditText addressDetailsMobil;
    @BindView(R.id.location_province_type)
    TextView locationProvinceType;
    @BindView(R.id.street_person)
    EditText streetPerson;
    @BindView(R.id.set_default_CBox)
    CheckBox setDefaultCBox;

    /**
     * This is the address passed in the launch bundle and is null when adding. In that case
     * checkEditedAndExit compares against an empty form, and saveAddress sends no id and an empty
     * addressID.
     */
    MailingAddressListRespModel mailingAddress;

    private int addEditType = 0; //0 addNewAddress ,1 modifyData
    private String addressId;
    private ModifyAddressReqModel modifyAddressReq;
    /**
     * Handles picker results while the activity lives. "action_code_get" carries the dialling code
     * without a plus sign, so "86" is shown as "+86". "action_change_address" carries the region
     * text and its code, which become the text and tag of locationProvinceType, where saveAddress
     * reads them.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_code_get":
                    telCodeTv.setText("+" + intent.getStringExtra("code"));
                    break;
                case "action_change_address":
                    addressLink = intent.getStringExtra("addressLink");
                    codeLink = intent.getStringExtra("codeLink");
                    locationProvinceType.setText(addressLink);
                    locationProvinceType.setTag(codeLink);
                    break;
            }
        }
    };
    private String addressLink;
    private String codeLink;
    @BindView(R.id.tel_code_tv)
    TextView telCodeTv;

    //校验收货人
    public boolean checkReceiverName(Context context, EditText editText) {

        String receiverName = editText.getText().toString();

        // Empty input and input made only of whitespace, such as "   ", are rejected here before
        // the length check.
        if (TextUtils.isEmpty(receiverName) || Pattern.compile("^[\\s]+$").matcher(receiverName).matches()) {
            ToastUtils.showToast(context, "请填写收货人姓名", Toast.LENGTH_SHORT);
            return false;
        }
        // Length is counted in Java chars on the untrimmed text, so 2 to 14 pass and a 15-char
        // name fails.
        if (receiverName.length() < 2 || receiverName.length() > 14) {
            ToastUtils.showToast(context, "收货人姓名应该为2-14个字符", Toast.LENGTH_SHORT);
            return false;
        }
        //正则
        else if (!Pattern.compile("^[0-9a-zA-Z\\u4e00-\\u9fa5\\s]+$").matcher(receiverName).matches()) {
            ToastUtils.showToast(context, "收货人中不可使用特殊字符，如：%&amp;#", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    //校验详细地址
    private boolean checkDetailAddress(Context context, EditText address) {
        String detailAddress = address.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showToast(context, "请填写详细地址", Toast.LENGTH_SHORT);
            return false;
        }
        // The text is not trimmed, so spaces count toward the 4-60 range: "   a" is 4 chars and
        // passes.
        if (detailAddress.length() < 4 || detailAddress.length() > 60) {
            ToastUtils.showToast(context, "详细地址必须是4-60个字符", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Turns the region tag into the code string that saveAddress sends; while no tag is set the
     * code sent is "-1".
     */
    public String toStringOrDefault(Object tag) {
        if (tag != null) {
            return String.valueOf(tag);
        } else {
            return "-1";
        }
    }

    /**
     * 删除弹框
     */
    private void showDeleteDialog() {
        NoticePopup noticePopup=new NoticePopup(AddressDetailsAty.this);
        noticePopup.setMessage("确定删除该地址?");
        noticePopup.setButtonTexts("取消", "删除");
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener(){
            @Override
            public void onNoticeBtnClick(int index, boolean isLeft) {
                // Only the right button ("删除") acts. It sends the same save request with type 2,
                // carrying the current form values without validation.
                if (!isLeft) {
                    saveAddress(2);
                }
            }
        });
        noticePopup.setCancelable(true);
        noticePopup.setHideServiceLink(true);
        noticePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    /**
     * 退出弹框
     */
    private void showLeaveConfirmDialog() {
        NoticePopup noticePopup=new NoticePopup(AddressDetailsAty.this);
        noticePopup.setMessage("编辑的信息还未保存,\n确定现在返回吗?");
        noticePopup.getMessageText().setGravity(Gravity.CENTER);
        noticePopup.setButtonTexts("取消", "确认");
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener(){
            @Override
            public void onNoticeBtnClick(int index, boolean isLeft) {
                // The right button closes without saving, and the left one only dismisses the
                // popup.
                if (!isLeft) {
                    finish();
                }
            }
        });
        noticePopup.setCancelable(true);
        noticePopup.setHideServiceLink(true);
        noticePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_address_details;
    }

    @Override
    protected void initController() {

    }

    /**
     * In add mode the screen exits directly only when every trimmed field is blank and the default
     * box is unchecked. In edit mode it exits only when each trimmed field equals the loaded value
     * and the checkbox matches isDefaultAddress == "1". Any difference opens the confirm dialog;
     * for example, changing a name from "A" to "A " counts as unchanged because the text is
     * trimmed.
     */
    private void checkEditedAndExit() {
        if (mailingAddress == null) {
            if (TextUtils.isEmpty(addressDetailsName.getText().toString().trim())
                    && TextUtils.isEmpty(addressDetailsMobil.getText().toString().trim())
                    && TextUtils.isEmpty(locationProvinceType.getText().toString().trim())
                    && TextUtils.isEmpty(streetPerson.getText().toString().trim())
                    && !setDefaultCBox.isChecked()) {
                finish();
            } else {
                showLeaveConfirmDialog();
            }
        }
        else {
            if (TextUtils.equals(mailingAddress.getName(), addressDetailsName.getText().toString().trim())
                    && TextUtils.equals(mailingAddress.getMobile(), addressDetailsMobil.getText().toString().trim())
                    && TextUtils.equals(mailingAddress.getLocation().getName(), locationProvinceType.getText().toString().trim())
                    && TextUtils.equals(mailingAddress.getAdressDetail(), streetPerson.getText().toString().trim())
                    && TextUtils.equals(mailingAddress.getIsDefaultAddress(),"1") == setDefaultCBox.isChecked()) {

                finish();
            }
            else {
                showLeaveConfirmDialog();
            }
        }
    }

    private void initData() {
        addressDetailsName.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        streetPerson.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});

        // getExtras() must return a bundle, so the activity has to be started with extras even in
        // add mode.
        Bundle bundle = getIntent().getExtras();
        // Any value other than 0 takes the edit branch below, which calls mailingAddress getters
        // directly, so edit launches must include "mailingAddressListRespModel".
        addEditType = bundle.getInt("add_edit_address", 0);
        addressId = bundle.getString("addressID");
        mailingAddress= (MailingAddressListRespModel) bundle.getSerializable("mailingAddressListRespModel");

        addressDetailsMobil.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (addEditType == 0) {
            txtTitle.setText("添加邮寄地址");
            addressDetailsName.setFocusable(true);
            addressDetailsName.setFocusableInTouchMode(true);
            addressDetailsName.requestFocus();
            // In add mode the name field takes focus and the keyboard is forced open.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            txtTitle.setText("编辑邮寄地址");
            btnDelete.setVisibility(View.VISIBLE);
            addressDetailsName.setText(mailingAddress.getName());
            addressDetailsMobil.setText(mailingAddress.getMobile());
            // An empty stored country code is shown as "+86".
            telCodeTv.setText(TextUtils.isEmpty(mailingAddress.getCountryCode())?"+86":mailingAddress.getCountryCode());
            locationProvinceType.setText(mailingAddress.getLocation().getName());
            // The code rides on the view tag, so saving without picking the region again keeps the
            // original code.
            locationProvinceType.setTag(mailingAddress.getLocation().getCode());
            streetPerson.setText(mailingAddress.getAdressDetail());
            setDefaultCBox.setChecked(TextUtils.equals(mailingAddress.getIsDefaultAddress(), "1"));
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_code_get");
        filter.addAction("action_change_address");
        // From API 33 a runtime-registered receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which reads and writes the bound views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(actionReceiver!=null){
            // Pairs with the registration in initData, which every onCreate performs.
            unregisterReceiver(actionReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key still goes on to the superclass after the unsaved-changes check.
            checkEditedAndExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void finishNow(boolean isJudge) {
        finish();
    }

    @Override
    public void onLocalModifyCacheSucceed(long id, LocalCacheDb model, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(id, model, result);
    }

    @Override
    public void onResponseSucceed(long id, RequestModel request, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(id, request, response, fromCache);
        // Save and delete replies both arrive here. The server message is shown, "refresh_action"
        // tells listeners to reload, and the screen closes.
        if (request instanceof ModifyAddressReqModel) {
            PersonCenterBaseResponseModel personCenterBaseResponseModel= (PersonCenterBaseResponseModel) response;
            modifyAddressReq = (ModifyAddressReqModel) request;
            ToastUtils.showToast(AddressDetailsAty.this, personCenterBaseResponseModel.getMsg(), Toast.LENGTH_SHORT);
            Intent intent = new Intent("refresh_action");
            sendBroadcast(intent);
            finish();
        }
        else if(request instanceof PersonalInfoBaseReqModel){
            PersonalLevelModel personalLevelModel= (PersonalLevelModel) response;
            if(personalLevelModel!=null){
                ArrayList<PersonalLevelItemModel> personalLevelItemModels= (ArrayList<PersonalLevelItemModel>) personalLevelModel.getList();
                if(personalLevelItemModels!=null&&personalLevelItemModels.size()>0){

                    Intent intent=new Intent(this, AddressTypeLevelAty.class);
                    intent.putExtra("list", personalLevelItemModels);
                    intent.putExtra("key_type", 0);
                    intent.putExtra("key_type_level", 0);
                    intent.putExtra("key_level", 0);
                    intent.putExtra("key_code", "");
                    intent.putExtra("intentPush", "1");
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * type is sent as-is: 0 adds and 1 edits, coming from addEditType, while 2 deletes, coming
     * from the delete dialog. The name is trimmed but the phone and detail address are not. All
     * text passes through removeEmoji.
     */
    public void saveAddress(int type) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        ModifyAddressReqModel modifyAddress = new ModifyAddressReqModel();
        if(mailingAddress!=null){
            modifyAddress.setId(mailingAddress.getId());
        }
        modifyAddress.setType(type);
        modifyAddress.setCountryCode(telCodeTv.getText().toString().trim());
        // A new address sends an empty addressID and no id.
        modifyAddress.setAddressID(mailingAddress ==null? "":mailingAddress.getAddressID());
        modifyAddress.setUids(SharedSettings.getStoredString(this, "uids"));
        modifyAddress.setName(CommonUtils.removeEmoji(addressDetailsName.getText().toString().trim()));
        modifyAddress.setPhone(CommonUtils.removeEmoji(addressDetailsMobil.getText().toString()));
        MailingAddressLocationResModel mailingAddressLocationResModel = new MailingAddressLocationResModel();
        mailingAddressLocationResModel.setName(CommonUtils.removeEmoji(locationProvinceType.getText().toString()));
        mailingAddressLocationResModel.setCode(CommonUtils.removeEmoji(toStringOrDefault(locationProvinceType.getTag())));
        modifyAddress.setLocation(mailingAddressLocationResModel);
        modifyAddress.setAdressDetail(CommonUtils.removeEmoji(streetPerson.getText().toString()));
        // The default flag is sent as the strings "1" or "0", the same encoding initData reads
        // back.
        if (setDefaultCBox.isChecked()) {
            modifyAddress.setIsDefaultAddress("1");
        } else {
            modifyAddress.setIsDefaultAddress("0");
        }
        RequestEntry requestEntry =
                RequestEntry.create(MainApplication.baseUrl+getString(R.string.person_save_address), modifyAddress);
        PersonCenterBaseResponseModel personCenterBaseResponseModel=new PersonCenterBaseResponseModel();
        personCenterBaseResponseModel.setMsg("保存成功");
        personCenterBaseResponseModel.setAddressID("2000");
        // The reply is parsed as PersonCenterBaseResponseModel and handled by the
        // ModifyAddressReqModel branch of onResponseSucceed.
        sendRequest(requestEntry, ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    @OnClick({R.id.location_province_type, R.id.address_details_save, R.id.btn_delete, R.id.txtBack, R.id.country_code, R.id.tel_code_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location_province_type:
                // Starts the region lookup at the top level, and the answer comes back through
                // onResponseSucceed.
                PersonCenterRequests.queryPersonalLevel(this, this, 0, 0, "", 0);
                break;
            case R.id.address_details_save:
                // Each check shows its own toast and returns on failure, so one tap shows at most
                // one message.
                if (!checkReceiverName(this, addressDetailsName)) {
                    return;
                }
                // The phone is validated against the shown dialling code, for example "+86".
                if(!FormValidator.validatePhoneByRegion(this, addressDetailsMobil, telCodeTv.getText().toString()))
                    return;
                if (TextUtils.isEmpty(locationProvinceType.getText().toString().trim())) {
                    ToastUtils.showToast(AddressDetailsAty.this, "请选择所在地区", Toast.LENGTH_SHORT);
                    return;
                }
                if (!checkDetailAddress(AddressDetailsAty.this, streetPerson)) {
                    return;
                }
                saveAddress(addEditType);
                break;
            case R.id.btn_delete:
                //删除
                showDeleteDialog();
                break;
            case R.id.txtBack:
                checkEditedAndExit();
                break;
            case R.id.country_code:
            case R.id.tel_code_tv:
                // Both the country_code and tel_code_tv views open CountryCodeAty, and the picked
                // code returns through actionReceiver.
                startActivity(new Intent(this, CountryCodeAty.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
        }
    }
}

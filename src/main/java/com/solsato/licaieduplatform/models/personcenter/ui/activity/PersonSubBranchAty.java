/*
 * Runs one edit screen for three personal-data fields, chosen by an intent extra: "1" edits a name
 * sent as nickName, "2" edits the sub-branch sent as position, and any other value edits a name
 * sent as userName. onCreate sets the title, hint, starting text and save button; onTextChanged
 * keeps save enabled only while the text differs from the starting text. Saving validates and
 * sends a modify request with this activity as callback. onResponseSucceed updates shared settings
 * and posts a UserInfoCache change, and onLocalModifyCacheSucceed then shows a toast and closes
 * after one second.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.display.ScreenUtils;
import app.data.RequestApplication;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;

/**
 * 支行
 *
 */
public class
        PersonSubBranchAty extends BaseFragmentAty implements TextWatcher {
    @BindView(R.id.subsub_branch_et)
    EditText subsubBranchEt;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    /**
     * "1", "2" or any other value; it picks the title, validation, request field and cache change
     * kind.
     */
    private String editType;
    /**
     * Text shown at start; while the field equals it, save is disabled.
     */
    private String originalText;
    /**
     * Captured in submitInput and read again in onResponseSucceed, so the response is handled with
     * the text as it was at submit time.
     */
    private String inputText;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_person_subbranch;
    }

    @Override
    protected void initController() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The extra's key is read from a string resource, so the sender must use the same
        // resource.
        editType = getIntent().getStringExtra(getString(R.string.person_sub_branch_type));
        if (TextUtils.equals(editType, "1")) {
            txtTitle.setText("修改用户名");
            subsubBranchEt.setHint("请输入用户名");
            tipTv.setVisibility(View.VISIBLE);
            originalText = getIntent().getStringExtra(getString(R.string.personal_information_nick_name));
        } else if (TextUtils.equals(editType, "2")) {
            txtTitle.setText("支行");
            subsubBranchEt.setHint("请输入所在支行");
            tipTv.setVisibility(View.GONE);
            originalText = getIntent().getStringExtra(getString(R.string.person_sub_branch_name));
        } else {
            txtTitle.setText("修改昵称");
            subsubBranchEt.setHint("请输入昵称");
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(getString(R.string.nickname_text));
            originalText = getIntent().getStringExtra(getString(R.string.person_sub_branch_username));
            // If the passed name equals the stored "nickName", the field starts empty instead of
            // showing it.
            if (TextUtils.equals(originalText, SharedSettings.getStoredString(this, "nickName")))
                originalText = "";
        }
        uploadBtn.setText("保存");
        uploadBtn.setVisibility(View.VISIBLE);
        uploadBtn.setTextColor(getResources().getColor(R.color.alert_res));
        uploadBtn.getLayoutParams().width = (int) ScreenUtils.dpToPx(PersonSubBranchAty.this, 65.0F);
        uploadBtn.setBackgroundResource(R.drawable.btn_regiter);
        // This call replaces the background set just above, so the button starts with
        // btn_reg_unabled.
        uploadBtn.setBackgroundResource(R.drawable.btn_reg_unabled);

        // This enabled state is recalculated right away, because the listener is added before
        // setText: with originalText "abc", setText makes the field equal it and save is disabled;
        // with originalText null, "" differs from null and save is enabled.
        if (TextUtils.equals(editType, "3"))
            uploadBtn.setEnabled(false);
        else
            uploadBtn.setEnabled(true);
        subsubBranchEt.addTextChangedListener(this);
        subsubBranchEt.setText(originalText);
        // Filters are set after the starting text, so only later edits pass through the character
        // filter.
        subsubBranchEt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitInput();
            }
        });
    }

    /**
     * Fills the request field that matches editType, returns early with no request if validation
     * fails, then sends it.
     */
    private void submitInput() {
        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
        inputText = subsubBranchEt.getText().toString();
        if (TextUtils.equals(editType, "2")) {
            // Only the sub-branch case checks for empty input here; the other cases leave that to
            // their FormValidator call.
            if (TextUtils.isEmpty(subsubBranchEt.getText().toString())) {
                ToastUtils.showToast(PersonSubBranchAty.this, "请输入支行内容", Toast.LENGTH_SHORT);
                return;
            }
            // Position is sent as two entries: the input without emoji and an empty string.
            reqModel.setPosition(new String[]{CommonUtils.removeEmoji(inputText), ""});
        } else {
            // 用户名验证
            if (TextUtils.equals(editType, "1")) {
                if (!FormValidator.validateNickname(PersonSubBranchAty.this, subsubBranchEt))
                    return;
                reqModel.setNickName(inputText);
            } else {
                if (!FormValidator.validateLengthRange(PersonSubBranchAty.this, subsubBranchEt))
                    return;
                reqModel.setUserName(inputText);
            }
        }
        reqModel.setUids(SharedSettings.getStoredString(PersonSubBranchAty.this, "uids"));
        // This activity is passed as both context and callback, so the result comes back to
        // onResponseSucceed.
        PersonCenterRequests.modifyPersonalData(PersonSubBranchAty.this, PersonSubBranchAty.this, reqModel);
    }

    @Override
    protected void finishNow(boolean isClick) {
        finish();
    }

    @Override
    public void onLocalModifyCacheSucceed(long sequence, LocalCacheDb cache, DBAccessResult result) {
        // Only a UserInfoCache write triggers the toast and close; the 1000 ms delay keeps the
        // toast visible before finish.
        super.onLocalModifyCacheSucceed(sequence, cache, result);
        if (cache instanceof UserInfoCache) {
            ToastUtils.showToast(this, "保存成功", Toast.LENGTH_SHORT);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onResponseSucceed(long sequence, RequestModel request, ResponseModel jsonBody, boolean hasCache) {
        super.onResponseSucceed(sequence, request, jsonBody, hasCache);
        // Responses to other requests are left to the superclass call above.
        if (request instanceof ModifyPersonalDataReqModel) {
            LocalCacheDb cache = new UserInfoCache();
            // The cache bundle carries Type 6, a change kind ("1", "2" or "3", set in the branches
            // below) and the emoji-free content.
            cache.getBundle().putInt("Type", 6);
            if (TextUtils.equals(editType, "1")) {
                // The stored nickName and ACTION_isCanEditing are rewritten only when the
                // submitted text differs from the stored nickName.
                if (!TextUtils.equals(inputText, SharedSettings.getStoredString(this, "nickName"))) {
                    SharedSettings.setStringValue(PersonSubBranchAty.this, "ACTION_isCanEditing", "0");
                    SharedSettings.setStringValue(PersonSubBranchAty.this, "nickName", CommonUtils.removeEmoji(inputText));
                }
                cache.getBundle().putString("key_list_type_change", "1");
            } else if (TextUtils.equals(editType, "2")) {

                cache.getBundle().putString("key_list_type_change", "2");
            } else {
                // Any editType other than "1" or "2" stores the name under "nick_name" and sets
                // nickname_hide to true.
                SharedSettings.setStringValue(this, "nick_name", CommonUtils.removeEmoji(inputText));
                SharedSettings.setBooleanValue(this, "nickname_hide", Boolean.TRUE);
                cache.getBundle().putString("key_list_type_change", "3");
            }
            // 更新缓存（本地数据库）后刷新页面
            cache.getBundle().putString("key_list_type_content", CommonUtils.removeEmoji(inputText));
            // When the local write completes, the result comes back through
            // onLocalModifyCacheSucceed.
            RequestApplication.sendLocalModifyCache(this, cache);
        }
    }

    @Override
    public void onTextChanged(CharSequence inputText, int start, int before, int count) {
        // With originalText "abc", typing "abcd" enables save, and deleting back to "abc" disables
        // it again.
        if (TextUtils.equals(inputText.toString(), originalText)) {
            uploadBtn.setEnabled(false);
            uploadBtn.setBackgroundResource(R.drawable.btn_reg_unabled);
        } else {
            uploadBtn.setEnabled(true);
            uploadBtn.setBackgroundResource(R.drawable.btn_regiter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

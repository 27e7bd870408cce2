/*
 * Debug settings screen that turns developer and tester switches into stored flags and into static
 * fields on MainApplication that other code reads. Tapping a row flips its checkbox, and the
 * single checked-change handler writes the matching SharedSettings key and, for some switches,
 * updates logging, the update-check address, the error-log flag or the uid string. onCreate picks
 * which rows to show from the launch intent and then restores each checkbox from storage. The
 * screen can also copy device tokens, switch servers through a dialog, clear offline video
 * downloads, start an update check against a typed version, and look up uids by phone number for
 * imitate login, with the result handled in onResponseSucceed.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.loader.PreferenceStore;
import app.core.crash.LogUtils;
import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.update.UpdateChecker;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.VideoTestAty;
import com.solsato.licaieduplatform.models.choice.ui.view.SelectServerUrlDialog;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.GetUidsByMobileReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.GetUidsByMobileRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;

import org.litepal.LitePal;

public class DebugAty extends BaseFragmentAty {
    @BindView(R.id.rlayout_errlog)
    RelativeLayout rLytErrlog;
    @BindView(R.id.released_rlyt)
    RelativeLayout releaseRLyt;
    @BindView(R.id.update_rlyt)
    RelativeLayout updateRLyt;
    @BindView(R.id.tv_umeng_channel)
    TextView channelTextView;
    @BindView(R.id.tv_check_version)
    TextView updateTextView;
    @BindView(R.id.ll_content)
    LinearLayout contentLlyt;
    @BindView(R.id.userdevice_rlyt)
    RelativeLayout userDeviceRlyt;
    @BindView(R.id.changeuids_rlyt)
    RelativeLayout changeuidsRlyt;
    @BindView(R.id.debug_rlyt)
    RelativeLayout debugRLyt;
    @BindView(R.id.statistics_rlyt)
    RelativeLayout statisticslLyt;
    @BindView(R.id.test_rlyt)
    RelativeLayout testModeRLyt;
    @BindView(R.id.device_token_rlyt)
    RelativeLayout deviceTokenRlyt;
    @BindView(R.id.online_rlyt)
    RelativeLayout onLineRlyt;
    @BindView(R.id.changeserver_rlyt)
    RelativeLayout changeServerRlyt;
    @BindView(R.id.checkbox_debug)
    CheckBox debugCheckBox;
    @BindView(R.id.checkbox_test)
    CheckBox testModeCheckBox;
    @BindView(R.id.channel_rlyt)
    RelativeLayout channelDevicelLyt;
    @BindView(R.id.checkbox_released)
    CheckBox checkboxRelease;
    @BindView(R.id.checkbox_update)
    CheckBox updateCheckBox;
    @BindView(R.id.tv_user_device)
    TextView userDeviceTv;
    @BindView(R.id.tv_umeng_device)
    TextView umengDeviceTv;
    @BindView(R.id.checkbox_imitate_login)
    CheckBox changeuidsCheckbox;
    @BindView(R.id.test_statistics_checkbox)
    CheckBox statisticsModeCheckBox;
    @BindView(R.id.checkbox_isshow_errlog)
    CheckBox errlogCheckbox;
    @BindView(R.id.rlyt_debug_test)
    RelativeLayout debugTestRlyt;
    @BindView(R.id.tv_debug_tip)
    TextView debugTipTv;
    @BindView(R.id.edit_uid)
    ClearableEditText changeUidsEdit;
    @BindView(R.id.rlyt_change_uids)
    RelativeLayout changeUidsRlyt;
    @BindView(R.id.tv_submit)
    TextView submitTv;
    @BindView(R.id.online_checkbox)
    CheckBox onlineCheckBox;
    @BindView(R.id.rlyt_video_test)
    RelativeLayout videoTestRlyt;
    @BindView(R.id.tv_video_test)
    TextView videoTestTv;
    @BindView(R.id.tv_update_version)
    TextView urlTestTv;
    @BindView(R.id.tv_current)
    TextView serverTv;

    /**
     * Launch mode read from the intent; the value "test" hides the developer-only rows, and any
     * other value, including none, shows the developer layout.
     */
    private String entryMode;
    /**
     * Built once in onCreate and reused by the server row; its dismiss listener refreshes the
     * server label each time it closes.
     */
    private SelectServerUrlDialog serverUrlDialog;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    /**
     * Empty or null text is skipped silently, so nothing is copied and no toast appears.
     */
    private void copyText(String text) {
        if (!TextUtils.isEmpty(text)){
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", text);
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtils.showToast(this, "复制成功", Toast.LENGTH_LONG);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_userdevice;
    }


    @OnCheckedChanged(value = {R.id.checkbox_debug, R.id.checkbox_released, R.id.checkbox_update
            , R.id.checkbox_test, R.id.test_statistics_checkbox, R.id.checkbox_isshow_errlog
            , R.id.checkbox_imitate_login,R.id.online_checkbox})
    public void OnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkbox_debug:
                // The key stores the inverse of the box, so checked means logging on and saves
                // false; onCreate inverts it again when restoring.
                SharedSettings.setBooleanValue(this, "dis_log_mode", !isChecked);
                if (isChecked) {
                    LogUtils.enable();
                } else {
                    LogUtils.disable();
                }
                break;
            case R.id.checkbox_released:
                SharedSettings.setBooleanValue(this, "ignor_release", isChecked);
                break;
            case R.id.checkbox_test:
                SharedSettings.setBooleanValue(this, "test_mode", isChecked);
                break;
            case R.id.test_statistics_checkbox:
                SharedSettings.setBooleanValue(this, "statistics_mode", isChecked);
                break;
            case R.id.checkbox_update:
                SharedSettings.setBooleanValue(this, "update_test_mode", isChecked);
                if (isChecked) {
                    // Only the static address changes here; the flag saved above keeps the choice
                    // across restarts.
                    MainApplication.updateUrl = "http://203.0.113.46/mobile_new/update_test/version.xml";
                } else {
                    MainApplication.updateUrl = "http://download.example/eduplatform/android/version.xml";
                }
                break;
            case R.id.online_checkbox:
                SharedSettings.setBooleanValue(this, "test_online", isChecked);
                break;
            case R.id.checkbox_imitate_login:
                // Imitate login is refused unless a real login flag is stored, so a uid lookup
                // always starts from a logged-in state.
                if (isChecked && !SharedSettings.isFeatureEnabled(this, "isLogin")) {
                    ToastUtils.showToast(this, "请先正常登录，再使用此功能", Toast.LENGTH_LONG);
                    // Reverting the box fires this handler again with false, which hides the
                    // phone-number row and stores imitate_login as false.
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // The phone-number input and submit button are shown only while imitate login is
                // on.
                changeUidsRlyt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                SharedSettings.setBooleanValue(this, "imitate_login", isChecked);
                // Reloads the uid string from the "uids" key on each toggle, replacing any
                // imitated value in memory; the saved "uids_imitate" value stays stored.
                MainApplication.uids = SharedSettings.getStoredString(this, "uids");
                break;
            case R.id.checkbox_isshow_errlog:
                if (isChecked) {
                    // Stored as the strings "1" and "0", not as a boolean, in the static field.
                    MainApplication.showErrLog = "1";
                } else {
                    MainApplication.showErrLog = "0";
                }
                SharedSettings.setBooleanValue(this, "show_errlog", isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before any view field is touched below, or those fields would still be
        // null.
        ButterKnife.bind(this);
        txtTitle.setText("功能调试");
        serverUrlDialog = new SelectServerUrlDialog(this);
        entryMode = getIntent().getStringExtra(getString(R.string.EnvType));
        // TextUtils.equals treats a missing extra as null, so a launch without the mode extra
        // takes the developer branch.
        if (TextUtils.equals(entryMode, "test")) {
            debugTestRlyt.setVisibility(View.GONE);
            videoTestRlyt.setVisibility(View.GONE);
            debugTipTv.setText("测试相关");
            userDeviceRlyt.setVisibility(View.GONE);
            debugRLyt.setVisibility(View.GONE);
            rLytErrlog.setVisibility(View.GONE);
            updateRLyt.setVisibility(View.GONE);
            deviceTokenRlyt.setVisibility(View.GONE);
            channelDevicelLyt.setVisibility(View.GONE);
        }else {
            debugTipTv.setText("开发相关");
            userDeviceRlyt.setVisibility(View.GONE);
            videoTestRlyt.setVisibility(View.GONE);
        }
        // This runs after the entry-mode branch, so an isForce launch wins. It shows the
        // device-token and video-test rows and hides the whole content list, whatever the mode.
        if (getIntent().getBooleanExtra(getString(R.string.isForce), false)) {
            userDeviceRlyt.setVisibility(View.VISIBLE);
            videoTestRlyt.setVisibility(View.VISIBLE);
            contentLlyt.setVisibility(View.GONE);
        }
        // Both token labels come from static fields, and the copy buttons later read them back
        // from these TextViews.
        userDeviceTv.setText(MainApplication.userDeviceToken);
        umengDeviceTv.setText(MainApplication.deviceToken);
        // Reads the raw preference so an unset value falls back to MainApplication.debugMode,
        // inverted: with debugMode true and nothing stored, the box starts unchecked.
        debugCheckBox.setChecked(!(PreferenceStore.open(this, "setShared", MODE_PRIVATE).getBoolean("dis_log_mode", MainApplication.debugMode)));
        // setChecked fires the checked-change handler whenever the state actually changes, so
        // restoring a true value reruns its side effects; for example update_test_mode true sets
        // the update address again, and imitate_login true without a login flag is reverted with a
        // toast.
        checkboxRelease.setChecked(SharedSettings.isFeatureEnabled(this, "ignor_release"));
        updateCheckBox.setChecked(SharedSettings.isFeatureEnabled(this, "update_test_mode"));
        testModeCheckBox.setChecked(SharedSettings.isFeatureEnabled(this, "test_mode"));
        errlogCheckbox.setChecked(SharedSettings.isFeatureEnabled(this, "show_errlog"));
        statisticsModeCheckBox.setChecked(SharedSettings.isFeatureEnabled(this, "statistics_mode"));
        changeuidsCheckbox.setChecked(SharedSettings.isFeatureEnabled(this, "imitate_login"));
        onlineCheckBox.setChecked(SharedSettings.isFeatureEnabled(this, "test_online"));
        // Limits the uid lookup field to phone-number input before the user can type in it.
        FormValidator.setPhoneInput(changeUidsEdit);
        String channelName;
        try {
            // Channel comes from the manifest meta-data; any exception, including null meta-data,
            // falls back to the fixed error text.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelName = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
            channelName = "渠道名获取异常";
        }
        channelTextView.setText(channelName);
        editTv.setVisibility(View.VISIBLE);
        editTv.setText("我的");
        serverTv.setText(getServerInfo());
        // Refreshing on dismiss keeps the label in step with whatever server the dialog selected.
        serverUrlDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                serverTv.setText(getServerInfo());
            }
        });
    }

    /**
     * Builds the label from the current web and API base addresses by matching each against the
     * first element of the entries in two static server lists and using the second element as the
     * display name. When several entries match, the last one wins. For example, if webUrl matches
     * an entry whose name is "A" and baseUrl matches one whose name is "B", the result is the web
     * line for A followed by the licai part for B. It returns " E" only when no entry in either
     * list matches. Being static, it can also be called from outside this activity.
     */
    public static String getServerInfo(){
        String serverInfo = null;
        for (String[] serverItem: MainApplication.serverList){
            if (TextUtils.equals(MainApplication.webUrl,serverItem[0])){
                serverInfo = "dptWeb:  " + serverItem[1] + "\n";
            }
        }
        for (String[] serverItem: MainApplication.testServers){
            if (TextUtils.equals(MainApplication.baseUrl,serverItem[0])){
                serverInfo = serverInfo + "　　licai:  " + serverItem[1];
            }
        }
        return TextUtils.isEmpty(serverInfo)?" E":serverInfo;
    }

    @OnClick(value = {R.id.released_rlyt, R.id.update_rlyt, R.id.clear_local_data,R.id.rlayout_errlog
            , R.id.statistics_rlyt, R.id.tv_submit, R.id.copy_user_device
            , R.id.copy_umeng_device,R.id.changeserver_rlyt,R.id.debug_rlyt,R.id.rlyt_video_test
            ,R.id.update_rlyt_url,R.id.tv_stutdy_title,R.id.rlyt_version_test}
    )
    public void onClick(View view) {
        // Most rows only flip their checkbox so that the storing logic stays in OnCheckedChanged;
        // the remaining cases start actions.
        switch (view.getId()) {
            //版本更新测试地址
            case R.id.update_rlyt:
                updateCheckBox.setChecked(!updateCheckBox.isChecked());
                break;
            //版本更新测试
            case R.id.update_rlyt_url:
                AlertPopup alertPopup = new AlertPopup(this);
                // Uses the second element of the version info as the dialog title.
                alertPopup.setTitle(SystemUtils.getVersionInfo(this, getPackageName())[1]);
                // Captured by the listener below as an effectively final local, so the typed text
                // is read when a button is pressed, not when the dialog is built.
                EditText editText = new EditText(this);
                editText.setHint("格式:1.xx.x");
                alertPopup.setCustomView(editText);
                alertPopup.getContentContainer().setGravity(Gravity.CENTER);
                alertPopup.setButtonTexts("取消", "确定");
                alertPopup.setNoticeListener(new AlertPopup.NoticeDialogListener() {
                    @Override
                    public void onNoticeBtnClick(int which,boolean isDialogCancel) {
                        // The cancel button and a cancelled dialog do nothing; confirming with an
                        // empty field only shows a toast and leaves the dialog flow without a
                        // check.
                        if (!isDialogCancel){
                            if (TextUtils.isEmpty(editText.getText().toString())){
                                ToastUtils.showToast(DebugAty.this, "请输入测试版本号", Toast.LENGTH_LONG);
                                return;
                            }
                            // The typed string is passed through as is; the first argument is
                            // always true from this screen.
                            UpdateChecker.getInstance(DebugAty.this).checkUpdate(true,editText.getText().toString());
                        }
                    }

                });
                alertPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            //点击测试切换后台统计模式
            case R.id.statistics_rlyt:
                statisticsModeCheckBox.setChecked(!statisticsModeCheckBox.isChecked());
                break;
            case R.id.clear_local_data:
                // Clears the in-memory offline video cache first, then deletes the stored download
                // rows through the base class's local cache request.
                OfflineVideoCache.getCache().clear();
                sendLocalModifyCacheRequest(new LocalCacheDb() {
                    @Override
                    protected DBAccessResult localModifyNotImplemented(Context ct) {
                        // Removes every DownloadVideoModel row, not only finished downloads.
                        LitePal.deleteAll(DownloadVideoModel.class);
                        return new DBAccessResult(10, "删除成功");
                    }
                });
                break;
            case R.id.debug_rlyt:
                debugCheckBox.setChecked(!debugCheckBox.isChecked());
                break;
            //点击实际是否屏蔽后台API的报错日志
            case R.id.rlayout_errlog:
                errlogCheckbox.setChecked(!errlogCheckbox.isChecked());
                break;
            case R.id.tv_submit:
                // The number is trimmed before the empty check and again for the request, so a
                // field of only spaces is refused.
                if (TextUtils.isEmpty(changeUidsEdit.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                queryUidsByMobile(changeUidsEdit.getText().toString().trim());
                break;
            case R.id.copy_user_device:
                // Copies the label text rather than the static token, so it copies what the screen
                // shows.
                copyText(userDeviceTv.getText().toString().trim());
                break;
            case R.id.copy_umeng_device:
                copyText(umengDeviceTv.getText().toString().trim());
                break;
            case R.id.released_rlyt:
                checkboxRelease.setChecked(!checkboxRelease.isChecked());
                break;
            case R.id.test_rlyt:
                testModeCheckBox.setChecked(!testModeCheckBox.isChecked());
                break;
            //视频接口测试
            case R.id.rlyt_video_test:
                startActivity(new Intent(this, VideoTestAty.class));
                break;
            case R.id.changeserver_rlyt:
                // The server label updates through the dismiss listener set in onCreate, not here.
                serverUrlDialog.show();
                break;
            case R.id.rlyt_version_test:
                startActivity(new Intent(this, TestUrlAty.class));
                break;
            case R.id.tv_stutdy_title:
                // Broadcasts a course-change action with a fixed module extra to whatever
                // receivers are registered for it; nothing in this activity listens for it.
                Intent intent = new Intent("action_change_course_licai").putExtra("module", 4);
                sendBroadcast(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 查询临时的uid
     */
    private void queryUidsByMobile(String mobile) {
        // The lookup is asynchronous; its result arrives in onResponseSucceed, matched by the
        // request model's type.
        setShowErrorNoticeToast(true);
        GetUidsByMobileReqModel reqModel = new GetUidsByMobileReqModel();
        reqModel.setUname(mobile);
        // The address is built from the current base URL, so switching servers first sends the
        // lookup to the new server.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_uids_by_mobile), reqModel),
                ResponseHolder.create(GetUidsByMobileRespModel.class, null));
    }

    @Override
    public void onResponseSucceed(long requestType, RequestModel requestParams, ResponseModel responseObject, boolean isCacheSucceedState) {
        super.onResponseSucceed(requestType, requestParams, responseObject, isCacheSucceedState);
        // Cached successes are ignored, so only a fresh network answer can change the imitated
        // uid.
        if (requestParams instanceof GetUidsByMobileReqModel && !isCacheSucceedState) {
            GetUidsByMobileRespModel respModel = (GetUidsByMobileRespModel) responseObject;
            if (respModel != null) {
                // An empty uid result is dropped silently with no toast, leaving
                // MainApplication.uids unchanged.
                if (!TextUtils.isEmpty(respModel.getUids())) {
                    // The imitated uids are stored under their own key, separate from the "uids"
                    // key the checkbox handler reloads.
                    SharedSettings.setStringValue(this, "uids_imitate", respModel.getUids());
                    MainApplication.uids = SharedSettings.getStoredString(this, "uids_imitate");
                    ToastUtils.showToast(this, "整合完毕，可以开始测试了", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void finishNow(boolean isFunctionChange) {
        // Finishes whatever the flag says.
        finish();
    }

}

/*
 * Builds a bottom-anchored prompt that names the permissions the user must turn on by hand and
 * offers a button that opens this app's system settings page. The constructor maps each permission
 * string to a short display name and joins the names. setupContent then turns them into the
 * message and sets the title, buttons, width and click listener. The message stays in a field and
 * reaches the superclass only in show, so a setMessage call made before show replaces the
 * generated text.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import app.display.ScreenUtils;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;

import java.util.List;

public class PermissionTipPopup extends NoticePopup {

    private StringBuilder permissionnames;//权限的名字
    private Context hostContext;
    private String message;
    public PermissionTipPopup(Context context, List<String> permissions){
        super(context);
        hostContext=context;
        permissionnames=new StringBuilder();
        String pername;
        // Known permissions get a specific name; any other string gets the generic name, and a
        // repeated entry is added again. Names after the first are prefixed with the 、 separator,
        // e.g. CAMERA then RECORD_AUDIO gives 相机、麦克风.
        for (int i=0;i<permissions.size();i++){
            String permission=permissions.get(i);
            if (TextUtils.equals(permission, "android.permission.READ_EXTERNAL_STORAGE")){
                pername="存储";
            }else if(TextUtils.equals(permission,"android.permission.CALL_PHONE")){
                pername="电话";
            }else if(TextUtils.equals(permission,"android.permission.WRITE_EXTERNAL_STORAGE")){
                pername="写入";
            }else if(TextUtils.equals(permission,"android.permission.CAMERA")){
                pername="相机";
            }else if(TextUtils.equals(permission,"android.permission.ACCESS_FINE_LOCATION")){
                pername="位置信息";
            }else if(TextUtils.equals(permission,"android.permission.READ_SMS")){
                pername="短信";
            }else if(TextUtils.equals(permission,"android.permission.RECORD_AUDIO")){
                pername="麦克风";
            }else{
                pername="相关";
            }
            if (i == 0) {
                permissionnames.append(pername);
            } else {
                permissionnames.append("、" + pername);
            }
        }
        setupContent();
    }
    private void setupContent(){
        // The builder is empty only when the permissions list is empty; then the message uses the
        // generic wording instead of an empty name slot.
        if (TextUtils.isEmpty(permissionnames.toString())){
            message="需要您手动开启相关权限，以确保功能正常使用";
        }else{
            message="需要您手动开启"+permissionnames.toString()+"权限，以确保功能正常使用";
        }
        // The popup is the screen width minus 50 pixels wide.
        setWidth(ScreenUtils.getScreenWidth(hostContext) - 50);
        setTitle("提示");
        setButtonTexts("禁止", "去开启");
        setNoticeListener(new NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean isBoldLeft) {
                // The app details settings screen for this package opens only when the callback
                // reports isBoldLeft as false; FLAG_ACTIVITY_NEW_TASK starts it in a new task.
                if(!isBoldLeft){
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", hostContext.getPackageName(), null);
                    intent.setData(uri);
                    hostContext.startActivity(intent);
                }
            }
        });
    }
    public void setMessage(String msg) {
        message = msg;
    }
    /**
     * The stored message is pushed to the superclass here, and the popup is then shown at the
     * bottom of the activity's decor view; hostContext must be an Activity or the cast fails.
     */
    public void show() {
        super.setMessage(message);
        showAtLocation(((Activity) hostContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}

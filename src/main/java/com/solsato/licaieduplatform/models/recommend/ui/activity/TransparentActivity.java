/*
 * Full-screen activity that asks for the record-audio permission as soon as its window is attached
 * and then either opens the online consult screen or shows a popup about the denied permission.
 * The request goes out through AppActionManager with request code 131. The system's answer comes
 * back through onRequestPermissionsResult, which hands it to EasyPermissions, and EasyPermissions
 * then calls onPermissionsGranted or onPermissionsDenied. A broadcast receiver registered in
 * onCreate and unregistered in onDestroy closes the activity whenever an intent with closeAction
 * is broadcast.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TransparentActivity extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {

    /**
     * Action string matched by the IntentFilter registered in onCreate; any broadcast with this
     * action finishes the activity through closeReceiver.
     */
    public static String closeAction = "action_close_transparent_licai";
    /**
     * onAttachedToWindow can run more than once for the same instance, so this flag keeps the
     * permission request to a single attempt.
     */
    private boolean permissionRequested=false;//是否申请过权限

    /**
     * 动态权限
     * 申请权限成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:"+requestCode);
        // 131 is the same request code passed to showPermissionRationale in onAttachedToWindow;
        // grants for any other code are ignored and the activity stays open.
        if (requestCode== 131){//申请录音权限成功
            RecommendUiUtils.startOnlineConsult(this);
            finish();
        }
    }

    /**
     * 动态权限
     * 申请权限失败
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull final List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:"+requestCode);

        // The no-argument Handler binds to the current thread's looper, so the popup is shown
        // after the permission callback has returned rather than inside it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                //显示授权失败弹窗
                final PermissionTipPopup tipPopup=new PermissionTipPopup(TransparentActivity.this,perms);
                tipPopup.show();
            }
        });

    }

    /**
     * 申请录音权限
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!permissionRequested) {
            // The permission request waits until the window is attached rather than running in
            // onCreate.
            AppActionManager.showPermissionRationale(131, "android.permission.RECORD_AUDIO");
            permissionRequested=true;
        }
    }

    private BroadcastReceiver closeReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.aty_transparent;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hide-navigation and fullscreen flags are added to the inherited field before
        // super.onCreate, so they are already set when the base class's onCreate runs.
        systemBarVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        super.onCreate(savedInstanceState);
        // Must stay paired with unregisterReceiver in onDestroy; registering here and not
        // unregistering would leak the receiver along with the activity.
        registerReceiver(closeReceiver,new IntentFilter(closeAction));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    @Override
    protected void finishNow(boolean predicate) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied for this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel resqModel, ResponseModel respModel, boolean hitCache) {

    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCacheObject, DBAccessResult action) {
        // Success and failure of a local cache change both show the result's content as a short
        // toast.
        Toast.makeText(this, String.valueOf(action.getContent()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localCacheObject, DBAccessResult action) {
        Toast.makeText(this, String.valueOf(action.getContent()), Toast.LENGTH_SHORT).show();
    }
}

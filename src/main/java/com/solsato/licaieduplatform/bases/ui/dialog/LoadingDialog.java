/*
 * Full-screen-themed progress dialog that shows a rotating image and a message, and cannot be
 * closed by touching outside it. The back key either does nothing (blockBack) or marks the dialog
 * as closed by the user. When a dialog marked this way is dismissed, the request with the stored
 * requestId is aborted through RequestApplication. The horizontal flag, read in onCreate, switches
 * to a wider side-by-side layout and leaves the background dimmed.
 */
package com.solsato.licaieduplatform.bases.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import app.display.ScreenUtils;
import app.data.RequestApplication;

public class LoadingDialog extends Dialog {
    public Context context;
    private String message;
    private TextView messageView;
    private long requestId;
    /**
     * Set only in onKeyDown on an unblocked back press. Once set it stays true, so the abort runs
     * on the next dismiss, whatever triggers it.
     */
    private boolean dismissedByBack;
    /**
     * Only takes effect if set before the first show, because onCreate reads it once.
     */
    public boolean horizontal;
    private boolean blockBack;

    public LoadingDialog(Context context, String msg, long requestId,boolean blockBack) {
        super(context, R.style.LoadingDialogStyleTheme);
        this.context = context;
        this.message = msg;
        this.requestId = requestId;
        this.blockBack = blockBack;
        setCanceledOnTouchOutside(false);
        //点别处不会消失，只能点击back键
        setOnDismissListener(new OnDismissListener() {

            // A dismiss from code, such as DialogHelper.dismissDialog, leaves dismissedByBack
            // false and the request keeps running.
            @Override
            public void onDismiss(DialogInterface dialog) {
                //当真正用户主动dismiss的时候，再去取消请求
                if (dismissedByBack)
                    RequestApplication.abortRequest(LoadingDialog.this.requestId);
            }
        });
    }

    /**
     * Reads the text from the view, not the field. Before onCreate runs, messageView is null and
     * this returns "", even though a message was passed in.
     */
    public String getMessage() {
        return messageView == null ? "" : messageView.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_loading_content);
        LinearLayout dialog_bg_LinearLayout = (LinearLayout) this.findViewById(R.id.dialog_bg_LinearLayout);
        // Horizontal mode sets minimum sizes of 225 x 100 dp, converted to pixels for the current
        // screen density.
        if (horizontal) {
            dialog_bg_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            dialog_bg_LinearLayout.setMinimumWidth((int) ScreenUtils.dpToPx(context, 225));
            dialog_bg_LinearLayout.setMinimumHeight((int) ScreenUtils.dpToPx(context, 100));
        }
        ImageView spaceshipImage = (ImageView) this.findViewById(R.id.image_progress);
        messageView = (TextView) this.findViewById(R.id.message_tip);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_dialog_ainm);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        messageView.setText(message);
        //如果不是水平显示dialog, 背景不变暗.
        if (!horizontal) {
            // For the vertical style, dimAmount 0 leaves the content behind the dialog undimmed.
            // Horizontal dialogs keep the theme's dim.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            params.dimAmount = 0.0f; // 设置背景色的透明度
            getWindow().setAttributes(params);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning without calling super means the superclass back handling never starts. The
            // dialog stays open and dismissedByBack stays false.
            if (blockBack)
                return false;
            dismissedByBack = true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

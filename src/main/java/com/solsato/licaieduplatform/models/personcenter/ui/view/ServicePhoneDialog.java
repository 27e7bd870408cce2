/*
 * Popup offering a fixed service phone number through three buttons: one copies the number to the
 * clipboard and shows a toast, one hands it to RecommendUiUtils to place a call, and one only
 * closes. The constructor applies window settings, getLayoutResId gives the base class its layout,
 * and bindViews finds each button and wires it, with every handler ending in closePopup.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;

public class ServicePhoneDialog extends AlertPopup {
    private TextView copyButton;
    private TextView callButton;
    private TextView closeButton;

    private String phoneNumber = "400-000-0000";
    private Context mContext;

    public ServicePhoneDialog(Context context) {
        super(context);
        mContext = context;
        initSettings();
    }

    /**
     * Full screen width with height wrapped to the layout content, plus focus and a custom window
     * animation.
     */
    private void initSettings() {
        setTouchOutsideBlocked(true);
        setFocusable(true);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AudioWindowAnimationPreview);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_service_phone;
    }

    @Override
    protected void bindViews(View root) {
        copyButton = root.findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", phoneNumber));
                ToastUtils.showToast(mContext, "已复制", Toast.LENGTH_LONG);
                closePopup();
            }
        });
        callButton = root.findViewById(R.id.btn_call);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callPhone receives only the context, so the number reaches it through the shared
                // static field, which must be set before the call.
                RecommendUiUtils.phoneNumber = phoneNumber;
                RecommendUiUtils.callPhone(mContext);
                closePopup();
            }
        });
        closeButton = root.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopup();
            }
        });

    }
}

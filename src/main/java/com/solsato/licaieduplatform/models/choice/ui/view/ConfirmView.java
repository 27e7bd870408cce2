/*
 * Defines a confirm popup with an empty left button and a right "确定" button. Unlike the assistant
 * popup, an outside touch or a cancel can dismiss it.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;

/***
 * 确认弹窗View
 */
public class ConfirmView extends NoticePopup {
    private Context mContext;

    public ConfirmView(Context context) {
        super(context);
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        setTouchOutsideBlocked(true);
        setCancelable(true);
        setButtonTexts("", "确定");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_confirm_dialog;
    }
}

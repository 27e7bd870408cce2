/*
 * Fills the NoticePopupWindow base with a fixed title, the given text and one labelled button; a
 * null infoData shows as an empty message.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;

import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopupWindow;

/**
 * 作业页面通知的完善信息结果：显示网页传来的信息，确认后由调用方打开证书页。
 */
public class CompleteInfoPopupWindow extends NoticePopupWindow {

    public CompleteInfoPopupWindow(Context context, String infoData) {
        super(context);
        setTitle("温馨提示");
        setMessage(infoData == null ? "" : infoData);
        // The first button text is empty and only the second button is labelled.
        setButtonTexts("", "查看证书");
    }
}

/*
 * Shows a popup announcing that a named certificate was earned. Its single button opens the
 * certificate detail screen.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;

/**
 * 获得证书弹窗
 */
public class CertificateObtainedView extends NoticePopup {
    private Context mContext;
    private TextView messageText;
    private String certificateName;

    public CertificateObtainedView(Context context, String certificateName) {
        super(context);
        mContext = context;
        this.certificateName = certificateName;
        initView();
    }

    private void initView() {
        setTouchOutsideBlocked(false);
        setCancelable(false);
        messageText = (TextView) getContentView().findViewById(R.id.tv_purchase_completed_message);
        // The certificate name is built into the message once, in this constructor. The left
        // button text is empty and the right one reads "查看证书".
        setSize(-1, -2);
        setMessage("完成了全部课程学习，获得了" + certificateName);
        setButtonTexts("", "查看证书");

        // The listener ignores which button was pressed, and opens the detail screen with no
        // extras.
        setNoticeListener(new NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean isLeftBtnClick) {
                // 跳转到 证书详情页
                Intent intent = new Intent(mContext, CertificateDetailsAty.class);
                mContext.startActivity(intent);
            }
        });

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_popup_success);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageText.getLayoutParams();
        // The top margin is the success icon's intrinsic height plus 54 raw pixels, with no dp
        // conversion. For example, a 120 px icon gives a 174 px margin.
        layoutParams.topMargin = 54 + drawable.getIntrinsicHeight();
        messageText.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_purchase_completed;
    }
}

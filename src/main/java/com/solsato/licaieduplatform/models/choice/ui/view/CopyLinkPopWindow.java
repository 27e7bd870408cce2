/*
 * A bottom popup that shows a value and offers one action on a stored string. When actionType is
 * "0", the action puts the content on the clipboard and shows a toast. When it is "1", the action
 * opens the content as a URI through an ACTION_VIEW intent. Content and action type are fixed in
 * the constructor. bindViews routes the action and cancel views to onClick, and both clicks end by
 * closing the popup.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;

/**
 * 复制链接的弹框
 */
public class CopyLinkPopWindow extends NoticePopup {
    private TextView valueTxt;
    private TextView actionTxt, cancelTxt;
    private Context hostContext;
    private String content;
    private String actionType;

    public CopyLinkPopWindow(Context mContext, String content, String actionType) {
        super(mContext);
        hostContext = mContext;
        this.content = content;
        this.actionType = actionType;
        initPopup();
    }

    private void initPopup() {
        setTouchOutsideBlocked(false);
        setCancelable(false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.PopupBottomTop);
    }

    /**
     * Needs bindViews to have run first, because actionTxt is only assigned there.
     */
    public void setActionText(String text) {
        actionTxt.setText(text);
    }

    /**
     * If the view is not bound yet or the text is empty, the current value is left unchanged.
     */
    public void setValueText(String text) {
        if (valueTxt != null && !TextUtils.isEmpty(text)) {
            valueTxt.setText(linkifyHtml(text));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no break, so after the action it falls into the cancel case and the
            // popup closes either way.
            case R.id.action_txt:
                // Any actionType other than "0" or "1" does nothing here but still closes the
                // popup.
                if (TextUtils.equals(actionType, "0")) {
                    ClipboardManager clipboardManager = (ClipboardManager) hostContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", content));
                    ToastUtils.showToast(hostContext, "已复制", Toast.LENGTH_LONG);
                } else if (TextUtils.equals(actionType, "1")) {
                    // Empty content skips the launch, and the popup still closes.
                    if (!TextUtils.isEmpty(content)) {
                        hostContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content)));
                    }
                }
                // 执行后同样关闭弹框
            case R.id.cancel_txt:
                closePopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindViews(View rootView) {
        valueTxt = rootView.findViewById(R.id.value_txt);
        actionTxt = rootView.findViewById(R.id.action_txt);
        actionTxt.setOnClickListener(this);
        cancelTxt = rootView.findViewById(R.id.cancel_txt);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_copy_link;
    }
}

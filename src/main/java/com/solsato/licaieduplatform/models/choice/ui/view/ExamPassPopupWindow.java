/*
 * Sets a fixed title and one labelled button on the NoticePopupWindow base; setTips then builds
 * the message from up to five strings.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopupWindow;

/**
 * 结业考试通过的提示：网页传来的几行提示与说明。
 */
public class ExamPassPopupWindow extends NoticePopupWindow {

    public ExamPassPopupWindow(Context context) {
        super(context);
        setTitle("恭喜您通过考试");
        setButtonTexts("", "知道了");
    }

    /**
     * 每条非空提示占一行，说明放在最后。
     */
    public void setTips(String tip1, String tip2, String tip3, String tip4, String info) {
        StringBuilder message = new StringBuilder();
        // The four tips come first and info last, in argument order.
        for (String tip : new String[]{tip1, tip2, tip3, tip4, info}) {
            if (!TextUtils.isEmpty(tip)) {
                // A newline goes only between kept entries. Tips "A", null, "B", "" with info "C"
                // give "A\nB\nC", and five empty values give an empty message.
                if (message.length() > 0)
                    message.append("\n");
                message.append(tip);
            }
        }
        setMessage(message.toString());
    }
}

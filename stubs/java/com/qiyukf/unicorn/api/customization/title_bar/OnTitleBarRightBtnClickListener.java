/* Stand-in for the Qiyu customer-service SDK's title bar right-button listener. */
package com.qiyukf.unicorn.api.customization.title_bar;

import android.app.Activity;

public interface OnTitleBarRightBtnClickListener {
    void onClick(Activity activity);
}

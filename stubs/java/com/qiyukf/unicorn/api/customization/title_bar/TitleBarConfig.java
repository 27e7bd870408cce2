/* Stand-in for the Qiyu customer-service SDK's chat title bar settings value. */
package com.qiyukf.unicorn.api.customization.title_bar;

public class TitleBarConfig {
    public String titleBarRightText;
    public int titleBarRightImg;
    public OnTitleBarRightBtnClickListener onTitleBarRightBtnClickListener;
}

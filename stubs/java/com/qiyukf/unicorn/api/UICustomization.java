/* Stand-in for the Qiyu customer-service SDK's chat UI settings value. */
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
}

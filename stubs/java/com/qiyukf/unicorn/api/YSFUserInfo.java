/* Stand-in for the Qiyu customer-service SDK's user info value. */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
}

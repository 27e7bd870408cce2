/* Stand-in for the Alipay face verification (ZIM) SDK's result value. */
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
}

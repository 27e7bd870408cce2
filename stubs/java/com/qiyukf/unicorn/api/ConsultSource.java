/* Stand-in for the Qiyu customer-service SDK's consult source value (where a chat request comes from). */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;
    public boolean isSendProductonRobot;
    public boolean robotFirst;
    public String groupId;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}

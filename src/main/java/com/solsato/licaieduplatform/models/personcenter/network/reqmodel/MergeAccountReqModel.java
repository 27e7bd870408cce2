/*
 * Request body of four strings covering a website, a type, some content and a password, each with
 * a getter and setter and null until set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class MergeAccountReqModel extends BaseRequestModel {
    private String website;
    private String type;
    private String content;
    /**
     * Stored exactly as passed to setPassword(); nothing here changes it.
     */
    private String password;

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

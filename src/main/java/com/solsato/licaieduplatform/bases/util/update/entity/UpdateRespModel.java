/*
 * Response model that extends the shared response base with six string fields about a release: its
 * info text, MD5, time, URL, version and a type. Each field is held as a plain string behind a
 * getter and setter, with no parsing, trimming or validation. Any numeric comparison of versions,
 * time handling or checksum checking is left to whoever reads these values.
 */
package com.solsato.licaieduplatform.bases.util.update.entity;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class UpdateRespModel extends ResponseModel {
    private String releaseInfo;
    private String releaseMd5;
    private String releaseTime;
    private String releaseUrl;
    private String releaseVersion;
    private String type;

    public String getReleaseInfo() {
        return releaseInfo;
    }

    public String getReleaseMd5() {
        return releaseMd5;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public String getType() {
        return type;
    }

    public void setReleaseInfo(String releaseInfo) {
        this.releaseInfo = releaseInfo;
    }

    public void setReleaseMd5(String releaseMd5) {
        this.releaseMd5 = releaseMd5;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setReleaseUrl(String releaseUrl) {
        this.releaseUrl = releaseUrl;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public void setType(String type) {
        this.type = type;
    }
}

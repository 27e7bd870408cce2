/*
 * One entry of the version list: release info, name and time, kept as Strings and returned
 * unchanged without parsing. VersionListRespModel holds a list of these entries.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class VersionListItemRespModel extends ResponseModel {

    private String releaseInfo;
    private String releaseName;
    /**
     * The time is a String, so any ordering or formatting is left to whoever reads it.
     */
    private String releaseTime;

    public String getReleaseInfo() {
        return releaseInfo;
    }

    public void setReleaseInfo(String releaseInfo) {
        this.releaseInfo = releaseInfo;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}

/*
 * Response data for one broadcast entry: an int id and five strings for the title, subtitle, image
 * URL, detail URL and item id. Each value is stored and returned unchanged by its getter and
 * setter. PopStateRespModel holds one of these as its broadcast field.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class BroadcastRespModel extends ResponseModel {
    private int id;
    private String broadcastTitle;
    private String subTitle;
    private String broadcastImgUrl;
    private String broadcastDetailUrl;
    /**
     * The item id is a String even though id above is an int, so the two cannot be swapped without
     * conversion.
     */
    private String broadcastItemId;


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getBroadcastTitle() {
        return broadcastTitle;
    }

    public void setBroadcastTitle(String broadcastTitle) {
        this.broadcastTitle = broadcastTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBroadcastImgUrl() {
        return broadcastImgUrl;
    }

    public void setBroadcastImgUrl(String broadcastImgUrl) {
        this.broadcastImgUrl = broadcastImgUrl;
    }

    public String getBroadcastDetailUrl() {
        return broadcastDetailUrl;
    }

    public void setBroadcastDetailUrl(String broadcastDetailUrl) {
        this.broadcastDetailUrl = broadcastDetailUrl;
    }

    public String getBroadcastItemId() {
        return broadcastItemId;
    }

    public void setBroadcastItemId(String broadcastItemId) {
        this.broadcastItemId = broadcastItemId;
    }
}

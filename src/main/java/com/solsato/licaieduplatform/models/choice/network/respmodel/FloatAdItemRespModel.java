/*
 * Holds one floating advertisement entry: its id, name, jump address, image address, share and
 * display settings, title and content type, all as Strings.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class FloatAdItemRespModel extends ResponseModel {

	private String advId;					//广告ID
	private String advName;					//广告名称
	private String detailUrl;				//跳转地址
	private String imgUrl;					//图片url
    /**
     * Both settings are text, so whatever value arrived is kept, and this class makes no choice
     * between share or display modes.
     */
    private String shareType;                //是否支持分享
    private String showType;                 //显示方式
    /**
     * The only field here without an inline note; it is handled like the rest and is null until
     * setTitle runs.
     */
    private String title;
	private String type;					//广告内容所属类型

	public String getAdvId() {
		return advId;
	}

	public String getAdvName() {
		return advName;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

    public String getShareType() {
        return shareType;
    }

    public String getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Getters return stored values unchanged, so a null here means setType was never called.
     */
    public String getType() {
		return type;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	public void setAdvName(String advName) {
		this.advName = advName;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
		this.type = type;
	}

}

/*
 * Plain mutable holder pairing a display text and a status code with a selected flag; nothing is
 * validated, and until set the strings are null and the flag is false.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

public class ChoiceStatusInfo {

	private String displayName; // 显示状态
	private String code; // 状态码
	private boolean selected; // 标记

	public String getCode() {
		return code;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}

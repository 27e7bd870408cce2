/*
 * Returns an empty string for null text and otherwise hands the text to c_2.g with an empty second
 * argument.
 */
package com.solsato.licaieduplatform.util2;

import c.e.a.a.c_2;

/**
 * 汉字转拼音（大写、无声调），非汉字原样保留
 */
public class PinyinConverter {

	public String getPinyin(String text) {
		if (text == null) {
			return "";
		}
		return c_2.g(text, "");
	}
}

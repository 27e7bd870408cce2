/*
 * Builds lists for an index bar. Each method sorts a copy of the source with the matching
 * comparator, then walks it and inserts a header item (item_type 1, named by the group letter)
 * whenever the first letter of item_en changes. getTypeOneNames reads those headers back as bar
 * labels, so it expects a list produced by these methods. The country variant puts the pinned
 * entries first, under a "常用" header, before the lettered groups.
 */
package com.solsato.licaieduplatform.util2;

import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CountryCodeItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.CountryCodeComparator;
import com.solsato.licaieduplatform.models.personcenter.ui.view.PersonalLevelComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按首字母（item_en）排序，并在每组前插入字母标题行（item_type 为 1）
 */
public class ListIndexHelper {

	private static String letterOf(String itemEn) {
		// Null, empty and '#'-prefixed item_en all fall into the "#" group. Any other value uses
		// its first character with its case kept, so "a" and "A" start separate groups.
		if (itemEn == null || itemEn.isEmpty() || itemEn.startsWith("#")) {
			return "#";
		}
		return itemEn.substring(0, 1);
	}

	public static List<PersonalLevelItemModel> insertLetterHeaders(List<PersonalLevelItemModel> source) {
		List<PersonalLevelItemModel> result = new ArrayList<>();
		if (source == null) {
			return result;
		}
		// Sorting a copy leaves the caller's list in its original order. Grouping relies on the
		// comparator placing items with the same first letter next to each other; otherwise a
		// letter gets a second header.
		List<PersonalLevelItemModel> sorted = new ArrayList<>(source);
		Collections.sort(sorted, new PersonalLevelComparator());
		String current = null;
		for (PersonalLevelItemModel item : sorted) {
			String letter = letterOf(item.getItem_en());
			// current starts as null, so the first item always gets a header. For example, item_en
			// values B1, B2, C1 yield [B, B1, B2, C, C1].
			if (!letter.equals(current)) {
				current = letter;
				PersonalLevelItemModel header = new PersonalLevelItemModel();
				header.setName(letter);
				header.setItem_en(letter);
				header.setItem_type(1);
				result.add(header);
			}
			result.add(item);
		}
		return result;
	}

	/**
	 * 标题行（item_type 为 1）的名称，供字母索引条显示
	 */
	public static List<String> getTypeOneNames(List<PersonalLevelItemModel> items) {
		List<String> names = new ArrayList<>();
		if (items == null) {
			return names;
		}
		for (PersonalLevelItemModel item : items) {
			// Only header rows have item_type 1, so data rows never appear as index labels.
			if (item.getItem_type() == 1) {
				names.add(item.getName());
			}
		}
		return names;
	}

	/**
	 * 置顶的常用地区在前（带"常用"标题），其余按首字母分组
	 */
	public static List<CountryCodeItemRespModel> insertCountryHeaders(List<CountryCodeItemRespModel> codes,
			List<CountryCodeItemRespModel> stickCodes) {
		List<CountryCodeItemRespModel> result = new ArrayList<>();
		// Pinned entries keep the caller's order and are not sorted. If an entry also appears in
		// codes, it is listed again in its letter group.
		if (stickCodes != null && !stickCodes.isEmpty()) {
			result.add(new CountryCodeItemRespModel("常用", "", 1));
			result.addAll(stickCodes);
		}
		if (codes == null) {
			return result;
		}
		List<CountryCodeItemRespModel> sorted = new ArrayList<>(codes);
		Collections.sort(sorted, new CountryCodeComparator());
		String current = null;
		for (CountryCodeItemRespModel item : sorted) {
			String letter = letterOf(item.getItem_en());
			if (!letter.equals(current)) {
				current = letter;
				CountryCodeItemRespModel header = new CountryCodeItemRespModel(letter, "", 1);
				header.setItem_en(letter);
				result.add(header);
			}
			result.add(item);
		}
		return result;
	}
}

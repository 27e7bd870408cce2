/*
 * Sorts personal level items by getItem_en(), placing "@" first, "#" last and every other key in
 * String.compareTo order, so "@", "A", "B", "#" come out in that order.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;

import java.util.Comparator;

/**
 * 【排序】 个人级别列表比较器
 */
public class PersonalLevelComparator implements Comparator<PersonalLevelItemModel> {
    @Override
    public int compare(PersonalLevelItemModel lhs, PersonalLevelItemModel rhs) {
        // Equal keys return 0 before the special cases. Both keys must be non-null, because equals
        // is called on each.
        if (lhs.getItem_en().equals(rhs.getItem_en())) {
            return 0;
        } else if (lhs.getItem_en().equals("@")
                || rhs.getItem_en().equals("#")) {
            return -1;
        } else if (lhs.getItem_en().equals("#")
                || rhs.getItem_en().equals("@")) {
            return 1;
        } else {
            return lhs.getItem_en().compareTo(rhs.getItem_en());
        }
    }
}

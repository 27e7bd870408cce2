package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solsato.licaieduplatform.models.recommend.network.respmodel.TopYuanchuangRespModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the special-topic "more" page: one list fragment per column, the tab named after the
 * column.
 */
public class TopFragmentStatePagerAdapter extends BaseFragmentStatePagerAdapter {

    public TopFragmentStatePagerAdapter(List<Fragment> fragments, List<TopYuanchuangRespModel> items, FragmentManager fm) {
        super(fragments, namesOf(items), fm);
    }

    private static List<String> namesOf(List<TopYuanchuangRespModel> items) {
        List<String> names = new ArrayList<>();
        for (TopYuanchuangRespModel item : items) {
            names.add(item.getName());
        }
        return names;
    }
}

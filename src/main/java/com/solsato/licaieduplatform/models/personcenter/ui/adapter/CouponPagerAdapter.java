/*
 * Pages through a fixed list of fragments in a ViewPager, with an optional parallel list of tab
 * titles.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;

    public CouponPagerAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    public int getCount() {
        return fragments.size();
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        // When titles is present it must have an entry for every fragment position; with null
        // titles every tab reads as empty.
        return titles != null ? titles.get(position) : "";
    }
}

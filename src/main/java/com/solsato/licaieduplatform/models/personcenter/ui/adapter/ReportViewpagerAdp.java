/*
 * Pages through report fragments that are set after construction, taking each tab title from the
 * fragment's own arguments.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ReportViewpagerAdp extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private String titleArgKey;

    /**
     * fragments stays null until setFragments is called, and getCount reads it directly, so the
     * list must be set before the adapter is attached.
     */
    public ReportViewpagerAdp(FragmentManager fm, String titleArgKey) {
        super(fm);
        this.titleArgKey = titleArgKey;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public int getCount() {
        return fragments.size();
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // The page title is read from each fragment's arguments under the given key
    public CharSequence getPageTitle(int position) {
        // Each fragment needs an arguments bundle; a bundle without the key yields a null title.
        return fragments.get(position).getArguments().getString(titleArgKey);
    }
}

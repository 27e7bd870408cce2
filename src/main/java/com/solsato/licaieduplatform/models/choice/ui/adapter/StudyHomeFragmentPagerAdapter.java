/*
 * Serves a caller-supplied list of fragments and matching titles to a ViewPager and records which
 * fragment is currently shown. The lists are held by reference, and the constructor is protected,
 * so only subclasses or same-package code create it.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class StudyHomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<CharSequence> titles;
    private Fragment currentFragment;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be rebuilt after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            return titles.get(position);
        } else {
            return "";
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Remembers the fragment the pager last reported as primary before the base class handles
        // it.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    protected StudyHomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<CharSequence> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
}

package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pages are the caller's prebuilt fragments; titles, when given, name the tabs. The lists are kept
 * by reference, so a caller that refills them calls notifyDataSetChanged (after resetFragments when
 * the same fragments may come back at other places).
 */
public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<? extends CharSequence> titles;
    private boolean resetting;

    public BaseFragmentStatePagerAdapter(List<Fragment> fragments, List<? extends CharSequence> titles, FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }

    /**
     * A page whose fragment has left the list is rebuilt; after resetFragments every page is.
     */
    @Override
    public int getItemPosition(Object object) {
        return resetting || !fragments.contains(object) ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        resetting = false;
    }

    /**
     * Removes the fragments that this pager shows from the fragment manager, so the pages can be
     * built again from refilled lists without state carried over from the old ones.
     */
    public void resetFragments(ViewPager pager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            View view = fragment.getView();
            if (view != null && view.getParent() == pager) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        resetting = true;
    }
}

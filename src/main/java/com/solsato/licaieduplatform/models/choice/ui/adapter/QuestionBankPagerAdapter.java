/*
 * Supplies one QuestionBankItemFragment per question bank module to a ViewPager. Each tab is
 * titled with the module title, and the module's item id reaches the fragment through arguments
 * keyed by the arg_itemId string. Fragments and titles are built eagerly in two parallel lists
 * that always stay the same length. updateModules removes the old fragments from the
 * FragmentManager synchronously, rebuilds both lists and notifies the pager, which recreates every
 * page because getItemPosition returns POSITION_NONE.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionBankModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.fragment.QuestionBankItemFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<QuestionBankModuleItemRespModel> modules;
    private List<Fragment> fragments = new ArrayList<>();
    private List<CharSequence> titles = new ArrayList<>();
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    public QuestionBankPagerAdapter(Context context, List<QuestionBankModuleItemRespModel> modules, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        this.modules = modules;
        this.fragmentManager = fragmentManager;
        buildFragments();
    }

    /**
     * Clearing first keeps fragments and titles index-aligned with modules; a null modules list
     * throws in the loop.
     */
    private void buildFragments() {
        fragments.clear();
        titles.clear();
        for (QuestionBankModuleItemRespModel module : modules) {
            titles.add(module.getTitle());
            QuestionBankItemFragment questionBankItemFragment = new QuestionBankItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString(context.getString(R.string.arg_itemId), module.getItemId());
            questionBankItemFragment.setArguments(bundle);
            fragments.add(questionBankItemFragment);
        }
    }

    public void updateModules(List<QuestionBankModuleItemRespModel> modules, boolean locateFirst) {
        if (fragments != null) {
            // The old fragments must leave the manager before new ones are created. Otherwise
            // FragmentPagerAdapter would find the fragments already tagged for the same positions
            // and reattach them instead of calling getItem.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            for (Fragment f : fragments) {
                fragmentTransaction.remove(f);
            }

            fragmentTransaction.commitAllowingStateLoss();
            // executePendingTransactions applies the removal immediately, so the rebuild and
            // notifyDataSetChanged below see a manager without the old fragments.
            fragmentManager.executePendingTransactions();
        }

        this.modules = modules;
        buildFragments();
        notifyDataSetChanged();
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
    public int getItemPosition(Object object) {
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
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}

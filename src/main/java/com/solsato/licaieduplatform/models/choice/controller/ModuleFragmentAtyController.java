/*
 * Shows a course's modules as swipeable tabs, each holding a CourseListFragment for one module.
 * onCreate sets the title, registers manualReceiver for "refresh_action" and sends the first
 * request. Each request, whether from onCreate, the broadcast or onRefresh, comes back through
 * onResponseSucceed into showModules. showModules redraws only the tab marks when the module ids
 * are unchanged, and otherwise rebuilds the fragments and the adapter. The modules and fragments
 * lists are shared with ModulePagerAdapter, which reads them by position, so the two lists must
 * stay the same length and order.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CertificateModuleReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseListFragment;
import com.solsato.licaieduplatform.util2.SharedSettings;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心的证书类课程：按模块分标签，每个标签是该模块的课程列表（CourseListFragment）。
 * 打开时停在最近学习的模块。
 */
public class ModuleFragmentAtyController implements ChoiceController {

    /**
     * Host activity that supplies the request parameters, the ViewPager, the tab strip and the
     * title view.
     */
    private ChoiceFragmentAty aty;
    /**
     * Latest module list, refilled in place on every non-null response so that the adapter's title
     * and flag lookups read current data.
     */
    private final List<CertificateModuleItemRespModel> modules = new ArrayList<>();
    /**
     * One fragment per module, in the same order as modules; replaced only when the module ids
     * change.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the first non-null list is shown; showModules treats null as "must build".
     */
    private ModulePagerAdapter pagerAdapter;
    /**
     * Counts adapters created so far; each new adapter takes the next value as the high half of
     * its item ids.
     */
    private int adapterCount;

    /**
     * 收到 refresh_action 时重新加载模块（完成状态、最近学习）；从本页打开课程后由
     * CourseListFragment 注销。
     */
    public BroadcastReceiver manualReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestModules();
        }
    };

    public ModuleFragmentAtyController(ChoiceFragmentAty activity) {
        this.aty = activity;
    }

    /**
     * Fills the request from the activity's fields and sends it through the activity; the
     * CertificateModuleRespModel result reaches onResponseSucceed.
     */
    private void requestModules() {
        CertificateModuleReqModel reqModel = new CertificateModuleReqModel();
        // The fields do not match by name: courseId goes into parents, moduleId into itemId and
        // parentId into itemType.
        reqModel.setParents(aty.courseId);
        reqModel.setItemId(aty.moduleId);
        reqModel.setItemType(aty.parentId);
        reqModel.setRegion(aty.settingValue);
        reqModel.setUids(SharedSettings.getStoredString(aty, "uids"));
        aty.trackRequest(RequestEntry.create(MainApplication.baseUrl + aty.getString(R.string.GetModuleList), reqModel),
                ResponseHolder.create(CertificateModuleRespModel.class, new LocalCacheDb()));
    }

    /**
     * A null list or a missing pager leaves the current tabs as they are.
     */
    private void showModules(List<CertificateModuleItemRespModel> list) {
        if (list == null || aty.mViewPager == null)
            return;
        // The ids are compared in order. With old ids [a,b,c] and new ids [a,b,c] only the marks
        // refresh, but new ids [a,c] force a rebuild. On the first call an empty response counts
        // as the same, yet it still builds, because pagerAdapter is null.
        boolean sameModules = list.size() == modules.size();
        for (int i = 0; sameModules && i < list.size(); i++) {
            sameModules = TextUtils.equals(list.get(i).getItemId(), modules.get(i).getItemId());
        }
        // The list is replaced before the early return so that populateTabs reads the new finish
        // and last-study flags through the adapter.
        modules.clear();
        modules.addAll(list);
        if (sameModules && pagerAdapter != null) {
            // 只更新标签上的完成和最近学习标记
            aty.mPagerSlidingTabStrip.populateTabs(aty.mViewPager.getCurrentItem());
            return;
        }
        fragments.clear();
        // Defaults to the first tab. If several modules are flagged "1", the last one wins: flags
        // at positions 1 and 3 give 3.
        int lastStudy = 0;
        for (int i = 0; i < modules.size(); i++) {
            CourseListFragment fragment = new CourseListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(aty.getString(R.string.intent_moduleItem), modules.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
            if (TextUtils.equals(modules.get(i).getLastStudy(), "1"))
                lastStudy = i;
        }
        // FragmentPagerAdapter finds existing fragments by item id. A fresh idBase stops the new
        // adapter from reattaching the old fragment at the same position instead of calling
        // getItem.
        pagerAdapter = new ModulePagerAdapter(aty.getSupportFragmentManager());
        aty.pagerAdapter = pagerAdapter;
        aty.mViewPager.setAdapter(pagerAdapter);
        aty.mViewPager.setOffscreenPageLimit(1);
        if (aty.mPagerSlidingTabStrip != null) {
            // The strip is bound after the pager has its adapter, so it reads the new page count
            // and titles.
            aty.mPagerSlidingTabStrip.setViewPager(aty.mViewPager);
        }
        aty.mViewPager.setCurrentItem(lastStudy);
    }

    /**
     * 模块标签页；标签栏据此标出已完成和最近学习的模块。
     */
    public class ModulePagerAdapter extends FragmentPagerAdapter {

        /**
         * The adapter number sits in the high 32 bits and the position in the low bits. For the
         * second adapter, position 3 gives 8589934592 + 3 = 8589934595.
         */
        private final long idBase;

        ModulePagerAdapter(FragmentManager fm) {
            super(fm);
            // The cast comes before the shift; an int shifted by 32 would be left unchanged, and
            // every adapter would reuse the same ids.
            idBase = (long) ++adapterCount << 32;
        }

        @Override
        public long getItemId(int position) {
            return idBase + position;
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
            // A missing title shows as an empty tab label rather than failing.
            String title = modules.get(position).getTitle();
            return title == null ? "" : title;
        }

        public boolean isFinished(int position) {
            // Only the exact string "1" counts; a null or any other value reads as not finished.
            return TextUtils.equals(modules.get(position).getIsFinish(), "1");
        }

        public boolean isLastStudy(int position) {
            return TextUtils.equals(modules.get(position).getLastStudy(), "1");
        }
    }

    @Override
    public ChoiceTitleType getPageType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.choice_aty_module_course;
    }

    @Override
    public void onCreate() {
        // The title view may be absent in this layout; extraA is shown only when it exists.
        if (aty.txtTitle != null)
            aty.txtTitle.setText(aty.extraA);
        // The receiver stays registered until onDestroy, so every "refresh_action" broadcast
        // re-requests the modules.
        aty.registerReceiver(manualReceiver, new IntentFilter("refresh_action"));
        requestModules();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // The field is nulled after unregistering, so a repeated onDestroy does not unregister
        // again; a second unregister throws IllegalArgumentException.
        if (manualReceiver != null) {
            aty.unregisterReceiver(manualReceiver);
            manualReceiver = null;
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        requestModules();
    }

    @Override
    public void onPostExecute(long timeStamp, String url, RequestModel reqModel, boolean requestResult, boolean resultFromCache) {
    }

    @Override
    public void onResponseSucceed(long timeStamp, RequestModel reqModel, ResponseModel response, boolean resultFormCache) {
        // The activity delivers every tracked request here; the type check keeps only the module
        // list, and the cast relies on that request's response class.
        if (reqModel instanceof CertificateModuleReqModel) {
            showModules(((CertificateModuleRespModel) response).getList());
        }
    }

    @Override
    public void onResponseFailed(long timeStamp, RequestModel reqModel, AccessResult failAccessResult) {
    }

    @Override
    public void onLocalModifyCacheSucceed(long timeStamp, LocalCacheDb cacheDbSuccess, DBAccessResult successModifyResult) {
    }

    @Override
    public void onLocalModifyCacheFailed(long timeStamp, LocalCacheDb cacheDbFail, DBAccessResult failModifyResult) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}

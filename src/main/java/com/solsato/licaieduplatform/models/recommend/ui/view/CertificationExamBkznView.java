/*
 * Shows an exam section with a title, a row of radio buttons (one per exam) and a tabbed pager of
 * that exam's explanation pages. The host calls setData with a fragment manager and a model. That
 * fills the header texts and, on the first valid call only, builds the buttons and selects the
 * first exam. Selecting an exam, by code or by a tap, records its index, rebuilds the fragments
 * and tab titles from the exam's sub-list, and builds a fresh pager adapter around them. Button
 * ids equal exam indices, so the group's checked id is also an index into the model's list.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.display.ScreenUtils;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemExplainRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.CertificationExamItemFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificationExamBkznView extends FrameLayout {

    /**
     * Filled by ButterKnife in initView from the inflated layout, and null until then.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.explain_tv)
    TextView explainTv;
    @BindView(R.id.exam_scollview)
    HorizontalScrollView examScollview;
    @BindView(R.id.exam_llyt)
    RadioGroup examLlyt;

    private Context context;
    /**
     * The fragment most recently created in loadFragments, which is the only place it is written.
     */
    private CertificationExamItemFragment currentFragment;
    private BaseFragmentStatePagerAdapter pagerAdapter;
    /**
     * Kept in step with fragments: entry i titles the tab for fragment i, and loadFragments
     * rebuilds both.
     */
    private List<CharSequence> tabTitles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Supplied by every setData call and handed to each new pager adapter, so setData must run
     * before any exam is selected.
     */
    private FragmentManager fragmentManager;
    private CertificationExamItemRespModel itemRespModel;
    /**
     * True from inflation until setupExamTabs first runs, so the button row is built at most once.
     */
    private boolean needsSetup;
    private RadioButton lastExamButton;
    /**
     * Index into itemRespModel.list of the exam on screen. The tab listener reads it to record an
     * event only for the exam at index 1.
     */
    private int currentPosition;

    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    ViewPagerForScrollView mViewPager;

    public CertificationExamBkznView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        needsSetup = true;
        // Inflates into this view itself, so the bound ids resolve among its own children.
        View view = inflate(context, R.layout.certification_exam_bkzn_view, this);
        // Binding must finish before setData, which writes to titleTv and explainTv.
        ButterKnife.bind(view);
    }

    /**
     * Builds the exam radio buttons only on the first call after inflation. Later calls return at
     * once and keep the existing buttons, even when setData has supplied a new model; a button
     * past the end of the new model's list does nothing.
     */
    private void setupExamTabs() {
        if (!needsSetup) {
            return;
        }
        // Always true here after the check above; clearing it before building stops a later call
        // from rebuilding.
        if (needsSetup) {
            needsSetup = false;
        }
        // Drops any children the layout put in the group, so each button's child index and id both
        // equal its exam index.
        examLlyt.removeAllViews();
        for (int i = 0; i < itemRespModel.list.size(); i++) {
            CertificationExamItemListRespModel examModel = itemRespModel.list.get(i);
            lastExamButton = createExamButton(examModel.examTitle);
            // The index doubles as the id, so the listener reads the exam position straight from
            // checkedId; for example, the third exam gets id 2 at child index 2.
            lastExamButton.setId(i);
            examLlyt.addView(lastExamButton);
        }
        examLlyt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores ids outside the model's list, such as -1 when the group is cleared,
                // before the id is used as a child index.
                if (checkedId >= itemRespModel.list.size()) {
                    return;
                }
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                radioButton.setChecked(true);
                selectExam(checkedId);
            }
        });
        // Opens on the first exam; setData only gets here with a non-empty list, so index 0
        // exists.
        selectExam(0);
    }

    private void selectExam(int position) {
        // Stored first so the tab listener sees the new exam index.
        currentPosition = position;
        // Keeps the group's checked button on this exam when the selection comes from code rather
        // than a tap.
        examLlyt.check(position);
        CertificationExamItemListRespModel item = itemRespModel.list.get(position);
        // Fragments are rebuilt before the pager because setupViewPager reads the fragment count
        // and both lists.
        loadFragments(item.list);
        refreshViews();
    }

    private void setupViewPager() {
        // Returns when binding has not filled the views.
        if (mViewPager == null || mPagerSlidingTabStrip == null) return;
        mPagerSlidingTabStrip.setNewYearShowType(!MainApplication.pendingFlag);
        mPagerSlidingTabStrip.setCertifaictionType(true);
        // Three or fewer tabs stretch across the strip; four or more keep their own widths.
        if (fragments.size() <= 3) {
            mPagerSlidingTabStrip.setShouldExpand(true);
        } else {
            mPagerSlidingTabStrip.setShouldExpand(false);
        }
        mPagerSlidingTabStrip.setTextSize(15);
        mPagerSlidingTabStrip.setTabColors(R.color.motif_color, R.color.text_color);
        // A new adapter on every call, over the shared fragments and tabTitles lists, using the
        // manager from setData.
        pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, tabTitles, fragmentManager);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every page of the current exam stays created while
        // swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Sizes the pager to page 0 first, then to each page as it is selected, so the pager
        // height follows the visible page.
        mViewPager.updatePageHeight(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                mViewPager.updatePageHeight(i);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Records event 305 only while the exam at index 1 is shown and the chosen tab's
                // title contains that text; other exams and tabs record nothing.
                if (currentPosition == 1) {
                    String title = tabTitles.get(position).toString();
                    if (!CommonUtils.isEmptyString(title)) {
                        if (title.contains("考场安排")) {
                            AppActionManager.recordEventStatistics(context, null, "305");
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshViews() {
        setupViewPager();
    }

    private RadioButton createExamButton(String title) {
        // Every exam button gets the same styling: 6dp side margins, 8dp padding on each side and
        // 16dp text. On a 2x density screen that is 12px margins and 16px padding.
        RadioButton examButton = new RadioButton(context);
        RadioGroup.LayoutParams params =
                new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) ScreenUtils.dpToPx(context, 6), 0, (int) ScreenUtils.dpToPx(context, 6), 0);
        examButton.setPadding((int) ScreenUtils.dpToPx(context, 8), (int) ScreenUtils.dpToPx(context, 8),
                (int) ScreenUtils.dpToPx(context, 8), (int) ScreenUtils.dpToPx(context, 8));
        examButton.setLayoutParams(params);
        examButton.setTextColor(context.getResources().getColorStateList(R.color.bkzn_tab_text_select));
        examButton.setBackgroundResource(R.drawable.bkzn_tab_bg_select);
        examButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        examButton.setGravity(Gravity.CENTER);
        examButton.setText(title);
        // With no button drawable the radio circle is hidden, so the checked state shows only
        // through the selector text color and background.
        examButton.setButtonDrawable(null);
        return examButton;
    }

    /**
     * Stores the fragment manager, then stores the model only after validating it. With a null
     * model or a null or empty list, the model, title, explanation and tabs keep whatever they
     * held before.
     */
    public void setData(FragmentManager fm, CertificationExamItemRespModel itemRespModel) {
        // Stored even when the model is rejected below, so the next pager build uses the latest
        // manager.
        fragmentManager = fm;
        if (itemRespModel == null || itemRespModel.list == null || itemRespModel.list.isEmpty()) {
            return;
        }
        this.itemRespModel = itemRespModel;
        titleTv.setText(itemRespModel.title);
        // The explanation shows subTitle when present, otherwise ">" when there is a detail link,
        // otherwise nothing.
        if (!TextUtils.isEmpty(itemRespModel.subTitle)) {
            explainTv.setText(itemRespModel.subTitle);
        } else if (!TextUtils.isEmpty(itemRespModel.detailUrl)) {
            explainTv.setText(">");
        } else {
            explainTv.setText("");
        }

        setupExamTabs();
    }

    protected void loadFragments(List<CertificationExamItemExplainRespModel> list) {
        // Fragments are cleared even for an empty list, but tabTitles are cleared only after the
        // check below, so an empty list leaves the previous titles in place.
        fragments.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        tabTitles.clear();
        for (int i = 0; i < list.size(); i++) {
            CertificationExamItemExplainRespModel explainRespModel = list.get(i);
            tabTitles.add(explainRespModel.title);
            // Each fragment gets the explanation content under exam_key and its tab index under
            // position_key.
            currentFragment = CertificationExamItemFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("exam_key", explainRespModel.content);
            bundle.putInt("position_key", i);
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }
    }

    @OnClick(R.id.explain_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.explain_tv:

                break;
        }
    }
}

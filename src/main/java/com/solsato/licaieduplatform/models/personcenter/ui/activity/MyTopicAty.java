/*
 * Two-tab screen for the user's topics: a ViewPager of TopicItemFragments, one for published
 * topics and one for replies, with a PagerSlidingTabStrip above it. onCreate sets the two tab
 * titles and attaches an adapter that shares the fragments and tabTitles lists. initView then
 * fills fragments in the same order and notifies the adapter. Responses to a NullRequestModel
 * update typeList and the failure layout, and onResponseFailed shows the network-error state once
 * both a network failure and a database failure have been seen. The post button opens the topic
 * editor.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicTitleRespModel;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicEditorAty;
import com.solsato.licaieduplatform.models.topic.ui.fragment.TopicItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:我的话题主界面
 */
public class MyTopicAty extends BaseFragmentAty {

  @BindView(R.id.pagerSlidingTabStrip)
  public PagerSlidingTabStrip mPagerSlidingTabStrip;
  @BindView(R.id.viewpager_topic)
  ViewPager viewPager;
  @BindView(R.id.failed_lyt)
  View failedLyt;
  /**
   * After initView this holds the last fragment built, which is the replies tab.
   */
  TopicItemFragment currentFragment;
  private TopicTitleRespModel titleResponse;
  private BaseFragmentStatePagerAdapter pagerAdapter;
  /**
   * Passed by reference to the pager adapter, so initView fills this list in place and then calls
   * notifyDataSetChanged.
   */
  private ArrayList<Fragment> fragments = new ArrayList<>();
  private List<CharSequence> tabTitles = new ArrayList<>();
  /**
   * Empty until a NullRequestModel response succeeds; initView reads its size for the tab layout.
   */
  private List<CourseAnswerTypeItemRespModel> typeList = new ArrayList<>();
  /**
   * These flags are never cleared, so the failure layout appears after one network failure and one
   * database failure, in either order.
   */
  private boolean netFailed;
  private boolean dbFailed;

  @Override
  protected int getContentView() {
    return R.layout.my_topic_aty;
  }

  @Override
  protected void initController() {
  }

  @Override
  protected void finishNow(boolean isAnim) {
    finish();
  }

  @Override
  protected ChoiceTitleType getControllerTitleType() {
    return ChoiceTitleType.USER;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    txtTitle.setText("我的话题");
    tabTitles.add("我发布的");
    tabTitles.add("我回复的");
    // The adapter is set before initView fills fragments, so it starts with no pages and is
    // notified after both have been added.
    pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, tabTitles, getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    initView();
  }

  @OnClick({R.id.view_no_network, R.id.ibtn_post_topic})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ibtn_post_topic:
        startActivity(new Intent(this, TopicEditorAty.class));
        break;
    }
  }

  private void initView() {
    fragments.clear();
    mPagerSlidingTabStrip.setBackgroundColor(getResources().getColor(R.color.C1));
    mPagerSlidingTabStrip.setTabColors(R.color.C3, R.color.C8);
    mPagerSlidingTabStrip.setTypefaces(Typeface.NORMAL, Typeface.BOLD);
    mPagerSlidingTabStrip.setTabPaddingLeftRight(300);
    mPagerSlidingTabStrip.setTextSize(15);
    // typeList is still empty when onCreate reaches this, so the tabs expand; more than four types
    // would turn expansion off.
    if (typeList.size() <= 4) {
      mPagerSlidingTabStrip.setShouldExpand(true);
    } else {
      mPagerSlidingTabStrip.setShouldExpand(false);
    }

    for (int i = 0; i < tabTitles.size(); i++) {
      currentFragment = TopicItemFragment.newInstance();
      Bundle bundle = new Bundle();
      // Page 0 lists published topics and page 1 replies, matching the order of tabTitles.
      if (i == 0) {
        bundle.putString(getString(R.string.extra_questionType), TopicItemFragment.publishType);
      } else {
        bundle.putString(getString(R.string.extra_questionType), TopicItemFragment.replyType);
      }
      currentFragment.setArguments(bundle);
      fragments.add(currentFragment);
    }
    pagerAdapter.notifyDataSetChanged();
    // Called while typeList is empty, this asks for a limit of 0, which ViewPager raises to its
    // default of 1.
    viewPager.setOffscreenPageLimit(typeList.size());
    // 统计我的话题tab的点击
    AppActionManager.recordEventStatistics(this, null, "click_myTopics_tabMine");
    mPagerSlidingTabStrip.setViewPager(viewPager);
    // 列表切换的监听事件
    mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      public void onPageSelected(int position) {
        // The tab is identified by its title text, so renaming a title in onCreate means changing
        // the contains checks below as well.
        String tab = tabTitles.get(position).toString();
        if (!CommonUtils.isEmptyString(tab)) {
          if (tab.contains("我发布的")) {
            // 点击话题的tab
            AppActionManager.recordEventStatistics(MyTopicAty.this, null, "294");
          } else if (tab.contains("我回复的")) {
            // 点击回复的tab
            AppActionManager.recordEventStatistics(MyTopicAty.this, null, "295");
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int position) {
      }
    });
  }

  @Override
  public void onResponseSucceed(long taskId, RequestModel request, ResponseModel response, boolean isFromCache) {
    super.onResponseSucceed(taskId, request, response, isFromCache);
    if (request instanceof NullRequestModel) {
      // A cached response is used only if none has been accepted yet; network responses always
      // replace it.
      if (titleResponse == null || !isFromCache) {
        titleResponse = (TopicTitleRespModel) response;
        // A null response or an empty type list shows the no-data state; otherwise the layout is
        // hidden and typeList takes the new types, without rebuilding the tabs.
        if (titleResponse == null || titleResponse.getTypeList().isEmpty()) {
          RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
          failedLyt.setVisibility(View.VISIBLE);
        } else {
          failedLyt.setVisibility(View.GONE);
          typeList = titleResponse.getTypeList();
        }
      }
    }
  }

  @Override
  public void onResponseFailed(long taskId, RequestModel request, AccessResult result) {
    super.onResponseFailed(taskId, request, result);
    // Failures of any request count here, not only NullRequestModel ones.
    if (result instanceof NetAccessResult) {
      netFailed = true;
    }
    if (result instanceof DBAccessResult) {
      dbFailed = true;
    }
    if (netFailed && dbFailed) {
      failedLyt.setVisibility(View.VISIBLE);
      RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
    }
  }

}

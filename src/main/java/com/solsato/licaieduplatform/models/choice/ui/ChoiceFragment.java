/*
 * Shows a study-centre home screen whose behaviour sits almost entirely in a ChoiceController
 * chosen by class and chapter id. onAttach reads both ids from the arguments. initData passes
 * them, together with this fragment, to ChoiceTypeUtil to build the controller. initViews binds
 * the views, wires the pull-to-refresh list and then calls the controller's onCreate. After that,
 * lifecycle, click, list-item, network and local-cache callbacks are passed on to the controller,
 * most of them after the base class has handled them.
 */
package com.solsato.licaieduplatform.models.choice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceController;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.ui.view.StickyNavLayout;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心首页基础视图功能
 * 
 */
public class ChoiceFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	@BindView(R.id.rl_choice_empty) public RelativeLayout emptyLayout; // 空视图
	@BindView(R.id.noCourseLayout) public LinearLayout noCourseLayout; // 无课程视图
	@BindView(R.id.refresh_listview) public PullToRefreshListView refreshListView; // 课程列表视图
	@BindView(R.id.sticky_nav_layout) public StickyNavLayout stickyNavLayout;

	@BindView(R.id.continue_learn_layout) public TextView myContinueLayout; // 继续学习按钮
	@BindView(R.id.tv_study_time) public TextView studyDayTv; // 已学习天数
	@BindView(R.id.study_record_tv) public TextView studyTotalTv; // 累计学习时长
	@BindView(R.id.activity_img) public ImageView activityImg; // 活动图-首页图
	@BindView(R.id.study_classmates_tv) public TextView studyPeopleTv; // 班级同仁


    // 已发出请求的记录id
    public List<Long> recordIds;
	public ChoiceController choiceController; // 业务控制器

	/**
	 * Both ids are parsed in onAttach and handed to the controller factory in initData; they stay
	 * 0 until onAttach has run.
	 */
	public int classId; // 班级id
	public int chapterId; // 章节id

	/**
	 * 默认构造函数
	 */
	public ChoiceFragment() {
		super();
		// Created in the constructor so addRecordId works before any lifecycle callback; ids are
		// only appended here, and nothing in this class removes them.
		recordIds = new ArrayList<Long>();
	}

	/**
	 * 设置列表属性
	 */
	private void initRefreshList() {
		// Skipped entirely when the list is null, so in that case no refresh or item-click events
		// reach the controller.
		if (refreshListView != null) {
			// 设置刷新时的显示信息
			RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
			// 设置点击接口
			refreshListView.setOnItemClickListener(this);
			// 设置刷新，加载更多接口
			refreshListView.setOnRefreshListener(this);
		}
	}

	/**
	 * 发送请求并记录其请求id
	 * 
	 * @param request
	 *            请求实体
	 */
	public void addRecordId(RequestEntry request, ResponseHolder holder) {
        // sendRequest returns a long id, which the response and cache callbacks below receive as
        // recordId; each call appends one entry, and repeated ids are kept.
        recordIds.add(sendRequest(request, holder));
	}

	@Override
	protected int getLayoutId() {
		// Guarded so the base class gets 0 or ChoiceTitleType.NONE if it asks before initData has
		// built the controller.
		return choiceController != null ? choiceController.getLayoutId() : 0;
	}

	@Override
	protected ChoiceTitleType getPageType() {
		return choiceController != null ? choiceController.getPageType() : ChoiceTitleType.NONE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the two getters above, this and the other forwarding methods use the controller
		// without a null check, so they rely on initData having run.
		choiceController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each value goes through Integer.valueOf, e.g. "12" becomes 12. A missing bundle, a
		// missing key or non-numeric text throws instead of falling back to a default. The bundle
		// keys are string resources resolved with getString.
		classId = Integer.valueOf(getArguments().getString(getString(R.string.structure)));
		chapterId = Integer.valueOf(getArguments().getString(getString(R.string.user_choice)));
	}

	@OnClick(value = { R.id.continue_learn_layout, R.id.activity_continue_learning, R.id.activity_continue_album, R.id.activity_question_bank, R.id.activity_question_answer, R.id.activity_play_history,
			R.id.study_goto_learning })
	@Nullable
	public void onClick(View v) {
		// One handler serves seven view ids; the controller receives the clicked view and must
		// tell them apart itself.
		choiceController.onClick(v);
	}

	@Override
	public void onDestroy() {
		// The controller is torn down before the base class, while the fragment is still intact.
		choiceController.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		choiceController.onHiddenChanged(hidden);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		choiceController.onItemClick(parent, view, position, id);
	}

	@Override
	public void onLocalModifyCacheFailed(long recordId, LocalCacheDb localDb, DBAccessResult result) {
		choiceController.onLocalModifyCacheFailed(recordId, localDb, result);
	}

    @Override
    public void onLocalModifyCacheSucceed(long recordId, LocalCacheDb localDb, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(recordId, localDb, result);
        choiceController.onLocalModifyCacheSucceed(recordId, localDb, result);
    }

	@Override
	public void onPause() {
		super.onPause();
		choiceController.onPause();
		// Order is base class, controller, then usage statistics for the host activity; onResume
		// follows the same order.
		AppActionManager.pauseStatistics(getActivity());
	}

	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		choiceController.onRefresh();
	}

	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up is routed to the controller's onDetach, while pull-down goes to onRefresh.
		choiceController.onDetach();
	}

	@Override
	public void onResponseFailed(long recordId, RequestModel requestModel, AccessResult errMsg) {
		super.onResponseFailed(recordId, requestModel, errMsg);
		choiceController.onResponseFailed(recordId, requestModel, errMsg);
	}

	@Override
	public void onResponseSucceed(long recordId, RequestModel requestModel, ResponseModel responseModel, boolean dataFromCache) {
		super.onResponseSucceed(recordId, requestModel, responseModel, dataFromCache);
		choiceController.onResponseSucceed(recordId, requestModel, responseModel, dataFromCache);
	}

	@Override
	public void onResume() {
		super.onResume();
		choiceController.onResume();
		AppActionManager.resumeStatistics(getActivity());
	}

	@Override
	protected void initViews(View parentView) {
		setShowToast(true);
		// Binding must come first, because initRefreshList reads refreshListView and would
		// otherwise see it unset.
		ButterKnife.bind(this, parentView);
		initRefreshList();
		// The controller starts only after the views are bound and the list listeners are in
		// place.
		choiceController.onCreate();
	}

	@Override
	protected void initData() {
		// The ids parsed in onAttach and this fragment are the factory's only inputs; the returned
		// controller then serves every callback above.
		choiceController = ChoiceTypeUtil.getInstance().createController(classId, chapterId, this);
	}

	@Override
	public String getTitle() {
		// Fixed title text, independent of the class, the chapter and the chosen controller.
		return "学习中心首页";
	}
}

/*
 * Shows learning progress for the goods the user has bought. On create it requests the purchased
 * goods list. That response stores the list and either shows an empty state or picks the first of
 * one or two goods and requests its study plan. The study plan response records which goods is
 * shown, fills the header and rebuilds the collapsible module list from scratch. The switch icon
 * alternates between the two stored goods ids, and the study plan link opens StudyPlanAty for the
 * goods on screen. Both requests go out through the base class's sendRequest and come back through
 * onResponseSucceed, which tells them apart by request type.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.BuyGoodsInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StudyPlanReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BuyGoodsInfoItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BuyGoodsInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyProgressItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyProgressModuleModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyProgressRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.List;

/**
 * 描述： 学习进度
 */
public class StudyProgressAty extends BaseFragmentAty {
	@BindView(R.id.mRootLayout)
	LinearLayout mRootLayout;
	@BindView(R.id.topLayout)
	RelativeLayout topLayout;
	@BindView(R.id.changeImg)
	ImageView changeImg;
	@BindView(R.id.goods_name)
	TextView goodsName;
	@BindView(R.id.indate_tv)
	TextView indateTv;
	@BindView(R.id.failed_lyt)
	View failedLyt;
	@BindView(R.id.empty_tv)
	TextView emptyTv;

	private BuyGoodsInfoRespModel buyGoodsInfo;//购买产品信息

	/**
	 * Goods whose study plan is on screen. It is set only when a study plan response arrives, so
	 * it stays null until the first one succeeds.
	 */
	private String goodsId;
	/**
	 * Ids taken from the purchased list. Both are set for two goods and only the first for one, so
	 * secondGoodsId stays null with a single goods.
	 */
	private String firstGoodsId, secondGoodsId;

	@Override
	protected int getContentView() {
		return R.layout.aty_study_progress;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding comes before the request because the response handlers write into the bound
		// views.
		ButterKnife.bind(this);
		txtTitle.setText("学习进度");

		requestBuyGoodsInfo();
	}

	/* 请求*/
	private void requestBuyGoodsInfo() {
		BuyGoodsInfoReqModel reqModel = new BuyGoodsInfoReqModel();
		// The response comes back in onResponseSucceed as a BuyGoodsInfoRespModel and is matched
		// there by the request type.
		sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.req_buy_goods_info), reqModel),
				ResponseHolder.create(BuyGoodsInfoRespModel.class, null));
	}

	/* 点击事件*/
	@OnClick({R.id.changeImg, R.id.study_plan_tv})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.changeImg://切换
				// Toggles against the goods on screen. With goods A and B and A shown, a click
				// requests B; once B's plan arrives goodsId becomes B, and the next click requests
				// A. Until a response lands goodsId is unchanged, so repeated clicks request the
				// same goods again.
				if (TextUtils.equals(firstGoodsId, goodsId)) {
					requestStudyPlan(secondGoodsId);
				} else {
					requestStudyPlan(firstGoodsId);
				}
				break;
			case R.id.study_plan_tv://学习计划
				Intent intent = new Intent(this, StudyPlanAty.class);
				intent.putExtra(getString(R.string.GOODS_ID_KEY), goodsId);
				// Passes true only when the shown goods' proCode equals the fixed code. An unknown
				// goods gives an empty proCode and so false.
				intent.putExtra(getString(R.string.is_present_time_key), TextUtils.equals(findProCodeByGoodsId(goodsId), "CFPRZPX"));
				startActivity(intent);
				AppActionManager.recordEventStatistics(this, null, "286");
				break;
		}
	}

	/* 根据goodsId获取proCode*/
	private String findProCodeByGoodsId(String goodsId) {
		// Returns the empty string both when the purchase list has not arrived and when no entry
		// matches, so callers cannot tell the two apart.
		if (buyGoodsInfo == null) {
			return "";
		}
		for (BuyGoodsInfoItemRespModel model : buyGoodsInfo.getList()) {
			if (TextUtils.equals(model.getGoodsId(), goodsId)) {
				return model.getProCode();
			}
		}
		return "";
	}

	/* 学习计划*/
	private void requestStudyPlan(String goodsId) {
		StudyPlanReqModel reqModel = new StudyPlanReqModel();
		reqModel.setGoodsId(goodsId);
		sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.req_study_plan), reqModel),
				ResponseHolder.create(StudyProgressRespModel.class, null));
	}

	/**
	 * 请求成功
	 *
	 * @param tag          请求标签
	 * @param reqModel     请求对象
	 * @param respModel    响应对象
	 * @param responseNote 成功提示信息
	 */
	@Override
	public void onResponseSucceed(long tag, RequestModel reqModel, ResponseModel respModel, boolean responseNote) {
		super.onResponseSucceed(tag, reqModel, respModel, responseNote);
		if (reqModel instanceof StudyPlanReqModel) {
			// The id comes from the request, not the response, so goodsId names the goods that was
			// asked for.
			goodsId = ((StudyPlanReqModel) reqModel).getGoodsId();
			StudyProgressRespModel studyProgress = (StudyProgressRespModel) respModel;
			topLayout.setVisibility(View.VISIBLE);
			goodsName.setText(studyProgress.getGoodsName());
			indateTv.setText(studyProgress.getGoodsIndate());
			renderModules(studyProgress.getList());
		} else if (reqModel instanceof BuyGoodsInfoReqModel) {
			buyGoodsInfo = (BuyGoodsInfoRespModel) respModel;
			// When nothing is bought, this shows the no-data empty state and stops without
			// requesting any study plan.
			if (buyGoodsInfo.getList() == null || buyGoodsInfo.getList().isEmpty()) {
				RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData, R.drawable.ic_no_live);
				emptyTv.setText("您还没有购买AFP/CFP课程");
				failedLyt.setVisibility(View.VISIBLE);
				return;
			}
			// One goods hides the switch icon because there is nothing to switch to. Two goods
			// keep the icon and store both ids.
			if (buyGoodsInfo.getList().size() == 1) {//一件产品
				firstGoodsId = buyGoodsInfo.getList().get(0).getGoodsId();
				changeImg.setVisibility(View.GONE);
			} else if (buyGoodsInfo.getList().size() == 2) {//两件产品
				firstGoodsId = buyGoodsInfo.getList().get(0).getGoodsId();
				secondGoodsId = buyGoodsInfo.getList().get(1).getGoodsId();
			}
			// The plan of the first stored goods is the one requested first.
			requestStudyPlan(firstGoodsId);
		}
	}

	private void renderModules(List<StudyProgressModuleModel> moduleList) {
		// A missing or empty module list returns before anything is cleared, so the views of the
		// previously shown goods stay on screen.
		if (moduleList == null || moduleList.isEmpty()) {
			return;
		}
		// Cleared before rebuilding so that switching goods replaces the modules instead of
		// appending to them.
		mRootLayout.removeAllViews();
		for (StudyProgressModuleModel module : moduleList) {
			// Inflated with the root as parent only for layout params and not attached. It is
			// added at the end, and only if the module has items.
			View view = LayoutInflater.from(this).inflate(R.layout.layout_item_study_plan_tab, mRootLayout, false);
			final LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
			final ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
			TextView tabTitle = (TextView) view.findViewById(R.id.tab_title);
			tabTitle.setText(module.getTab_title());
			final LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
			titleLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The unfold flag is kept on the module object itself. Collapsing shows the up
					// arrow and hides the items; expanding shows the down arrow and the items.
					if (module.isUnfold()) {
						arrow.setImageResource(R.drawable.arrow_up);
						contentLayout.setVisibility(View.GONE);
						module.setUnfold(false);
					} else {
						arrow.setImageResource(R.drawable.arrow_down);
						contentLayout.setVisibility(View.VISIBLE);
						module.setUnfold(true);
					}
				}
			});
			// 没有条目的模块不显示
			if (module.getForm_list() != null && !module.getForm_list().isEmpty()) {
				for (StudyProgressItemRespModel item : module.getForm_list()) {
					View itemView = LayoutInflater.from(this).inflate(R.layout.layout_item_study_progress, mRootLayout, false);
					TextView title = (TextView) itemView.findViewById(R.id.title);
					title.setText(item.getTitle());
					TextView completeTime = (TextView) itemView.findViewById(R.id.complete_time);
					if (!TextUtils.isEmpty(item.getCompleteTime())) {
						SpannableString span = new SpannableString(item.getCompleteTime());
						// The first four characters keep the default color and the rest, from
						// index 4 to the end, gets the fixed color. In a ten-character string,
						// characters 4 to 9 are colored.
						span.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 4, item.getCompleteTime().length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						completeTime.setText(span);
					}
					SeekBar progress = (SeekBar) itemView.findViewById(R.id.study_progress);
					progress.setProgress(item.getProgress());
					// Disabled so the bar only displays progress and cannot be dragged.
					progress.setEnabled(false);
					TextView progressTxt = (TextView) itemView.findViewById(R.id.progress_txt);
					// A progress of 45 is shown as 45%.
					progressTxt.setText(item.getProgress() + "%");
					TextView completeTxt = (TextView) itemView.findViewById(R.id.complete_txt);
					if (!TextUtils.isEmpty(item.getCompleteTxt())) {
						// Colors the text from index 3 up to the first "门/". In "abc12门/20" the
						// marker is at index 5, so "12" is colored. With no marker indexOf gives
						// -1, and for any index below 3 the text stays plain.
						int length = item.getCompleteTxt().indexOf("门/");
						SpannableString span = new SpannableString(item.getCompleteTxt());
						if (length >= 3) {
							span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E6F")), 3, length,
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//3表示 多少门
						}
						completeTxt.setText(span);
					}
					// Items go into the module's collapsible content, not into the root.
					contentLayout.addView(itemView);
				}
				mRootLayout.addView(view);
			}
		}
	}

	@Override
	protected void finishNow(boolean showAnim) {
	}
}

/*
 * Lists tutoring courses in a two-column grid for an optional itemId read from the intent. Every
 * request sends that itemId with an empty filter id. Requests start on create, from the refresh
 * listener's a callback and from the retry button of the empty view. A successful response
 * replaces the grid's layout manager and adapter, and an item click opens the course only for a
 * logged-in user. A failed response shows the network-error state in the empty view that holds the
 * retry button.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.andview.refreshview.XRefreshView;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.TestTutorReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TestTutorRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.TestTutorAdp;
import com.solsato.licaieduplatform.models.choice.ui.view.CustomXRefreshView;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

/**
 * 描述： 辅导课程
 */
public class TestTutorAty extends BaseFragmentAty {
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.rLyt_search_empty)
	View rLyt_search_empty;
	@BindView(R.id.xRefreshView)
	CustomXRefreshView xRefreshView;

	private TestTutorAdp adapter;
	/**
	 * Null when the intent has no itemId extra, and sent that way in every request.
	 */
	private String itemId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		// The refresh listener is set and itemId is read before the first request, because
		// requestTutorList reads itemId when it builds the request.
		initRefreshView();
		if (getIntent().hasExtra(getString(R.string.testtutor_itemid))) {
			itemId = getIntent().getStringExtra(getString(R.string.testtutor_itemid));
		}
		requestTutorList("");
		// A non-empty title extra replaces the default title; a missing or empty one falls back to
		// it.
		if (!TextUtils.isEmpty(getIntent().getStringExtra(getString(R.string.title_key)))) {
			txtTitle.setText(getIntent().getStringExtra(getString(R.string.title_key)));
		} else {
			txtTitle.setText("辅导课程");
		}
		// The retry button sits inside the empty view, which is shown only after a failed request.
		rLyt_search_empty.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestTutorList("");
			}
		});
	}

	private void initRefreshView() {
		xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
			@Override
			public void a(boolean b) {
				// Runs the parent's a callback first, then reloads the whole list with no filter.
				super.a(b);
				requestTutorList("");
			}
		});
	}

	public void requestTutorList(String filterId) {
		// Error toasts are switched on before every request, not just once.
		setShowErrorNoticeToast(true);
		TestTutorReqModel reqModel = new TestTutorReqModel();
		reqModel.setItemId(itemId);
		reqModel.setFilterId(filterId);
		sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.req_test_tutor_list), reqModel),
				ResponseHolder.create(TestTutorRespModel.class, null));
	}

	@Override
	public void onResponseSucceed(long tag, RequestModel reqModel, ResponseModel respModel, boolean responseNote) {
		super.onResponseSucceed(tag, reqModel, respModel, responseNote);
		if (reqModel instanceof TestTutorReqModel) {
			TestTutorReqModel tutorReqModel = (TestTutorReqModel) reqModel;
			// d0 is called on both success and failure, so the refresh view gets the same call
			// whichever way the request ends.
			xRefreshView.d0();
			rLyt_search_empty.setVisibility(View.GONE);
			TestTutorRespModel tutorRespModel = (TestTutorRespModel) respModel;
			// A new layout manager and adapter are made for each response, so the grid shows only
			// the latest list. The request's filter id is handed to the adapter along with that
			// list.
			mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
			adapter = new TestTutorAdp(this, tutorRespModel.getList(), tutorReqModel.getFilterId());
			mRecyclerView.setAdapter(adapter);
			adapter.setOnItemClickListener(new TestTutorAdp.OnItemClickListener() {
				@Override
				public void onItemClick(RecommendListRespModel model) {
					// Without the isLogin flag the click opens login instead, and the course is
					// not opened.
					if (!SharedSettings.isFeatureEnabled(TestTutorAty.this, "isLogin")) {
						AppActionManager.openLogin(TestTutorAty.this);
						return;
					}
					RecommendUiUtils.openRecommendItem(TestTutorAty.this, mRecyclerView, model);
				}
			});
		}
	}

	@Override
	public void onResponseFailed(long tag, RequestModel reqModel, AccessResult accessResult) {
		super.onResponseFailed(tag, reqModel, accessResult);
		if (reqModel instanceof TestTutorReqModel) {
			xRefreshView.d0();
			// The empty view doubles as the error view. The next successful response hides it
			// again.
			rLyt_search_empty.setVisibility(View.VISIBLE);
			RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_test_tutor;
	}

	@Override
	protected void initController() {

	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void finishNow(boolean update) {
		finish();
	}
}

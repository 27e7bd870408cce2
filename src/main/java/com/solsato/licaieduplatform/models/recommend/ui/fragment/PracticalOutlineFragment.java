/*
 * Shows one block of outline text taken from the fragment arguments, and shows or hides an
 * empty-state view depending on whether that text has content. onCreateView reads the text from
 * the "outline" argument. initViews binds the two views and then renders, and rendering needs both
 * the text and the bound views. No request is made, and the refresh and response callbacks add
 * nothing to the base class. The only other work is statistics calls paired across onResume and
 * onPause.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.h.a.e_2;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PracticalOutlineFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Null when there are no arguments or the "outline" key is absent; showOutline handles that
     * the same as an empty string.
     */
    private String outlineText;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.empty_state_lyt)
    View emptyLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            outlineText = bundle.getString("outline");
        }

        return view;
    }

    @Override
    protected void initViews(View view) {
        // Binding must come first, because showOutline writes to emptyLayout and titleTv, which
        // stay null until this call.
        ButterKnife.bind(this, view);
        showOutline();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.practical_outline_layout;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel resp, boolean cachedData) {
        super.onResponseSucceed(taskId, requestModel, resp, cachedData);
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult message) {
        super.onResponseFailed(taskId, requestModel, message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pauseStatistics in onPause; keep the two calls together if either one moves.
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    private void showOutline() {
        // Null and "" both count as empty and show the empty-state layout. The text is still
        // passed to titleTv through e_2 in both cases.
        if (!TextUtils.isEmpty(outlineText)) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        e_2.f(outlineText).b(titleTv);
    }
}

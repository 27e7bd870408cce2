/*
 * Shows the detail of one practical course, read from a PracticalDetailRespModel: the title, a
 * price or price text, the study count, an introduction, a lecturer list and student comments. The
 * model can arrive serialized in the fragment arguments, or later through onResponseSucceed for a
 * CourseDetailsReqModel request. Either way, updateUi fills each section and hides the sections
 * that have no data. The fragment sends no request of its own: pull-down and the reload button
 * call refresh() on the host activity, which must implement RefreshCallback. Once both a network
 * failure and a database failure have been reported, the empty layout replaces the content.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.h.a.e_2;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.PracticalDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TeacherDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CourseCommentAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.LecturerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

public class PracticalDetailFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

    @BindView(R.id.refreshScrollView)
    PullToRefreshScrollView refreshListView;
    @BindView(R.id.detail_title)
    RelativeLayout detailTitle;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.ll_failed)
    View emptyLayout;
    @BindView(R.id.price_txt)
    TextView priceTxt;
    @BindView(R.id.tv_course_nofee)
    TextView freeTxt;
    @BindView(R.id.num_txt)
    TextView numTxt;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * The three section title strips each contain a tv_strip_left child, and updateUi sets that
     * child's text for each section.
     */
    @BindView(R.id.rl_title)
    RelativeLayout teacherTitleRlyt;
    @BindView(R.id.teacher_list_view)
    MyListView teacherListView;
    @BindView(R.id.teacher_rlyt)
    RelativeLayout teacherRlyt;
    @BindView(R.id.detail_rlyt)
    View detailRlyt;
    @BindView(R.id.commentsTitleRlyt)
    RelativeLayout commentTitleRlyt;
    @BindView(R.id.comment_rlyt)
    RelativeLayout commentRlyt;
    @BindView(R.id.listViewComment)
    MyListView commentListView;
    @BindView(R.id.tv_comment_more)
    TextView commentMoreTv;
    /**
     * Each adapter keeps the list it was built with. onResponseSucceed clears both adapters so
     * that updateUi rebuilds them for a new model.
     */
    private LecturerAdapter teacherAdapter;
    private CourseCommentAdapter commentAdapter;
    private String source;
    /**
     * The host activity, cast in onAttach. Every refresh request goes through it.
     */
    private RefreshCallback callback;

    private String parents;
    //课程ID
    private String itemId;
    //课程类型
    private String itemType;
    private String region;

    /**
     * Set by the first network failure and the first database failure respectively. The empty
     * layout is shown once both are true.
     */
    private boolean netFailed;
    private boolean dbFailed;

    /**
     * The model currently shown. It stays null until the arguments or a response supply one.
     */
    private PracticalDetailRespModel detailResp;

    /**
     * Implemented by the host activity, which does the loading. The fragment calls refresh() on
     * pull-down and when the reload button is tapped.
     */
    public interface RefreshCallback{
        void refresh();
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choice_detail_total_slv;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View viewContent) {
        ButterKnife.bind(this, viewContent);
        setupViews();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement RefreshCallback, so
        // only such an activity can host this fragment.
        callback = (RefreshCallback) getActivity();
    }

    private void setupViews() {
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.choice_listview_pull_to_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more_all_loaded));
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.choice_listview_release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.choice_listview_refreshing));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.load_more_all_loaded));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.load_more_all_loaded));
        refreshListView.setOnRefreshListener(this);
        // Without arguments there is no model to show, so the empty layout with its reload button
        // takes the place of the scroll view.
        if (getArguments() != null){
            emptyLayout.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
        // The reload button sits inside the empty layout and asks the host to reload instead of
        // loading here.
        emptyLayout.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.refresh();
            }
        });
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Renders the model from the arguments, if there is one. With none, updateUi returns at
        // once.
        updateUi();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shows or hides each section according to the current model. The price and price-text views
     * are only ever made visible here, never hidden.
     */
    public void updateUi(){
        // nothing to show until a detail model has been passed in or loaded
        if (detailResp == null) {
            return;
        }
        titleTv.setText(detailResp.title);
        // A numeric price is formatted into priceTxt, and any other non-empty price text goes
        // unchanged into freeTxt. An empty price leaves both views as they were.
        if (!TextUtils.isEmpty(detailResp.price)){
            if (CommonUtils.isNumeric(detailResp.price)){
                priceTxt.setVisibility(View.VISIBLE);
                priceTxt.setText(RecommendUiUtils.formatPriceText(detailResp.price));
            }else {
                freeTxt.setVisibility(View.VISIBLE);
                freeTxt.setText(detailResp.price);
            }
        }
        numTxt.setText(detailResp.studyNum);

        // The introduction section appears only when the course details are non-empty, and its
        // strip title is set each time it is shown.
        if(!TextUtils.isEmpty(detailResp.courseDetails)){
            detailRlyt.setVisibility(View.VISIBLE);
            ((TextView) detailRlyt.findViewById(R.id.tv_strip_left)).setText("课程介绍");
            e_2.f(detailResp.courseDetails).b(detailTv);
        }else {
            detailRlyt.setVisibility(View.GONE);
        }
        List<CourseLecturerItemRespModel> teacherList = detailResp.teacherList;
        // The lecturer section is hidden when the list is null or empty.
        if (teacherList == null || teacherList.isEmpty()){
            teacherRlyt.setVisibility(View.GONE);
        }else{
            ((TextView) teacherTitleRlyt.findViewById(R.id.tv_strip_left)).setText("授课讲师");
            teacherRlyt.setVisibility(View.VISIBLE);
             // The adapter is created on the first non-empty list of each detail response; later
             // updates only notify it.
             if (teacherAdapter == null) {
                    teacherAdapter = new LecturerAdapter(getActivity(),detailResp.teacherList);
                    teacherListView.setAdapter(teacherAdapter);
                    // The click listener is attached along with the adapter and reads detailResp
                    // when a row is clicked, so it uses the model current at that moment.
                    teacherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A lecturer without a detail URL opens TeacherDetailAty with the
                            // lecturer's name and id plus this course's itemId. A lecturer with a
                            // URL opens that URL in a web view instead.
                            if (TextUtils.isEmpty(detailResp.teacherList.get(position).detailUrl))
                                startActivity(new Intent(getActivity(), TeacherDetailAty.class)
                                        .putExtra(getString(R.string.acti_key_teacherName), detailResp.teacherList.get(position).getTeacherName())
                                        .putExtra(getString(R.string.acti_key_teacherId), detailResp.teacherList.get(position).teacherId)
                                        .putExtra(getString(R.string.extra_practical_item_id), itemId));
                            else {
                                RecommendUiUtils.setPositionTag(parent, "");
                                RecommendUiUtils.openWebView(getActivity(),detailResp.teacherList.get(position).detailUrl,"");
                            }
                        }
                    });
                 } else
                    teacherAdapter.notifyDataSetChanged();
        }

        List<CourseCommentItemRespModel> commentlist = detailResp.commentlist;
        // The comment section follows the same pattern as the lecturers, and the more link is
        // shown whenever there is at least one comment.
        if (commentlist == null || commentlist.isEmpty()) {
            commentRlyt.setVisibility(View.GONE);
        } else {
            ((TextView) commentTitleRlyt.findViewById(R.id.tv_strip_left)).setText("学员说");
            commentRlyt.setVisibility(View.VISIBLE);
            commentMoreTv.setVisibility(View.VISIBLE);

            if (commentAdapter == null) {
                    commentAdapter = new CourseCommentAdapter(getActivity(),detailResp.commentlist);
                    commentListView.setAdapter(commentAdapter);
                } else
                    commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            source = bundle.getString(getString(R.string.tag_course_source));
            parents = bundle.getString(getString(R.string.acti_key_parents));
            itemId = bundle.getString(getString(R.string.acti_key_itemId));
            itemType = bundle.getString(getString(R.string.acti_key_itemType));
            region = bundle.getString(getString(R.string.acti_key_region));

            // The serialized model lets the fragment render as soon as its views exist, without
            // waiting for a response.
            detailResp = (PracticalDetailRespModel) bundle.getSerializable(getString(R.string.bundle_key_responseModel));
        }

        return view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Refreshing is left to the host. The spinner stops when a response or a failure reaches
        // this fragment.
        callback.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onResponseFailed(long responseKey, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(responseKey, requestModel, accessResult);
        // The spinner is stopped for any failure, whichever request it came from.
        refreshListView.onRefreshComplete();
        if (accessResult instanceof NetAccessResult) {
            netFailed = true;
        }
        if (accessResult instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseSucceed(long responseKey, RequestModel requestModel, ResponseModel response, boolean isLocalData) {
        super.onResponseSucceed(responseKey, requestModel, response, isLocalData);
        refreshListView.onRefreshComplete();
        // Only CourseDetailsReqModel responses change the model, while the spinner is stopped for
        // every success. A response restores the scroll view if the empty layout had replaced it.
        if (requestModel instanceof CourseDetailsReqModel) {
                refreshListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                detailResp = (PracticalDetailRespModel) response;
                // The old adapters were built over the previous model's lists. Setting them to
                // null makes updateUi create new ones over the new lists.
                teacherAdapter = null;
                commentAdapter = null;
                updateUi();
        }
    }

}

/*
 * Shows a teacher's introduction, course and trait texts, each with its heading, plus a no-data
 * layout when the model's status is "0". The model comes from the "intro_key" argument in
 * onCreateView or from setTeacherIntro. showIntro reads it when initViews(View) runs after
 * binding, so setting the model later changes nothing on screen.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.h.a.e_2;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodsDetailTeacherRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

public class TeacherDetailIntroFragment extends BaseFragment {
    @BindView(R.id.tv_teacher_detail_intro_tip)
    TextView introTipTv;
    @BindView(R.id.tv_teacher_detail_intro)
    TextView introTv;
    @BindView(R.id.tv_teacher_detail_course_tip)
    TextView courseTipTv;
    @BindView(R.id.tv_teacher_detail_course)
    TextView courseTv;
    @BindView(R.id.tv_teacher_detail_trait_tip)
    TextView traitTipTv;
    @BindView(R.id.tv_teacher_detail_trait)
    TextView traitTv;
    @BindView(R.id.page_empty_layout)
    RelativeLayout emptyLayout;

    /**
     * When this is null, showIntro leaves every view as the layout defines it.
     */
    private GoodsDetailTeacherRespModel teacherIntro;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(View view) {
        // Binding comes first because showIntro writes to the bound views.
        ButterKnife.bind(this, view);
        showIntro();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument must hold a GoodsDetailTeacherRespModel, or the cast throws.
            teacherIntro = (GoodsDetailTeacherRespModel) arguments.getSerializable("intro_key");
        }
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_detail_intro;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * Only stores the model. It takes effect only if set before initViews(View) runs.
     */
    public void setTeacherIntro(GoodsDetailTeacherRespModel teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    private void showIntro() {
        if (teacherIntro == null) {
            return;
        }
        // Each section is shown or hidden on its own, by its own text.
        setOptionalText(introTipTv, introTv, teacherIntro.lecturerIntroduce);
        setOptionalText(courseTipTv, courseTv, teacherIntro.course);
        setOptionalText(traitTipTv, traitTv, teacherIntro.teacherTrait);

        // TextUtils.equals treats a null status as not "0", so the empty layout is hidden in that
        // case.
        if (TextUtils.equals(teacherIntro.status, "0")) {
            emptyLayout.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据文本的类型，进行设置，主要处理字符串中有html标签的情况
     */
    private void setOptionalText(TextView tipView, TextView contentView, String txt) {
        // Null or empty text hides both the heading and the content. Text is parsed as HTML only
        // if it contains "</p>" or "</br>". So "a</p>" goes through Html.fromHtml, while
        // "<b>a</b>" is shown with its tags.
        if (!TextUtils.isEmpty(txt)) {
            tipView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            String p = "</p>", br = "</br>";
            if (txt.contains(p) || txt.contains(br)) {
                contentView.setText(Html.fromHtml(txt));
            } else {
                contentView.setText(txt);
            }
        } else {
            tipView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 当Activity或者Fragment正在与用户进行交互的时候回调的方法。
     */
    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    /**
     * 当Fragment所对应的Activity被暂停的时候回调的方法。
     */
    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only delegates; unlike the course fragment, nothing is reloaded when the fragment is
        // shown.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        e_2.r();
    }

}

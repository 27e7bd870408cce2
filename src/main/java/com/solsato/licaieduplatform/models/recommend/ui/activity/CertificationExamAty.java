/*
 * Shows the certification-exam screen: it supplies the layout and the user-style title bar, sets
 * the title, binds views and keeps the exam fragment declared in the layout. The finishNow
 * callback does nothing here.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.CertificationExamFragment;

public class CertificationExamAty extends BaseFragmentAty {

    /**
     * Looked up once in onCreate; null if the layout has no fragment with that id.
     */
    private CertificationExamFragment examFragment;//认证考试fragment


    @Override
    protected int getContentView() {
        return R.layout.aty_certification_exam;
    }

    /**
     * Leaves the request unanswered; nothing here calls finish().
     */
    @Override
    protected void finishNow(boolean buttonBack) {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before ButterKnife.bind, so txtTitle must already have been assigned by the base
        // class's onCreate.
        txtTitle.setText("认证考试");
        ButterKnife.bind(this);
        // findFragmentById returns null when the id is absent, and the cast keeps that null.
        examFragment = (CertificationExamFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_certification);
    }
}

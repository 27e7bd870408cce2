/*
 * Static help page opened from ProjectionSearchAty's help button: it inflates
 * activity_projection_help, sets its title text, returns true from hideFloatWindow and uses the
 * USER title type, while its controller and finish hooks do nothing.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.R;

public class ProjectionHelpAty extends BaseFragmentAty {
    @Override
    protected int getContentView() {
        return R.layout.activity_projection_help;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTitle.setText("投屏帮助");
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean pressBack) {
    }
}

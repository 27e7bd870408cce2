/*
 * Opens a course Q&A panel at the bottom of the screen, full width and two thirds of the screen
 * height, with a title and a close button. On creation it binds the views, builds an
 * ImagePickerGrid tied to this activity, and reads the course id and related values from the
 * launching intent into public fields. Every way out goes through finish(), which reports
 * RESULT_OK to the caller and plays the leftward switch animation.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.display.ScreenUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;

public class CFPCourseAnswerAty extends BaseFragmentAty {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.close_img_btn)
    ImageButton closeImgBtn;

    public String itemId;//课程id
    public String thirdExtra;
    public String parents;
    public String sourceExtra;
    public ImagePickerGrid dialog;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_course_answer;
    }

    @Override
    protected void finishNow(boolean isFinishAty) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleTv.setText("课程答疑");
        closeImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog = new ImagePickerGrid(this);


        //设置window的位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Integer arithmetic: a 1920 px screen gives 1920 * 2 / 3 = 1280 px. Multiplying first
        // keeps the rounding loss under one pixel.
        lp.height = ScreenUtils.getScreenHeight(this) * 2 / 3;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        //获取页面传递值
        readIntentExtras();
    }

    @Override
    public void finish() {
        // The result is set before super.finish(), so the caller receives RESULT_OK whether the
        // user tapped close or the base class finished the screen through finishNow.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(R.anim.switcher_to_left_enter, R.anim.switcher_to_left_exit);
    }

    /***************
     * 获取页面传递值
     **************/
    private void readIntentExtras() {
        // Each value is null when the caller did not put that extra.
        parents = getIntent().getStringExtra(getString(R.string.intent_asked_dir));
        itemId = getIntent().getStringExtra(getString(R.string.intent_categoryId));
        thirdExtra = getIntent().getStringExtra(getString(R.string.intent_thirdExtra));
        sourceExtra = getIntent().getStringExtra(getString(R.string.intent_recommend_source));
    }
}

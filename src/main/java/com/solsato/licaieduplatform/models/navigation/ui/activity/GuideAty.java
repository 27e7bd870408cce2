/*
 * Shows a swipeable set of full-screen guide images and leaves for the home page from either
 * button, recording that the guide has been seen. onCreate also builds four invisible hotspot
 * squares at the top, left, right and bottom of the screen. A touch listener on the pager records
 * which of them are pressed, and pressing all four within the countdown window opens the server
 * selection dialog. touchAreas is fixed after onCreate, while touchedAreas and resetTimer are
 * shared between the touch listener and the timer callback. A matching switch response in
 * onResponseSucceed can also open the same dialog.
 */
package com.solsato.licaieduplatform.models.navigation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.crash.LogUtils;
import app.display.ScreenUtils;
import app.loader.PreferenceStore;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.SelectServerUrlDialog;
import com.solsato.licaieduplatform.models.navigation.network.reqmodel.SwichSetReqModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.SwichSetRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideAty extends BaseFragmentAty{
    /**
     * Page order in the pager follows this array, and its last index decides when the enter button
     * replaces the skip button.
     */
    private static final int[] guideImageIds = {
            R.drawable.guide_page_1,
            R.drawable.guide_page_2,
            R.drawable.guide_page_3
    };

    private Button enterButton;
    private Button skipButton;
    private ViewPager viewPager;
    private ArrayList<View> pageViews = new ArrayList<>();

    // Touching all of these areas within the timer period opens the server selection dialog
    private List<Rect> touchAreas = new ArrayList<>();
    /**
     * Hotspots already pressed in the current attempt, in press order; the same rectangle is never
     * added twice, and reaching the size of touchAreas triggers the dialog.
     */
    private List<Rect> touchedAreas = new ArrayList<>();

    private SelectServerUrlDialog serverUrlDialog;
    /**
     * Limits an attempt to three seconds from its first press; when it finishes, the progress in
     * touchedAreas is discarded.
     */
    private CountDownTimer resetTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initController() {
    }

    private void setCurrentPage(int indexPage) {
        viewPager.setCurrentItem(indexPage);
    }

    private void enterHomePage() {
        // Clearing isFirst here is what makes PrivacyAty send later launches straight to
        // HomePageAty instead of back to this guide.
        PreferenceStore.open(this, "config", Context.MODE_PRIVATE).putBoolean("isFirst", false).commit();
        startActivity(new Intent(this, HomePageAty.class));
        // Finishing removes the guide from the back stack, so Back from the home page does not
        // return here.
        finish();
    }

    @Override
    public void onResponseSucceed(long serialCode, RequestModel reqModel, ResponseModel respModel, boolean cacheData) {
        super.onResponseSucceed(serialCode, reqModel, respModel, cacheData);
        // Only switch requests are handled. The dialog opens when the random number sent with the
        // request equals the one in the response, and the casts assume a SwichSetReqModel always
        // pairs with a SwichSetRespModel.
        if (reqModel instanceof SwichSetReqModel) {
            SwichSetReqModel switchReq = (SwichSetReqModel)reqModel;
            SwichSetRespModel switchResp = (SwichSetRespModel)respModel;
            if (switchReq.getRandomNum().equals(switchResp.getRandomNum())) {
                serverUrlDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        systemBarVisibility |= 6;
        super.onCreate(saveInstance);
        serverUrlDialog = new SelectServerUrlDialog(this);

        resetTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                touchedAreas.clear();
                resetTimer.cancel();
            }
        };

        // Hotspot size is 80 dp converted to pixels with a rounded density, e.g. density 2.625
        // rounds to 3, giving 240 px.
        int density = Math.round(getResources().getDisplayMetrics().density);
        int distance = 80 * density;
        int naviBarH = ScreenUtils.getNavigationBarHeight(this);
        int screenW = ScreenUtils.getScreenWidth(this);
        int screenH = ScreenUtils.getScreenHeight(this);
        LogUtils.error("guide", "distance = " + distance + "，naviBarH = " + naviBarH);
        // With a 1080x1920 screen, distance 240 and navigation bar height 120, the squares are top
        // (420,120,660,360), left (0,840,240,1080), right (840,840,1080,1080) and bottom
        // (420,1680,660,1920); the top square starts below the navigation bar height.
        Rect rect1 = new Rect((screenW - distance)/2, naviBarH, (screenW + distance)/2, naviBarH + distance);
        Rect rect2 = new Rect(0, (screenH - distance)/2, distance, (screenH + distance)/2);
        Rect rect3 = new Rect(screenW - distance, (screenH - distance)/2, screenW, (screenH + distance)/2);
        Rect rect4 = new Rect((screenW - distance)/2, screenH - distance, (screenW + distance)/2, screenH);
        touchAreas.add(rect1);
        touchAreas.add(rect2);
        touchAreas.add(rect3);
        touchAreas.add(rect4);
        LogUtils.error("guide", "Rect1: " + rect1.toString());
        LogUtils.error("guide", "Rect2: " + rect2.toString());
        LogUtils.error("guide", "Rect3: " + rect3.toString());
        LogUtils.error("guide", "Rect4: " + rect4.toString());

        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // One full-size ImageView per guide image, stretched with FIT_XY so each page fills the
        // pager whatever the image's aspect ratio.
        for (int idx = 0; idx < guideImageIds.length; ++idx) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(rl);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(guideImageIds[idx]);
            pageViews.add(iv);
        }
        ViewPagerAdapter vpa = new ViewPagerAdapter(pageViews);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(vpa);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial press counts, so a drag across several hotspots registers at
                // most the one where it started.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // getX and getY are relative to the pager and are truncated to whole pixels
                    // before the containment test.
                    int touchX = (int) motionEvent.getX();
                    int touchY = (int) motionEvent.getY();
                    LogUtils.error("guide", "touchX = " + touchX + "  touchY = " + touchY);
                    boolean needReset = true;
                    // The window opens on the first press of an attempt; later presses within it
                    // do not restart the timer.
                    if(touchedAreas.size() == 0) {
                        resetTimer.start();
                    }
                    for (Rect rect : touchAreas) {
                        // needReset is cleared for any hit, including a repeated hotspot, so
                        // pressing the same square twice keeps the progress instead of wiping it.
                        if (rect.contains(touchX, touchY)) {
                            needReset = false;
                            boolean contained = false;
                            for (Rect rect1 : touchedAreas) {
                                if (rect1.equals(rect)) {
                                    contained = true;
                                    break;
                                }
                            }
                            // A repeat press stops the scan without adding anything.
                            if (contained) {
                                break;
                            }
                            touchedAreas.add(rect);
                            // With four hotspots, the fourth distinct one opens the dialog;
                            // progress and timer are then reset so the next attempt starts fresh.
                            if (touchedAreas.size() == touchAreas.size()) {
                                serverUrlDialog.show();
                                touchedAreas.clear();
                                resetTimer.cancel();
                            }
                        }
                    }
                    // A press outside every hotspot discards the whole attempt and stops the
                    // timer.
                    if (needReset) {
                        if(!touchedAreas.isEmpty())
                            touchedAreas.clear();
                        resetTimer.cancel();
                    }
                }
                // Returning false leaves the event to the ViewPager, so normal swiping still
                // works.
                return false;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                setCurrentPage(position);
                // Only the last page shows the enter button; every other page shows skip instead.
                if (position == guideImageIds.length - 1) {
                    skipButton.setVisibility(View.GONE);
                    enterButton.setVisibility(View.VISIBLE);
                } else {
                    skipButton.setVisibility(View.VISIBLE);
                    enterButton.setVisibility(View.GONE);
                }
            }
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        enterButton = (Button) findViewById(R.id.btn_enter);
        // Enter and skip both run enterHomePage, so skipping also marks the guide as seen.
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHomePage();
            }
        });

        skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHomePage();
            }
        });
    }

    @Override
    protected void finishNow(boolean isSuspend) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }
}

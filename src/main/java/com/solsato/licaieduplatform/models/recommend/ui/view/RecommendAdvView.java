/*
 * Shows an endlessly looping, auto-advancing ViewPager banner with a row of dots beneath it.
 * refresh pads the list with a copy of the last item in front and a copy of the first item at the
 * end, so positions 1..n are the real items and 0 and n+1 are copies. A what-1 Handler message
 * moves the pager every 4000 ms and reschedules itself. The page listener moves the selected dot
 * and, when scrolling stops on a copy, jumps without animation to the real page. Ticks stop on
 * detach.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.display.ScreenUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendAdvertisementAdp;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告（轮播图）
 */

public class RecommendAdvView extends FrameLayout implements Handler.Callback {
    private Context context;
    /**
     * Created by the first refresh; once it is set, later refreshes only update it and attaching
     * to a window restarts the timer.
     */
    private RecommendAdvertisementAdp adapter;

    @BindView(R.id.gallery_advertisement)
    ViewPager gallery_advertisement;
    @BindView(R.id.lLyt_advertisemen_point)
    LinearLayout lLyt_advertisemen_point;

    /**
     * Padded list: after refresh it holds the given items plus the two wrap-around copies.
     */
    private List<RecommendListRespModel> models = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();
    /**
     * Raw pager position from onPageSelected, copy positions included.
     */
    private long pageIndex = 0;//当前轮播图
    /**
     * Child index of the dot currently drawn as selected; onPageSelected unselects this one.
     */
    private int dotIndex = 0;

    private int currentPosition;
    /**
     * False while the user drags, so a tick leaves the page alone but still reschedules.
     */
    private boolean autoScroll = true;//用来判断是否是自己触发的
    private Handler handler = new Handler(this);

    public RecommendAdvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.view_recommend_advertisement, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only once a pager adapter exists, and only if no tick is queued, so repeated attaches
        // don't stack timers.
        if (adapter != null && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 4000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null removes every pending message, so no tick runs while the view is detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 设置小圈圈
     */
    private void setCircle(List<RecommendListRespModel> models) {
        //多加了两张
        if (models.size() == lLyt_advertisemen_point.getChildCount() + 2) {
            // Dots already match the real item count, which is the padded size minus two; on the
            // first refresh the second call ends here.
            return;
        }

        // Maps the raw position to a dot index the same way onPageSelected does: last goes to 0, 0
        // goes to size-1, others go down by one. With five entries, 2 becomes 1.
        if (pageIndex == models.size() - 1) {
            pageIndex = 0;
        } else if (pageIndex == 0) {
            pageIndex = models.size() - 1;
        } else {
            pageIndex--;
        }
        // An index past the last dot falls back to 0: with five entries, 4 gives dotIndex 0.
        dotIndex = pageIndex < models.size() - 2 ? (int) pageIndex : 0;

        lLyt_advertisemen_point.removeAllViews();
        for (int i = 0; i < models.size() - 2; i++) {
            ImageView imageView = new ImageView(context);
            if (i == pageIndex) {
                imageView.setBackgroundResource(R.drawable.img_dot_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.img_dot_unselected);
            }
            lLyt_advertisemen_point.addView(imageView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RecommendUiUtils.dpToPx(context, 10), RecommendUiUtils.dpToPx(context, 3));
            layoutParams.setMargins(RecommendUiUtils.dpToPx(context, 3), 0, RecommendUiUtils.pxToDp(context, 3), 0);
            imageView.setLayoutParams(layoutParams);
        }
    }

    public void setData(List<RecommendListRespModel> models){
        if (models != null && !models.isEmpty()){
            this.models.clear();
            this.models.addAll(models);
            refresh();
        }
    }

    /**
     * 定时切换轮播图
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Any what except 4 drives the pager. A nonzero arg1 is a target position, and the
        // first-layout message sends 1. Delayed ticks carry arg1 0 and auto-advance.
        if (msg.what != 4) {
            currentPosition = gallery_advertisement.getCurrentItem();
            int position = msg.arg1;
            if (position != 0) {
                gallery_advertisement.setCurrentItem(position);
            } else {
                if (autoScroll) {
                    // With three items the count is 5. Position 3 advances to 4, the copy of the
                    // first item, which the idle handler swaps for 1. A tick on 4 goes to 1, and a
                    // tick on 0 goes to 3.
                    if (currentPosition == gallery_advertisement.getAdapter().getCount() - 1) {
                        currentPosition = 1;
                    } else if (currentPosition == 0) {
                        currentPosition = gallery_advertisement.getAdapter().getCount() - 2;
                    } else {
                        currentPosition++;
                    }
                    gallery_advertisement.setCurrentItem(currentPosition);
                }
            }
            // The chain continues from here until onDetachedFromWindow removes the pending
            // messages.
            handler.sendEmptyMessageDelayed(1, 4000);

        }
        return true;
    }

    public void refresh() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Expects unpadded data, as setData leaves it; three items A, B, C become C, A, B, C, A.
        RecommendListRespModel lastModels = models.get(models.size() - 1);
        RecommendListRespModel firstModels = models.get(0);

        models.add(0, lastModels);//在顶部添加一个最后的model
        models.add(firstModels);//在末尾添加一个第一个的model
        int ads = models.size();

        // Page views are reused: extras are dropped from the end and missing ones are inflated,
        // but only when the size changes.
        if (pageViews.size() != ads) {
            if (lLyt_advertisemen_point != null) {
                setCircle(models);
            }
            //多删一张
            for (int i = pageViews.size() - 1; i >= ads; i--) {
                pageViews.remove(i);
            }
            for (int i = pageViews.size(); i < ads; i++) {
                View pageView = mInflater.inflate(R.layout.layout_page, null);
                pageView.setTag(i);
                pageViews.add(pageView);
            }
        }

        if (adapter == null) {
            // Width is the screen minus 16 dp, and height is 143/340 of that. A width of 1032 px
            // gives a height of 434 (147576 / 340, truncated).
            int screenWidth = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 16));
            int height = screenWidth * 143 / 340;

            ViewGroup.LayoutParams layoutParams = gallery_advertisement.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(screenWidth, height);
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = height;
            }
            gallery_advertisement.setLayoutParams(layoutParams);

            adapter = new RecommendAdvertisementAdp(context, pageViews, models);
            gallery_advertisement.setAdapter(adapter);

            //ViewPager滑动事件
            gallery_advertisement.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }


                //pageChange事件的时候调用
                public void onPageSelected(int pagePosition) {
                    if (models == null || models.isEmpty() || models.size() == 0) return;
                    //将图片显示区的图片下标存起来
                    pageIndex = pagePosition;

                    //我们多加了两张，所以模重
                    if (pagePosition == models.size() - 1) {
                        pagePosition = 0;
                    } else if (pagePosition == 0) {
                        pagePosition = models.size() - 1;
                    } else {
                        pagePosition--;
                    }

                    View newDot = null;
                    View oldDot = null;
                    // pagePosition now holds the dot index. With five entries the end copy gives 0
                    // and position 2 gives 1. Position 0 gives 4, which has no dot, so getChildAt
                    // returns null and the swap is skipped.
                    newDot = lLyt_advertisemen_point.getChildAt(pagePosition);

                    oldDot = lLyt_advertisemen_point.getChildAt(dotIndex);

                    //加上一下这个判断，感觉程序会健壮很多
                    if (newDot != null && oldDot != null) {
                        ((ImageView) oldDot).setBackgroundResource(R.drawable.img_dot_unselected);
                        ((ImageView) newDot).setBackgroundResource(R.drawable.img_dot_selected);
                        // Recorded only after a swap, so the next page change unselects the right
                        // dot.
                        dotIndex = pagePosition;
                    }
                }

                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING: {
                            // 手势滑动中
                            autoScroll = false;
                            break;
                        }
                        case ViewPager.SCROLL_STATE_SETTLING: {
                            // 界面切换中
                            break;
                        }
                        // Stopping on a copy jumps, without animation, to the real page holding
                        // the same item: the end copy goes to 1 and the front copy goes to
                        // count-2.
                        case ViewPager.SCROLL_STATE_IDLE: {
                            // 滑动结束，即切换完毕或者加载完毕
                            // 当前为最后一张，此时从右向左滑，则切换到第一张
                            if (pageIndex == gallery_advertisement.getAdapter().getCount() - 1) {
                                gallery_advertisement.setCurrentItem(1, false);
                            }
                            // 当前为第一张，此时从左向右滑，则切换到最后一张
                            else if (pageIndex == 0) {
                                gallery_advertisement.setCurrentItem(gallery_advertisement.getAdapter().getCount() - 2, false);
                            }
                            autoScroll = true;
                            break;
                        }
                    }

                }
            });


            setCircle(models);

            // Runs once, after the first layout: it sets the offscreen limit, removes itself, then
            // sends the first message.
            gallery_advertisement.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    gallery_advertisement.setOffscreenPageLimit(2);
                    gallery_advertisement.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (!handler.hasMessages(1)) {
                        Message msg = Message.obtain(handler);
                        msg.what = 1;
                        // Lands on the first real item; handleMessage then starts the 4000 ms
                        // chain.
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }
            });

        } else {
            // Later refreshes keep the adapter and listeners and step the pager forward one page.
            adapter.updateData(pageViews, models);
            adapter.notifyDataSetChanged();
            gallery_advertisement.setCurrentItem(gallery_advertisement.getCurrentItem() + 1);
        }
    }
}

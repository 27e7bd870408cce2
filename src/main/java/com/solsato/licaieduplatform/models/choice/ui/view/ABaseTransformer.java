package com.solsato.licaieduplatform.models.choice.ui.view;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * classes: 基类，在上面实现了大部分动画都相同的部分
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * Called each {@link #transformPage(View, float)}.
     */
    protected abstract void transformPageContent(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        Log.d("hmy","page= "+view.toString()+" position="+position);
        // Base state is applied first, so subclasses layer their own transform on a fully reset
        // view.
        applyBasePageState(view, position);
        transformPageContent(view, position);
    }

    /**
     * 实现了大多数动画都实现的部分。
     * - 重置所有变换
     * - 将页面定位在屏幕中间
     * - 除了在屏幕边缘停留的页面外，隐藏所有页面
     */
    protected void applyBasePageState(View view, float position) {
        final float pageWidth = view.getWidth();

        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        // Pivot goes to the top-left corner, so subclasses that rotate or scale around the centre
        // must set it themselves.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // Offsets the pager's own scroll so each page sits centred on screen, e.g. position 0.5 on
        // a 400px page gives -200px.
        view.setTranslationX(isPositionFixed() ? 0f : -pageWidth * position);

        if (shouldFadePage()) {
            // Pages at exactly -1 or 1 count as off screen and are hidden.
            if (position <= -1.0f || position >= 1.0f) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
            }

            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            view.setAlpha(1);
        }
    }

    /**
     * 是否隐藏当前可见范围以外的页面。
     *
     * @return {@code true} 隐藏可见范围以外的页面，并禁用页面。
     */
    protected boolean shouldFadePage() {
        return true;
    }

    /**
     * Indicate if the page transformation is position-fixed.
     * <p/>
     * Position-fixed transformation is used when the page should stay on screen and has significant
     * visibility during most of the page scrolling range (e.g. Cross-fading transformations.)
     * Therefore it should not be translated horizontally when it's position is not in neutral (0f).
     *
     * @return {@code true} Indicate if the page transformation is position-fixed.
     * true: 若页面变换位置固定，则为真
     */
    protected boolean isPositionFixed() {
        return false;
    }

}

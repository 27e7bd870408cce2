/*
 * Vertical LinearLayout that acts as a nested-scrolling parent: it scrolls itself by up to
 * maxScrollY before an inner list scrolls, so the header slides away and the content container
 * sticks at the top. onFinishInflate finds the header, content and fade views by id. onSizeChanged
 * sets maxScrollY, and in home mode onLayout sets it again. onNestedPreScroll then takes the
 * child's vertical drag deltas while the header is partly visible, and scrollTo clamps every
 * offset into 0..maxScrollY and reports whether the top has been reached. Nested scrolls are
 * accepted only after setIsHome or setHasTeacher has been set true.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.solsato.licaieduplatform.R;

import app.core.crash.LogUtils;

public class StickyNavLayout extends LinearLayout {
	private NestedScrollingParentHelper parentHelper;// 父布局帮助类
	private View headerView; // 顶部View
	private RelativeLayout contentContainer; // 需要滚动到顶部的内容容器
	private LinearLayout fadeLayout; // 渐隐渐现的View
	/**
	 * Upper limit of this layout's own vertical scroll; set from header height plus margins in
	 * onSizeChanged and overwritten from the header's top in onLayout when in home mode.
	 */
	private int maxScrollY; // 滚动最大Y值
	private OverScroller scroller;// 滚动辅助类
	private OnTopListener onTopListener;// 吸顶的监听

	private boolean isHome;// 是否是首页
	private boolean hasTeacher;// 是否有老师信息
	private Context context;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		scroller = new OverScroller(context);
		initNestedHelper();
	}

	// 初始化滑动布局帮助器
	private void initNestedHelper() {
		parentHelper = new NestedScrollingParentHelper(this);
	}

	@Override
	public void computeScroll() {
		// While the scroller is still running, each frame jumps to its current Y through the
		// clamping scrollTo and invalidates to request the next frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public int getNestedScrollAxes() {
		LogUtils.error("StickyNavLayout", "getNestedScrollAxes");
		return parentHelper.getNestedScrollAxes();
	}

	@Override
	protected void onFinishInflate() {// 加载完成的视图
		super.onFinishInflate();
		// headerView and contentContainer are used without null checks during measure and layout,
		// so these ids must exist among the children; fadeLayout may be missing.
		headerView = findViewById(R.id.header_layout);
		contentContainer = (RelativeLayout) findViewById(R.id.content_layout);
		fadeLayout = (LinearLayout) findViewById(R.id.fade_layout);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		ViewGroup.LayoutParams lParams = contentContainer.getLayoutParams();
		// Example in home mode: measured height 1800 and header top 400 give the content container
		// a height of 1400, the space below the header's top.
		if (isHome) {
			maxScrollY = headerView.getTop() - com.lzf.easyfloat.f.b_2.a.g(context);
			lParams.height = getMeasuredHeight() - headerView.getTop();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Outside home mode the content container is as tall as this whole layout, so it fills the
		// view once the header has scrolled away.
		if (!isHome) {
			ViewGroup.LayoutParams lParams = contentContainer.getLayoutParams();
			lParams.height = getMeasuredHeight();
			contentContainer.setLayoutParams(lParams);
		}
	}

	// 处理滑动
	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		LogUtils.error("StickyNavLayout", "onNestedPreScroll");
		// Example with maxScrollY 300: at scrollY 100 an upward drag of dy 40 is taken here and
		// moves to 140; at scrollY 300 the header is fully hidden and the list scrolls itself.
		boolean hiddenTop = dy > 0 && getScrollY() < maxScrollY;// 是否将头部布局隐藏
		// The pull-to-refresh wrapper itself does not scroll, so its inner list is checked; the
		// header comes back only once that list is at its very top.
		View targetView = target instanceof StudyHomeRefreshListView ? ((StudyHomeRefreshListView) target).getRefreshableView() : target;
		boolean showTop = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(targetView, -1);
		if (hiddenTop || showTop) {
			// Reporting the whole dy as consumed stops the child from also scrolling by the same
			// amount.
			consumed[1] = dy;
			scrollBy(0, dy);
			if (fadeLayout != null) {
				// Alpha falls linearly from 1 at scrollY 0 to 0 at maxScrollY, e.g. 150 of 300
				// gives 0.5.
				fadeLayout.setAlpha(1 - getScrollY() * 1.0f / maxScrollY);
			}
		}
	}

	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		LogUtils.error("StickyNavLayout", "onNestedScroll");
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int axes) {
		LogUtils.error("StickyNavLayout", "onNestedScrollAccepted");
		parentHelper.onNestedScrollAccepted(child, target, axes);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) headerView.getLayoutParams();
		// Scrolling by the header's full height plus its vertical margins hides it completely.
		maxScrollY = headerView.getMeasuredHeight() + lParams.topMargin + lParams.bottomMargin;
	}

	@Override
	public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
		// Returning false leaves every fling to the child.
		return false;
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int axes) {
		LogUtils.error("StickyNavLayout", "onStartNestedScroll");
		// Unless one of these flags is set, this layout stays out of nested scrolls and the child
		// scrolls alone.
		return hasTeacher || isHome;
	}

	@Override
	public void onStopNestedScroll(View target) {
		LogUtils.error("StickyNavLayout", "onStopNestedScroll");
		parentHelper.onStopNestedScroll(target);
	}

	@Override
	public void scrollTo(int x, int y) {// 进行一个目标的滚动
		// Example: y 350 with a limit of 300 becomes 300 and reports the sticky state; negative y
		// becomes 0.
		if (y < 0) {
			y = 0;
		}
		if (y > maxScrollY) {
			y = maxScrollY;
		}
		// The listener is called on every scrollTo, even when the offset does not change.
		if (onTopListener != null) {
			onTopListener.onTopStateChanged(y == maxScrollY);
		}
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
	}

	public void setHasTeacher(boolean hasTeacher) {
		this.hasTeacher = hasTeacher;
	}

	public void setIsHome(boolean isHome) {
		this.isHome = isHome;
	}

	public void setOnTopListener(OnTopListener onTopListener) {
		this.onTopListener = onTopListener;
	}

	// 是否吸顶的监听器
	public interface OnTopListener {
		void onTopStateChanged(boolean isTop);
	}
}

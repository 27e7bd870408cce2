/*
 * A horizontally scrolling row of tabs kept in step with a ViewPager. Tabs are built into one
 * inner LinearLayout, either from a title list or from the pager's adapter, as text, icon,
 * remote-image or inflated custom views. The strip installs its own PageChangeListener on the
 * pager. Scroll callbacks move the strip and the drawn indicator, and selection callbacks restyle
 * the old and new tab, before each event goes on to any listener set with setOnPageChangeListener.
 * Settings read only while tabs are built, such as setTop, setTopUrls and setMaxScreen, take
 * effect only if set before populateTabs runs.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.display.ScreenUtils;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.controller.ModuleFragmentAtyController;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Only index 1 of this array is read, giving android:textColor as the default tab text color.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    /**
     * Number of tabs meant to fit across the screen; it is read only by the constructor's tabWidth
     * formula.
     */
    public int maxScreen = 3;
    public ViewPager.OnPageChangeListener pageChangeListener;
    private boolean allCaps;
    private Context appContext;
    private boolean certificationType;
    /**
     * Tab the indicator is drawn from. Page scrolling, populateTabs and restored state set it, so
     * during a swipe it can differ from selectedPage.
     */
    private int currentPosition;
    private int dividerColor;
    private int dividerPadding;
    private int indicatorColor;
    private int indicatorHeight;
    private int indicatorInset;
    private Paint indicatorPaint;
    private boolean customTabLayout;
    private final PageChangeListener pageListener;
    private int lastScrollX;
    private Locale locale;
    private LinearLayout.LayoutParams tabLayoutParams;
    private LinearLayout tabsContainer;
    private boolean newYearType;
    private int maxLines;
    private int normalFaceStyle;
    private int overlapMargin;
    /**
     * Fraction from 0 to 1 of the swipe from currentPosition toward the next page, used to slide
     * the indicator between the two tabs.
     */
    private float positionOffset;
    /**
     * Tab that held selected styling before the latest onPageSelected, so it can be reset to
     * unselected.
     */
    private int previousPage;
    private int scrollOffset;
    private int selectedFontStyle;
    private int selectedPage;
    private boolean shouldExpand;
    private int lineWidth, tabMargin, tabWidth, tabMarginDp;
    private Paint strokePaint;
    private int tabBackgroundRes;
    private int defaultFontStyle;
    private int selectedTextColor;
    private int tabCount;
    private int tabPaddingLeftRight;
    private List<String> tabTitles;
    private int textColor;
    private int textSize;
    /**
     * Set by setTextSizes or setTypefaces when selected and unselected values differ; only then
     * does updateTabStyle switch the text size.
     */
    private boolean textStyleChanged;
    private int unselectedFontStyle;
    private int underlineColor;
    private int underlineHeight;
    private boolean useTabPadding;
    private ViewPager viewPager;
    private boolean topImageEnabled;
    private List<String> topUrls;
    private int selectedTextSize;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxLines = 3;
        this.pageListener = new PageChangeListener();
        this.currentPosition = 0;
        this.positionOffset = 0.0F;
        this.indicatorColor = -10066330;
        this.underlineColor = 436207616;
        this.dividerColor = 436207616;
        this.shouldExpand = false;
        this.allCaps = true;
        this.scrollOffset = 52;
        this.indicatorHeight = 8;
        this.indicatorInset = 0;
        this.underlineHeight = 0;
        this.dividerPadding = 12;
        this.tabPaddingLeftRight = 3;
        this.lineWidth = 1;
        this.tabMarginDp = 20;
        this.textSize = 14;
        this.selectedTextSize = 15;
        this.textColor = -10066330;
        this.selectedTextColor = -10066330;
        this.defaultFontStyle = 0;
        // The value -1 means no style was set: updateTabStyles then uses defaultFontStyle, and
        // updateTabStyle changes the typeface only when both selected and unselected styles are
        // set.
        this.normalFaceStyle = -1;
        this.unselectedFontStyle = -1;
        this.selectedFontStyle = -1;
        this.lastScrollX = 0;
        this.tabBackgroundRes = R.drawable.ll_shape_rectangle_red;
        this.appContext = context;
        setFillViewport(true);
        setWillNotDraw(false);
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(this.tabsContainer);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dp defaults become pixels before the styled attributes are read, so
        // an XML dimension, already in pixels from getDimensionPixelSize, replaces the converted
        // default.
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.scrollOffset, dm);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.indicatorHeight, dm);
        this.indicatorInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.indicatorInset, dm);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.underlineHeight, dm);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.dividerPadding, dm);
        this.tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.tabPaddingLeftRight, dm);
        this.lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.lineWidth, dm);
        this.tabMarginDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.tabMarginDp, dm);
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        this.textColor = a.getColor(1, this.textColor);
        a.recycle();
        // The indices below are positions in the R.styleable.PagerSlidingTabStrip array. Each call
        // keeps the current field value when the attribute is missing from the XML.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        this.indicatorColor = styledAttributes.getColor(5, this.indicatorColor);
        this.underlineColor = styledAttributes.getColor(15, this.underlineColor);
        this.dividerColor = styledAttributes.getColor(3, this.dividerColor);
        this.indicatorHeight = styledAttributes.getDimensionPixelSize(6, this.indicatorHeight);
        this.indicatorInset = styledAttributes.getDimensionPixelSize(7, this.indicatorInset);
        this.underlineHeight = styledAttributes.getDimensionPixelSize(16, this.underlineHeight);
        this.dividerPadding = styledAttributes.getDimensionPixelSize(4, this.dividerPadding);
        this.tabPaddingLeftRight = styledAttributes.getDimensionPixelSize(13, this.tabPaddingLeftRight);
        this.tabBackgroundRes = styledAttributes.getResourceId(11, this.tabBackgroundRes);
        this.shouldExpand = styledAttributes.getBoolean(10, this.shouldExpand);
        // customTabLayout switches tab building to inflated tab_bar_layout views. It also narrows
        // tabMargin, hides the indicator and changes the scroll offset used while swiping.
        this.customTabLayout = styledAttributes.getBoolean(8, this.customTabLayout);
        this.scrollOffset = styledAttributes.getDimensionPixelSize(9, this.scrollOffset);
        this.allCaps = styledAttributes.getBoolean(14, this.allCaps);
        this.tabMarginDp = styledAttributes.getDimensionPixelSize(12, this.tabMarginDp);
        styledAttributes.recycle();
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth((float) this.lineWidth);
        // With customTabLayout the gap between tabs is a fixed 2dp; otherwise it is the converted
        // or XML tabMarginDp.
        this.tabMargin = this.customTabLayout ? (int) ScreenUtils.dpToPx(this.appContext, 2.0f) : this.tabMarginDp;
        // Each tab gets its share of the screen width after maxScreen+1 margins, widened by 10
        // percent. For example, width 1080, margin 60 and maxScreen 3 give (1080-240)/3 = 280,
        // then 308. The division is integer division and runs before the scaling.
        this.tabWidth = (int) (((double) ((ScreenUtils.getScreenWidth(this.appContext) - (this.tabMargin * (this.maxScreen + 1))) / this.maxScreen)) * 1.1d);
        // Width by which certification-mode tabs are pulled left over the previous tab.
        this.overlapMargin = (int) ScreenUtils.dpToPx(this.appContext, 11.5f);
        // Width 0 with weight 1 makes expanded tabs share the container width equally. Outside
        // certification mode every expanded tab reuses this one object.
        tabLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    private void addIconTab(int position, int resId) {
        ImageButton imageButton = new ImageButton(getContext());
        imageButton.setImageResource(resId);
        addTab(position, imageButton);
    }

    /**
     * Wires the tab to select its pager page on click, then inserts it at its index with layout
     * params chosen by mode. The last tab gets no right margin; each other tab gets tabMargin on
     * its right.
     */
    private void addTab(int position, View tabView) {
        final View view = tabView;
        final int i = position;
        tabView.setFocusable(true);
        final PagerSlidingTabStrip strip = this;
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking sets the pager item. The pager then calls back into PageChangeListener,
                // which restyles the tabs, so the click itself changes no styling.
                strip.viewPager.setCurrentItem(i);
            }
        });
        view.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams;
        if (i + 1 == tabCount) {
            layoutParams = new LinearLayout.LayoutParams(customTabLayout ? tabWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams = new LinearLayout.LayoutParams(customTabLayout ? tabWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, tabMargin, 0);
        }
        // Certification mode overrides the margins: the first tab has none and each later tab gets
        // a negative left margin of overlapMargin, so it overlaps its neighbour.
        if (this.certificationType) {
            if (i == 0) {
                tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                tabLayoutParams.setMargins(0, 0, 0, 0);
                layoutParams = new LinearLayout.LayoutParams(customTabLayout ? tabWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                // following tabs overlap the previous one
                tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                tabLayoutParams.setMargins(-overlapMargin, 0, 0, 0);
                layoutParams = new LinearLayout.LayoutParams(customTabLayout ? tabWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(-overlapMargin, 0, 0, 0);
            }
        }
        // shouldExpand takes the weighted params over the fixed-width or wrap-content params.
        this.tabsContainer.addView(view, i, this.shouldExpand ? tabLayoutParams : layoutParams);
    }

    /**
     * Builds one tab at the given position and chooses its kind in this order. Custom layouts come
     * first; then a top image, when enabled and the url for this position is non-empty; otherwise
     * a plain text tab. For the image case topUrls must have been set and be long enough for
     * position.
     */
    private void addTextTab(final int position, String title, boolean certification, boolean unreadMsg) {
        if (customTabLayout) {
            // The inflated layout is read by child index: 0 is the title, 1 is the indicator shown
            // when unreadMsg is true, and 2 is the image shown when certification is true.
            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_bar_layout, this, false);
            ((TextView) tabView.getChildAt(0)).setText(title);
            if (unreadMsg) {
                ((TextView) tabView.getChildAt(1)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) tabView.getChildAt(1)).setVisibility(View.GONE);
            }
            if (certification) {
                ((ImageView) tabView.getChildAt(2)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) tabView.getChildAt(2)).setVisibility(View.GONE);
            }
            addTab(position, tabView);
        } else if (topImageEnabled && !(topUrls.isEmpty() || TextUtils.isEmpty((CharSequence) topUrls.get(position)))) {
            String url = topUrls.get(position);
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            imageView.setLayoutParams(layoutParams);
            // If the remote url fails, Glide falls back to loading the locally resolved url with
            // the same options.
            Glide.with(getContext()).load(url).apply(HomePageAty.bannerOptions).error(Glide.with(getContext()).load(RecommendUiUtils.resolveLocalImageUrl(getContext(), url)).apply(HomePageAty.bannerOptions)).into(imageView);
            addTab(position, imageView);
        } else {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setEllipsize(TextUtils.TruncateAt.END);
            tabView.setMaxLines(this.maxLines);
            tabView.setText(title);
            addTab(position, tabView);
        }
    }

    /**
     * Applies or removes selected styling on one tab. With customTabLayout the title TextView is
     * the first child of the inflated RelativeLayout. Non-text tabs such as icon or image tabs are
     * left unchanged.
     */
    private void updateTabStyle(int position, boolean isSelected) {
        if (this.tabsContainer != null) {
            View tabView;
            if (this.customTabLayout) {
                tabView = ((RelativeLayout) this.tabsContainer.getChildAt(position)).getChildAt(0);
            } else {
                tabView = this.tabsContainer.getChildAt(position);
            }
            if (tabView instanceof TextView) {
                TextView tab = (TextView) tabView;
                tab.setTextColor(isSelected ? this.selectedTextColor : this.textColor);
                // The typeface changes only when both selected and unselected styles were set
                // through setTypefaces; otherwise the typeface from updateTabStyles stays.
                if (!(this.selectedFontStyle == -1 || this.unselectedFontStyle == -1)) {
                    Typeface defaultFromStyle = Typeface.defaultFromStyle(this.selectedFontStyle);
                    if (!isSelected) {
                        defaultFromStyle = Typeface.defaultFromStyle(this.unselectedFontStyle);
                    }
                    tab.setTypeface(defaultFromStyle);
                }
                if (this.certificationType) {
                    if (isSelected) {
                        // The tab's own layout params are set back after the background change,
                        // which requests a new layout for it.
                        LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
                        if (position == 0) {
                            tab.setBackgroundResource(R.drawable.teach_service_selected);
                        } else {
                            tab.setBackgroundResource(R.drawable.student_consult_selected);
                        }
                        tab.setLayoutParams(tabLayoutParams);
                    } else {
                        LinearLayout.LayoutParams tabLayoutParams2 = (LinearLayout.LayoutParams) tab.getLayoutParams();
                        if (position == 0) {
                            tab.setBackgroundResource(R.drawable.left_teach_service_normal_bg);
                        } else {
                            tab.setBackgroundResource(R.drawable.right_student_consult_normal_bg);
                        }
                        tab.setLayoutParams(tabLayoutParams2);
                    }
                }
                if (this.textStyleChanged) {
                    if (isSelected) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) this.selectedTextSize);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) this.textSize);
                    }
                }
                // In custom mode the background goes on the whole RelativeLayout, not just its
                // title.
                if (this.customTabLayout) {
                    if (isSelected) {
                        this.tabsContainer.getChildAt(position).setBackgroundResource(R.drawable.shape_recom_tuijian);
                    } else {
                        this.tabsContainer.getChildAt(position).setBackgroundResource(R.drawable.shap_recom_small_radius);
                    }
                }
            }
        }
    }

    /**
     * Scrolls the strip so the tab at position, shifted by offset pixels, sits scrollOffset from
     * the left edge. For example, left 600 with offset 0 and scrollOffset 156 scrolls to 444.
     */
    private void scrollToChild(int position, int offset) {
        if (this.tabCount != 0) {
            int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset;
            // The first tab with no swipe offset is scrolled to 0 without subtracting
            // scrollOffset, so the strip rests at its start.
            if (position > 0 || offset > 0) {
                newScrollX -= this.scrollOffset;
            }
            // Skipping repeats of the last position avoids a scrollTo on each identical scroll
            // callback.
            if (newScrollX != this.lastScrollX) {
                this.lastScrollX = newScrollX;
                scrollTo(newScrollX, 0);
            }
        }
    }

    /**
     * Resets every tab to unselected styling: base text size, background, typeface and text color.
     * Callers that need a selected tab reapply it afterwards, as populateTabs does.
     */
    private void updateTabStyles() {
        for (int i = 0; i < this.tabCount; i++) {
            View v = this.tabsContainer.getChildAt(i);
            if (this.customTabLayout) {
                v = ((RelativeLayout) v).getChildAt(0);
            }
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) this.textSize);
                // Certification tabs get position-based normal backgrounds; all other text tabs
                // get a transparent background.
                if (this.certificationType) {
                    LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    if (i == 0) {
                        tab.setBackgroundResource(R.drawable.left_teach_service_normal_bg);
                    } else {
                        tab.setBackgroundResource(R.drawable.right_student_consult_normal_bg);
                    }
                    tab.setLayoutParams(tabLayoutParams);
                } else {
                    tab.setBackgroundResource(R.color.transparent);
                }
                // normalFaceStyle is used when set (not -1); otherwise defaultFontStyle, which the
                // constructor sets to 0.
                tab.setTypeface(Typeface.defaultFromStyle(this.normalFaceStyle != -1 ? this.normalFaceStyle : this.defaultFontStyle));
                tab.setTextColor(this.textColor);
                if (this.allCaps) {
                    tab.setAllCaps(true);
                }
            }
        }
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    public int getTabBackground() {
        return this.tabBackgroundRes;
    }

    public int getTabPaddingLeftRight() {
        return this.tabPaddingLeftRight;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    /**
     * The rounded indicator is drawn only for plain tab layouts outside certification mode, and
     * only once tabs exist.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.customTabLayout && !certificationType && !isInEditMode() && this.tabCount != 0) {
            int height = getHeight();
            this.indicatorPaint.setColor(this.indicatorColor);
            View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
            float lineLeft = (float) currentTab.getLeft();
            float lineRight = (float) currentTab.getRight();
            // move the indicator towards the next tab while the pager scrolls
            if (this.positionOffset > 0.0f && this.currentPosition < this.tabCount - 1) {
                View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
                float nextTabLeft = (float) nextTab.getLeft();
                float nextTabRight = (float) nextTab.getRight();
                float f = this.positionOffset;
                lineLeft = (nextTabLeft * f) + ((1.0f - f) * lineLeft);
                lineRight = (nextTabRight * f) + ((1.0f - f) * lineRight);
            }
            // A non-zero indicatorInset trims both sides by (measured width - inset) / 2 in
            // integer arithmetic. A 200px tab with inset 40 trims 80 from each side, leaving a
            // centred 40px bar when not swiping.
            if (!this.useTabPadding) {
                canvas.drawRoundRect(
                        this.indicatorInset != 0 ? lineLeft + (currentTab.getMeasuredWidth() - this.indicatorInset) / 2 : lineLeft,
                        (height - this.indicatorHeight) * 1.0f,
                        this.indicatorInset != 0 ? lineRight - (currentTab.getMeasuredWidth() - this.indicatorInset) / 2 : lineRight,
                        height * 1.0f, 10.0F, 10.0F, indicatorPaint);
            } else {
                // After setTabPaddingLeftRight has been called, the bar is instead inset by
                // tabPaddingLeftRight on each side.
                int padding = this.tabPaddingLeftRight;
                canvas.drawRoundRect(lineLeft + padding, (height - this.indicatorHeight) * 1.0f, lineRight - padding,
                        height * 1.0f, 10.0F, 10.0F, indicatorPaint);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState produced by onSaveInstanceState. Only the indicator
        // position is restored; tab contents come from populateTabs.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.savedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPosition = this.currentPosition;
        return savedState;
    }

    /**
     * Rebuilds all tabs for the current pager and marks page as selected. It does nothing until
     * setViewPager has stored a pager. A non-empty tabTitles list wins over adapter titles.
     */
    public void populateTabs(int page) {
        if (this.viewPager != null) {
            selectedPage = page;
            currentPosition = page;
            tabsContainer.removeAllViews();
            if (this.tabTitles == null || this.tabTitles.isEmpty()) {
                this.tabCount = this.viewPager.getAdapter().getCount();
                for (int i = 0; i < this.tabCount; i++) {
                    // Adapter kinds are checked in order. IconProvider gives icon tabs.
                    // ModulePagerAdapter gives text tabs whose isFinished flag shows the
                    // certification image and whose isLastStudy flag shows the unread indicator.
                    // Any other adapter gives plain title tabs.
                    if (this.viewPager.getAdapter() instanceof IconProvider) {
                        addIconTab(i, ((IconProvider) this.viewPager.getAdapter()).getIcon(i));
                    } else if (this.viewPager.getAdapter() instanceof ModuleFragmentAtyController.ModulePagerAdapter) {
                        addTextTab(i, this.viewPager.getAdapter().getPageTitle(i).toString(), ((ModuleFragmentAtyController.ModulePagerAdapter) this.viewPager.getAdapter()).isFinished(i), ((ModuleFragmentAtyController.ModulePagerAdapter) this.viewPager.getAdapter()).isLastStudy(i));
                    } else {
                        addTextTab(i, this.viewPager.getAdapter().getPageTitle(i).toString(), false, false);
                    }
                }
            } else {
                this.tabCount = this.tabTitles.size();
                for (int i = 0; i < this.tabCount; i++) {
                    addTextTab(i, this.tabTitles.get(i), false, false);
                }
            }
            updateTabStyles();
            updateTabStyle(this.currentPosition, true);
            // Tab positions are known only after layout, so the initial scroll waits for the next
            // global layout. The listener removes itself so that it runs only once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    PagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (PagerSlidingTabStrip.this.viewPager != null) {
                        PagerSlidingTabStrip.this.currentPosition = PagerSlidingTabStrip.this.viewPager.getCurrentItem();
                    }
                    PagerSlidingTabStrip pagerSlidingTabStrip = PagerSlidingTabStrip.this;
                    // currentPosition is clamped to the last tab. If there are no tabs it becomes
                    // -1, but scrollToChild then returns early because tabCount is 0.
                    pagerSlidingTabStrip.currentPosition = pagerSlidingTabStrip.currentPosition >= PagerSlidingTabStrip.this.tabCount ? PagerSlidingTabStrip.this.tabCount - 1 : PagerSlidingTabStrip.this.currentPosition;
                    PagerSlidingTabStrip.this.scrollToChild(PagerSlidingTabStrip.this.currentPosition, 0);
                }
            });
        }
    }

    public void setAllCaps(boolean allCaps2) {
        this.allCaps = allCaps2;
    }

    /**
     * Read both when tabs are built and when they are restyled, so it should be set before the
     * tabs are built.
     */
    public void setCertifaictionType(boolean certificationType2) {
        this.certificationType = certificationType2;
    }

    public void setDividerColor(int dividerColor2) {
        this.dividerColor = dividerColor2;
        invalidate();
    }

    public void setDividerColorResource(int dividerColorResId) {
        this.dividerColor = getResources().getColor(dividerColorResId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding2) {
        this.dividerPadding = dividerPadding2;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor2) {
        this.indicatorColor = indicatorColor2;
        invalidate();
    }

    public void setIndicatorColorResource(int indicatorColorResId) {
        this.indicatorColor = getResources().getColor(indicatorColorResId);
        invalidate();
    }

    /**
     * The value is stored as given, without the dp-to-pixel conversion the constructor applies to
     * its defaults.
     */
    public void setIndicatorHeight(int indicatorHeightDp) {
        this.indicatorHeight = indicatorHeightDp;
        invalidate();
    }

    /**
     * tabWidth is computed only in the constructor, so this does not resize tabs already laid out
     * or built later.
     */
    public void setMaxScreen(int maxScreen2) {
        this.maxScreen = maxScreen2;
    }

    /**
     * Switches the tab text and indicator colors between two resource sets. The tab background
     * chosen from newYearType is set only in setViewPager, so call this first for it to apply.
     */
    public void setNewYearShowType(boolean isNewYearType) {
        this.newYearType = isNewYearType;
        setTabColors(isNewYearType ? R.color.black : R.color.product_item_info_color, isNewYearType ? R.color.pager_choose_color : R.color.course_detail_tab_unselected);
        setIndicatorColorResource(!isNewYearType ? R.color.section_item_text_color : R.color.pager_choose_color);
    }

    public void setNormalFaceStyle(int normalFaceStyle2) {
        this.normalFaceStyle = normalFaceStyle2;
    }

    /**
     * The strip keeps the pager's own listener slot, so outside code listens here and
     * PageChangeListener forwards each event.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Stored as pixels without conversion; it takes effect on the next scrollToChild call.
     */
    public void setScrollOffset(int scrollOffsetDp) {
        this.scrollOffset = scrollOffsetDp;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand2) {
        this.shouldExpand = shouldExpand2;
        requestLayout();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundRes = resId;
    }

    /**
     * Besides storing the padding, this switches onDraw to the padding-inset indicator for all
     * later draws.
     */
    public void setTabPaddingLeftRight(int paddingDp) {
        this.tabPaddingLeftRight = paddingDp;
        this.useTabPadding = true;
        updateTabStyles();
    }

    /**
     * The selected size becomes one more than the base size. updateTabStyle applies it only when
     * textStyleChanged was set by setTextSizes or setTypefaces.
     */
    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        this.selectedTextSize = textSizeSp + 1;
        updateTabStyles();
    }

    public void setTop(boolean isTop) {
        this.topImageEnabled = isTop;
    }

    public void setTopUrls(List<String> topUrl) {
        this.topUrls = topUrl;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int underlineColorResId) {
        this.underlineColor = getResources().getColor(underlineColorResId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightDp) {
        this.underlineHeight = underlineHeightDp;
        invalidate();
    }

    /**
     * Installs the strip's listener on the pager and builds tabs from the adapter unless a title
     * list already exists. The pager must have an adapter, or an IllegalStateException is thrown.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        this.tabBackgroundRes = this.newYearType ? R.drawable.tab_bg_new_year : R.drawable.ll_shape_rectangle_red;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(this.pageListener);
        if (this.tabTitles == null || this.tabTitles.isEmpty()) {
            populateTabs(pager.getCurrentItem());
        }
    }

    /**
     * populateTabs builds tabs only once a pager is set, so calling this before setViewPager just
     * stores the titles.
     */
    public void setTabTitles(List<String> titles, int currentPage) {
        this.tabTitles = titles;
        populateTabs(currentPage);
    }

    public void setTabColors(int textColorResId, int selectedTextColorResId) {
        this.textColor = this.getResources().getColor(textColorResId);
        this.selectedTextColor = this.getResources().getColor(selectedTextColorResId);
        this.updateTabStyles();
    }

    public void setTextSizes(int textSize, int selectedTextSize) {
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        this.textStyleChanged = (textSize != selectedTextSize);
        this.updateTabStyles();
    }

    /**
     * The values are Typeface style constants passed to Typeface.defaultFromStyle. Differing
     * styles also set textStyleChanged, which turns on the size switch in updateTabStyle.
     */
    public void setTypefaces(int unselectedFontStyle, int selectedFontStyle) {
        this.unselectedFontStyle = unselectedFontStyle;
        this.selectedFontStyle = selectedFontStyle;
        this.textStyleChanged = (this.unselectedFontStyle != this.selectedFontStyle);
        this.updateTabStyles();
    }

    public interface IconProvider {
        int getIcon(int i);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager's idle state; once a swipe settles, the strip snaps to the
            // current item with no offset.
            if (state == 0) {
                scrollToChild(PagerSlidingTabStrip.this.viewPager.getCurrentItem(), 0);
            }
            if (PagerSlidingTabStrip.this.pageChangeListener != null) {
                PagerSlidingTabStrip.this.pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // currentPosition follows the page left of the swipe, and positionOffset its progress,
            // so onDraw can place the indicator.
            currentPosition = position;
            PagerSlidingTabStrip.this.positionOffset = positionOffset;
            if (customTabLayout) {
                // Custom tabs scroll by their width plus 10dp per page. For example, a 300px tab
                // with 30px at 0.5 offset scrolls 165px past the tab's left edge.
                scrollToChild(position, (int) (positionOffset * ((float) (tabsContainer.getChildAt(position).getWidth() + ((int) ScreenUtils.dpToPx(appContext, 10.0f))))));
            } else {
                scrollToChild(position, (int) (positionOffset * ((float) PagerSlidingTabStrip.this.tabsContainer.getChildAt(position).getWidth())));
            }
            invalidate();
            if (PagerSlidingTabStrip.this.pageChangeListener != null) {
                PagerSlidingTabStrip.this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyling the previous page before the new one lets a tap on the already selected
            // page end up selected.
            previousPage = selectedPage;
            selectedPage = position;
            updateTabStyle(previousPage, false);
            updateTabStyle(selectedPage, true);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Parcelable state that adds the indicator position to the scroll view's own saved state.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int savedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the same order that writeToParcel writes them: superclass data
         * first, then savedPosition.
         */
        private SavedState(Parcel in) {
            super(in);
            savedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedPosition);
        }
    }
}

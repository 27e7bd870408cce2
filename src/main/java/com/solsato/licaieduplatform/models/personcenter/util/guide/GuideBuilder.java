/*
 * Builds a full-window overlay on the activity's decor view: a GuideView mask with holes for each
 * highlighted view, plus images and skip/tip layouts placed by relative-layout margins. Calls are
 * chained. addHighlight, addImage and addTip collect content, then show sizes the mask from the
 * highlights, attaches the overlay and notifies the listener. dismiss removes the overlay. It is
 * reached either from a touch on the overlay (type 0) or from the skip button (type 1), and it
 * frees the mask bitmap, updates settings and reports to the listener.
 */
package com.solsato.licaieduplatform.models.personcenter.util.guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.util2.SharedSettings;

import java.util.ArrayList;
import java.util.List;
import com.solsato.licaieduplatform.R;

public class GuideBuilder {
	private Activity activity;
	/**
	 * When true, the first touch anywhere on the overlay dismisses it; nothing here sets it false.
	 */
	private boolean autoDismiss = true;
	private FrameLayout decorView;
	private GuideView guideView;
	private GuideListener listener;
	private List<GuideHighlight> items;

	public GuideBuilder(Activity activity) {
		init(activity);
	}

	private TextView createSkipButton(String skip) {
		TextView skipButton = new TextView(activity);
		skipButton.setTextColor(Color.WHITE);
		skipButton.setTextSize(15);
		skipButton.setPadding(GuideUtils.dpToPx(activity, 15),
				GuideUtils.dpToPx(activity, 5),
				GuideUtils.dpToPx(activity, 20),
				GuideUtils.dpToPx(activity, 5));
		skipButton.setText(skip);
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 1 with step -1 is the skip path, so no single step key is written.
				dismiss(1,-1);
			}
		});
		return skipButton;
	}

	/**
	 * Orientation 0 stacks skip button, tip text and image vertically. Orientation 1 puts the
	 * image and skip button on one row above the tip text. Orientation 2 has only skip button and
	 * tip. Any other value returns an empty layout.
	 */
	private LinearLayout createTipLayout(final String tipText,int imgId,int orientation) {
		LinearLayout skipTipsLayout = new LinearLayout(activity);
		skipTipsLayout.setOrientation(LinearLayout.VERTICAL);
		skipTipsLayout.setGravity(Gravity.RIGHT);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (orientation == 0) {
			skipTipsLayout.addView(createSkipButton("跳过"), layoutParams);
			layoutParams.topMargin = GuideUtils.dpToPx(activity, 10);
			skipTipsLayout.addView(createTipView(tipText), layoutParams);
			ImageView iv = new ImageView(activity);
			iv.setImageResource(imgId);
			iv.setPadding(
					GuideUtils.dpToPx(activity, 15),
					GuideUtils.dpToPx(activity, 5),
					GuideUtils.dpToPx(activity, 15),
					GuideUtils.dpToPx(activity, 10)
					);
			skipTipsLayout.addView(iv, layoutParams);
			return skipTipsLayout;
		} else if(orientation == 1){
			LinearLayout horizontalLayout =new LinearLayout(activity);
			horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView iv = new ImageView(activity);
			iv.setImageResource(imgId);
			iv.setPadding(
					GuideUtils.dpToPx(activity, 15),
					GuideUtils.dpToPx(activity, 5),
					GuideUtils.dpToPx(activity, 110),
					GuideUtils.dpToPx(activity, 10)
			);
			horizontalLayout.addView(iv,layoutParams);
			horizontalLayout.addView(createSkipButton("跳过"), layoutParams);
			skipTipsLayout.addView(horizontalLayout);
			layoutParams.topMargin = GuideUtils.dpToPx(activity, 10);
			skipTipsLayout.addView(createTipView(tipText), layoutParams);
		}else if (orientation==2) {
			skipTipsLayout.addView(createSkipButton("跳过"), layoutParams);
			layoutParams.topMargin = GuideUtils.dpToPx(activity, 10);
			skipTipsLayout.addView(createTipView(tipText), layoutParams);
		}

		return skipTipsLayout;
	}

	private TextView createTipView(final String text) {
		final TextView tipText = new TextView(activity);
		tipText.setTextColor(Color.WHITE);
		tipText.setTextSize(15);
		tipText.setBackgroundResource(R.drawable.guide_tip_text_bg);
		tipText.setLineSpacing(GuideUtils.dpToPx(activity, 5), 1);
		tipText.setPadding(
				GuideUtils.dpToPx(activity, 10),
				GuideUtils.dpToPx(activity, 10),
				GuideUtils.dpToPx(activity, 10),
				GuideUtils.dpToPx(activity, 10));
		tipText.setText(text);
		// The line count is known only after layout, so gravity is set in a posted runnable:
		// centred for one line, left and vertically centred otherwise.
		tipText.post(new Runnable() {

			@Override
			public void run() {
                //行数唯一,说明是单行文字,设置中心居中
                if (tipText.getLineCount() == 1) {
                    tipText.setGravity(Gravity.CENTER);
                } else {
                    tipText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
			}
		});
		return tipText;
	}

	/**
	 * The sign of each offset picks the anchor on its axis: 0 centres, a positive value is a left
	 * or top margin, and a negative value anchors to the right or bottom edge with its magnitude
	 * as margin. For example, (-30, 40) gives right margin 30 and top margin 40.
	 */
	private RelativeLayout.LayoutParams createLayoutParams(int xOffset, int yOffset) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (xOffset == 0)
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		else if (xOffset < 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.rightMargin = -xOffset;
		} else
			params.leftMargin = xOffset;
		if (yOffset == 0)
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		else if (yOffset < 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			params.bottomMargin = -yOffset;
		} else
			params.topMargin = yOffset;
		return params;
	}

	private GuideBuilder init(Activity activity) {
		this.activity = activity;
		// The decor view is cast to FrameLayout, and show adds the overlay to it at full size.
		decorView = (FrameLayout) activity.getWindow().getDecorView();
		guideView = new GuideView(this.activity);
		items = new ArrayList<GuideHighlight>();
		return this;
	}

	/**
	 * 添加高亮的view
	 */
	public GuideBuilder addHighlight(View view, int shape) {
		GuideHighlight highlight = new GuideHighlight(activity, view, shape);
		items.add(highlight);
		return this;
	}

	public GuideBuilder addImage(int imgResId, int xOffset, int yOffset) {
		ImageView iv = new ImageView(activity);
		iv.setImageResource(imgResId);
		iv.setPadding(GuideUtils.dpToPx(activity, 15),
				GuideUtils.dpToPx(activity, 15),
				GuideUtils.dpToPx(activity, 15),
				GuideUtils.dpToPx(activity, 15));
		guideView.addView(iv, createLayoutParams(xOffset, yOffset));
		return this;
	}

	public GuideBuilder addTip(int imgId,String tipText, int xOffset, int yOffset,int orientation) {
		guideView.addView(createTipLayout(tipText,imgId,orientation),
				createLayoutParams(xOffset, yOffset));
		return this;
	}

    /**
     * 销毁高亮区域
     */
	public void dismiss(final int type, final int dismissGuide1) {
		if (guideView != null && guideView.getParent() != null) {
				guideView.recycle();
				((ViewGroup) guideView.getParent()).removeView(guideView);
            if (type==1) {
                SharedSettings.setCreditGuides(activity);
            }else{
                if (dismissGuide1>=0)
    				SharedSettings.setBooleanValue(activity, "credit_guide"+dismissGuide1, Boolean.TRUE);
			}
                if (listener != null)
                    listener.onRemoved(type, dismissGuide1);
			}
	}

	public void setGuideListener(GuideListener listener) {
		this.listener = listener;
	}

	public void show(final int dismissGuide1) {
		// Children are laid out below this top padding, which is the visible frame's top or the
		// status bar height.
		int i = GuideUtils.getContentTop(activity);
		guideView.setPadding(0, i, 0, 0);
		// Must come after the highlighted views are laid out; setDate throws when their combined
		// bounds are empty, before anything is attached.
		guideView.setDate(items);
		decorView.addView(guideView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		if (listener != null)
			listener.onShown();
		// The touch listener returns false so the view's own handling still runs; the overlay is
		// clickable, so touches do not reach views beneath it.
		if (autoDismiss)
			guideView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					dismiss(0,dismissGuide1);
					return false;
				}
			});
	}

	public interface GuideListener {
		void onShown();

        /**
         * @param type  0:关闭 1：跳过
         */
		void onRemoved(int type,int dismissGuide1);
	}
}

/*
 * A scroll view holding one vertical LinearLayout, created in the constructor, as its single child
 * for stacked text and image rows. Image height, bottom offset, text size, color, hint and an
 * image-click listener are stored through plain getters and setters.
 */
package com.solsato.licaieduplatform.models.topic.ui.view.xrichtext;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 显示结构化的数据的图文混排控件
 *
 */
public class RichTextView extends ScrollView{

	private int rtImageHeight, rtImageBottom;//设置编辑库的图片的高度和底部偏距
	private int rtTextSize;//文本的字体大小
	private int rtTextColor;//文本的字体颜色
	private String rtTextInitHint;//文本的默认提示字符串
	private LinearLayout contentLayout;
	private OnRtImageClickListener listener;

	protected RichTextView(Context context) {
		super(context);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// ScrollView accepts only one direct child, so all content goes into contentLayout.
		addView(contentLayout);
	}

	public interface OnRtImageClickListener {
	}

	public String getRtTextInitHint() {
		return rtTextInitHint;
	}

	public void setRtTextInitHint(String rtTextInitHint) {
		this.rtTextInitHint = rtTextInitHint;
	}

	public int getRtTextColor() {
		return rtTextColor;
	}

	public void setRtTextColor(int rtTextColor) {
		this.rtTextColor = rtTextColor;
	}

	public int getRtTextSize() {
		return rtTextSize;
	}

	public void setRtTextSize(int rtTextSize) {
		this.rtTextSize = rtTextSize;
	}

	public int getRtImageHeight() {
		return rtImageHeight;
	}

	public void setRtImageHeight(int rtImageHeight) {
		this.rtImageHeight = rtImageHeight;
	}

	public int getRtImageBottom() {
		return rtImageBottom;
	}

	public void setRtImageBottom(int rtImageBottom) {
		this.rtImageBottom = rtImageBottom;
	}

	/**
	 * The child count is the index a newly appended row would take, e.g. 3 when three rows are
	 * present.
	 */
	public int getLastIndex(){
		return contentLayout.getChildCount();
	}

	/**
	 * @param listener the listener to set
	 */
	public void setOnRtImageClickListener(OnRtImageClickListener listener) {
		this.listener = listener;
	}
}

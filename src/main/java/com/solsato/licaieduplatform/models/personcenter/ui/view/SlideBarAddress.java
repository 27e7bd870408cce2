/*
 * Draws a vertical index strip whose entries come from a replaceable list, initially a full-width
 * asterisk and A to Z, and reports the entry under the finger to a listener while a centered popup
 * shows it. Touch handling divides the measured height into equal slots per entry. Drawing instead
 * spaces entries by a height worked out from the screen height, and setList sizes the view from
 * that same formula plus 35 px. Text color and size can be changed and trigger a redraw.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.display.ScreenUtils;

import com.solsato.licaieduplatform.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 *opration :自定义智能索引键盘（27个字母）
 */
public class SlideBarAddress extends CompoundButton {
    /**
     * 滑动智能索引布局值域
     */
    private String[] letters = new String[]{"＊","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q",
            "R","S","T","U","V","W","X","Y","Z"};
    /**
     * 悬浮框
     */
    View popupView;
    TextView popupTextView;
    /**
     * Null while no popup is shown; showPopup creates it on demand and dismissPopup nulls it
     * again.
     */
    PopupWindow popupWindow = null;
    /**
     * 画笔
     */
    private Paint paint = new Paint();
    /**
     * 选中项索引
     */
    private int selectedIndex = -1;
    /**
     * 触摸事件监听器
     */
    private OnTouchAssortListener listener = null;
    /**
     *activity
     */
    private Activity activity;
    /**
     * 是否初始化
     */
    private boolean initialized;
    /**
     * 文字默认颜色
     */
    private int color = 0xFF4A4A4A;
    /**
     * 选中文字颜色
     */
    private int selectedColor = 0xFF2C68FF;
    /**
     * 文字默认大小
     */
    private int textSize = 40;
    /**
     * 列表
     */
    public List<String> items = new ArrayList<>(Arrays.asList(letters));
    /**
     * 文本定高
     */
    private int customHeight;
    /**
     * 上下文Context
     */
    private Context context;

    /**
     * 滑动智能索引布局构造方法
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public SlideBarAddress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 滑动智能索引布局构造方法
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 自定义属性样式
     */
    public SlideBarAddress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        // Requires an Activity context, since the popup is anchored to the activity window's decor
        // view; other contexts make this cast throw.
        activity = (Activity) context;
        initialized = false;
        //初始化悬浮框
        initPopupView(context);
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 初始化悬浮框
     */
    private void initPopupView(Context context){
        popupView = LayoutInflater.from(context).inflate(com.solsato.licaieduplatform.R.layout.popup_slide_bar,null);
        popupTextView = popupView.findViewById(R.id.content);
    }

    private void showPopup(String choose){
        if(popupWindow != null){
            popupTextView.setText(choose);
        }else{
            // A 150 by 150 pixel, non-focusable window centered over the activity.
            popupWindow = new PopupWindow(popupView, 150, 150, false);
            //设置弹窗位置 在父View正中心
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);
        }
        popupTextView.setText(choose);
    }

    /**
     * 重写这个事件拦截监听，初始化滑动智能索引布局及滑动后字母索引布局提示显示
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Same slot mapping as a fixed alphabet strip, but over items.size(): with 10 items on a
        // 600 px view, y = 250 gives 250 / 600 * 10 = 4.16, index 4.
        int index = (int) (y / getHeight() * items.size());
        if (index >= 0 && index < items.size()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectedIndex = index;
                    showPopup(items.get(index));
                    if (listener != null) {
                        listener.onItemSelected(items.get(selectedIndex));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The listener is called only when the finger enters a different slot.
                    if (selectedIndex != index) {
                        selectedIndex = index;
                        showPopup(items.get(index));
                        if (listener != null) {
                            listener.onItemSelected(items.get(selectedIndex));
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    dismissPopup();
                    selectedIndex = -1;
                    break;
            }
        } else {
            // Touches outside the slot range clear the selection and close the popup.
            selectedIndex = -1;
            dismissPopup();
        }
        invalidate();
        // Always consumes the event without calling super, so the button's own click handling
        // never runs.
        return true;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw letters onto the view
        //View高度
        int height = (ScreenUtils.getScreenHeight(activity)-360)/26*items.size();
        //View宽度
        int width = getWidth();
        //列表项个数
        int lettersSize = items.size();
        //单个项高度
        int singleHeight = height / lettersSize;
        //循环次数
        for (int i = 0; i < lettersSize; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // color is the default, and selectedColor overrides it only for the entry at
            // selectedIndex.
            paint.setColor(color);
            if (i == selectedIndex) {
                paint.setColor(selectedColor);
            }
            float xPos = width / 2 - paint.measureText(items.get(i)) / 2;
            // Spacing comes from the screen height, not getHeight(): on a 1920 px screen (1920 -
            // 360) / 26 = 60 px per entry, so 27 entries give height 1620 and singleHeight 60,
            // putting entry i's baseline at 60 * (i + 1).
            float yPos = singleHeight * i + singleHeight;
            //根据列表值域个数，一一测量字体宽度并进行画布显示
            canvas.drawText(items.get(i), xPos, yPos, paint);
            // The paint is reset after each entry, so size and color are applied again every pass.
            paint.reset();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always taken straight from the parent's spec, whatever its mode.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // customHeight is 0 until setCustomHeight or setList runs, so before that an AT_MOST or
        // UNSPECIFIED parent measures this view as 0 px tall.
        int height = customHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //父控件可根据自己不同大小 调整
        switch (heightMode) {
            // EXACTLY uses the parent's size, AT_MOST caps customHeight at it, and UNSPECIFIED
            // falls through and keeps customHeight.
            case MeasureSpec.EXACTLY:
                height = desiredHeight;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, desiredHeight);
                break;
        }
        setMeasuredDimension(desiredWidth, height);
    }

    public void setColor(int color) {
        this.color = color;
        // Redraws with the new default color; the selected color is unchanged.
        invalidate();
    }

    /**
     * 设置文本定制高度
     * @param customHeight
     */
    public void setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
        // requestLayout makes onMeasure run again so the new height applies, and invalidate
        // redraws the entries.
        requestLayout();
        invalidate();
    }

    public void setList(List<String> items) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show up on the
        // next touch or draw.
        this.items = items;
        // On a 1920 px screen with 10 items this is 60 * 10 + 35 = 635 px, and drawing fills 600
        // of them, leaving 35 px below the last baseline.
        setCustomHeight((ScreenUtils.getScreenHeight(activity)-360)/26*items.size()+35);
    }

    /**
     * 设置触摸监听器
     *
     * @param onTouchAssortListener
     */
    public void setOnTouchAssortListener(
            OnTouchAssortListener onTouchAssortListener) {
        listener = onTouchAssortListener;
    }
    /**
     * 设置文本的大小
     * @param textSize
     */
    public void setTextSize(int textSize) {
        // Applied through Paint.setTextSize, so the value is in pixels.
        this.textSize = textSize;
        invalidate();
    }
    /**
     * 触摸监听器，行为返回点击项
     */
    public interface OnTouchAssortListener {
        void onItemSelected(String s);
    }
}

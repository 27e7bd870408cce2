/*
 * Draws a vertical index strip of a full-width asterisk followed by A to Z, maps each touch's
 * vertical position to one entry, and reports that entry to a listener. Touch handling sets the
 * selected index and shows a small centered popup with the entry, while drawing reads the same
 * index to color that entry. The invalidate after every touch event keeps the two in step. Lifting
 * the finger or leaving the strip clears the selection and dismisses the popup.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

/*
 *opration :自定义智能索引键盘（27个字母）
 */
public class SlideBar extends CompoundButton {
    /**
     * 滑动智能索引布局值域
     */
    private static final String[] letters = new String[]{"＊","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q",
            "R","S","T","U","V","W","X","Y","Z"};
    /**
     * 悬浮框
     */
    View popupView;
    /**
     * Text view inside the inflated popup layout; showPopup writes the current entry here.
     */
    TextView popupTextView;
    /**
     * Null whenever no popup is showing: showPopup creates it lazily and dismissPopup sets it back
     * to null, so its nullness doubles as the shown state.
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
     * 上下文Context
     */
    private Context context;

    /**
     * 滑动智能索引布局构造方法
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 滑动智能索引布局构造方法
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 自定义属性样式
     */
    public SlideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        // The context must be an Activity, because showPopup anchors the popup to its window's
        // decor view; any other context makes this cast throw.
        activity = (Activity) context;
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
        // Inflated once with no parent, and the same view is reused by every PopupWindow that
        // showPopup creates.
        popupView = LayoutInflater.from(context).inflate(com.solsato.licaieduplatform.R.layout.popup_slide_bar,null);
        popupTextView = popupView.findViewById(R.id.content);
    }

    private void showPopup(String choose){
        if(popupWindow != null){
            popupTextView.setText(choose);
        }else{
            // A 150 by 150 pixel window, non-focusable so it does not take input focus from the
            // activity.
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
        // Scales the touch y into one of 27 equal slots: for a 540 px tall strip, y = 100 gives
        // 100 / 540 * 27 = 5.0, index 5, "E". The cast truncates toward zero, so a y just above
        // the top (above -20 px here) still lands on index 0.
        int index = (int) (y / getHeight() * letters.length);
        if (index >= 0 && index < letters.length) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                selectedIndex = index;
                showPopup(letters[index]);
                if (listener != null) {
                    listener.onItemSelected(letters[selectedIndex]);
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    // Fires only when the finger crosses into a new slot, so moving within one
                    // letter does not repeat the callback.
                    if (selectedIndex != index) {
                        selectedIndex = index;
                        showPopup(letters[index]);
                        if (listener != null) {
                            listener.onItemSelected(letters[selectedIndex]);
                        }
                    }
                    break;
                // Releasing clears the selection, and the listener gets no call here.
                case MotionEvent.ACTION_UP:
                    dismissPopup();
                    selectedIndex = -1;
                    break;
            }

        } else {
            // Any touch outside the slot range, a DOWN included, clears the selection and closes
            // the popup.
            selectedIndex = -1;
            dismissPopup();
        }
        invalidate();
        // super is never called and true is always returned, so this view takes the whole gesture
        // and CompoundButton's own touch and click handling never runs.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //View高度
        int height = getHeight();
        //View宽度
        int width = getWidth();
        //单个项高度
        int singleHeight = height / letters.length;
        //循环次数
        for (int i = 0; i < letters.length; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(40);
            paint.setColor(Color.parseColor("#4A4A4A"));
            //被选中时文字颜色
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#2C68FF"));
            }
            // Centers each entry by subtracting half its measured width from the middle of the
            // view.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Puts the baseline at the bottom of slot i: with a 540 px strip singleHeight is 540 /
            // 27 = 20, so "A" at i = 1 sits on y = 40. The integer division can leave up to 26 px
            // unused at the bottom.
            float yPos = singleHeight * i + singleHeight;
            //根据列表值域个数，一一测量字体宽度并进行画布显示
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The paint is reset after each entry, which is why antialiasing, size and color are
            // set again at the top of every pass.
            paint.reset();
        }
    }


    /**
     * 设置触摸监听器
     *
     * @param onTouchAssortListener
     */
    public void setOnTouchAssortListener(
            OnTouchAssortListener onTouchAssortListener) {
        // Only one listener is kept; passing null stops callbacks, since both call sites check for
        // null.
        listener = onTouchAssortListener;
    }
    /**
     * 触摸监听器，返回当前位置字母值域
     */
    public interface OnTouchAssortListener {
        void onItemSelected(String s);
    }
}

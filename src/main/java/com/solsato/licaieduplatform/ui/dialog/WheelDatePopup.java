/*
 * Shows a bottom popup with year, month and day wheels and writes the confirmed date into
 * anchorView as yyyy-MM-dd. The first show call builds the popup, which parses dateParts as year,
 * 1-based month and day, picks the starting wheel positions and binds the confirm button. Later
 * calls show the same window again, so the wheels keep their last positions and dateParts is not
 * read again.
 */
package com.solsato.licaieduplatform.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.wheelview.WheelView;
import com.solsato.licaieduplatform.models.personcenter.ui.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class WheelDatePopup {
    TextView anchorView;
    Context context;
    String[] dateParts;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * These defaults are replaced on every build, either by the parsed dateParts or by the
     * fallback in the catch block.
     */
    private int selectedYear = 2016;
    private int selectedMonth = 0;
    private int selectedDay = 1;

    private PopupWindow popupWindow;
    Button confirmButton;
    private View contentView;
    View pickerView = null;

    public WheelDatePopup(TextView anchorView, Context context, String[] dateParts) {
        this.anchorView = anchorView;
        this.context = context;
        this.dateParts = dateParts;
    }

    private View buildPickerView() {
        Calendar cal = Calendar.getInstance();
        // Field 1 is Calendar.YEAR, so the year wheel runs from 1950 up to the current year.
        int maxYear = cal.get(1);
        int startYear = 1950;
        try {
            // Any parse problem, such as a null array, fewer than three parts or a part that is
            // not a number, falls back to the values in the catch block.
            selectedYear = Integer.parseInt(dateParts[0]);
            selectedMonth = Integer.parseInt(dateParts[1]) - 1;
            selectedDay = Integer.parseInt(dateParts[2]);
        } catch (Exception e) {
            // With selectedMonth 1 the month wheel starts at index 1, so the fallback date shown
            // is 2016-02-01.
            selectedYear = 2016;
            selectedMonth = 1;
            selectedDay = 1;
        }

        int currentYear = selectedYear;
        // The month is converted back to 1-based for the wheel; for example {"1990", "03", "15"}
        // gives selectedMonth 2, currentMonth 3 and a month index of 2.
        int currentMonth = selectedMonth + 1;
        int currentDay = selectedDay;

        pickerView = View.inflate(context, R.layout.layout_wheel_school_age, null);
        yearWheel = (WheelView) pickerView.findViewById(R.id.sch_year);
        // Year items are indexed from 0 starting at 1950, which is why the current item is set to
        // year - startYear and confirm adds 1950 back.
        NumericWheelAdapter yearAdAdapter = new NumericWheelAdapter(context, startYear, maxYear);
        yearAdAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdAdapter);
        yearWheel.setCyclic(true);
        monthWheel = (WheelView) pickerView.findViewById(R.id.sch_month);
        NumericWheelAdapter monthAdAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        monthAdAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdAdapter);
        monthWheel.setCyclic(true);
        dayWheel = (WheelView) pickerView.findViewById(R.id.sch_day);
        updateDayWheel(currentYear, currentMonth);

        dayWheel.setCyclic(true);
        //设置选择器的可见项的个数
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        //设置选择器滚动的位置
        yearWheel.setCurrentItem(currentYear - startYear);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);

        return pickerView;
    }

    /**
     * Replaces the day wheel's adapter with days 1 to getDaysInMonth, each shown with two digits
     * and labelled 日.
     */
    private void updateDayWheel(int year, int month) {
        int maxDay = getDaysInMonth(year, month);
        NumericWheelAdapter dAdAdapter = new NumericWheelAdapter(context, 1, maxDay, "%02d");
        dAdAdapter.setLabel("日");
        dayWheel.setViewAdapter(dAdAdapter);
    }

    // 每个月固定显示 31 天
    private int getDaysInMonth(int year, int month) {
        return 31;
    }

    private void showPopup() {
        contentView = View.inflate(context, R.layout.layout_datepicker_share, null);
        LinearLayout date_picker = (LinearLayout) contentView.findViewById(R.id.ll_picker_contenter);
        date_picker.addView(buildPickerView());
        confirmButton = (Button) contentView.findViewById(R.id.btn_share);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the outside-touch setting can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // Focus and outside touch are set after the window is shown, and update() applies them to
        // the window that is already showing.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indexes are turned back into a 1-based year and month to rebuild the day
                // wheel before the text is formatted.
                int year = 1950 + yearWheel.getCurrentItem();
                int month = 1 + monthWheel.getCurrentItem();
                updateDayWheel(year, month);
                // Each part is built as wheel index plus its base, and values below 10 get a
                // leading zero, so items 40, 2 and 14 produce "1990-03-15".
                String selectedDate = "" + (yearWheel.getCurrentItem() + 1950) + "-" +
                        (monthWheel.getCurrentItem() + 1 < 10 ? ("0" + (monthWheel.getCurrentItem() + 1)) : (monthWheel.getCurrentItem() + 1)) + "-" +
                        (dayWheel.getCurrentItem() + 1 < 10 ? ("0" + (dayWheel.getCurrentItem() + 1)) : (dayWheel.getCurrentItem() + 1));
                anchorView.setText(selectedDate);
                popupWindow.dismiss();
            }
        });

    }

    public void show() {
        // Only the first call builds the popup and parses dateParts; later calls reuse the
        // existing window and its wheel positions.
        if (popupWindow == null)
            showPopup();
        else
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}

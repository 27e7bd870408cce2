/*
 * Dialog wrapping a DatePicker that reports the chosen year, 0-based month and day to an
 * OnDateSetListener. The constructor inflates the picker, starts it at the given date with this
 * dialog as the change listener, and recolours the spinner dividers by reflection. When the flag
 * is false it also hides the day column. The date is reported from the positive button and again
 * each time the dialog stops, and it is saved and restored across instance state.
 */
package com.solsato.licaieduplatform.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.solsato.licaieduplatform.R;

import java.lang.reflect.Field;

/**
 * 选择日期对话框
 */
public class DateSelectDialog extends AlertDialog implements
        DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * 监听器
     */
    private OnDateSetListener callback;
    /**
     * 日历控件
     */
    private DatePicker datePicker;

    /**
     * 构造函数
     *
     * @param context
     * @param theme
     * @param callBack
     * @param year        初始显示的 年
     * @param monthOfYear 初始显示的 月
     * @param dayOfMonth  初始显示的 日
     * @param flag        显示或隐藏日期控件的标志位
     */
    public DateSelectDialog(Context context, int theme, OnDateSetListener callBack,
                            int year, int monthOfYear, int dayOfMonth, boolean flag) {
        // The theme id goes straight to AlertDialog, so the picker's look depends on that theme.
        super(context, theme);
        this.callback = callBack;

        Context mcontext = getContext();
        // An icon id of 0 leaves the dialog with no title icon.
        setIcon(0);
        LayoutInflater inflater =
                (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_datetial_picker, null);
        setView(view);

        // The layout must contain a DatePicker with id R.id.datePicker, which onDateChanged also
        // checks.
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);

        // 初始化日历控件，并且绑定日期改变监听器
        datePicker.init(year, monthOfYear, dayOfMonth, this);

        // 修改分割线颜色
        setDividerColor(datePicker);

        // 不显示“几号”控件
        if (!flag)
            hideDayField(datePicker);
    }

    /**
     * 隐藏“号”控件
     *
     * @param datePicker
     **/
    private void hideDayField(DatePicker datePicker) {
        // Any failure is caught and only printed, so the day column simply stays visible.
        try {
            // From API 21 the day spinner is found by the platform id "day". On older versions the
            // fields mDaySpinner or mDayPicker are read by reflection instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else { // API21以下
                // getDeclaredFields only sees fields declared on the picker's runtime class
                // itself, not on its superclasses.
                Field[] datePickerfFields = datePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName())
                            || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 修改分割线的颜色
     *
     * @param datePicker
     */
    private void setDividerColor(DatePicker datePicker) {
        // The picker's first child and its first child must both be LinearLayouts, and each child
        // of the second one must be a NumberPicker; the casts rely on that structure.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // mSelectionDivider is replaced with a flat color_cccccc drawable on every
                // spinner, and the search stops at the first match.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(getContext().getResources()
                                .getColor(R.color.color_cccccc)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

    }

    /**
     * 回调
     */
    private void notifyDateSet() {
        if (callback != null) {
            // Focus is cleared before reading so that a value still being typed into a spinner is
            // applied before year, month and day are read.
            datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(),
                    datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reports the date; other buttons do nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            notifyDateSet();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int id = view.getId();
        if (id == R.id.datePicker) {
            // Re-initialising with the new values keeps this dialog registered as the change
            // listener.
            datePicker.init(year, monthOfYear, dayOfMonth, this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same keys that onSaveInstanceState writes; missing keys read as 0.
        int startYear = savedInstanceState.getInt("start_year");
        int startMonth = savedInstanceState.getInt("start_month");
        int startDay = savedInstanceState.getInt("start_day");

        datePicker.init(startYear, startMonth, startDay, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The month is stored 0-based, as DatePicker returns it.
        state.putInt("start_year", datePicker.getYear());
        state.putInt("start_month", datePicker.getMonth());
        state.putInt("start_day", datePicker.getDayOfMonth());
        return state;
    }

    /**
     * 生命周期关闭时回调
     */
    @Override
    protected void onStop() {
        // The listener runs before the dialog stops, whether it was closed by a button or
        // dismissed, so it can receive the date a second time after a positive click.
        notifyDateSet();
        super.onStop();
    }

    /**
     * 日期改变监听器
     */
    public interface OnDateSetListener {
        /**
         * 日期改变
         *
         * @param view        日历对象
         * @param year        附带的 年
         * @param monthOfYear 附带的 月
         * @param dayOfMonth  附带的 日
         */
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth);
    }
}

/*
 * Builds a dropdown popup that lists one tappable text row per filter, with thin lines between
 * rows. A tap reports the chosen filter through OnFilterSelectListener and then closes the popup.
 * All rows are created once in the constructor from the given list, so later changes to the list
 * do not show. With six or more filters the window height is fixed to a computed value instead of
 * wrapping its content.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FilterRespModel;

import java.util.List;

/**
 * 描述：模考导师筛选的对话框
 */
public class TestTutorFilterPopWindow extends PopupWindow {
    private Context context;
    @BindView(R.id.filter_lyt)
    LinearLayout filterLyt;
    /**
     * Read only during initView, where its size is taken, so it must be non-null.
     */
    private List<FilterRespModel> filters;
    private OnFilterSelectListener listener;

    public TestTutorFilterPopWindow(Context context, List<FilterRespModel> filters) {
        this.context = context;
        this.filters = filters;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.tcourse_test_tutor_filter_layout, null);
        setContentView(root);
        ButterKnife.bind(this, root);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_white_4));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This replaces the drawable set two lines above, so the window ends up with an empty
        // bitmap background.
        setBackgroundDrawable(new BitmapDrawable());

        // 10dp in pixels, used as padding on every side of each row.
        int padding5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        for (int i = 0, l = filters.size(); i < l; i++) {
            FilterRespModel filter = filters.get(i);
            TextView textView = new TextView(context);
            textView.setText(filter.getFilterName());
            textView.setTextColor(context.getResources().getColor(R.color.tcolor_666666));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setPadding(padding5, padding5, padding5, padding5);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after construction
                    // still gets the event.
                    if (listener != null) {
                        listener.onFilterSelected(filter);
                    }
                    dismiss();
                }
            });
            filterLyt.addView(textView);
            // A 2px line goes between rows but not after the last one, so three filters get two
            // lines.
            if (i != l - 1) {
                View lineView = new View(context);
                lineView.setBackgroundColor(context.getResources().getColor(com.qiyukf.unicorn.R.color.ysf_grey_e4e4e4));
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                filterLyt.addView(lineView, lineParams);
            }
            // Runs once, while the sixth row is added. The height is five text lines plus ten
            // paddings plus 8px. For example, a 15.2px line rounds up to 16, and with 30px padding
            // this gives 16*5 + 300 + 8 = 388px. With fewer than six filters the height stays
            // WRAP_CONTENT.
            if (i == 5) {
                Paint p = new Paint();//获取字体的高
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
                Paint.FontMetrics fm = p.getFontMetrics();
                setHeight((int) Math.ceil(fm.bottom - fm.top) * 5 + padding5 * 10 + 8);
            }
        }
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(FilterRespModel filter);
    }
}

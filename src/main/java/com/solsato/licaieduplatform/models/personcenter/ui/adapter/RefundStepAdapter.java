/*
 * Draws a vertical refund progress timeline. Each step row has a node icon, a station title,
 * optional text below the title, an optional price, and connector lines above and below. Two codes
 * decide how each node looks: the flow type set through setStepType and each step's stepProgress.
 * Together they select the text color, size and weight, the icon and the line colors. setStepType
 * must be called before the first getView, because a switch on a null String throws
 * NullPointerException. setSteps replaces the list reference without notifying the widget, so
 * callers refresh it themselves.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.RefundStepResponseModel;

import app.display.ScreenUtils;
import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class RefundStepAdapter extends BaseAdapter {

    private String stepType;
    /**
     * The constructor replaces this empty default with its argument, so getCount and getView
     * depend on the caller passing a non-null list.
     */
    private List<RefundStepResponseModel> steps = new ArrayList<>();
    private Context context;

    public RefundStepAdapter(Context context, List<RefundStepResponseModel> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    /**
     * Narrows the return type to the step model, which getView uses instead of indexing the list
     * itself.
     */
    @Override
    public RefundStepResponseModel getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RefundStepResponseModel step = getItem(position);
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_row_refund_step,
                    parent, false);
        } else {
            view = convertView;
        }
        View lineTop = ResourceUtils.findViewCached(view, R.id.line_top);
        View lineBottom = ResourceUtils.findViewCached(view, R.id.line_bottom);
        TextView stationView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_refund_step_station);
        ImageView iconView = (ImageView) ResourceUtils.findViewCached(view, R.id.iv_refund_step_icon);
        TextView priceView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_refund_step_price);
        TextView stationBelowView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_refund_step_station_below);
        // The first step hides its top connector and the last step hides its bottom one; a
        // single-step list hides both.
        if (position == 0) {
            lineTop.setVisibility(View.GONE);
        } else {
            lineTop.setVisibility(View.VISIBLE);
        }
        if (position == steps.size() - 1) {
            lineBottom.setVisibility(View.GONE);
        } else {
            lineBottom.setVisibility(View.VISIBLE);
        }
        String stepProgress = step.stepProgress;
        // A null or empty progress is treated as "0", so it takes the same styling as "0" below.
        if(TextUtils.isEmpty(stepProgress)){
            stepProgress = "0";
        }
        // 根据流程类型和节点进度设置样式
        switch (stepType) {
            // Type "0" styles only steps at progress "0": 15dp regular text in noprogress_color,
            // the refund_step_no icon, and both lines in the select_button color.
            case "0":
                if(TextUtils.equals("0",stepProgress)){
                    stationView.setTextColor(context.getResources().getColor(R.color.noprogress_color));
                    stationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    stationView.setTypeface(Typeface.DEFAULT);
                    iconView.setImageResource(R.drawable.refund_step_no);
                    lineTop.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                    lineBottom.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                }
                break;
            case "1":
                // In type "1", progress "0" and progress "4" share the plain style, while "1" gets
                // 21dp bold text in the select_button color with the refund_step_be icon.
                if(TextUtils.equals(stepProgress,"0") || TextUtils.equals(stepProgress,"4")){
                    stationView.setTextColor(context.getResources().getColor(R.color.noprogress_color));
                    stationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    stationView.setTypeface(Typeface.DEFAULT);
                    iconView.setImageResource(R.drawable.refund_step_no);
                    lineTop.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                    lineBottom.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                }
                if(TextUtils.equals(stepProgress,"1")) {
                    stationView.setTextColor(context.getResources().getColor(R.color.select_button));
                    stationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    stationView.setTypeface(Typeface.DEFAULT_BOLD);
                    iconView.setImageResource(R.drawable.refund_step_be);
                    lineTop.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                    lineBottom.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                }
                break;
            case "2":
            case "3":
                // Types "2" and "3" share one set of styles. Progress "0" and "4" both get the
                // plain text and icon, but "4" sets the bottom line to color_cccccc while "0"
                // keeps both lines in the select_button color. For example, type "3" at progress
                // "4" gives a 15dp regular title, the refund_step_no icon, a select_button top
                // line and a color_cccccc bottom line.
                if(TextUtils.equals(stepProgress, "0") || TextUtils.equals(stepProgress,"4")){
                    stationView.setTextColor(context.getResources().getColor(R.color.noprogress_color));
                    stationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    stationView.setTypeface(Typeface.DEFAULT);
                    iconView.setImageResource(R.drawable.refund_step_no);
                    if(TextUtils.equals(stepProgress, "0")){
                        lineTop.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                        lineBottom.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                    }else {
                        lineTop.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                        lineBottom.setBackgroundColor(context.getResources().getColor(R.color.color_cccccc));
                    }
                }
                // Under these two types, progress "2" or "3" gets 21dp bold color_303030 text, the
                // refund_step_aded icon, and both lines in color_cccccc.
                if(TextUtils.equals("2", stepProgress) || TextUtils.equals("3", stepProgress)){
                    stationView.setTextColor(context.getResources().getColor(R.color.color_303030));
                    stationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    stationView.setTypeface(Typeface.DEFAULT_BOLD);
                    iconView.setImageResource(R.drawable.refund_step_aded);
                    lineTop.setBackgroundColor(context.getResources().getColor(R.color.color_cccccc));
                    lineBottom.setBackgroundColor(context.getResources().getColor(R.color.color_cccccc));
                }
                break;
            case "4":
                // Type "4" styles progress "0" as plain and "4" as the emphasized node, whose
                // bottom line is color_cccccc.
                if(TextUtils.equals(stepProgress, "0")){
                    stationView.setTextColor(context.getResources().getColor(R.color.noprogress_color));
                    stationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    stationView.setTypeface(Typeface.DEFAULT);
                    iconView.setImageResource(R.drawable.refund_step_no);
                    lineTop.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                    lineBottom.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                }
                if(TextUtils.equals(stepProgress,"4")) {
                    stationView.setTextColor(context.getResources().getColor(R.color.select_button));
                    stationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    stationView.setTypeface(Typeface.DEFAULT_BOLD);
                    iconView.setImageResource(R.drawable.refund_step_be);
                    lineTop.setBackgroundColor(context.getResources().getColor(R.color.select_button));
                    lineBottom.setBackgroundColor(context.getResources().getColor(R.color.color_cccccc));
                }
                break;
        }

        // The station text is set on every bind. Pairings the switch does not list, such as type
        // "0" with progress "1", set no style here.
        stationView.setText(step.stepStation);
        ViewGroup.LayoutParams params = lineBottom.getLayoutParams();
        // A step with text below its station makes the bottom connector 46dp tall, otherwise 30dp,
        // and both values are converted to pixels.
        if (!TextUtils.isEmpty(step.stepStationBelow)) {
            stationBelowView.setVisibility(View.VISIBLE);
            stationBelowView.setText(step.stepStationBelow);
            params.height = (int) (ScreenUtils.dpToPx(context, 46));
        } else {
            stationBelowView.setVisibility(View.GONE);
            params.height = (int) (ScreenUtils.dpToPx(context, 30));
        }
        lineBottom.setLayoutParams(params);
        // A null or empty price hides the price view. Otherwise the price string is shown after a
        // currency sign exactly as given, with no numeric formatting.
        if (!TextUtils.isEmpty(step.price)) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("¥" + step.price);
        } else {
            priceView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public void setSteps(List<RefundStepResponseModel> steps) {
        this.steps = steps;
    }
}

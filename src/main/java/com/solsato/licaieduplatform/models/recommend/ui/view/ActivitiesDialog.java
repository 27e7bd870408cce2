package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Explanation dialog of the on-site activity page (credits, coupons): a title, a text and an
 * optional list of rows the caller adds to the content layout, closed by one button.
 */
public class ActivitiesDialog extends Dialog {

    private ActivitiesDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final TextView titleView;
        private final TextView contentView;
        private final LinearLayout contentLayout;
        private final LinearLayout root;

        public Builder(Context context) {
            this.context = context;
            int padding = dp(16);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            titleView = new TextView(context);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            root.addView(titleView);
            ScrollView scroll = new ScrollView(context);
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            contentView = new TextView(context);
            contentView.setPadding(0, padding / 2, 0, padding / 2);
            body.addView(contentView);
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            body.addView(contentLayout);
            scroll.addView(body);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        public Builder setTitle(CharSequence title) {
            titleView.setText(title);
            return this;
        }

        public Builder setContent(CharSequence content) {
            contentView.setText(content);
            return this;
        }

        /**
         * Rows added here show under the text.
         */
        public LinearLayout getContentLayout() {
            return contentLayout;
        }

        public ActivitiesDialog create() {
            final ActivitiesDialog dialog = new ActivitiesDialog(context);
            Button ok = new Button(context);
            ok.setText("我知道了");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            root.addView(ok);
            dialog.setContentView(root);
            return dialog;
        }
    }
}

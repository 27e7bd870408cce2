/*
 * Builds a bottom-anchored, full-width list dialog from one array of labels. Builder.create
 * inflates the layout and reads the array as a title, then one row per option, then a cancel
 * label. It then wraps the layout in a BottomListDialog and binds a click handler to every row. A
 * tap on an option reports its 0-based row index to the ChoiceListener and dismisses the dialog.
 */
package com.solsato.licaieduplatform.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

public class BottomListDialog extends Dialog {

    public BottomListDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the labels, listener and colour until create runs; the view fields and the dialog
     * field are filled in only by create.
     */
    public static class Builder {

        private Context context;
        private LinearLayout containerView;
        private TextView cancelView, titleView;
        private ChoiceListener listener;
        private CharSequence[] items;
        private int textColor;//选项文字的颜色资源
        private int textSize;
        public BottomListDialog dialog;

        /**
         * textColor is a colour resource id; leaving it 0 (the other constructor) keeps the item
         * layout's own text colour and size.
         */
        public Builder(Context context, CharSequence[] items, ChoiceListener listener, int textColor) {
            this.context = context;
            this.items = items;
            this.listener = listener;
            this.textColor = textColor;
        }

        public Builder(Context context, CharSequence[] items, ChoiceListener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        /**
         * Only views with no layout params get new ones: full width and wrapped height, plus a top
         * margin of 1 pixel when addTopBorder is set.
         */
        private View addItemView(Context context, View view, boolean addTopBorder) {
            if (view.getLayoutParams() == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (addTopBorder) {
                    params.setMargins(0, 1, 0, 0);
                }
                view.setLayoutParams(params);
            }
            return view;
        }

        /**
         * Must run after create has filled containerView and cancelView and assigned dialog,
         * because each handler dismisses that dialog.
         */
        private void bindClickListeners() {
            for (int i = 0; i < containerView.getChildCount(); i++) {
                // which is the child index, so it is one less than the label's position in items
                // (items[1] reports 0, items[2] reports 1).
                final int which = i;
                View itemView = containerView.getChildAt(i);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!= null) {
                            listener.onChoice(which);
                        }
                        dialog.dismiss();
                    }
                });
            }
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * Returns null when no context was given, so callers must check the result before calling
         * show.
         */
        public BottomListDialog create() {
            if (context == null) {
                return null;
            }
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layout = inflater.inflate(R.layout.layout_common_dialog, null);
            containerView = layout.findViewById(R.id.ll_container);
            cancelView = layout.findViewById(R.id.tv_cancel);
            titleView = layout.findViewById(R.id.tv_title);
            // Fewer than three labels leave the container's children from the layout untouched,
            // and the title and cancel views keep their layout defaults. For example, {"Sort",
            // "Newest", "Oldest", "Cancel"} gives the title "— Sort —", two rows and a "Cancel"
            // button.
            if (items != null && items.length > 2) {
                containerView.removeAllViews();
                TextView addTextView = null;
                // An empty first label hides the title row instead of showing an empty "—  —".
                if (TextUtils.isEmpty(items[0])){
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText("— "+items[0]+" —");
                }
                // The loop skips the first and last labels, which are the title and the cancel
                // text.
                for (int i = 1; i < items.length - 1; i++) {
                    addTextView = (TextView) inflater.inflate(R.layout.layout_common_dialog_item, null);
                    // A custom colour also forces 13dip text; a non-zero textSize set after this
                    // would override it.
                    if (textColor != 0) {
                        addTextView.setTextColor(context.getResources().getColorStateList(textColor));
                        addTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                    }
                    if (textSize != 0)
                        addTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    addTextView.setText(items[i]);
                    containerView.addView(addItemView(context, addTextView, true));
                }
                //对取消字段进行判空处理
                if (TextUtils.isEmpty(items[items.length - 1])) {
                    cancelView.setVisibility(View.GONE);
                } else {
                    cancelView.setVisibility(View.VISIBLE);
                    cancelView.setText(items[items.length - 1]);
                }
            }
            // The window is set to bottom gravity and match-parent width after the content is
            // added, so the sheet spans the screen and slides in with the PhotoPickerDialog
            // animation.
            dialog = new BottomListDialog(context, R.style.DialogTheme);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PhotoPickerDialog);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            // Called last, once every row has been added, so that each row gets a handler.
            bindClickListeners();
            return dialog;
        }

    }

}

/*
 * Shows a bottom-anchored, full-width dialog with two option rows and a cancel button. onCreate
 * inflates the layout, places the window and binds the clicks. Each click passes the tapped view's
 * resource id to the listener and then dismisses the dialog.
 */
package com.solsato.licaieduplatform.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

public class BottomOptionDialog extends Dialog {

    private Context context;
    private OnOptionSelectedListener listener;
    private RelativeLayout firstOptionView,secondOptionView;
    private TextView cancelView;


    /**
     * Receives R.id.rl_select, R.id.rl_take or R.id.tv_cancel, so callers tell the choices apart
     * by comparing against those ids.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int id);
    }

    public BottomOptionDialog(Context context, OnOptionSelectedListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The listener may be null; every tap, including cancel, still dismisses the dialog.
     */
    private void bindOptionClicks() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(R.id.tv_cancel);
                }
                dismiss();
            }
        });
        secondOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(R.id.rl_take);
                }
                dismiss();
            }
        });
        firstOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(R.id.rl_select);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with the context given to the constructor, and the option fields are null until
        // this runs.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_option_dialog, null);
        firstOptionView = view.findViewById(R.id.rl_select);
        secondOptionView = view.findViewById(R.id.rl_take);
        cancelView = view.findViewById(R.id.tv_cancel);
        // The content is added before the window is changed, so the match-parent width set below
        // applies to the dialog that holds it.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PhotoPickerDialog);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // Clicks are bound only after findViewById has filled all three fields.
        bindOptionClicks();
    }
}

package com.solsato.licaieduplatform.models.choice.ui.view;

import android.widget.PopupWindow;

/**
 * 作业
 */
public class HomeWorkPopWindow extends PopupWindow {
}

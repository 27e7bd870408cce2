/*
 * A PopupWindow subclass that adds no fields or behaviour of its own.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.widget.PopupWindow;

public class SortPopWindow extends PopupWindow {
}

/*
 * Declares a popup window that adds nothing to PopupWindow's own behavior.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.widget.PopupWindow;

public class MediaLineWindow extends PopupWindow {
}

/*
 * Declares a dialog type built on AlertDialog, with one protected constructor.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.app.AlertDialog;

public class BookPostDialog extends AlertDialog {
    protected BookPostDialog() { super(null); }
}

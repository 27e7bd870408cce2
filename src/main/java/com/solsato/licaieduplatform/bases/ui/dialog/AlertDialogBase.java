/*
 * AlertDialog subclass with a protected constructor, used as a dialog base class.
 */
package com.solsato.licaieduplatform.bases.ui.dialog;

import android.app.AlertDialog;

public class AlertDialogBase extends AlertDialog {

    protected AlertDialogBase() {
        super(null);
    }
}

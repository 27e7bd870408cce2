/*
 * A Dialog subclass whose only constructor is protected and takes no arguments.
 */
package com.solsato.licaieduplatform.models.topic.ui.view;

import android.app.Dialog;

public class UploadDialog extends Dialog {

    protected UploadDialog() {
        super(null);
    }
}

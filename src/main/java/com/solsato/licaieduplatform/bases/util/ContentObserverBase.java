/*
 * ContentObserver base for subclasses, created with a null Handler.
 */
package com.solsato.licaieduplatform.bases.util;

import android.database.ContentObserver;

public class ContentObserverBase extends ContentObserver {
    protected ContentObserverBase() {
        super(null);
    }

}

package com.solsato.licaieduplatform.models.personcenter.ui.view;

/**
 * 空回调标记
 */
public interface DialogMarker {
}

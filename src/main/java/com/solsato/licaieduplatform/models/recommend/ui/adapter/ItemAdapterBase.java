package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.view.View;

/**
 * Minimal adapter base with a single listener slot. Setting a new listener replaces the old one.
 */
public abstract class ItemAdapterBase {
    private DataChangeListener listener;

    public abstract int getItemCount();

    public abstract View getItemView(int index);

    /**
     * Does nothing when no listener is set.
     */
    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public interface DataChangeListener {
        void onDataChanged();
    }
}

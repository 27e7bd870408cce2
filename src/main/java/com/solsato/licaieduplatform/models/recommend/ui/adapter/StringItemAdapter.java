/*
 * Plain string list for an ItemAdapterBase consumer: updateItems copies the given strings into the
 * adapter's own list and then fires the change listener, and getItemView inflates a fresh option
 * view on every call, with no recycling.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import java.util.ArrayList;

public class StringItemAdapter extends ItemAdapterBase {
    private ArrayList<String> items = new ArrayList<String>();
    private Context context;

    public StringItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View getItemView(int i) {
        View itemView = View.inflate(context, R.layout.item_course_option, null);
        TextView tv_option = (TextView) itemView.findViewById(R.id.tv_option);
        tv_option.setText(items.get(i));
        return itemView;
    }

    public void updateItems(ArrayList<String> novels) {
        items.clear();
        // The strings are copied, so later changes to the caller's list do not reach the adapter;
        // a null argument throws after the clear, leaving the list empty.
        items.addAll(novels);
        notifyDataChanged();
    }
}

/*
 * Backs a tag list with a private copy of string labels. Each call to getItemView inflates a fresh
 * tag view and wires a click that reports the tag's position and text to an optional listener.
 * updateItems replaces the contents and then calls notifyDataChanged from ItemAdapterBase.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import java.util.ArrayList;

//课程标签列表adapter
public class TagListAdapter extends ItemAdapterBase {
    private Context context;
    /**
     * A private copy filled by updateItems, so later changes to the caller's list do not reach the
     * adapter.
     */
    private ArrayList<String> items = new ArrayList<>();
    private OnTagClickListener listener4;

    public TagListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View getItemView(final int position) {
        // A new view is inflated on every call, with no recycling.
        View view = View.inflate(context, R.layout.item_course_detail_tag, null);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_item_tag);
        txtContent.setText(items.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any listener is set does nothing.
                if (listener4 != null) {
                    listener4.onTagClick(position, items.get(position));
                }
            }
        });
        return view;
    }

    public void updateItems(ArrayList<String> list) {
        // The list is cleared before copying, so duplicates from the old contents are dropped.
        // addAll throws NullPointerException for a null list.
        items.clear();
        items.addAll(list);
        notifyDataChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener4 = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String tag);
    }
}

/*
 * Lists plain strings, one TextView row each, in a ListView whose height the adapter limits
 * itself. getCount also resizes the ListView passed to the constructor, so that view should be the
 * one using this adapter and must already have layout params. The ListView calls getCount when the
 * adapter is set and when the data changes, so the height follows the item count.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    private ListView listView;

    public StringListAdapter(Context context, List<String> items, ListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // 超过4条时限制列表高度
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // More than four items fix the height to the dp240 dimension, so the list scrolls inside
        // it; four or fewer wrap their content. For example, 5 items give the fixed height and 3
        // items size to fit. items must not be null.
        if (items.size() > 4) {
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.dp240);
            listView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(layoutParams);
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringItemHolder holder = null;
        // A recycled row brings its holder in its tag; otherwise item_cms_layout is inflated
        // against the parent without attaching it, and its label is cached.
        if (convertView != null && convertView.getTag() != null) {
            holder = (StringItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cms_layout, parent, false);
            holder = new StringItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.faq_label);
            convertView.setTag(holder);
        }
        // position comes from the ListView and stays below the count that getCount returned.
        String itemText = items.get(position);
        holder.label.setText(itemText);
        return convertView;
    }

    static class StringItemHolder {
        TextView label;
    }
}

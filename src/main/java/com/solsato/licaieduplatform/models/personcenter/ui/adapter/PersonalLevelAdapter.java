/*
 * Lists level records, showing each item's name in a row of the level record layout.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;

import java.util.List;

public class PersonalLevelAdapter extends BaseAdapter {
    private Context context;
    List<PersonalLevelItemModel> items;

    public PersonalLevelAdapter(Context context, List<PersonalLevelItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it carries a tag; any other row is replaced by a
        // freshly inflated one.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_level_record, parent, false);
        }
        PersonalLevelItemModel item = this.items.get(position);
        // A null item returns the row unfilled, so a recycled row keeps the name it showed before.
        if (item == null) {
            return convertView;
        }
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.level_describe_text)).setText(item.getName());
        return convertView;
    }

    /**
     * getItem gives null and getItemId gives 0 for every position, so callers must read the list
     * itself to get a row's model.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
}

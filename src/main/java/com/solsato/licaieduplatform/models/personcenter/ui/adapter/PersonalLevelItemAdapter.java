/*
 * Lists personal level items, showing each item's name in a row of the personal level layout; the
 * binding matches PersonalLevelAdapter except for the layout.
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

public class PersonalLevelItemAdapter extends BaseAdapter {
    private Context context;
    List<PersonalLevelItemModel> items;

    public PersonalLevelItemAdapter(Context context, List<PersonalLevelItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Returns null for every position, and getItemId returns 0, so a click listener cannot get the
     * model from the adapter.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows without a tag are inflated anew rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_personal_level, parent, false);
        }
        PersonalLevelItemModel model = this.items.get(position);
        // A null model leaves a recycled row showing the previous name.
        if (model == null) {
            return convertView;
        }
        TextView levelText = (TextView) ResourceUtils.findViewCached(convertView, R.id.level_describe_text);
        levelText.setText(model.getName());
        return convertView;
    }
}

/*
 * Shows a numbered list of titles whose text color follows a state kept per position, starting at
 * 0 for every title; owners fill it with clearTitles and addTitles, change a row with setItemState
 * and must notify the adapter themselves.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import java.util.ArrayList;
import java.util.List;

import app.core.view.ResourceUtils;

public class TitleListAdapter extends BaseAdapter {
    private Context context;
    private List<String> titles;
    /**
     * Parallel to titles by index; getView reads the state at each row's position.
     */
    private List<Integer> itemStates;

    public TitleListAdapter(Context context) {
        this.context = context;
        this.titles = new ArrayList<>();
        this.itemStates = new ArrayList<>();
    }

    public void clearTitles() {
        this.titles.clear();
        this.itemStates.clear();
    }

    /**
     * The loop runs over the whole title list after appending, e.g. two titles added to three give
     * five new states, ten in all.
     */
    public void addTitles(List<String> titles) {
        this.titles.addAll(titles);
        for (int i = 0; i < this.titles.size(); i++) {
            itemStates.add(0);
        }
    }

    /**
     * The index must be below the state list's size or set throws IndexOutOfBoundsException, and
     * nothing is redrawn here.
     */
    public void setItemState(int index, int state) {
        this.itemStates.set(index, state);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_title_list, parent, false);
        }
        String title = titles.get(position);
        TextView titleText = (TextView) ResourceUtils.findViewCached(convertView, R.id.title);
        // Numbers start at 1, e.g. position 0 and "Intro" give "1.Intro".
        titleText.setText((position + 1) + "." + title);
        // State 0 draws black text, and states 1 and 2 each take their own color.
        if (itemStates.get(position) == 0) {
            titleText.setTextColor(Color.BLACK);
        } else if (itemStates.get(position) == 1) {
            titleText.setTextColor(Color.parseColor(""));
        } else if (itemStates.get(position) == 2) {
            titleText.setTextColor(Color.parseColor(""));
        }
        return convertView;
    }
}

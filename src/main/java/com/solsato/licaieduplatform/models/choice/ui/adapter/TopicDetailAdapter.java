/*
 * Binds topic detail items through holders built by HolderFactory, choosing the holder type from
 * the featured flag. Items passed to addItems are also pushed into a TopicDetailRespModel through
 * setAllList. Holders bind that model, not the item list. getCount always returns 0 and isEmpty
 * always returns false.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solsato.licaieduplatform.topic.holder.HolderFactory;
import com.solsato.licaieduplatform.topic.holder.TopicDetailHolder;
import com.solsato.licaieduplatform.topic.holder.TopicDetailListener;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends BaseAdapter {
    private Context context;
    private List<TopicDetailItemRespModel> items;
    private TopicDetailListener callback;
    private String topicId;
    private TopicDetailRespModel detail;
    private boolean featured;
    private String subtitle;
    private String tabKey;

    public TopicDetailAdapter(Context context, String topicId, TopicDetailListener callback, boolean featured, String tabKey) {
        this.context = context;
        items = new ArrayList<TopicDetailItemRespModel>();
        // A detail model exists before any items are added, so holders never receive a null model
        // from this adapter.
        detail = new TopicDetailRespModel();
        this.topicId = topicId;
        this.callback = callback;
        this.featured = featured;
        this.tabKey = tabKey;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Each call replaces featured, tabKey and subtitle, so the latest call decides the holder type
     * and labels for every row.
     */
    public void addItems(List<TopicDetailItemRespModel> items, boolean featured, String tabKey, String subtitle) {
        this.items.addAll(items);
        this.featured = featured;
        this.tabKey = tabKey;
        this.subtitle = subtitle;
        // Passes this adapter's own list to the model, which is what getView hands to the holders.
        detail.setAllList(this.items);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        TopicDetailHolder holder;
        // A holder is created only when there is no view to reuse. A recycled view is assumed to
        // carry its TopicDetailHolder as its tag.
        if (convertView == null) {
            holder = HolderFactory.createHolder(context, detail, topicId, itemType, position, callback, tabKey, String.valueOf(0), subtitle);
        } else {
            holder = (TopicDetailHolder) convertView.getTag();
        }
        // Passes the position as both index arguments and "0" as the string argument, matching the
        // value given at creation.
        holder.bindItem(position, position, detail, tabKey, String.valueOf(0));
        return holder.getRootView();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the type changes only when addItems changes
        // featured.
        if (featured) {
            return HolderFactory.TYPE_MORE;
        } else {
            return HolderFactory.TYPE_ALL_COMMENTS;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}

/*
 * Base for detail-list row holders. The constructor inflates getLayoutId() with no parent, hands
 * the root to bindViews, and tags the root with the holder, so code holding only the view can get
 * the holder back from getTag. Both abstract hooks run during superclass construction, before any
 * subclass constructor body or field initializer, so they must not rely on subclass fields.
 */
package com.solsato.licaieduplatform.topic.holder;

import android.content.Context;
import android.view.View;

import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;

public abstract class TopicDetailHolder {
    protected Context context;
    protected TopicDetailRespModel detailModel;
    protected TopicDetailListener listener;
    protected View rootView;

    public abstract void bindItem(int position, int index, TopicDetailRespModel topicDetailRespModel, String allCommentCount, String hotCommentCount);

    protected abstract void bindViews(Context context, View view, TopicDetailRespModel topicDetailRespModel);

    protected abstract int getLayoutId();

    protected TopicDetailHolder(Context context, TopicDetailRespModel topicDetailRespModel, int index, TopicDetailListener topicDetailListener) {
        this.context = context;
        this.detailModel = topicDetailRespModel;
        this.listener = topicDetailListener;
        this.rootView = View.inflate(context, getLayoutId(), null);
        bindViews(context, this.rootView, topicDetailRespModel);
        this.rootView.setTag(this);
    }

    /**
     * Usable from bindViews onward, since rootView is assigned before that call.
     */
    public final View findView(int id) {
        return this.rootView.findViewById(id);
    }

    public final View getRootView() {
        return this.rootView;
    }
}

/*
 * Click callbacks raised by the holders: onContentClick gets the tapped comment, or null from the
 * more row, and onMoreClick gets a comment plus its expand icon.
 */
package com.solsato.licaieduplatform.topic.holder;

import android.view.View;

import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailItemRespModel;

public abstract class TopicDetailListener {
    public abstract void onContentClick(TopicDetailItemRespModel topicDetailItemRespModel);

    public abstract void onMoreClick(TopicDetailItemRespModel topicDetailItemRespModel, View view);
}

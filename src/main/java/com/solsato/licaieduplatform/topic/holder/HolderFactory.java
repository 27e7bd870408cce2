/*
 * Maps an item type to a holder. Types 0 and 1 build a CommentHolder that keeps the type as its
 * hot-or-all switch, 2 builds a MoreCommentHolder, and any other value returns null.
 */
package com.solsato.licaieduplatform.topic.holder;

import android.content.Context;

import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;

public class HolderFactory {
    /**
     * createHolder tests the literals 0, 1 and 2, while CommentHolder tests these fields, so their
     * values must stay in step.
     */
    public static int TYPE_HOT_COMMENTS = 0;
    public static int TYPE_ALL_COMMENTS = 1;
    public static int TYPE_MORE = 2;

    public static TopicDetailHolder createHolder(Context context, TopicDetailRespModel topicDetailRespModel, String topicId, int itemType, int index, TopicDetailListener listener, String allCommentCount, String hotCommentCount, String moreUrl) {
        if (itemType == 0) {
            return new CommentHolder(itemType, topicId, context, topicDetailRespModel, index, listener, allCommentCount, hotCommentCount, moreUrl);
        }
        if (itemType == 1) {
            return new CommentHolder(itemType, topicId, context, topicDetailRespModel, index, listener, allCommentCount, hotCommentCount, moreUrl);
        }
        if (itemType != 2) {
            return null;
        }
        return new MoreCommentHolder(context, topicDetailRespModel, index, listener);
    }
}

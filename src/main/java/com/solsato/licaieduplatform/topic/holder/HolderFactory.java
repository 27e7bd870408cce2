package com.solsato.licaieduplatform.topic.holder;

import android.content.Context;

import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;

public class HolderFactory {
    public static int TYPE_HOT_COMMENTS = 0;
    public static int TYPE_ALL_COMMENTS = 1;
    public static int TYPE_MORE = 2;

    /**
     * Types 0 and 1 both build a CommentHolder, which keeps the type as commentType; 2 builds the
     * footer; anything else returns null. These literals must keep matching the TYPE_ fields.
     */
    public static TopicDetailHolder createHolder(Context context, TopicDetailRespModel topicDetailRespModel, String str, int i, int i2, TopicDetailListener listener, String str2, String str3, String str4) {
        if (i == 0) {
            return new CommentHolder(i, str, context, topicDetailRespModel, i2, listener, str2, str3, str4);
        }
        if (i == 1) {
            return new CommentHolder(i, str, context, topicDetailRespModel, i2, listener, str2, str3, str4);
        }
        if (i != 2) {
            return null;
        }
        return new MoreCommentHolder(context, topicDetailRespModel, i2, listener);
    }
}

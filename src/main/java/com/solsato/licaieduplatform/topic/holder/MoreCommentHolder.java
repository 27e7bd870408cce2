/*
 * Footer row with one text button that calls onContentClick with null, so a TopicDetailListener
 * receives null for this request. All wiring happens once in bindViews, and bindItem does nothing
 * because the row shows no per-item data.
 */
package com.solsato.licaieduplatform.topic.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;

public class MoreCommentHolder extends TopicDetailHolder {
    private TopicDetailListener listener3;
    private TextView moreButton;

    @Override
    public void bindItem(int position, int index, TopicDetailRespModel topicDetailRespModel, String allCommentCount, String hotCommentCount) {
    }

    protected MoreCommentHolder(Context context, TopicDetailRespModel topicDetailRespModel, int index, TopicDetailListener topicDetailListener) {
        super(context, topicDetailRespModel, index, topicDetailListener);
        this.listener3 = topicDetailListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_topicitem_list_more_layout;
    }

    @Override
    protected void bindViews(Context context, View view, TopicDetailRespModel topicDetailRespModel) {
        TextView textView = (TextView) view.findViewById(R.id.more_item_text);
        this.moreButton = textView;
        // This runs inside the superclass constructor, before listener3 is assigned. It works
        // because listener3 is read when the click happens, not when the handler is created.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreCommentHolder.this.listener3.onContentClick(null);
            }
        });
    }
}

/*
 * Binds a list of course comments to rows, one inflated row per comment showing an avatar, user
 * name, relative issue time and comment text. The list is held by reference and replaced through
 * setItems, which does not notify the adapter, so a caller must still call notifyDataSetChanged
 * for rows to refresh. For blank fields, getView writes a default value back into the item before
 * showing it, so the placeholder stays in the model.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.core.view.ResourceUtils;
import c.h.a.e_2;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CourseCommentAdapter extends BaseAdapter {
    private Context context;
    private List<CourseCommentItemRespModel> items;

    public CourseCommentAdapter(Context context, List<CourseCommentItemRespModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<CourseCommentItemRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is dereferenced without a check, so the constructor and setItems must never be
        // given null.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflate only when no recycled row is offered; a reused row has every field below
        // rebound.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_course_comment, viewGroup, false);
        }
        CourseCommentItemRespModel item = items.get(i);
        ImageView iv_head = (ImageView) ResourceUtils.findViewCached(view, R.id.iv_head);
        // The avatar is loaded from its URL with rounded options; if that fails, Glide runs a
        // second request on the URL from resolveLocalImageUrl, with the same options.
        Glide.with(context).load(item.getHeadImgUrl())
                .apply(HomePageAty.roundedGlideOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getHeadImgUrl())).apply(HomePageAty.roundedGlideOptions))
                .into(iv_head);
        TextView tv_usr_name = (TextView) ResourceUtils.findViewCached(view, R.id.tv_usr_name);
        if (CommonUtils.isEmptyString(item.getUsername())) {
            // A blank name is replaced by a default label, stored back into the item.
            item.setUsername("用户");
        }
        tv_usr_name.setText(item.getUsername());
        TextView tv_issue_time = (TextView) ResourceUtils.findViewCached(view, R.id.tv_issue_time);
        if (CommonUtils.isEmptyString(item.getIssueTime())) {
            // A blank issue time becomes the current epoch milliseconds as a string, so the
            // formatter receives the present moment.
            item.setIssueTime(String.valueOf(System.currentTimeMillis()));
        }
        tv_issue_time.setText(DateUtils.formatRelativeTime(item.getIssueTime()));
        TextView tv_comment = (TextView) ResourceUtils.findViewCached(view, R.id.tv_comment);
        if (CommonUtils.isEmptyString(item.getComment())) {
            // A blank comment gets placeholder text before it is bound to the view.
            item.setComment("未填写评价内容~");
        }
        e_2.f(item.getComment()).b(tv_comment);
        return view;
    }
}

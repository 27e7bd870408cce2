/*
 * Binds a list of course comments to ListView rows. Each row shows an avatar, a name,
 * certification tag icons, a relative publish time, a read-only star rating, the comment text and
 * a report button that opens a popup. The list and the report listener come through setters after
 * construction. getCount reads the list directly, so setComments must get a non-null list before
 * the adapter is attached. Empty fields are filled with defaults written back into the model
 * objects. The context is cast to Activity for the popup anchor and for the screen density, so it
 * must be an Activity.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import app.core.view.ResourceUtils;
import c.h.a.e_2;

import java.util.List;

//课程评论列表Adapter
public class CommentListAdapter extends BaseAdapter {
    private Context context;
    private List<CourseCommentItemRespModel> comments;
    /**
     * Passed unchanged to every CommentReportPop this adapter opens. It stays null until
     * setReportListener is called.
     */
    private CommentReportPop.OnReportListener reportListener;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<CourseCommentItemRespModel> comments) {
        this.comments = comments;
    }

    public void setReportListener(CommentReportPop.OnReportListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the comment itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. Every later step rebinds all child views,
        // so a reused row carries nothing over from its previous comment.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_course_comment, parent, false);
        }
        final CourseCommentItemRespModel comment = comments.get(position);
        ImageView avatarView = (ImageView) ResourceUtils.findViewCached(convertView, R.id.img_head_photo);
        // Loads the avatar URL with circular avatar options. If that fails, the error request
        // loads the value RecommendUiUtils.resolveLocalImageUrl derives from the same URL, with
        // the same options.
        Glide.with(context).load(comment.getHeadImgUrl()).apply(HomePageAty.circleAvatarOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,comment.getHeadImgUrl())).apply(HomePageAty.circleAvatarOptions)).into(avatarView);
        TextView nameView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_student_name);
        // The default name is stored into the model, so the comment keeps it on later binds.
        if (CommonUtils.isEmptyString(comment.getUsername())) {
            comment.setUsername("用户");
        }
        nameView.setText(comment.getUsername());
        LinearLayout tagsLayout = (LinearLayout) ResourceUtils.findViewCached(convertView, R.id.layout_certification_tags);
        showCertificationTags(tagsLayout, comment.getCertificationTag());
        TextView timeView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_published_time);
        // An empty issue time is replaced with the current epoch milliseconds as a string and
        // stored in the model. The first bind therefore fixes the time, and later binds format
        // that stored value instead of taking a new timestamp.
        if (CommonUtils.isEmptyString(comment.getIssueTime())) {
            comment.setIssueTime(String.valueOf(System.currentTimeMillis()));
        }
        timeView.setText(DateUtils.formatRelativeTime(comment.getIssueTime()));
        RatingBar ratingBar = (RatingBar) ResourceUtils.findViewCached(convertView, R.id.ratingbar);
        // An empty score becomes "5", so Float.valueOf always gets a number for empty input. A
        // non-empty, non-numeric score makes Float.valueOf throw NumberFormatException.
        if (CommonUtils.isEmptyString(comment.getScore())) {
            comment.setScore("5");
        }
        ratingBar.setRating(Float.valueOf(comment.getScore()));
        // Indicator mode makes the bar display-only, so touches cannot change the shown score.
        ratingBar.setIsIndicator(true);
        TextView contentView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_comment_content);
        if (CommonUtils.isEmptyString(comment.getComment())) {
            comment.setComment("未填写评价内容~");
        }
        e_2.f(comment.getComment()).b(contentView);
        final ImageView reportButton = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_report);
        // A new listener replaces the old one on each bind. It captures this row's final comment,
        // so the popup gets this row's remark id and report flag even on a recycled view.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow popupWindow = new CommentReportPop(context, reportListener,
                        comment.getRemarkId(), "", comment.getIsReport());
                int[] location = new int[2];
                reportButton.getLocationOnScreen(location);
                // Positions the popup left of and slightly above the button. For a button on
                // screen at (900, 400) that is 60 px wide, the popup goes to (900 - 60 - 10, 400 -
                // 10) = (830, 390).
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                        Gravity.NO_GRAVITY, location[0] - reportButton.getWidth() - 10,
                        location[1] - 10);
            }
        });
        return convertView;
    }

    //展示认证标签
    private void showCertificationTags(LinearLayout tagsLayout, String[] tags) {
        // A null or empty array hides the whole tag strip.
        if (tags == null||tags.length == 0) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            tagsLayout.setVisibility(View.VISIBLE);
            // Clears the tags left by the previous comment, because the layout may belong to a
            // recycled row.
            tagsLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            float density = RecommendUiUtils.getScreenDensity((Activity) context);
            for (int i = 0; i < tags.length; i++) {
                // Inflated without a parent, so the margins come only from the LayoutParams built
                // below.
                FrameLayout itemView = (FrameLayout) inflater.inflate(R.layout.item_certification_tag, null);
                ImageView tagView = itemView.findViewById(R.id.img_certification_tag);
                tagView.setVisibility(View.VISIBLE);
                String imgUrl = tags[i];
                // Same two-step load as the avatar: the remote URL first, then the locally
                // resolved URL on error, both using the icon options.
                Glide.with(context).load(imgUrl).apply(HomePageAty.iconOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,imgUrl))).apply(HomePageAty.iconOptions).into(tagView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Adds a gap of 5 dp after every tag except the last. With 3 tags and a density of
                // 2.0, the first two get a 10 px right margin and the third gets none.
                if (i != tags.length - 1) {
                    layoutParams.rightMargin = (int) (5 * density);
                }
                tagsLayout.addView(itemView, layoutParams);
            }
        }
    }

}

/*
 * Backs a list of course comments. It keeps its own growing list of comment models, which callers
 * fill with addComments or mergePage and empty with clear, and getView binds each model to a
 * reused row layout. Binding writes a default name, time and score into the model itself, loads
 * the avatar and certification icons with Glide, and shows the reply block only when both reply
 * text and replier name are present. A tap on a row's report icon opens a CommentReportPop for
 * that comment when the login flag is set, and markReported later flags the comment so the next
 * popup gets the new report state. None of the list-changing methods call notifyDataSetChanged, so
 * the caller must do that after changing data.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.core.view.ResourceUtils;
import c.h.a.e_2;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because addCertificationTags and the report click cast it to Activity
     * for the screen density and the popup's decor view.
     */
    private Context context;
    private List<CourseCommentItemRespModel> comments;
    /**
     * Handed to every CommentReportPop created from a row's report icon.
     */
    private CommentReportPop.OnReportListener reportListener;

    public CommentListAdapter(Context context, CommentReportPop.OnReportListener listener) {
        super();
        this.context = context;
        this.reportListener = listener;
        this.comments = new ArrayList<>();
    }

    /**
     * 填充认证头
     */
    private void addCertificationTags(LinearLayout parent, final String[] authenticationTags) {
        // Rows are reused, so old tag icons are removed before new ones are added; a null or empty
        // array hides the whole group instead.
        if (authenticationTags != null && authenticationTags.length != 0) {
            parent.setVisibility(View.VISIBLE);
            parent.removeAllViews();

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            float screenDensity = RecommendUiUtils.getScreenDensity((Activity) context);
            for (int index = 0; index < authenticationTags.length; ++index) {
                FrameLayout sectorTag = (FrameLayout) layoutInflater.inflate(R.layout.choice_item_authentication_icon, null);
                ImageView tagImg = (ImageView) sectorTag.findViewById(R.id.iv_authentication_icon);
                tagImg.setVisibility(View.VISIBLE);

                // Each tag is loaded as a remote image first; if that fails, Glide falls back to
                // the path that resolveLocalImageUrl builds from the same string.
                Glide.with(context).load(authenticationTags[index]).apply(HomePageAty.photoOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, authenticationTags[index]))).apply(HomePageAty.photoOptions).into(tagImg);

                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every tag except the last gets a right margin of 5 density units, so at density
                // 3.0 the gap is 15 px and nothing trails the final icon.
                if (index != authenticationTags.length - 1) {
                    tagParams.rightMargin = (int) (5 * screenDensity);
                }
                parent.addView(sectorTag, tagParams);
            }
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Only empties the list; the caller must notify the list view.
     */
    public void clear() {
        comments.clear();
    }

    public List<CourseCommentItemRespModel> getComments() {
        return comments;
    }

    /**
     * Appends in order, with no check for duplicates.
     */
    public void addComments(List<CourseCommentItemRespModel> comments) {
        this.comments.addAll(comments);
    }

    /**
     * Places one page of up to 20 comments at offset (pageNum - 1) * 20, overwriting rows already
     * there and appending the rest, so reloading a page replaces it rather than adding it twice.
     * An empty page changes nothing, and pageNum must be a decimal string or parseInt throws.
     */
    public void mergePage(CourseCommentReqModel req, List<CourseCommentItemRespModel> tempComments) {
        int pageNum = Integer.parseInt(req.getPageNum());
        if (tempComments.size() > 0) {
            // A full last page, meaning the count is a multiple of 20 and below pageNum * 20, lets
            // the new page be appended directly: with 20 rows and page 2, the new items land at
            // indexes 20 onward.
            if (getCount() < pageNum * 20) {
                if (getCount() % 20 == 0) {
                    // 最后一页数据已满员，直接添加
                    addComments(tempComments);
                } else {
                    // 最后一页数据没有满员
                    int startIndex = (pageNum - 1) * 20;// 起始索引
                    int minus = 0;// 传入数据集的索引
                    // With 25 rows and page 2, startIndex is 20, so indexes 20 to 24 are
                    // overwritten and the rest of the page is appended from index 25. If
                    // startIndex lies past the end, each item is appended at the current end
                    // rather than at startIndex.
                    for (int i = startIndex, size = startIndex + tempComments.size(); i < size; ++i) {
                        if (i > comments.size() - 1) {
                            comments.add(tempComments.get(minus++));
                        } else {
                            comments.set(i, tempComments.get(minus++));
                        }
                    }
                }
            } else {
                // The list already reaches pageNum * 20, so the page is replaced in place: with 40
                // rows, page 2 and 15 new items, indexes 20 to 34 are overwritten and 35 to 39
                // stay; with 20 rows and page 1, a refresh overwrites 0 to 19.
                int startIndex = (pageNum - 1) * 20;// 起始索引
                int minus = 0;// 传入数据集的索引
                for (int i = startIndex, size = startIndex + tempComments.size(); i < size; ++i) {
                    if (i > comments.size() - 1) {
                        comments.add(tempComments.get(minus++));
                    } else {
                        comments.set(i, tempComments.get(minus++));
                    }
                }
            }
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_comment_item, parent, false);
        }

        final CourseCommentItemRespModel comment = comments.get(position);

        final ImageView iconImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_course_comment_icon);
        // An empty avatar URL shows the bundled default student icon; otherwise the URL is loaded
        // as a circle, with the local path from resolveLocalImageUrl as the error fallback.
        if (!TextUtils.isEmpty(comment.getHeadImgUrl())) {
            Glide.with(context).load(comment.getHeadImgUrl()).apply(HomePageAty.circleAvatarOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, comment.getHeadImgUrl()))).into(iconImg);
        } else {
            iconImg.setImageResource(R.mipmap.default_student_icon);
        }

        TextView nickNameTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_course_comment_nickname);
        // Defaults are written back into the model, so later reads of this comment see an empty
        // name, the current time in milliseconds and a score of 5 instead of blanks.
        if (TextUtils.isEmpty(comment.getUsername())) {
            comment.setUsername("");
        }
        nickNameTv.setText(comment.getUsername());

        TextView times = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_course_comment_times);
        if (TextUtils.isEmpty(comment.getIssueTime())) {
            comment.setIssueTime(String.valueOf(System.currentTimeMillis()));
        }
        times.setText(DateUtils.formatRelativeTime(comment.getIssueTime()));

        RatingBar ratingBar = (RatingBar) ResourceUtils.findViewCached(convertView, R.id.rb_course_comment_ratingbar);
        if (TextUtils.isEmpty(comment.getScore())) {
            comment.setScore("5");
        }
        // The score must parse as a float or Float.valueOf throws; the bar is set as an indicator
        // so the user cannot change the shown rating.
        ratingBar.setRating(Float.valueOf(comment.getScore()));
        ratingBar.setIsIndicator(true);

        LinearLayout tagGroup = (LinearLayout) ResourceUtils.findViewCached(convertView, R.id.ll_course_comment_tagGroup);
        addCertificationTags(tagGroup, comment.getCertificationTag());

        TextView commentTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_course_comment);
        if (TextUtils.isEmpty(comment.getComment())) {
            comment.setComment("");
        }
        e_2.f(comment.getComment()).b(commentTv);

        final ImageView reportImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_course_comment_report);
        reportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built at click time, so it reads the comment's report state as it
                // is then, including a change made by markReported. Without the login flag, the
                // tap opens the login screen instead.
                if (SharedSettings.isFeatureEnabled(context, "isLogin")) {
                    PopupWindow popwindow = new CommentReportPop(context, reportListener, comment.getRemarkId(), "", comment.getIsReport());
                    int[] location = new int[2];
                    reportImg.getLocationOnScreen(location);
                    TextUtils.equals(comment.getIsReport(), "1");
                    // The popup is drawn at the icon's screen position, shifted down 80 px only
                    // when the host is a ChoiceFragmentAty: an icon at (600, 900) opens at (600,
                    // 980) there and at (600, 900) elsewhere.
                    int marginPx = context instanceof ChoiceFragmentAty ? 80 : 0;
                    popwindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0], location[1] + marginPx);
                } else {// 未登录
                    AppActionManager.openLogin(context);
                }
            }
        });

        RelativeLayout replyGroupLayout = (RelativeLayout) ResourceUtils.findViewCached(convertView, R.id.rl_course_comment_replyGroupLayout);
        // Both the reply text and the replier name are needed; otherwise the block is hidden, so a
        // reused row does not keep an earlier reply.
        if (!TextUtils.isEmpty(comment.getAnswer()) && !TextUtils.isEmpty(comment.getAnswerUserName())) {
            replyGroupLayout.setVisibility(View.VISIBLE);

            TextView replyTitleTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_course_comment_reply_title);
            replyTitleTv.setText(comment.getAnswerUserName());
            TextView replyContentTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_course_comment_reply_content);
            replyContentTv.setText(comment.getAnswer());
            TextView replyTimeTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_course_comment_reply_time);
            // The reply time shown is the comment's own issue time, already defaulted above.
            replyTimeTv.setText(DateUtils.formatRelativeTime(comment.getIssueTime()));
        } else {
            replyGroupLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Flags only the first comment whose remark id matches; the row is not redrawn here.
     */
    public void markReported(String remarkId) {
        for (CourseCommentItemRespModel comment : comments) {
            if(TextUtils.equals(comment.getRemarkId(), remarkId)){
                comment.setIsReport("1");
                break;
            }
        }
    }
}

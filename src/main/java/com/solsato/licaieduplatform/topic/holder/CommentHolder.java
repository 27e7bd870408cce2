/*
 * Renders one comment row in a topic or news detail list and wires its clicks. The base
 * constructor inflates the layout and calls bindViews, which looks up every child view once.
 * bindItem is then called per row: it picks the hot or the full comment list from the model by
 * commentType, then fills avatar, name, relative time, text, like state, picture grid, quoted
 * original comment and expand icon for the item at index. Only the first row of a list shows the
 * section header. Clicks go to the hosting activity, to UserInfoManager, or to the
 * TopicDetailListener passed in.
 */
package com.solsato.licaieduplatform.topic.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ImageUrlsListRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ImageUrlAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.NestGridView;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;
import com.solsato.licaieduplatform.models.topic.util.ExpandTextView;
import com.solsato.licaieduplatform.util2.DateUtils;
import app.display.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class CommentHolder extends TopicDetailHolder {
    private String allCommentCount;
    private ImageView avatarImage;
    private TextView commentHeaderText;
    private TextView commentText;
    private RelativeLayout commentRoot;
    /**
     * HolderFactory.TYPE_HOT_COMMENTS selects the hot list; any other value selects the full list.
     */
    private int commentType;
    private Context context2;
    private RelativeLayout expandLayout;
    private ImageView expandIcon;
    private LinearLayout headerLayout;
    private String hotCommentCount;
    private TextView issueTimeText;
    private ImageView likeIcon;
    private TextView likeCountText;
    private TopicDetailListener listener2;
    private TextView moreCommentsText;
    /**
     * Set only in the constructor and not refreshed by bindItem; whether it is empty is the only
     * thing that decides if the all-comments header shows the more link.
     */
    private String moreUrl;
    private TopicDetailRespModel detailModel2;
    /**
     * Reloaded by loadCommentList at the start of each bindItem, so it follows the latest model
     * passed in.
     */
    private List<TopicDetailItemRespModel> commentList;
    private ExpandTextView orgCommentText;
    private RelativeLayout orgCommentLayout;
    private TextView orgUserNameText;
    private NestGridView pictureGrid;
    private String topicId;
    private ImageView replyIcon;
    private TextView usernameText;

    /**
     * context2, listener2 and detailModel2 repeat the base fields but are set only after super
     * returns, so they are still null while bindViews runs. index is kept by neither constructor;
     * bindItem receives it again.
     */
    protected CommentHolder(int commentType, String topicId, Context context, TopicDetailRespModel topicDetailRespModel, int index, TopicDetailListener listener, String allCommentCount, String hotCommentCount, String moreUrl) {
        super(context, topicDetailRespModel, index, listener);
        this.commentType = commentType;
        this.context2 = context;
        this.listener2 = listener;
        this.detailModel2 = topicDetailRespModel;
        this.topicId = topicId;
        this.allCommentCount = allCommentCount;
        this.hotCommentCount = hotCommentCount;
        this.moreUrl = moreUrl;
    }

    /**
     * Any commentType other than the hot constant, including TYPE_MORE, falls through to
     * getAllList.
     */
    private void loadCommentList() {
        if (this.commentType == HolderFactory.TYPE_HOT_COMMENTS) {
            this.commentList = this.detailModel2.getHostList();
        } else {
            this.commentList = this.detailModel2.getAllList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_topicitem_list_comment_layout;
    }

    @Override
    protected void bindViews(Context context, View view, TopicDetailRespModel topicDetailRespModel) {
        this.headerLayout = (LinearLayout) findView(R.id.topic_detail_header_layout);
        this.commentHeaderText = (TextView) findView(R.id.topic_detail_comment_header);
        this.moreCommentsText = (TextView) findView(R.id.topic_detail_all_comments);
        this.avatarImage = (ImageView) findView(R.id.topic_detail_user_image);
        this.usernameText = (TextView) findView(R.id.topic_detail_user_name);
        this.issueTimeText = (TextView) findView(R.id.topic_detail_issue_time);
        this.commentText = (TextView) findView(R.id.topic_detail_comment);
        this.likeCountText = (TextView) findView(R.id.topic_detail_like_num);
        this.commentRoot = (RelativeLayout) findView(R.id.topic_detail_comment_person);
        this.likeIcon = (ImageView) findView(R.id.topic_detail_praise_icon);
        this.replyIcon = (ImageView) findView(R.id.reply_icon);
        this.expandLayout = (RelativeLayout) findView(R.id.expand_rl);
        this.orgCommentLayout = (RelativeLayout) findView(R.id.origin_comment_layout);
        this.orgUserNameText = (TextView) findView(R.id.origin_username);
        this.orgCommentText = (ExpandTextView) findView(R.id.expand_tv);
        this.expandIcon = (ImageView) findView(R.id.expand_collapse);
        this.pictureGrid = (NestGridView) findView(R.id.topicitem_listitem_item_img);
    }

    /**
     * index indexes the selected comment list and must be in range, or get throws. position is
     * only written into the tag. A null model returns without touching the views.
     */
    @Override
    public void bindItem(int position, int index, TopicDetailRespModel topicDetailRespModel, String allCommentCount, String hotCommentCount) {
        if (topicDetailRespModel == null) {
            return;
        }
        this.detailModel2 = topicDetailRespModel;
        this.allCommentCount = allCommentCount;
        this.hotCommentCount = hotCommentCount;
        // Must come before the get below, since commentList is derived from the model stored just
        // above.
        loadCommentList();
        final TopicDetailItemRespModel topicDetailItemRespModel = this.commentList.get(index);
        // The tag packs both numbers as text; for example, position 5 and index 2 give "5,2".
        this.commentRoot.setTag(position + "," + index);
        // Only the first item of each list carries the header. Later rows hide both the header and
        // the more link, so a holder bound earlier as index 0 loses them when it is rebound.
        if (index == 0) {
            this.commentHeaderText.setVisibility(View.VISIBLE);
            if (this.commentType == HolderFactory.TYPE_HOT_COMMENTS) {
                // The count string is appended as given, so hotCommentCount "12" ends the header
                // with "(12)", and a null count is appended as the text null.
                this.commentHeaderText.setText("热门评论(" + hotCommentCount + ")");
                this.moreCommentsText.setVisibility(View.GONE);
            } else {
                this.commentHeaderText.setText("全部评论(" + allCommentCount + ")");
                // The more link appears only in the all-comments header, and only when the
                // constructor's moreUrl is non-empty.
                if (!TextUtils.isEmpty(this.moreUrl)) {
                    this.moreCommentsText.setVisibility(View.VISIBLE);
                } else {
                    this.moreCommentsText.setVisibility(View.GONE);
                }
            }
        } else {
            this.commentHeaderText.setVisibility(View.GONE);
            this.moreCommentsText.setVisibility(View.GONE);
        }
        // Loads the avatar with rounded options. If that request fails, Glide starts the error
        // request, which loads whatever RecommendUiUtils.resolveLocalImageUrl maps the same URL
        // to.
        Glide.with(this.context).load(topicDetailItemRespModel.getHeadImgUrl()).apply(HomePageAty.roundedGlideOptions).error(Glide.with(this.context).load(RecommendUiUtils.resolveLocalImageUrl(this.context, topicDetailItemRespModel.getHeadImgUrl())).apply(HomePageAty.roundedGlideOptions).apply(HomePageAty.roundedGlideOptions)).into(this.avatarImage);
        this.usernameText.setText(topicDetailItemRespModel.getUsername());
        this.issueTimeText.setText(DateUtils.formatRelativeTime(topicDetailItemRespModel.getIssueTime()));
        String comment = topicDetailItemRespModel.getComment();
        // A null or empty comment is cleared explicitly, so the text view never keeps text from an
        // earlier bind; otherwise RecommendUiUtils strips the HTML first.
        if (!TextUtils.isEmpty(comment)) {
            this.commentText.setText(RecommendUiUtils.stripHtml(comment));
        } else {
            this.commentText.setText("");
        }
        String likeCount = topicDetailItemRespModel.getLikeCount();
        if (!TextUtils.isEmpty(likeCount)) {
            this.likeCountText.setText(likeCount);
        }
        final List<String> list = topicDetailItemRespModel.pictures;
        // With no pictures the grid is hidden; otherwise a new ImageUrlAdapter is built over this
        // item's list on every bind.
        if (list == null || list.isEmpty()) {
            this.pictureGrid.setVisibility(View.GONE);
        } else {
            this.pictureGrid.setVisibility(View.VISIBLE);
            ImageUrlAdapter imageUrlAdapter = new ImageUrlAdapter(this.context2, list);
            this.pictureGrid.setAdapter(imageUrlAdapter);
            this.pictureGrid.setOnTouchInvalidPositionListener(new NestGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onInvalidPosition(int gridPosition) {
                    return false;
                }
            });
            // The handler captures this item's list, so a tap opens the gallery at the tapped grid
            // position over exactly these pictures.
            this.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int gridPosition, long j) {
                    CommentHolder.this.openGallery(gridPosition, list);
                }
            });
        }
        setLikeState(this.likeIcon, this.likeCountText, topicDetailItemRespModel.getIsLike());
        String orgUserName = topicDetailItemRespModel.getOrgUserName();
        String orgComment = topicDetailItemRespModel.getOrgComment();
        // A deleted original (isOrgDel "1") takes precedence over any stored name and comment. The
        // quote box stays visible with the user name hidden, a fixed close text and title-black
        // color.
        if (!TextUtils.isEmpty(topicDetailItemRespModel.isOrgDel) && TextUtils.equals(topicDetailItemRespModel.isOrgDel, "1")) {
            this.orgCommentLayout.setVisibility(View.VISIBLE);
            this.orgUserNameText.setVisibility(View.GONE);
            this.orgCommentText.setMaxLines(3);
            // The expand text gets its width up front: screen width minus dpToPx of 50, truncated
            // to int. The next branch computes the same width.
            int screenWidth = (int) (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dpToPx(this.context, 50.0f));
            this.orgCommentText.setLayoutWidth(screenWidth);
            this.orgCommentText.setCloseText("评论已删除");
            this.orgCommentText.setTextColor(this.context2.getResources().getColor(R.color.lcColor_title_black));
        } else if (!TextUtils.isEmpty(orgUserName) && !TextUtils.isEmpty(orgComment)) {
            // The quote shows only when both the original user name and the comment are non-empty;
            // the comment is trimmed before display.
            String trimmedComment = orgComment.trim();
            this.orgCommentLayout.setVisibility(View.VISIBLE);
            this.orgUserNameText.setText("@" + orgUserName);
            int screenWidth = (int) (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dpToPx(this.context, 50.0f));
            this.orgCommentText.setLayoutWidth(screenWidth);
            this.orgCommentText.setMaxLines(3);
            this.orgCommentText.setCloseText(trimmedComment);
        } else {
            // With no deleted flag and no complete name-and-comment pair, the whole quote box is
            // hidden.
            this.orgCommentLayout.setVisibility(View.GONE);
        }
        // Only isShowItems "1" shows the expand icon and its layout; null or any other value hides
        // both.
        if (TextUtils.equals(topicDetailItemRespModel.getIsShowItems(), "1")) {
            this.expandIcon.setVisibility(View.VISIBLE);
            this.expandLayout.setVisibility(View.VISIBLE);
        } else {
            this.expandIcon.setVisibility(View.GONE);
            this.expandLayout.setVisibility(View.GONE);
        }
        // A tap anywhere on the row root sends a praise action built from the item's current
        // isLike: "0" when it equals "0", otherwise "1", null included. TopicDetailAty also
        // records a statistics event and goes through UserInfoManager with the topic id.
        // NewsDetailsAty handles the action in sendPraise. Any other context does nothing.
        this.commentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommentHolder.this.context2 instanceof TopicDetailAty) {
                    AppActionManager.recordEventStatistics(CommentHolder.this.context2, null, "157");
                }
                if (TextUtils.equals(topicDetailItemRespModel.getIsLike(), "0")) {
                    if (CommentHolder.this.context2 instanceof TopicDetailAty) {
                        UserInfoManager.getInstance(CommentHolder.this.context).likeTopicDetail(CommentHolder.this.topicId, topicDetailItemRespModel.getCommentId(), "0", topicDetailItemRespModel.getOriginalUserId(), topicDetailItemRespModel.getLikeCountReal());
                    } else if (CommentHolder.this.context2 instanceof NewsDetailsAty) {
                        ((NewsDetailsAty) CommentHolder.this.context2).sendPraise("0", topicDetailItemRespModel.getCommentId(), topicDetailItemRespModel.getOriginalUserId(), topicDetailItemRespModel.getLikeCountReal());
                    }
                } else if (CommentHolder.this.context2 instanceof TopicDetailAty) {
                    UserInfoManager.getInstance(CommentHolder.this.context).likeTopicDetail(CommentHolder.this.topicId, topicDetailItemRespModel.getCommentId(), "1", topicDetailItemRespModel.getOriginalUserId(), topicDetailItemRespModel.getLikeCountReal());
                } else if (CommentHolder.this.context2 instanceof NewsDetailsAty) {
                    ((NewsDetailsAty) CommentHolder.this.context2).sendPraise("1", topicDetailItemRespModel.getCommentId(), topicDetailItemRespModel.getOriginalUserId(), topicDetailItemRespModel.getLikeCountReal());
                }
            }
        });
        // The reply icon and the comment text both hand the item to onContentClick. Listeners are
        // replaced on every bind, so they capture the item now shown.
        this.replyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentHolder.this.listener2.onContentClick(topicDetailItemRespModel);
            }
        });
        this.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentHolder.this.listener2.onContentClick(topicDetailItemRespModel);
            }
        });
        this.expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentHolder.this.listener2.onMoreClick(topicDetailItemRespModel, CommentHolder.this.expandIcon);
            }
        });
    }

    /**
     * isLike "1" selects the yilianx icon with color_ff5401 text. Any other value, null included,
     * selects yilian with color_b0b0b0, so both icon and color are set in every call.
     */
    private void setLikeState(ImageView imageView, TextView textView, String isLike) {
        if (TextUtils.equals(isLike, "1")) {
            imageView.setImageResource(R.drawable.yilianx);
            textView.setTextColor(this.context.getResources().getColor(R.color.color_ff5401));
            return;
        }
        imageView.setImageResource(R.drawable.yilian);
        textView.setTextColor(this.context.getResources().getColor(R.color.color_b0b0b0));
    }

    /**
     * Starts GalleryActivity from context2 with these extras: the start position under "ID", the
     * fixed type "3", and a Bundle under "bundle". That Bundle holds the URL list, wrapped in a
     * Serializable ImageUrlsListRespModel, under "imgUrlsResp". The receiver must read the same
     * keys.
     */
    public void openGallery(int index, List<String> list) {
        Intent intent = new Intent(this.context2, GalleryActivity.class);
        Bundle bundle = new Bundle();
        ImageUrlsListRespModel imageUrlsListRespModel = new ImageUrlsListRespModel();
        imageUrlsListRespModel.list = list;
        intent.putExtra("ID", index);
        intent.putExtra("type", "3");
        bundle.putSerializable("imgUrlsResp", imageUrlsListRespModel);
        intent.putExtra("bundle", bundle);
        this.context2.startActivity(intent);
    }
}

/*
 * A popup banner for a pushed message, filled from a PushMessageRespModel. The constructor copies
 * the model's ids, title, image, classify and count, inflates and binds the layout, then fills it.
 * A count above 1 shows a summary line; otherwise it shows the title and image. Tapping the banner
 * dismisses it and opens topic detail, news detail or the message manager, depending on count and
 * classify. showAtLocation shows the banner only when its context is the activity at the top of
 * the running task, and dismisses it after 3 seconds.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PushMessageRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageManagerNewAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;
import com.bumptech.glide.Glide;

public class MessagePushPopWindow extends PopupWindow {
    private String classify;
    private String commentId;
    private String count;
    private Context context;
    private String imgUrl;

    @BindView(R.id.ll_push)
    RelativeLayout pushLayout;
    private String title;

    @BindView(R.id.tv_pushtitle)
    TextView titleTv;
    private String topicId;

    @BindView(R.id.img_pushImg)
    ImageView urlImg;
    private String itemId;

    /**
     * A null model returns before any layout is inflated, so the popup then has no content view
     * and its bound views stay null.
     */
    public MessagePushPopWindow(Context context, PushMessageRespModel resModel) {
        this.context = context;
        if (resModel == null) {
            return;
        }
        this.commentId = resModel.getCommentId();
        this.itemId = resModel.getItemId();
        this.topicId = resModel.getTopicId();
        this.title = resModel.getTitle();
        this.imgUrl = resModel.getImgUrl();
        this.classify = resModel.getClassify();
        this.count = resModel.getCount();
        initView();
        bindContent();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_pushpop, null);
        setContentView(contentView);
        // ButterKnife.bind fills the @BindView fields through MessagePushPopWindow_ViewBinding; it
        // has to run before pushLayout gets its click listener below.
        ButterKnife.bind(this, contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.PopAnimationPush);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.pushLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (MessagePushPopWindow.this.isShowing()) {
                    MessagePushPopWindow.this.dismiss();
                }
                // Only a count of exactly "1" opens a single item; a null, empty or other count
                // opens the message manager list.
                if (MessagePushPopWindow.this.count != null && TextUtils.equals(MessagePushPopWindow.this.count, "1")) {
                    // The item is marked as read before its detail screen is started.
                    UserInfoManager.getInstance(MessagePushPopWindow.this.context).readMessage(MessagePushPopWindow.this.itemId);
                    // classify "0" means a topic comment, opened with msg_type "2"; any other
                    // classify opens news detail, with topicId passed as the news id.
                    if (TextUtils.equals(MessagePushPopWindow.this.classify, "0")) {
                        Intent toTopicDetail = new Intent(MessagePushPopWindow.this.context, TopicDetailAty.class);
                        toTopicDetail.putExtra(MessagePushPopWindow.this.context.getString(R.string.msg_type), "2");
                        toTopicDetail.putExtra(MessagePushPopWindow.this.context.getString(R.string.msg_commentId), MessagePushPopWindow.this.commentId);
                        toTopicDetail.putExtra("topicId", MessagePushPopWindow.this.topicId);
                        MessagePushPopWindow.this.context.startActivity(toTopicDetail);
                    } else {
                        Intent toNewsDetail = new Intent(MessagePushPopWindow.this.context, NewsDetailsAty.class);
                        toNewsDetail.putExtra(MessagePushPopWindow.this.context.getString(R.string.newsId), MessagePushPopWindow.this.topicId);
                        toNewsDetail.putExtra(MessagePushPopWindow.this.context.getString(R.string.msg_commentId), MessagePushPopWindow.this.commentId);
                        MessagePushPopWindow.this.context.startActivity(toNewsDetail);
                    }
                } else {
                    Intent intent = new Intent(MessagePushPopWindow.this.context, MessageManagerNewAty.class);
                    MessagePushPopWindow.this.context.startActivity(intent);
                }
            }
        });
    }

    private void bindContent() {
        // An empty or null count leaves the layout as inflated; a non-numeric count makes parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(this.count)) {
            if (Integer.parseInt(this.count) > 1) {
                this.urlImg.setVisibility(View.GONE);
                // The msg_push_str template is formatted with the count and parsed as HTML, so
                // markup in the resource is styled.
                this.titleTv.setText(Html.fromHtml(String.format(this.context.getString(R.string.msg_push_str), this.count)));
            } else {
                this.urlImg.setVisibility(View.VISIBLE);
                // The image and title are set only when both topicId and commentId are present;
                // otherwise the image view is visible but unset.
                if (!CommonUtils.isEmptyString(this.topicId) && !CommonUtils.isEmptyString(this.commentId)) {
                    // If the remote image fails, Glide falls back to the local URL resolved by
                    // RecommendUiUtils, with the same rounded options.
                    Glide.with(this.context).load(this.imgUrl).apply(HomePageAty.roundedGlideOptions).error(Glide.with(this.context).load(RecommendUiUtils.resolveLocalImageUrl(this.context, this.imgUrl)).apply(HomePageAty.roundedGlideOptions)).into(this.urlImg);
                    this.titleTv.setText(this.title);
                }
            }
        }
    }

    @Override // android.widget.PopupWindow
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Context context = this.context;
        // The cast assumes the popup was built with an Activity context.
        Activity activity = (Activity) context;
        // On API 17 and above, a destroyed or finishing activity returns without showing or
        // scheduling a dismiss.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                String activityName = context.getClass().getName();
                // getRunningTasks(1) gives the front task, and its top activity class is compared
                // to this context's class name.
                String topActivityName = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
                if (topActivityName.equals(activityName)) {
                    super.showAtLocation(parent, gravity, x, y);
                }
                // The 3-second dismiss is scheduled even when the class names differ and the popup
                // was not shown.
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        MessagePushPopWindow.this.dismiss();
                    }
                }, 3000L);
                return;
            }
            return;
        }
        // Below API 17 the same top-activity check and delayed dismiss run without the lifecycle
        // check.
        String activityName = context.getClass().getName();
        String topActivityName = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
        if (topActivityName.equals(activityName)) {
            super.showAtLocation(parent, gravity, x, y);
        }
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                MessagePushPopWindow.this.dismiss();
            }
        }, 3000L);
    }
}

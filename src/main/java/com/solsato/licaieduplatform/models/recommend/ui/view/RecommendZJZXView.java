/*
 * Renders one recommendation section as a header plus a row of item cards in lLyt_deep. The
 * section's listType decides each card's layout, width and click action. bindData copies
 * special_list into itemList, fills the header icon, title and optional "more" link, clears the
 * row, then builds one child view per item in the branch for that listType. The constructor must
 * run first: it binds the header and row views and captures density, which every width and margin
 * calculation uses. Clicks start an activity, send a broadcast, or hand off to RecommendUiUtils or
 * GoodsPurchaseController.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.display.ScreenUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.GoodsPurchaseController;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PlayHistoryAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.DayHomeworkAty;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendListAdapter4;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendTopicAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendListAdapter5;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.RecommendFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendZJZXView extends FrameLayout {

    @BindView(R.id.tv_recommend_name)
    TextView recommendNameTv;
    @BindView(R.id.tv_more)
    TextView moreTxt;
    @BindView(R.id.icon_img)
    ImageView iconImg;
    @BindView(R.id.lLyt_deep)
    LinearLayout lLyt_deep;
    /**
     * Recomputed inside every card loop from screen width and density, so it holds the width of
     * the most recently built card, not a per-item value.
     */
    private int itemWidth;
    private Context context;
    /**
     * Converts the dp amounts used below (48, 24, 10) to pixels.
     */
    private float density;//屏幕密度因子
    /**
     * Replaced wholesale on each successful bindData; card click listeners capture elements taken
     * from it.
     */
    private List<RecommendListRespModel> itemList = new ArrayList<>();

    public RecommendZJZXView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With this as root, inflate attaches the layout to this view and returns it, so the bind
        // call fills the four @BindView fields through RecommendZJZXView_ViewBinding.
        ButterKnife.bind(inflate(context, R.layout.layout_recommendrecordaty, this));
        // The cast requires the view to be inflated with an Activity context; any other Context
        // throws ClassCastException here.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);

        density = metric.density;
    }

    public void bindData(RecommendSpecialListRespModel data) {
        // A null or empty special_list returns before anything changes, so the previous header and
        // cards stay on screen; data itself must be non-null.
        if (data.special_list == null || data.special_list.isEmpty()) {
            return;
        }
        itemList.clear();
        itemList.addAll(data.special_list);
        // On a failed remote load, Glide runs the error request, which loads the local URL that
        // RecommendUiUtils resolves from the same img value.
        if (!CommonUtils.isEmptyString(data.img)) {
            iconImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.img).apply(HomePageAty.listOptions)
                    .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(context, data.img))).into(iconImg);
        }
        // Only the exact string "1" shows the link; null or any other value hides it.
        if (TextUtils.equals(data.isShowMore, "1")) {//显示查看更多
            moreTxt.setVisibility(View.VISIBLE);
            // When no custom label is given, the label from the layout stays.
            if (!TextUtils.isEmpty(data.isShowMoreName)) {
                moreTxt.setText(data.isShowMoreName);
            }
            moreTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic and dayHomeWork sections send the same broadcast, with module 2
                    // and the section's tagType. The zjzx section logs event "77" and opens the
                    // play history screen. The broadcast section sends "change_tab". For any other
                    // listType the click does nothing.
                    if (TextUtils.equals(data.listType, "licai_topic")) {
                        context.sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 2).putExtra("value", data.tagType));
                    } else if (TextUtils.equals(data.listType, "licai_zjzx")) {
                        AppActionManager.recordEventStatistics(context, null, "77");
                        Intent intent = new Intent(context, PlayHistoryAty.class);
                        context.startActivity(intent);
                    } else if (TextUtils.equals(data.listType, "licai_broadcast")) {
                        context.sendBroadcast(new Intent("change_tab").putExtra(context.getString(R.string.data), data.tagType));
                    } else if (TextUtils.equals(data.listType, "licai_dayHomeWork")) {
                        context.sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 2).putExtra("value", data.tagType));
                    }
                }
            });
        } else {
            moreTxt.setVisibility(View.GONE);
        }
        // An empty name leaves whatever title text the view already had.
        if (!CommonUtils.isEmptyString(data.name)) {
            recommendNameTv.setText(data.name);
        }

        // Clears cards from a previous bind so that rebinding does not append a second set.
        if (lLyt_deep != null) {
            lLyt_deep.removeAllViews();
        }
        // Each branch builds cards for one listType; an unmatched listType leaves the row empty
        // after the clear above.
        if (TextUtils.equals(data.listType, "licai_zjzx")) {
            int i = 0;
            for (final RecommendListRespModel item : itemList) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_play_history_switch, null);
                ImageView coverImg = layout.findViewById(R.id.img_course_image);
                //图片加载
                Glide.with(this).load(item.getImgUrl()).apply(HomePageAty.coverOptions)
                        .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.coverOptions))
                        .into(coverImg);
                TextView nameTv = layout.findViewById(R.id.tv_course_name);
                nameTv.setText(item.getTitle());
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppActionManager.recordEventStatistics(context, null, "76");
                        GoodsPurchaseController purchaseControl = GoodsPurchaseController.getInstance(context).attachContext(context);
                        purchaseControl.initWithRecommendItem(item);
                        // The purchase flow below runs only when the second element of the split
                        // result is non-empty; otherwise the click only logs event "76" and
                        // initialises the controller with the item.
                        String[] strs = ChoiceTypeUtil.splitExtraType(item.parents, "2", item.itemId);
                        if (strs.length > 0 && !TextUtils.isEmpty(strs[1])) {
                            purchaseControl.initWithCourse(strs[1], item.getParents(), item.getRegion(), true, "1");
                            purchaseControl.onBuyButtonClick(11, "1");
                        }
                    }
                });
                // Worked example: a 1080px screen at density 3 gives 1080 - 144 = 936. Dividing by
                // 2.33 gives 401px per card, and the cover height is 401 * 9 / 16 = 225px, so a
                // little over two cards fit across.
                double screenWidth = ScreenUtils.getScreenWidth(context) - (int) (48 * density);
                itemWidth = (int) (screenWidth / 2.33);
                ViewGroup.LayoutParams itemLayoutParams = coverImg.getLayoutParams();
                itemLayoutParams.width = itemWidth;
                itemLayoutParams.height = itemWidth * 9 / 16;
                coverImg.setLayoutParams(itemLayoutParams);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every card except the last gets a 10dp gap on its right, so the row has no
                // trailing space.
                if (i != itemList.size() - 1) {
                    params.rightMargin = (int) (density * 10);
                }
                lLyt_deep.addView(layout, params);
                i++;
            }
        } else if (TextUtils.equals(data.listType, "licai_topic")) {
            // The adapter is used only as a view factory; passing a null convertView makes each
            // card a fresh view.
            RecommendTopicAdapter topicAdapter = new RecommendTopicAdapter(context);
            topicAdapter.setTopicList(itemList);
            int i = 0;
            for (int j = 0; j < itemList.size(); j++) {
                RecommendListRespModel model = itemList.get(j);
                View view = topicAdapter.getView(j, null, lLyt_deep);
                // Worked example: 1080px at density 3 gives 1080 - 72 = 1008, and 1008 / 1.25
                // gives 806px, so each topic card spans about 80% of the usable width.
                double screenWidth = ScreenUtils.getScreenWidth(context) - (int) (24 * density);
                itemWidth = (int) (screenWidth / 1.25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (i != itemList.size() - 1) {
                    params.rightMargin = (int) (density * 10);
                }
                lLyt_deep.addView(view, params);

                i++;
            }
        } else if (TextUtils.equals(data.listType, "licai_broadcast")) {

            // Broadcast cards use wrap-content sizes and get no margin, unlike the other branches.
            RecommendListAdapter4 adapter = new RecommendListAdapter4(context, itemList);
            for (int j = 0; j < itemList.size(); j++) {
                final RecommendListRespModel item = itemList.get(j);
                final View view = adapter.getView(j, null, lLyt_deep);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lLyt_deep.addView(view, params);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked item is stored in RecommendFragment.currentItem before any
                        // branch, including the path that opens login.
                        RecommendFragment.currentItem = item;
                        // Items that need a purchase check are not opened directly. A logged-out
                        // user is sent to login and the method returns, skipping the isSavePlay
                        // broadcast. A logged-in user triggers the "action_face_state" broadcast
                        // instead.
                        if (TextUtils.equals("1", item.needCheckBuy)) {//判断是否需要核验购买，1：需要
                            if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {//登录
                                AppActionManager.openLogin(context);
                                return;
                            } else {
                                context.sendBroadcast(new Intent("action_face_state"));
                            }
                        } else {
                            RecommendUiUtils.openRecommendItem(context, lLyt_deep, item);
                        }
                        // Runs after either branch except the login return, so a save-play item
                        // also sends the video sync broadcast.
                        if (!TextUtils.isEmpty(item.isSavePlay) && TextUtils.equals(item.isSavePlay, "1")) {
                            context.sendBroadcast(new Intent("action_synchronization_video"));
                        }
                    }
                });
            }
        } else if (TextUtils.equals(data.listType, "licai_dayHomeWork")) {
            int i = 0;
            for (int j = 0; j < itemList.size(); j++) {
                final RecommendListRespModel item = itemList.get(j);
                final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_recommend_day_homework, null);
                TextView titleTv = layout.findViewById(R.id.tv_item_title);
                TextView orderTv = layout.findViewById(R.id.tv_item_order);

                // The title is parsed as HTML so any markup in it renders as styled text.
                titleTv.setText(Html.fromHtml(item.getTitle()));
                // Order numbers are zero-padded to two digits: j = 0 gives "01", j = 8 gives "09",
                // and j = 9 gives "10".
                orderTv.setText((j < 9 ? "0" : "") + String.valueOf(j + 1));

                ImageView isFinishImg = layout.findViewById(R.id.img_is_finish);
                // The finished badge shows only when isWorkFinish is exactly "1".
                if (TextUtils.equals(item.isWorkFinish, "1")) {
                    isFinishImg.setVisibility(View.VISIBLE);
                } else {
                    isFinishImg.setVisibility(View.GONE);
                }
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DayHomeworkAty.class);
                        // The section name becomes the screen title and the item's itemId is
                        // passed as the data extra.
                        intent.putExtra(context.getString(R.string.title), data.name);
                        intent.putExtra(context.getString(R.string.data), item.itemId);
                        AppActionManager.recordEventStatistics(context, null, "88");//点击天天作业
                        context.startActivity(intent);
                    }
                });

                double screenWidth = ScreenUtils.getScreenWidth(context) - (int) (24 * density);
                itemWidth = (int) (screenWidth / 1.25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != itemList.size() - 1) {
                    params.rightMargin = (int) (density * 10);
                }
                lLyt_deep.addView(layout, params);
                i++;
            }
        } else if (TextUtils.equals(data.listType, "licai_newestTrend")) {
            // The row stays hidden while the trend cards are built and is shown again once the
            // loop ends.
            lLyt_deep.setVisibility(View.GONE);
            int i = 0;
            for (int j = 0; j < itemList.size(); j++) {
                final RecommendListRespModel item = itemList.get(j);
                final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_newest_trend, null);
                TextView titleTv = layout.findViewById(R.id.tv_item_title);
                TextView moreTrendTv = layout.findViewById(R.id.tv_more);
                // Each trend card gets its own "more" link only when it has a detailUrl, and the
                // link opens that URL in a web view titled with the item's title.
                if (!TextUtils.isEmpty(item.detailUrl)) {
                    moreTrendTv.setVisibility(View.VISIBLE);
                    moreTrendTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecommendUiUtils.setPositionTag(v, "");
                            RecommendUiUtils.openWebView(context, item.detailUrl, item.title);
                        }
                    });
                } else {
                    moreTrendTv.setVisibility(View.GONE);
                }
                final LinearLayout smallLayout = layout.findViewById(R.id.lLyt_homewk);
                // The adapter is created even when small_list is null; the guard below skips
                // building sub-views in that case.
                final RecommendListAdapter5 adapter5 = new RecommendListAdapter5(context, item.small_list);
                titleTv.setText(item.getTitle());
                if (item.small_list != null && !item.small_list.isEmpty()) {
                    for (int videoIndex = 0; videoIndex < item.small_list.size(); videoIndex++) {
                        View view = adapter5.getView(videoIndex, null, smallLayout);
                        // The loop index is copied to a final local so that each listener keeps
                        // its own position.
                        final int position = videoIndex;
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sub-item is looked up from small_list when the click
                                // happens, using the captured position.
                                RecommendUiUtils.openRecommendItem(context, smallLayout, item.small_list.get(position));
                            }
                        });
                        smallLayout.addView(view);
                    }

                }

                double screenWidth = ScreenUtils.getScreenWidth(context) - (int) (24 * density);
                itemWidth = (int) (screenWidth / 1.25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != itemList.size() - 1) {
                    params.rightMargin = (int) (density * 10);
                }
                lLyt_deep.addView(layout, params);
                i++;
            }
            lLyt_deep.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Renders a recommendation section as a header (icon, name and optional more link) above a grid of
 * the section's special_list entries. bindData copies the list into items and feeds it to a
 * RecommendGridAdapter, created on the first bind and reused afterwards. A grid tap records a
 * statistics event chosen from listType and the item's type code, then opens the item through
 * RecommendUiUtils.openRecommendItem. The more link opens no screen itself: it broadcasts a
 * change_tab intent carrying the section's tagType, and it also records an event for the
 * licai_free list type.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendGridAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.display.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendGridView extends FrameLayout implements AdapterView.OnItemClickListener {

    @BindView(R.id.recommend_name_tv)
    TextView recommendNameTv;
    @BindView(R.id.recommend_more_tv)
    TextView recommendMoreTv;
    @BindView(R.id.icon_img)
    ImageView iconImg;
    @BindView(R.id.myGridView)
    MyGridView myGridView;

    private Context context;
    /**
     * Read at click time by both the more link and the grid listener to choose which statistics
     * event to record.
     */
    private String listType;
    private RecommendGridAdapter adapter;
    /**
     * Refilled in place on each bind before it is handed to the adapter; onItemClick reassigns it
     * from the adapter's getItems.
     */
    private List<RecommendListRespModel> items = new ArrayList<>();
    private RecommendSpecialListRespModel specialListModel;

    public RecommendGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.recommend_view_grid, this);
        ButterKnife.bind(view);

    }

    public void bindData(final RecommendSpecialListRespModel specialListModel) {
        // The model is stored before the emptiness check, so an empty or null list replaces the
        // field but leaves the views, items and listeners as they were.
        this.specialListModel = specialListModel;
        if (specialListModel.special_list != null && !specialListModel.special_list.isEmpty()) {
            items.clear();
            items.addAll(this.specialListModel.special_list);
            this.listType = specialListModel.listType;
            //设置图标
            if (!CommonUtils.isEmptyString(specialListModel.img)) {
                iconImg.setVisibility(VISIBLE);
                // If the remote icon fails to load, Glide falls back to the path that
                // resolveLocalImageUrl derives from the same img value.
                Glide.with(context)
                        .load(specialListModel.img)
                        .apply(HomePageAty.listOptions)
                        .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, specialListModel.img)))
                        .into(iconImg);
            } else {
                // Without an icon URL the image is hidden, and the logo resource replaces any
                // image from an earlier bind.
                iconImg.setVisibility(GONE);
                iconImg.setImageResource(R.mipmap.live_ic_logo);
            }

            //设置推荐名字
            recommendNameTv.setText(specialListModel.name);
            //设置“更多"
            if (TextUtils.equals(specialListModel.isShowMore, "1")) {
                // The link shows only when isShowMore equals "1"; a null flag compares unequal and
                // hides it.
                recommendMoreTv.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(specialListModel.isShowMoreName)) {
                    recommendMoreTv.setText(specialListModel.isShowMoreName);
                }

                recommendMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // listType is read when the link is clicked, so the latest bind decides
                        // whether event 264 is recorded.
                        if (TextUtils.equals(listType, "licai_free")) {//理财课程-免费课程
                            AppActionManager.recordEventStatistics(context, null, "264");
                        }

                        // Sends a change_tab broadcast with the section's tagType, stored under
                        // the key from the home_tag_type string resource, rather than starting an
                        // activity.
                        context.sendBroadcast(new Intent("change_tab")
                                .putExtra(context.getString(R.string.home_tag_type), RecommendGridView.this.specialListModel.tagType));
                    }
                });
            } else {
                recommendMoreTv.setVisibility(GONE);
            }

            // Both gaps are given in dp and converted to pixels for the current screen: 12 dp
            // between columns and 5 dp between rows.
            myGridView.setHorizontalSpacing((int) ScreenUtils.dpToPx(context, 12));/*设置item之间横向的间距*/
            myGridView.setVerticalSpacing((int) ScreenUtils.dpToPx(context, 5));/*设置item之间纵向的间距*/

            // The adapter is created once; later binds hand it the refilled list and notify it so
            // the grid redraws.
            if (adapter == null) {
                adapter = new RecommendGridAdapter(context, items);
                myGridView.setAdapter(adapter);
            } else {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
            myGridView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are read back from the grid's adapter, so this cast depends on the
        // RecommendGridAdapter set in bindData, and the tap position indexes that adapter's list.
        items = ((RecommendGridAdapter) parent.getAdapter()).getItems();

        // A null entry at the tapped position is neither logged nor opened.
        if (items != null && !items.isEmpty() && items.get(position) != null) {
            // For licai_zspx, the type code derived from the item's parents picks the event: "1"
            // records 82, "2" records 83, "13" records 84, "11" records 85, "12" records 86 and
            // "9" records 87. Any other code records nothing, but the item still opens.
            if (TextUtils.equals(listType, "licai_zspx")) {
                String typeCode = ChoiceTypeUtil.getTypeCode(items.get(position).parents);
                if (TextUtils.equals(typeCode, "1")) {
                    AppActionManager.recordEventStatistics(context, null, "82");
                } else if (TextUtils.equals(typeCode, "2")) {
                    AppActionManager.recordEventStatistics(context, null, "83");
                } else if (TextUtils.equals(typeCode, "13")) {
                    AppActionManager.recordEventStatistics(context, null, "84");
                } else if (TextUtils.equals(typeCode, "11")) {
                    AppActionManager.recordEventStatistics(context, null, "85");
                } else if (TextUtils.equals(typeCode, "12")) {
                    AppActionManager.recordEventStatistics(context, null, "86");
                } else if (TextUtils.equals(typeCode, "9")) {
                    AppActionManager.recordEventStatistics(context, null, "87");
                }
            } else if (TextUtils.equals(listType, "licai_free")) {//理财课程-免费课程
                // Taps in a licai_free list record event 263 before the item opens.
                AppActionManager.recordEventStatistics(context, null, "263");
            }

            // The item opens whether or not an event was recorded, and unlike the list-based views
            // no login check runs first.
            RecommendUiUtils.openRecommendItem(context, parent, items.get(position));
        }
    }
}

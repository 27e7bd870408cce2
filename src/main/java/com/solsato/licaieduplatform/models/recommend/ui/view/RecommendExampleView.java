/*
 * Renders one recommendation section as a header (optional icon, name and optional "more" link)
 * above an expandable list whose groups come from the section's special_list. bindData is the
 * single entry point and needs the views the constructor inflated and bound. It copies the list
 * into items, which onChildClick later indexes by the clicked group and child positions. The
 * adapter is created on the first bind and reused afterwards, and all groups are collapsed on each
 * rebind. A child tap sends the user to login when the login flag is off, and otherwise opens the
 * item through RecommendUiUtils.openRecommendItem.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.RecommendExpandableAdapter;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.ExampleAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own group and child click listener, so both callbacks can read the copied items
 * list directly.
 */
public class RecommendExampleView extends FrameLayout implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.recommend_name_tv)
    TextView recommendNameTv;
    @BindView(R.id.recommend_more_tv)
    TextView recommendMoreTv;
    @BindView(R.id.icon_img)
    ImageView iconImg;
    @BindView(R.id.myExpandableListView)
    MyExpandableListView myExpandableListView;

    /**
     * Kept from the constructor for Glide loads, intents and the login lookup in later click
     * callbacks.
     */
    private Context context;
    private String listType;
    /**
     * Copy of the latest non-empty special_list, cleared and refilled in place on each bind, so
     * onChildClick indexes the groups of the most recent bind.
     */
    private List<RecommendListRespModel> items = new ArrayList<>();
    private RecommendExpandableAdapter adapter;
    /**
     * The more-link listener reads this field through the outer instance at click time rather than
     * capturing the model, so it always uses the latest stored name.
     */
    private RecommendSpecialListRespModel specialListModel;

    public RecommendExampleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating and binding here means the annotated views exist before any bindData call.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With this as root, inflate attaches the layout as a child of this FrameLayout and
        // returns this view, so ButterKnife.bind resolves the annotated fields from it.
        View view = inflate(context, R.layout.recommend_view_expandlist, this);
        ButterKnife.bind(view);
    }

    public void bindData(final RecommendSpecialListRespModel specialListModel) {
        // The model is stored before the emptiness check, so a model with a null or empty list
        // still replaces the field but leaves every view, the items copy and the listeners
        // unchanged.
        this.specialListModel = specialListModel;
        if (specialListModel.special_list != null && !specialListModel.special_list.isEmpty()) {
            items.clear();
            items.addAll(this.specialListModel.special_list);
            this.listType = specialListModel.listType;

            //设置图标
            if (!CommonUtils.isEmptyString(specialListModel.img)) {
                iconImg.setVisibility(VISIBLE);
                // If the remote icon fails to load, Glide runs a second request for the path that
                // resolveLocalImageUrl derives from the same img value.
                Glide.with(context)
                        .load(specialListModel.img)
                        .apply(HomePageAty.listOptions)
                        .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, specialListModel.img)))
                        .into(iconImg);
            } else {
                // Without an icon URL the image is hidden, and the logo resource replaces any
                // image left by an earlier bind.
                iconImg.setVisibility(GONE);
                iconImg.setImageResource(R.mipmap.live_ic_logo);
            }

            //设置推荐名字
            recommendNameTv.setText(specialListModel.name);
            //设置“更多"
            if (TextUtils.equals(specialListModel.isShowMore, "1")) {
                // The link shows only when isShowMore is exactly "1"; TextUtils.equals treats null
                // as unequal, so a missing flag hides it.
                recommendMoreTv.setVisibility(VISIBLE);
                // With no custom label, the text from the layout or from an earlier bind stays.
                if (!TextUtils.isEmpty(specialListModel.isShowMoreName)) {
                    recommendMoreTv.setText(specialListModel.isShowMoreName);
                }

                recommendMoreTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens ExampleAty with the section name as an extra, stored under the key
                        // from the example_title_key string resource.
                        context.startActivity(new Intent(context, ExampleAty.class)
                                .putExtra(context.getString(R.string.example_title_key), RecommendExampleView.this.specialListModel.name));
                    }
                });
            } else {
                recommendMoreTv.setVisibility(GONE);
            }


            // The adapter is built once; later binds only replace its groups.
            if (adapter == null) {
                adapter = new RecommendExpandableAdapter(context);
                adapter.setGroups(this.specialListModel.special_list);
                myExpandableListView.setAdapter(adapter);
                // A null indicator removes the default expand/collapse arrow from each group row.
                myExpandableListView.setGroupIndicator(null);
                myExpandableListView.setOnGroupClickListener(this);
            } else {
                adapter.setGroups(this.specialListModel.special_list);
                // Collapses every group so a rebound list starts closed; getGroupCount already
                // reflects the groups set just above.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    myExpandableListView.collapseGroup(i); //再次启动时默认全部折叠
                }
                // Tells the list that the group data changed so that it redraws.
                adapter.notifyDataSetChanged();
            }

            // The group listener repeats the first-bind setup, and the child listener is attached
            // only here, after either branch.
            myExpandableListView.setOnGroupClickListener(this);
            myExpandableListView.setOnChildClickListener(this);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the click unconsumed, so ExpandableListView still expands or
        // collapses the group itself.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Nothing opens when items is empty or the group has no small_list. For example, with two
        // groups where group 1 has three children, tapping child 2 of group 1 opens
        // items.get(1).small_list.get(2).
        if (items != null && !items.isEmpty() && items.get(groupPosition).small_list != null && !items.get(groupPosition).small_list.isEmpty()) {
            // When the login flag is off, the user is sent to login and the item is not opened.
            if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {
                AppActionManager.openLogin(context);
                return true;
            }

            RecommendUiUtils.openRecommendItem(context, parent, items.get(groupPosition).small_list.get(childPosition));
        }

        // Returning true marks every child click as handled, including taps that opened nothing.
        return true;
    }
}

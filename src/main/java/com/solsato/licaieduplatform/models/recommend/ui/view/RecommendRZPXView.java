/*
 * Renders one recommendation section as a header (optional icon, title, optional "more" link)
 * above a grid of items. Callers pass a RecommendSpecialListRespModel to setData. It copies the
 * model's special_list into items, remembers listType, fills the header, and either creates the
 * grid adapter or refreshes the existing one. Grid taps reach onItemClick, which reads the entry
 * back from the adapter, records a statistics event chosen from listType and the item's type code,
 * and hands the entry to RecommendUiUtils to open. The constructor inflates and binds the layout,
 * so the bound fields are set before any setData call.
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

import app.display.ScreenUtils;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendListAdapter2;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendRZPXView extends FrameLayout implements AdapterView.OnItemClickListener {
    @BindView(R.id.recommend_name_tv)
    TextView recommendNameTv;
    @BindView(R.id.recommend_more_tv)
    TextView recommendMoreTv;
    @BindView(R.id.icon_img)
    ImageView iconImg;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    private Context context;
    private RecommendListAdapter2 adapter;
    /**
     * Working copy of the section's entries. The adapter is created with this same list object,
     * and onItemClick later replaces the reference with the adapter's own list.
     */
    private List<RecommendListRespModel> items = new ArrayList<>();
    private RecommendSpecialListRespModel model;
    /**
     * Section kind from the last non-empty model. It selects which statistics events the "more"
     * link and grid taps record.
     */
    private String listType;
    public RecommendRZPXView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout and returns this view, so the bind below
        // fills the annotated fields on this object.
        View view = FrameLayout.inflate(context, R.layout.recommend_rzpx_view, this);
        ButterKnife.bind(view);
    }
    public void setData(RecommendSpecialListRespModel model) {
        this.model = model;
        // A null or empty special_list leaves the previous entries, header and listeners
        // untouched, although model already points at the new value.
        if (this.model.special_list==null || this.model.special_list.isEmpty()) {
            return;
        }
        items.clear();
        items.addAll(this.model.special_list);
        listType=this.model.listType;
        if (!CommonUtils.isEmptyString(this.model.img)) {
            iconImg.setVisibility(VISIBLE);
            // Loads the remote image with the shared list options. If that load fails, a second
            // request for the path from resolveLocalImageUrl is shown instead.
            Glide.with(context).load(this.model.img).apply(HomePageAty.listOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,this.model.img))).into(iconImg);
        }else {
            // Without an image URL the icon is hidden; the default drawable is still set on it.
            iconImg.setVisibility(GONE);
            iconImg.setImageResource(R.mipmap.icon_rmgk);
        }
        recommendNameTv.setText(this.model.name);
        // The link shows only when isShowMore is exactly "1". Its text is replaced only when
        // isShowMoreName is non-empty, otherwise it keeps its current text.
        if (TextUtils.equals(this.model.isShowMore, "1")) {
            recommendMoreTv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(this.model.isShowMoreName)) {
                recommendMoreTv.setText(this.model.isShowMoreName);
            }
            recommendMoreTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(listType, "licai_free")){
                        AppActionManager.recordEventStatistics(context,null,"264");
                    }
                    // Reads the model field at click time, so the broadcast carries the tagType of
                    // the latest setData call. The value is stored under the key from the
                    // intent_refresh_order_list string resource.
                    context.sendBroadcast(new Intent("change_tab").putExtra(context.getString(R.string.intent_refresh_order_list), RecommendRZPXView.this.model.tagType));
                }
            });
        }else {
            recommendMoreTv.setVisibility(GONE);
        }
        // Spacing of 9 dp is converted to pixels, and the int cast drops any fraction, so a result
        // of 24.75 becomes 24.
        myGridView.setHorizontalSpacing((int) ScreenUtils.dpToPx(context,9));
        myGridView.setVerticalSpacing((int) ScreenUtils.dpToPx(context,9));
        // The adapter is built once. Later calls pass the refreshed list and notify, so the grid
        // redraws in place.
        if (adapter == null) {
            adapter = new RecommendListAdapter2(context, items);
            myGridView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        myGridView.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tags the clicked parent with a fixed position label before any checks, so the tag is set
        // even when the tap is then ignored.
        RecommendUiUtils.setPositionTag(parent,"首页-认证培训");
        // The position indexes the adapter's data, so the entry is read from the adapter's list
        // rather than the field.
        items = ((RecommendListAdapter2) parent.getAdapter()).getItems();
        // A tap is ignored when the list is empty or holds null at the tapped position.
        if (items == null || items.isEmpty() || items.get(position) == null) {
            return;
        }
        // For "licai_zspx" the event depends on the item's type code; for example, parents mapping
        // to "13" records "84". Codes outside the six listed record nothing, and "licai_free"
        // always records "263".
        if (TextUtils.equals(listType,"licai_zspx")){
            String typeCode = ChoiceTypeUtil.getTypeCode(items.get(position).parents);
            if (TextUtils.equals(typeCode,"1")){
                AppActionManager.recordEventStatistics(context,null,"82");
            }else if (TextUtils.equals(typeCode,"2")){
                AppActionManager.recordEventStatistics(context,null,"83");
            }else if (TextUtils.equals(typeCode,"13")){
                AppActionManager.recordEventStatistics(context,null,"84");
            }else if (TextUtils.equals(typeCode,"11")){
                AppActionManager.recordEventStatistics(context,null,"85");
            }else if (TextUtils.equals(typeCode,"12")){
                AppActionManager.recordEventStatistics(context,null,"86");
            }else if (TextUtils.equals(typeCode,"9")){
                AppActionManager.recordEventStatistics(context,null,"87");
            }
        }else if (TextUtils.equals(listType,"licai_free")){
            AppActionManager.recordEventStatistics(context,null,"263");
        }
        // Every tap that passes the checks opens the entry, whatever listType is and whether an
        // event was recorded.
        RecommendUiUtils.openRecommendItem(context, parent,  items.get(position));
    }
}

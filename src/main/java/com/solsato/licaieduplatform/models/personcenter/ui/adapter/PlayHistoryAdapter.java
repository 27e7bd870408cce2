/*
 * Groups play-history items into expandable sections by how many days ago each was played, and
 * renders a header and a swipe-to-delete row for each. setItems and mergePage store the flat item
 * list and call groupByDate, which rebuilds groupMap (section key to section model) and groupKeys
 * (section keys in order of first appearance). Position-based lookups go through groupKeys into
 * groupMap, so the two are always rebuilt together. Deleting a row puts one request model into
 * deleteGoods before calling the ChildActionListener, so the listener can read it through
 * getDeleteGoods. mergePage splices pages of ten into the flat list before regrouping.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCartDeleteGoodReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.SwipeMenuLayout;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.core.view.ResourceUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayHistoryAdapter extends BaseExpandableListAdapter{
    /**
     * Section keys stored in groupKeys and groupMap; getGroupView maps each to a string resource
     * for the header.
     */
    public static String TYPE_TODAY = "1";//今天
    public static String TYPE_YESTERDAY = "2";//昨天
    public static String TYPE_WITHIN_WEEK = "3";//一周
    public static String TYPE_EARLIER = "4";//更早
    private Context context;
    private List<PlayHistoryItemRespModel> items;
    /**
     * Display order of sections: a key is appended the first time an item falls into it, so items
     * played 3, 0 and 10 days ago give the order "3", "1", "4".
     */
    private List<String> groupKeys;//记录分组层级信息
    private HashMap<String, PlayHistoryRespModel> groupMap;//记录分组信息
    /**
     * Count shown in the header of whichever section is last, in place of its own list size; it is
     * also copied into each section model when addToGroup creates it.
     */
    private String lastGroupNum = "0";
    private int selectedCount = 0;//选中的item个数
    private int deleteMode = 0;//删除模式，0：未开启删除模式，1：开启删除模式
    /**
     * Filled by selectForDelete with exactly one request model per call.
     */
    private List<ShopCartDeleteGoodReqModel> deleteGoods;
    /**
     * Refilled by getCheckedGroupTypes with the checked children of unchecked sections.
     */
    private List<ShopCartDeleteGoodReqModel> checkedGoods;
    private PlayHistoryAdapter.ChildActionListener listener;

    public PlayHistoryAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.groupMap = new HashMap<>();
        this.groupKeys = new ArrayList<>();
        this.deleteGoods = new ArrayList<>();
        this.checkedGoods = new ArrayList<>();
    }

    /**单选方式选中child，并选中删除
     * @param groupPosition 单击的child的所在父item位置
     * @param childPosition 单击的child的在父item下的位置
     */
    public void selectSingleChild(int groupPosition, int childPosition) {
        // The position is mapped through groupKeys to the section's list, and the chosen child
        // replaces any earlier delete selection.
        if (groupKeys != null && !groupKeys.isEmpty()) {
            selectForDelete(groupMap.get(getGroupKey(groupPosition)).getList().get(childPosition));//单选item
        }
    }

    public void clearData() {
        items.clear();
        groupKeys.clear();
        groupMap.clear();
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<ShopCartDeleteGoodReqModel> getDeleteGoods() {
        return deleteGoods;
    }

    /**
     * 获取被勾选的父item类型
     * @return 被勾选的父item类型，多个类型用“_”连接
     */
    public String getCheckedGroupTypes() {
        // checkedGoods is rebuilt on each call in the same pass that builds the type string.
        checkedGoods.clear();
        String groupTypes = "";
        if (groupMap == null && groupMap.isEmpty()) {
            return groupTypes;
        }
        // groupMap is a HashMap, so section types are joined in its iteration order, not display
        // order; with sections "1" and "3" checked the result is "1_3" or "3_1".
        for (Map.Entry<String, PlayHistoryRespModel> map : groupMap.entrySet()) {
            PlayHistoryRespModel group = map.getValue();
            if (group.isChecked()) {
                if (CommonUtils.isEmptyString(groupTypes)) {
                    groupTypes += group.getGroupType();
                } else {
                    groupTypes += "_" + group.getGroupType();
                }
            } else {
                // A checked section contributes only its type; its children are listed one by one
                // only when the section itself is unchecked.
                for (PlayHistoryItemRespModel item : group.getList()) {
                    if (item.isChecked()) {
                        ShopCartDeleteGoodReqModel deleteGoodsReqModel = new ShopCartDeleteGoodReqModel();
                        deleteGoodsReqModel.setItemId(item.getItemId());
                        deleteGoodsReqModel.setParents(item.getParents());
                        deleteGoodsReqModel.setRegion(item.getRegion());
                        checkedGoods.add(deleteGoodsReqModel);
                    }
                }
            }
        }
        return groupTypes;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the child the same way as getChildrenCount and getChildView: section position
        // to key, key to section, then index into its list.
        return groupKeys == null || groupKeys.isEmpty() ? null : groupMap.get(getGroupKey(groupPosition)).getList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are reused, so each bind below rewrites image, texts, visibility and click
        // handlers.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopped, parent, false);
        }
        final PlayHistoryItemRespModel playHistoryItemRespModel = groupMap.get(getGroupKey(groupPosition)).getList().get(childPosition);

        ImageView img = ResourceUtils.findViewCached(convertView, R.id.iv_img);
        // Loads the remote image URL, and on failure retries with the URL
        // RecommendUiUtils.resolveLocalImageUrl gives for the same value.
        Glide.with(context).load(playHistoryItemRespModel.getImgUrl()).apply(HomePageAty.centerPlaceholderOptions) .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, playHistoryItemRespModel.getImgUrl())).apply(HomePageAty.centerPlaceholderOptions)).into(img);

        ImageView required = ResourceUtils.findViewCached(convertView, R.id.iv_required);
        // INVISIBLE rather than GONE keeps the marker's space so titles stay aligned.
        required.setVisibility(TextUtils.equals(playHistoryItemRespModel.getIsRequired(), "1") ? View.VISIBLE : View.INVISIBLE);
        TextView text = ResourceUtils.findViewCached(convertView, R.id.tv_text);
        TextView pass = ResourceUtils.findViewCached(convertView, R.id.tv_pass);
        TextView date = ResourceUtils.findViewCached(convertView, R.id.tv_date);
        ImageView mediaType = ResourceUtils.findViewCached(convertView, R.id.iv_mediaType);
        text.setText(playHistoryItemRespModel.getTitle());
        if (TextUtils.equals(playHistoryItemRespModel.getMediaType(), "2")) {
            mediaType.setImageResource(R.drawable.player_video);
        } else if (TextUtils.equals(playHistoryItemRespModel.getMediaType(), "1")){
            mediaType.setImageResource(R.drawable.player_audio);
        } else if (TextUtils.equals(playHistoryItemRespModel.getMediaType(), "5")){
            mediaType.setImageResource(R.drawable.player_read);
        }
        String progress = playHistoryItemRespModel.getPlayProgress();
        // Progress "100" shows as finished; any other non-empty value such as "45" becomes
        // "已播到45%".
        if (!CommonUtils.isEmptyString(progress)) {
            if (progress.equals("100")) {
                pass.setText("已看完");
            } else {
                pass.setText("已播到" + progress + "%");
            }
        }
        //调整“已播到X%”显示状态
        if (TextUtils.equals(playHistoryItemRespModel.getMediaType(), "5")) {
            pass.setVisibility(View.GONE);
        } else {
            pass.setVisibility(View.VISIBLE);
        }
        date.setText(playHistoryItemRespModel.getPlayDate());

        TextView deleteTextView = ResourceUtils.findViewCached(convertView, R.id.tv_shopcart2_delete);
        SwipeMenuLayout swipeMenuLayout = ResourceUtils.findViewCached(convertView, R.id.sml_cart_item);
        LinearLayout homeMainLayout = ResourceUtils.findViewCached(convertView, R.id.ll_shopcart_main);
        // Positions are captured per bind; selectSingleChild runs first so deleteGoods already
        // holds this item when onDeleteRequested fires.
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSingleChild(groupPosition, childPosition);
                if (listener != null) {
                    listener.onDeleteRequested();
                }
            }
        });

        homeMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the row body go to the listener with the section and child positions.
                if (listener != null) {
                    listener.onChildClick(groupPosition, childPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No sections yields zero children, and a section whose list is null also counts as empty.
        if (groupKeys == null || groupKeys.isEmpty()) {
            return 0;
        }
        List<PlayHistoryItemRespModel> itemList = groupMap.get(getGroupKey(groupPosition)).getList();
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupKeys == null || groupKeys.isEmpty() ? null : groupMap.get(getGroupKey(groupPosition));
    }

    @Override
    public int getGroupCount() {
        // Equals groupKeys.size() because addToGroup adds to both only when a key is new.
        return groupMap != null ? groupMap.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.include_coursecenter_coursetitle2, parent, false);
        }
        String groupKey = getGroupKey(groupPosition);
        PlayHistoryRespModel playHistoryRespModel = groupMap.get(groupKey);
        TextView tv_title = ResourceUtils.findViewCached(convertView, R.id.tv_coursecenter_coursetitle);
        String title = "";
        // A key outside the four TYPE constants leaves the title empty.
        if (groupKey.equals(TYPE_TODAY)) {
            title = context.getString(R.string.today);
        } else if (groupKey.equals(TYPE_YESTERDAY)) {
            title = context.getString(R.string.yesterday);
        } else if (groupKey.equals(TYPE_WITHIN_WEEK)) {
            title = context.getString(R.string.within_a_week);
        } else if (groupKey.equals(TYPE_EARLIER)) {
            title = context.getString(R.string.earlier);
        }
        String lastGroupNum = playHistoryRespModel.getList().size() + "";
        // The local lastGroupNum shadows the field; this.lastGroupNum is used only for the final
        // section. Example: sections "1" and "4" holding 3 and 10 items, with the field set to
        // "25", show 3 and 25 courses.
        tv_title.setText(title + "学习了" + (groupPosition == groupKeys.size() - 1 ? this.lastGroupNum : lastGroupNum) + "门课程");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * @return 分组类型数据
     */
    public List<String> getGroupKeys() {
        return groupKeys;
    }

    /**
     * @return 播放记录数据
     */
    public List<PlayHistoryItemRespModel> getItems() {
        return items;
    }

    /**
     * @param groupPosition 分组item的索引
     * @return 分组类型
     */
    public String getGroupKey(int groupPosition) {
        return groupKeys == null || groupKeys.isEmpty() ? null : groupKeys.get(groupPosition);
    }

    public String getLastGroupNum() {
        return lastGroupNum;
    }

    /**
     * @return 从后往前找到的第一个未被选中的item，没有时返回新建的空item
     */
    public PlayHistoryItemRespModel getLastUnchecked() {
        // Walks items from the end and returns the first unchecked one; if every item is checked,
        // the freshly created empty model is returned.
        PlayHistoryItemRespModel unchecked = new PlayHistoryItemRespModel();
        if (items == null && items.isEmpty()) {
            return unchecked;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            PlayHistoryItemRespModel item = items.get(i);
            if (!item.isChecked()) {
                unchecked = item;
                break;
            }
        }
        return unchecked;
    }

    public void selectForDelete(PlayHistoryItemRespModel unCheckedGoods) {
        // Clears any earlier selection, sets deleteMode to 1 and resets selectedCount even when
        // the argument is null, in which case deleteGoods stays empty.
        deleteGoods.clear();
        deleteMode = 1;
        selectedCount = 0;
        if (unCheckedGoods == null) {
            return;
        }
        ShopCartDeleteGoodReqModel deleteGoodsReqModel = new ShopCartDeleteGoodReqModel();
        deleteGoodsReqModel .setItemId(unCheckedGoods.getItemId());
        deleteGoodsReqModel .setParents(unCheckedGoods.getParents());
        deleteGoodsReqModel .setRegion(unCheckedGoods.getRegion());
        deleteGoods.add(deleteGoodsReqModel);
    }

    public void setItems(List<PlayHistoryItemRespModel> items) {
        // Keeps the given list itself, so later mergePage and clearData calls change the caller's
        // list too.
        this.items = items;
        groupByDate();
    }

    public void setLastGroupNum(String lastGroupNum) {
        this.lastGroupNum = lastGroupNum;
    }

    /**
     * 按照日期分组
     */
    public void groupByDate() {
        // Both structures are cleared first, so an empty or null list leaves no sections.
        groupMap.clear();
        groupKeys.clear();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (PlayHistoryItemRespModel goods: items) {
            try {
                // Buckets by days since the play date: 0 to "1", 1 to "2", 2 through 7 to "3",
                // above 7 to "4"; e.g. 5 days goes to "3". A negative count matches no branch and
                // the item is left out of every section.
                if (CommonUtils.daysSinceDate(goods.getPlayDate()) == 0) {
                    addToGroup(TYPE_TODAY, goods);
                } else if (CommonUtils.daysSinceDate(goods.getPlayDate()) == 1) {
                    addToGroup(TYPE_YESTERDAY, goods);
                } else if (CommonUtils.daysSinceDate(goods.getPlayDate()) <= 7 && CommonUtils.daysSinceDate(goods.getPlayDate()) > 1) {
                    addToGroup(TYPE_WITHIN_WEEK, goods);
                } else if (CommonUtils.daysSinceDate(goods.getPlayDate()) > 7) {
                    addToGroup(TYPE_EARLIER, goods);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将playHistoryItemRespModel添加到相应的分组
     * @param group 组key
     * @param playHistoryItemRespModel 子item信息
     */
    public void addToGroup(String group, PlayHistoryItemRespModel playHistoryItemRespModel) {
        // An existing section just gains the item; a new one is created with a one-item list, its
        // key and the current lastGroupNum, and its key is appended to groupKeys.
        if (groupMap.containsKey(group)) {
            groupMap.get(group).getList().add(playHistoryItemRespModel);
        } else {
            PlayHistoryRespModel playHistoryRespModel = new PlayHistoryRespModel();
            ArrayList<PlayHistoryItemRespModel> items = new ArrayList<>();
            items.add(playHistoryItemRespModel);
            playHistoryRespModel.setList(items);
            playHistoryRespModel.setGroupType(group);
            playHistoryRespModel.setLastGroupNum(lastGroupNum);
            groupMap.put(group, playHistoryRespModel);
            groupKeys.add(group);
        }
    }

    public void setListener(PlayHistoryAdapter.ChildActionListener listener) {
        this.listener = listener;
    }

    /**
     * Pages hold ten items and the page number is parsed from the first incoming item, so a
     * non-numeric value throws NumberFormatException.
     */
    public void mergePage(List<PlayHistoryItemRespModel> playHistoryItemRespModels) {
        if (playHistoryItemRespModels.size() > 0) {
            PlayHistoryItemRespModel firstItem = playHistoryItemRespModels.get(0);
            int pageNum = Integer.parseInt(firstItem.getPageNum());
            if (getItemCount() < pageNum * 10) {//比原始数据多
                // Only whole pages loaded so far: append. E.g. 20 items plus page 3 with 10 items
                // gives 30.
                if (getItemCount() % 10 == 0) {
                    items.addAll(playHistoryItemRespModels);
                } else {
                    // A partial last page is overwritten from the page's start and extended past
                    // the end; e.g. 25 items plus page 3 with 8 items replaces indices 20–24 and
                    // adds 25–27, 28 in all.
                    int startIndex = (pageNum - 1) * 10;
                    int endIndex = startIndex + playHistoryItemRespModels.size();
                    int itemIndex = 0;
                    for (int i = startIndex; i < endIndex; i++) {
                        if (i > items.size() - 1) {
                            items.add(playHistoryItemRespModels.get(itemIndex++));
                        } else {
                            items.set(i, playHistoryItemRespModels.get(itemIndex++));
                        }
                    }
                }
            } else {
                // The page is already fully loaded, so it is replaced in place; e.g. 30 items plus
                // page 2 resets indices 10–19.
                int startIndex = (pageNum - 1) * 10;
                int endIndex = startIndex + playHistoryItemRespModels.size();
                int itemIndex = 0;
                for (int i = startIndex; i < endIndex; i++) {
                    items.set(i, playHistoryItemRespModels.get(itemIndex++));
                }
            }
        }
        // Runs even for an empty page, so the sections always match the flat list.
        groupByDate();
    }

    /**
     * Row-level callbacks; positions are section and child indices as the expandable list sees
     * them.
     */
    public interface ChildActionListener {
        boolean onChildClick(int groupPosition, int childPosition);//点击item事件监听
        void onDeleteRequested();//删除child事件监听
    }



}

/*
 * Lays out tutoring content as grouped sections in a RecyclerView. Each TestTutorItemRespModel
 * group contributes one header row followed by its child RecommendListRespModel items, all
 * flattened into one position space. getItemCount refreshes the map of header positions, which
 * getItemViewType, onBindViewHolder and the grid span lookup consult to tell headers (type 1) from
 * items (type 2). Headers show the group tag and an optional filter dropdown whose selection asks
 * the hosting TestTutorAty to reload. Items show a cover sized for two columns plus optional
 * details, and forward clicks to the listener.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.ScreenUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FilterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TestTutorItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorAty;
import com.solsato.licaieduplatform.models.choice.ui.view.TestTutorFilterPopWindow;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class TestTutorAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TestTutorItemRespModel> items;
    private Context context;
    // Group index -> adapter position of that group's header
    private HashMap<Integer, Integer> headerPositions = new HashMap<Integer, Integer>();
    private String selectedFilterId;

    /**
     * The items list is held by reference; every group and its getList() must be non-null, since
     * the counting methods call size() on both.
     */
    public TestTutorAdp(Context context, List<TestTutorItemRespModel> items, String selectedFilterId) {
        this.context = context;
        this.items = items;
        this.selectedFilterId = selectedFilterId;
    }

    /**
     * The filter row is shown only when a group offers two or more filters; with none or one it is
     * hidden. Its label is the filter chosen by findFilterName, or the first filter when nothing
     * is selected.
     */
    private void bindFilter(HeaderViewHolder holder, final List<FilterRespModel> filters) {
        if (filters == null || filters.isEmpty() || filters.size() == 1) {
            holder.filterLayout.setVisibility(View.GONE);
        } else {
            holder.filterLayout.setVisibility(View.VISIBLE);
            if (filters.size() == 1) {
                holder.arrow.setVisibility(View.GONE);
                holder.filterLayout.setEnabled(false);
            } else {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.filterLayout.setEnabled(true);
            }
            if (TextUtils.isEmpty(selectedFilterId)) {
                holder.filterName.setText(filters.get(0).getFilterName());
            } else {
                holder.filterName.setText(findFilterName(filters));
            }

            // Each bind replaces the click listener, so a reused header opens the popup for its
            // current group's filters.
            holder.filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TestTutorFilterPopWindow testTutorFilterPopWindow = new TestTutorFilterPopWindow(context, filters);
                    testTutorFilterPopWindow.setWidth(holder.filterLayout.getWidth());
                    testTutorFilterPopWindow.showAsDropDown(holder.filterLayout);
                    testTutorFilterPopWindow.setOnFilterSelectListener(new TestTutorFilterPopWindow.OnFilterSelectListener() {
                        @Override
                        public void onFilterSelected(FilterRespModel filterSelected) {
                            // Picking a filter updates the label at once and asks the activity to
                            // reload with that filter id; context must be a TestTutorAty or the
                            // cast throws ClassCastException.
                            holder.filterName.setText(filterSelected.getFilterName());
                            ((TestTutorAty) context).requestTutorList(filterSelected.getFilterId());
                        }
                    });
                }
            });
        }
    }

    // Counts the child items of all groups and records where each group's header sits
    private int countItems() {
        final int itemGroupCount = items.size();
        int count = 0;
        int position = 0;
        // Each header sits one slot after the previous group's last child. With groups of sizes 3
        // and 2: header 0 is at 0 with children 1 to 3, and header 1 is at 4 with children 5 and
        // 6. The method returns 5, and getItemCount adds 2 headers for 7.
        for (int i = 0; i < itemGroupCount; i++) {
            if (i != 0) {
                position += 1;
            }
            headerPositions.put(i, new Integer(position));
            position += getGroupSize(i);
            count += getGroupSize(i);
        }
        return count;
    }

    /**
     * Falls back to the first filter's name when no filter id matches selectedFilterId.
     */
    private String findFilterName(List<FilterRespModel> filters) {
        for (FilterRespModel filter : filters) {
            if (TextUtils.equals(filter.getFilterId(), selectedFilterId)) {
                return filter.getFilterName();
            }
        }
        return filters.get(0).getFilterName();
    }

    private int getGroupCount() {
        return items.size();
    }

    /**
     * Adds size + 1 (children plus header) per group and returns the first group whose running end
     * exceeds position. With sizes 3 and 2, positions 0 to 3 give group 0 and 4 to 6 give group 1;
     * a position past the end returns 0.
     */
    private int getGroupForPosition(int position) {
        int itemCount = 0;
        int result = 0;

        for (int i = 0; i < items.size(); i++) {
            itemCount += items.get(i).getList().size() + 1;
            if (position < itemCount) {
                result = i;
                break;
            }
        }
        return result;
    }

    private int getGroupSize(int groupPosition) {
        return items.get(groupPosition).getList().size();
    }

    /**
     * Depends on headerPositions, which only countItems fills, so getItemCount must have run for
     * the current data first; the lookup scans all values.
     */
    private boolean isHeaderPosition(int position) {
        return headerPositions.containsValue(new Integer(position));
    }

    @Override
    public int getItemCount() {
        // Recomputes headerPositions as a side effect on every call, then returns headers plus
        // children.
        return getGroupCount() + countItems();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 1;
        }
        return 2;
    }

    /**
     * The listener is read at click time, so setting it after binding still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // In a GridLayoutManager, headers span the whole row and each item takes one column; the
        // cover sizing in onBindViewHolder assumes two columns.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 1 ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int groupForPosition = getGroupForPosition(position);
        TestTutorItemRespModel testTutorItemRespModel = items.get(groupForPosition);

        if (isHeaderPosition(position)) {
            HeaderViewHolder headerviewHolder = (HeaderViewHolder) viewHolder;
            headerviewHolder.tagName.setText(testTutorItemRespModel.getTagName());
            bindFilter(headerviewHolder, testTutorItemRespModel.getFilter());
        } else {
            // The child index is position minus the group's header position minus one; for
            // example, position 6 with group 1's header at 4 gives child 1.
            final RecommendListRespModel recommendListRespModel = testTutorItemRespModel.getList().get(position - headerPositions.get(groupForPosition) - 1);
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

            // Each optional field hides its view when empty and explicitly shows it otherwise, so
            // reused holders never keep another item's visibility.
            if (TextUtils.isEmpty(recommendListRespModel.releaseDuration)) {
                itemViewHolder.releaseDuration.setVisibility(View.GONE);
            } else {
                itemViewHolder.releaseDuration.setVisibility(View.VISIBLE);
                itemViewHolder.releaseDuration.setText(recommendListRespModel.releaseDuration);
            }

            // The purchase badge appears only when isBuy is exactly "1".
            if (!TextUtils.isEmpty(recommendListRespModel.isBuy) && TextUtils.equals(recommendListRespModel.isBuy, "1")) {
                itemViewHolder.buyFlag.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.buyFlag.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(recommendListRespModel.price)) {
                itemViewHolder.price.setVisibility(View.GONE);
            } else {
                itemViewHolder.price.setText(RecommendUiUtils.formatPriceText(recommendListRespModel.getPrice()));
                itemViewHolder.price.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(recommendListRespModel.browseNum)) {
                itemViewHolder.browseCount.setVisibility(View.GONE);
            } else {
                itemViewHolder.browseCount.setVisibility(View.VISIBLE);
                itemViewHolder.browseCount.setText(recommendListRespModel.browseNum);
            }

            itemViewHolder.title.setText(recommendListRespModel.title);
            if (!TextUtils.isEmpty(recommendListRespModel.imgUrl)) {
                // If the remote load fails, Glide falls back to the URL from
                // RecommendUiUtils.resolveLocalImageUrl with the same cover options.
                Glide.with(context).load(recommendListRespModel.imgUrl).apply(HomePageAty.coverOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, recommendListRespModel.imgUrl)).apply(HomePageAty.coverOptions)).into(itemViewHolder.cover);
            }

            // Two covers per row with 13dp gaps, 16:9 aspect ratio
            int fitWidth = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 13) * 3.0f) / 2);
            // Example: on a 1080px wide screen where 13dp is 39px, the width is (1080 - 117) / 2 =
            // 481px and the height is 481 * 9 / 16 = 270px, with both truncated to integers.
            int fitHeight = fitWidth * 9 / 16;
            ViewGroup.LayoutParams layoutParams = itemViewHolder.cover.getLayoutParams();
            // Creates layout params when the cover has none yet; otherwise it overwrites the
            // existing size in place.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(fitWidth, fitHeight);
            } else {
                layoutParams.width = fitWidth;
                layoutParams.height = fitHeight;
            }

            itemViewHolder.cover.setLayoutParams(layoutParams);

            // The click captures this item's model, and a new listener is set on each bind, so
            // reused rows report the item they now show.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(recommendListRespModel);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View type 1 comes from getItemViewType for headers; any other type builds an item
        // holder.
        if (viewType == 1) {
            viewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_test_tutor_header, viewGroup, false));
        } else {
            viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_test_tutor, viewGroup, false));
        }
        return viewHolder;
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private TestTutorAdp.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RecommendListRespModel item);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView releaseDuration;
        public TextView price;
        public TextView buyFlag;
        public TextView browseCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.test_tutor_title);
            releaseDuration = (TextView) itemView.findViewById(R.id.releaseDuration);
            price = (TextView) itemView.findViewById(R.id.price);
            buyFlag = (TextView) itemView.findViewById(R.id.buyFlag);
            browseCount = (TextView) itemView.findViewById(R.id.browseCount);
        }
    }

    /**
     * Holds the header's tag label and the filter row with its label and dropdown arrow.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tagName;
        public LinearLayout filterLayout;
        public TextView filterName;
        public ImageView arrow;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tagName = (TextView) itemView.findViewById(R.id.tagName);
            filterLayout = (LinearLayout) itemView.findViewById(R.id.filterLayout);
            filterName = (TextView) itemView.findViewById(R.id.filterName);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
        }
    }
}

/*
 * Shows comments on a one-to-one item. Each row has an avatar, user name, class, comment text,
 * time and a five-star rating parsed from a grade string. When no comments are held, the adapter
 * reports one row of a second view type, an empty-state layout. Pages of 10 arrive through
 * updatePage, which appends or overwrites by page number. Callers refresh the view afterwards.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.models.choice.network.reqmodel.OneToOneDetailReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneDetailItemRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import com.solsato.licaieduplatform.R;

public class OneToOneCommentAdapter extends BaseAdapter {
    private Context context;
    private List<OneToOneDetailItemRespModel> items;

    public OneToOneCommentAdapter(Context context) {
        this.context = context;
        items = new ArrayList<OneToOneDetailItemRespModel>();
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<OneToOneDetailItemRespModel> items) {
        this.items.addAll(items);
    }

    public void updatePage(OneToOneDetailReqModel pageModel, List<OneToOneDetailItemRespModel> list) {
        // The page number is 1-based and must parse as an int, or NumberFormatException is thrown.
        int currentPage = Integer.parseInt(pageModel.getPageNum());
        int pageSize = 10;
        if (list.size() > 0) {  //有数据才进行操作，没有数据不进行任何操作
            // Appends when fewer than currentPage*10 rows are counted. For example, page 2 with 15
            // held appends. Page 1 with 10 held instead overwrites positions 0 to n-1.
            if (getCount() < currentPage * pageSize) {  //总数居小于当前需要加载的数据时才加载
                addItems(list);
            } else {
                int start = (currentPage - 1) * pageSize;
                int position = 0;
                for (int i = start; i < start + list.size(); i++) {
                    // Only set is used here, so every index from start to start+n-1 must already
                    // exist.
                    this.items.set(i, list.get(position));
                    position++;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty list so the list view has a row for the placeholder.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the placeholder and type 0 a comment row, so the list never hands a
        // placeholder view to a comment row or the other way round.
        return items.size() == 0 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items.size() == 0) {    //暂无评论
            // Inflated fresh on each call; convertView is not reused for the placeholder.
            return LayoutInflater.from(context).inflate(R.layout.item_one_to_one_comment_empty, parent, false);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_one_to_one_comment, parent, false);
        }
        OneToOneDetailItemRespModel item = items.get(position);

        ImageView ivAvatar = (ImageView) ResourceUtils.findViewCached(convertView, R.id.ivAvatar);
        Glide.with(context).load(item.getStuHeadImg()).apply(HomePageAty.roundedGlideOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getStuHeadImg()))).into(ivAvatar);
        TextView tvUserName = (TextView) ResourceUtils.findViewCached(convertView, R.id.tvUserName);
        tvUserName.setText(item.getStuUserName());
        TextView tvClassInfo = (TextView) ResourceUtils.findViewCached(convertView, R.id.tvClassInfo);
        tvClassInfo.setText(item.getStuClass());
        TextView tvContent = (TextView) ResourceUtils.findViewCached(convertView, R.id.content_2);
        tvContent.setText(item.getStuComment());
        TextView tvTime = (TextView) ResourceUtils.findViewCached(convertView, R.id.tvTime);
        tvTime.setText(item.getStuTime());

        ImageView[] stars = new ImageView[5];
        stars[0] = (ImageView) ResourceUtils.findViewCached(convertView, R.id.comment_star1);
        stars[1] = (ImageView) ResourceUtils.findViewCached(convertView, R.id.comment_star2);
        stars[2] = (ImageView) ResourceUtils.findViewCached(convertView, R.id.comment_star3);
        stars[3] = (ImageView) ResourceUtils.findViewCached(convertView, R.id.comment_star4);
        stars[4] = (ImageView) ResourceUtils.findViewCached(convertView, R.id.comment_star5);
        String grade = item.getStuGrade();
        int intStar = 0;
        int floatStar = 0;

        // Grade "3.5" gives intStar 3 and floatStar 5, and "4" gives 4 and 0. The fractional
        // digits matter only as being greater than zero. A grade string that is not numeric makes
        // parseInt throw.
        if (grade.contains(".")) {
            intStar = Integer.parseInt(grade.split("\\.")[0]); //整数星星个数
            floatStar = Integer.parseInt(grade.split("\\.")[1]);    //最后一颗小数星星个数
        } else {
            intStar = Integer.parseInt(grade);  //整数星星个数
        }
        // For "3.5", stars 1 to 3 are full, star 4 is half and star 5 is empty. For "4.5", four
        // stars are full and the fifth is half. For "5", all five are full.
        for (int i = 0; i < 5; i++) {
            if ((i + 1) <= intStar) {   //填充完整的星星
                stars[i].setImageResource(R.drawable.comment_star_full);
            } else if (floatStar > 0 && (intStar + 1) <= 5) {    //填充最后一颗星星
                if (i == intStar) {
                    stars[i].setImageResource(R.drawable.comment_star_half);
                } else {
                    stars[i].setImageResource(R.drawable.comment_star_empty);
                }
            } else {  //其余星星
                stars[i].setImageResource(R.drawable.comment_star_empty);
            }
        }
        return convertView;
    }
}

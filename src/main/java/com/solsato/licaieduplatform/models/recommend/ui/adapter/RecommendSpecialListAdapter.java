/*
 * Feeds a ListView with mixed recommendation sections. Each item's listType string is mapped to
 * one of ten view types, and each type inflates its own layout and hands the item to a matching
 * custom view. getItemViewType and getView share this mapping. Each row caches its section view in
 * a small holder stored as the view tag, so recycled rows skip findViewById. Items are held by
 * reference and replaced with setItems. Every entry must have a non-null listType, because the
 * switch reads it directly.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendAdvView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendCountdownView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendExampleView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendFixedAdvView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendGridView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendJCSPView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendNoticeView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendRZPXView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendXKGGView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RecommendZJZXView;

import java.util.List;

/**
 * 描 述：推荐列表adapter
 */
public class RecommendSpecialListAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendSpecialListRespModel> items;
    /**
     * Created once from the construction context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public RecommendSpecialListAdapter(Context context, List<RecommendSpecialListRespModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<RecommendSpecialListRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        if (items != null && !items.isEmpty()) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        String type = items.get(position).listType;
        // A switch on a String calls hashCode on it, so a null listType throws
        // NullPointerException here.
        switch (type) {
            case "licai_zjzx":
                return 2;
            case "licai_ksfd":
                return 3;
            case "licai_free":
                return 3;
            case "licai_notice":
                return 1;
            case "licai_example":
                return 4;
            case "licai_broadcast":
                return 2;
            case "licai_zspx":
                return 5;
            case "licai_topic":
                return 2;
            case "licai_fixed_adv":
                return 6;
            case "licai_jcsp":
                return 7;
            case "licai_dayHomeWork":
                return 2;
            case "licai_countdown":
                return 8;
            case "licai_newestTrend":
                return 2;
            case "licai_xkgg":
                return 9;
            default:
                return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        if (items != null && !items.isEmpty()) {
            return 10;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView relies on the ListView offering only a convertView of the same view type. That
        // guarantee is what makes each holder cast from getTag match the branch.
        RecommendSpecialListRespModel item = items.get(position);
        switch (getItemViewType(position)) {
            case 0:
                AdvHolder advHolder;
                // Each branch follows the same pattern: on a fresh row, inflate the section
                // layout, keep its layout_content view in a new holder and store the holder as the
                // tag; on a recycled row, take the holder back from the tag.
                if (convertView == null) {
                    advHolder = new AdvHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_adv, parent, false);
                    advHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(advHolder);
                } else {
                    advHolder = (AdvHolder) convertView.getTag();
                }
                // The advert view receives only the item's special_list rather than the whole
                // item.
                advHolder.view.setData(item.special_list);
                break;
            case 1:
                NoticeHolder noticeHolder;
                if (convertView == null) {
                    noticeHolder = new NoticeHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_notice, parent, false);
                    noticeHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(noticeHolder);
                } else {
                    noticeHolder = (NoticeHolder) convertView.getTag();
                }
                // The notice view receives the whole item through setNotices.
                noticeHolder.view.setNotices(item);
                break;
            case 2:
                ZjzxHolder zjzxHolder;
                if (convertView == null) {
                    zjzxHolder = new ZjzxHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_zjzx, parent, false);
                    zjzxHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(zjzxHolder);
                } else {
                    zjzxHolder = (ZjzxHolder) convertView.getTag();
                }
                zjzxHolder.view.bindData(item);
                break;
            case 3:
                GridHolder gridHolder;
                if (convertView == null) {
                    gridHolder = new GridHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_grid, parent, false);
                    gridHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(gridHolder);
                } else {
                    gridHolder = (GridHolder) convertView.getTag();
                }
                gridHolder.view.bindData(item);
                break;
            case 4:
                ExampleHolder exampleHolder;
                if (convertView == null) {
                    exampleHolder = new ExampleHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_example, parent, false);
                    exampleHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(exampleHolder);
                } else {
                    exampleHolder = (ExampleHolder) convertView.getTag();
                }
                exampleHolder.view.bindData(item);
                break;
            case 5:
                RzpxHolder rzpxHolder;
                if (convertView == null) {
                    rzpxHolder = new RzpxHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_rzpx, parent, false);
                    rzpxHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(rzpxHolder);
                } else {
                    rzpxHolder = (RzpxHolder) convertView.getTag();
                }
                rzpxHolder.view.setData(item);
                break;
            case 6:
                FixedAdvHolder fixedAdvHolder;
                if (convertView == null) {
                    fixedAdvHolder = new FixedAdvHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_fixed_adv, parent, false);
                    fixedAdvHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(fixedAdvHolder);
                } else {
                    fixedAdvHolder = (FixedAdvHolder) convertView.getTag();
                }
                fixedAdvHolder.view.bindData(item);
                break;
            case 7:
                JcspHolder jcspHolder;
                if (convertView == null) {
                    jcspHolder = new JcspHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_jcsp, parent, false);
                    jcspHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(jcspHolder);
                } else {
                    jcspHolder = (JcspHolder) convertView.getTag();
                }
                jcspHolder.view.bindData(item);
                break;
            case 8:
                CountdownHolder countdownHolder;
                if (convertView == null) {
                    countdownHolder = new CountdownHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_countdown, parent, false);
                    countdownHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(countdownHolder);
                } else {
                    countdownHolder = (CountdownHolder) convertView.getTag();
                }
                // The countdown view receives the whole item through setSpecialData.
                countdownHolder.view.setSpecialData(item);
                break;
            case 9:
                XkggHolder xkggHolder;
                if (convertView == null) {
                    xkggHolder = new XkggHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_xkgg, parent, false);
                    xkggHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(xkggHolder);
                } else {
                    xkggHolder = (XkggHolder) convertView.getTag();
                }
                // The "licai_xkgg" section view receives the whole item through setData.
                xkggHolder.view.setData(item);
                break;
            default:
                RzpxHolder defaultHolder;
                if (convertView == null) {
                    defaultHolder = new RzpxHolder();
                    convertView = inflater.inflate(R.layout.item_recommend_grid, parent, false);
                    defaultHolder.view = convertView.findViewById(R.id.layout_content);
                    convertView.setTag(defaultHolder);
                } else {
                    defaultHolder = (RzpxHolder) convertView.getTag();
                }
                defaultHolder.view.setData(item);
                break;
        }
        return convertView;
    }


    /**
     * Holder for the advert section. Like every holder below, it keeps the content view typed so
     * that a rebind needs only the cast from getTag.
     */
    class AdvHolder {
        RecommendAdvView view;
    }

    class ZjzxHolder {
        RecommendZJZXView view;
    }

    class GridHolder {
        RecommendGridView view;
    }

    class ExampleHolder {
        RecommendExampleView view;
    }

    /**
     * Used by the "licai_zspx" branch, whose view is RecommendRZPXView.
     */
    class RzpxHolder {
        RecommendRZPXView view;
    }

    class FixedAdvHolder {
        RecommendFixedAdvView view;
    }

    class JcspHolder {
        RecommendJCSPView view;
    }

    class CountdownHolder {
        RecommendCountdownView view;
    }

    class NoticeHolder {
        RecommendNoticeView view;
    }

    class XkggHolder {
        RecommendXKGGView view;
    }
}

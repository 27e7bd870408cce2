/*
 * Supplies a fixed set of five share targets, each a label paired by position with an icon
 * drawable. The two lists are parallel: position i takes titles.get(i) and icons.get(i), so
 * changing one without the other mismatches icons or throws at the last positions. getTitles hands
 * out the same mutable list, so a caller changing its size also changes getCount.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareTargetAdapter extends BaseAdapter {
    /**
     * Labels in display order, each matching the icon at the same index.
     */
    private List<String> titles = new ArrayList<>(Arrays.asList("微信", "朋友圈", "QQ好友", "微博", "复制链接"));
    /**
     * Four icons come from the imported R class and the last from the app's own R, which is why
     * that one is fully qualified.
     */
    private List<Integer> icons = new ArrayList<>(Arrays.asList(R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_wechatmoments, R.drawable.ssdk_oks_classic_qq, R.drawable.ssdk_oks_classic_sinaweibo, com.solsato.licaieduplatform.R.drawable.icon_copy));
    private Context context;
    private int selectedIndex = 1;

    public ShareTargetAdapter(Context context) {
        this.context = context;
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public int getCount() {
        if (titles == null || titles.isEmpty()) {
            return 0;
        }
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShareViewHolder viewHolder;
        // Inflate when there is no recycled view or no holder tag; otherwise reuse the cached
        // label and icon views.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(com.solsato.licaieduplatform.R.layout.item_recommend_share, viewGroup, false);
            viewHolder = new ShareViewHolder();
            viewHolder.label = (TextView) view.findViewById(com.solsato.licaieduplatform.R.id.tv_share_target);
            viewHolder.icon = (ImageView) view.findViewById(com.solsato.licaieduplatform.R.id.iv_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ShareViewHolder) view.getTag();
        }
        String item = titles.get(i);
        // The icon list must hold at least as many entries as there are titles, or this get
        // throws.
        int icon = icons.get(i);
        viewHolder.label.setText(item);
        viewHolder.icon.setImageResource(icon);
        return view;
    }

    class ShareViewHolder {
        ImageView icon;
        TextView label;
    }
}

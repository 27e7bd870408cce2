/*
 * Feeds a list view with certification-exam sections, and each section is drawn by its own custom
 * view. getItemViewType turns each item's type string into a view type from 0 to 5. getView uses
 * that number to choose the layout to inflate, the holder class kept in the row's tag, and the
 * bind call on the section view. Items whose type matches none of the five known strings get the
 * top layout and receive only their nested list. The fragment manager from setFragmentManager goes
 * only to the bkzn section, so it has to be set before such a row is bound.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentManager;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.view.CertificationExamBkznView;
import com.solsato.licaieduplatform.models.recommend.ui.view.CertificationExamQzmkView;
import com.solsato.licaieduplatform.models.recommend.ui.view.CertificationExamTopView;
import com.solsato.licaieduplatform.models.recommend.ui.view.CertificationExamZtlxView;
import com.solsato.licaieduplatform.models.recommend.ui.view.CertificationExamksdtView;
import com.solsato.licaieduplatform.models.recommend.ui.view.CertificationExamksxdView;

import java.util.List;

public class CertificationExamAdapter extends BaseAdapter {
    private Context context;
    private List<CertificationExamItemRespModel> dataList;
    /**
     * Built once in the constructor from the given context and reused for every inflated row.
     */
    private LayoutInflater inflater;
    /**
     * Null until setFragmentManager is called; passed as it stands to each bkzn row on every bind.
     */
    private FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Swaps only the list reference; rows redraw after the caller invokes notifyDataSetChanged,
     * and getCount treats a null list as empty.
     */
    public void setDataList(List<CertificationExamItemRespModel> dataList) {
        this.dataList = dataList;
    }

    public CertificationExamAdapter(Context context, List<CertificationExamItemRespModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the list view requests no row from getView.
        if (null != dataList && !dataList.isEmpty()) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself; a position outside the list throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        CertificationExamItemRespModel model = dataList.get(position);
        String type = model.type;
        // Switching on a null type string throws NullPointerException. The five known strings map
        // to 1 through 5, and any other string falls to 0 and is drawn as the top section.
        switch (type) {
            case "rzks_ksdt":
                return 1;
            case "rzks_ztlx":
                return 2;
            case "rzks_qzmk":
                return 3;
            case "rzks_ksxd":
                return 4;
            case "rzks_bkzn":
                return 5;
            default:
                return 0;
        }
    }


    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 through 5, which is six values. The
        // list view hands a recycled row only to a position of the same type, which lets each case
        // in getView cast the tag to its own holder class.
        return 6;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CertificationExamItemRespModel model = dataList.get(position);
        final int type = getItemViewType(position);
        switch (type) {
            case 0:
                TopHolder holder;
                // On the first use of a row, inflate it without attaching it to the parent, since
                // the list view attaches it. Then look up the section view once and keep it in the
                // tag, so later rebinds skip findViewById.
                if (convertView == null) {
                    holder = new TopHolder();
                    convertView = inflater.inflate(R.layout.item_certification_exam_top_layout, parent, false);
                    holder.topView = convertView.findViewById(R.id.certification_exam_top_view);
                    convertView.setTag(holder);
                } else {
                    holder = (TopHolder) convertView.getTag();
                }
                // The top section receives only the item's nested list, not the whole model.
                holder.topView.setItems(model.list);
                break;
            case 1:
                KsdtHolder ksdtHolder;
                if (convertView == null) {
                    ksdtHolder = new KsdtHolder();
                    convertView = inflater.inflate(R.layout.item_certification_exam_ksdt_layout, parent, false);
                    ksdtHolder.ksdtView = convertView.findViewById(R.id.certification_exam_ksdt_view);
                    convertView.setTag(ksdtHolder);
                } else {
                    ksdtHolder = (KsdtHolder) convertView.getTag();
                }
                ksdtHolder.ksdtView.setData(model);
                break;
            case 2:
                ZtlxHolder ztlxHolder;
                if (convertView == null) {
                    ztlxHolder = new ZtlxHolder();
                    convertView = inflater.inflate(R.layout.item_certification_exam_ztlx_layout, parent, false);
                    ztlxHolder.ztlxView = convertView.findViewById(R.id.certification_exam_ztlx_view);
                    convertView.setTag(ztlxHolder);
                } else {
                    ztlxHolder = (ZtlxHolder) convertView.getTag();
                }
                ztlxHolder.ztlxView.setData(model);
                break;
            case 3:
                QzmkHolder qzmkHolder;
                if (convertView == null) {
                    qzmkHolder = new QzmkHolder();
                    convertView = inflater.inflate(R.layout.item_certification_exam_qzmk_layout, parent, false);
                    qzmkHolder.qzmkView = convertView.findViewById(R.id.certification_exam_qzmk_view);
                    convertView.setTag(qzmkHolder);
                } else {
                    qzmkHolder = (QzmkHolder) convertView.getTag();
                }
                // This section binds through bindData, while the others use setData.
                qzmkHolder.qzmkView.bindData(model);
                break;
            case 4:
                KsxdHolder ksxdHolder;
                if (convertView == null) {
                    ksxdHolder = new KsxdHolder();
                    convertView = inflater.inflate(R.layout.item_certification_exam_ksxd_layout, parent, false);
                    ksxdHolder.ksxdView = convertView.findViewById(R.id.certification_exam_ksxd_view);
                    convertView.setTag(ksxdHolder);
                } else {
                    ksxdHolder = (KsxdHolder) convertView.getTag();
                }
                ksxdHolder.ksxdView.setData(model);
                break;
            case 5:
                BkznHolder bkznHolder;
                if (convertView == null) {
                    bkznHolder = new BkznHolder();
                    convertView = inflater.inflate(R.layout.item_certification_exam_bkzn_layout, parent, false);
                    bkznHolder.bkznView = convertView.findViewById(R.id.certification_exam_bkznView);
                    convertView.setTag(bkznHolder);
                } else {
                    bkznHolder = (BkznHolder) convertView.getTag();
                }
                // Passes the fragmentManager field, which is still null if setFragmentManager has
                // not been called yet.
                bkznHolder.bkznView.setData(fragmentManager, model);
                break;
        }
        // Each of the six type values has a case above, so convertView is always set by this
        // point.
        return convertView;
    }

    /**
     * Each holder caches the single custom view of one layout, and having one class per view type
     * keeps the tag casts in getView distinct.
     */
    class TopHolder {
        CertificationExamTopView topView;
    }

    class KsdtHolder {
        CertificationExamksdtView ksdtView;
    }

    class ZtlxHolder {
        CertificationExamZtlxView ztlxView;
    }

    class QzmkHolder {
        CertificationExamQzmkView qzmkView;
    }

    class KsxdHolder {
        CertificationExamksxdView ksxdView;
    }

    class BkznHolder {
        CertificationExamBkznView bkznView;
    }

}

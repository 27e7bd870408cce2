/*
 * Shows invoice history rows in a ListView. Each bind fills one recycled row from the model at
 * that position: it labels the title, amount and application date, and colors the state text by
 * its code. The list is held by reference and swapped by setInvoiceList. getCount treats a null
 * list as empty, while getItem and getView need a non-null list and an in-range position.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryItemRespModel;

import java.util.List;

import app.core.view.ResourceUtils;

public class InvoiceHistoryAdapter2 extends BaseAdapter {
    private Context context;
    private List<InvoiceHistoryItemRespModel> invoiceList;
    public InvoiceHistoryAdapter2(Context context,List<InvoiceHistoryItemRespModel> invoiceList){
        this.context = context;
        this.invoiceList = invoiceList;
    }
    /**
     * Only replaces the reference, so call notifyDataSetChanged afterward for the ListView to ask
     * for the new count and rows.
     */
    public void setInvoiceList(List<InvoiceHistoryItemRespModel> invoiceList){
        this.invoiceList = invoiceList;
    }
    @Override
    public int getCount() {
        return invoiceList != null ? invoiceList.size() :0 ;
    }

    @Override
    public Object getItem(int position) {
        return invoiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates against parent without attaching, so the row gets the parent's layout params. A
        // recycled view is reused as is, and every field below is rewritten, so no earlier row's
        // text survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_invoice_history2, parent, false);
        }
        TextView titleView = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_invoice_title);
        TextView stateView = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_invoiceHistory_state);
        TextView payView = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_invoice_pay);
        TextView typeView = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_invoice_type);
        TextView dataView = (TextView) ResourceUtils.findViewCached(convertView,R.id.item_invoice_data);
        InvoiceHistoryItemRespModel model = invoiceList.get(position);
        titleView.setText("发票抬头:  "+model.getTitle());
        stateView.setText(model.getStateName());
        payView.setText("开票金额:  "+model.getActualPay());
        dataView.setText("申请日期:  "+model.getDataTime());
        typeView.setText(model.getInvoiceTypeName());

        // State "0" is red, "1" green and any other code gray. getState() must not return null,
        // because a switch on a null String throws NullPointerException.
        switch (model.getState()) {
            case "0":
                stateView.setTextColor(context.getResources().getColor(R.color.text_red));
                break;
            case "1":
                stateView.setTextColor(context.getResources().getColor(R.color.text_green));
                break;
            default:
                stateView.setTextColor(context.getResources().getColor(R.color.text_gray4));
                break;
        }
        return convertView;
    }
}

/*
 * Lists past invoices, one row each with a title, a state name, the paid amount and date text.
 * setHistory swaps in a new list reference that getCount follows on the next refresh, and a null
 * list counts as empty.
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
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.view.ResourceUtils;

import java.util.List;

public class InvoiceHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<InvoiceHistoryItemRespModel> history;

    public InvoiceHistoryAdapter(Context context, List<InvoiceHistoryItemRespModel> history) {
        this.context = context;
        this.history = history;
    }

    public void setHistory(List<InvoiceHistoryItemRespModel> history) {
        this.history = history;
    }

    @Override
    public int getCount() {
        return history != null ? history.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads the list directly, so it needs a non-null list and a
        // position below getCount.
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view =  LayoutInflater.from(context).inflate(R.layout.layout_row_invoice_history, parent, false);
        } else {
            view = convertView;
        }
        InvoiceHistoryItemRespModel invoice = history.get(position);
        TextView typeNameView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_invoice_history_type_name);
        TextView organizationView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_invoice_history_organization);
        TextView priceView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_invoice_history_price);
        TextView typeContentView = (TextView) ResourceUtils.findViewCached(view, R.id.tv_invoice_history_type);
        typeNameView.setText(invoice.getTitle());
        organizationView.setText(invoice.getStateName());
        // actualPay must parse as a double, because Double.parseDouble throws on null or
        // non-numeric text. For example, "58" is parsed to 58.0 and passed to
        // RecommendUiUtils.formatPrice, and the result is shown after a currency sign and a space.
        priceView.setText("￥ " + RecommendUiUtils.formatPrice(Double.parseDouble(invoice.getActualPay())));
        typeContentView.setText(invoice.getDataTime());
        return view;
    }
}

/*
 * Shows invoice types as rows, each with a type name, an optional organization label and an order
 * count. Rows reuse a view holder stored in the row's tag. The organization label switches between
 * a highlight style and a default style by comparing its text with a string resource. setInvoices
 * swaps the list reference, and a null list counts as zero rows.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceItemRespModel;

import java.util.List;

public class InvoiceListAdapter extends BaseAdapter {

    private Context context;
    private List<InvoiceItemRespModel> invoices;

    public InvoiceListAdapter(Context context, List<InvoiceItemRespModel> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    public void setInvoices(List<InvoiceItemRespModel> invoices) {
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        return invoices != null ? invoices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceViewHolder holder = null;
        // A recycled view without a tag is inflated again, because rows are bound only through the
        // holder kept in that tag.
        if (convertView == null || convertView.getTag() == null) {
            holder = new InvoiceViewHolder();
            convertView = View.inflate(context, R.layout.layout_row_invoice, null);
            holder.typeNameView = (TextView) convertView.findViewById(R.id.tv_invoice_list_type_name);
            holder.organizationView = (TextView) convertView.findViewById(R.id.tv_invoice_list_organization);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.tv_invoice_list_order_count);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_invoice_list_label);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceViewHolder) convertView.getTag();
        }
        // The label is set visible on every bind, whatever the data holds.
        holder.labelView.setVisibility(View.VISIBLE);
        InvoiceItemRespModel invoice = invoices.get(position);
        holder.typeNameView.setText(invoice.getTypeName());
        String orderCount = invoice.getOrderCount();
        // An empty count and a count of "0" both clear the text. For example, "3" is shown wrapped
        // in the order-count wording, while "0" leaves the field blank.
        if (!TextUtils.isEmpty(orderCount) && !TextUtils.equals(orderCount, "0")) {
            holder.orderCountView.setText("共" + orderCount + "个订单");
        } else {
            holder.orderCountView.setText("");
        }
        if (!TextUtils.isEmpty(invoice.getOrganization())) {
            holder.organizationView.setVisibility(View.VISIBLE);
            String organization = invoice.getOrganization();
            holder.organizationView.setText(organization);
            // An organization whose text exactly matches the string resource gets color_e3007f and
            // the highlight background. Any other non-empty organization gets color_18bae3 and the
            // default background. Both branches set the color and the background, so a recycled
            // row never keeps the other style.
            if (TextUtils.equals(organization, context.getString(R.string.invoice_organization_highlight))) {
                holder.organizationView.setTextColor(context.getResources().getColor
                        (R.color.color_e3007f));
                holder.organizationView.setBackgroundResource
                        (R.drawable.layerlist_invoice_highlight_label);
            } else {
                holder.organizationView.setTextColor(context.getResources().getColor
                        (R.color.color_18bae3));
                holder.organizationView.setBackgroundResource
                        (R.drawable.layerlist_invoice_default_label);
            }
        } else {
            // A null or empty organization hides the label entirely.
            holder.organizationView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class InvoiceViewHolder {
        public TextView typeNameView;
        public TextView organizationView;
        public TextView orderCountView;
        public TextView labelView;
    }
}

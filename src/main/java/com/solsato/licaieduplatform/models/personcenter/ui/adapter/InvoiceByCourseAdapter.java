/*
 * Renders a two-level invoice selection list. Each row is an order with its own check icon, and
 * under it sits one child view per goods item, each with a price and a check icon. This adapter
 * does not change selection state: taps go to OnCheckChangeListener with the order position, the
 * goods index and a type string, and the icons drawn here change only when the models' check flags
 * change and the list is bound again. setSelectListener has to be called before any row is tapped,
 * because the click handlers call the listener without a null check.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceByCourseItemGoodsRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceByCourseItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.display.ScreenUtils;

import java.util.List;

public class InvoiceByCourseAdapter extends BaseAdapter {

    private Context context;
    private List<InvoiceByCourseItemRespModel> courses;
    /**
     * Shared across calls and overwritten on every getView, so it only points at the holder of the
     * row bound most recently. The click handlers capture their own final values instead of
     * reading it.
     */
    private CourseViewHolder holder = null;
    private boolean checkable = true;
    private boolean enabled = true;

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public InvoiceByCourseAdapter(Context context, List<InvoiceByCourseItemRespModel> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        if (courses.size() > 0) {
            return courses.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row with no tag is inflated again, because the else branch reads the holder
        // from the tag that is set only here.
        if (convertView == null || convertView.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_row_invoice_by_course,
                    parent, false);
            holder = new CourseViewHolder();
            holder.checkBox = (ImageView) view.findViewById(R.id.iv_select_invoice_by_order);
            holder.rowLayout = (RelativeLayout) view.findViewById(
                    R.id.layout_row_invoice_by_order);
            holder.orderIdView = (TextView) view
                    .findViewById(R.id.title_invoice_order_title_course_detail);
            holder.goodsContainer = (LinearLayout) view.findViewById(R.id.layout_row_invoice_by_course);
            holder.payView = (TextView) view.findViewById(R.id.tv_invoice_order_actualpay_course_detail);
            holder.orderLayout = (LinearLayout) view.findViewById(R.id.layout_row_invoice_order_course_detail);
            holder.descView = (TextView) view.findViewById(R.id.tv_invoice_desc_course_detail);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CourseViewHolder) view.getTag();
        }
        final InvoiceByCourseItemRespModel course = courses.get(position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.orderLayout.getLayoutParams();
        // The first order gets no top margin and every later order gets 8dp, converted to pixels
        // for the current screen, so the list starts flush and the orders are spaced apart.
        if (position == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = (int) ScreenUtils.dpToPx(context, 8);
        }
        holder.orderLayout.setLayoutParams(layoutParams);
        holder.orderIdView.setText("订单编号：" + course.getOrderID());
        if(!TextUtils.isEmpty(course.getDetailDesc())){
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(course.getDetailDesc());
        }else {
            holder.descView.setVisibility(View.GONE);
        }
        // An isOrderCheck of "0" makes the order selectable and shows the selected or unselected
        // icon from isCheck. Any other value, including null, shows the disabled icon.
        if (TextUtils.equals(course.getIsOrderCheck(), "0")) {
            holder.checkBox.setEnabled(true);
            if (course.isCheck()) {
                holder.checkBox.setImageResource(R.drawable.select_button);
            } else {
                holder.checkBox.setImageResource(R.drawable.unselected_button);
            }
        } else {
            holder.checkBox.setImageResource(R.drawable.invoice_unable_button);
            holder.checkBox.setEnabled(false);
        }
        // A fresh listener is set on every bind, so the captured position and course match the
        // row's current data after it is recycled.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.equals(course.getIsOrderCheck(),"0")){
                    // Order taps always report goods index 0 and type "1".
                    selectListener.onCheckChanged(position,0,"1",course.getOrderID());
                }else {
                    ToastUtils.showToast(context,"暂不支持跨订单拆分开票",Toast.LENGTH_SHORT);
                }
            }
        });
        List<InvoiceByCourseItemGoodsRespModel> goodsList = course.getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            // The subtotal is built as HTML only when actualPay is numeric. For example, 3 goods
            // and actualPay "120.00" give the goods count followed by "￥120.00" in red. Any other
            // actualPay text is shown unchanged.
            if(!TextUtils.isEmpty(course.getActualPay()) && CommonUtils.isNumeric(course.getActualPay())){
                String payDesc = "共" + goodsList.size() + "个" + "小计：<font color='#F23C3C'>" + "￥" + course.getActualPay() + "</font>";
                holder.payView.setText(Html.fromHtml(payDesc));
            }else {
                holder.payView.setText(course.getActualPay());
            }
            // The existing child views are removed first, because a recycled row still holds the
            // goods views of the order it showed before.
            holder.goodsContainer.removeAllViews();
            for (int i = 0; i < goodsList.size(); i++) {
                final InvoiceByCourseItemGoodsRespModel goods = goodsList.get(i);
                // Inflated with a null parent, so the root's layout attributes are dropped and
                // addView supplies the container's default layout params.
                View goodsView = LayoutInflater.from(context).inflate(R.layout.layout_row_invoice_by_course_item,
                        null);
                final ImageView goodsCheckBox = (ImageView) goodsView
                        .findViewById(R.id.iv_select_invoice_by_course);
                RelativeLayout goodsLayout = (RelativeLayout) goodsView.findViewById(R.id.layout_select_invoice_by_course);
                final TextView priceView = (TextView) goodsView.findViewById(R.id.title_invoice_price_by_course);
                final TextView nameView = (TextView) goodsView.findViewById(R.id.title_invoice_name_by_course);
                nameView.setText(goods.getGoodsName());
                String price = goods.getPrice();
                // Numeric prices are parsed and formatted with a currency sign. For example,
                // "99.5" becomes "￥" plus RecommendUiUtils.formatPrice(99.5). Empty or non-numeric
                // text is shown unchanged.
                if (!TextUtils.isEmpty(price) && CommonUtils.isNumeric(price)) {
                    priceView.setText("￥" + RecommendUiUtils.formatPrice(Double.parseDouble(price)));
                } else {
                    priceView.setText(price);
                }
                // Goods rows are shown only when the order's isSelect is "1". Within those, a
                // goods isSelect of "1" enables the check icon, and any other value shows the
                // disabled icon.
                if (TextUtils.equals(course.getIsSelect(), "1")) {
                    goodsLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", goods.getIsSelect())) {
                        goodsCheckBox.setEnabled(true);
                        if (goods.isCheck()) {
                            goodsCheckBox.setImageResource(R.drawable.select_button);
                        } else {
                            goodsCheckBox.setImageResource(R.drawable.unselected_button);
                        }
                    } else {
                        goodsCheckBox.setEnabled(false);
                        goodsCheckBox.setImageResource(R.drawable.invoice_unable_button);
                    }
                } else {
                    goodsLayout.setVisibility(View.GONE);
                }
                // Copies the loop counter into a final local, so the anonymous listener captures
                // the index of this goods item.
                final int index = i;
                goodsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both flags are checked again at tap time on the same model objects, so a
                        // goods tap is reported as type "2" only while both are "1".
                        if (TextUtils.equals(course.getIsSelect(), "1") && TextUtils
                                .equals("1", goods.getIsSelect())) {
                            selectListener.onCheckChanged(position, index, "2", course.getOrderID());
                        } else {
                            ToastUtils.showToast(context, "暂不支持跨订单拆分开票", Toast.LENGTH_SHORT);
                        }
                    }
                });
                holder.goodsContainer.addView(goodsView);
            }
        } else {
            // With no goods, the subtotal is cleared and any child views left over from a recycled
            // row are removed.
            holder.payView.setText("");
            holder.goodsContainer.removeAllViews();
        }
        return view;
    }

    /**
     * Holds the row's child views, found once at inflation, so rebinding a recycled row skips the
     * lookups.
     */
    class CourseViewHolder {
        ImageView checkBox;
        TextView orderIdView;
        LinearLayout goodsContainer;
        TextView payView;
        LinearLayout orderLayout;
        TextView descView;
        RelativeLayout rowLayout;
    }

    private OnCheckChangeListener selectListener;

    public void setSelectListener(OnCheckChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnCheckChangeListener {
        /**
         * @param position  订单index
         * @param noteIndex 课程index
         * @param type      "1" 点击订单，"2" 点击课程
         */
        void onCheckChanged(int position, int noteIndex, String type, String orderId);
    }
}

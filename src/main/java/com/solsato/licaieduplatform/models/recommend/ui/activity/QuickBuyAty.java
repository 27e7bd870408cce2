/*
 * Shows a quick-buy screen. On creation it binds views, inflates a list header and footer, and
 * requests a course bundle for the stored "uids". The response fills the header credit text, the
 * bottom price bar and the course list. The change link re-requests the bundle, while the order
 * button turns the current items into fill-order entries kept in fillOrderItems and opens the
 * order flow. A response to an ExistGoodsQuickReqModel is checked by status: "2" and "1" show a
 * notice popup first, and any other status opens the order flow directly with fillOrderItems.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ExistGoodsQuickReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ExistGoodsInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ExistGoodsQuickRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.StringListAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.CertificateHolderReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.QuickBuyRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速购买页面
 */
public class QuickBuyAty extends BaseFragmentAty {

    @BindView(R.id.quick_buy_lv) ListView quickBuyLv;
    @BindView(R.id.quick_buy_tv) TextView quickBuyTv;
    /**
     * Latest bundle response, read by refreshView and by the order button; while it is null, the
     * order button does nothing.
     */
    private QuickBuyRespModel respModel;
    /**
     * Created only when a response first carries a non-empty list; later responses just swap its
     * items.
     */
    private RecommendAdapter adapter;
    /**
     * Inflated in initView and attached to the list only when the adapter is first created.
     */
    private View headerView,footerView;
    private TextView creditTv,creditDescTv;
    @BindView(R.id.bottom_llyt) LinearLayout bottomlLyt;

    /**
     * Rebuilt on each order-button tap and reused by the existing-goods status branches and the
     * notice popup, so they see whatever the last tap built.
     */
    private List<FillOrderItemReqModel> fillOrderItems;

    @Override
    public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(requestId, request, response, isCache);
        if (request instanceof CertificateHolderReqModel) {//快速选课列表
            // A cached response is applied only when nothing is loaded yet, while a network
            // response always replaces the current one. For example, a cache hit arriving after a
            // network load is ignored.
            if (respModel == null || !isCache) {
                respModel = (QuickBuyRespModel) response;
                if (respModel != null) {
                    //加载数据
                    refreshView();
                }
            }
        } else if (request instanceof ExistGoodsQuickReqModel) {
          // This local shadows the respModel field, so the bundle shown on screen is untouched
          // here.
          ExistGoodsQuickRespModel respModel=(ExistGoodsQuickRespModel)response;
          if(respModel!=null){
              // Status "2" shows a message-only popup whose right button continues to the order.
              if(TextUtils.equals(respModel.getStatus(),"2")){
              showNoticeDialog(null, "", "我知道了", respModel.getContent());
              }else if(TextUtils.equals(respModel.getStatus(),"1")){

                  // Status "1" lists the goods name of each payment-list entry in the popup, and
                  // its right button re-requests the bundle.
                  List<String> items = new ArrayList<>();
                  items.clear();
                  for (ExistGoodsInfoRespModel existGoodsInfoRespModel:respModel.getPaymentList()){
                      items.add(existGoodsInfoRespModel.getGoodsName());
                  }
                  showNoticeDialog(items, "", "刷新", respModel.getContent());
              }else {
                  // Any other status opens the fill-order screen directly with order type "1".
                  RecommendUiUtils.startFillOrderByItems(this, fillOrderItems, "1");
              }
          }
        }
    }

    private void requestQuickBuyData() {
        // Error toasts are switched on before every bundle request.
        setShowErrorNoticeToast(true);
        CertificateHolderReqModel reqModel = new CertificateHolderReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        // The URL is the base URL plus a string resource; the reply is parsed as QuickBuyRespModel
        // and comes back through onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_all_course_url), reqModel),
                ResponseHolder.create(QuickBuyRespModel.class, null));
    }

    /**
     * 更新列表
     */
    private void refreshView() {
        // Needs a non-null respModel and the header views from initView; the description row is
        // hidden when its text is empty.
        if (!TextUtils.isEmpty(respModel.getCreditDesc())) {
            creditDescTv.setVisibility(View.VISIBLE);
            creditDescTv.setText(respModel.getCreditDesc());
        } else {
            creditDescTv.setVisibility(View.GONE);
        }
        // Credit is parsed as a double, formatted, and followed by the configured credit name; a
        // non-numeric credit string throws NumberFormatException here.
        creditTv.setText(RecommendUiUtils.formatNumber(Double.parseDouble(respModel.getCredit())) + SharedSettings.getCreditName(this));
        // The bottom bar is shown only when a price is present and is not hidden again here. For
        // example, price "99" gives the hand_in_order text followed by "(￥99）".
        if (!TextUtils.isEmpty(respModel.getPrice())) {
            bottomlLyt.setVisibility(View.VISIBLE);
            quickBuyTv.setText(getString(R.string.hand_in_order) + "(￥" + respModel.getPrice() +"）");
        }
        // Header and footer are added only alongside the first adapter, so they are added at most
        // once. An empty first list leaves adapter null, so a later non-empty response can still
        // create it.
        if (adapter == null) {
            if (respModel.getLists() != null && !respModel.getLists().isEmpty()) {
                quickBuyLv.addHeaderView(headerView);
                quickBuyLv.addFooterView(footerView);
                adapter = new RecommendAdapter(this, respModel.getLists());
                quickBuyLv.setAdapter(adapter);
            }
        } else {
            // Later responses reuse the adapter; a null list yields zero rows.
            adapter.setItems(respModel.getLists());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initController() {
    }

    private void initView() {
        // txtTitle and uploadBtn are inherited title-bar views.
        txtTitle.setText(getString(R.string.quick_buy));
        uploadBtn.setVisibility(View.VISIBLE);
        uploadBtn.setText(getString(R.string.course_schedule));

        // Inflated without a parent; the credit views must exist before the first response reaches
        // refreshView.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_quick_buy, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_quick_buy, null);
        creditTv = (TextView) headerView.findViewById(R.id.credit_tv);
        creditDescTv = (TextView) headerView.findViewById(R.id.credit_desc_tv);

        // Opens the all-courses screen and closes this one.
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(QuickBuyAty.this, AllContinuingEducationAty.class);
                startActivity(intent);
                finish();
            }
        });

        // Requested last, so the header views already exist when the response arrives.
        requestQuickBuyData();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_quick_buy;
    }

    @Override
    protected void finishNow(boolean refreshOrder) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the list, order button, bottom bar and click handlers through
        // QuickBuyAty_ViewBinding before initView sends the request whose response uses them.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({ R.id.change_tv, R.id.quick_buy_tv })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_tv://点击换一批
                // Logs the change event, then fetches a new bundle, which replaces respModel and
                // the list.
                AppActionManager.recordEventStatistics(this, null, "click_continuingEducation_quickCourseSelection_change");
                requestQuickBuyData();
                break;
            case R.id.quick_buy_tv:
                // Reset on every tap so entries never accumulate; with no items it stays empty and
                // nothing opens.
                fillOrderItems = new ArrayList<>();
                if (respModel != null && respModel.getLists() != null && respModel.getLists().size() > 0) {
                    AppActionManager.recordEventStatistics(this, null, "click_continuingEducation_quickCourseSelection_payNow");
                    // Each entry carries only the item id and its parents.
                    for (RecommendListRespModel listModel : respModel.getLists()) {
                        FillOrderItemReqModel item = new FillOrderItemReqModel();
                        item.itemId = listModel.getItemId();
                        item.parents = listModel.getParents();
                        fillOrderItems.add(item);
                    }
                    RecommendUiUtils.startFillOrderByItems(this, fillOrderItems, "1");
                }
                break;
        }
    }



    /**
     * 弹出提示框
     */
    public void showNoticeDialog(List<String> items, String leftBtnStr, final String rightBtnStr, String... notices) {
        // With items, the first notice becomes the title and the items are listed in a custom
        // view. Without items, the first notice is the plain message. Notices beyond the first are
        // ignored.
        final NoticePopup popup = new NoticePopup(this);
        popup.setTouchOutsideBlocked(true);
        popup.setCancelable(true);
        if (items == null || items.isEmpty()) {
            //只展示内容
            if (notices != null && notices.length > 0) popup.setMessage(notices[0]);
        } else {
            if (notices != null && notices.length > 0) popup.setTitle(notices[0]);
            //内容是列表形式
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_notice_list_lyt, null);
            ListView contentListView = (ListView) contentView.findViewById(R.id.notice_lv);
            contentListView.setAdapter(new StringListAdapter(this, items, contentListView));
            popup.setCustomView(contentView);
        }
        // Left and right texts are passed as given; callers here always pass an empty left text.
        popup.setButtonTexts(leftBtnStr, rightBtnStr);
        if (!popup.isShowing()) {
            popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        // A confirm whose right text equals the status "2" literal continues to the order with
        // fillOrderItems, any other right text re-requests the bundle, and a cancel does nothing.
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override public void onNoticeBtnClick(int index, boolean cancel) {
                if (!cancel) {
                    if (TextUtils.equals(rightBtnStr,"我知道了")){
                        RecommendUiUtils.startFillOrderByItems(QuickBuyAty.this, fillOrderItems, "1");
                    }else {
                        //点击刷新按钮重新请求列表
                        requestQuickBuyData();
                    }
                }
            }
        });
    }



    /**
     * Renders each RecommendListRespModel into a recommend_item_lyt row, holding the list by
     * reference.
     */
    public class RecommendAdapter extends BaseAdapter {

        private Context context;
        private List<RecommendListRespModel> items;



        public RecommendAdapter(Context context, List<RecommendListRespModel> items) {
            this.context = context;
            this.items = items;
        }

        public void setItems(List<RecommendListRespModel> items) {
            this.items = items;
        }

        //getCount()、getItem(int position)、getItemId(int position)、getView(int position, View convertView, ViewGroup parent)
        @Override
        public int getCount() {
            // A null list gives zero rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No item object or id is exposed; rows are read by position in getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row is reused only when it carries a holder tag; otherwise a fresh row is
            // inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.recommend_item_lyt, parent, false);
                holder = new ViewHolder();
                //findViewById
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.studyNumTv = (TextView) convertView.findViewById(R.id.study_num_tv);
                holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
                holder.subtitleTv = (TextView) convertView.findViewById(R.id.subtitle_tv);
                holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (items.size() < position) return convertView;
            final RecommendListRespModel item = items.get(position);


            // The title is trimmed, and study count is set only when non-empty, formatted with the
            // credit name.
            holder.titleTv.setText(item.getTitle().trim());
            if (item.getStudyNum()!=null && item.getStudyNum().length()>0){
                holder.studyNumTv.setText(RecommendUiUtils.formatNumber(Double.parseDouble(item.getStudyNum())) + SharedSettings.getCreditName(context));
            }
            // Price is parsed as a double, so a null or non-numeric price throws here.
            holder.priceTv.setText(RecommendUiUtils.formatNumber(Double.parseDouble(item.getPrice())));

            // When the downloadImg feature is enabled and the network type is not "wifi", the
            // default drawable is used. Otherwise Glide loads the image URL with the home-page
            // placeholder options and falls back to a locally resolved URL on error.
            if (SharedSettings.isFeatureEnabled(context, "downloadImg") &&
                    !NetworkUtils.getNetworkType(context).equals("wifi")) {
                holder.image.setImageResource(R.drawable.default_course_img);
            } else {
                Glide.with(context).load(item.getImgUrl())
                        .apply(HomePageAty.centerPlaceholderOptions)
                        .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())))
                        .into(holder.image);
            }
            return convertView;
        }

        //ViewHolder
        class ViewHolder {
             ImageView image;
             TextView titleTv,studyNumTv,priceTv,subtitleTv,tagTv;
        }
    }

}

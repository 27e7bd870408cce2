/*
 * Runs the "my continuing education" screen. On create it asks the server whether the user holds a
 * certificate, and onResponseSucceed passes that answer to updateCertificateHolderView. That
 * method picks one of three screen states: not a holder, a holder who has not authorized, or a
 * holder who has authorized. The reporting-period request is sent only in the authorized state, or
 * after the user taps statusTv to authorize. Its answer fills the ListView through
 * ReportingPeriodAdapter and sets the footer and the status button. Both answers are kept in
 * fields that onClick reads later to decide what a tap on statusTv does.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.CertificateHolderReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.ReportingPeriodReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificateHolderRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ReportingPeriodListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ReportingPeriodRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.List;

//我的继续教育
public class ReportingPeriodAty extends BaseFragmentAty {

    /**
     * The annotated views are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.reporting_period_lv)
    ListView reportingPeriodLv;
    @BindView(R.id.certificate_holder_tip_view)
    View certificateHolderTipView;
    @BindView(R.id.authorized_tip_view)
    View authorizedTipView;
    @BindView(R.id.refuse_authorize_tv)
    TextView refuseAuthorizeTv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    /**
     * Null until the first reporting-period answer arrives; updateReportingPeriodView uses that
     * null to build the footer and adapter only once.
     */
    private ReportingPeriodAdapter adapter;
    /**
     * Latest reporting-period answer; while it is null, onClick skips the quick-buy path.
     */
    private ReportingPeriodRespModel reportingPeriod;
    /**
     * Latest certificate-holder answer; onClick returns early while it is null.
     */
    private CertificateHolderRespModel certificateHolder;
    /**
     * Inflated at most once, on the first reporting-period update, and only when that update needs
     * a footer.
     */
    private LinearLayout footerView;

    //请求报考期数据
    private void requestReportingPeriod() {
        // Error toasts are switched on before each send, so a failed load is reported to the user.
        setShowErrorNoticeToast(true);
        ReportingPeriodReqModel model = new ReportingPeriodReqModel();
        // Both requests identify the user by the string stored under "uids".
        model.setUids(SharedSettings.getStoredString(this,"uids"));
        // The endpoint is the application base URL followed by a path held in a string resource.
        String url = MainApplication.baseUrl + this.getString(R.string.host_reporting_period);
        // The parsed answer comes back through onResponseSucceed, which tells the two requests
        // apart by the type of their request model.
        sendRequest(RequestEntry.create(url, model), ResponseHolder.create(ReportingPeriodRespModel.class, null));
    }

    //请求证书持有情况数据
    private void requestCertificateHolder() {
        // Same pattern as requestReportingPeriod: toasts on, stored uids, base URL plus resource
        // path.
        setShowErrorNoticeToast(true);
        CertificateHolderReqModel model = new CertificateHolderReqModel();
        model.setUids(SharedSettings.getStoredString(this,"uids"));
        String url = MainApplication.baseUrl + this.getString(R.string.host_certificate_holder);
        // The result arrives in onResponseSucceed as a CertificateHolderRespModel and drives
        // updateCertificateHolderView.
        sendRequest(RequestEntry.create(url, model), ResponseHolder.create(CertificateHolderRespModel.class, null));
    }

    //更新证书持有情况view
    private void updateCertificateHolderView() {
        //持有证书
        if (certificateHolder.getIsCerHolder().equals("1")) {
            //授权
            if (certificateHolder.getIsAuthorized().equals("1")) {
                //请求报考期数据
                requestReportingPeriod();
                // statusTv stays hidden until the reporting-period answer arrives;
                // updateReportingPeriodView makes it visible again.
                statusTv.setVisibility(View.GONE);
                authorizedTipView.setVisibility(View.GONE);
                // The label is set now while hidden, so it is already correct when statusTv
                // reappears.
                statusTv.setText(getString(R.string.set_immediately_authorization));
                reportingPeriodLv.setVisibility(View.VISIBLE);
                certificateHolderTipView.setVisibility(View.GONE);
                refuseAuthorizeTv.setVisibility(View.GONE);
            } else { //未授权
                // Precondition for this method: certificateHolder and both of its flags are
                // non-null, because equals is called on the returned strings. In this branch
                // statusTv keeps its current visibility, and a tap on it runs the authorize branch
                // of onClick.
                refuseAuthorizeTv.setVisibility(View.VISIBLE);
                statusTv.setText(getString(R.string.certificate_zhengfeng));
                TextView authorizedTipTv = authorizedTipView.findViewById(R.id.authorized_tip_txt);
                // The format string gets the stored credit name for both of its arguments.
                authorizedTipTv.setText(String.format(getString(R.string.certificate_authorized_tip),
                        SharedSettings.getCreditName(this),SharedSettings.getCreditName(this)));
                authorizedTipView.setVisibility(View.VISIBLE);
                reportingPeriodLv.setVisibility(View.GONE);
                certificateHolderTipView.setVisibility(View.GONE);
            }
        } else { //未持有证书
            authorizedTipView.setVisibility(View.GONE);
            // Label becomes "去" plus the stored "pxrz_name", or the train_certificate resource
            // when nothing is stored; a tap opens CertificateTrainingAty.
            statusTv.setText("去" + SharedSettings.getStoredString(this,"pxrz_name",getString(R.string.train_certificate)));
            refuseAuthorizeTv.setVisibility(View.GONE);
            certificateHolderTipView.setVisibility(View.VISIBLE);
            authorizedTipView.setVisibility(View.GONE);
            reportingPeriodLv.setVisibility(View.GONE);
        }
    }

    //更新报考期view
    private void updateReportingPeriodView() {
        // Shown on every update; the checks below can hide it again only on the first update.
        statusTv.setVisibility(View.VISIBLE);
        // The first answer builds the footer and adapter; later answers only swap the list, so the
        // footer is never added twice.
        if (adapter == null) {
            // The button is hidden only when showQuickBuy is "0" and there is no noBuyTip.
            // Example: showQuickBuy "0" with an empty noBuyTip hides it.
            if (TextUtils.equals(reportingPeriod.getShowQuickBuy(), "0") && CommonUtils.isEmptyString(reportingPeriod.getNoBuyTip())) {
                statusTv.setVisibility(View.GONE);
            }
            // A footer is added unless quick buy is on ("1") and noBuyTip is empty. Example:
            // isQuickBuy "1" with noBuyTip "" adds no footer.
            if (!TextUtils.equals(reportingPeriod.getIsQuickBuy(), "1") || !CommonUtils.isEmptyString(reportingPeriod.getNoBuyTip())) {
                // Inside this block an empty noBuyTip means isQuickBuy was not "1", so only that
                // case gets the plain background.
                if (CommonUtils.isEmptyString(reportingPeriod.getNoBuyTip()))
                    statusTv.setBackgroundResource(R.color.background_shape_corner);
                footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.reporting_period_footer_view, null);
                TextView footerTipTv = footerView.findViewById(R.id.tip_txt);
                footerTipTv.setVisibility(View.VISIBLE);
                // noBuyTip takes priority over tip. The store_course label matches onClick, which
                // sends the change-course broadcast when noBuyTip is set.
                if (!CommonUtils.isEmptyString(reportingPeriod.getNoBuyTip())) {
                    statusTv.setText(getString(R.string.store_course));
                    footerTipTv.setText(reportingPeriod.getNoBuyTip());
                } else if (!CommonUtils.isEmptyString(reportingPeriod.getTip())) {
                    footerTipTv.setText(reportingPeriod.getTip());
                }
                // The footer is attached before setAdapter below, the order ListView has long
                // required for footers.
                reportingPeriodLv.addFooterView(footerView);
            }
            // The adapter keeps a reference to the response's own list, not a copy made here.
            adapter = new ReportingPeriodAdapter(this, reportingPeriod.getList());
            reportingPeriodLv.setAdapter(adapter);
        } else {
            adapter.setReportingPeriods(reportingPeriod.getList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化view
     * */
    private void initView() {
        txtTitle.setText("我的继续教育");
        // Everything on this screen starts from this request; the reporting-period request follows
        // from its answer.
        requestCertificateHolder();
    }

    @Override
    protected int getContentView() {
        return R.layout.reporting_period_aty;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean playExitPageAnim) {
        // The exit-animation flag is ignored; the page simply finishes.
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @OnClick({R.id.status_tv, R.id.refuse_authorize_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Declining authorization just closes the page.
            case R.id.refuse_authorize_tv:
                finish();
                break;
            case R.id.status_tv:
                //请求证书持有情况数据未获取时，直接退出
                if (certificateHolder == null) {
                    return;
                }
                //持有证书
                if (certificateHolder.getIsCerHolder().equals("1")) {
                    //授权
                    if (certificateHolder.getIsAuthorized().equals("1")) {
                        if (reportingPeriod != null) {
                            // Only quick-buy accounts ("1") react to the tap; any other value, or
                            // no answer yet, leaves the tap with no effect.
                            if (reportingPeriod.getIsQuickBuy().equals("1")) { //可快速选课
                                if (!CommonUtils.isEmptyString(reportingPeriod.getNoBuyTip())) { //有购课提示，通知切换课程模块
                                    AppActionManager.recordEventStatistics(this,null,"click_recommend_continuingEducation_toLearning");
                                    // Broadcasts "action_change_course_licai" with module 3 so a
                                    // receiver can switch the course module, then finishes this
                                    // page.
                                    Intent intent = new Intent("action_change_course_licai");
                                    intent.putExtra("module", 3);
                                    sendBroadcast(intent);
                                    finish();
                                } else { //快速选课
                                    AppActionManager.recordEventStatistics(this,null,"click_recommend_continuingEducation_quickCourseSelection");
                                    // With quick buy and no noBuyTip, opens QuickBuyAty and keeps
                                    // this page open.
                                    Intent mIntent = new Intent(this, QuickBuyAty.class);
                                    startActivity(mIntent);
                                }
                            }
                        }
                    } else { //立即授权
                        //请求报考期数据
                        requestReportingPeriod();
                        statusTv.setVisibility(View.GONE);
                        // Only the held model is marked authorized here, so the next tap on
                        // statusTv follows the authorized branch.
                        certificateHolder.setIsAuthorized("1");
                        authorizedTipView.setVisibility(View.GONE);
                        refuseAuthorizeTv.setVisibility(View.GONE);
                        statusTv.setText(getString(R.string.set_immediately_authorization));
                        reportingPeriodLv.setVisibility(View.VISIBLE);
                        certificateHolderTipView.setVisibility(View.GONE);
                    }
                } else { //去持证认证
                    Intent intent = new Intent(this, CertificateTrainingAty.class);
                    // Passes the stored training id and name under the keys shown, falling back to
                    // the fixed defaults when none is stored.
                    intent.putExtra("special_Id",SharedSettings.getStoredString(this,"pxrz_id","4@_@pxrz"));
                    intent.putExtra(getString(R.string.certificate_name),SharedSettings.getStoredString(this,"pxrz_name","培训认证"));
                    startActivity(intent);
                    finish(); //关闭当前页面
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, whose request leads to response handlers that use the
        // bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSucceed(long dataTag, RequestModel requestModel, ResponseModel result, boolean fromCache) {
        super.onResponseSucceed(dataTag, requestModel, result, fromCache);
        if (requestModel instanceof CertificateHolderReqModel) {
            // A cached result is used only when nothing is stored yet, while a fresh network
            // result always replaces it. Example: cache first and then network shows both in turn;
            // network first and then cache ignores the cache.
            if (certificateHolder == null || !fromCache) {
                certificateHolder = (CertificateHolderRespModel) result;
                updateCertificateHolderView();
            }
        } else if (requestModel instanceof ReportingPeriodReqModel){
            if (reportingPeriod == null || !fromCache) {
                reportingPeriod = (ReportingPeriodRespModel) result;
                updateReportingPeriodView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A non-static inner class, so it can call the activity's getString and getResources.
     */
    public class ReportingPeriodAdapter extends BaseAdapter {

        private Context context;
        /**
         * The same list object the activity received, replaced through setReportingPeriods on
         * later answers.
         */
        private List<ReportingPeriodListRespModel> reportingPeriods;

        public ReportingPeriodAdapter(Context context, List<ReportingPeriodListRespModel> list) {
            this.context = context;
            this.reportingPeriods = list;
        }

        public void setReportingPeriods(List<ReportingPeriodListRespModel> reportingPeriods) {
            // The caller must call notifyDataSetChanged afterwards, as updateReportingPeriodView
            // does.
            this.reportingPeriods = reportingPeriods;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows.
            if (reportingPeriods != null) {
                return reportingPeriods.size();
            }
            return 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A recycled row is reused only when its tag holds a ViewHolder; otherwise a fresh row
            // is inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.reporting_period_item, parent, false);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.icon);
                holder.dateTv = convertView.findViewById(R.id.date_tv);
                holder.bottomTipTv = convertView.findViewById(R.id.bottom_tip_tv);
                holder.alreadyFullTv = convertView.findViewById(R.id.already_full_tv);
                holder.selectiveTv = convertView.findViewById(R.id.selective_tv);
                holder.requiredTv = convertView.findViewById(R.id.required_tv);
                holder.hintTv = convertView.findViewById(R.id.hint_tv);
                holder.overdueTv = convertView.findViewById(R.id.overdue_tv);
                holder.fullLyt = convertView.findViewById(R.id.full_lyt);
                holder.unfullLyt = convertView.findViewById(R.id.unfull_lyt);
                holder.iconBg = convertView.findViewById(R.id.icon_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the last row shows the bottom tip. Example: with 3 periods, position 2 shows
            // it.
            if (position == reportingPeriods.size() - 1) {
                holder.bottomTipTv.setVisibility(View.VISIBLE);
            } else {
                holder.bottomTipTv.setVisibility(View.GONE);
            }
            // Every row gets the same hint built from the stored credit name.
            holder.hintTv.setText(String.format(getString(R.string.reporting_period_description_), SharedSettings.getCreditName(context)));
            ReportingPeriodListRespModel reporting = reportingPeriods.get(position);
            holder.dateTv.setText(reporting.getDate().trim());
            if (TextUtils.equals(reporting.getIsOverdue(), "1")) {
                holder.overdueTv.setVisibility(View.VISIBLE);
            } else {
                holder.overdueTv.setVisibility(View.GONE);
            }
            // An empty alreadyFull shows the full layout; a non-empty one shows the unfull layout
            // with that text.
            if (CommonUtils.isEmptyString(reporting.getAlreadyFull())) {
                holder.fullLyt.setVisibility(View.VISIBLE);
                holder.unfullLyt.setVisibility(View.GONE);
            } else {
                // The credit name is appended and the last two characters are colored red.
                // Example: alreadyFull "12" plus a two-character credit name gives a 4-character
                // string, and the span covers positions 2 to 4, which is the credit name.
                String modifyText = reporting.getAlreadyFull() + SharedSettings.getCreditName(context);
                holder.fullLyt.setVisibility(View.GONE);
                holder.unfullLyt.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(modifyText);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)),
                        modifyText.length() - 2, modifyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.alreadyFullTv.setText(builder);
            }
            // The trimmed name picks the icon and background color. Names outside these five set
            // neither, so the row keeps whatever it held before.
            switch (reporting.getName().trim()) {
                case "EFP":
                    holder.icon.setImageResource(R.drawable.reporting_period_efp_icon);
                    holder.iconBg.setBackgroundResource(R.drawable.reporting_period_blue);
                    break;
                case "CFP":
                    holder.icon.setImageResource(R.drawable.reporting_period_cfp_icon);
                    holder.iconBg.setBackgroundResource(R.drawable.reporting_period_orange);
                    break;
                case "AFP":
                    // An AFP row hides both credit layouts whenever the list also contains a CFP
                    // entry, overriding the choice made above.
                    for (ReportingPeriodListRespModel reportingPeriod : reportingPeriods) {
                        if (TextUtils.equals(reportingPeriod.getName().trim(),"CFP")) {
                            holder.unfullLyt.setVisibility(View.GONE);
                            holder.fullLyt.setVisibility(View.GONE);
                        }
                    }
                    holder.icon.setImageResource(R.drawable.reporting_period_afp_icon);
                    holder.iconBg.setBackgroundResource(R.drawable.reporting_period_purple);
                    break;
                case "CPB":
                    holder.icon.setImageResource(R.drawable.reporting_period_cpb_icon);
                    holder.iconBg.setBackgroundResource(R.drawable.reporting_period_green);
                    break;
                case "CTP":
                    holder.icon.setImageResource(R.drawable.reporting_period_ctp_icon);
                    holder.iconBg.setBackgroundResource(R.drawable.reporting_period_blue_green);
                    break;
            }
            // Required and selective values are shown as returned, without formatting.
            holder.requiredTv.setText(reporting.getRequired());
            holder.selectiveTv.setText(reporting.getSelective());
            return convertView;
        }

        /**
         * Stored as the row's tag so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            ImageView icon;
            TextView dateTv;
            TextView bottomTipTv;
            TextView alreadyFullTv;
            TextView selectiveTv;
            TextView requiredTv;
            TextView hintTv;
            TextView overdueTv;
            LinearLayout fullLyt;
            LinearLayout unfullLyt;
            RelativeLayout iconBg;
        }
    }
}

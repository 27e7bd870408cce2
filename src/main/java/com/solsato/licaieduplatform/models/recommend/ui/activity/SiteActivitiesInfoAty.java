/*
 * Collects an applicant's details for an activity sign-up and passes the activity on to order
 * filling. onCreate reads itemId and requests the activity summary. A success fills the summary
 * header and hides the empty view, while a network failure shows the empty view in its
 * network-error state and the refresh click repeats the request. The sex, city and work rows open
 * a choice list or a text dialog that writes into their own field. Confirm checks that name and
 * phone are filled, then opens order filling for this one item and closes the page.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MyActivitiesManagerReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SiteAcitivitiesDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网校活动报名信息：活动概要（图片、标题、时间、地点、费用、学分）和报名人信息（姓名、证件、
 * 手机、性别、邮箱、城市、地址、工作单位、部门）。确认后进入填写订单。
 * Opened by SiteActivitiesDetailAty with the activity's itemId when the sign-up needs the
 * applicant's details; the summary comes from site_activities_detail.
 */
public class SiteActivitiesInfoAty extends BaseFragmentAty {
    PullToRefreshScrollView infoScrollView;
    ImageView infoImg;
    TextView infoCreditTv;
    TextView infoTitleTv;
    TextView infoTimeTv;
    TextView infoCityTv;
    TextView priceTv;
    LinearLayout applyLlyt;
    RelativeLayout nameRlyt;
    TextView nameTv;
    RelativeLayout cerTypeRlyt;
    TextView cerTypeTv;
    RelativeLayout cerRlyt;
    EditText cerTv;
    RelativeLayout phoneRlyt;
    EditText phoneTv;
    RelativeLayout sexRlyt;
    TextView sexTv;
    RelativeLayout emailRlyt;
    EditText emailTv;
    RelativeLayout cityRlyt;
    TextView cityTv;
    RelativeLayout addressRlyt;
    TextView addressTv;
    RelativeLayout workRlyt;
    TextView workTv;
    RelativeLayout branchRlyt;
    TextView branchTv;
    View emptyView;

    /**
     * Read from the "itemId" extra. It is sent in the summary request and becomes the only item of
     * the order.
     */
    private String itemId;

    @Override
    protected int getContentView() {
        return R.layout.activity_site_activities_info;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean update) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("报名信息");
        itemId = getIntent().getStringExtra("itemId");
        requestActivityInfo();
    }

    private void requestActivityInfo() {
        // The base class's error notice toast is switched on before each summary request.
        setShowErrorNoticeToast(true);
        MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
        reqModel.setItemId(itemId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.site_activities_detail), reqModel),
                ResponseHolder.create(SiteAcitivitiesDetailRespModel.class, null));
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, fromCache);
        // Unlike the goods page, this routes on the response type, since only one request is made
        // here.
        if (responseModel instanceof SiteAcitivitiesDetailRespModel) {
            SiteAcitivitiesDetailRespModel detail = (SiteAcitivitiesDetailRespModel) responseModel;
            emptyView.setVisibility(View.GONE);
            Glide.with(this).load(detail.getImgUrl()).apply(HomePageAty.defaultGlideOptions).into(infoImg);
            infoTitleTv.setText(detail.getTitle());
            infoTimeTv.setText(detail.getTime());
            infoCityTv.setText(detail.getAddress());
            String price = detail.getApplyPrice();
            // Example: "" or "0" shows 免费; "0.00" or "50" is shown as it stands.
            priceTv.setText(TextUtils.isEmpty(price) || TextUtils.equals(price, "0") ? "免费" : price);
            infoCreditTv.setText(detail.getCredit());
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(requestId, requestModel, result);
        // Only failures of the summary request whose result is a NetAccessResult show the empty
        // view; other failures leave the screen as it is.
        if (requestModel instanceof MyActivitiesManagerReqModel && result instanceof NetAccessResult) {
            emptyView.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(emptyView, RecommendUiUtils.stateNetworkError);
        }
    }

    /**
     * Shows the choices and writes the picked one into target.
     */
    private void choose(final TextView target, final String[] options) {
        // The list holds a blank entry, the options and a trailing 取消, e.g. 4 entries for the two
        // sex options.
        CharSequence[] items = new CharSequence[options.length + 2];
        items[0] = "";
        System.arraycopy(options, 0, items, 1, options.length);
        items[items.length - 1] = "取消";
        CommonUtils.showSelectDialog(this, items, new ChoiceListener() {
            @Override
            public void onChoice(int which) {
                // An index outside the range of options leaves target unchanged.
                if (which >= 0 && which < options.length) {
                    target.setText(options[which]);
                }
            }
        });
    }

    /**
     * Asks for a line of text and writes it into target.
     */
    private void input(final TextView target, String title) {
        final EditText edit = new EditText(this);
        // The dialog starts with the current text. OK writes the trimmed input back, and 取消 leaves
        // the field as it was.
        edit.setText(target.getText());
        new AlertDialog.Builder(this).setTitle(title).setView(edit)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(edit.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sexRlyt:
                choose(sexTv, new String[]{"男", "女"});
                break;
            case R.id.cityRlyt:
                input(cityTv, "所在城市");
                break;
            case R.id.workRlyt:
                input(workTv, "工作单位");
                break;
            case R.id.refresh:
                requestActivityInfo();
                break;
            case R.id.confirm:
                // The name must be non-empty and the phone non-blank after trimming; e.g. a phone
                // of "  " is rejected with a toast and nothing else happens.
                if (TextUtils.isEmpty(nameTv.getText()) || TextUtils.isEmpty(phoneTv.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请填写姓名和手机号", Toast.LENGTH_SHORT);
                    return;
                }
                List<FillOrderItemReqModel> items = new ArrayList<>();
                // The order item carries only itemId. The list and "1" go to
                // startFillOrderByItems, and finish means going back from the order page does not
                // return here.
                FillOrderItemReqModel orderItem = new FillOrderItemReqModel();
                orderItem.itemId = itemId;
                items.add(orderItem);
                RecommendUiUtils.startFillOrderByItems(this, items, "1");
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a popup of continuing-education assistant items and runs the action behind each item's
 * button. requestAssistant fetches the item list, and onResponseSucceed builds a state key from
 * it: the popup stays hidden when the key matches the stored "assistant_last" value, unless
 * forceRefresh is set. showItems inflates one row per item and labels its button from the item
 * type, and bindButtonAction later dispatches on that label text. A real-name success broadcast
 * and a successful submitLearnInfo both trigger a silent re-fetch, and a course-info response
 * opens the first course. The owner must call unregisterRefreshReceiver, because initView
 * registers the receiver on the context.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.AssistantReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.LearnInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.SaveJxjyReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.AssistantItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.AssistantRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CertificateTrainingAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.QuickBuyAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.SignInAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/***
 * 继续教育小助手弹窗View
 */
public class AssistantView extends NoticePopup implements RequestCallback {
    private Context mContext;
    private RelativeLayout loadingLayout;
    private LinearLayout itemContainer;
    /**
     * Last list passed to showItems; kept for reference only, as rows are rebuilt from the
     * argument each time.
     */
    private List<AssistantItemRespModel> items;
    /**
     * Set by each requestAssistant call, even one that returns early when logged out;
     * onResponseSucceed reads it to decide whether an unchanged list is shown again.
     */
    private boolean forceRefresh;
    private ImageView closeButton;
    private TextView dismissText;

    public AssistantView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Builds a key from the item count followed by each item type in list order, so two responses
     * with the same types in the same order give equal keys whatever their messages. Example:
     * types "0" and "5" give "2_0_5".
     */
    private String buildStateKey(AssistantRespModel resp) {
        StringBuilder builder = new StringBuilder();
        builder.append(resp.getList().size());
        Iterator<AssistantItemRespModel> iterator = resp.getList().iterator();
        while (iterator.hasNext()) {
            AssistantItemRespModel item = iterator.next();
            builder.append("_" + item.getType());
        }
        return builder.toString();
    }

    /**
     * Fixes the popup width at 320dp converted to pixels, so on a density of 3.0 it is 960 px. It
     * also starts listening for the real-name identification success action, which stays
     * registered until unregisterRefreshReceiver is called.
     */
    private void initView() {
        setTouchOutsideBlocked(false);
        setCancelable(false);
        int screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                mContext.getResources().getDisplayMetrics());
        setWidth(screenWidth);
        mContext.registerReceiver(refreshReceiver, new IntentFilter(
                AccountIdentificationAty.realSuccessAction));
    }

    /**
     * Dispatches on the button's current text rather than on the item type, so this chain must
     * stay in step with the labels set in showItems. If two label strings were equal, the first
     * matching branch would win. Each branch except the learn-info submit ends by closing the
     * popup, and a label that matches nothing only closes it.
     */
    private void bindButtonAction(Button actionButton, final AssistantItemRespModel item) {
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String buttonText = ((Button) v).getText().toString();
                if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant1))) {
                    mContext.startActivity(new Intent(mContext, AccountIdentificationAty.class));
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant2))) {
                    // The submit returns without closing, so the popup stays open until the save
                    // response re-fetches the list.
                    submitLearnInfo();
                    return;
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant6))) {
                    Intent intent = new Intent(mContext, SignInAty.class);
                    intent.putExtra(mContext.getString(R.string.tag_item_id), item.getActivityId());
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant7))) {
                    RecommendUiUtils.setPositionTag(
                            null,
                            "((BaseFragmentAty)MyActivityManager.getInstance().getCurrentActivity()).getFloatTitle()_继续教育小助手弹窗");
                    RecommendUiUtils.openWebView(mContext, item.getDetailUrl(), "");
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant8))) {
                    RecommendUiUtils.setPositionTag(
                            null,
                            "((BaseFragmentAty)MyActivityManager.getInstance().getCurrentActivity()).getFloatTitle()_继续教育小助手弹窗");
                    // Unlike the neighbouring web branches, this one passes the button text as the
                    // page title instead of an empty string.
                    RecommendUiUtils.openWebView(mContext, item.getDetailUrl(), buttonText);
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant9))) {
                    // An item listing more than one identity code, such as "cfp,afp", which splits
                    // into 2 entries, goes to the general training list. A single code, or none,
                    // goes on to the product check below.
                    if (!TextUtils.isEmpty(item.getIdentityTypes())
                            && item.getIdentityTypes().split(",").length > 1) {
                        mContext.startActivity(new Intent(mContext,
                                CertificateTrainingAty.class));
                    } else {
                        // Goods type "1" treats goodsIdOrUrl as a product id for the detail
                        // screen, and type "3" treats it as a URL. Any other type opens nothing
                        // and only closes the popup.
                        if (TextUtils.equals(item.getGoodsType(), "1")) {
                            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                            intent.putExtra(mContext.getString(R.string.tag_item_id),
                                    item.getGoodsIdOrUrl());
                            mContext.startActivity(intent);
                        } else if(TextUtils.equals(item.getGoodsType(), "3")) {
                            RecommendUiUtils.setPositionTag(
                                    null,
                                    "((BaseFragmentAty)MyActivityManager.getInstance().getCurrentActivity()).getFloatTitle()_继续教育小助手弹窗");
                            RecommendUiUtils.openWebView(mContext, item.getGoodsIdOrUrl(), "");
                        }
                    }
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant10))) {
                    requestCourseInfo(item.getGoodsIdOrUrl());
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant11))) {
                    // 该按钮无额外操作，仅关闭弹窗
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant12))) {
                    mContext.startActivity(new Intent(mContext, QuickBuyAty.class));
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant3))) {
                    Intent intent = new Intent(mContext, CertificateTrainingAty.class);
                    // Opens the training screen with a fixed special id extra, instead of the
                    // plain launch used by the multi-identity case above.
                    intent.putExtra("special_Id", "4@_@pxrz");
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant4))) {
                    // num is parsed from a string. A value of exactly 1 opens that one course
                    // directly. Any value above 1 broadcasts to switch to module 3 and to the
                    // certificate view. Zero or a negative value does nothing beyond closing the
                    // popup.
                    if (Integer.valueOf(item.getNum()) == 1) {
                        requestCourseInfo(item.getGoodsIdOrUrl());
                    } else if (Integer.valueOf(item.getNum()) > 1) {
                        mContext.sendBroadcast(new Intent("action_change_course_licai").putExtra(
                                "module", 3));
                        mContext.sendBroadcast(new Intent("action_cut_certificate"));
                    }
                } else if (TextUtils.equals(buttonText, mContext.getString(R.string.assistant5))) {
                    RecommendUiUtils.setPositionTag(
                            null,
                            "((BaseFragmentAty)MyActivityManager.getInstance().getCurrentActivity()).getFloatTitle()_继续教育小助手弹窗");
                    RecommendUiUtils.openWebView(mContext, item.getDetailUrl(), "");
                }

                closePopup(); // 点击完成后自动关闭
            }
        });
    }

    /***
     * 课程详情接口
     */
    public void requestCourseInfo(String goodsId) {
        if (!SharedSettings.isFeatureEnabled(mContext, "isLogin")) {
            return;
        }

        LearnInfoReqModel reqModel = new LearnInfoReqModel();
        reqModel.setGoodsId(goodsId);

        MainApplication.sendRequest(AssistantView.this,
                RequestEntry.create(MainApplication.baseUrl + mContext.getString(R.string.learnInfo_api),
                        reqModel), ResponseHolder.create(CourseProductRespModel.class, null));
    }

    /***
     * 继续教育小助手接口
     */
    public void requestAssistant(boolean animate) {
        forceRefresh = animate;
        if (!SharedSettings.isFeatureEnabled(mContext, "isLogin")) {
            return;
        }

        // loadingLayout is assigned in bindViews, so this line needs the layout to be bound
        // already. The overlay is hidden again on success or failure.
        if(animate)loadingLayout.setVisibility(View.VISIBLE);

        AssistantReqModel reqModel = new AssistantReqModel();

        MainApplication.sendRequest(AssistantView.this,
                RequestEntry.create(MainApplication.baseUrl + mContext.getString(R.string.assistant_api),
                        reqModel), ResponseHolder.create(AssistantRespModel.class, null));
    }

    /***
     * 保存继续教育信息接口
     */
    public void submitLearnInfo() {
        if (!SharedSettings.isFeatureEnabled(mContext, "isLogin")) {
            return;
        }

        SaveJxjyReqModel reqModel = new SaveJxjyReqModel();

        MainApplication.sendRequest(AssistantView.this, RequestEntry.create(MainApplication.baseUrl
                        + mContext.getString(R.string.comminfo_api), reqModel),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    /**
     * Runs a silent refresh whenever identification succeeds, so a completed real-name step drops
     * out of the list. If the list is unchanged and not forced, the popup does not reappear.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            requestAssistant(false);
        }
    };

    public void unregisterRefreshReceiver() {
        mContext.unregisterReceiver(refreshReceiver);
    }

    /**
     * Replaces all rows with one row per item, in list order. Each row gets its own freshly
     * inflated view, so a view hidden for one item does not carry over to the next.
     */
    public void showItems(List<AssistantItemRespModel> items) {
        this.items = items;
        itemContainer.removeAllViews();
        for (final AssistantItemRespModel item : items) {
            final View itemView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_assistant_item, itemContainer, false);
            LinearLayout iconContainer = (LinearLayout) itemView.findViewById(R.id.ll_view_assistant_item);

            TextView msgText = (TextView) itemView.findViewById(R.id.tv_view_assistant_item_msg);
            msgText.setText(item.getMsg());

            // Each comma-separated identity code adds one small badge icon. Codes are matched
            // without regard to case, and an unknown code still adds an ImageView with no image.
            // An empty list hides the badge row.
            if (!TextUtils.isEmpty(item.getIdentityTypes())) {
                String[] icons = item.getIdentityTypes().split(",");
                for (int i = 0; i < icons.length; i++) {
                    String icon = icons[i];
                    ImageView iconView = new ImageView(mContext);
                    if (icon.equalsIgnoreCase("cfp")) {
                        iconView.setImageResource(R.drawable.cfp_mini);
                    } else if (icon.equalsIgnoreCase("cpb")) {
                        iconView.setImageResource(R.drawable.cpb_mini);
                    } else if (icon.equalsIgnoreCase("ctp")) {
                        iconView.setImageResource(R.drawable.ctp_mini);
                    } else if (icon.equalsIgnoreCase("efp")) {
                        iconView.setImageResource(R.drawable.efp_mini);
                    } else if (icon.equalsIgnoreCase("afp")) {
                        iconView.setImageResource(R.drawable.afp_mini);
                    }

                    // Only the first badge sits flush. Each later badge gets a 10dp left margin,
                    // so three badges have two gaps.
                    if (i == 0) {
                        iconContainer.addView(iconView);
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10, mContext.getResources().getDisplayMetrics());
                        params.leftMargin = margin;
                        iconContainer.addView(iconView, params);
                    }
                }
            } else {
                iconContainer.setVisibility(View.GONE);
            }

            Button actionButton = (Button) itemView.findViewById(R.id.btn_view_assistant_item);
            Button actButton = (Button) itemView.findViewById(R.id.view_assistant_item_act);
            // Type codes map to button labels here. Type "99" hides the button, and an unlisted
            // type keeps the label from the layout. The click handler reads these labels back, so
            // a change here needs the matching change in bindButtonAction.
            if (TextUtils.equals(item.getType(), "0")) {
                actionButton.setText(mContext.getString(R.string.assistant1));
            } else if (TextUtils.equals(item.getType(), "1")) {
                actionButton.setText(mContext.getString(R.string.assistant2));
            } else if (TextUtils.equals(item.getType(), "2")) {
                actionButton.setText(mContext.getString(R.string.assistant6));
            } else if (TextUtils.equals(item.getType(), "3")) {
                actionButton.setText(mContext.getString(R.string.assistant7));
            } else if (TextUtils.equals(item.getType(), "4")) {
                actionButton.setText(mContext.getString(R.string.assistant8));
            } else if (TextUtils.equals(item.getType(), "5")) {
                actionButton.setText(mContext.getString(R.string.assistant9));
            } else if (TextUtils.equals(item.getType(), "6")) {
                actionButton.setText(mContext.getString(R.string.assistant10));
            } else if (TextUtils.equals(item.getType(), "7")) {
                actionButton.setText(mContext.getString(R.string.assistant11));
            } else if (TextUtils.equals(item.getType(), "8")) {
                actionButton.setText(mContext.getString(R.string.assistant12));
                // Only type "8" items with the flag set to "1" show a second button. That button
                // closes the popup first, then opens the stored activities URL only when one has
                // been saved.
                if (TextUtils.equals(item.getIsHaveAct(), "1")) {
                    actButton.setVisibility(View.VISIBLE);
                    actButton.setText(mContext.getString(R.string.assistant13));
                    actButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closePopup();
                            String url = SharedSettings.getStoredString(mContext, "activitiesUrl");
                            if (!CommonUtils.isEmptyString(url)) {
                                RecommendUiUtils.setPositionTag(itemView, "");
                                RecommendUiUtils.openUrlDefault(mContext, url, "现场活动");
                            }
                        }
                    });
                }
            } else if (TextUtils.equals(item.getType(), "9")) {
                actionButton.setText(mContext.getString(R.string.assistant3));
            } else if (TextUtils.equals(item.getType(), "10")) {
                actionButton.setText(mContext.getString(R.string.assistant4));
            } else if (TextUtils.equals(item.getType(), "11")) {
                actionButton.setText(mContext.getString(R.string.assistant5));
            } else if (TextUtils.equals(item.getType(), "99")) {
                actionButton.setVisibility(View.GONE);
            }

            // Every row gets the listener, including rows whose button is hidden, where it simply
            // never fires.
            bindButtonAction(actionButton, item);
            itemContainer.addView(itemView);
        }
    }

    /**
     * The close icon and the dismiss text both just close the popup. Neither touches the stored
     * state key.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_view_assistant_close) {
            closePopup();
        } else if (id == R.id.tv_view_assistant_dismiss) {
            closePopup();
        }
    }

    @Override
    protected void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.iv_view_assistant_close);
        closeButton.setOnClickListener(this);
        dismissText = (TextView) view.findViewById(R.id.tv_view_assistant_dismiss);
        dismissText.setOnClickListener(this);
        itemContainer = (LinearLayout) view.findViewById(R.id.ll_view_assistant_items);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_view_assistant_loading);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_assistant;
    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localCacheDb,
                                         DBAccessResult result) {

    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCacheDb,
                                          DBAccessResult result) {

    }

    /**
     * Only failures of the assistant list request are handled. Failures of the save and course
     * requests are ignored silently.
     */
    @Override
    public void onResponseFailed(long requestId, RequestModel reqModel, AccessResult resUserModel) {
        if (reqModel instanceof AssistantReqModel) loadingLayout.setVisibility(View.GONE);
        if (reqModel instanceof AssistantReqModel && resUserModel instanceof NetAccessResult) {
            Serializable content = resUserModel.getContent();
            if (content != null && content instanceof String) {
                String msg = (String) content;
                if (!TextUtils.isEmpty(msg)) {
                    // Keeps only the first line of the server message, so "Timeout\ndetails"
                    // becomes "Timeout".
                    int tag = msg.indexOf("\n");
                    if (tag != -1)
                        resUserModel.setContent(msg.substring(0, tag));

                    // This one specific message is replaced with a network-trouble text followed
                    // by the phone string.
                    if (TextUtils.equals(resUserModel.getContent().toString(), "数据读写异常")) {
                        resUserModel.setContent("网络不给力" + mContext.getString(R.string.phone));
                    }

                    String strMsg = (String) resUserModel.getContent();

                    // The toast shows only while the popup is visible, so failures of silent
                    // background refreshes stay quiet.
                    if (isShowing()) ToastUtils.showToast(mContext, strMsg, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * All three request types share this callback, and each response is routed by the class of its
     * request model.
     */
    @Override
    public void onResponseSucceed(long requestId, RequestModel reqModel, ResponseModel resModel,
                                  boolean hasNext) {
        if (reqModel instanceof AssistantReqModel) {
            AssistantRespModel assistantRespModel = (AssistantRespModel) resModel;
            String stateKey = buildStateKey(assistantRespModel);
            // If the refresh is not forced and the new key equals the stored one, the response is
            // dropped before the rows are rebuilt and before the loading overlay is hidden. The
            // popup then stays as it was.
            if (!forceRefresh && TextUtils.equals(stateKey,
                    SharedSettings.getStoredString(mContext, "assistant_last"))) {
                return;
            }

            loadingLayout.setVisibility(View.GONE);
            showItems(assistantRespModel.getList());
            // The state key is handed to showAssistant along with the centred position.
            showAssistant(Gravity.CENTER, 0, 0, stateKey);
        } else if (reqModel instanceof SaveJxjyReqModel) {
            requestAssistant(false);
        } else if (reqModel instanceof LearnInfoReqModel) {
            CourseProductRespModel respModel = (CourseProductRespModel) resModel;

            // An empty product list opens nothing. Otherwise only the first product is used, and
            // its fields are copied one by one into the course screen's extras.
            if (respModel.getList().isEmpty()) return;
            CourseProductItemRespModel goodsInfo = respModel.getList().get(0);

            Intent intent = new Intent(mContext, ChoiceFragmentAty.class);
            intent.putExtra(mContext.getString(R.string.tag_parents), goodsInfo.getParents());
            intent.putExtra(mContext.getString(R.string.tag_item_id), goodsInfo.getItemId());
            intent.putExtra(mContext.getString(R.string.tag_item_type), goodsInfo.getItemType());
            intent.putExtra(mContext.getString(R.string.tag_structure), goodsInfo.getStructure());
            intent.putExtra(mContext.getString(R.string.tag_homework), goodsInfo.getHomeworkUrl());
            intent.putExtra(mContext.getString(R.string.tag_title), goodsInfo.getTitle());
            intent.putExtra(mContext.getString(R.string.tag_imgUrl), goodsInfo.getImgUrl());
            intent.putExtra(mContext.getString(R.string.tag_mediatype), goodsInfo.getMediaType());
            intent.putExtra(mContext.getString(R.string.tag_region), goodsInfo.getRegion());
            intent.putExtra(mContext.getString(R.string.delete_key), goodsInfo.getDeleteKey());
            intent.putExtra(mContext.getString(R.string.tag_shareUrl), goodsInfo.getShareUrl());
            intent.putExtra(mContext.getString(R.string.tag_hasRegisterGrade),
                    goodsInfo.getHasRegisterGrade());
            intent.putExtra(mContext.getString(R.string.tag_isRequired), goodsInfo.getIsRequired());
            intent.putExtra(mContext.getString(R.string.tag_credit), goodsInfo.getCredit());
            intent.putExtra(mContext.getString(R.string.tag_requiredYear),
                    goodsInfo.getRequiredYear());
            intent.putExtra(mContext.getString(R.string.tag_pdfUrl), goodsInfo.getPdfUrl());
            intent.putExtra(mContext.getString(R.string.tag_pdfMD5Digest), goodsInfo.getPdfMD5Digest());
            intent.putExtra(mContext.getString(R.string.tag_pdfLength), goodsInfo.getPdfLength());

            mContext.startActivity(intent);
        }
    }

    @Override
    public void onPostExecute(long requestId, String requestDesc, RequestModel reqModel,
                              boolean isHistoryData, boolean isRequstSuccess) {

    }

    @Override
    public void onPreExecute(long requestId, String requestDesc, RequestModel reqModel) {

    }
}

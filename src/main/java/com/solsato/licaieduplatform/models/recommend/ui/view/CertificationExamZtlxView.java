/*
 * Shows a titled grid of certification exam entries and decides what a tap on an entry does, based
 * on login and purchase state. setData copies the model's entries into examItems, fills the title
 * and the "more" label, and refreshGrid creates the adapter on the first call and only swaps its
 * items after that. onItemClick stores the tapped position in the shared static
 * CertificationExamFragment.pendingPosition and sends a logged-out user to LoginAty.
 * onItemButtonClick looks up the item at that stored position and runs the same handling.
 * handleItemClick logs a statistics event, then opens the question bank for a bought entry, a web
 * page when the entry has a detail URL, or a purchase prompt popup otherwise.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.ui.activity.QuestionBankAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.ExamStatsAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.CertificationExamFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the grid's item click listener in refreshGrid, so grid taps arrive in
 * onItemClick.
 */
public class CertificationExamZtlxView extends FrameLayout implements AdapterView.OnItemClickListener {
    @BindView(R.id.id_cert_grid)
    MyGridView examGridView;
    @BindView(R.id.id_cert_more_tv)
    TextView explainTv;
    @BindView(R.id.id_namebar_name_tv)
    TextView titleTv;
    private ExamStatsAdapter adapter;
    private Context context;
    /**
     * Holds the last model passed to setData, even a null one, and onClick reads its detailUrl.
     */
    private CertificationExamItemRespModel examModel;
    /**
     * Owned by this view and handed to the adapter. setData clears and refills this same list
     * object, so the adapter always reads the current entries.
     */
    private List<CertificationExamItemListRespModel> examItems = new ArrayList<>();

    /**
     * Two-argument constructor used for XML inflation; the layout is inflated and bound right
     * away.
     */
    public CertificationExamZtlxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Resets the shared pending position to -1 before anything else. The statistics event is
     * chosen by type code "1" versus any other code and by whether isBuy is "1". For example, type
     * code "2" with isBuy "0" logs "273".
     */
    private void handleItemClick(View view, CertificationExamItemListRespModel examModel) {
        CertificationExamFragment.pendingPosition = -1;
        String typeCode = ChoiceTypeUtil.getTypeCode(examModel.parents);
        //统计
        if (TextUtils.equals(typeCode, "1")) {
            if (TextUtils.equals(examModel.isBuy, "1")) {
                AppActionManager.recordEventStatistics(context, null, "269");
            } else {
                AppActionManager.recordEventStatistics(context, null, "270");
            }
        } else {
            if (TextUtils.equals(examModel.isBuy, "1")) {
                AppActionManager.recordEventStatistics(context, null, "272");
            } else {
                AppActionManager.recordEventStatistics(context, null, "273");
            }
        }
        // Bought entries open QuestionBankAty with the procode, using request code 17, so the host
        // activity's onActivityResult receives the result. The cast means the context must be an
        // Activity.
        if (TextUtils.equals(examModel.isBuy, "1")) {
            ((Activity) context).startActivityForResult(new Intent(context, QuestionBankAty.class).putExtra("procode", examModel.procode), 17);
        } else {
            // Unbought entries with a detail URL open that page instead of showing the purchase
            // prompt.
            if (!TextUtils.isEmpty(examModel.detailUrl)) {
                RecommendUiUtils.setPositionTag(view, "");
                RecommendUiUtils.openWebView(context, examModel.detailUrl, "");
            } else {
                //未购买时提示先购买课程
                NoticePopup lPopup = new NoticePopup(this.context);
                // The message asks the user to buy the certificate training course for this
                // procode before practising questions. Only the second button gets a label.
                lPopup.setMessage("购买" + examModel.procode + "证书培训课程后才能刷题");
                lPopup.setButtonTexts("", "去购买课程");
                lPopup.showCloseIcon();
                lPopup.setNoticeListener(new NoticePopup.NoticeListener() {
                    @Override
                    public void onNoticeBtnClick(int which, boolean isCloseIconClick) {
                        // A tap on the close icon does nothing here beyond what the popup itself
                        // does; only the button path dismisses the popup and navigates.
                        if (!isCloseIconClick) {
                            lPopup.dismiss();
                            // Navigation runs 100 ms after the dismiss, on a Handler tied to the
                            // current thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // On this path, type code "1" and type code "2" log different
                                    // events, and any other code logs nothing.
                                    String typeCode = ChoiceTypeUtil.getTypeCode(examModel.parents);
                                    //统计
                                    if (TextUtils.equals(typeCode, "1")) {
                                        AppActionManager.recordEventStatistics(context, null, "271");
                                    } else if (TextUtils.equals(typeCode, "2")) {
                                        AppActionManager.recordEventStatistics(context, null, "274");
                                    }
                                    //跳转
                                    if (!TextUtils.isEmpty(examModel.type)) {
                                        if (TextUtils.equals(examModel.type, "3")) {
                                            RecommendUiUtils.openWebView(context, examModel.detailUrl, "");
                                        } else {
                                            context.startActivity(new Intent(context, CFPGoodsDetailActivity.class).putExtra(context.getString(R.string.item_id_key), examModel.itemId));
                                        }
                                    }
                                }
                            }, 100);
                        }
                    }
                });
                lPopup.setTouchOutsideBlocked(true);
                lPopup.setCancelable(true);
                // The popup is anchored to the decor view of the activity held by
                // TopActivityHolder, not to this view's own window, and is shown centred.
                lPopup.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout and returns this view. Binding it therefore fills the @BindView fields
        // above.
        View rootView = FrameLayout.inflate(context, R.layout.view_certification_exam_ztlx, this);
        ButterKnife.bind(rootView);
    }

    /**
     * The first call creates the adapter over examItems and sets the click listener. Later calls
     * pass the same list back and refresh the grid.
     */
    private void refreshGrid() {
        if (adapter == null) {
            adapter = new ExamStatsAdapter(context, examItems);
            examGridView.setAdapter(adapter);
            examGridView.setOnItemClickListener(this);
        } else {
            adapter.setItems(examItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the item at CertificationExamFragment.pendingPosition from the adapter, so setData
     * must already have created the adapter.
     */
    public void onItemButtonClick(View view) {
        CertificationExamItemListRespModel item = (CertificationExamItemListRespModel) adapter.getItem(CertificationExamFragment.pendingPosition);
        handleItemClick(view, item);
    }

    public void setData(CertificationExamItemRespModel model) {
        this.examModel = model;
        // examModel is assigned before this check, so passing null clears it while the grid keeps
        // showing the previous entries. A null or empty list also leaves the grid, title and label
        // unchanged.
        if (examModel == null) return;
        if (examModel.list == null || examModel.list.isEmpty()) return;
        examItems.clear();
        examItems.addAll(examModel.list);
        titleTv.setText(model.title);
        // The label shows subTitle when present. Otherwise it shows ">" when there is a detail
        // URL, and is empty when there is not. For example, an empty subTitle with a detailUrl set
        // gives ">".
        if (!TextUtils.isEmpty(model.subTitle)) {
            explainTv.setText(model.subTitle);
        } else {
            if (!TextUtils.isEmpty(model.detailUrl)) {
                explainTv.setText(">");
            } else {
                explainTv.setText("");
            }
        }
        refreshGrid();
    }

    @OnClick(R.id.id_cert_more_tv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_cert_more_tv:
                // Requires an earlier setData with a non-null model. With no detail URL, the tap
                // does nothing.
                if (!TextUtils.isEmpty(examModel.detailUrl)) {
                    RecommendUiUtils.setPositionTag(v, "");
                    RecommendUiUtils.openWebView(context, examModel.detailUrl, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before the login check, so it is still available to
        // onItemButtonClick when the user is sent to log in instead.
        CertificationExamFragment.pendingPosition = position;
        // Login state is read from the "isLogin" flag in SharedSettings.
        if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {
            context.startActivity(new Intent(context, LoginAty.class));
        } else {
            CertificationExamItemListRespModel examModel = examItems.get(position);
            handleItemClick(parent, examModel);
        }
    }

}

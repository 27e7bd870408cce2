/*
 * Shows the user's questions and answers in three tabs, or an empty or error panel. onCreate binds
 * the views, registers a receiver for the unread marker, wires the refresh button and calls
 * requestAnswers; replies come back through the base class callbacks. A successful AnswerReqModel
 * reply is kept in answerResp and drawn by initView. initView creates the three tab fragments on
 * the first non-empty reply and afterwards refreshes only the first tab. Network and database
 * failures are tracked in two flags that requestAnswers resets, and the receiver registered in
 * onCreate is released in onDestroy.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.QueAnswerFragment;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

public class QueAnswerAty extends BaseFragmentAty {

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.unread_img)
    ImageView unreadImg;
    QueAnswerFragment currentFragment;

    @BindView(R.id.view_list_empty)
    View view_list_empty;
    private BaseFragmentStatePagerAdapter pagerAdapter;
    private PopupWindow popupWindow;
    /**
     * Each is set by a failed result of its kind and cleared only by requestAnswers; both must be
     * set before the error panel appears.
     */
    private boolean netFailed;
    private boolean dbFailed;
    /**
     * Latest accepted reply; it stays null until the first success, which lets onResponseSucceed
     * accept a first reply regardless of hasMoreData.
     */
    private AnswerRespModel answerResp;
    private View.OnKeyListener keyListener;
    /**
     * Filled once, on the first reply with a non-empty list, in the same order as tabTitles.
     */
    private ArrayList<Fragment> fragments = new ArrayList();
    private List<CharSequence> tabTitles = new ArrayList();
    /**
     * Sent as text, so 1 goes out as "1"; this class never changes it.
     */
    private int pageNum = 1;
    private String typeValue = "";
    /**
     * Shows the unread marker only for a positive count: "3" shows it, "0" or an empty value hides
     * it, and an Intent without the extra leaves it as it is.
     */
    private BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("unreadNum")) {
                String unreadNum = intent.getStringExtra("unreadNum");
                if (CommonUtils.isEmptyString(unreadNum) || Integer.parseInt(unreadNum) <= 0) {
                    QueAnswerAty.this.unreadImg.setVisibility(View.GONE);
                } else {
                    QueAnswerAty.this.unreadImg.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void finishNow(boolean isForward) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unregisterReceiver in onDestroy; the receiver touches unreadImg, so it is
        // registered after binding.
        registerReceiver(unreadReceiver, new IntentFilter("action_change_state"));
        this.txtTitle.setText("我的答疑");
        this.keyListener = new View.OnKeyListener() {
            @Override // android.view.View.OnKeyListener
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Handles only the back key's down event. It always consumes
                // that event and dismisses the popup if it is showing.
                if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (QueAnswerAty.this.popupWindow != null && QueAnswerAty.this.popupWindow.isShowing()) {
                    QueAnswerAty.this.popupWindow.dismiss();
                }
                return true;
            }
        };
        ((Button) this.view_list_empty.findViewById(R.id.btn_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                QueAnswerAty.this.requestAnswers();
            }
        });
        // Margins are in pixels: on a 1080-pixel-wide screen the marker starts at 540 + 100 = 640.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.unreadImg.getLayoutParams();
        params.leftMargin = ScreenUtils.getScreenWidth(this) / 2;
        params.leftMargin += 100;
        this.unreadImg.setLayoutParams(params);
        // XOR with true negates the flag, so the tab strip gets the opposite of pendingFlag.
        this.mPagerSlidingTabStrip.setNewYearShowType(true ^ MainApplication.pendingFlag);
        this.mPagerSlidingTabStrip.setTypefaces(0, 1);
        this.mPagerSlidingTabStrip.setTabColors(R.color.white, R.color.com_black_p);
        // Sent after the receiver, the retry handler and the tab strip are configured.
        requestAnswers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.unreadReceiver);
    }

    @Override
    public void onResponseFailed(long id, RequestModel request, AccessResult result) {
        super.onResponseFailed(id, request, result);
        // A network failure alone changes nothing visible here beyond the base handling; the panel
        // appears only once a database failure has also been seen, in either order.
        if (result instanceof NetAccessResult) {
            this.netFailed = true;
        }
        if (result instanceof DBAccessResult) {
            this.dbFailed = true;
        }
        if (this.netFailed && this.dbFailed) {
            RecommendUiUtils.bindEmptyState(this.view_list_empty, RecommendUiUtils.stateNetworkError);
            this.view_list_empty.setVisibility(View.VISIBLE);
            this.mPagerSlidingTabStrip.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseSucceed(long id, RequestModel request, ResponseModel result, boolean hasMoreData) {
        super.onResponseSucceed(id, request, result, hasMoreData);
        // The first reply is always accepted; later ones only when hasMoreData is false. For
        // replies flagged true, true, false, the first and third are drawn and the second is
        // skipped.
        if ((request instanceof AnswerReqModel) && (this.answerResp == null || !hasMoreData)) {
            AnswerReqModel reqModel = (AnswerReqModel) request;
            this.answerResp = (AnswerRespModel) result;
            initView();
        }
    }

    @Override
    protected void initController() {
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_myqueans;
    }

    private void requestAnswers() {
        // Flags are cleared so failures from an earlier attempt cannot combine with this one.
        setShowErrorNoticeToast(true);
        this.netFailed = false;
        this.dbFailed = false;
        AnswerReqModel answerReq = new AnswerReqModel();
        answerReq.setPageNum(this.pageNum + "");
        answerReq.setType("0");
        answerReq.setTypeValue(this.typeValue);
        // The full URL is the application base URL plus a string resource; this request always
        // asks for type "0".
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.com_useranswer_get_url), answerReq), ResponseHolder.create(AnswerRespModel.class, new com.solsato.licaieduplatform.cache.model.AnswerAccess()));
    }

    private void initView() {
        List<AnswerItemRespModel> answerList = this.answerResp.getList();
        this.answerResp.getTypeList();
        // A null or empty list shows the empty panel and hides the tabs, even when the tabs were
        // built by an earlier reply.
        if (answerList == null || answerList.isEmpty()) {
            RecommendUiUtils.bindEmptyState(this.view_list_empty, RecommendUiUtils.stateNoData, R.drawable.img_empty_no_content);
            TextView tv_empty = (TextView) this.view_list_empty.findViewById(R.id.tv_empty);
            SpannableString resultString = new SpannableString(getString(R.string.com_studuy_empty));
            // The first 8 characters are set to 18 dp and the last 22 to 14 dp.
            // The string resource must hold at least 22 characters, or
            // setSpan throws.
            resultString.setSpan(new AbsoluteSizeSpan(18, true), 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            resultString.setSpan(new AbsoluteSizeSpan(14, true), resultString.length() - 22, resultString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_empty.setText(resultString);
            this.view_list_empty.setVisibility(View.VISIBLE);
            this.mPagerSlidingTabStrip.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
            return;
        }
        this.view_list_empty.setVisibility(View.GONE);
        this.mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.VISIBLE);
        // Tabs are built only on the first non-empty reply; later replies skip to the refresh at
        // the end.
        if (this.fragments.isEmpty()) {
            this.fragments.clear();
            for (int i = 0; i < 3; i++) {
                this.currentFragment = new QueAnswerFragment();
                Bundle bundle = new Bundle();
                // request type per tab: first tab 0, second tab 2, third tab 1
                int index = 2;
                if (i == 0) {
                    index = 0;
                    // Only the first tab receives the reply itself; the others get just their type
                    // and typeValue.
                    bundle.putSerializable("list", this.answerResp);
                }
                else if (i != 1) {
                    if (i == 2) {
                        index = 1;
                    } else {
                        index = 0;
                    }
                }
                bundle.putString("type", "" + index);
                bundle.putString("typeValue", this.typeValue);
                this.currentFragment.setArguments(bundle);
                this.fragments.add(this.currentFragment);
            }
            // Titles are added in fragment order, so position 0 is the first fragment's tab.
            this.tabTitles.add("全部");
            this.tabTitles.add("已回复");
            this.tabTitles.add("未回复");
            this.pagerAdapter = new BaseFragmentStatePagerAdapter(this.fragments, this.tabTitles, getSupportFragmentManager());
            // With three pages, a limit of 2 keeps every tab's fragment alive while switching.
            this.viewPager.setOffscreenPageLimit(2);
            this.viewPager.setAdapter(this.pagerAdapter);
            AppActionManager.recordEventStatistics(this, null, "click_answer_tabAll");
            this.mPagerSlidingTabStrip.setViewPager(this.viewPager);
            // Page changes are reported through this listener, which maps a position to a tab
            // title for statistics.
            this.mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                public void onPageSelected(int position) {
                    // The position indexes tabTitles directly, and the event id is chosen by the
                    // text the title contains.
                    String curText = QueAnswerAty.this.tabTitles.get(position).toString();
                    if (!CommonUtils.isEmptyString(curText)) {
                        if (curText.contains("全部")) {
                            AppActionManager.recordEventStatistics(QueAnswerAty.this, null, "221");
                        }
                        else if (curText.contains("待回复")) {
                            AppActionManager.recordEventStatistics(QueAnswerAty.this, null, "222");
                        }
                        else if (curText.contains("已回复")) {
                            AppActionManager.recordEventStatistics(QueAnswerAty.this, null, "223");
                        }
                    }
                }

                @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                public void onPageScrollStateChanged(int state) {
                }
            });
            return;
        }
        // A later reply with data refreshes only the first fragment through showFirstPage and
        // records the tab event again; the other tabs are left as they are.
        AppActionManager.recordEventStatistics(this, null, "click_answer_tabAll");
        this.currentFragment = (QueAnswerFragment) this.fragments.get(0);
        this.currentFragment.showFirstPage(this.answerResp);
    }
}

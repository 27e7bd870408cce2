/*
 * Shows the user's question bank as swipeable tabs, one page per module returned by a single
 * request. onCreate calls loadQuestionBank. That request is tied to a LocalCacheDb, so answers and
 * failures can come from the network or the cache database. A successful answer reaches
 * showModules through onResponseSucceed. onResponseFailed records which source failed and shows
 * the retry layout only once both have failed. showModules also reads an optional "procode" extra
 * to choose the starting tab, and once that value is non-empty, leaving through onBackPressed
 * returns result code 17.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.QuestionBankReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionBankModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionBankModuleRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.QuestionBankPagerAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.List;

/*
 * 我的题库
 *
 */
public class QuestionBankAty extends BaseFragmentAty {

    @BindView(R.id.mPagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.failedLyt)
    View failedLyt;

    /**
     * Created for the first non-empty module list and kept afterwards, so later loads pass new
     * modules to updateModules instead of replacing the adapter.
     */
    private QuestionBankPagerAdapter adapter;
    /**
     * Non-null only after showModules has read the intent extra; onBackPressed uses it to decide
     * whether to set a result.
     */
    private String procode;
    /**
     * Set true once instance state has been saved and never reset here; showModules forwards it to
     * updateModules on later loads.
     */
    private boolean savedState;
    /**
     * Both are cleared at the start of each load, and the error layout appears only when both a
     * network failure and a cache-database failure have arrived, so one source failing alone
     * leaves the screen unchanged.
     */
    private boolean networkFailed, dbFailed;

    @Override
    protected int getContentView() {
        return R.layout.aty_question_bank;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * hasAnim is ignored; the activity always finishes the same way.
     */
    @Override
    protected void finishNow(boolean hasAnim) {
        finish();
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("我的题库");
        // Keeps onBackPressed from returning a result until showModules has actually read the
        // extra.
        procode = null;//清空跳转携带的procode码

        loadQuestionBank();
    }

    @OnClick({R.id.txtRetry, R.id.ImgBack})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txtRetry:
                loadQuestionBank();
                break;
            case R.id.ImgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 17 is set only when a procode arrived and the modules were shown; otherwise
        // the caller gets the default result.
        if (!TextUtils.isEmpty(procode))
            setResult(17, new Intent());
        super.onBackPressed();
    }

    /**
     * 加载我的题库的数据
     */
    private void loadQuestionBank() {
        // Clearing both flags first stops failures from an earlier attempt from combining with a
        // single new failure to show the error layout after a retry.
        networkFailed = false;
        dbFailed = false;


        setShowErrorNoticeToast(true);

        QuestionBankReqModel requestModel = new QuestionBankReqModel();

        // The URL is the base web URL plus a path from string resources; responses arrive in
        // onResponseSucceed with fromCacheDb telling which source answered.
        sendRequest(

                RequestEntry.create(MainApplication.webUrl + getString(R.string.metadata_load_certify_test), requestModel),

                ResponseHolder.create(QuestionBankModuleRespModel.class, new LocalCacheDb()));
    }

    /**
     * 展示tabs
     */
    private void showModules(List<QuestionBankModuleItemRespModel> moduleList) {
        // An empty or null list is ignored: the tabs stay as they were and no error state is
        // shown.
        if (moduleList == null || moduleList.isEmpty())
            return;

        mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        failedLyt.setVisibility(View.GONE);
        mPagerSlidingTabStrip.setNewYearShowType(!MainApplication.pendingFlag);
        mPagerSlidingTabStrip.setTypefaces(Typeface.NORMAL, Typeface.BOLD);
        mPagerSlidingTabStrip.setTextSize(16);

        if (adapter == null) {
            adapter = new QuestionBankPagerAdapter(this, moduleList, getSupportFragmentManager());
            viewPager.setAdapter(adapter);
        } else
            adapter.updateModules(moduleList, savedState);
        // Keeping every page alive, e.g. a limit of 4 for four modules, means swiping never tears
        // down a module's page.
        viewPager.setOffscreenPageLimit(moduleList.size());

        mPagerSlidingTabStrip.setViewPager(viewPager);

        // Read here rather than in onCreate, so the value only becomes non-null once there are
        // tabs to select.
        procode = getIntent().getStringExtra("procode");

        if (!TextUtils.isEmpty(procode)) {
            int index = -1;
            // Picks the first module whose title equals procode exactly, with a case-sensitive
            // comparison.
            for (int i = 0; i < moduleList.size(); i++) {
                if (TextUtils.equals(moduleList.get(i).getTitle(), procode)) {
                    index= i;
                    break;
                }
            }

            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onResponseSucceed(long receiverCode, RequestModel requestModel, ResponseModel response, boolean fromCacheDb) {
        super.onResponseSucceed(receiverCode, requestModel, response, fromCacheDb);

        // Only the question bank response is handled here; anything else is left to the base
        // class.
        if (requestModel instanceof QuestionBankReqModel)
            showModules(((QuestionBankModuleRespModel)response).getList());
    }

    @Override
    public void onResponseFailed(long receiverCode, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(receiverCode, requestModel, result);

        // The two checks are independent, so a result of neither type sets no flag and can never
        // trigger the error layout.
        if(result instanceof NetAccessResult)
            networkFailed = true;

        if(result instanceof DBAccessResult)
            dbFailed = true;

        if(networkFailed && dbFailed) {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        savedState = true;
        super.onSaveInstanceState(outState);
    }
}

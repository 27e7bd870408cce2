/*
 * Shows one daily practice question at a time: it fetches the question by item id, lets a
 * signed-in user pick options, submits the choice, and then shows the correct answer, an HTML
 * explanation and an optional popup. onCreate reads the item id from the intent and calls
 * loadHomework, which sends the question request once an asset read calls back. onResponseSucceed
 * stores the model in homework and calls showHomework, which binds the header, title, option list
 * and previous/next buttons. OptionAdapter and the item click listener share homework, answered
 * and selectedAnswer with the activity. A click submits through submitAnswer, and the answer
 * response merges answer, explanation and popup text back into homework. Images in the explanation
 * WebView open a gallery through an injected script that calls JsImageBridge.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.h.a.e_2;

import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.core.crash.LogUtils;
import app.display.ScreenUtils;
import app.core.view.ResourceUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.FaceShiftsCache;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.DayhomeworkAnswerReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceShiftsReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.DayHomeworkOptionRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.DayHomeworkRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 每日一练
 */
public class DayHomeworkAty extends BaseFragmentAty {
    @BindView(R.id.answer_llyt)
    View answerLLyt;
    @BindView(R.id.answer_tv)
    TextView answerTv;
    /**
     * Despite the name this is a WebView; it renders the explanation HTML through loadData and
     * hosts the image-click script and bridge.
     */
    @BindView(R.id.jiexi_tv)
    WebView jiexiTv;
    private OptionAdapter optionAdapter;
    @BindView(R.id.option_lv)
    ListView optionLv;
    @BindView(R.id.last_question_tv)
    TextView lastQuestionTv;
    @BindView(R.id.next_question_tv)
    TextView nextQuestionTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.view_llyt)
    View viewLLyt;
    @BindView(R.id.tag_tv)
    TextView tagTv;
    @BindView(R.id.num_tv)
    TextView numTv;

    /**
     * Set by onResponseFailed and cleared at the start of every loadHomework, so each load counts
     * its own failures.
     */
    private boolean hasNetworkError;
    private boolean hasDbError;
    /**
     * Null until the first question response arrives; the adapter, the navigation clicks and the
     * answer handler all read it without a null check, so they must only run after it is set.
     */
    private DayHomeworkRespModel homework;
    /**
     * After selectOption it is true when at least one option is checked.
     */
    private boolean optionSelected;
    /**
     * Id sent with both the question request and the answer request; it starts from the intent
     * extra and is replaced by lastQuestion or nextQuestion when navigating.
     */
    private String currentItemId;
    /**
     * While true, option clicks are ignored and getView draws right/wrong colouring; showHomework
     * resets it, and a stored answer, a submitting click or an answer response sets it.
     */
    private boolean answered;
    /**
     * Comma-joined option letters sent as the answer, or the stored answer_option when the
     * question was already answered.
     */
    private String selectedAnswer;

    @Override
    protected int getContentView() {
        return R.layout.activity_day_homework;
    }


    @Override
    protected void initController() {

    }

    /**
     * 选项列表适配器
     */
    public class OptionAdapter extends BaseAdapter {
        /**
         * Used to inflate rows, resolve colours and send the selection broadcast.
         */
        private Context context;
        private int selectedPosition = -1;

        public OptionAdapter(Context context) {
            this.context = context;
        }

        /**
         * Walks optionList in order and joins the option field of each checked item; the comma is
         * added only once the builder is non-empty, so there is no leading separator. Example: A,
         * B, C, D with B and D checked gives "B,D"; a null or empty list, or nothing checked,
         * gives "".
         */
        public String getSelectedOptions() {
            StringBuilder stringBuilder = new StringBuilder();
            if (homework.optionList == null || homework.optionList.isEmpty()) {
                return "";
            }
            for (int i = 0; i < homework.optionList.size(); i++) {
                DayHomeworkOptionRespModel option = homework.optionList.get(i);
                if (TextUtils.isEmpty(stringBuilder)) {
                    if (option.isCheck) {
                        stringBuilder.append(option.option);
                    }
                } else {
                    if (option.isCheck) {
                        stringBuilder.append(",");
                        stringBuilder.append(option.option);
                    }
                }

            }
            return stringBuilder.toString();
        }

        /**
         * optionType "2" is multi-select: the clicked item is toggled and optionSelected is
         * recomputed as "any item checked". Every other type, including null, is single-select:
         * all items are cleared and the clicked one is checked, so clicking the same row twice
         * keeps it checked. Example (multi): A checked, click A, nothing is checked and
         * optionSelected is false.
         */
        public void selectOption(int position) {
            if (!TextUtils.isEmpty(homework.optionType) && TextUtils.equals(homework.optionType, "2")) {
                optionSelected = false;
                homework.optionList.get(position).isCheck = !homework.optionList.get(position).isCheck;
                for (DayHomeworkOptionRespModel homeworkOptionRespModel : homework.optionList) {
                    if (homeworkOptionRespModel.isCheck) {
                        optionSelected = true;
                    }
                }
            } else {
                optionSelected = true;
                for (DayHomeworkOptionRespModel homeworkOptionRespModel : homework.optionList) {
                    homeworkOptionRespModel.isCheck = false;
                }
                homework.optionList.get(position).isCheck = true;

            }

            // The broadcast and the log run after every selection change, in both modes.
            context.sendBroadcast(new Intent("action_edittext_change_licai"));
            LogUtils.error("mylog", "myan=====" + getSelectedOptions());
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView never reads a missing list.
            return homework.optionList == null ? 0 : homework.optionList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through convertView, so each branch resets the visibility of the
         * letter, the line and the state icon rather than relying on the inflated defaults.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_test_option_item, parent, false);
            }
            TextView optionTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.option_tv);
            // This local numTv shadows the activity's counter field; here it is the row's
            // option_line view.
            TextView numTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.option_line);
            TextView contentTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.contentTv_2);
            ImageView stateIv = (ImageView) ResourceUtils.findViewCached(convertView, R.id.state_iv);
            View baseView = ResourceUtils.findViewCached(convertView, R.id.base_view);
            DayHomeworkOptionRespModel option = homework.optionList.get(position);
            contentTv.setText(option.title);
            optionTv.setText(option.option);

            // After answering, a checked row gets the state icon: green when homework.answer
            // contains its letter, blue otherwise. Unchecked correct rows are highlighted too,
            // keeping the letter in multi-select and taking the green icon in single-select.
            // Example: answer "B", user picked A, so A is blue, B is green, and C and D are
            // normal.
            if (answered) {
                //所有的显示选中状态
                if (option.isCheck) {
                    numTv.setVisibility(View.GONE);
                    optionTv.setVisibility(View.GONE);
                    stateIv.setVisibility(View.VISIBLE);

                    // contains is a substring test, so an answer "A,C" marks both A and C as
                    // correct; homework.answer must be non-null whenever answered is true.
                    if (homework.answer.contains(option.option)) {
                        baseView.setBackgroundResource(R.drawable.recommend_test_option_bg_green);
                        stateIv.setImageResource(R.mipmap.recommend_option_green);
                    } else {//选错
                        baseView.setBackgroundResource(R.drawable.recommend_test_option_bg_blue);
                        stateIv.setImageResource(R.mipmap.recommend_option_blue);
                    }
                } else {//没选择的选项
                    numTv.setVisibility(View.VISIBLE);
                    optionTv.setVisibility(View.VISIBLE);
                    stateIv.setVisibility(View.GONE);
                    if (homework.answer.contains(option.option)) {
                        if (!TextUtils.isEmpty(homework.optionType) && TextUtils.equals(homework.optionType, "2")) { //答案选择多项
                            baseView.setBackgroundResource(R.drawable.homework_option_correct_bg);
                            optionTv.setTextColor(context.getResources().getColor(R.color.color71a97b));
                            numTv.setTextColor(context.getResources().getColor(R.color.color71a97b));
                        } else {
                            optionTv.setVisibility(View.GONE);
                            stateIv.setVisibility(View.VISIBLE);
                            numTv.setVisibility(View.GONE);
                            stateIv.setImageResource(R.mipmap.recommend_option_green);
                            baseView.setBackgroundResource(R.drawable.recommend_test_option_bg_green);
                        }
                    } else {
                        baseView.setBackgroundResource(R.drawable.recommend_test_option_bg_normal);
                        optionTv.setTextColor(context.getResources().getColor(R.color.color333333));
                        numTv.setTextColor(context.getResources().getColor(R.color.color80eeeeee));
                    }
                }
            } else {
                // Before answering, only the checked state matters: checked rows use the checked
                // background with white letters and the line hidden.
                numTv.setVisibility(View.VISIBLE);
                optionTv.setVisibility(View.VISIBLE);
                stateIv.setVisibility(View.GONE);
                //选中那一项
                if (option.isCheck) {
                    baseView.setBackgroundResource(R.drawable.homework_option_checked_bg);
                    optionTv.setTextColor(context.getResources().getColor(R.color.white));
                    numTv.setVisibility(View.GONE);
                } else {
                    numTv.setVisibility(View.VISIBLE);
                    baseView.setBackgroundResource(R.drawable.recommend_test_option_bg_normal);
                    optionTv.setTextColor(context.getResources().getColor(R.color.color333333));
                }
            }
            return convertView;
        }


    }

    /**
     * submit_btn re-runs loadHomework for the current id rather than submitting; the share and
     * choose ids have no case, so their clicks do nothing here.
     */
    @OnClick({R.id.submit_btn, R.id.next_question_tv, R.id.last_question_tv, R.id.title_share_btn, R.id.title_choose_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_question_tv:
                // An empty id means there is no neighbouring question; showHomework hides the
                // button in that case as well.
                if (TextUtils.isEmpty(homework.lastQuestion)) {
                    return;
                }
                // Only the id changes here; homework still holds the previous model until the new
                // response replaces it, which matters for the cache rule in onResponseSucceed.
                currentItemId = homework.lastQuestion;
                loadHomework();
                break;
            case R.id.next_question_tv:
                if (TextUtils.isEmpty(homework.nextQuestion)) {
                    return;
                }
                currentItemId = homework.nextQuestion;
                loadHomework();
                break;
            case R.id.submit_btn:
                loadHomework();
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding must come before any @BindView field is used, including through loadHomework's
        // later callbacks.
        ButterKnife.bind(this);
        getIntent().getBundleExtra("bundle");
        txtTitle.setText(getIntent().getStringExtra(getString(R.string.extra_title)));
        // The item id and the title come from intent extras whose keys are string resources.
        currentItemId = getIntent().getStringExtra(getString(R.string.data));
        loadHomework();
    }

    /**
     * The error flags are cleared first so that the failure page only reflects this load.
     */
    private void loadHomework() {
        hasNetworkError = false;
        hasDbError = false;
        String filename = "dayhomework.txt";
        // The question request is sent from inside the asset-read callback, so it starts only
        // after that read completes.
        AssetLoader.readAssetAsync(this, filename, "UTF-8", new ResultCallback<DayHomeworkRespModel>() {
            @Override
            public void onResult(DayHomeworkRespModel option) {
                DayHomeworkAty.this.setShowErrorNoticeToast(true);
                FaceShiftsReqModel reqModel = new FaceShiftsReqModel();
                reqModel.itemId = currentItemId;
                RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.api_user_dayhomework), reqModel);
                // The question request is given a FaceShiftsCache, unlike the answer request;
                // onResponseSucceed separates cached deliveries through isCache.
                ResponseHolder responseHolder = ResponseHolder.create(DayHomeworkRespModel.class, new FaceShiftsCache());
                DayHomeworkAty.this.sendRequest(requestEntry, responseHolder);
            }
        });
    }

    /**
     * At its only call site option is the same object as homework, so changes made to option, such
     * as the indented title, also change homework.
     */
    private void showHomework(DayHomeworkRespModel option) {
        answered = false;
        if (!TextUtils.isEmpty(option.optionType) && TextUtils.equals(option.optionType, "2")) {
            tagTv.setText(getString(R.string.recommend_test_option_type_two));
        } else {
            tagTv.setText(getString(R.string.recommend_test_option_type_one));
        }

        // The counter is hidden when either the index or the total is empty.
        if (TextUtils.isEmpty(option.xh) || TextUtils.isEmpty(option.allNum)) {
            numTv.setVisibility(View.GONE);
        } else {
            // Example: xh "3" and allNum "10" give "3/10" with index 1, so both spans cover only
            // "3" (16dp, coloured) and "/10" keeps the default style; the end index is the first
            // "/", even if xh contains one.
            SpannableString spannableString = new SpannableString(option.xh + "/" + option.allNum);
            int index = spannableString.toString().indexOf("/");
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color808dab)), 0, index,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numTv.setText(spannableString);
            numTv.setVisibility(View.VISIBLE);
        }
        LogUtils.error("mylog", "initView");
        // Runs for every question shown, so the bridge and the client are registered again each
        // time under the same name.
        setupWebView();
        if (!TextUtils.isEmpty(option.title)) {
            //标题首行缩进
            if (option.title.contains("<p>")) {
                // replaceFirst touches only the first <p>, so only the opening paragraph gets the
                // leading spaces.
                option.title = option.title.replaceFirst("<p>", "<p>\u3000\u3000\u2000\u2000\u3000\u2000\u2000");
                e_2.f(option.title).b(titleTv);
            } else {
                e_2.f("\u3000\u3000\u2000\u2000\u3000\u2000\u2000" + option.title).b(titleTv);
            }
        }
        // The adapter reads homework directly, so one instance serves every question. The ListView
        // height is measured again for each question shown.
        if (optionAdapter == null) {
            optionAdapter = new OptionAdapter(this);
            optionLv.setAdapter(optionAdapter);
            RecommendUiUtils.setListHeightByContent(optionLv);
        } else {
            optionAdapter.notifyDataSetChanged();
            RecommendUiUtils.setListHeightByContent(optionLv);
        }
        // Reassigned on every show; the listener reads answered, homework and the login state at
        // click time, not at binding time.
        optionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (answered) {
                    return;
                }
                // With no signed-in uid the click opens login and leaves the selection unchanged.
                if (TextUtils.isEmpty(MainApplication.uids)) {
                    startActivity(new Intent(DayHomeworkAty.this, LoginAty.class));
                    return;
                }
                // The selection is updated and the list redrawn before the joined answer is read,
                // so selectedAnswer matches what the user sees.
                optionAdapter.selectOption(position);
                optionAdapter.notifyDataSetChanged();
                selectedAnswer = optionAdapter.getSelectedOptions();
                // In multi-select, unticking the last checked option leaves this empty; the toast
                // is shown and nothing is submitted.
                if (TextUtils.isEmpty(selectedAnswer)) {
                    ToastUtils.showToast(DayHomeworkAty.this, "\u60a8\u8fd8\u6ca1\u6709\u9009\u62e9\u7b54\u6848", 0);
                    return;
                }
                // Submission happens on the first click that yields a non-empty selection.
                submitAnswer();
                //埋点
                AppActionManager.recordEventStatistics(DayHomeworkAty.this, null, "89");
                // answered is set right after the request is sent, before any response, so further
                // clicks are ignored while it is in flight.
                answered = true;
            }
        });
        answerLLyt.setVisibility(View.GONE);
        // A non-empty answer_option means the question was already answered: the result state is
        // shown at once, without a submission.
        if (!TextUtils.isEmpty(option.answer_option)) {//答案
            answered = true;
            selectedAnswer = option.answer_option;
            if (!(homework.optionList == null || homework.optionList.isEmpty())) {
                for (int i = 0; i < option.optionList.size(); i++) {
                    // Matching uses whole-string equality, so only an option whose letter equals
                    // the stored answer exactly gets selected.
                    if (TextUtils.equals(option.answer_option, option.optionList.get(i).option)) {
                        optionAdapter.selectOption(i);
                        optionAdapter.notifyDataSetChanged();
                    }
                }
            }
            answerLLyt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(homework.answerDetail)) {
                // The explanation is formatted and loaded as UTF-8 HTML; with no explanation the
                // WebView keeps whatever it showed before.
                jiexiTv.loadData(NewsDetailsAty.formatHtmlContent(homework.answerDetail), "text/html; charset=UTF-8", null);
            }
            answerTv.setText(homework.answer);
        }
        // Both buttons are reset to their default backgrounds and hidden first, because the views
        // are reused across questions.
        lastQuestionTv.setBackgroundResource(R.drawable.bg_btn_pre_page);
        nextQuestionTv.setBackgroundResource(R.drawable.bg_btn_next_page);
        lastQuestionTv.setVisibility(View.GONE);
        nextQuestionTv.setVisibility(View.GONE);
        // When only one neighbour exists, the remaining button gets the single-button background.
        // Example: the first question has no lastQuestion, so only "next" shows, with the single
        // background; the last question shows only "previous", again with the single background.
        if (!TextUtils.isEmpty(option.lastQuestion)) {
            lastQuestionTv.setVisibility(View.VISIBLE);
        } else {
            lastQuestionTv.setVisibility(View.GONE);
            nextQuestionTv.setBackgroundResource(R.drawable.homework_next_single_bg);
        }
        if (!TextUtils.isEmpty(option.nextQuestion)) {
            nextQuestionTv.setVisibility(View.VISIBLE);
        } else {
            lastQuestionTv.setBackgroundResource(R.drawable.homework_next_single_bg);
            nextQuestionTv.setVisibility(View.GONE);
        }

    }

    private void setupWebView() {
        // Exposes JsImageBridge to page scripts as window.imagelistener, the name the injected
        // script calls.
        jiexiTv.addJavascriptInterface(new JsImageBridge(this), "imagelistener");
        jiexiTv.setHorizontalScrollBarEnabled(false);
        jiexiTv.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jiexiTv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JavaScript must be on for both the injected image script and the bridge calls to run.
        jiexiTv.getSettings().setJavaScriptEnabled(true);
        jiexiTv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injection waits for the page to finish so that the img elements exist when the
                // script runs.
                injectImageClickHandler(view);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onScaleChanged(WebView webView, float v, float v1) {
                super.onScaleChanged(webView, v, v1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Only taps on links (SRC_ANCHOR_TYPE) are acted on; .pdf links go to an external
                // ACTION_VIEW, a specific fund-practice path opens in-app with its own title, and
                // other links open in-app with no title.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit != null && hit.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    if (url.contains(".pdf")) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return true;
                    }
                    RecommendUiUtils.setPositionTag(view, getFloatTitle());
                    if (url.contains("/fundPractice/fundPracticeH5Index.action")) {//基金从业
                        RecommendUiUtils.openWebView(DayHomeworkAty.this, url, "\u57fa\u91d1\u4ece\u4e1a", "0", "3");
                    } else {
                        RecommendUiUtils.openWebView(DayHomeworkAty.this, url, "");
                    }
                }
                // true is returned for every URL, including non-link loads, so the WebView itself
                // never navigates away from the explanation.
                return true;
            }
        });
    }

    /**
     * @param view
     * @Title: injectImageClickHandler
     * @Description: 当用户点击该网页中的图片的时候，该javascript语句负责调用对应的imagelistener，也就是本控件开启的JsImageBridge
     */
    private void injectImageClickHandler(WebView view) {

        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是发生点击事件时触发我们自定义的imagelistner的js接口
        view.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
                + "var array=new Array();  "
                + "for(var j=0;j<objs.length;j++){ "
                + "array[j]=objs[j].src; "
                + " }  "
                + " for(var i=0;i<objs.length;i++)  " + " {  " + " objs[i].onclick=function()    " + " {      " +
                "window" + ".imagelistener.openImage(this.src,array);" + "    }  " + "  }" + "})()");

    }

    /**
     * Receives image clicks from the injected script and opens the gallery at the clicked image.
     */
    public class JsImageBridge {
        private Activity activity;

        public JsImageBridge(Activity activity) {
            this.activity = activity;
        }

        // imageUrl是当前点击的网页上的图片的url，urls是网页中所有图片的url
        @JavascriptInterface
        public void openImage(String imageUrl, String[] urls) {
            // @JavascriptInterface is what makes this method callable from page scripts. The index
            // is the first URL equal to imageUrl, or 0 when none matches. Example: urls [a, b, a]
            // with a clicked gives 0. The whole list goes in a Bundle under "imgUrls", with the
            // index in "ID".
            ArrayList<String> photoList = new ArrayList<>();
            Collections.addAll(photoList, urls);
            int current = 0;
            for (int i = 0; i < urls.length; i++) {
                if (TextUtils.equals(imageUrl, urls[i])) {
                    current = i;
                    break;
                }
            }
            Intent intent = new Intent(DayHomeworkAty.this, GalleryActivity.class);//点击图片进入详情页面。
            Bundle bundle = new Bundle();
            intent.putExtra("ID", current);
            intent.putExtra("type", "3");
            bundle.putSerializable("imgUrls", photoList);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        e_2.r();
        super.onDestroy();
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel msg, AccessResult response) {
        // Only question requests (FaceShiftsReqModel) touch the flags; answer-request failures are
        // left entirely to the base class.
        super.onResponseFailed(requestId, msg, response);
        // The error flags are reset when each load starts. The failure page appears only after
        // both a network failure and a database failure have been seen, in either order. A
        // network failure alone just hides msgBtn.
        if (msg instanceof FaceShiftsReqModel) {
            if (response instanceof NetAccessResult) {
                hasNetworkError = true;
            }
            if (response instanceof DBAccessResult) {
                hasDbError = true;
            }
            if (hasNetworkError) {
                msgBtn.setVisibility(View.GONE);
            }
            if (hasNetworkError && hasDbError) {
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                viewLLyt.setVisibility(View.GONE);
                failedLyt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel request, ResponseModel option, boolean isCache) {
        super.onResponseSucceed(requestId, request, option, isCache);
        if (request instanceof FaceShiftsReqModel) {
            // Once a model is shown, later cached deliveries are dropped. Example: after tapping
            // "next", homework still holds the old question, so a cached copy of the new one is
            // skipped and only the network result is displayed.
            if (homework != null && isCache) {
                return;
            }
            homework = (DayHomeworkRespModel) option;
            // A null model switches to the no-data state instead of rendering.
            if (homework == null) {
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
                viewLLyt.setVisibility(View.GONE);
                failedLyt.setVisibility(View.VISIBLE);
                return;
            }
            viewLLyt.setVisibility(View.VISIBLE);
            failedLyt.setVisibility(View.GONE);
            showHomework(homework);
        } else if (request instanceof DayhomeworkAnswerReqModel) {
            answered = true;
            DayHomeworkRespModel respModel = (DayHomeworkRespModel) option;

            answerLLyt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(respModel.answerDetail)) {
                homework.answerDetail = respModel.answerDetail;
            }
            if (!TextUtils.isEmpty(homework.answerDetail)) {
                jiexiTv.loadData(NewsDetailsAty.formatHtmlContent(homework.answerDetail), "text/html; charset=UTF-8", null);
            }
            if (!TextUtils.isEmpty(respModel.answer)) {
                homework.answer = respModel.answer;
            }
            answerTv.setText(homework.answer);
            //刷新一下界面
            optionAdapter.notifyDataSetChanged();

            //显示提示弹窗
            if (!TextUtils.isEmpty(respModel.content)) {
                homework.content = respModel.content;
                homework.imgUrl = respModel.imgUrl;
                showAnswerPopup();
            }

        }
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Sends the current id and the joined selection; no cache object is given, unlike the question
     * request.
     */
    private void submitAnswer() {
        setShowErrorNoticeToast(true);
        DayhomeworkAnswerReqModel reqModel = new DayhomeworkAnswerReqModel();
        reqModel.itemId = currentItemId;
        reqModel.answer = selectedAnswer;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.api_user_dayhomeworkanswer), reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(DayHomeworkRespModel.class, null);
        sendRequest(requestEntry, responseHolder);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "11");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void finishNow(boolean callbackForResult) {
        finish();
    }

    /**
     * The popup width is the screen width minus 100dp (for example 1080px at density 3 gives
     * 780px), and its height wraps the content. The popup shows 200ms later, after a
     * destroyed/finishing check, and dims the window to 0.4; dismissing it restores 1.0. Confirm
     * closes the popup, finishes the activity and broadcasts "change_tab" with tab id "1", while
     * the close icon only dismisses.
     */
    public void showAnswerPopup() {
        LayoutInflater inflater = LayoutInflater.from(DayHomeworkAty.this);
        View customView = inflater.inflate(R.layout.layout_answer_popup, null, false);
        int x = (int) (ScreenUtils.getScreenWidth(DayHomeworkAty.this) - ScreenUtils.dpToPx(DayHomeworkAty.this, 100));
        final PopupWindow popupWindow = new PopupWindow(customView, x,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setAnimationStyle(R.style.anim_popwindow_test);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        customView.setFocusable(true);
        customView.setFocusableInTouchMode(true);
        final TextView contentTv = (TextView) customView.findViewById(R.id.contentTv);
        TextView confirmTv = (TextView) customView.findViewById(R.id.confirm_tv);
        ImageView colseIv = (ImageView) customView.findViewById(R.id.close_iv);
        contentTv.setText(homework.content);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                DayHomeworkAty.this.finish();
                Intent intent = new Intent("change_tab");
                intent.putExtra(getString(R.string.intent_key_tabid), "1");
                sendBroadcast(intent);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RecommendUiUtils.setWindowAlpha(1.0f, DayHomeworkAty.this);
            }
        });
        colseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.update();
        // The Handler is created on the thread that calls showAnswerPopup, so the delayed show
        // runs on that thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //界面未销毁时才显示
                if (!isDestroyed() && !isFinishing()) {
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    RecommendUiUtils.setWindowAlpha(0.4f, DayHomeworkAty.this);
                }
            }
        }, 200);
    }

}

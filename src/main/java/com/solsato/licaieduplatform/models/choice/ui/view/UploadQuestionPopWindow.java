/*
 * A bottom popup where the user types a question of up to 200 characters and attaches up to five
 * pictures. With no questionId in the host intent, it posts the question as a new AI question;
 * otherwise it posts a follow-up to a teacher. The host activity supplies the intent extras and
 * the picture-grid binding, and its window alpha is animated to dim the page while the popup
 * shows. Each text edit also sends a related-question search. The popup is the RequestCallback for
 * both requests, so its callbacks branch on the request model type. canSend blocks repeat
 * submissions until the reply succeeds or any request fails.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionRelatedItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionRelatedListRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CourseAnswerAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerDetailReplyReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.PhotoAdapter2;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.RelatedListReqModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.List;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.system.SystemUtils;

public class UploadQuestionPopWindow extends PopupWindow implements RequestCallback {
    /**
     * Set from the constructor's context only for the four activity types checked there; initView
     * uses it right away, so only those screens can create this popup.
     */
    private BaseFragmentAty host;
    private String questionId;

    @BindView(R.id.reply_content_txt)
    EditText replyContentTxt;
    @BindView(R.id.reply_count_txt)
    TextView replyCountTxt;
    @BindView(R.id.myGridView)
    GridView myGridView;
    @BindView(R.id.sendQuestionBtn)
    Button sendQuestionBtn;
    /**
     * Cleared once a send is issued and set again on a successful reply or on any failed request,
     * so taps while a reply is pending do nothing.
     */
    private boolean canSend = true;

    private DialogHelper loadingDialog = new DialogHelper();
    /**
     * Window alpha the host is faded to when the popup shows; the dismiss listener fades it back
     * to 1.0.
     */
    private float dimAlpha = 0.4f;

    @BindView(R.id.developBtn)
    ImageView developBtn;
    /**
     * Flipped by each expand-button click, which also swaps the icon and shows the popup again.
     */
    private boolean developExpanded;

    private String parents;
    private String itemId;
    private String itemType;
    private String sourceFrom;

    @BindView(R.id.related_label)
    TextView relatedLabel;
    @BindView(R.id.related_layout)
    LinearLayout relatedLayout;

    /**
     * recordCount, sessionId and transferId are filled by parseResponseInfo; missing keys give 0
     * or an empty string, and sendReply forwards the two ids only when non-empty.
     */
    private int recordCount;
    private String sessionId;
    private String transferId;
    @BindView(R.id.subDesc_Txt)
    TextView subDescTxt;//弹窗提示文字

    /**
     * Chosen on each send from whether questionId is empty; sendReply uses it to decide which ids
     * the request carries.
     */
    private String askType="1";//0为问老师，1为AI提问

    public UploadQuestionPopWindow(Context mContext) {
        super(mContext);
        // Each accepted type exposes a picker helper that initView binds to the picture grid.
        if (mContext instanceof ChoiceFragmentAty) {
            host = (ChoiceFragmentAty) mContext;
        } else if (mContext instanceof CourseAnswerAty) {
            host = (CourseAnswerAty) mContext;
        } else if (mContext instanceof AnswerDetailAty) {
            host = (AnswerDetailAty) mContext;
        } else if (mContext instanceof NewLiveAty) {
            host = (NewLiveAty) mContext;
        }
        initView();
    }

    private void showRelatedItems(List<QuestionRelatedItemModel> list) {
        // Rows from the previous search are removed first, so a null or empty result leaves the
        // area blank with its label hidden.
        relatedLayout.removeAllViews();
        if (list == null || list.isEmpty()) {
            relatedLabel.setVisibility(View.GONE);
            return;
        }
        relatedLabel.setVisibility(View.VISIBLE);
        // The 10dp margin becomes 30px at density 3.
        // One params object is shared by every row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, host.getResources().getDisplayMetrics());
        for (int i = 0; i < list.size(); i ++ ) {
            final QuestionRelatedItemModel item = list.get(i);
            TextView text = new TextView(host);
            text.setTextSize(13);
            // The item text is parsed as HTML before display, so its markup shows as styled text.
            text.setText(Html.fromHtml(item.getHighContent()));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(host, AnswerDetailAty.class);
                    intent.putExtra("questionId", item.getQuestionId());
                    host.startActivity(intent);
                    AppActionManager.recordEventStatistics(host, null, "334");
                }
            });
            relatedLayout.addView(text, params);
        }
    }

    /**
     * Builds a related-question search scoped by the intent's parents and itemId. The result
     * returns through onResponseSucceed, which hands the list to showRelatedItems. It is called on
     * every text change, so each edit sends one request.
     */
    private void searchRelated(String keyWords) {
        RelatedListReqModel relatedListReqModel = new RelatedListReqModel();
        relatedListReqModel.setParents(parents);
        relatedListReqModel.setItemId(itemId);
        relatedListReqModel.setKeyWords(keyWords);
        String reqUrl = MainApplication.baseUrl + host.getString(R.string.app_related_list_url);
        RequestEntry rpm = RequestEntry.create(reqUrl, relatedListReqModel);
        ResponseHolder rpb = ResponseHolder.create(QuestionRelatedListRespModel.class, null);
        RequestApplication.sendRequest(this, rpm, rpb);
    }

    private void initView() {
        // Inflated without a parent, so the popup sets its own width and height just below.
        View contentView = LayoutInflater.from(host).inflate(R.layout.activity_answer_detail_reply_new, null);
        setContentView(contentView);

        ButterKnife.bind(this, contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // Passing true clears any touch interceptor; only the false branch of
        // setOutsideTouchEnabled installs one.
        this.setOutsideTouchEnabled(true);
        this.setAnimationStyle(R.style.PopupBottomTop);
        // 初始化GridView
        PhotoSelection.reset();
        // The grid is bound through whichever picker helper the host activity type provides.
        if (host instanceof ChoiceFragmentAty) {
            ((ChoiceFragmentAty) host).listAdapterHelper.bindTo(myGridView);
        } else if (host instanceof CourseAnswerAty) {
            ((CourseAnswerAty) host).photoPicker.bindTo(myGridView);
        } else if (host instanceof AnswerDetailAty) {
            ((AnswerDetailAty) host).photoPicker.bindTo(myGridView);
        } else if (host instanceof NewLiveAty) {
            ((NewLiveAty) host).imagePickerGrid.bindTo(myGridView);
        }

        // Read once from the host intent: a missing questionId makes the send a new AI question, a
        // present one makes it a follow-up.
        questionId = host.getIntent().getStringExtra("questionId");
        parents = host.getIntent().getStringExtra(host.getString(R.string.app_qa_item_parents));
        itemId = host.getIntent().getStringExtra(host.getString(R.string.app_qa_item_id));
        itemType = host.getIntent().getStringExtra(host.getString(R.string.app_qa_item_type));
        sourceFrom = host.getIntent().getStringExtra(host.getString(R.string.app_sourceFrom));

        replyContentTxt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        sendQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a send is pending. Text that is blank after trimming is rejected
                // with a toast, but the untrimmed text is what gets sent.
                if (canSend) {
                    if (replyContentTxt.getText().toString().trim().length() > 0) {
                        if (CommonUtils.isEmptyString(questionId)) {//提问
                            AppActionManager.recordEventStatistics(host, null, "click_tabAnswer_ask_commit");
                            askType="1";//AI提问
                        } else {//追问
                            if (host instanceof AnswerDetailAty) {
                                AppActionManager.recordEventStatistics(host, null, "226");
                            } else if (host instanceof ChoiceFragmentAty) {
                                AppActionManager.recordEventStatistics(host, null, "54");
                            }
                            askType="0";//问老师
                        }
                        sendReply();
                        canSend = false;
                    } else {
                        ToastUtils.showToast(host, "提问内容不能为空", Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        replyContentTxt.setFocusable(true);
        replyContentTxt.setFocusableInTouchMode(true);
        // 请求焦点
        replyContentTxt.requestFocus();

        //监听input框文字变化 使textView改变
        replyContentTxt.addTextChangedListener(new TextWatcher() {
            // Holds the whole text from just before each edit so an over-length change can be
            // undone.
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听到文本发生改变时会调用
            }

            @Override
            public void afterTextChanged(Editable s) {
                //监听改变之后会执行的操作
                if (s.length() > 200) {
                    // An edit that goes past 200 characters is reverted as a whole, for example
                    // pasting 30 characters into 180. setText re-enters this watcher, which then
                    // shows the restored count.
                    SystemUtils.hideKeyboard(host);
                    replyContentTxt.setText(previousText);
                    ToastUtils.showToast(host, "字数不能超过200哦", Toast.LENGTH_SHORT);
                } else {
                    replyCountTxt.setText(s.length() + "/200");
                }
                // Runs after every change, including reverts and programmatic clears, so each one
                // sends a related search.
                searchRelated(s.toString());
            }
        });

        replyContentTxt.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A zero bottom means the view was not laid out yet. So only a real height change,
                // such as the input growing by a line, refreshes the grid, whose adapter must be a
                // PhotoAdapter2.
                if (oldBottom != 0 && bottom != 0 && oldBottom != bottom && myGridView.getAdapter() != null) {
                    ((PhotoAdapter2)myGridView.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        //设置最多图片数量
        PhotoSelection.maxCount = 5;
        //图片区域触摸埋点
        myGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//添加可点击埋点
                    if (CommonUtils.isEmptyString(questionId)) {
                        AppActionManager.recordEventStatistics(host, null, "53");
                    } else {
                        AppActionManager.recordEventStatistics(host, null, "click_answer_insertImg");
                    }
                }
                // Returning false lets the grid handle the touch as usual; this listener only logs
                // the tap.
                return false;
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the host window to full opacity with the same stepped fade used to dim
                // it.
                animateWindowAlpha(1.0f);
            }
        });
    }

    private void sendReply() {
        host.setShowErrorNoticeToast(true);
        AnswerDetailReplyReqModel reqModel = new AnswerDetailReplyReqModel();
        reqModel.setAskType(askType);
        // AI questions are addressed by parents, itemId and itemType; follow-ups only by
        // questionId.
        if(TextUtils.equals(askType,"1")){
            reqModel.setParents(parents);
            reqModel.setItemId(itemId);
            reqModel.setItemType(itemType);
        }else{
            reqModel.setQuestionId(questionId);
        }
        String content = replyContentTxt.getText().toString();
        content = CommonUtils.removeEmoji(content);
        reqModel.setContent(content);
        reqModel.setPictures(PhotoSelection.encodedPictures);
        // Empty ids, which parseResponseInfo sets when a key is missing, are left out of the
        // request.
        if (!TextUtils.isEmpty(transferId)) {
            reqModel.setTransferId(transferId);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            reqModel.setSessionId(sessionId);
        }
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + host.getString(R.string.app_answerPage_reply_url), reqModel);
        ResponseHolder holder = ResponseHolder.create(PersonCenterBaseResponseModel.class, null);
        // The outcome arrives through the RequestCallback methods below, which recognise it by the
        // AnswerDetailReplyReqModel type.
        RequestApplication.sendRequest(this, entry, holder);
    }

    /**
     * Shared by animateWindowAlpha and AlphaHandler: the goal alpha, the last alpha applied and
     * the change per tick.
     */
    private float targetAlpha;
    private float currentAlpha;
    private float alphaStep;
    /**
     * Moves the host window's alpha one step per message, 80 ms apart. It holds the popup through
     * a WeakReference, so queued messages do not keep it reachable.
     */
    private static class AlphaHandler extends Handler {
        private WeakReference<UploadQuestionPopWindow> windowRef;

        private AlphaHandler(UploadQuestionPopWindow host) {
            windowRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            UploadQuestionPopWindow host = windowRef.get();
            if (host == null) {
                return;
            }
            host.currentAlpha += host.alphaStep;
            // Overshoot is clamped to the target, since float steps need not land on it exactly.
            if ((host.alphaStep < 0 && host.currentAlpha < host.targetAlpha)
                    || (host.alphaStep > 0 && host.currentAlpha > host.targetAlpha)) {
                host.currentAlpha = host.targetAlpha;
            }
            // host.host is the host activity, so its whole window fades.
            Window window = host.host.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = host.currentAlpha;
            window.setAttributes(params);
            // Another tick is queued only while the target is not yet reached; with a zero step,
            // as when already at the target, a single tick runs.
            if ((host.alphaStep < 0 && host.currentAlpha > host.targetAlpha)
                    || (host.alphaStep > 0 && host.currentAlpha < host.targetAlpha)) {
                sendEmptyMessageDelayed(0, 80);
            }
        }
    }

    private AlphaHandler alphaHandler = new AlphaHandler(this);

    public void animateWindowAlpha(float targetAlpha) {
        this.targetAlpha = targetAlpha;
        currentAlpha = host.getWindow().getAttributes().alpha;
        // The fade takes three equal steps. From 1.0 to 0.4 the step is -0.2, giving 0.8, 0.6,
        // then about 0.4, roughly 240 ms after the call.
        alphaStep = (this.targetAlpha - currentAlpha) / 3;
        // A call during a running fade overwrites the shared fields, so ticks already queued then
        // move toward the new target.
        alphaHandler.sendEmptyMessageDelayed(0, 80);
    }

    @Nullable
    @OnClick({R.id.developBtn})
    public void onClick(View v) {
        if (v.getId() == R.id.developBtn) {
            if (!developExpanded) {
                developExpanded = true;
                developBtn.setImageResource(R.drawable.details_pull_down);
                // Expanding also pauses the host's controller or the host activity, depending on
                // its type.
                if (host instanceof ChoiceFragmentAty) {
                    ((ChoiceFragmentAty) host).controller.onPause();
                } else if (host instanceof CourseAnswerAty) {
                    ((CourseAnswerAty) host).onPause();
                }
            } else {
                developExpanded = false;
                developBtn.setImageResource(R.drawable.details_pull_up);
            }
            // The popup is dismissed and shown again so the new state takes effect. Dismissing
            // starts a fade back to 1.0, but showAtLocation then resets the shared target to
            // dimAlpha, so the page stays dimmed.
            update();
            dismiss();
            showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            showSoftInput();//输入界面弹起立即弹出软键盘
        }
    }

    @Override
    public void onPreExecute(long requestId, String uri, RequestModel model) {
        // Only reply submissions show the loading dialog; related searches run without one.
        if (model instanceof AnswerDetailReplyReqModel) {
            // The dialog attaches to the topmost activity, which need not be the host.
            Activity activity = TopActivityHolder.getInstance().getActivity();
            if (activity != null) {
                // isDestroyed exists only from API 17, so older versions skip the liveness check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        loadingDialog.showDialog(activity, 0, requestId);
                    }
                    LogUtils.error("zllog", "RefundRecycleUtils====");
                } else {
                    loadingDialog.showDialog(activity, 0, requestId);
                }
            }
        }
    }

    @Override
    public void onPostExecute(long requestId, String uri, RequestModel model, boolean success, boolean fromCache) {
        if (model instanceof AnswerDetailReplyReqModel) {
            // The dialog is closed here when the network type is unknown or the call failed; after
            // a successful call on a known network it is not dismissed here.
            if ("unknown".equals(NetworkUtils.getNetworkType(host))) {
                loadingDialog.dismissDialog();
            } else {
                if (!success) {
                    loadingDialog.dismissDialog();
                }
            }
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel model, AccessResult accessResult) {
        // Runs for any failed request, including a related search, and re-enables sending in each
        // case.
        canSend = true;
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel model, ResponseModel responseModel, boolean fromCache) {
        if (model instanceof AnswerDetailReplyReqModel) {
            // The popup closes, then text and pictures are cleared. Clearing the text re-enters
            // the watcher, which shows 0/200 and sends one more related search with an empty
            // keyword.
            SystemUtils.hideKeyboard(host);
            dismiss();
            replyContentTxt.setText("");
            PhotoSelection.reset();
            canSend = true;
            // The two broadcasts go out 500 ms later through a Handler on the current thread's
            // Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    host.sendBroadcast(new Intent("action_refresh"));//刷新答疑列表
                    host.sendBroadcast(new Intent("ACTION_AI_TO_MANUAL").putExtra("ShowToast", true));//切换ai问答界面
                }
            }, 500);
        } else if (model instanceof RelatedListReqModel) {
            // The cast relies on searchRelated having registered QuestionRelatedListRespModel as
            // the response class.
            QuestionRelatedListRespModel list = (QuestionRelatedListRespModel) responseModel;
            showRelatedItems(list.getList());
        }
    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localCacheDb, DBAccessResult accessResult) {

    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCacheDb, DBAccessResult accessResult) {

    }

    /**
     * Focus is requested at once and the keyboard call waits 200 ms. toggleSoftInput flips the
     * keyboard state, so if the keyboard is already up this hides it.
     */
    public void showSoftInput() {
        replyContentTxt.setFocusable(true);
        replyContentTxt.setFocusableInTouchMode(true);
        // 请求焦点
        replyContentTxt.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) replyContentTxt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    /**
     * Reads recordCount, sessionId and transferId from a JSON object string; missing keys become 0
     * or empty. A malformed or non-object string makes Gson throw. An empty argument only clears
     * the hint and keeps the earlier ids.
     */
    public void parseResponseInfo(String extraInfo) {
        if (!TextUtils.isEmpty(extraInfo)) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(extraInfo).getAsJsonObject();
            if (jsonObject != null && jsonObject.has("recordCount")) {
                recordCount = jsonObject.get("recordCount").getAsInt();
            } else {
                recordCount = 0;
            }
            if (jsonObject != null && jsonObject.has("sessionId")) {
                sessionId = jsonObject.get("sessionId").getAsString();
            } else {
                sessionId = "";
            }
            if (jsonObject != null && jsonObject.has("transferId")) {
                transferId = jsonObject.get("transferId").getAsString();
            } else {
                transferId = "";
            }
            // For example, recordCount 3 shows 已携带3条记录, while 0 or less clears the hint.
            if (recordCount > 0) {
                subDescTxt.setText("已携带" + recordCount + "条记录");
            } else {
                subDescTxt.setText("");
            }
        } else {
            subDescTxt.setText("");
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A finishing or destroyed host is skipped. Otherwise the host fades to dimAlpha as the
        // popup appears.
        if (!host.isDestroyed() && !host.isFinishing()) {
            animateWindowAlpha(dimAlpha);
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Prefills the input and moves the caret to the end; empty content leaves the input untouched.
     */
    public void fillContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        replyContentTxt.setText(content);
        // setText runs the input filters and the 200-character watcher, so the text shown can be
        // shorter than content. setSelection then throws for the out-of-range index, and the
        // exception is caught and printed.
        try {
            replyContentTxt.setSelection(content.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //弹窗点击外部消失
    public void setOutsideTouchEnabled(boolean canTouch) {
        // With false, touches outside the measured content bounds are consumed, so tapping outside
        // does not dismiss the popup; true removes the interceptor.
        if (!canTouch) {
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getX();
                    float y = event.getY();
                    if (x < 0 || x > getContentView().getMeasuredWidth() || y < 0 || y > getContentView().getMeasuredHeight()) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            setTouchInterceptor(null);
        }
    }
}

/*
 * Runs the screen for composing and publishing a topic. It holds a rich-text editor of text blocks
 * and images, a row of up to three label radio buttons filled from a server response, and a list
 * of related questions. A saved draft is reloaded on start by splitting its HTML into text and
 * image chunks off the main thread. Images picked from the album or camera come back through
 * onActivityResult and are inserted the same way. Publishing sends the HTML (with image paths
 * swapped for pictureN tags), the base64 images and the chosen label id to StatisticsUploader,
 * then starts a timer that success, failure or banned broadcasts cancel; if it fires, the draft is
 * saved and the screen closes. Drafts live in LitePal as TopicEditDataRespModel rows, and photo
 * selection state is shared through static PhotoSelection fields.
 */
package com.solsato.licaieduplatform.models.topic.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.display.ScreenUtils;
import app.system.SystemUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionRelatedItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AlbumActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PersonalInformationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.BannedStateReqModel;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.RelatedListReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.LableItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.LableRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicEditDataRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicRelatedListRespModel;
import com.solsato.licaieduplatform.models.topic.ui.view.xrichtext.RichTextEditor;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util.FileIntentUtil;
import com.solsato.licaieduplatform.util.StatisticsUploader;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import pub.devrel.easypermissions.EasyPermissions;

public class TopicEditorAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks, RichTextEditor.OnRtImageDeleteListener,
        AlertPopup.NoticeDialogListener {

    /**
     * Action editReceiver listens for; the type extra of that broadcast decides the upload
     * button's background.
     */
    public static final String ACTION_EDITTEXT_CHANGE = "action_edittext_change_licai";

    /**
     * Delay in milliseconds between sending a topic and the fallback that saves the draft and
     * closes the screen. It is public and non-final, so one value is shared by every instance and
     * can be changed from outside.
     */
    public static long Publish_Wait_Time = 3000L;

    /**
     * Subscriptions for image insertion and draft loading, kept so onStop can dispose them and
     * stop further editor updates.
     */
    private Disposable subsInsert;
    private Disposable subsLoading;

    @BindView(R.id.rich_edit)
    RichTextEditor richTextEditor;
    /**
     * Paths queued by onActivityResult for insertImagesSync. It is cleared at the start of each
     * result, so it only holds the latest batch.
     */
    private List<String> insertList = new ArrayList<>();

    private AlertPopup mFailedWindow;
    private AlertPopup mExitWindow;
    private DialogHelper publishDialog = new DialogHelper();
    private ProgressDialog insertDialog;
    /**
     * Set from the album result; it picks which quality setting getImgDatas uses when encoding the
     * images.
     */
    private boolean isOriginal;
    private ProgressDialog loadingDialog;
    public static final int SET_TYPE = 3;
    public static final String EXITED = "1";
    public static final String UNEXIT = "0";
    /**
     * Static, so its value outlives this activity and carries over to the next instance. onCreate
     * reads it to choose the upload button background, editReceiver overwrites it, and choosing to
     * discard on exit resets it to UNEXIT.
     */
    public static String type = UNEXIT;

    private Handler mHandler = new Handler();
    /**
     * Fallback run Publish_Wait_Time after publishing when no result broadcast arrives in time.
     * Saving before finishing keeps the content as a draft for the next visit. The success, failed
     * and banned receivers and onDestroy remove it from mHandler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            saveRichData();
            finish();
        }
    };

    @BindView(R.id.related_layout)
    LinearLayout relatedLayout;
    @BindView(R.id.related_label)
    TextView relatedLabel;
    @BindView(R.id.label_radiogroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.one_radiobtn)
    RadioButton oneRadioBtn;
    @BindView(R.id.two_radiobtn)
    RadioButton twoRadioBtn;
    @BindView(R.id.three_radiobtn)
    RadioButton threeRadioBtn;
    @BindView(R.id.label_tv)
    TextView labelTv;

    /**
     * Timestamp name chosen by takePhoto and read back by the camera branch of onActivityResult to
     * rebuild the captured file's path.
     */
    private String fileName;
    /**
     * Id of the currently chosen label, or empty or null when none is chosen. It is sent with the
     * topic and toggled by the radio click listeners set up in initRadio.
     */
    private String labelIds;
    private List<LableItemRespModel> lableList;
    /**
     * Label id passed in through the intent under the type string resource; initRadio preselects
     * the matching button.
     */
    private String choiceValue;

    @Override
    public void finish() {
        // Every close path goes through here, including the delayed runnable and the broadcast
        // receivers, so the keyboard is hidden each time.
        SystemUtils.hideKeyboard(this);
        super.finish();
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_richtext_editor;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean anim) {
        // Ignores anim and goes through the overridden finish, so the keyboard is still hidden.
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.EDIT_TOPIC;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any of the field accesses below, or they would still be null.
        ButterKnife.bind(this);
        txtTitle.setText("发布话题");
        // Read before getLables so the value is already set when initRadio runs on the label
        // response.
        choiceValue = getIntent().getStringExtra(getString(R.string.type));
        getLables();
        uploadBtn.setText("发布");
        uploadBtn.getLayoutParams().width = (int) ScreenUtils.dpToPx(TopicEditorAty.this, 65);
        uploadBtn.setTextColor(getResources().getColor(R.color.theme_color));
        uploadBtn.setBackgroundResource(R.drawable.bg_selector_like);
        // While type is UNEXIT the background set just above is replaced, matching what
        // editReceiver does for the same value.
        if (TextUtils.equals(type, UNEXIT)) {
            uploadBtn.setBackgroundResource(R.drawable.label_ban_btn_shape);
        }
        // Each receiver registered here is unregistered in onDestroy. Priority 3 only affects the
        // order among receivers when the success action is sent as an ordered broadcast.
        IntentFilter filter = new IntentFilter("licai_action_topic_succeed");
        filter.setPriority(3);
        registerReceiver(publishSucceedReceiver, filter);
        registerReceiver(publishFailedReceiver, new IntentFilter("licai_action_topic_failed"));
        registerReceiver(bannedReceiver, new IntentFilter("licai_action_topic_banned"));
        registerReceiver(editReceiver, new IntentFilter(TopicEditorAty.ACTION_EDITTEXT_CHANGE));
        // Created once and reused by every insertImagesSync run.
        insertDialog = new ProgressDialog(TopicEditorAty.this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);

        //保存退出AlertDialog
        mExitWindow = new AlertPopup(this, 1);
        mExitWindow.setTitle("提示");
        mExitWindow.setMessage("是否保存");
        mExitWindow.setButtonTexts("否", "是");
        mExitWindow.setNoticeListener(this);
        // The constructor ids match the constants onNoticeBtnClick switches on: 1 for the exit
        // popup is EXIT_TYPE, and 2 here is FAILED_TYPE.
        mFailedWindow = new AlertPopup(this, 2);
        mFailedWindow.setTitle("提示");
        mFailedWindow.setMessage("话题发布失败，是否重新发布");
        mFailedWindow.setButtonTexts("编辑", "重新发布");
        mFailedWindow.setNoticeListener(this);

        // Resets the static photo selection for this session. maxCount starts at 3, and
        // showDataSync lowers it by the number of images a loaded draft already holds.
        PhotoSelection.maxCount = 3;
        PhotoSelection.reset();
        richTextEditor.setOnRtImageDeleteListener(TopicEditorAty.this);
        richTextEditor.setOnTextChangedListener(new RichTextEditor.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
            }
        });

        // findLast returns the most recently saved draft row. saveRichData adds a new row each
        // time, so older rows are ignored until deleteAll clears them.
        TopicEditDataRespModel editData = LitePal.findLast(TopicEditDataRespModel.class);
        if (editData != null) {
            editRichText(editData.getContent());
        }
    }

    /**
     * Shows a blocking progress dialog, then posts to the editor's queue so clearing and reloading
     * run after onCreate returns. showDataSync dismisses the dialog on completion or on error.
     */
    private void editRichText(final String content) {
        loadingDialog = new ProgressDialog(TopicEditorAty.this);
        loadingDialog.setMessage("数据加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        richTextEditor.post(new Runnable() {
            @Override
            public void run() {
                richTextEditor.clearContent();
                showDataSync(content);
            }
        });
    }

    /**
     * Serializes editor blocks into HTML paragraphs. If an item has text, its image is ignored,
     * and items with neither are dropped. Spaces become &nbsp; and newlines <br/>; showDataSync
     * reverses both. For example, "a b\nc" gives "<p>a&nbsp;b<br/>c</p>".
     */
    private String getEditData() {
        List<RichTextEditor.ContentItem> contentItems = richTextEditor.getContentItems();
        StringBuilder realContentItems = new StringBuilder();
        for (RichTextEditor.ContentItem item : contentItems) {
            if (!TextUtils.isEmpty(item.text)) {
                realContentItems.append("<p>");
                realContentItems.append(item.text
                        .replaceAll(" ", "&nbsp;")
                        .replaceAll("\n", "<br/>"));
                realContentItems.append("</p>");
            } else if (item.imagePath != null) {
                realContentItems.append("<p><img src=\"").append(item.imagePath).append("\"/></p>");
            }
        }
        return realContentItems.toString();
    }

    /**
     * Encodes each editor image as a base64 string, in getImagePaths order. handleImageTagInText
     * numbers the paths in that same order, so the Nth string belongs to the pictureN tag. With no
     * images it returns an empty list.
     */
    private List<String> getImgDatas() {
        List<String> base64Strings = new ArrayList<>();
        if (richTextEditor.getImagePaths().isEmpty()) return base64Strings;
        for (String img : richTextEditor.getImagePaths()) {
            String base64Str = ImageUtils.encodeScaledBitmap(ViewBitmapUtils
                    .decodeScreenSampledBitmap(img), 1, isOriginal ? SharedSettings.getOriginalQuality(this) : SharedSettings.getUnoriginalQuality(this));
            base64Strings.add(base64Str);
        }
        return base64Strings;
    }

    /**
     * Fetches the label list with a LocalCacheDb holder, so responses may arrive flagged
     * fromCache; onResponseSucceed handles both cached and fresh ones. Hiding the request dialog
     * keeps this background request silent.
     */
    private void getLables() {
        setHideRequestDialog(true);
        BannedStateReqModel req = new BannedStateReqModel();
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.question_svr), req),
                ResponseHolder.create(LableRespModel.class, new LocalCacheDb()));
    }

    /**
     * Asks the same service for questions related to the keywords, with no cache.
     * onResponseSucceed recognizes the answer by its RelatedListReqModel request and passes the
     * list to fillRelatedData.
     */
    private void getRelated(String keywords) {
        setHideRequestDialog(true);
        RelatedListReqModel req = new RelatedListReqModel();
        req.setKeyWords(keywords);
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.question_svr), req),
                ResponseHolder.create(TopicRelatedListRespModel.class, null));
    }

    /**
     * Rebuilds the related list from scratch. Old rows are removed first, and a null or empty list
     * hides the heading. Each row renders the highlighted HTML content and, when tapped, opens
     * TopicDetailAty with the question id.
     */
    private void fillRelatedData(List<QuestionRelatedItemModel> list) {
        relatedLayout.removeAllViews();
        if (list == null || list.isEmpty()) {
            relatedLabel.setVisibility(View.GONE);
            return;
        }
        relatedLabel.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 10 dp to pixels for the top margin between rows, for example 30 px on a
        // density-3 screen.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        params.topMargin = pixels;
        for (int i = 0; i < list.size(); i++) {
            final QuestionRelatedItemModel item = list.get(i);
            TextView tv = new TextView(this);
            tv.setTextSize(13);
            tv.setText(Html.fromHtml(item.getHighContent()));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TopicEditorAty.this, TopicDetailAty.class);
                    intent.putExtra("topicId", item.getQuestionId());
                    startActivity(intent);
                }
            });
            relatedLayout.addView(tv, params);
        }
    }

    /**
     * Swaps each image path in s for a 1-based pictureN tag, in editor order. With paths /a.jpg
     * and /b.jpg, <img src="/b.jpg"/> becomes <img src="picture2"/>. Null or empty input returns
     * an empty string.
     */
    public String handleImageTagInText(String s) {
        if (TextUtils.isEmpty(s)) return "";
        String regPattern = "picture%s";
        for (int i = 1; i <= richTextEditor.getImagePaths().size(); i++) {
            s = s.replace(richTextEditor.getImagePaths().get(i - 1), String.format(regPattern, i));
        }
        return s;
    }

    /**
     * Collects the paths to insert and hands them to insertImagesSync. Request 1 comes from
     * AlbumActivity, opened in showPicPop, and request 2 from the camera, opened in takePhoto.
     * Other codes leave the queue empty, so nothing is inserted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        insertList.clear();
        PhotoRespModel bean = new PhotoRespModel();
        switch (requestCode) {
            case 1:
                // An album result counts only when confirmed; the original-quality flag comes back
                // in the data extra.
                if (resultCode != RESULT_OK) return;
                isOriginal = data.getBooleanExtra(getString(R.string.data), false);
                // Skips photos whose path is already in the editor. For example, if the editor
                // holds /a and the result is /a and /b, only /b is queued.
                for (PhotoRespModel f : PhotoSelection.resultPhotos) {
                    boolean contain = false;
                    for (String s : richTextEditor.getImagePaths()) {
                        if (TextUtils.equals(f.getImagePath(), s)) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) insertList.add(f.getImagePath());
                }
                break;
            case 2:
                // This branch does not check resultCode; it relies on the captured file existing
                // instead, so a capture that wrote nothing returns early.
                File file = new File(ImageUtils.getTempDir(this).getPath() + "/" + fileName + ".jpg");
                if (!file.exists()) return;
                bean.setFileName(fileName);
                bean.setImagePath(file.getAbsolutePath());
                bean.setBitmap(ViewBitmapUtils.decodeScreenSampledBitmap(bean.getImagePath()));
                // The camera photo joins savedPhotos and selectedPhotos, so onRtImageDelete can
                // later find it by index and remove it.
                PhotoSelection.savedPhotos.add(bean);
                PhotoSelection.selectedPhotos.add(bean);
                insertList.add(file.getAbsolutePath());
                break;
            default:
                break;
        }
        insertImagesSync();
    }

    /**
     * Emits each queued path from an IO thread and inserts it on the main thread at the editor's
     * measured width. The progress dialog is dismissed on completion or on error. An empty queue
     * returns before the dialog shows.
     */
    private void insertImagesSync() {
        if (insertList == null || insertList.isEmpty()) return;
        insertDialog.show();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    for (String imagePath : insertList) {
                        e.onNext(imagePath);
                    }
                    e.onComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subsInsert = disposable;
                    }

                    @Override
                    public void onNext(String imagePath) {
                        richTextEditor.insertImage(imagePath, richTextEditor.getMeasuredWidth());
                    }

                    @Override
                    public void onComplete() {
                        if (insertDialog != null && insertDialog.isShowing())
                            insertDialog.dismiss();
                        ToastUtils.showToast(TopicEditorAty.this, "图片插入成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (insertDialog != null && insertDialog.isShowing())
                            insertDialog.dismiss();
                        ToastUtils.showToast(TopicEditorAty.this, "图片插入失败:" + throwable.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Splits the stored HTML with CommonUtils.splitHtmlImages and emits the chunks in order, then
     * completes. Any exception thrown while splitting is reported through onError instead of
     * escaping.
     */
    protected void showEditData(final ObservableEmitter<String> e, String html) {
        try {
            List<String> textList = CommonUtils.splitHtmlImages(html);
            for (String text : textList) {
                e.onNext(text);
            }
            e.onComplete();
        } catch (Exception e1) {
            e1.printStackTrace();
            e.onError(e1);
        }
    }

    /**
     * Runs the split on an IO thread and rebuilds the editor on the main thread. Each chunk is
     * appended at the last index, so the stored order is kept.
     */
    private void showDataSync(final String html) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                showEditData(e, html);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subsLoading = disposable;
                    }

                    @Override
                    public void onNext(String text) {
                        // An image chunk is inserted first, and an empty text block is added after
                        // it.
                        if (text.contains("<img") && text.contains("src=")) {
                            String imagePath = CommonUtils.extractFirstImageSrc(text);
                            richTextEditor.insertImageAt(richTextEditor.getLastIndex(), imagePath);
                            richTextEditor.insertText(richTextEditor.getLastIndex(), "");
                        } else {
                            // Reverses the escaping done by getEditData, so a&nbsp;b<br/>c becomes
                            // "a b" and "c" on two lines.
                            String txt = text
                                    .replaceAll("<br/>", "\n")
                                    .replaceAll("&nbsp;", " ");
                            richTextEditor.insertText(richTextEditor.getLastIndex(), txt);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        // Lowers the remaining picker allowance by the images the draft brought
                        // in: with maxCount 3 and two loaded images, 1 remains.
                        PhotoSelection.maxCount = PhotoSelection.maxCount - richTextEditor.getImagePaths().size();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        ToastUtils.showToast(TopicEditorAty.this, "解析错误：图片不存在或已损坏", Toast.LENGTH_LONG);
                    }
                });
    }

    @OnClick({R.id.icon_album, R.id.bt_upload, R.id.fl_left, R.id.icon_finish})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bt_upload:
                // Publishing needs at least 5 counted characters and HTML free of links. If either
                // check fails, a toast is shown and nothing is sent.
                if (richTextEditor.getCurWordsLength() < 5) {
                    ToastUtils.showToast(this, "话题内容至少5个字哦", Toast.LENGTH_LONG);
                    return;
                }
                if (CommonUtils.containsUrl(getEditData())) {
                    ToastUtils.showToast(this, "内容含有超链接,请删除后再发布", Toast.LENGTH_SHORT);
                    return;
                }
                // The steps run in order: show the progress dialog, send the topic, then schedule
                // the fallback. A result broadcast is expected to cancel the fallback before
                // Publish_Wait_Time (3000 ms by default) runs out.
                publishDialog.showDialog(this, SET_TYPE, 0L);
                // The HTML carries pictureN tags in place of local paths, and the images travel
                // separately as base64 in the same order.
                StatisticsUploader.getInstance(TopicEditorAty.this).commitTopic(handleImageTagInText(getEditData()), getImgDatas(), labelIds);
                mHandler.postDelayed(runnable, Publish_Wait_Time);
                AppActionManager.recordEventStatistics(TopicEditorAty.this, null, "137");
                break;
            case R.id.icon_album://添加图片
                // The cap of three images is checked against the editor's current paths, not
                // against PhotoSelection.maxCount.
                if (richTextEditor.getImagePaths().size() >= 3) {
                    ToastUtils.showToast(TopicEditorAty.this, "最多只能上传三张图片", 0);
                    return;
                }
                SystemUtils.hideKeyboard(this);
                requestGallery(TopicEditorAty.this);
                AppActionManager.recordEventStatistics(TopicEditorAty.this, null, "138");
                break;
            case R.id.icon_finish:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                break;
            case R.id.fl_left:
                // An empty editor closes at once; otherwise the exit popup asks whether to keep a
                // draft.
                if (richTextEditor.getImagePaths().isEmpty() && richTextEditor.getCurWordsLength() == 0) {
                    finish();
                    AppActionManager.recordEventStatistics(TopicEditorAty.this, null, "136");
                } else {
                    mExitWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the fl_left branch of onClick, applied to the system back button.
        if (richTextEditor.getImagePaths().isEmpty() && richTextEditor.getCurWordsLength() == 0) {
            super.onBackPressed();
        } else {
            mExitWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops a pending fallback from saving and finishing after
        // destruction. Each receiver registered in onCreate is unregistered here.
        mHandler.removeCallbacks(runnable);
        if (publishSucceedReceiver != null) unregisterReceiver(publishSucceedReceiver);
        if (editReceiver != null) unregisterReceiver(editReceiver);
        if (publishFailedReceiver != null) unregisterReceiver(publishFailedReceiver);
        if (bannedReceiver != null) unregisterReceiver(bannedReceiver);
        if (publishDialog.isDialogShowing()) publishDialog.dismissDialog();
    }


    /**
     * On publish success, shows the message carried in the broadcast, cancels the fallback and
     * deletes every saved draft row before closing, so the next editor opens empty.
     */
    private BroadcastReceiver publishSucceedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.showToast(TopicEditorAty.this, intent.getStringExtra(getString(R.string.rewardMsgKey)), Toast.LENGTH_LONG);
            mHandler.removeCallbacks(runnable);
            LitePal.deleteAll(TopicEditDataRespModel.class);
            finish();
        }
    };
    private BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the extra into the static type, so later editor instances start with the same
            // button state.
            type = intent.getStringExtra(getString(R.string.type));
            if (TextUtils.equals(type, UNEXIT)) {
                uploadBtn.setBackgroundResource(R.drawable.label_ban_btn_shape);
            } else {
                uploadBtn.setBackgroundResource(R.drawable.bg_selector_like);
            }
        }
    };
    /**
     * On publish failure, cancels the fallback and the progress dialog, then offers editing or a
     * retry through mFailedWindow. A message containing the illegal-content phrase returns without
     * the popup and leaves the editor open.
     */
    private BroadcastReceiver publishFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.removeCallbacks(runnable);
            publishDialog.dismissDialog();
            String message = intent.getStringExtra(getString(R.string.failedDescKey));
            if (TextUtils.isEmpty(message)) {
                mFailedWindow.showAtLocation(TopicEditorAty.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                if (message.contains("非法内容")) {
                    return;
                }
                mFailedWindow.showAtLocation(TopicEditorAty.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    };
    /**
     * On a ban, only cancels the fallback and dismisses the dialog; the editor stays open with its
     * content.
     */
    private BroadcastReceiver bannedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.removeCallbacks(runnable);
            if (publishDialog.isDialogShowing()) publishDialog.dismissDialog();
        }
    };

    private void showPicPop() {
        final CharSequence[] items = {"", "拍照", "从相册选取", "取消"};
        // Choice 0 starts takePhoto (request 2), choice 1 opens AlbumActivity (request 1), and any
        // other choice does nothing.
        CommonUtils.showSelectDialog(this, items, new ChoiceListener() {
            @Override
            public void onChoice(int which) {
                switch (which) {
                    case 0:
                        takePhoto();
                        AppActionManager.recordEventStatistics(TopicEditorAty.this, null, "142");
                        break;
                    case 1:
                        Intent intent = new Intent(TopicEditorAty.this, AlbumActivity.class);
                        TopicEditorAty.this.startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //调用相机
    private void takePhoto() {
        // Asks the camera app to write a JPEG to a cache file named after the current time. The
        // name is kept in fileName so the camera branch of onActivityResult can rebuild the path.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //以时间戳作为文件名
        fileName = String.valueOf(System.currentTimeMillis());
        File file = ImagePicker.getCacheFile(this, fileName + ".jpg");
        Uri imgUri = FileIntentUtil.getFileUri(this, file);
        // With EXTRA_OUTPUT set, the camera writes the image to this URI, so the result branch
        // looks for the file on disk rather than in the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, 2);
    }

    public static final int EXIT_TYPE = 1;

    /**
     * The which values line up with the ids set up in onCreate: 1 is the exit popup, 2 the failure
     * popup, and 3 the type given to publishDialog.
     */
    @Override
    public void onNoticeBtnClick(int which, final boolean option) {
        switch (which) {
            case EXIT_TYPE:
                // false keeps the content as a new draft row; true resets type and deletes all
                // drafts. The screen closes either way.
                if (!option) {
                    saveRichData();
                    AppActionManager.recordEventStatistics(TopicEditorAty.this, null, "143");
                } else {
                    type = UNEXIT;
                    LitePal.deleteAll(TopicEditDataRespModel.class);
                    AppActionManager.recordEventStatistics(TopicEditorAty.this, null, "144");
                }
                finish();
                break;
            case FAILED_TYPE:
                // false retries the last send with the same dialog and fallback timer as a fresh
                // publish; true only records an event and leaves the editor open.
                if (option) {
                    AppActionManager.recordEventStatistics(TopicEditorAty.this, null, "148");
                } else {
                    publishDialog.showDialog(this, SET_TYPE, 0L);
                    StatisticsUploader.getInstance(TopicEditorAty.this).retryCommitTopic();
                    mHandler.postDelayed(runnable, Publish_Wait_Time);
                    AppActionManager.recordEventStatistics(TopicEditorAty.this, null, "147");
                }
                break;
            case SET_TYPE:
                if (!option) {
                    startActivity(new Intent(TopicEditorAty.this, PersonalInformationAty.class));
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Disposing stops pending inserts or draft chunks from reaching the editor once the
            // screen is no longer visible.
            if (subsLoading != null && !subsLoading.isDisposed()) subsLoading.dispose();
            if (subsInsert != null && !subsInsert.isDisposed()) subsInsert.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int FAILED_TYPE = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Opens the picker only when request 124 came back with more than one granted permission
        // including CAMERA, so both permissions asked for in requestGallery were granted in this
        // round.
        if (requestCode == 124 && perms != null && perms.size() > 1 && perms.contains(Manifest.permission.CAMERA)) {
            showPicPop();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial, whatever the request code, shows a popup listing the denied permissions.
        new PermissionTipPopup(this, perms).show();
    }

    /**
     * Both storage read and camera must already be granted before the picker opens. Otherwise it
     * asks for them under request code 124, and the result comes back through
     * onRequestPermissionsResult to EasyPermissions and then the callbacks above.
     */
    public void requestGallery(Context context) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE) && EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            showPicPop();
        } else {
            AppActionManager.showPermissionRationale(124, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Stores the current editor HTML as a new LitePal row; onCreate reloads the newest row with
     * findLast.
     */
    private void saveRichData() {
        TopicEditDataRespModel dataRespModel = new TopicEditDataRespModel();
        dataRespModel.setContent(getEditData());
        dataRespModel.save();
    }

    @Override
    public void onResponseSucceed(long id, RequestModel req, ResponseModel resp, boolean fromCache) {
        super.onResponseSucceed(id, req, resp, fromCache);
        if (resp instanceof LableRespModel) {
            LableRespModel r = (LableRespModel) resp;
            // A list is taken when none is held yet or when the response is fresh. A cached list
            // can show first and the network result then replaces it, while a cached response
            // arriving after a fresh one is ignored.
            if (lableList == null || lableList.isEmpty() || !fromCache) {
                lableList = r.list;
                initRadio();
            }
        } else if (req instanceof RelatedListReqModel) {
            TopicRelatedListRespModel r = (TopicRelatedListRespModel) resp;
            fillRelatedData(r.getList());
        }
    }

    private void initRadio() {
        if (lableList == null || lableList.isEmpty()) {
            mRadioGroup.setVisibility(View.GONE);
            labelTv.setVisibility(View.GONE);
            return;
        }
        mRadioGroup.setVisibility(View.VISIBLE);
        labelTv.setVisibility(View.VISIBLE);
        for (int i = 0; i < lableList.size(); i++) {
            // Prefixes # in place on the model objects. initRadio only runs after lableList is
            // replaced, so each list gets the prefix once.
            lableList.get(i).labelName = "#" + lableList.get(i).labelName;
            if (i == 0) oneRadioBtn.setText(lableList.get(0).labelName);
            else if (i == 1) twoRadioBtn.setText(lableList.get(1).labelName);
            else if (i == 2) threeRadioBtn.setText(lableList.get(2).labelName);
        }
        // Hides the third button when fewer than three labels exist; otherwise its click would
        // read index 2 from a shorter list.
        if (lableList.size() < 3) threeRadioBtn.setVisibility(View.GONE);
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            View radioButton = mRadioGroup.getChildAt(i);
            radioButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String ids = "";
                    switch (v.getId()) {
                        case R.id.one_radiobtn:
                            ids = lableList.get(0).labelId;
                            break;
                        case R.id.two_radiobtn:
                            ids = lableList.get(1).labelId;
                            break;
                        case R.id.three_radiobtn:
                            ids = lableList.get(2).labelId;
                            break;
                    }
                    // Clicking the selected label again clears the group and labelIds, so a label
                    // is optional and at most one is chosen.
                    if (TextUtils.equals(labelIds, ids)) {
                        mRadioGroup.check(-1);
                        labelIds = "";
                    } else {
                        labelIds = ids;
                    }
                }
            });
        }
        for (int i = 0; i < lableList.size(); i++) {
            // Preselects the label passed in choiceValue by simulating a click. The labelIds check
            // stops a second run, after a fresh response, from clicking the same label again and
            // toggling it off.
            if (TextUtils.equals(lableList.get(i).labelId, choiceValue) && !TextUtils.equals(labelIds, choiceValue)) {
                if (i == 0) {
                    oneRadioBtn.performClick();
                } else if (i == 1) {
                    twoRadioBtn.performClick();
                } else if (i == 2) {
                    threeRadioBtn.performClick();
                }
                break;
            }
        }
    }

    @Override
    public void onResponseFailed(long id, RequestModel req, AccessResult result) {
        super.onResponseFailed(id, req, result);
    }

    @Override
    public void onRtImageDelete(String imagePath) {
        // savedPhotos is indexed by the image's position among the editor's paths, so both lists
        // must keep the same order. A path not in the editor gives index -1. The resulting
        // exception is caught and logged, and the selection lists stay unchanged.
        int index = richTextEditor.getImagePaths().indexOf(imagePath);
        try {
            PhotoRespModel fileModel = PhotoSelection.savedPhotos.get(index);
            // The same model is also taken out of selectedPhotos and resultPhotos, so none of the
            // three static lists keeps the deleted photo.
            if (PhotoSelection.selectedPhotos.contains(fileModel)) PhotoSelection.selectedPhotos.remove(fileModel);
            if (PhotoSelection.resultPhotos.contains(fileModel)) PhotoSelection.resultPhotos.remove(fileModel);
            PhotoSelection.savedPhotos.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

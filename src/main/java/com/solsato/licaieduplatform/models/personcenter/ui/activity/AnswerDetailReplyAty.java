/*
 * Screen where the user writes a post of up to 200 characters, attaches up to five pictures and
 * sends both to the message endpoint, either as an answer to an existing question or as a new
 * question. The extras read in initView pick the mode: a non-empty questionId sends askType "0"
 * with that id, and otherwise askType "1" sends parentId, itemId and itemType. Picked pictures
 * arrive in onActivityResult. There they are decoded, stored in PhotoSelection's static lists,
 * shown in the grid and encoded into strings that submitReply sends with the text. A successful
 * send broadcasts "action_refresh" and closes the screen, and every destroy broadcasts
 * "action_resume".
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerDetailReplyReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.io.File;

/**
 * Title bar views txtTitle and editTv are not declared here and come from BaseFragmentAty; editTv
 * is reused as the submit button.
 */
public class AnswerDetailReplyAty extends BaseFragmentAty {

    @BindView(R.id.person_center_answer_detail_reply_content)
    EditText replyContentTxt;
    @BindView(R.id.person_center_answer_detail_reply_content_count)
    TextView replyCountTxt;
    @BindView(R.id.person_center_myGridView)
    GridView myGridView;
    @Override
    protected int getContentView() {
        return R.layout.aty_answer_detail_reply;
    }
    @Override
    protected void finishNow(boolean isBackPressed) {

        finish();
    }
    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }
    @Override
    protected void initController() {

    }

    /**
     * Only the most recently decoded picture is kept here and recycled in onDestroy; earlier ones
     * are reachable only through their PhotoSelection entries.
     */
    private Bitmap selectedBitmap;
    /**
     * Empty or absent means a new question (askType "1"); otherwise the post answers this
     * question.
     */
    private String questionId;
    private String parentId;
    private String itemId;
    private String itemType;
    private String sourceType;
    /**
     * Set only inside the submit click handler, right before submitReply reads it.
     */
    private String askType;
    /**
     * Created in initView during onCreate, so it already exists when onResume calls refresh.
     */
    private ImagePickerGrid photoGridAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which reads replyContentTxt, replyCountTxt and
        // myGridView.
        ButterKnife.bind(this);
        txtTitle.setText("提问");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the grid on each return to the screen, including the first resume after
        // onCreate.
        photoGridAdapter.refresh();
    }

    private void initView() {
        // Clears the shared static selection first, so pictures from an earlier visit are not
        // shown or sent with this post.
        PhotoSelection.reset();
        txtTitle.setText("提问");
        // This extra uses a literal key, while the other four keys come from string resources.
        questionId=getIntent().getStringExtra("questionId");
        parentId=getIntent().getStringExtra(getString(R.string.parentId));
        itemId=getIntent().getStringExtra(getString(R.string.itemId));
        itemType=getIntent().getStringExtra(getString(R.string.itemType));
        sourceType=getIntent().getStringExtra(getString(R.string.sourceType));

        replyContentTxt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        editTv.setText("提交");
        editTv.setVisibility(View.VISIBLE);
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so whitespace-only input counts as empty;
                // it shows the toast and sends nothing.
                if(replyContentTxt.getText().toString().trim().length()>0){
                    // The mode is decided on each click from questionId. The same test also picks
                    // which statistics event is logged.
                    if(CommonUtils.isEmptyString(questionId)){
                        AppActionManager.recordEventStatistics(AnswerDetailReplyAty.this,null,"click_tabAnswer_ask_commit");
                        askType = "1";
                    }else{
                        AppActionManager.recordEventStatistics(AnswerDetailReplyAty.this,null,"click_answer_commit");
                        askType = "0";
                    }
                    submitReply();
                }else {
                    ToastUtils.showToast(AnswerDetailReplyAty.this,"提问内容不能为空",Toast.LENGTH_SHORT);
                }
            }
        });
        replyContentTxt.setFocusable(true);
        replyContentTxt.addTextChangedListener(new TextWatcher() {
            // text before the current edit, restored when the limit is exceeded
            String  previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Over the limit, the text before the edit is put back. Because setText fires this
                // watcher again with the restored text, the counter is updated on that second
                // pass. Example: pasting 10 characters into 195 gives 205, the text returns to the
                // 195 characters and the counter reads "195/200".
                if (editable.length()>200){
                    SystemUtils.hideKeyboard(AnswerDetailReplyAty.this);
                    replyContentTxt.setText(previousText);
                    ToastUtils.showToast(AnswerDetailReplyAty.this,"字数不能超过200哦",Toast.LENGTH_SHORT);
                }else
                    replyCountTxt.setText(editable.length()+"/200");
            }
        });

        photoGridAdapter = new ImagePickerGrid(this, myGridView);
        // Caps the shared selection at five pictures for the grid.
        PhotoSelection.maxCount = 5;

        myGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Logs an insert-image event on touch-down only. Returning false leaves the touch
                // unconsumed, so the grid still handles its own taps.
                if (event.getAction() == event.ACTION_DOWN) {
                    if (CommonUtils.isEmptyString(questionId)){
                        AppActionManager.recordEventStatistics(AnswerDetailReplyAty.this,null,"click_tabAnswer_ask_insertImg");
                    }else{
                        AppActionManager.recordEventStatistics(AnswerDetailReplyAty.this,null,"click_answer_insertImg");
                    }
                }
                return false;
            }
        });
    }

    private void submitReply() {
        setShowErrorNoticeToast(true);
        AnswerDetailReplyReqModel reqModel = new AnswerDetailReplyReqModel();
        reqModel.setAskType(askType);
        // Only askType "1" sends the parent and item fields, and only askType "0" sends
        // questionId.
        if (TextUtils.equals(askType, "1")) {
            reqModel.setParents(parentId);
            reqModel.setItemId(itemId);
            reqModel.setItemType(itemType);
        } else {
            reqModel.setQuestionId(questionId);
        }
        // Emoji are stripped at send time, so the 200 limit and counter apply to the text before
        // stripping.
        reqModel.setContent(CommonUtils.removeEmoji(replyContentTxt.getText().toString()));
        // The pictures go as encoded strings, in the order onActivityResult appended them.
        reqModel.setPictures(PhotoSelection.encodedPictures);

        // The reply is parsed as PersonCenterBaseResponseModel and comes back through
        // onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.appUserMessageSendMessageUrl), reqModel), ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    @Override
    public void onResponseSucceed(long reqCode, RequestModel reqContentModel, ResponseModel response, boolean ifCache) {
        super.onResponseSucceed(reqCode, reqContentModel, response, ifCache);
        // The check on the request model type means only this screen's send closes the screen.
        if (reqContentModel instanceof AnswerDetailReplyReqModel) {
            SystemUtils.hideKeyboard(this);
            // Broadcasting and finishing are posted to this thread's looper, so they run after the
            // current response callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent("action_refresh"));
                    AnswerDetailReplyAty.this.finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only the last decoded bitmap.
        CommonUtils.recycleBitmap(selectedBitmap);
        // Sent on every destroy, whether or not anything was submitted.
        sendBroadcast(new Intent("action_resume"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imageUri;

        // No data, or data without a Uri, falls back to the temp file named by
        // ImagePickerGrid.photoFileName with a ".JPEG" suffix.
        if (data != null) {
            imageUri = data.getData();
        } else {
            imageUri = null;
        }

        if (imageUri == null) {
            File temp = new File(ImageUtils.getTempDir(this).getPath() + "/" + ImagePickerGrid.photoFileName + ".JPEG");
            imageUri = Uri.fromFile(temp);
        }

        PhotoRespModel photoRes = new PhotoRespModel();
        // Code 2 records the shared file name and then clears it so the next pick cannot reuse it.
        // Code 1 uses the returned Uri as is, and any other code leaves without touching the
        // selection.
        switch (requestCode) {
            case 2:
                photoRes.setFileName(ImagePickerGrid.photoFileName);
                ImagePickerGrid.photoFileName = null;
                break;
            case 1:
                break;
            default:
                return;
        }
        photoRes.setImagePath(ImagePicker.getFilePath(this, imageUri));

        // Decodes at a screen-sampled size. A null result, such as from an unreadable path, drops
        // the pick before anything is added.
        selectedBitmap = ViewBitmapUtils.decodeScreenSampledBitmap(photoRes.getImagePath());
        if (selectedBitmap == null) {
            return;
        }
        photoRes.setBitmap(selectedBitmap);
        // The same entry goes into both selection lists before the grid is redrawn.
        PhotoSelection.selectedList.add(photoRes);
        PhotoSelection.photoList.add(photoRes);

        photoGridAdapter.updateAdapter();

        // The encoded string is appended last. It is what submitReply sends, one string per
        // picture that decoded successfully.
        String encoded = ImageUtils.encodeScaledBitmap(selectedBitmap, 1, 60);
        PhotoSelection.encodedPictures.add(encoded);
    }
}

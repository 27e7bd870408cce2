/*
 * Lets the user write a reply to one message thread and post it. initView reads itemId from the
 * intent, filters the input, caps its length at 500 characters, and wires the title-bar send
 * button to sendReply. sendReply posts the text together with the stored uids. A successful reply
 * hides the keyboard, shows a toast, broadcasts "action_refresh" so the detail screen reloads from
 * page 1, and closes this screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageMailDetailReplyReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;

public class MessageMailDetailReplyAty extends BaseFragmentAty {
	@BindView(R.id.comment_edit)
	EditText replyContentTxt;
	@BindView(R.id.comment_count)
	TextView replyCountTxt;
	private String itemId;

	/**
	 * The content passes through removeEmoji before it is sent. The holder has no database
	 * accessor, so the reply goes only to the network.
	 */
	private void sendReply() {
		setShowErrorNoticeToast(true);
		MessageMailDetailReplyReqModel req = new MessageMailDetailReplyReqModel();
		req.setUids(SharedSettings.getStoredString(
				MessageMailDetailReplyAty.this, "uids"));
		req.setContent(CommonUtils.removeEmoji(replyContentTxt
				.getText().toString()));
		req.setItemId(itemId);
		sendRequest(
				RequestEntry.create(MainApplication.baseUrl
						+ this.getString(R.string.REQ_ID_MESSAGE_MAIL_REPLY),
						req),
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}

	private void initView() {
		txtTitle.setText("回复");
		itemId = getIntent().getStringExtra("itemId");
		// The character filter applies to every edit of the text box.
		replyContentTxt.setFilters(new InputFilter[] { CommonUtils
				.createCharFilter() });
		editTv.setText("发送");
		editTv.setVisibility(View.VISIBLE);
		editTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {
				// Text that is empty after trimming is rejected with a toast; when the check
				// passes, the untrimmed text is what gets sent.
				if(replyContentTxt.getText().toString().trim().length()>0){
					sendReply();
				}else{
					ToastUtils.showToast( MessageMailDetailReplyAty.this, "回复内容不能为空", Toast.LENGTH_SHORT);
				}
			}
		});
		replyContentTxt.setFocusable(true);
		replyContentTxt.addTextChangedListener(new TextWatcher() {
			// Holds the text as it was before each change, so an edit that goes over the limit can
			// be reverted.
			String tmp;

			public void afterTextChanged(Editable s) {
				// If an edit brings the length to 510, the text before the edit is restored.
				// setText re-enters this watcher with the shorter text, which takes the else
				// branch and updates the counter.
				if (s.length() > 500) {
					SystemUtils.hideKeyboard(MessageMailDetailReplyAty.this);
					replyContentTxt.setText(tmp);
					ToastUtils.showToast(MessageMailDetailReplyAty.this,
							"字数不能超过500哦", Toast.LENGTH_SHORT);
				} else {
					replyCountTxt.setText(s.length() + "/500");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				tmp = s.toString();
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
	}

	@Override
	protected void finishNow(boolean overridePendingTransition) {
		finish();
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_recommend_answers_reply_layout;
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void onResponseSucceed(long tag, RequestModel req,
			ResponseModel result, boolean isFromCache) {
		super.onResponseSucceed(tag, req, result, isFromCache);
		// Only a reply request triggers the broadcast and the close.
		if (req instanceof MessageMailDetailReplyReqModel) {
			SystemUtils.hideKeyboard(this);
			ToastUtils.showToast(this, "发送成功", Toast.LENGTH_SHORT);
			// The broadcast and finish are posted to run after this callback returns, rather than
			// inside it.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					sendBroadcast(new Intent("action_refresh"));
					finish();
				}
			});
		}
	}
}

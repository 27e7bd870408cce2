/*
 * Shows one discussion topic and a paged, pull-to-refresh list of its comments, and lets the user
 * like, comment, reply, report, share and delete. The header holds the author, title, labels and
 * an HTML body in a WebView. loadTopicDetail fetches page 1 with a local DB cache, and
 * loadMoreComments fetches later pages. onResponseSucceed stores each page in pageCache and passes
 * it to updateTopicView, which merges the comments into detailResp and feeds TopicDetailAdapter;
 * write requests return through the same callbacks and are told apart by the class of their
 * request model. Likes go out through UserInfoManager and come back as a broadcast that
 * likeReceiver applies to the shown lists, while sendLikeEvent writes changes to a local cache,
 * and a four-second exitTimer closes the screen once the topic turns out to be deleted or hidden.
 */
package com.solsato.licaieduplatform.models.topic.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.topic.cache.TopicDetailDbAccess;
import com.solsato.licaieduplatform.topic.adapter.TopicDetailAdapter;
import com.solsato.licaieduplatform.topic.holder.TopicDetailListener;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.personcenter.util.guide.GuideUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyTopicAty;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.DeleteReqModel;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailCommentReqModel;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailLikeReqModel;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailReportReqModel;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.LableItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailCommentRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailLikeRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.licaieduplatform.models.topic.ui.fragment.TopicItemFragment;
import com.solsato.licaieduplatform.models.topic.ui.view.ReportPop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;
import app.core.net.JsonUtils;
import app.core.net.NetworkUtils;
import app.display.ScreenUtils;
import app.core.view.ResourceUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own pull-to-refresh listener (pull-down reloads page 1, pull-up loads the next
 * page), as the long-click handler of the body WebView, and as the EasyPermissions callback target
 * that onRequestPermissionsResult forwards to.
 */
public class TopicDetailAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnLongClickListener, EasyPermissions.PermissionCallbacks{
	private LinearLayout bottomTagLayout;
	@BindView(R.id.topic_detail_commet_count)
	TextView bottomCommentCountTv;
	@BindView(R.id.topic_detail_like_count)
	TextView bottomlikeCountTv;
	@BindView(R.id.bottom)
	RelativeLayout bottomlLyt;
	@BindView(R.id.plv_topic_detail_content)
	PullToRefreshListView refreshListView;
	@BindView(R.id.tv_topic_detail_reoport)
	TextView reportTv;
	@BindView(R.id.empty_layout)
	View emptylayout;
	private ImageView headImgIv;
	private TextView titleTv, contentHintTv, issueUserNameTv, issueTimeTv, deleteMenuTv;
	private LinearLayout labelsLyt;
	private ListView actualListView;
	private View headerView;
	private WebView contentTv;
	/**
	 * The most recent TopicDetailRespModel received for any page. Its flags (isLike, isBeBanned,
	 * isOneself, isReport, isShare) drive the bottom bar and the menu, so after a later page loads
	 * they come from that page's response.
	 */
	private TopicDetailRespModel topicDetailResp;
	/**
	 * shareTitle, shareContent and shareUrl are copied from each page-1 response. The share entry
	 * in the menu only opens the share popup while shareUrl is not null.
	 */
	private String topicId, likeCountText, shareTitle, shareContent, shareUrl;
	private TopicDetailAdapter detailAdapter;
	/**
	 * Set only from page-1 responses by parsing the server's comment count. The adapter receives
	 * it as a string, and a value of zero makes the comment-count button open the comment dialog
	 * instead of scrolling.
	 */
	private int commentCount;
	private List<LableItemRespModel> labelList;
	/**
	 * The error flags are reset by every loadTopicDetail call. isRefreshing is true only on the
	 * reload that follows a posted or deleted comment, which makes updateTopicView scroll to the
	 * comments. scrollToComments is set when the screen is opened with a comment id.
	 */
	private boolean hasNetError, hasDbError, isRefreshing, scrollToComments;
	/**
	 * Taken from the latest response. For pages after the first, updateTopicView points
	 * allComments at detailResp's list with the new page appended, so the like and report loops
	 * below find comments from every loaded page.
	 */
	private List<TopicDetailItemRespModel> allComments, hostComments;
	String originalUserId;
	private EditText replyEdit;
	private GridView emojiGridView;
	/**
	 * Created anew each time the comment dialog opens; onActivityResult and onResume refresh it
	 * after a photo is added.
	 */
	private ImagePickerGrid pictureAdapter;
	/**
	 * The comment last opened for a reply. The bottom-bar draft is carried into the dialog only
	 * when the next reply targets this same id.
	 */
	private String replyCommentId;
	private PopupWindow menu;
	TextView shareMenuTv,  reportMenuTv;
	private String topicType;
	/**
	 * Counts down four seconds and then finishes the activity. onFinish sets it to null, so later
	 * start or cancel calls must check for null first.
	 */
	private CountDownTimer exitTimer;
	private String imageUrl;
	/**
	 * Comes from the launching intent and is sent with every detail request. The adapter also
	 * receives it, and a non-empty value turns on scrollToComments.
	 */
	private String focusCommentId;
	private Bitmap currentBitmap;
	/**
	 * The model the adapter renders. Each page-1 response replaces it and each later page is
	 * appended to its comment list; it starts empty so the like and report handlers have an object
	 * to write into.
	 */
	TopicDetailRespModel detailResp = new TopicDetailRespModel();
	/**
	 * Page number of the comment list, starting at 1. Pull-up increments it before loading, and a
	 * network failure with comments already shown decrements it again.
	 */
	private int topicPageNum = 1;
	/**
	 * Maps each page-number string to its response. onResponseSucceed uses it to drop a DB-cached
	 * response for a page that has already been received; every reset to page 1 clears it.
	 */
	private Map<String, TopicDetailRespModel> pageCache = new HashMap<String, TopicDetailRespModel>();
	/**
	 * Checks run in this order: not logged in opens the login screen (request code 75), a banned
	 * user gets the ban notice, and otherwise the reason picker opens for the comment.
	 */
	ReportPop.ReportListener menuListener = new ReportPop.ReportListener() {
		
		@Override
		public void onReport(final String commentId, String originalUserId) {
			if (!SharedSettings.isFeatureEnabled(TopicDetailAty.this, "isLogin")) {
				AppActionManager.openLogin(TopicDetailAty.this, 75);
				return;
			}
			// topicDetailResp comes from the latest detail response, so the ban check reflects the
			// last page loaded. It is also set to "1" locally when a comment or report fails with
			// a ban.
			if(TextUtils.equals(topicDetailResp.getIsBeBanned(), "1")){
				showBannedDialog();
				return;
			}
			showReportDialog(commentId, originalUserId);
		}
	};
	TopicDetailItemRespModel replyTarget;
	/**
	 * Asks for confirmation first; only a non-cancel click sends the request. The comment id
	 * travels in deleteTopicRequest's topic-id field, and onResponseSucceed reads it back from
	 * there to reload instead of closing.
	 */
	ReportPop.DeleteListener deleteCommentListener = new ReportPop.DeleteListener() {
		
		@Override
		public void onDelete(final String commentId, final String originalUserId) {
			final NoticePopup popup = new NoticePopup(TopicDetailAty.this, null, R.attr.noticePopupStyle);
			popup.setMessage("确认删除这条评论吗？");
			popup.setButtonTexts(getString(R.string.cancel), "确认");
			popup.setNoticeListener(new NoticePopup.NoticeListener() {
				
				@Override
				public void onNoticeBtnClick(int which, boolean cancel) {
					if(!cancel){
						deleteTopicRequest(commentId, originalUserId);
					}
				}
			});
			popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	};
	Dialog commentDialog;
	private int commentMaxLength = 100;
	/**
	 * Mirrors the dialog's text into the bottom bar (reportTv) so the draft outlives the dialog.
	 * commentOnTopic and replyToComment read it back as the cache text, and an empty bar clears
	 * replyTarget when it is tapped.
	 */
	private TextWatcher commentTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			String commentText = replyEdit.getText().toString();
            reportTv.setText(commentText);
		}
	};
	
	// Makes every image in the page open the gallery through the "imagelistener" bridge
	private void injectImageClickJs(WebView view) {
		// The script first copies every img src into an array and then gives each image a click
		// handler that passes its own src plus the whole array, so the gallery can open on the
		// tapped picture. It runs after each page load because loadData replaces the document and
		// drops earlier handlers.
		String jsMethod = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); " + 
				"var array=new Array();  " + 
				"for(var j=0;j<objs.length;j++){ " + 
				"array[j]=objs[j].src; " + 
				"}  " + 
				"for(var i=0;i<objs.length;i++) " + 
				" { " +  
				" objs[i].onclick=function() " + 
				"   { " + 
				"     window.imagelistener.openImage(this.src,array); " + 
				"   } " + 
				" }" + 
				"})()";
		view.loadUrl(jsMethod);
	}
	
	public class JsImageBridge{
    	private Activity hostActivity;
    	
    	public JsImageBridge(Activity activity){
    		this.hostActivity = activity;
    	}
    	
    	/**
    	 * The WebView calls this on its JavaScript bridge thread, not the main thread. The index
    	 * is the first position whose URL equals the tapped one, or 0 if none matches. Example:
    	 * imageList [a, b, c] with imageUrl b gives index 1, so the gallery opens on the second
    	 * picture.
    	 */
    	@JavascriptInterface
    	public  void openImage(String imageUrl, String[] imageList){
    		ArrayList<String> urlList = new ArrayList<String>();
    		Collections.addAll(urlList, imageList);
    		int imageIndex = 0;
    		for (int i = 0; i < imageList.length; i++) {
				if(TextUtils.equals(imageUrl, imageList[i])){
					imageIndex = i;
					break;
				}
			}
    		
    		AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "161");
			Intent intent = new Intent(TopicDetailAty.this,GalleryActivity.class);
			
			Bundle bundle = new Bundle();
			// The gallery reads the start index from "ID", the mode from "type" ("3" here), and
			// the URL list from the "imgUrls" entry of the nested bundle.
			intent.putExtra("ID", imageIndex);
			intent.putExtra("type", "3");
			bundle.putSerializable("imgUrls", urlList);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
    		
    	}
    }
    
    /**
     * Static and holding only a WeakReference, so a pending task does not keep a closed activity
     * alive. It decodes a QR code from the bitmap in the background, then shows the QR options on
     * the main thread with the result and the activity's imageUrl; if the activity has been
     * collected, nothing is shown.
     */
    static class ShareImageTask extends AsyncTask<String, Integer, String>{
    	private WeakReference<Activity> activityRef;
    	private Bitmap bitmap;

		public ShareImageTask(Activity activity, Bitmap bitmap) {
			this.activityRef = new WeakReference<Activity>(activity);
			this.bitmap = bitmap;
		}
    	

		@Override
		protected String doInBackground(String... arg0) {
			return ViewBitmapUtils.decodeQrCode(this.bitmap);
		}
		
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			TopicDetailAty activity = (TopicDetailAty)activityRef.get();
			if(activity == null) return;
			RecommendUiUtils.showQrCodeOptions(activity, result, activity.imageUrl);
		}
    }
    
    /**
     * Reacts only when the long press hits an image. Every path returns false except the
     * no-network toast, so the WebView's own long-press handling still runs. The bitmap is fetched
     * on a new thread because Glide's blocking get() may not be called on the main thread.
     */
    @Override
    public boolean onLongClick(View v) {
    	WebView.HitTestResult hitResult = contentTv.getHitTestResult();
    	if (hitResult == null) {
			return false;
		}
    	int resultType = hitResult.getType();
        if (resultType == WebView.HitTestResult.IMAGE_TYPE ||
        		resultType == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
				resultType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
        	String networkType = NetworkUtils.getNetworkType(TopicDetailAty.this);
        	// A network type of "unknown" is treated as no connection. The press is consumed so
        	// nothing is downloaded.
        	if (networkType.equals("unknown")) {
        		ToastUtils.showToast(TopicDetailAty.this, "当前没有网络连接", Toast.LENGTH_SHORT);
				return true;
			}
        	// For image hit types, getExtra() holds the image URL. An empty value leaves the press
        	// unhandled.
        	imageUrl = hitResult.getExtra();
        	if (TextUtils.isEmpty(imageUrl)) {
        		return false;
			}
            new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						RequestBuilder<Bitmap> load = Glide.with(TopicDetailAty.this).asBitmap().load(imageUrl);
						// Blocks this worker thread until Glide delivers a bitmap sized to
						// 500×500. Any load failure is caught and printed, so no QR dialog
						// appears.
						currentBitmap = load.submit(500, 500).get();
						shareBitmap(currentBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
        }
        return false;
	}
    
    private void shareBitmap(Bitmap bitmap){
    	ShareImageTask shareImageTask = new ShareImageTask(this, bitmap);
		shareImageTask.execute();
    }
    
	/**
	 * The liked look is used only when isLike is exactly "1"; an empty or any other value shows
	 * the plain icon and grey text. setBounds comes first because setCompoundDrawables draws a
	 * drawable at its existing bounds.
	 */
	private void refreshLikeState() {
		bottomlikeCountTv.setText(topicDetailResp.getLikeCount());
		if(TextUtils.isEmpty(topicDetailResp.getIsLike()) || !TextUtils.equals("1", topicDetailResp.getIsLike())){
			Drawable drawable= getResources().getDrawable(R.drawable.topic_like_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			bottomlikeCountTv.setCompoundDrawables(drawable,null,null,null);
			bottomlikeCountTv.setTextColor(getResources().getColor(R.color.mgc_color_9B9B9F));
		} else {
			Drawable drawable= getResources().getDrawable(R.drawable.topic_liked_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			bottomlikeCountTv.setCompoundDrawables(drawable,null,null,null);
			bottomlikeCountTv.setTextColor(getResources().getColor(R.color.mgc_color_ed3c31));
		}
	}
    
    /**
     * A null item or one without a comment id falls back to commenting on the topic itself.
     * Example: a draft typed as a reply to comment A survives closing and reopening A, but opening
     * a reply to B clears the bar first. The hint becomes "@" followed by the target's name.
     */
    private void replyToComment(TopicDetailItemRespModel item){
		if (item == null || TextUtils.isEmpty(item.getCommentId())) {
			commentOnTopic();
		} else {
			String sendCachedText = "";
			if(TextUtils.equals(replyCommentId, item.getCommentId())){
				sendCachedText = reportTv.getText().toString();
			} else {
				reportTv.setText("");
			}
			
			replyCommentId = item.getCommentId();
            String hint = "@"+item.getUsername();
            showCommentDialog(replyCommentId, hint, sendCachedText, item.getUsername(), item.getOrgComment(), item.getOriginalUserId());
		}
	}
    
    /**
     * Page 1 rebuilds the header and bottom bar from the response, or switches to the hidden-topic
     * state. Every page then updates the comment counts, merges the comments into detailResp,
     * refreshes the adapter, sets the pull mode and may scroll to the comments.
     */
    private void updateTopicView(TopicDetailReqModel reqModel, TopicDetailRespModel resp){
    	int pageNum = Integer.valueOf(reqModel.getPageNum());
    	if (pageNum == 1) {
			String topicStatus = resp.getTopicStatus();
    		// Status "0" (deleted), "3" (failed review) and "2" (hidden after repeated reports)
    		// each show their own message. The screen also starts the exit countdown, hides the
    		// bottom bar and still builds the menu so its entries match the response. It drops the
    		// topic from the saved upload list and returns before any comment handling.
    		if (TextUtils.equals(topicStatus, "0") || TextUtils.equals(topicStatus, "2") || TextUtils.equals(topicStatus, "3")) {
				emptylayout.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
				detailResp = resp;
				RecommendUiUtils.bindEmptyState(emptylayout, RecommendUiUtils.stateNoData, R.drawable.empty_no_comment);
				TextView tv = (TextView) emptylayout.findViewById(R.id.tv_empty_tip);
				if (TextUtils.equals(topicStatus, "0")) {
					tv.setText("该话题已删除");
				} else if(TextUtils.equals(topicStatus, "3")) {
					tv.setText("话题审核不通过");
				} else {
					tv.setText("内容因被多次举报，已被暂时隐藏");
				}
				// exitTimer is created in onCreate only after the first load has been sent, so it
				// is null-checked here.
				if(exitTimer != null)
					exitTimer.start();
				bottomlLyt.setVisibility(View.GONE);
				if(menu == null){
					initMoreMenu();
				}
				removeTopicFromUploadList(resp.getTopicId());
				return;
			} else {
				refreshListView.setVisibility(View.VISIBLE);
				bottomlLyt.setVisibility(View.VISIBLE);
				emptylayout.setVisibility(View.GONE);
				// onResponseSucceed assigns topicDetailResp to this same resp before calling in,
				// so the ban check uses the current page-1 data.
				if(TextUtils.equals(topicDetailResp.getIsBeBanned(), "1")){
					reportTv.setHint("您已被管理员禁言");
					reportTv.setEnabled(false);
				} else {
					reportTv.setText("");
					reportTv.setHint("说两句...");
					reportTv.setEnabled(true);
				}
				refreshLikeState();
				this.shareContent = resp.getShareContent();
				this.shareTitle = resp.getShareTitle();
				this.shareUrl = resp.getShareUrl();
				titleTv.setText(resp.getTitle());
				String contentStr = resp.getTopicDetails();
				this.originalUserId = resp.getOriginalUserId();
				// An empty body hides both the WebView and its hint text. Otherwise the HTML is
				// wrapped by formatHtmlContent and loaded with UTF-8 declared in the MIME type.
				if(CommonUtils.isEmptyString(contentStr)){
					contentTv.setVisibility(View.GONE);
					contentHintTv.setVisibility(View.GONE);
				} else {
					contentTv.setVisibility(View.VISIBLE);
					String html = NewsDetailsAty.formatHtmlContent(contentStr);
					contentTv.loadData(html, "text/html; charset=UTF-8", null);	
				}
				
				// The avatar loads from the network URL and falls back to a local image resolved
				// from the same URL. Both use the rounded options.
				Glide.with(this).load(resp.getHeadImgUrl()).apply(HomePageAty.roundedGlideOptions)
						.error(Glide.with(this)
								.load(RecommendUiUtils.resolveLocalImageUrl(this, resp.getHeadImgUrl()))
								.apply(HomePageAty.roundedGlideOptions)).into(headImgIv);
				issueUserNameTv.setText(resp.getIssueUserName());
				issueTimeTv.setText(DateUtils.formatRelativeTime(resp.getIssueTime()));
				likeCountText = resp.getLikeCount();
				showLikeCount(likeCountText);
				commentCount = Integer.parseInt(resp.getCommentCount());
				if(commentCount > 0){
					bottomCommentCountTv.setVisibility(View.VISIBLE);
					bottomCommentCountTv.setText(resp.getCommentCount());
				} else {
					bottomCommentCountTv.setText("0");
				}
			}
		}
    	// hostCommentCount takes the size of allComments and allCommentCount the size of
    	// hostComments. Each is reassigned only when its list is non-empty, so an empty later page
    	// keeps the earlier values. Their sum decides emptyFlag, and allCommentCount also sets the
    	// scroll target below.
    	allComments = resp.getAllList();
    	hostComments = resp.getHostList();
    	if (allComments != null && !allComments.isEmpty()) {
			hostCommentCount = allComments.size();
		}
    	if (hostComments != null && !hostComments.isEmpty()) {
    		allCommentCount = hostComments.size();
		}
    	boolean emptyFlag =false;
    	if (hostCommentCount+allCommentCount == 0) {
    		emptyFlag =true;        
		}
    	// Page 1 replaces detailResp outright. A later page with comments is appended to the list
    	// obtained from detailResp, and an empty later page shows a load-failure toast and returns
    	// before the adapter is touched.
    	if (Integer.valueOf(reqModel.getPageNum()) == 1) {
			detailResp = resp;
		}else{
			if (allComments != null && !allComments.isEmpty()) {
				allComments = detailResp.getAllList();
				allComments.addAll(resp.getAllList());
			} else if (topicPageNum != 1) {
				LogUtils.showToast(TopicDetailAty.this, getString(R.string.net_error_loading_faile), false);
				return;
			}
    	}
    	// initMoreMenu also runs in the hidden-topic branch, so the menu is built once from
    	// whichever page-1 response arrives first.
    	if (menu == null) {
    		initMoreMenu();
		}
    	// The adapter is created on the first response and only updated afterwards, so the
    	// ListView keeps one adapter for the screen's lifetime.
    	if (detailAdapter == null) {
    		detailAdapter = new TopicDetailAdapter(this, detailResp, topicId, commentItemListener, emptyFlag, commentCount+"", focusCommentId);
    		refreshListView.setAdapter(detailAdapter);
		} else {
			detailAdapter.update(detailResp, emptyFlag, commentCount+"");
			detailAdapter.notifyDataSetChanged();
		}
        // Pull-up stays enabled only while the loaded comments fill topicPageNum pages of 20.
        // Example: on page 2 with 35 comments, 35 < 40, so only pull-down remains; with 40
        // comments both directions stay open.
        if(detailResp.getAllList().size() < topicPageNum * 20){
        	refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			RecommendUiUtils.initPullLabels(this, refreshListView);
		}
        // Scrolls after a comment was posted or deleted, or on first load of a topicType "2" topic
        // opened with a comment id. The scroll is posted so it runs after the adapter change has
        // been laid out, and it clears scrollToComments so later pages do not jump again.
        if (isRefreshing || 
				(TextUtils.equals(topicType, "2") && scrollToComments)) {
			if (allComments != null && !allComments.isEmpty()) {
				actualListView.post(new Runnable() {
					
					@Override
					public void run() {
						actualListView.setSelection(allCommentCount + 2);
						scrollToComments = false;
					}
				});
			}
		}
    }
    private int hostCommentCount = 0,allCommentCount = 0;
    /**
     * Serves the adapter's rows: the "more" button opens a per-comment report/delete popup, and
     * tapping a comment's text starts a reply after the login and ban checks.
     */
    private TopicDetailListener commentItemListener = new TopicDetailListener() {
		
		@Override
		public void onMoreClick(TopicDetailItemRespModel item, View v) {
			AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "152");
            PopupWindow menu = new ReportPop(TopicDetailAty.this, menuListener, item.getCommentId(), item.getOriginalUserId(), item.getIsReport(), item.getIsOneself(), deleteCommentListener);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The popup is shifted left by 55 + 25 − 10 = 70 dp from the tapped view; the same
            // offset is used for the title-bar menu.
            menu.showAsDropDown(v, -(int)ScreenUtils.dpToPx(TopicDetailAty.this, 55+25-10), 0);
		}
		
		@Override
		public void onContentClick(TopicDetailItemRespModel item) {
			if (!SharedSettings.isFeatureEnabled(TopicDetailAty.this, "isLogin")) {
				AppActionManager.openLogin(TopicDetailAty.this, 77);
				return;
			}
			if(TextUtils.equals(topicDetailResp.getIsBeBanned(), "1")){
				showBannedDialog();
				return;
			}
			// Remembering the target lets a tap on the bottom bar continue this reply while its
			// draft text is not empty.
			replyTarget = null;
			replyTarget = item;
			replyToComment(item);
		}
	};
    
    /**
     * Registered in onCreate for "like_operation_action" and unregistered in onDestroy. An
     * "isDelete" extra only starts the exit countdown. Otherwise, a request with no comment id is
     * a topic like, and one with an id is a comment like.
     */
    BroadcastReceiver likeReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.hasExtra("isDelete")){
				exitTimer.start();
			} else {
				TopicDetailLikeReqModel reqModel = (TopicDetailLikeReqModel) intent.getSerializableExtra("likeRequestModel");
				TopicDetailLikeRespModel resModel = (TopicDetailLikeRespModel) intent.getSerializableExtra("likeRespModel");
				if (reqModel != null) {
					if (TextUtils.isEmpty(reqModel.getCommentId())) {
						if(topicDetailResp == null) return;
						// A request type of "0" means the user liked, so isLike becomes "1"; any
						// other type records an unlike. The local cache gets
						// "isLike;likeCount;likeCountReal" under event type 1.
						if (TextUtils.equals(reqModel.getType(), "0")) {
							topicDetailResp.setIsLike("1");
						}else{
							topicDetailResp.setIsLike("0");
						}
						String likemCount = resModel.getLikeCount();
						String likeCountReal = resModel.getLikeCountReal();
						topicDetailResp.setLikeCount(likemCount);
						topicDetailResp.setLikeCountReal(likeCountReal);
						
						showLikeCount(likemCount);
						refreshLikeState();
						sendLikeEvent(1, topicId, topicDetailResp.getIsLike()+";"+likemCount+";"+likeCountReal);
					}else{
						// The same comment can appear in both the host list and the full list, so
						// both are searched; each search stops at its first match. Each match
						// writes event type 3 with
						// "isLike;commentId;likeCount;likeCountReal;page".
						if (hostComments != null && !hostComments.isEmpty()) {
							for (TopicDetailItemRespModel item : hostComments) {
								if(TextUtils.equals(item.getCommentId(), reqModel.getCommentId())){
									item.setLikeCountReal(resModel.getLikeCountReal());
									item.setLikeCount(resModel.getLikeCount());
									if (TextUtils.equals(reqModel.getType(), "0")) {
										item.setIsLike("1");
									}else{
										item.setIsLike("0");
									}
									sendLikeEvent(3, topicId, item.getIsLike() + ";" +
											item.getCommentId() + ";" + item.getLikeCount()+";"+item.getLikeCountReal()+ ";" + topicPageNum);
									break;
								}
							}
						}
						if (allComments != null && !allComments.isEmpty()) {
							for (TopicDetailItemRespModel item : allComments) {
								if(TextUtils.equals(item.getCommentId(), reqModel.getCommentId())){
									item.setLikeCountReal(resModel.getLikeCountReal());
									item.setLikeCount(resModel.getLikeCount());
									if (TextUtils.equals(reqModel.getType(), "0")) {
										item.setIsLike("1");
									}else{
										item.setIsLike("0");
									}
									sendLikeEvent(3, topicId, item.getIsLike() + ";" +
											item.getCommentId() + ";" + item.getLikeCount()+";"+item.getLikeCountReal()+";" + topicPageNum);
									break;
								}
							}
						}
						// Writes the updated lists back into detailResp and redraws with emptyFlag
						// false, since a liked comment means the list is not empty.
						detailResp.setAllList(allComments);
						detailResp.setHostList(hostComments);
						detailAdapter.update(detailResp, false, commentCount+"");
						detailAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	/**
	 * The popup has a single labelled button, is cancelable, and blocks touches outside it. The
	 * listener dismisses it when called with positive false.
	 */
	private void showBannedDialog(){
    	final NoticePopup popup= new NoticePopup(this);
    	popup.setMessage("您已被禁言，如有问题请联系客服");
    	popup.setButtonTexts("", "知道了");
    	popup.setNoticeListener(new NoticePopup.NoticeListener() {
			
			@Override
			public void onNoticeBtnClick(int btnIndex, boolean positive) {
				if (!positive) {
					popup.dismiss();
				}
			}
		});
    	popup.setCancelable(true);
    	popup.setTouchOutsideBlocked(true);
        // Anchored on btnDelete, which comes from the base activity; the popup is centered in the
        // window.
        popup.showAtLocation(btnDelete, Gravity.CENTER, 0, 0);
    }
    
    /**
     * An empty or "0" count shows "0" without changing visibility. Any other value makes the view
     * visible and shows the value as given.
     */
    private void showLikeCount(String count2){
    	if (TextUtils.isEmpty(count2) || TextUtils.equals(count2, "0")) {
			this.bottomlikeCountTv.setText("0");
		}else{
			bottomlikeCountTv.setVisibility(View.VISIBLE);
			bottomlikeCountTv.setText(count2);
		}
    }
    
    // Stores a like/report change in the local cache so other screens can pick it up
    private void sendLikeEvent(int type, String topicId, String content) {
        // Event types used in this class are 1 for a topic like, 2 for a topic report and 3 for a
        // comment like. Each carries a semicolon-joined content string plus the topic id.
        TopicDetailDbAccess cache = new TopicDetailDbAccess();
        cache.getBundle().putInt("Type", type);
        cache.getBundle().putString("key_zan_content", content);
        cache.getBundle().putString("key_topicId", topicId);
        RequestApplication.sendLocalModifyCache(this, cache);
    }

	/**
	 * An empty commentId reports the topic itself; otherwise the given comment is reported. The
	 * chosen reason text is sent as the report type.
	 */
	private void showReportDialog(final String commentId, final String originalUserId){
    	final CharSequence[] items = {"举报", "广告","色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", ""};
    	CommonUtils.showSelectDialog(this, items, new ChoiceListener() {
			
			@Override
			public void onChoice(int pos) {
				// The chosen position is shifted by one, so the first entry of items is never sent
				// as a reason. Example: pos 0 yields "广告" and pos 5 yields "谩骂". Each of the six
				// named reasons records its own statistics event before the report is sent.
				String itemStr = (String)items[pos+1];
				if(TextUtils.equals(itemStr, "广告")){
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_report_ad");
				}else if(TextUtils.equals(itemStr, "色情低俗")){
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_report_eroticVulgarity");
				}else if(TextUtils.equals(itemStr, "反动")){
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_report_reactionary");
				}else if(TextUtils.equals(itemStr, "谣言")){
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_report_rumor");
				}else if(TextUtils.equals(itemStr, "欺诈或恶意营销")){
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_report_fraud");
				}else if(TextUtils.equals(itemStr, "谩骂")){
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_report_abuse");
				}
				reportComment(itemStr, commentId, originalUserId);
			}
		}, R.color.text_gray_light);
    }
    
    /**
     * createCenteredDialog shows the dialog before any check runs. If the user still has to set up
     * a profile, the dialog is cancelled and the profile dialog opens 200 ms later instead.
     */
    private void showCommentDialog(final String commentId, final String hint, String commentCache, final String originalName, final String orginalComment, final String originalUserId){
    	commentDialog = createCenteredDialog(this, R.layout.alert_comment_edit);
    	
    	if (RecommendUiUtils.needsProfileSetup(this)) {
			if (commentDialog.isShowing()) {
				commentDialog.cancel();
			}
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					RecommendUiUtils.showSetProfileDialog(TopicDetailAty.this);
					
				}
			}, 200);
			return;
		}
		
		replyEdit = (EditText) commentDialog.findViewById(R.id.et_topic_report_comment_input);
		emojiGridView = (GridView) commentDialog.findViewById(R.id.gv_topic_detail_emoji);
		// The picture grid inside this dialog gets a fresh ImagePickerGrid, which onActivityResult
		// later refreshes when a photo arrives.
		pictureAdapter  = new ImagePickerGrid(this, emojiGridView);
		
		replyEdit.setText(commentCache);
		replyEdit.requestFocus();
		replyEdit.addTextChangedListener(commentTextWatcher);
		replyEdit.setHint(hint);
		TextView sendBtn = (TextView) commentDialog
				.findViewById(R.id.tv_topic_detail_send);
		Window dialogWindow = commentDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// The keyboard is requested 100 ms after the dialog opens, from the timer's thread. The
		// same Timer is reused for the delayed cancel below.
		final Timer timer = new Timer();
		
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) replyEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(replyEdit, 0);
			}
		}, 100);
		  
		// A touch on the picture grid without camera permission closes the dialog 500 ms later.
		// The listener returns false so the grid still receives the touch. onPermissionsGranted
		// reopens the dialog through the bottom bar when request 124 grants the camera.
		emojiGridView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if (!EasyPermissions.hasPermissions(TopicDetailAty.this, Manifest.permission.CAMERA)) {
						timer.schedule(new TimerTask() {
							public void run() {
								commentDialog.cancel();
							}
						}, 500);
					}
				}
				return false;
			}
		});
		 
		sendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String replyContent = replyEdit.getText().toString();
				// Empty text and text containing a URL are rejected with a toast and the dialog
				// stays open. Only a send that passes both checks records its statistics event
				// (chosen by topicType), sends the comment and closes the dialog.
				if (CommonUtils.isEmptyString(replyContent)) {
					ToastUtils.showToast(TopicDetailAty.this,
							"评论内容不能为空！", Toast.LENGTH_SHORT);
				} else {
					if (CommonUtils.containsUrl(replyContent)) {
						ToastUtils.showToast(TopicDetailAty.this,
								"内容含有超链接,请删除后再发布", Toast.LENGTH_SHORT);
					} else {
						if (TextUtils.equals(topicType, "2")) {
							AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_detail_commitComment");
						}else{
							AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "160");
						}
						sendComment(commentId, replyContent, originalName, orginalComment, originalUserId);
						commentDialog.cancel();
					}
				}
			}
		});
    }
    
	/**
	 * Does nothing until a detail response exists. The ban check comes before the login check
	 * (login request code 76). The draft in the bottom bar is reused, and an empty comment id
	 * marks a comment on the topic.
	 */
	private void commentOnTopic(){
		if (topicDetailResp == null) {
			return;
		}
		if(TextUtils.equals(topicDetailResp.getIsBeBanned(), "1")){
			showBannedDialog();
			return;
		}
		if (!SharedSettings.isFeatureEnabled(TopicDetailAty.this, "isLogin")) {
			AppActionManager.openLogin(TopicDetailAty.this, 76);
			return;
		}
		showCommentDialog("", "说两句...", reportTv.getText().toString(), "", "", originalUserId);
		
	}
	
	/**
	 * Type "1" is a comment on the topic (empty commentId) and "2" a reply to a comment. Pictures
	 * come from the shared PhotoSelection.encodedPictures that onActivityResult fills; the
	 * response arrives in onResponseSucceed as a TopicDetailCommentReqModel.
	 */
	private void sendComment(String commentId, String content, String originalName, String orginalComment, String originalUserId){
		setHideRequestDialog(false);
		TopicDetailCommentReqModel reqModel = new TopicDetailCommentReqModel();
		reqModel.setTopicId(topicId);
		if(TextUtils.isEmpty(commentId)){
			reqModel.setType("1");
		}else{
			reqModel.setType("2");
		}
		reqModel.setClassify("0");
		reqModel.setCommentId(commentId);
		reqModel.setContent(content);
		reqModel.setOriginalName(originalName);
		reqModel.setOriginalComment(orginalComment);
		reqModel.setOriginalUserId(originalUserId);
		reqModel.pictures = PhotoSelection.encodedPictures;
		
		RequestParams params = new RequestParams();
		// This timeout pair is passed to the request library unchanged; only this request sets
		// one.
		params.setTimeoutValues(new int[] { -1, 25000 });
		RequestEntry entry = RequestEntry.create(
				MainApplication.baseUrl + getString(R.string.submit_comment_url),
				reqModel, params);
		sendRequest(
				entry,
				ResponseHolder.create(TopicDetailCommentRespModel.class, null));
	}
	
	private void deleteTopicRequest(String commentId, String originalUserId){
		DeleteReqModel reqModel = new DeleteReqModel();
		// The comment id goes into the topic-id field of the shared delete endpoint.
		// onResponseSucceed compares it with topicId to reload the comments rather than close the
		// screen.
		reqModel.setTopicId(commentId);
		RequestEntry entry = RequestEntry.create(
				MainApplication.baseUrl + getString(R.string.delete_topic_url),
				reqModel);
		sendRequest(
				entry,
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}
	
	/**
	 * Sends the current topic's id, so onResponseSucceed's id comparison matches and the topic is
	 * removed from the upload list before the activity finishes.
	 */
	private void deleteTopicById(String topicId){
		DeleteReqModel reqModel = new DeleteReqModel();
		reqModel.setTopicId(topicId);
		RequestEntry entry = RequestEntry.create(
				MainApplication.baseUrl + getString(R.string.delete_topic_url),
				reqModel);
		sendRequest(
				entry,
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}
	
	/**
	 * A topic-level report (empty commentId) and a comment report share this endpoint.
	 * onResponseSucceed looks at commentId to decide whether to disable the menu entry or mark a
	 * comment as reported.
	 */
	private void reportComment(String itemStr, String commentId, String originalUserId){
		TopicDetailReportReqModel reqModel = new TopicDetailReportReqModel();
		reqModel.setTopicId(topicId);
		reqModel.setCommentId(commentId);
		reqModel.setReportType(itemStr);
		reqModel.setOriginalUserId(originalUserId);
		reqModel.setClassify("0");
		RequestEntry entry = RequestEntry.create(
				MainApplication.baseUrl + getString(R.string.report_topic_comment_url),
				reqModel);
		sendRequest(
				entry,
				ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}
    
    /**
     * Only a non-cancel click sends the delete request for the topic shown.
     */
    public void confirmDeleteTopic(){
    	final NoticePopup popup = new NoticePopup(this, null, R.attr.noticePopupStyle);
		popup.setMessage("确认删除这条话题吗？");
		popup.setButtonTexts(getString(R.string.cancel), "确认");
		popup.setNoticeListener(new NoticePopup.NoticeListener() {
			
			@Override
			public void onNoticeBtnClick(int which, boolean cancel) {
				if(!cancel){
					deleteTopicById(topicId);
				}
			}
		});
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    
    /**
     * Builds the title-bar popup from topicDetailResp, sizing it by the number of visible entries.
     * It is built once; afterwards onClick only shows it.
     */
    private void initMoreMenu(){
    	View menuView = getLayoutInflater().inflate(R.layout.item_topic_more_menu, null, false);
		menu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menu.setFocusable(true);
		menu.setBackgroundDrawable(null);
		menu.setOutsideTouchable(true);
		menu.update();
		menuView.setFocusableInTouchMode(true);
		msgBtn.setVisibility(View.VISIBLE);
		
		shareMenuTv = (TextView) ResourceUtils.findViewCached(menuView, R.id.tv_topic_detail_share_more);
		deleteMenuTv = (TextView) ResourceUtils.findViewCached(menuView, R.id.tv_topic_detail_delete);
		reportMenuTv = (TextView) ResourceUtils.findViewCached(menuView, R.id.tv_topic_detail_infringement_report);
		
		// Share shows when a share URL exists and isShare is not "0". For someone else's topic
		// (isOneself "0"), report shows as disabled "已举报" when isReport is "1", active when it is
		// "0", and hidden when it is "-1" or empty. For isOneself "1", delete shows instead; any
		// other isOneself value shows neither.
		int optionCount = 0;
		if (!TextUtils.isEmpty(topicDetailResp.getShareUrl()) && !TextUtils.equals(topicDetailResp.getIsShare(), "0")) {
			shareMenuTv.setVisibility(View.VISIBLE);
			optionCount++;
		} else {
			shareMenuTv.setVisibility(View.GONE);
		}
			
		if(TextUtils.equals(topicDetailResp.getIsOneself(), "0")){
			deleteMenuTv.setVisibility(View.GONE);
			reportMenuTv.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(topicDetailResp.getIsReport())) {
				reportMenuTv.setVisibility(View.GONE);
			} else if(TextUtils.equals(topicDetailResp.getIsReport(), "1")){
				reportMenuTv.setText("已举报");
				reportMenuTv.setEnabled(false);
				optionCount++;
			} else if(TextUtils.equals(topicDetailResp.getIsReport(), "0")){
				reportMenuTv.setText("举报");
				reportMenuTv.setEnabled(true);
				optionCount++;
			} else if(TextUtils.equals(topicDetailResp.getIsReport(), "-1")){
				reportMenuTv.setVisibility(View.GONE);
			}
		} else {
			if (TextUtils.equals(topicDetailResp.getIsOneself(), "1")) {
				deleteMenuTv.setVisibility(View.VISIBLE);
				optionCount++;
			} else {
				deleteMenuTv.setVisibility(View.GONE);
			}
			reportMenuTv.setVisibility(View.GONE);
		}
		// Each visible entry adds 45 dp. Example: share plus delete gives 2 × 45 = 90 dp, and with
		// no entries the height is 0 and the menu button is hidden below.
		menu.setHeight((int)ScreenUtils.dpToPx(this, optionCount*45));
		menu.update();
		if(shareMenuTv.getVisibility() == View.GONE && reportMenuTv.getVisibility() == View.GONE && deleteMenuTv.getVisibility() == View.GONE){
			msgBtn.setVisibility(View.GONE);
		}
		shareMenuTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.dismiss();
				if (topicDetailResp == null) {
					return;
				}
				if (TextUtils.equals(topicType, "2")) {
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_detail_share");
				} else {
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "158");
				}
				if (TextUtils.equals(topicDetailResp.getIsShare(), "0")) {
					ToastUtils.showToast(TopicDetailAty.this, "暂无法分享，待管理员审核通过后才能分享", Toast.LENGTH_SHORT);
					return;
				} 
				if (shareUrl != null) {
					// topicType "1" passes share kind "2" to the share popup and every other type
					// passes "0"; the body text is always empty.
					if(TextUtils.equals(topicType, "1")){
						RecommendUiUtils.showSharePopup(TopicDetailAty.this, shareTitle, "", shareUrl, topicId, "2");
					} else {
						RecommendUiUtils.showSharePopup(TopicDetailAty.this, shareTitle, "", shareUrl, topicId, "0");
					}
				}
			}
		});
		
		deleteMenuTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_myTopics_detail_delete");
				menu.dismiss();
				confirmDeleteTopic();
			}
		});
		reportMenuTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The login check runs before the menu is dismissed (login request code 74). The
				// report is for the topic itself, hence the empty comment id.
				if (!SharedSettings.isFeatureEnabled(TopicDetailAty.this, "isLogin")) {
					AppActionManager.openLogin(TopicDetailAty.this, 74);
					return;
				}
				menu.dismiss();
				if(topicDetailResp == null) return;
				if(TextUtils.equals(topicDetailResp.getIsBeBanned(), "1")){
					showBannedDialog();
					return;
				} else {
					AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "151");
				}
				showReportDialog("", originalUserId);
			}
		});
		// Measuring with zero specs (unspecified) lets the content size itself before it is shown.
		menuView.measure(0, 0);
    }

	/**
	 * Inflates the topic header, wires the avatar and the long-press on the body, and adds the
	 * header to the ListView. The header occupies list positions ahead of the comment rows, which
	 * the scroll targets count past.
	 */
	private void initHeader() {
		headerView = View.inflate(this, R.layout.header_topic_detail, null);
		headImgIv = (ImageView) ResourceUtils.findViewCached(headerView,
				R.id.civ_topic_detail_head_header);
		titleTv = (TextView) ResourceUtils
				.findViewCached(headerView, R.id.tv_head_topic_title);
		bottomTagLayout = (LinearLayout) ResourceUtils.findViewCached(headerView,
				R.id.tag_bottom_layout);
		contentHintTv = (TextView) ResourceUtils
				.findViewCached(headerView, R.id.tv_head_topic_content_hint);
		contentTv = (WebView) ResourceUtils
				.findViewCached(headerView, R.id.tv_topic_detail_content_web);
		contentTv.setOnLongClickListener(this);
		labelsLyt = (LinearLayout) ResourceUtils.findViewCached(headerView, R.id.llyt_topic_detail_labels);
		issueUserNameTv = (TextView) ResourceUtils.findViewCached(headerView,
				R.id.tv_head_topic_user_name);
		issueTimeTv = (TextView) ResourceUtils
				.findViewCached(headerView, R.id.topic_detail_issue_time);
		headImgIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (topicDetailResp == null) {
					return;
				}
				AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "149");
				if (TextUtils.equals(topicDetailResp.getIsOneself(), "1") && SharedSettings.isFeatureEnabled(TopicDetailAty.this, "isLogin")) {
					startActivity(new Intent(TopicDetailAty.this,MyTopicAty.class));
					return;
				}
				// The author's own topic, while logged in, opens the user's topic list; every
				// other case opens the author page for originalUserId.
				startActivity(new Intent(TopicDetailAty.this,TopicAuthorAty.class).putExtra("originalUserId", TopicDetailAty.this.topicDetailResp.getOriginalUserId()));
			}
		});
		actualListView = refreshListView.getRefreshableView();
		actualListView.addHeaderView(headerView);
		RecommendUiUtils.initPullLabels(this, refreshListView);
		
		refreshListView.setOnRefreshListener(this);
		initWebView();
	}
	
	private void initWebView(){
		// The injected image script calls this bridge, so JavaScript is enabled below. Mixed
		// content is allowed on Lollipop and later so the topic HTML can load http resources.
		contentTv.addJavascriptInterface(new JsImageBridge(this), "imagelistener");
		contentTv.setHorizontalScrollBarEnabled(false);
		contentTv.setVerticalScrollBarEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			contentTv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		contentTv.getSettings().setJavaScriptEnabled(true);
		contentTv.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			// Cancelling stops the load of any resource with a certificate error; no error page is
			// shown.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
			
			@Override
			public void onScaleChanged(WebView view, float oldScale,
					float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
			}

			// The image-click script is injected again after every finished load.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				injectImageClickJs(view);
			}
			
			// Always returns true, so the WebView never navigates by itself. Only link taps
			// (SRC_ANCHOR_TYPE) act: a URL containing ".pdf" goes to an external viewer, the
			// fund-practice path opens the in-app web view with its own title, and any other link
			// opens the in-app web view untitled.
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
					if (url.contains(".pdf")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));	
						startActivity(intent);
						return true;
					}
					RecommendUiUtils.setPositionTag(view, getFloatTitle());
					if (url.contains("/fundPractice/fundPracticeH5Index.action")) {
						RecommendUiUtils.openWebView(TopicDetailAty.this, url, "基金从业", "0", "3");
					} else {
						RecommendUiUtils.openWebView(TopicDetailAty.this, url, "");
					}
				}
				return true;
			}
		});
	}

	@Override
	protected int getCorrectionSize() {
		return (int)ScreenUtils.dpToPx(this, 10);
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_topic_detail;
	}

	@Override
	protected void initController() {
	}

	/**
	 * Order matters: views are bound before the title is set, the header exists before the first
	 * load, and the receiver is registered before any like can be broadcast. The shared photo
	 * selection is reset and capped at 3 pictures. exitTimer ticks are ignored; only onFinish
	 * acts.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		txtTitle.setText("话题详情");
		PhotoSelection.reset();
		PhotoSelection.maxCount = 3;
		topicType = getIntent().getStringExtra(getString(R.string.topic_Type));
		focusCommentId = getIntent().getStringExtra(getString(R.string.comment_ID));
		if (!TextUtils.isEmpty(focusCommentId)) {
			scrollToComments = true;
		}
		topicId = getIntent().getStringExtra("topicId");
		initHeader();
		RecommendUiUtils.initPullLabels(this, refreshListView);
		refreshListView.setOnRefreshListener(this);
		isRefreshing = false;
		loadTopicDetail();
		
		registerReceiver(likeReceiver, new IntentFilter("like_operation_action"));
		exitTimer = new CountDownTimer(4000, 1000) {
			
			@Override
			public void onTick(long arg0) {
				
			}
			
			@Override
			public void onFinish() {
				exitTimer = null;
				finish();
			}
		};
	}

	/**
	 * The receiver is always registered in onCreate, so it is unregistered here. The countdown is
	 * cancelled so finish() is not called after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(likeReceiver != null){
			unregisterReceiver(likeReceiver);
		}
		if(exitTimer != null){
			exitTimer.cancel();
		}
	}
	
	@Override
	public void onLocalModifyCacheFailed(long cacheID, LocalCacheDb cacheDb,
			DBAccessResult result) {
		super.onLocalModifyCacheFailed(cacheID, cacheDb, result);
	}

	@Override
	public void onLocalModifyCacheSucceed(long cacheID, LocalCacheDb cacheDb,
			DBAccessResult result) {
		super.onLocalModifyCacheSucceed(cacheID, cacheDb, result);
		cacheDb.getBundle().getInt("Type");
	}
	
	/**
	 * Handles the title-bar menu button, the bottom comment bar, the like and comment-count
	 * buttons, and the retry button of the empty state.
	 */
	@OnClick({R.id.btn_default_empty_refresh, R.id.tv_topic_detail_reoport, R.id.topic_detail_commet_count, R.id.topic_detail_like_count, R.id.iv_head_btn_right})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head_btn_right:
			if (menu != null) {
				menu.showAsDropDown(msgBtn, -(int)ScreenUtils.dpToPx(TopicDetailAty.this, 55+25-10), 0);
			}
			break;
		case R.id.tv_topic_detail_reoport:	
			if (topicDetailResp == null)
				return;
			AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "154");
			// An empty bar drops any remembered reply target, so the tap starts a comment on the
			// topic rather than a reply.
			if (TextUtils.isEmpty(reportTv.getText().toString())) {
				replyTarget = null;
			}
			if (replyTarget != null) {
				replyToComment(replyTarget);
			} else {
				commentOnTopic();
			}
			break;
		case R.id.topic_detail_like_count:
			if (topicDetailResp == null)
				return;
			if(TextUtils.equals(topicType, "2")){
				AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_detail_likeTopic");
			}else {
				AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "156");
			}
			// A liked topic sends type "1" (unlike) and any other state sends "0" (like), together
			// with the current real like count. The result comes back through likeReceiver, not
			// through onResponseSucceed.
			if(TextUtils.equals(topicDetailResp.getIsLike(), "1")){
				UserInfoManager.getInstance(this).likeTopicDetail(topicId, "", "1", originalUserId, topicDetailResp.getLikeCountReal());
			} else {
				UserInfoManager.getInstance(this).likeTopicDetail(topicId, "", "0", originalUserId, topicDetailResp.getLikeCountReal());
			}
			break;
		case R.id.topic_detail_commet_count:
			if(TextUtils.equals(topicType, "2")){
				AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "click_topic_detail_viewComments");
			}else {
				AppActionManager.recordEventStatistics(TopicDetailAty.this, null, "155");
			}
			// With no comments, tapping the count opens the comment dialog. With comments loaded,
			// the list jumps to position 2, the first row after the header rows.
			if(commentCount == 0){
				commentOnTopic();
				return;
			}
			if (allComments == null || allComments.isEmpty() || allComments.size() < 1) {
				return;
			}
			actualListView.post(new Runnable() {
				
				@Override
				public void run() {
					actualListView.setSelectionFromTop(2, 0);
				}
			});
			break;
		case R.id.btn_default_empty_refresh:
			// Retry does the same reset as pull-down: back to page 1, cache cleared, no
			// auto-scroll.
			topicPageNum = 1;
			pageCache.clear();
			isRefreshing = false;
			loadTopicDetail();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, TopicDetailAty.this);
	}
	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// Request 124 reopens the comment dialog through the bottom bar, but only when more than
		// one permission was granted and CAMERA is among them.
		if(requestCode == 124 && perms != null && perms.size() > 1 && perms.contains(Manifest.permission.CAMERA)){
			reportTv.performClick();
		}
	}
	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
	}
	
	/**
	 * The image URI comes from the result data, or else from the temp JPEG named by
	 * ImagePickerGrid.photoFileName; that path is built before request 2 clears the name. Requests
	 * 2 and 1 both decode and attach the picture, and any other request code attaches nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,data);
		Uri mtempuri = null;
		if (data != null)
			mtempuri  = data.getData();
		if(mtempuri == null){
			mtempuri = Uri.fromFile(new File(ImageUtils.getTempDir(TopicDetailAty.this).getPath() + "/" + ImagePickerGrid.photoFileName + ".JPEG"));
		}
		PhotoRespModel photoRespModel = new PhotoRespModel();
		switch (requestCode) {
		case 2:
			photoRespModel.setFileName(ImagePickerGrid.photoFileName);
			ImagePickerGrid.photoFileName = null;
			// falls through: the captured photo is loaded like a picked one
		case 1:
			String filePath = ImagePicker.getFilePath(TopicDetailAty.this, mtempuri);
			photoRespModel.setImagePath(filePath);
			currentBitmap = ViewBitmapUtils.decodeScreenSampledBitmap(photoRespModel.getImagePath());
			// A file that cannot be decoded adds nothing to the selection.
			if (currentBitmap == null) {
				return;
			}
			photoRespModel.setBitmap(currentBitmap);
			PhotoSelection.selectedPhotos.add(photoRespModel);
			PhotoSelection.resultPhotos.add(photoRespModel);
			pictureAdapter.updateAdapter();
			// The encoded copy is what sendComment uploads, and the photo lists feed the grid, so
			// all three are appended together.
			PhotoSelection.encodedPictures.add(ImageUtils.encodeScaledBitmap(currentBitmap, 1, 50));
			break;
		}
	}
	
	/**
	 * Restarts from page 1 and clears pageCache so fresh and cached responses for that page are
	 * accepted again.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		topicPageNum = 1;
		pageCache.clear();
		isRefreshing = false;
		loadTopicDetail();
	}

	/**
	 * Increments the page before the request. onResponseFailed decrements it again if the load
	 * fails while comments are already shown.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		topicPageNum ++;
		isRefreshing = false;
		loadMoreComments();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the picture grid only while a comment dialog has created one, so photos picked
        // in another activity appear on return.
        if (pictureAdapter != null && pictureAdapter.getGridView() != null) {
        	pictureAdapter.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
	
	/**
	 * Attaching TopicDetailDbAccess lets onResponseSucceed also receive a cached copy with isCache
	 * set, which pageCache then filters out.
	 */
	private void loadTopicDetail(){
		hasNetError = false;
		hasDbError = false;
		TopicDetailReqModel reqModel = new TopicDetailReqModel();
		reqModel.setTopicId(topicId);
		reqModel.setCommentId(focusCommentId);
		reqModel.setClassify("0");
		reqModel.setPageNum(topicPageNum + "");
		RequestEntry entry = RequestEntry.create(
				MainApplication.baseUrl
						+ getString(R.string.topic_detail_new_url), reqModel);
		sendRequest(entry, ResponseHolder.create(TopicDetailRespModel.class,
				new TopicDetailDbAccess()));
	}
	
	/**
	 * Later pages use the list endpoint and have no DB cache. The response still arrives as a
	 * TopicDetailReqModel and goes through updateTopicView.
	 */
	public void loadMoreComments(){
		TopicDetailReqModel reqModel = new TopicDetailReqModel();
		reqModel.setTopicId(topicId);
		reqModel.setClassify("0");
		reqModel.setCommentId(focusCommentId);
		reqModel.setPageNum(topicPageNum + "");
		RequestEntry entry = RequestEntry.create(
				MainApplication.baseUrl + getString(R.string.topic_detail_list_url),
				reqModel);
		sendRequest(entry, ResponseHolder.create(TopicDetailRespModel.class, null));
	}
	
	/**
	 * refreshListView.onRefreshComplete() runs on every failure so the pull indicator stops. The
	 * error-toast flag is set before super.onResponseFailed, the last step here, is called.
	 */
	@Override
	public void onResponseFailed(long requestId, RequestModel request,
			AccessResult result) {
		refreshListView.onRefreshComplete();
		if (request instanceof TopicDetailReqModel) {
			if(result instanceof NetAccessResult){
				hasNetError = true;
			}
			if(result instanceof DBAccessResult){
				hasDbError = true;
			}
			// A network failure with nothing shown switches to the network-error state and hides
			// the bottom bar and the menu button. With comments already shown, it steps
			// topicPageNum back so the next pull-up retries the same page. A DB failure alone only
			// sets hasDbError.
			if (hasNetError) {
				if (detailAdapter == null || detailAdapter.getCount() == 0) {
					emptylayout.setVisibility(View.VISIBLE);
					bottomlLyt.setVisibility(View.GONE);
					msgBtn.setVisibility(View.GONE);
					RecommendUiUtils.bindEmptyState(emptylayout, RecommendUiUtils.stateNetworkError);
				} else {
					topicPageNum--;
				}
			}
		} else if(request instanceof TopicDetailCommentReqModel){
			// A comment or report rejected with the content "禁言" shows the ban notice instead of
			// the generic error toast. It clears and disables the bottom bar and marks the user as
			// banned locally, so later actions stop at showBannedDialog.
			if(TextUtils.equals(result.getContent().toString(), "禁言")){
				setShowErrorNoticeToast(false);
				showBannedDialog();
				reportTv.setText("");
				reportTv.setHint("您已被管理员禁言");
				reportTv.setEnabled(false);
				topicDetailResp.setIsBeBanned("1");
			} else {
				setShowErrorNoticeToast(true);
			}
		}else if(request instanceof TopicDetailReportReqModel){
			if(TextUtils.equals(result.getContent().toString(), "禁言")){
				setShowErrorNoticeToast(false);
				showBannedDialog();
				reportTv.setText("");
				reportTv.setHint("您已被管理员禁言");
				reportTv.setEnabled(false);
				topicDetailResp.setIsBeBanned("1");
			}else{
				setShowErrorNoticeToast(true);
			}
		}
		super.onResponseFailed(requestId, request, result);
	}
	
	/**
	 * super runs first, then the pull indicator is stopped. Responses are routed by the class of
	 * their request model.
	 */
	@Override
	public void onResponseSucceed(long requestId, RequestModel request,
			ResponseModel resModel, boolean isCache) {
		super.onResponseSucceed(requestId, request, resModel, isCache);
		refreshListView.onRefreshComplete();
		if(request instanceof TopicDetailReqModel){
			emptylayout.setVisibility(View.GONE);
			TopicDetailReqModel req = (TopicDetailReqModel) request;
			// A DB-cached response for a page already in pageCache is dropped, so cached data
			// never replaces a page already received.
			if (pageCache.get(req.getPageNum()) != null && isCache) {
				return;
			} 
			topicDetailResp = (TopicDetailRespModel) resModel;
			// Labels are rebuilt only while topicPageNum is 1, so loading later pages leaves them
			// alone.
			if (topicPageNum == 1) {
				labelList = topicDetailResp.labelList;
				showLabels();
			}
			pageCache.put(req.getPageNum(), topicDetailResp);
			updateTopicView((TopicDetailReqModel)request, topicDetailResp);
		}else if(request instanceof TopicDetailReportReqModel){
			TopicDetailReportReqModel reportReqModel = (TopicDetailReportReqModel) request;
			PersonCenterBaseResponseModel respModel = (PersonCenterBaseResponseModel) resModel;
			// A topicStatus that is present and not "1" means the topic is gone: the user gets a
			// toast and the screen closes after the countdown, without marking anything as
			// reported.
			if (!TextUtils.isEmpty(respModel.topicStatus) && !TextUtils.equals(respModel.topicStatus, "1")) {
				ToastUtils.showToast(TopicDetailAty.this, "该话题已删除", Toast.LENGTH_SHORT);
				exitTimer.start();
				return;
			}
			// A topic report disables the menu entry and writes event type 2. A comment report
			// marks the matching comment in both lists as reported before redrawing.
			if (TextUtils.isEmpty(reportReqModel.getCommentId())) {
				reportMenuTv.setText("已举报");
				reportMenuTv.setEnabled(false);
				sendLikeEvent(2, topicId, "1");
			} else {
				if(hostComments != null && !hostComments.isEmpty()){
					for (TopicDetailItemRespModel item : hostComments) {
						if(TextUtils.equals(item.getCommentId(), reportReqModel.getCommentId())){
							item.setIsReport("1");
							break;
						}
					}
				}
				if(allComments != null && !allComments.isEmpty()){
					for (TopicDetailItemRespModel item : allComments) {
						if(TextUtils.equals(item.getCommentId(), reportReqModel.getCommentId())){
							item.setIsReport("1");
							break;
						}
					}
				}
				detailResp.setHostList(hostComments);
				detailResp.setAllList(allComments);
				detailAdapter.notifyDataSetChanged();
			}
			ToastUtils.showToast(TopicDetailAty.this, "举报成功", Toast.LENGTH_SHORT);
		}else if(request instanceof TopicDetailCommentReqModel){			
			// After a successful comment, the shared photo selection and the draft are cleared.
			// Page 1 is reloaded with isRefreshing set, so updateTopicView scrolls to the new
			// comments.
			TopicDetailCommentRespModel commentRespModel = (TopicDetailCommentRespModel) resModel;
			if (!TextUtils.isEmpty(commentRespModel.topicStatus) && !TextUtils.equals(commentRespModel.topicStatus, "1")) {
				ToastUtils.showToast(TopicDetailAty.this, "该话题已删除", Toast.LENGTH_SHORT);
				exitTimer.start();
				return;
			}
			ToastUtils.showToast(TopicDetailAty.this, commentRespModel.getMsg(), Toast.LENGTH_SHORT);
			PhotoSelection.reset();
			reportTv.setText("");
			topicPageNum = 1;
			pageCache.clear();
			isRefreshing = true;
			loadTopicDetail();
		} else if(request instanceof DeleteReqModel){
			PersonCenterBaseResponseModel openedResp = (PersonCenterBaseResponseModel) resModel;
			ToastUtils.showToast(this, openedResp.getMsg(), Toast.LENGTH_SHORT);
			// A comment's id (deleteTopicRequest) is sent in the same field: the topic stays open and reloads its comments.
			if (!TextUtils.equals(((DeleteReqModel) request).getTopicId(), topicId)) {
				topicPageNum = 1;
				pageCache.clear();
				isRefreshing = true;
				loadTopicDetail();
				return;
			}
			// Deleting the topic itself removes it from the saved upload list, resets paging and
			// closes the screen.
			removeTopicFromUploadList(((DeleteReqModel) request).getTopicId());
			topicPageNum = 1;
			pageCache.clear();
			isRefreshing = false;
			finish();
		}
	}

	/**
	 * The base class's finish request always closes the activity immediately; the cache flag is
	 * not used.
	 */
	@Override
	protected void finishNow(boolean cache) {
		finish();
	}
	
	/**
	 * Clears and rebuilds the label chips from labelList on each call, prefixing every name with
	 * "#". A null or empty list hides the row.
	 */
	public void showLabels(){
		labelsLyt.removeAllViews();
		if(labelList == null || labelList.isEmpty()){
			labelsLyt.setVisibility(View.GONE);
			return;
		}
		for (int i = 0; i < labelList.size(); i++) {
			TextView lbl = new TextView(this);
			lbl.setTextColor(getResources().getColor(R.color.mgc_color_149B2C));
			lbl.setTextSize(13);
			lbl.setBackgroundResource(R.drawable.label_border_bg);
			lbl.setPadding(GuideUtils.dpToPx(this, 8),
					GuideUtils.dpToPx(this, 1), GuideUtils.dpToPx(this, 8),
					GuideUtils.dpToPx(this, 1));
			lbl.setText("#"+labelList.get(i).labelName);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = RecommendUiUtils.dpToPx(this, 9);
			labelsLyt.addView(lbl, lp);
		}
		labelsLyt.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Removes every entry with this id from TopicItemFragment's shared list and saves the
	 * remaining list as JSON under "uploadList". The "refresh_list" broadcast lets other screens
	 * reload it.
	 */
	public void removeTopicFromUploadList(String topicId){
		Iterator<TopicItemRespModel> iterator = TopicItemFragment.uploadedTopics.iterator();
		while(iterator.hasNext()){
			TopicItemRespModel topic = iterator.next();
			if(TextUtils.equals(topicId, topic.getTopicId())){
				iterator.remove();
			}
		}
		SharedSettings.setStringValue(this, "uploadList", JsonUtils.toJson(TopicItemFragment.uploadedTopics.toArray()));
		sendBroadcast(new Intent("refresh_list"));
	}
	
	/**
	 * The dialog is placed at the bottom of the window at full width. It is shown before
	 * returning, so callers can look up views in the inflated content right away.
	 */
	public Dialog createCenteredDialog(Context activity, int viewId){
		Dialog dialog = new Dialog(activity, R.style.AlertDialogTheme);
		View view = View.inflate(activity, viewId, null);
		dialog.addContentView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		 window.setAttributes(lp);
		dialog.show();
		return dialog;
	}
}

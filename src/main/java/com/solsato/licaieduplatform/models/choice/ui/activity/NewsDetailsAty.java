/*
 * Shows one news article in a pull-to-refresh list whose header holds the title and metadata, an
 * optional media player, the cleaned-up HTML body, ads and recommendations, with comment rows
 * below it. The article detail is requested with both a network and a DB path
 * (NewsDetailDbAccess), and each success is rendered by fillNewsDetail. Playback runs in a bound
 * PlayerService that calls back into this activity, while ProgressHandler polls its position once
 * a second to drive the SeekBar and time labels. Opening another article (a recommendation, a type
 * "2" ad or a series pick) reuses this activity: it swaps itemId, calls loadNewsDetail and only
 * then sets scrollToTopPending. Browse, like, play and ad-click events are posted to the server,
 * the browse record from onStop.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.NewsDetailDbAccess;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.KeyboardHeightWatcher;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.NewsDetailReportReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.NewsInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.NewsPraiseReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.SaveAdReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.ZxCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NewsDetailAdItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NewsDetailRecommItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NewsDetailRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NewsPraiseRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.TopicDetailAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.NewSeriesPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.ReportNewsReqModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * One instance receives player callbacks, view clicks, WebView long presses, series picks, popup
 * button taps and pull-to-refresh events, so the handlers below share its fields directly.
 */
public class NewsDetailsAty extends BaseFragmentAty implements PlayerService.PlayerListener, View.OnClickListener,
		NewSeriesPopWindow.SeriesSelectListener, NoticePopup.NoticeListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnLongClickListener {
	@BindView(R.id.pull_refresh_list)
	PullToRefreshListView refreshListView;
	@BindView(R.id.empty_layout)
	View emptyLayout;
	@BindView(R.id.reload_btn)
	Button reloadBtn;
	/**
	 * Last article detail delivered by onResponseSucceed; loginReceiver checks its video URL
	 * before retrying playback.
	 */
	private NewsDetailRespModel newsDetail;
	public PlayerService playerService;
	private View headerView;
	private View headerDivider;
	private TextView headerSubTitle, headerTitle;
	private TextView headerTime;
	private TextView headerBrowseCount;
	private TextView headerTimeAlt;
	private TextView headerBrowseCountAlt;
	private LinearLayout videoContainer, recommendContainer, adContainer;
	private TextView videoTitle, currentTimeText, totalTimeText, recommendLabel, playlistButton;
	private ImageButton playButton;
	private SeekBar progressBar;
	private WebView contentWebView;
	/**
	 * Bitmap and URL of the last long-pressed WebView image; the bitmap is fetched on a worker
	 * thread and recycled in onDestroy.
	 */
	private Bitmap longPressBitmap;
	private String longPressImageUrl;
	/**
	 * fromPush swaps the back icon in initView and adds the bottom-exit animation in finish.
	 */
	public boolean fromPush, fromShortcut;
	private TopicDetailAdapter commentAdapter;
	/**
	 * One past the last visible list position (first visible plus visible count), compared with
	 * the adapter count to trigger loading more comments.
	 */
	private int lastVisibleIndex;
	private NewSeriesPopWindow seriesPopWindow;
	private Dialog requestDialog;
	private final int PAGE_SIZE = 100;
	public String itemId, intentCommentId;
	private String browseTime;
	/**
	 * Sent as isLike by reportBrowse; it starts at "3" and sendPraise overwrites it with "1" for
	 * type "0" or "4" for type "1".
	 */
	public String browseActionType = "3";
	/**
	 * Sent as isPlay by reportBrowse; togglePlay sets it to "1" only while browsePending is still
	 * true.
	 */
	public String playFlag = "0";
	private String originalUserName;
	public String commentId;
	public String shareUrl, shareTitle;
	/**
	 * Used here only as a like toggle: the normal drawable id means not liked yet, and 0 means
	 * liked.
	 */
	private int likeIconRes;
	private NoticePopup mobileDataDialog;
	/**
	 * skipNextPlayClick makes the next playSeries call a no-op. seekTracking pauses
	 * ProgressHandler while the SeekBar is dragged. autoPlayPending lets the auto-play data dialog
	 * show at most once. browsePending stays true until reportBrowse runs or the user moves to
	 * another article.
	 */
	private boolean wifiWarningPending = true, skipNextPlayClick, pausedByUser, scrollToTopPending, autoPlayPending = true, seekTracking, browsePending = true, firstLoad, reloadPending;
	/**
	 * Outcome flags for the current detail request, cleared by loadNewsDetail; the network-error
	 * state is shown only once both failure flags are set.
	 */
	private boolean netRequestFailed, dbRequestFailed, detailLoaded;
	public String lastSeriesId;
	/**
	 * Holds the activity weakly, so pending progress ticks do not keep a destroyed activity alive.
	 */
	private ProgressHandler progressHandler = new ProgressHandler(this);
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Binding is asynchronous, so playerService stays null until this runs; code before
			// that point checks for null or skips player work.
			PlayerService.LocalBinder binder = (PlayerService.LocalBinder) service;
			playerService = binder.getService();
			playerService.addListener(NewsDetailsAty.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};
	/**
	 * Media duration read by ProgressHandler on each tick; the SeekBar listener multiplies it by
	 * the 0–100 progress fraction to get a seek position.
	 */
	private long mediaDuration;
	private SeriesItemModel currentSeries;
	/**
	 * Set by onSeriesSelected so the next onItemLoaded switches the page to that series item
	 * instead of only refreshing the play button.
	 */
	private boolean seriesSelected;
	/**
	 * Comment page requested by loadComments; the scroll listener computes it from the adapter
	 * count at 20 items per page.
	 */
	private int pageNum = 1;
	private String likeCountReal;
	/**
	 * HTML body last loaded into the WebView, so a repeat delivery of the same content (for
	 * example cache, then network) does not reload it.
	 */
	private String courseDetailsCache;
	/**
	 * Registered in onCreate for "action_login"; after a login broadcast it calls togglePlay again
	 * when the article has a video.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (newsDetail != null && !TextUtils.isEmpty(newsDetail.getVideoUrl())) {
				togglePlay();
			}
		}
	};

	/**
	 * 填充推荐集合
	 *
	 * @param recommendItemList 集合
	 */
	private void fillRecommend(List<NewsDetailRecommItemModel> recommendItemList) {
		// Rows are rebuilt from scratch on each call, so calling it again for a new article does
		// not duplicate them.
		recommendContainer.removeAllViews();
		if (recommendItemList == null || recommendItemList.isEmpty()) {
			recommendLabel.setVisibility(View.GONE);
			return;
		}
		recommendLabel.setVisibility(View.VISIBLE);
		for (final NewsDetailRecommItemModel item : recommendItemList) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_news_recommend, recommendContainer, false);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item == null) {
						return;
					}
					// Opens the recommended article in place; scrollToTopPending is set after
					// loadNewsDetail because loadNewsDetail clears it.
					itemId = item.getItemId();
					loadNewsDetail();
					browseTime = AppActionManager.currentTimestamp();
					browsePending = false;
					scrollToTopPending = true;
				}
			});
			ImageView imageView = (ImageView) view.findViewById(R.id.img);
			// If the remote image fails, Glide falls back to a local URL that RecommendUiUtils
			// resolves from the same image URL.
			Glide.with(this).load(item.getImgUrl()).apply(HomePageAty.defaultGlideOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, item.getImgUrl()))).into(imageView);
			ImageView mediaView = (ImageView) view.findViewById(R.id.media);
			// Media type "1" shows the play overlay on the thumbnail; any other value hides it.
			if (TextUtils.equals(item.getMediaType(), "1")) {
				mediaView.setVisibility(View.VISIBLE);
			} else {
				mediaView.setVisibility(View.GONE);
			}
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setText(item.getTitle());
			TextView browseView = (TextView) view.findViewById(R.id.browse);
			browseView.setText(item.getBrowseNum());
			TextView moreView = (TextView) view.findViewById(R.id.more);
			moreView.setText(item.getLikeCount());
			recommendContainer.addView(view);
		}
	}

	/**
	 * 填充广告集合
	 *
	 * @param adList 集合
	 */
	private void fillAds(List<NewsDetailAdItemModel> adList) {
		adContainer.removeAllViews();
		if (adList == null || adList.isEmpty()) {
			adContainer.setVisibility(View.GONE);
			return;
		}
		adContainer.setVisibility(View.VISIBLE);
		for (final NewsDetailAdItemModel item : adList) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_news_ad, adContainer, false);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item == null) {
						return;
					}
					// The click is counted on the server before navigating; the success response
					// for SaveAdReqModel is only logged.
					reportAdClick(item.getAdvId());
					handleAdClick(item);
					AppActionManager.recordEventStatistics(NewsDetailsAty.this, null, "click_jinkuNews_detail_ad");
				}
			});
			ImageView imageView = (ImageView) view.findViewById(R.id.adImg);
			Glide.with(this).load(item.getImgUrl()).apply(HomePageAty.defaultGlideOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, item.getImgUrl()))).into(imageView);
			TextView titleView = (TextView) view.findViewById(R.id.titleView);
			titleView.setText(item.getTitle());
			adContainer.addView(view);
		}
	}

	/**
	 * Appends a page of comments, or replaces them when page is 1, then sets the pull mode
	 * according to whether another full page may exist. A null list still completes the refresh
	 * and updates the mode.
	 */
	private void updateComments(List<TopicDetailItemRespModel> commentList, int page) {
		if (commentList != null) {
			if (commentAdapter == null) {
				// The first call creates the adapter and attaches headerView, so the article
				// header enters the list only here, through the delayed runnable in
				// fillNewsDetail.
				commentAdapter = new TopicDetailAdapter(NewsDetailsAty.this, itemId, null, commentList.isEmpty(), commentId);
				commentAdapter.addItems(commentList, commentList.isEmpty(), commentId, intentCommentId);
				// The header is added before setAdapter, which older ListView versions require.
				refreshListView.getRefreshableView().addHeaderView(headerView);
				refreshListView.setAdapter(commentAdapter);
			} else {
				if (page == 1) {
					commentAdapter.clear();
				}
				commentAdapter.addItems(commentList, commentList.isEmpty(), commentId, intentCommentId);
				commentAdapter.notifyDataSetChanged();
			}
		}
		refreshListView.onRefreshComplete();
		if (commentAdapter != null && commentAdapter.getCount() > 0) {
			// A count that is a multiple of 20 suggests more pages: 40 comments gives BOTH (pull
			// up allowed), 37 gives PULL_FROM_START only.
			if (commentAdapter.getCount() % 20 != 0) {
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	/**
	 * Returns the HTML with hex colors rewritten to rgb(), width and height attributes removed
	 * from img tags, and style fixes applied to img, section, color and table elements,
	 * re-serialized by Jsoup.
	 */
	public static String formatHtmlContent(String content) {
		// Jsoup 解析 html/xml
		Element select = Jsoup.parse(replaceHexColors(content));
		Elements img = select.select("img");
		for (Element e : img) {
			// Fixed width and height attributes are removed so the style set in fixElementStyle
			// decides the image size.
			removeAttributes(e, new String[]{"width", "height"});
			fixElementStyle(e);
		}
		for (Element el : select.select("section")) {
			fixElementStyle(el);
		}
		for (Element el : select.select("color")) {
			fixElementStyle(el);
		}
		for (Element el : select.select("table")) {
			fixElementStyle(el);
		}
		content = select.toString();
		return content;
	}

	/**
	 * Starts a fresh detail load for the current itemId: it resets the result and scroll flags,
	 * sends the request, blanks the progress UI and then restarts progress polling if the player
	 * is already on this item.
	 */
	private void loadNewsDetail() {
		netRequestFailed = false;
		dbRequestFailed = false;
		detailLoaded = false;
		scrollToTopPending = false;
		reloadPending = false;
		// firstLoad lets only the first successful response after this load scroll the list to the
		// top.
		firstLoad = true;
		final NewsInfoReqModel reqModel = new NewsInfoReqModel();
		reqModel.setZxId(itemId);
		reqModel.setCommentId(intentCommentId);
		// The DB access object gives the request a local path besides the network, so
		// onResponseSucceed may get isCache results and onResponseFailed may get DB failures.
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_news_detail), reqModel), ResponseHolder.create(NewsDetailRespModel.class, new NewsDetailDbAccess()));
		resetProgress();
		// Posted to run after the current message; it resumes the progress ticks only when the
		// service already plays this itemId, for example when returning to an article that is
		// still playing.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (playerService == null) {
					return;
				}
				SeriesItemModel currentItem = PlayerService.currentItem;
				if (currentItem == null || !TextUtils.equals(currentItem.getItemId(), itemId)) {
					return;
				}
				progressHandler.sendEmptyMessage(1);
				progressBar.setEnabled(true);
			}
		});
	}

	/**
	 * The item id and comment id come from the intent passed in, while the two boolean flags are
	 * always read from getIntent().
	 */
	private void readIntentExtras(Intent intent) {
		itemId = intent.getStringExtra(getString(R.string.extra_item_id));
		intentCommentId = intent.getStringExtra(getString(R.string.extra_comment_id));
		fromPush = getIntent().getBooleanExtra(getString(R.string.extra_floating_bar_mode), false);
		fromShortcut = getIntent().getBooleanExtra(getString(R.string.extra_landscape_mode), false);
	}

	/**
	 * Converts each six-digit "#rrggbb" in the text to "rgb(r,g,b)", but returns the content
	 * untouched if any "&#" followed by six hex digits occurs anywhere in it.
	 */
	public static String replaceHexColors(String content) {
		Pattern pattern = Pattern.compile("&#([0-9a-fA-F]{6})");
		Matcher matcher = pattern.matcher(content);
		if (matcher.find()) {
			return content;
		}
		pattern = Pattern.compile("#([0-9a-fA-F]{6})");
		matcher = pattern.matcher(content);
		// The matcher scans the original string while content.replace changes every copy of the
		// current match at once. Example: "#FF8000" parses to 0xFF8000, giving blue 0x00=0, green
		// 0x80=128, red 0xFF=255, so it becomes "rgb(255,128,0)".
		while (matcher.find()) {
			String hexColor = matcher.group().substring(1);
			int colorInt = Integer.parseInt(hexColor, 16);
			int blue = colorInt % 0x100;
			colorInt /= 0x100;
			int green = colorInt % 0x100;
			colorInt /= 0x100;
			int red = colorInt % 0x100;
			String rgbColor = "rgb(" + red + "," + green + "," + blue + ")";
			content = content.replace(matcher.group(), rgbColor);
		}
		return content;
	}

	/**
	 * 广告点击事件
	 *
	 * @param item
	 */
	private void handleAdClick(NewsDetailAdItemModel item) {
		// Routes by ad type: "1" opens a course screen, "2" reloads this activity with another
		// article, "3" opens an in-app web page, and any other value does nothing.
		switch (item.getType()) {
			// 课程
			case "1":
				Intent intent;
				// Courses of the second subtype go to ChoiceFragmentAty, with the detail URL under
				// the homework-url extra plus a media type. All others go to GoodsDetailActivity,
				// with the detail URL under the detail-url extra plus tabs and price.
				if (ChoiceTypeUtil.isSecondSubtype(item.getParents())) {
					intent = new Intent(NewsDetailsAty.this, ChoiceFragmentAty.class);
					intent.putExtra(getString(R.string.extra_parents), item.getParents());
					intent.putExtra(getString(R.string.extra_item_id), item.getItemId());
					intent.putExtra(getString(R.string.extra_item_type), item.getItemType());
					intent.putExtra(getString(R.string.extra_structure), item.getStructure());
					intent.putExtra(getString(R.string.extra_homework_url), item.getDetailUrl());
					intent.putExtra(getString(R.string.extra_title), item.getTitle());
					intent.putExtra(getString(R.string.extra_img_url), item.getImgUrl());
					intent.putExtra(getString(R.string.extra_region), item.getRegion());
					intent.putExtra(getString(R.string.extra_media_type), item.getMediaType());
					intent.putExtra(getString(R.string.extra_share_url), item.getShareUrl());
					startActivity(intent);
				} else {
					intent = new Intent(NewsDetailsAty.this, GoodsDetailActivity.class);
					intent.putExtra(getString(R.string.extra_parents), item.getParents());
					intent.putExtra(getString(R.string.extra_item_id), item.getItemId());
					intent.putExtra(getString(R.string.extra_item_type), item.getItemType());
					intent.putExtra(getString(R.string.extra_structure), item.getStructure());
					intent.putExtra(getString(R.string.extra_detail_url), item.getDetailUrl());
					intent.putExtra(getString(R.string.extra_title), item.getTitle());
					intent.putExtra(getString(R.string.extra_img_url), item.getImgUrl());
					intent.putExtra(getString(R.string.extra_region), item.getRegion());
					intent.putExtra(getString(R.string.extra_share_url), item.getShareUrl());
					intent.putExtra(getString(R.string.extra_tabs), item.getTabs());
					intent.putExtra(getString(R.string.extra_price), item.getPrice());
					startActivity(intent);
				}
				break;
			// 新闻
			case "2":
				// Same in-place switch as a recommendation tap; scrollToTopPending must follow
				// loadNewsDetail, which resets it.
				itemId = item.getItemId();
				loadNewsDetail();
				browseTime = AppActionManager.currentTimestamp();
				browsePending = false;
				scrollToTopPending = true;
				break;
			// H5
			case "3":
				// 给跳转页面赋予tag标识
				RecommendUiUtils.setPositionTag(adContainer, getFloatTitle());
				RecommendUiUtils.openWebView(this, item.getDetailUrl(), item.getTitle());
				break;
		}
	}

	/**
	 * Only section styles are edited in place; img and table get a fixed responsive style, and
	 * other tags pass through unchanged.
	 */
	private static void fixElementStyle(Element e) {
		if (e != null) {
			Attributes attributes = e.attributes();
			String tagName = e.tagName();

			String style = attributes.get("style");
			if (!TextUtils.isEmpty(style)) { // 存在style属性，需要处理
				String newStyle = null;
				switch (tagName) {
					case "section": {
						// Sections drawn with a background image keep their width, so the
						// background is not clipped or stretched.
						if (!style.contains("background: url(")) {
							// The pattern needs at least two digits, so "width: 640px;" or
							// "width:37.5px;" is removed, while "width:5px;" stays.
							newStyle = style.replaceAll("width:\\s*\\d+\\.*\\d+px;", ""); // 删除style中的width属性
						}
						break;
					}
					case "img": {
						break;
					}
				}
				if (newStyle != null && !newStyle.equals(style)) {
					e.attr("style", newStyle);
				}
			}

			// The img style is replaced outright, dropping whatever the section/img switch above
			// left in it.
			if (tagName.equals("img")) {
				// 给img标签设置新的style属性
				e.attr("style", "max-width:100%;height:auto;display: block");
			}

			if (tagName.equals("table")) {
				// 给table标签设置新的style属性
				e.attr("style", "max-width:100%;height:auto;display: block;word-break: break-all");
			}
		}
	}

	/**
	 * Only builds the popup, once and only for logged-in users; it never shows it, so callers
	 * null-check it and call showAtLocation themselves.
	 */
	private void showMobileDataDialog() {
		if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
			return;
		}
		if (mobileDataDialog == null) {
			mobileDataDialog = new NoticePopup(this);
			mobileDataDialog.setTitle("提示");
			mobileDataDialog.setMessage("当前为非wifi环境，是否使用移动流量播放");
			mobileDataDialog.setButtonTexts("暂停播放", "继续播放");
			mobileDataDialog.setNoticeListener(this);
		}
	}

	private void bindPlayerService() {
		bindService(new Intent(this, PlayerService.class), serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void finish() {
		// The transition override must come right after super.finish() to replace the default exit
		// animation.
		super.finish();
		if (fromPush) {
			overridePendingTransition(R.anim.anim_hold, R.anim.anim_bottom_exit);
		}
	}

	@Override
	protected void finishNow(boolean update) {
		finish();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_news_details;
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {

	}

	@Override
	public void onBufferChanged(boolean done) {

	}

	@Override
	public void onError(int what, int extra) {

	}

	@Override
	public void onCompleted() {
		syncPlayButtonLater();
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onStartAt(int position) {
		progressBar.setEnabled(true);
		// The pause icon is shown only when the service plays this very itemId and has no active
		// controller.
		if ((SharedSettings.isFeatureEnabled(this, "auto_play") || !playerService.autoPlayEnabled) && !playerService.hasActiveController()) {
			SeriesItemModel item = PlayerService.currentItem;
			if (item != null && TextUtils.equals(item.getItemId(), itemId)) {
				playButton.setImageResource(R.drawable.news_audio_pause);
			}
		}
		// Any queued tick is removed before sending a new one, so only one one-second polling loop
		// runs.
		if (progressHandler.hasMessages(1)) {
			progressHandler.removeMessages(1);
		}
		progressHandler.sendEmptyMessage(1);
	}

	@Override
	public void onPaused() {
		// Pauses of another item are ignored, so this page's button keeps its state.
		SeriesItemModel item = PlayerService.currentItem;
		if (item == null || !TextUtils.equals(item.getItemId(), itemId)) {
			return;
		}
		syncPlayButtonLater();
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onStarted() {
		progressBar.setEnabled(false);
	}

	@Override
	public void onStopped() {
		progressBar.setProgress(0);
	}

	/**
	 * Requires login (a broadcast restarts this method after login) and a known network type. It
	 * then pauses if this item is the one playing, or else starts it through playCurrentVideo.
	 */
	public void togglePlay() {
		if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
			AppActionManager.openLogin(this, 73);
			return;
		}
		if (NetworkUtils.getNetworkType(this).equals("unknown")) {
			ToastUtils.showToast(this, getString(R.string.toast_praise_no_network), Toast.LENGTH_SHORT);
			return;
		}
		if (browsePending) {
			//播放标识
			playFlag = "1";
		}
		// Pause is chosen only when the service is playing and its current item is this article;
		// in every other case playback is started or switched.
		if (playerService.isPlaying() && TextUtils.equals(itemId, PlayerService.currentItem.getItemId())) {
			pausedByUser = true;
			playerService.pause(true);
			AppActionManager.recordEventStatistics(this, null, "click_jinkuNews_detail_pause");
		} else {
			pausedByUser = false;
			playCurrentVideo();
			AppActionManager.recordEventStatistics(this, null, "click_jinkuNews_detail_play");
		}
	}

	/**
	 * Type "0" likes and "1" withdraws the like; the choice also sets browseActionType, which is
	 * sent later by reportBrowse.
	 */
	public void sendPraise(String type, String commentId, String originalUserId, String likeCountReal) {
		if (TextUtils.equals(type, "0")) {
			browseActionType = "1";
		} else if (TextUtils.equals(type, "1")) {
			browseActionType = "4";
		}
		NewsPraiseReqModel reqModel = new NewsPraiseReqModel();
		reqModel.setZxId(itemId);
		reqModel.setCommentId(commentId);
		reqModel.setType(type);
		reqModel.setOriginalUserId(originalUserId);
		reqModel.setOriginalUserName(originalUserName);
		reqModel.setLikeCountReal(likeCountReal);
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_news_praise), reqModel), ResponseHolder.create(NewsPraiseRespModel.class, null));
	}

	/**
	 * Sends the browse record (start time, play flag, like action) for itemId and clears
	 * browsePending, so later plays no longer set playFlag.
	 */
	public void reportBrowse() {
		browsePending = false;
		setHideRequestDialog(true);
		ReportNewsReqModel reqModel = new ReportNewsReqModel();
		reqModel.setBrowseTime(browseTime);
		reqModel.setZxId(itemId);
		reqModel.setIsPlay(playFlag);
		reqModel.setIsLike(browseActionType);
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_report_news), reqModel), ResponseHolder.create(CommitInfoRespModel.class, null));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNewsDetail();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * The list refresh spinner is stopped for any failed request, whatever its type.
	 */
	@Override
	public void onResponseFailed(long sequence, RequestModel request, AccessResult result) {
		refreshListView.onRefreshComplete();
		if (request instanceof NewsInfoReqModel) {
			super.onResponseFailed(sequence, request, result);
			if (result instanceof NetAccessResult) {
				netRequestFailed = true;
			}
			if (result instanceof DBAccessResult) {
				dbRequestFailed = true;
			}
			// The detail is tried over both network and DB, so one failing path alone leaves
			// whatever the other path rendered.
			if (netRequestFailed && dbRequestFailed) {
				emptyLayout.setVisibility(View.VISIBLE);
				View view = RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
				refreshListView.setEmptyView(view);
			}
		} else {
			super.onResponseFailed(sequence, request, result);
		}
	}

	@Override
	public void onResponseSucceed(long sequence, RequestModel request, ResponseModel result, boolean isCache) {
		super.onResponseSucceed(sequence, request, result, isCache);
		if (request instanceof NewsInfoReqModel) {
			final NewsDetailRespModel detail = (NewsDetailRespModel) result;
			newsDetail = detail;
			fillNewsDetail(detail, isCache);
			// Scrolls to the top once per load, after an in-place article switch set
			// scrollToTopPending; later responses for the same load keep the scroll position.
			if (scrollToTopPending && firstLoad) {
				refreshListView.getRefreshableView().setSelectionFromTop(0, 0);
				firstLoad = false;
			}
		} else if (request instanceof NewsDetailReportReqModel) {
			final NewsDetailReportReqModel reqModel = (NewsDetailReportReqModel) request;
			ToastUtils.showToast(this, "举报成功", Toast.LENGTH_SHORT);

		} else if (request instanceof SaveAdReqModel) {
			LogUtils.debug("dev", "点击广告计数成功");
		}
	}

	private void fillNewsDetail(final NewsDetailRespModel detail, boolean isCache) {
		// Status "0" means the article is gone: the list is hidden and a no-data state with a
		// deleted-article message is shown.
		if (TextUtils.equals(detail.getZxStatus(), "0")) {
			emptyLayout.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData, R.drawable.empty_no_comment);
			TextView textView = (TextView) emptyLayout.findViewById(R.id.empty_info);
			textView.setText("资讯被删除");
			return;
		}
		emptyLayout.setVisibility(View.GONE);
		refreshListView.setVisibility(View.VISIBLE);
		// itemId is replaced by the server's id, so later praise, report and comment requests use
		// it.
		itemId = detail.getZxId();
		originalUserName = detail.getOriginalUserName();
		//分享Url
		shareUrl = detail.getShareUrl();
		if (TextUtils.isEmpty(shareUrl)) {
			shareBtn.setVisibility(View.GONE);
		} else {
			shareBtn.setVisibility(View.VISIBLE);
		}
		//分享标题
		shareTitle = detail.getShareTitle();
		headerTitle.setText(detail.getTitle());
		txtTitle.setText(detail.getTitle());

		headerSubTitle.setText(detail.getSubTitle());
		// A subtitle longer than 15 characters hides the inline time and browse views and shows
		// the divider with the alternate time and browse views instead.
		if (headerSubTitle.getText().length() > 15) {
			headerTime.setVisibility(View.GONE);
			headerBrowseCount.setVisibility(View.GONE);
			headerDivider.setVisibility(View.VISIBLE);
			headerBrowseCountAlt.setText(detail.getBrowseNum());
			headerTimeAlt.setText(DateUtils.formatRelativeTime(detail.getTime()));
		}
		headerTime.setText(DateUtils.formatRelativeTime(detail.getTime()));
		headerBrowseCount.setText(detail.getBrowseNum());
		videoTitle.setText(detail.getTitle());
		//是否可以连播，1是 0否
		if (TextUtils.equals(detail.getIsPlaylist(), "0")) {
			playlistButton.setVisibility(View.GONE);
		} else if (TextUtils.equals(detail.getIsPlaylist(), "1")) {
			playlistButton.setVisibility(View.VISIBLE);
			if (playerService != null) {
				playerService.requestZxSeries("0", itemId);
			}
		}
		if (!TextUtils.isEmpty(detail.getVideoUrl())) {
			videoContainer.setVisibility(View.VISIBLE);
			// An empty goodsTime shows a zero duration until ProgressHandler reads the real one.
			totalTimeText.setText(TextUtils.isEmpty(detail.getGoodsTime()) ? CommonUtils.formatDuration(0L) : detail.getGoodsTime());
			final SeriesItemModel seriesItem = new SeriesItemModel();
			seriesItem.setTitle(detail.getTitle());
			seriesItem.setItemId(detail.getZxId());
			seriesItem.setImgUrl(detail.getImgUrl());
			seriesItem.setVideoUrl(detail.getVideoUrl());
			seriesItem.setSourceVideoUrl(detail.getSourceVideoUrl());
			seriesItem.setGoodsTime(detail.getGoodsTime());
			currentSeries = seriesItem;
			// On a non-wifi network with the mobile-data setting off and auto-play on, a data-use
			// prompt may appear instead of starting playback.
			if (!TextUtils.equals(NetworkUtils.getNetworkType(this), "wifi") && !SharedSettings.isFeatureEnabled(this, "playVideoType")
					&& SharedSettings.isFeatureEnabled(this, "auto_play")) {
				showMobileDataDialog();
				// The prompt is offered at most once per activity and only while
				// MainApplication.enableVideoCache is true; choosing to continue clears that flag.
				if (autoPlayPending) {
					if (MainApplication.enableVideoCache) {
						if (mobileDataDialog != null && !mobileDataDialog.isShowing()) {
							mobileDataDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
						}
					}
					autoPlayPending = false;
				}
			} else if (playerService != null) {
				// If nothing is playing, this item starts, with the service's autoPlayEnabled set
				// to the inverse of the auto_play setting. If another item is playing, this one
				// replaces it only when auto_play is on.
				if (!playerService.isPlaying()) {
					playerService.autoPlayEnabled = !SharedSettings.isFeatureEnabled(this, "auto_play");
					playerService.play(seriesItem);
				} else if (PlayerService.currentItem != null && !TextUtils.equals(currentSeries.getItemId(), PlayerService.currentItem.getItemId()) && SharedSettings.isFeatureEnabled(this, "auto_play")) {
					playerService.play(seriesItem);
				}
			}
		} else {
			videoContainer.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(detail.getCourseDetails())) {
			contentWebView.setVisibility(View.VISIBLE);
			// The WebViewClient and content are set only when the HTML differs from the last
			// loaded copy, so identical repeat responses do not reload the page.
			if (!TextUtils.equals(courseDetailsCache, detail.getCourseDetails())) {
				contentWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						// Any SSL error cancels the load.
						handler.cancel();
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						WebView.HitTestResult hr = view.getHitTestResult();
						// Only taps on links are routed: ".pdf" URLs go to an external viewer via
						// ACTION_VIEW, and other links open in the app's web screen.
						if (hr != null && hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
							if (url.contains(".pdf")) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							} else {
								// 给跳转页面赋予tag标识
								RecommendUiUtils.setPositionTag(view, getFloatTitle());
								RecommendUiUtils.openWebView(NewsDetailsAty.this, url, "");
							}
						}
						// True is returned on every path, so the body WebView itself never
						// navigates away from the article.
						return true;
					}
				});
				contentWebView.loadData(formatHtmlContent(detail.getCourseDetails()), "text/html; charset=UTF-8", null);
				courseDetailsCache = detail.getCourseDetails();
			}
		} else {
			contentWebView.setVisibility(View.GONE);
		}
		// Ads, the comment list (with its header) and recommendations are filled 500 ms later, and
		// skipped if the activity is already finishing or destroyed by then.
		progressHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (NewsDetailsAty.this == null || NewsDetailsAty.this.isDestroyed() || NewsDetailsAty.this.isFinishing()) {
					return;
				}
				fillAds(detail.getZxAdvList());
				updateComments(new ArrayList<TopicDetailItemRespModel>(), pageNum);
				if (detail.getZxList() != null && detail.getZxList().size() > 0) {
					recommendLabel.setVisibility(View.VISIBLE);
					recommendContainer.setVisibility(View.VISIBLE);
					fillRecommend(detail.getZxList());
				} else {
					recommendLabel.setVisibility(View.GONE);
					recommendContainer.setVisibility(View.GONE);
				}
			}
		}, 500);
	}

	/**
	 * Re-reads the player state 100 ms later, after the service has settled, and shows the pause
	 * or play icon; it also makes the button visible again if it was gone.
	 */
	public void syncPlayButtonLater() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (playerService == null || NewsDetailsAty.this == null || NewsDetailsAty.this.isDestroyed() || NewsDetailsAty.this.isFinishing()) {
					return;
				}
				if (playerService.isPlaying()) {
					playButton.setImageResource(R.drawable.news_audio_pause);
				} else {
					if (playButton.getVisibility() == View.GONE) {
						playButton.setVisibility(View.VISIBLE);
					}
					playButton.setImageResource(R.drawable.news_audio_play);
				}
			}
		}, 100);
	}

	private void playSeries(SeriesItemModel item) {
		// Set when the data-use prompt was dismissed with back; it swallows exactly one play
		// request and then clears.
		if (skipNextPlayClick) {
			skipNextPlayClick = false;
			return;
		}
		if (playerService != null) {
			if (playerService.isPlaying()) {
				playButton.setImageResource(R.drawable.news_audio_pause);
			} else {
				playButton.setImageResource(R.drawable.news_audio_play);
				progressBar.setProgress(0);
			}
			// Clearing autoPlayEnabled marks this play as user-chosen before handing the item to
			// the service.
			playerService.autoPlayEnabled = false;
			playerService.play(item);
		}
	}

	@Override
	public void onSeriesSelected(SeriesItemModel series, int index) {
		seriesSelected = true;
		playSeries(series);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		registerReceiver(loginReceiver, new IntentFilter("action_login"));
		readIntentExtras(getIntent());
		// Binding completes later, so the loadNewsDetail call below usually runs with
		// playerService still null and skips player work.
		bindPlayerService();
		initView();
		loadNewsDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds and unregisters what onCreate bound and registered, and stops the progress loop
		// so no tick touches destroyed views.
		unbindService(serviceConnection);
		unregisterReceiver(loginReceiver);
		if (progressHandler.hasMessages(1)) {
			progressHandler.removeMessages(1);
		}
		if (playerService != null) {
			playerService.removeListener(this);
		}
		if (longPressBitmap != null) {
			// The long-press bitmap is recycled, since nothing else here releases it.
			longPressBitmap.recycle();
			longPressBitmap = null;
		}
		// The item info stored on the crash handler is cleared with empty strings once this page
		// is gone.
		CrashHandler.getInstance().setItemInfo("", "", "");
	}

	private void initView() {
		if (fromPush) {
			btnBack.setImageResource(R.drawable.title_back_dark);
		}
		RecommendUiUtils.initPullLabels(this, refreshListView);
		refreshListView.setOnRefreshListener(this);
		browseTime = AppActionManager.currentTimestamp();
		// The scroll listener hides the toolbar title while the header is at the top and loads
		// more comments near the end of a full page.
		refreshListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				//评论自动加载更多
				if (commentAdapter != null
						&& commentAdapter.getCount() != 0
						&& commentAdapter.getCount() % 20 == 0
						&& lastVisibleIndex > commentAdapter.getCount() - 10
						&& lastVisibleIndex < commentAdapter.getCount() + 4
						&& commentAdapter.getCount() >= pageNum * 20) {
					// Example: 40 comments, pageNum 2 (40 >= 2*20) and lastVisibleIndex 35
					// (between 31 and 43) gives pageNum 40/20+1 = 3 and loads page 3. The
					// pageNum*20 check keeps the same page from being requested twice.
					pageNum = commentAdapter.getCount() / 20 + 1;
					loadComments();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// While the first list item, the article header with its own title, is visible,
				// the toolbar title stays invisible.
				if (firstVisibleItem == 0) {
					txtTitle.setVisibility(View.INVISIBLE);
				} else {
					txtTitle.setVisibility(View.VISIBLE);
				}
				lastVisibleIndex = firstVisibleItem + visibleItemCount;
			}
		});
		reloadBtn.setOnClickListener(this);
		likeIconRes = R.drawable.audio_like_normal;
		shareBtn.setOnClickListener(this);
		headerView = LayoutInflater.from(this).inflate(R.layout.header_news_details, null);
		headerDivider = headerView.findViewById(R.id.browse_one_divider);
		headerTitle = (TextView) headerView.findViewById(R.id.news_detail_title);
		headerSubTitle = (TextView) headerView.findViewById(R.id.news_detail_sub_title);
		headerTime = (TextView) headerView.findViewById(R.id.news_detail_time);
		headerBrowseCount = (TextView) headerView.findViewById(R.id.news_detail_browse);
		headerTimeAlt = (TextView) headerView.findViewById(R.id.news_detail_time_alt);
		headerBrowseCountAlt = (TextView) headerView.findViewById(R.id.news_detail_browse_alt);
		videoContainer = (LinearLayout) headerView.findViewById(R.id.video_container);
		videoTitle = (TextView) headerView.findViewById(R.id.video_title);
		currentTimeText = (TextView) headerView.findViewById(R.id.current_time);
		playButton = (ImageButton) headerView.findViewById(R.id.play_button);
		playButton.setOnClickListener(this);
		progressBar = (SeekBar) headerView.findViewById(R.id.progress_bar);
		totalTimeText = (TextView) headerView.findViewById(R.id.total_time);
		playlistButton = (TextView) headerView.findViewById(R.id.playlist_button);
		playlistButton.setOnClickListener(this);
		headerView.findViewById(R.id.like_btn).setOnClickListener(this);
		//富文本内容
		contentWebView = (WebView) headerView.findViewById(R.id.content_wv);
		contentWebView.setOnLongClickListener(this);
		contentWebView.setHorizontalScrollBarEnabled(false);
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.setVerticalScrollBarEnabled(false);
		// Mixed content is allowed from Lollipop on, where the setting exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		recommendLabel = (TextView) headerView.findViewById(R.id.recommend_label);
		recommendContainer = (LinearLayout) headerView.findViewById(R.id.recommend_container);
		adContainer = (LinearLayout) headerView.findViewById(R.id.ad_container);
		seriesPopWindow = new NewSeriesPopWindow(this, true);
		seriesPopWindow.setSelectListener(this);

		progressBar.setEnabled(false);
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			private int seekPosition;
			private boolean wasPlaying;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				seekTracking = false;
				// Seeks to the last position set during the drag, or to the position at touch
				// start if the bar never moved.
				playerService.seekTo(seekPosition);
				if (wasPlaying) {
					togglePlay();
				}
				progressHandler.sendEmptyMessage(1);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (playerService != null) {
					seekTracking = true;
					seekPosition = playerService.getCurrentPosition();
					progressHandler.removeMessages(1);
					// Holds the negation of isPlaying at touch start, so togglePlay runs after the
					// seek only when playback was not playing when the drag began.
					wasPlaying = !playerService.isPlaying();
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && playerService != null) {
					// The bar runs 0–100 (setMax below); for example, progress 40 with a duration
					// of 200000 gives seekPosition 80000.
					float percent = progress / 100.0f;
					seekPosition = (int) (mediaDuration * percent);
					String timeText = CommonUtils.formatDuration(Math.round(mediaDuration * percent));
					currentTimeText.setText(timeText);
				}
			}
		});
		progressBar.setMax(100);

		KeyboardHeightWatcher.attach(this, new KeyboardHeightWatcher.KeyboardHeightListener() {
			@Override
			public void onKeyboardShown(int height) {
			}

			@Override
			public void onKeyboardHidden(int height) {
				if (requestDialog != null && requestDialog.isShowing()) {
					requestDialog.cancel();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (seriesPopWindow != null && seriesPopWindow.isShowing()) {
			seriesPopWindow.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The browse record is sent each time the activity stops.
		reportBrowse();
	}

	@Override
	public void onItemSelected(SeriesItemModel model) {

	}

	@Override
	public void onItemLoaded(SeriesItemModel model) {
		// Repeat loads of the same item are ignored; otherwise the play button and bar are synced
		// with whether the service plays that item.
		if (model == null || TextUtils.equals(lastSeriesId, model.getItemId())) {
			return;
		}
		lastSeriesId = model.getItemId();
		if (playerService != null) {
			if (playerService.isPlaying() && TextUtils.equals(lastSeriesId, PlayerService.currentItem.getItemId())) {
				playButton.setImageResource(R.drawable.news_audio_pause);
				progressBar.setEnabled(true);
			} else {
				playButton.setImageResource(R.drawable.news_audio_play);
				progressBar.setProgress(0);
			}
		}
		// Only a series item the user picked switches the page; items loaded for any other reason
		// stop here.
		if (!seriesSelected) {
			return;
		}
		seriesSelected = false;
		itemId = model.getItemId();
		currentSeries = model;
		browseTime = AppActionManager.currentTimestamp();
		browsePending = false;
		// scrollToTopPending is set after loadNewsDetail, which clears it, so the new article
		// opens at the top.
		loadNewsDetail();
		scrollToTopPending = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reload_btn:
				loadNewsDetail();
				break;
			case R.id.play_button:
				togglePlay();
				break;
			case R.id.title_share_btn:
				RecommendUiUtils.showSharePopup(this, shareTitle, "", shareUrl, itemId, "1", originalUserName);
				AppActionManager.recordEventStatistics(this, null, "click_jinkuNews_detail_share");
				break;
			case R.id.like_btn:
				// Sends a like or an unlike based on the toggle state and then flips it; only the
				// like is logged as an event.
				if (likeIconRes == R.drawable.audio_like_normal) {
					sendPraise("0", "", "", likeCountReal);
					likeIconRes = 0;
					AppActionManager.recordEventStatistics(this, null, "click_jinkuNews_detail_like");
				} else {
					sendPraise("1", "", "", likeCountReal);
					likeIconRes = R.drawable.audio_like_normal;
				}
				break;
			case R.id.playlist_button:
				seriesPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				AppActionManager.recordEventStatistics(this, null, "click_jinkuNews_detail_playlist");
				break;
		}
	}

	/**
	 * 播放当前视频
	 */
	private void playCurrentVideo() {
		if (playerService == null) {
			return;
		}
		// The first non-wifi play either shows a one-time toast and continues, or shows the
		// data-use prompt and returns, leaving playback to onNoticeBtnClick.
		if (!TextUtils.equals(NetworkUtils.getNetworkType(this), "wifi") && wifiWarningPending) {
			// The toast path is taken when mobile playback is allowed in settings, something is
			// already playing, or the video-cache flag was cleared by an earlier prompt answer.
			if (SharedSettings.isFeatureEnabled(this, "playVideoType") || playerService.isPlaying() || !MainApplication.enableVideoCache) {
				wifiWarningPending = false;
				ToastUtils.showToast(this, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
			} else {
				showMobileDataDialog();
				if (mobileDataDialog != null) {
					mobileDataDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
				return;
			}
		}
		// A prepared player on another item switches to currentSeries, a prepared player on this
		// item resumes, and an unprepared player prepares its media.
		if (PlayerService.isPrepared() && !TextUtils.equals(itemId, PlayerService.currentItem.getItemId())) {
			progressBar.setProgress(0);
			playSeries(currentSeries);
		} else if (PlayerService.isPrepared()) {
			playerService.resume();
		} else {
			playerService.prepareMedia();
		}
	}

	@Override
	public void onNoticeBtnClick(int buttonIndex, boolean fromBack) {
		// Back dismissal pauses playback and makes the next playSeries call return without
		// playing.
		if (fromBack) {
			skipNextPlayClick = true;
			playerService.pause(false);
		} else {
			if (PlayerService.isPrepared()) {
				playerService.resume();
			} else {
				playerService.prepareMedia();
			}
			playerService.autoPlayEnabled = false;
			// Clearing the global flag keeps later non-wifi plays and article loads from showing
			// the prompt again.
			MainApplication.enableVideoCache = false;
			wifiWarningPending = false;
			ToastUtils.showToast(this, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Requests the comment page given by pageNum for itemId.
	 */
	public void loadComments() {
		setHideRequestDialog(false);
		ZxCommentReqModel reqModel = new ZxCommentReqModel();
		reqModel.setZxId(itemId);
		reqModel.setPageNum(String.valueOf(pageNum));
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_news_comments), reqModel), ResponseHolder.create(NewsDetailRespModel.class, null));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Decodes a QR code from the long-pressed image off the main thread, then passes the result
	 * and the image URL to the QR options UI. The activity is held weakly, so a closed page is
	 * skipped.
	 */
	static class SaveBitmapTask extends AsyncTask<String, Integer, String> {
		private WeakReference<Activity> activityRef;
		private Bitmap bitmap;

		public SaveBitmapTask(Activity activity, Bitmap bitmap) {
			activityRef = new WeakReference<>(activity);
			this.bitmap = bitmap;
		}

		@Override
		protected String doInBackground(String... strings) {
			return ViewBitmapUtils.decodeQrCode(bitmap);
		}

		@Override
		protected void onPostExecute(String pathName) {
			super.onPostExecute(pathName);
			NewsDetailsAty activity = (NewsDetailsAty) activityRef.get();
			if (activity != null) {
				RecommendUiUtils.showQrCodeOptions(activity, pathName, activity.longPressImageUrl);
			}
		}
	}

	private void saveLongPressBitmap(Bitmap bitmap) {
		new SaveBitmapTask(this, bitmap).execute(new String[] {});
	}

	@Override
	public boolean onLongClick(View v) {
		WebView.HitTestResult hr = contentWebView.getHitTestResult();
		if (hr == null) {
			return false;
		}
		int type = hr.getType();
		// For these hit-test types the hit result's extra is used as the image URL.
		if (type == 5 || type == 6 || type == 8) {
			if (NetworkUtils.getNetworkType(this).equals("unknown")) {
				ToastUtils.showToast(this, "当前没有网络连接", Toast.LENGTH_SHORT);
				return true;
			}
			longPressImageUrl = hr.getExtra();
			if (!TextUtils.isEmpty(longPressImageUrl)) {
				// Glide's get() blocks until the bitmap is ready, so the 500x500 load runs on its
				// own thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							longPressBitmap = Glide.with(NewsDetailsAty.this).asBitmap().load(longPressImageUrl).submit(500, 500).get();
							saveLongPressBitmap(longPressBitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
		// Returns false on every path except no network, leaving the long press unconsumed.
		return false;
	}

	/**
	 * Removes each listed attribute that is present; a null element or a null list is ignored.
	 */
	private static void removeAttributes(Element element, String[] attrs) {
		if (element != null && attrs != null) {
			for (String attr : attrs) {
				if (element.hasAttr(attr)) {
					element.removeAttr(attr);
				}
			}
		}
	}

	/**
	 * Message 1 is a progress tick that reschedules itself every second. The loop ends when a tick
	 * finds playerService null or seekTracking set, and sendEmptyMessage(1) elsewhere starts it
	 * again.
	 */
	private static class ProgressHandler extends Handler {
		private WeakReference<NewsDetailsAty> activityRef;

		public ProgressHandler(NewsDetailsAty activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			NewsDetailsAty activity = activityRef.get();
			if (activity == null) {
				return;
			}
			if (msg.what == 1 && activity.playerService != null && !activity.seekTracking) {
				SeriesItemModel item = PlayerService.currentItem;
				if (item != null && TextUtils.equals(item.getItemId(), activity.itemId)) {
					long position = activity.playerService.getCurrentPosition();
					activity.mediaDuration = activity.playerService.getDuration();
					if (activity.mediaDuration > 0) {
						// Progress is a percentage of the duration: position 30000 of 120000 gives
						// 25; a duration of 0 or less shows 0.
						activity.progressBar.setProgress(Math.round(position * 100.0f / activity.mediaDuration));
					} else {
						activity.progressBar.setProgress(0);
					}

					String currentTimeText = CommonUtils.formatDuration(position);
					activity.currentTimeText.setText(currentTimeText);
					String totalTimeText = CommonUtils.formatDuration(activity.mediaDuration);
					activity.totalTimeText.setText(totalTimeText);
				} else {
					// When the service is on another item, this page's bar and times are zeroed,
					// but polling continues.
					activity.resetProgress();
				}
				sendEmptyMessageDelayed(1, 1000);
			}
		}
	}

	/**
	 * Zeroes the bar and both time labels; ProgressHandler fills them in again once this item
	 * plays.
	 */
	private void resetProgress() {
		progressBar.setProgress(0);
		currentTimeText.setText(CommonUtils.formatDuration(0L));
		totalTimeText.setText(CommonUtils.formatDuration(0L));
	}

	/**
	 * Posts the ad id so the server counts the click; success only logs a debug line.
	 */
	private void reportAdClick(String advId) {
		setHideRequestDialog(true);
		SaveAdReqModel reqModel = new SaveAdReqModel();
		reqModel.setAdvId(advId);
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_save_ad_click), reqModel), ResponseHolder.create(CommitInfoRespModel.class, null));
	}

	/**
	 * Correction size for the base activity: 10 dp converted to pixels.
	 */
	@Override
	protected int getCorrectionSize() {
		return (int) ScreenUtils.dpToPx(this, 10.0F);
	}
}

/*
 * A notice popup built on PopupWindow with a title, subtitle, message, up to three buttons, a
 * checkbox and close icons. The layout comes from getLayoutResId and its views are wired in
 * bindViews. Showing it dims the host Activity window to defaultAlpha through setWindowAlpha, and
 * closing sets the alpha back to 1 unless restoring is turned off. Clicks pass through onClick to
 * the registered listeners and to the built-in actions chosen by setButtonAction. A Handler
 * holding a weak reference runs the stepwise alpha fade (message 0) and an optional one-second
 * countdown (message 1).
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.ScreenUtils;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.bases.util.update.UpdateChecker;
import com.solsato.licaieduplatform.models.choice.network.respmodel.RemouldBtnItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TransparentActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NoticePopup extends PopupWindow implements View.OnClickListener {
	protected TextView titleView, subtitleView;
	protected RelativeLayout contentContainer;
	protected LinearLayout topLayout, bottomLayout;
	protected TextView messageView;
	protected Button firstButton, secondButton, thirdButton;
	protected CheckBox checkBox;
	protected ImageView iconView;
	/**
	 * Must be an Activity for dimming and showing to do anything; the show methods and
	 * setWindowAlpha check for this.
	 */
	protected Context context;
	private NoticeListener noticeListener;
	private CancelListener cancelListener;
	private DismissListener dismissListener;
	private ActionListener actionListener;
	/**
	 * Passed back unchanged to NoticeListener, CheckedListener and DismissListener so one listener
	 * can tell several popups apart; -1 when never set.
	 */
	public int index = -1;

	/**
	 * State shared between setWindowAlpha, which sets the target and step, and handler message 0,
	 * which moves currentAlpha toward targetAlpha.
	 */
	private float targetAlpha, currentAlpha, alphaStep;
	/**
	 * Alpha applied to the host window on show; it comes from the toAlpha attribute of the popup
	 * style, with 1 (no dimming) as the default.
	 */
	private float defaultAlpha;
	private PopupHandler handler = new PopupHandler(this);
	/**
	 * Static, so it is shared by every instance; the dismiss listener resets it to false.
	 */
	public static boolean sShowing;
	private boolean restoreAlphaEnabled = true;
	private boolean openLinksExternally; // 内部消息链接是否重走浏览器或系统跳转流程
	private boolean finishActivity;//关闭界面
	protected ImageView closeIcon, dismissIcon;
	private int countdown;
	private CountdownListener countdownListener;

	public interface CountdownListener {
		void onTick(int seconds);
		void onFinish();
	}
	
	public NoticePopup(Context context) {
		this(context, null, R.attr.noticePopupStyle);
	}

	public NoticePopup(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setTouchOutsideBlocked(false);
		// Resolves the defStyle theme attribute to a style resource, then reads width, height and
		// alpha from that style.
		TypedArray res = context.obtainStyledAttributes(new int[] {defStyle});
		TypedArray arr = context.obtainStyledAttributes(res.getResourceId(0, 0), new int[] {
				android.R.attr.layout_width,
				android.R.attr.layout_height,
				android.R.attr.toAlpha
		});
		// layout_width may be an enum value (match_parent or wrap_content) or a dimension; getInt
		// fails on a dimension, so the catch reads it in pixels instead.
		try {
			setWidth(arr.getInt(0, ViewGroup.LayoutParams.MATCH_PARENT));
		} catch (Exception e) {
			setWidth((int) arr.getDimension(0, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		try {
			setHeight(arr.getInt(1, ViewGroup.LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			setHeight((int) arr.getDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		defaultAlpha = arr.getFloat(2, 1);
		// In a host whose class name contains this text, width defaults to four fifths of the
		// screen (a 1080 px screen gives 4320 / 5 = 864), alpha to 0.4, and the lifecycle check in
		// the show methods is skipped.
		if (context.getClass().getSimpleName().contains("ServiceMessageActivity")) {
			// 默认宽度为屏幕宽度的五分之四
			int width = ScreenUtils.getScreenWidth(context) * 4;
			try {
				setWidth(arr.getInt(0, width / 5));
			} catch (Exception e) {
				setWidth((int) arr.getDimension(0, width / 5));
			}
			defaultAlpha = arr.getFloat(2, 0.4f);
			setForceShow(true);
		}
		arr.recycle();
		View view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
		setContentView(view);
		setAnimationStyle(R.style.NoticePopupAnimation);
		bindViews(view);
		// Runs inside super.dismiss. It finishes the host Activity if closePopup asked for that,
		// undims the window, and then reports index to the dismiss listener.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				sShowing = false;
				// 结束Activity
				if (finishActivity) {
					if (NoticePopup.this.context instanceof Activity) {
						((Activity) NoticePopup.this.context).finish();
					}
				}
				if (restoreAlphaEnabled) {
					setWindowAlpha(1);
				}
				if (dismissListener != null) {
					dismissListener.onDismissed(index);
				}
			}
		});
	}

	/**
	 * flag is true for the second button and false for the third.
	 */
	public interface NoticeListener{
		public void onNoticeBtnClick(int index,boolean flag);
	}
	/**
	 * Adds no methods; any implementation can be passed to setNoticeListener.
	 */
	public interface NoticeDialogListener extends NoticeListener {
	}
	public interface CheckedListener{
		public void onChecked(int index,CompoundButton buttonView,boolean isChecked);
	}

	public interface CancelListener {
		void onCancel();
	}

	public interface DismissListener {
		void onDismissed(int index);
	}

	/**
	 * Fired by the first button.
	 */
	public interface ActionListener {
		void onAction();
	}

	/**
	 * 关闭时是否将窗口透明度恢复为1
	 */
	public void setRestoreAlpha(boolean restore) {
		this.restoreAlphaEnabled = restore;
	}

	/**
	 * Holds the popup through a WeakReference so delayed messages do not keep it in memory; a
	 * message that arrives after it is collected is dropped.
	 */
	private static class PopupHandler extends Handler {
		private WeakReference<NoticePopup> owner;

		private PopupHandler(NoticePopup owner) {
			this.owner = new WeakReference<>(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			NoticePopup popup = owner.get();
			if (popup == null) {
				return;
			}
			switch (msg.what) {
				// One fade step. On Harmony-branded devices or API 30+, it sets the target alpha
				// at once with FLAG_DIM_BEHIND and schedules nothing more.
				case 0:
					boolean isHarmonyOs = (Build.BRAND != null && Build.BRAND.toLowerCase().contains("harmony"));
					if (isHarmonyOs || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						// The cast holds because setWindowAlpha only posts message 0 when context
						// is an Activity.
						Window window = ((Activity) popup.context).getWindow();
						WindowManager.LayoutParams attrs = window.getAttributes();
						attrs.alpha = popup.targetAlpha;
						window.setAttributes(attrs);
						window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						return;
					}
					// The clamp stops rounding overshoot. From 1.0 to 0.4 the step is -0.2, giving
					// 0.8, 0.6 and then about 0.4, which is clamped to exactly 0.4.
					popup.currentAlpha += popup.alphaStep;
					if (popup.alphaStep < 0 && popup.currentAlpha < popup.targetAlpha
							|| popup.alphaStep > 0 && popup.currentAlpha > popup.targetAlpha) {
						popup.currentAlpha = popup.targetAlpha;
					}
					Window window = ((Activity) popup.context).getWindow();
					WindowManager.LayoutParams attrs = window.getAttributes();
					attrs.alpha = popup.currentAlpha;
					window.setAttributes(attrs);
					// Reschedules every 80 ms only while the target has not been reached, so the
					// clamped step is the last one.
					if (popup.alphaStep < 0 && popup.currentAlpha > popup.targetAlpha
							|| popup.alphaStep > 0 && popup.currentAlpha < popup.targetAlpha) {
						sendEmptyMessageDelayed(0, 80);
					}
					break;
				// Countdown tick. startCountdown(3) gives onTick(3) at once, onTick(2) after one
				// second, onTick(1) after two, and onFinish after three.
				case 1:
					popup.countdown--;
					if (popup.countdown > 0) {
						if (popup.countdownListener != null) {
							popup.countdownListener.onTick(popup.countdown);
						}
						// 每秒回调一次剩余秒数
						sendEmptyMessageDelayed(1, 1000);
					} else if (popup.countdownListener != null) {
						popup.countdownListener.onFinish();
					}
					break;
			}
		}
	}

	/**
	 * Subclasses override this to use another layout. It is called from the constructor, so an
	 * override runs before the subclass's own fields are set.
	 */
	protected int getLayoutResId() {
		return R.layout.layout_popup_notice;
	}

	/**
	 * Any id may be missing in a subclass layout. Listener wiring is null-guarded here, but
	 * setters such as setTitle, setButtonTexts and setMessage expect their views to exist.
	 */
	protected void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.notice_title);
		contentContainer = (RelativeLayout) view.findViewById(R.id.popup_container);
		bottomLayout = (LinearLayout) view.findViewById(R.id.popup_bottom);
		topLayout = (LinearLayout) view.findViewById(R.id.popup_top);
		messageView = (TextView) view.findViewById(R.id.notice_message);
		if (messageView != null) {
			// Lets long messages scroll; setMessage replaces this with LinkMovementMethod, which
			// also scrolls.
			messageView.setMovementMethod(new ScrollingMovementMethod());
		}
		firstButton = (Button) view.findViewById(R.id.btn_first);
		if (firstButton != null) {
			firstButton.setOnClickListener(this);
		}
		secondButton = (Button) view.findViewById(R.id.btn_second);
		if (secondButton != null) {
			secondButton.setOnClickListener(this);
		}
		thirdButton = (Button) view.findViewById(R.id.btn_third);
		if (thirdButton != null) {
			thirdButton.setOnClickListener(this);
		}

		closeIcon = (ImageView) view.findViewById(R.id.iv_close);
		dismissIcon = (ImageView) view.findViewById(R.id.iv_dismiss);
		iconView = (ImageView) view.findViewById(R.id.notice_icon);
		if (closeIcon != null) {
			closeIcon.setOnClickListener(this);
		}
		if (dismissIcon != null) {
			dismissIcon.setOnClickListener(this);
		}

		checkBox = (CheckBox) view.findViewById(R.id.notice_checkbox);
		subtitleView = (TextView) view.findViewById(R.id.notice_subtitle);
	}

	public ImageView getCloseIcon(){
		return closeIcon;
	}
	public void setIndex(int index){
		this.index=index;
	}
	
	public NoticePopup(Context context,int index){
		this(context, null, R.attr.noticePopupStyle);
		this.index=index;
	}
	
	public CheckBox getCheckBox(){
		return checkBox;
	}
	
	public RelativeLayout getContentContainer(){
		return contentContainer;
	}
	
	public Button getFirstButton(){
		return firstButton;
	}
	public Button getSecondButton(){
		return secondButton;
	}
	public Button getThirdButton(){
		return thirdButton;
	}
	
	public TextView getTitleView(){
		return titleView;
	}
	
	/**
	 * A null or empty title leaves the title view unchanged rather than hiding it. Only the first
	 * size is used, in dp.
	 */
	public void setTitle(String title,float... sizes){
		if(TextUtils.isEmpty(title)){
			return;
		}
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		if(sizes!=null&&sizes.length>=1){
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizes[0]);
		}
	}
	
	public void hideBottomLayout(){
		bottomLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Unlike setTitle, an empty subtitle hides the view.
	 */
	public void setSubtitle(String subtitle){
		if(TextUtils.isEmpty(subtitle)){
			subtitleView.setVisibility(View.GONE);
			return;
		}
		subtitleView.setText(subtitle);
		subtitleView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置弹框外部触摸事件的处理方式
	 * @param isBlocked false: 拦截内容区域之外的触摸事件; true: 不设置拦截器
	 */
	public void setTouchOutsideBlocked(boolean isBlocked){
		// Returning true consumes the touch. Outside the measured content bounds (for example x =
		// -5, or y past the content height), the touch never reaches PopupWindow's outside
		// handling.
		setTouchInterceptor(isBlocked?null:new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x=event.getX();
				float y=event.getY();
				//触摸点在contentView范围之外时拦截该事件
				return x<0||x>getContentView().getMeasuredWidth()||y<0||y>getContentView().getMeasuredHeight();
			}
		});
	}
	
	/**
	 * One item fills only the third button, two fill the second and third, and three fill all
	 * buttons at 13 dp. Items past the third are ignored.
	 */
	public void setButtons(List<RemouldBtnItemRespModel> list){
		if(list==null||list.isEmpty()){
			return;
		}
		if(list.size()==1){
			setButtonTexts("", list.get(0).getButtonName());
		}else if(list.size()==2){
			setButtonTexts(list.get(0).getButtonName(), list.get(1).getButtonName());
		}else if(list.size()==3){
			firstButton.setVisibility(View.VISIBLE);
			firstButton.setText(list.get(0).getButtonName());
			setButtonTexts(list.get(1).getButtonName(), list.get(2).getButtonName());
			// 三个按钮时缩小字体
			firstButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
			secondButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
			thirdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
		}
	}
	
	/**
	 * Texts are shifted by one: firstText labels secondButton and secondText labels thirdButton.
	 * An empty text hides that button, and firstButton is never touched.
	 */
	public void setButtonTexts(String firstText,String secondText){
		if(TextUtils.isEmpty(firstText)){
			secondButton.setVisibility(View.GONE);
		}else{
			secondButton.setVisibility(View.VISIBLE);
			secondButton.setText(firstText);
		}
		if(TextUtils.isEmpty(secondText)){
			thirdButton.setVisibility(View.GONE);
		}else{
			thirdButton.setVisibility(View.VISIBLE);
			thirdButton.setText(secondText);
		}
	}

	/**
	 * 只显示一个按钮（右侧按钮）
	 */
	public void setSingleButton(boolean single) {
		secondButton.setVisibility(single ? View.GONE : View.VISIBLE);
	}

	/**
	 * With an empty firstText, firstButton keeps whatever visibility and size it already had.
	 */
	public void setThreeButtons(String firstText, String secondText, String thirdText) {
		if(TextUtils.isEmpty(firstText)){
			setButtonTexts(secondText, thirdText);
		}else{
			firstButton.setVisibility(View.VISIBLE);
			firstButton.setText(firstText);
			setButtonTexts(secondText, thirdText);
			firstButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
			secondButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
			thirdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
		}
	}

	/**
	 * Codes "1" to "4" set the labels here and pick the built-in behaviour of the second button in
	 * onClick; code "3" also makes the third button send the finish broadcast. Other values leave
	 * the labels unchanged.
	 */
	private String buttonAction;
	public void setButtonAction(String action) {
		buttonAction = action;
		if (TextUtils.equals(action, "1")) {
			setButtonTexts("确定", "");
		} else if (TextUtils.equals(action, "2")) {
			setButtonTexts("登出", "");
		} else if (TextUtils.equals(action, "3")) {
			setButtonTexts("强制升级", "退出");
		} else if (TextUtils.equals(action, "4")) {
			setButtonTexts("去检测", "");
		}
	}

	public void showCloseIcon(){
		closeIcon.setVisibility(View.VISIBLE);
	}
	
	public void setCheckBox(String text,final CheckedListener listener){
		checkBox.setVisibility(View.VISIBLE);
		// The leading space separates the text from the check mark.
		checkBox.setText(" "+text);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(listener!=null){
					listener.onChecked(index,buttonView, isChecked);
				}
			}
		});
	}
	
	public void setCustomView(View contentView){
		contentContainer.removeAllViews();
		contentContainer.addView(contentView);
	}
	
	/**
	 * The cast needs contentContainer's parent to be a LinearLayout; otherwise getLayoutParams
	 * returns another type and the cast throws.
	 */
	public void setContainerTopMargin(int margin){
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) contentContainer.getLayoutParams();
		params.topMargin=margin;
		contentContainer.setLayoutParams(params);
	}
	
	/**
	 * Parses the message as HTML with clickable links, optionally turns the customer-service
	 * keyword into a link, enables link clicks, applies an optional colour, and centres
	 * single-line text.
	 */
	public void setMessage(CharSequence message, int... colorId) {
		if(TextUtils.isEmpty(message)){
			return;
		}
		CharSequence causedMessage = linkifyHtml(message.toString());
		messageView.setText(causedMessage);
		// The keyword link is added only for an Activity host that is not a TransparentActivity,
		// and only when setHideServiceLink(true) was not called.
		if (!hideServiceLink && causedMessage.toString().contains("客服") && context instanceof Activity && !(context instanceof TransparentActivity)) {
			// Wrapping copies the link spans from linkifyHtml, so HTML links keep working next to
			// the new span.
			SpannableString causedMessageStr = new SpannableString(causedMessage);
			// The longer phrase wins when present and only the first match is used: in "请联系客服" the
			// span covers offsets 1 to 5, while in "客服电话" it covers 0 to 2.
			int indexServiceNo = causedMessage.toString().indexOf("客服");
			int indexServiceYes = causedMessage.toString().indexOf("联系客服");
			causedMessageStr.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					RecommendUiUtils.startOnlineConsult(context);
					closePopup();
				}
			}, indexServiceYes >=0 ? indexServiceYes : indexServiceNo, indexServiceYes >=0 ? (indexServiceYes+4) : (indexServiceNo+2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			causedMessageStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2C68FF")), indexServiceYes >=0 ? indexServiceYes : indexServiceNo, indexServiceYes >=0 ? (indexServiceYes+4) : (indexServiceNo+2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			messageView.setText(causedMessageStr);
		}

		// Needed for ClickableSpan clicks to be delivered; it replaces the ScrollingMovementMethod
		// set in bindViews.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		if(colorId!=null&&colorId.length>=1){
			// colorId holds color resource ids; only the first is applied.
			messageView.setTextColor(context.getResources().getColor(colorId[0]));
		}
		// Posted so getLineCount reflects the finished layout; before layout it reports 0 and
		// nothing would be centred.
		messageView.post(new Runnable() {
			@Override
			public void run() {
				if(messageView.getLineCount()==1){
					messageView.setGravity(Gravity.CENTER);
				}
			}
		});
	}

	/**
	 * 默认使用内部webView打开链接，该参数可更改为使用外部浏览器或系统跳转机制
	 */
	public void setOpenLinksExternally(boolean openLinksExternally) {
		this.openLinksExternally = openLinksExternally;
	}

	public TextView getMessageText(){
		return messageView;
	}

	public TextView getMessageView(){
		return messageView;
	}
	
	/**
	 * When true, the show methods skip the BaseFragmentAty lifecycle check, but the top-activity
	 * check still applies.
	 */
	private boolean forceShow;
	public void setForceShow(boolean show){
		forceShow=show;
	}
	
	public LinearLayout getBottomLayout(){
		return bottomLayout;
	}

	/**
	 * && binds tighter than ||, so each dimension is checked on its own. Each must be
	 * MATCH_PARENT, WRAP_CONTENT or positive, otherwise neither is applied: setSize(0, 300)
	 * changes nothing.
	 */
	public void setSize(int width, int height) {
		if (width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT && width <= 0
				|| height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT && height <= 0) {
			return;
		}
		setWidth(width);
		setHeight(height);
	}
	
	/**
	 * Replaces each URLSpan from Html.fromHtml with a ClickableSpan over the same range, so clicks
	 * go through this class's link handling instead of the default URL opening.
	 */
	public CharSequence linkifyHtml(String html) {

		final Spanned text = Html.fromHtml(html);

		final SpannableStringBuilder htmlBuilder = new SpannableStringBuilder(text);

		final int end = htmlBuilder.length();

		final URLSpan[] urlSpans = htmlBuilder.getSpans(0, end, URLSpan.class);

		for (URLSpan urlSpan : urlSpans) {
			final int start = htmlBuilder.getSpanStart(urlSpan);
			// The value read here is the span's end offset.
			final int flags = htmlBuilder.getSpanEnd(urlSpan);
			final int currentUrlSpanStartIndex = start;
			final int currentUrlSpanEndIndex = flags;
			// Removing the non-clickable URLSpan
			htmlBuilder.removeSpan(urlSpan);
			// Generate a new clickable span and add it instead
			htmlBuilder.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					// External mode fires ACTION_VIEW for the raw URL. Otherwise it records a
					// position tag from the top activity's float title, which needs that activity
					// to be a BaseFragmentAty, and opens the in-app web view.
					if (openLinksExternally) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan.getURL())));
					} else {
						RecommendUiUtils.setPositionTag(null, ((BaseFragmentAty)TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_弹窗超链接");
						RecommendUiUtils.openWebView(context, urlSpan.getURL(), "");
					}
				}
			}, currentUrlSpanStartIndex, currentUrlSpanEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return htmlBuilder;
	}

	/**
	 * Affects only the three buttons; the close icons always close.
	 */
	private boolean keepOpenOnClick;
	/**
	 * 点击按钮后，不关闭弹窗
	 */
	public void setKeepOpenOnClick(boolean keep) {
		this.keepOpenOnClick = keep;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_dismiss:
			case R.id.iv_close:
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
				if (isShowing()) {
					closePopup();
				}
				break;
			case R.id.btn_second:
				if (noticeListener != null) {
					noticeListener.onNoticeBtnClick(index, true);
				}
				// Code "2" logs out, "3" runs a forced update check, and "4" opens SetAty; each
				// then falls through to the normal close.
				if (!TextUtils.isEmpty(buttonAction)) {
					if (TextUtils.equals(buttonAction, "1")) {
						closePopup();
					} else if (TextUtils.equals(buttonAction, "2")) {
						AppActionManager.getInstance(context).logout(context);
					} else if (TextUtils.equals(buttonAction, "3")) {
						UpdateChecker.getInstance(context).checkUpdate(true);
					} else if (TextUtils.equals(buttonAction, "4")) {
						Intent intent = new Intent(context, SetAty.class);
						context.startActivity(intent);
					}
				}
				if (isShowing() && !keepOpenOnClick) {
					closePopup();
				}
				break;
			case R.id.btn_first:
				if (actionListener != null) {
					actionListener.onAction();
				}
				if (isShowing() && !keepOpenOnClick) {
					closePopup();
				}
				break;
			case R.id.btn_third:
				if (noticeListener != null) {
					noticeListener.onNoticeBtnClick(index, false);
				}
				// With code "3", the third button broadcasts the finish action with forceUpdate
				// set before closing.
				if (TextUtils.equals(buttonAction, "3")) {
					if (context != null) {
						context.sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
					}
				}
				if (isShowing() && !keepOpenOnClick) {
					closePopup();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Defaults to false, so dismiss requests from outside touches or the back key are ignored
	 * until this is set to true.
	 */
	private boolean autoDismiss;
	public void setCancelable(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	@Override
	public void dismiss() {
		// 只有允许自动关闭时才响应系统的关闭请求
		if (autoDismiss) {
			closePopup();
		}
	}
	
	/**
	 * Shows only in a BaseFragmentAty that is the top activity, anchored to its decor view. It
	 * calls PopupWindow's showAtLocation directly, skipping this class's override, and stores the
	 * given code under "assistant_last".
	 */
	public void showAssistant(int gravity, int x, int y, String xiaozhuCode ){
			if (context instanceof BaseFragmentAty) {
				BaseFragmentAty baseAty = (BaseFragmentAty) context;
				if (!isTopActivity(baseAty)) {
					return;
				}
				setWindowAlpha(defaultAlpha);
				if (!baseAty.isDestroyed() && !baseAty.isFinishing() && baseAty.isAttachedToWindow) {
					super.showAtLocation(baseAty.getWindow().getDecorView(), gravity, x, y);
				}
				SharedSettings.setStringValue(context, "assistant_last", xiaozhuCode);
			}
	}

	/**
	 * Any running countdown is cancelled first. If seconds is zero or less, or the listener is
	 * null, the values are stored but nothing is scheduled.
	 */
	public void startCountdown(int seconds, CountdownListener listener) {
		cancelCountdown();
		this.countdown = seconds;
		this.countdownListener = listener;
		if (seconds > 0 && listener != null) {
			this.countdownListener.onTick(seconds);
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	public void cancelCountdown() {
		// Removing message 1 stops the pending tick so no further onTick or onFinish arrives.
		handler.removeMessages(1);
		this.countdown = 0;
		this.countdownListener = null;
	}

	/**
	 * The finish flag must be set before super.dismiss because the dismiss listener reads it
	 * during that call; with no argument, any earlier value is kept.
	 */
	public void closePopup(boolean... finish) {
		if (finish != null && finish.length > 0) {
			finishActivity = finish[0];
		}
		super.dismiss();
		if (restoreAlphaEnabled) {
			setWindowAlpha(1);
		}
	}

	/**
	 * With a non-Activity context, only targetAlpha is stored. Otherwise the fade moves one third
	 * of the distance every 80 ms, so three steps reach the target in about 240 ms.
	 */
	public void setWindowAlpha(float alpha) {
		targetAlpha = alpha;
		if (context instanceof Activity) {
			Activity activity = (Activity) this.context;
			boolean isHarmonyOs = (Build.BRAND != null && Build.BRAND.toLowerCase().contains("harmony"));
			//Android 11及以上或鸿蒙系统直接设置透明度，其余情况分步渐变
			if (isHarmonyOs || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
				attrs.alpha = targetAlpha;
				activity.getWindow().setAttributes(attrs);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			} else {
				currentAlpha = activity.getWindow().getAttributes().alpha;
				alphaStep = (targetAlpha - currentAlpha) / 3;
				handler.sendEmptyMessageDelayed(0, 80);
			}
		}
	}

	/**
	 * The Handler is bound to the calling thread's Looper, so this must be called from a Looper
	 * thread; time is in milliseconds, and nothing happens if the popup has already closed.
	 */
	public void dismissDelayed(int time) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (NoticePopup.this.isShowing()) {
					closePopup();
				}
			}
		}, time);
	}

	/**
	 * Compares class names, not instances, so another instance of the same Activity class on top
	 * also counts.
	 */
	private boolean isTopActivity(Activity activity) {
		if (activity != null && TopActivityHolder.getInstance().getActivity() != null) {
			if (TextUtils.equals(TopActivityHolder.getInstance().getActivity().getClass().getName(), activity.getClass().getName())) {
				return true;
			}
		}
		return false;
	}

	private boolean hideServiceLink;
	/**
	 * 隐藏客服连接
	 */
	public void setHideServiceLink(boolean hide){
		this.hideServiceLink=hide;
	}

	public void setNoticeListener(NoticeListener noticeListener) {
		this.noticeListener = noticeListener;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setActionListener(ActionListener listener) {
		this.actionListener = listener;
	}

	/**
	 * Shows nothing when the host is not the top Activity, or, without forceShow, when it is not a
	 * live, attached BaseFragmentAty; the window is dimmed only when the popup is actually shown.
	 */
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		if(context instanceof Activity){
			Activity activity = (Activity)this.context;
			if (!isTopActivity(activity)) {
				return;
			}
			if(forceShow){
				setWindowAlpha(defaultAlpha);
				super.showAsDropDown(anchor, xoff, yoff, gravity);
			}else{
				if(context instanceof BaseFragmentAty){
					//当Activity被回收或者已经退出时不会执行showAsDropDown
					if(!activity.isDestroyed() && !activity.isFinishing() && ((BaseFragmentAty)context).isAttachedToWindow){
						setWindowAlpha(defaultAlpha);
						super.showAsDropDown(anchor, xoff, yoff, gravity);
					}
				}
			}
		}
	}

	/**
	 * Uses the same guards as showAsDropDown, so a non-Activity context never shows the popup
	 * through this method.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if(context instanceof Activity){
			Activity activity = (Activity)this.context;
			if (!isTopActivity(activity)) {
				return;
			}
			if (forceShow) {
				setWindowAlpha(defaultAlpha);
				super.showAtLocation(parent, gravity, x, y);
			} else {
				if(context instanceof BaseFragmentAty){
					//当Activity被回收或者已经退出时不会执行showAtLocation
					if(!activity.isDestroyed() && !activity.isFinishing() && ((BaseFragmentAty)context).isAttachedToWindow){
						setWindowAlpha(defaultAlpha);
						super.showAtLocation(parent, gravity, x, y);
					}
				}
			}
		}
	}

}

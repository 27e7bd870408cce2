/*
 * Static helpers for the recommend screens: they route list items to detail activities, build web
 * view URLs, show popups and dialogs, mask and format text, and keep search history in a private
 * preferences file. Web links go through openWebView, which sends http and https URLs to
 * buildWebUrl; that method adds user query parameters through appendQueryParams and signs the
 * result unless the host is exempt. Two static fields carry state between calls: setPositionTag
 * writes positionTag and buildWebUrl reads it once and clears it, and showCallPhoneDialog stores
 * phoneNumber for callPhone to dial. Many methods cast the Context to Activity, so they need an
 * activity context.
 */
package com.solsato.licaieduplatform.models.recommend.ui.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.data.RequestApplication;
import app.core.crash.LogUtils;
import app.display.ScreenUtils;
import app.loader.PreferenceStore;
import app.core.view.ResourceUtils;

import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.bases.util.UrlSigner;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.util2.AppInstallChecker;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.topic.cache.TopicListDbAccess;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorDetailsAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageMailDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageNoticeDetatilAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyActivitiesManagerAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PersonalInformationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImageSaver;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CallPhoneRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SubscribeRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastListAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.FaceDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.JCSPDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.PracticalDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.SignInAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TransparentActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.WebviewAty;
import com.solsato.licaieduplatform.models.recommend.ui.view.SharePopWindow;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.customization.title_bar.OnTitleBarRightBtnClickListener;
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class RecommendUiUtils {
    /**
     * Keys that bindEmptyState compares against. Each one selects an icon and text layout; any
     * other value leaves the view untouched.
     */
    public static String stateLoading = "loading";
    public static String stateNetworkError = "network_error";
    public static String stateNoData = "no_date";
    public static String stateCustom = "custom";

    /**
     * Written by setPositionTag and cleared by buildWebUrl after one use.
     */
    public static String positionTag = "";//打开网页时作为position_id参数上传的点位标识

    public static int shortLimit=10;
    public static int mediumLimit=20;
    public static int longLimit = 50;

    public static List<String> specialCategories = new ArrayList<>(Arrays.asList("AFP", "CFP", "私人家银行"));

    public static String emptyValue="";

    //是否是类目1的code
    public static boolean isTypeOneCode(String chapterCodeMore) {
        // Only the first comma-separated entry is checked, and its type is the part after the
        // first underscore. For example, "A01_1,B02_2" gives type "1" and returns true, while
        // "A01_2" returns false. Input that CommonUtils.isEmptyString rejects returns false.
        if(!CommonUtils.isEmptyString(chapterCodeMore)) {
            String firstCode = chapterCodeMore.split(listSeparator)[0];
            String chapterCode = firstCode.split(underlineSeparator)[0];
            String codeType = firstCode.split(underlineSeparator)[1];
            if(!CommonUtils.isEmptyString(codeType)) {
                return TextUtils.equals(codeType, "1");
            }
        }
        return false;
    }

    //设置页面窗口的透明度
    public static void setWindowAlpha(float bgAlpha,Context mContext) {
        // The context must be an Activity. An alpha below 1 dims the whole window; showImagePopup
        // sets 0.4 while its popup is open and restores 1 on dismiss.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    //小数部分为0时按整数显示
    public static String formatNumber(double a) {
        // A value with no fractional part is printed through a long, so 3.0 gives "3" while 3.5
        // gives "3.5".
        return a % 1.0 == 0 ? String.valueOf((long) a) : String.valueOf(a);
    }

    public static boolean isCancelledStatus(String orderState) {
        // TextUtils.equals accepts null, so a null state counts as not cancelled. Only codes 4, 5
        // and 14 count as cancelled.
        return TextUtils.equals(orderState, "5")|| TextUtils.equals(orderState, "4")||TextUtils.equals(orderState, "14");
    }

    /**
     * Expects a view inflated from the empty-state layout that holds all seven ids below. The
     * state must be non-null, because it is compared with equals. The optional resId[0] replaces
     * the default icon only in the no-data and custom states. The same view is returned so calls
     * can be chained.
     */
    public static View bindEmptyState(View view, String state, int... resId) {
        ImageView stateIcon=(ImageView) view.findViewById(R.id.iv_state_empty_icon);
        TextView message = (TextView) view.findViewById(R.id.txt_state_empty_tip);
        TextView tipMessage = (TextView) view.findViewById(R.id.txt_state_empty_tips);
        Button reload = (Button) view.findViewById(R.id.reload);
        TextView charge1 = (TextView) view.findViewById(R.id.charge1);
        TextView charge2 = (TextView) view.findViewById(R.id.charge2);
        RelativeLayout customLayout = (RelativeLayout) view.findViewById(R.id.custom_empty_area);
        if(state.equals(stateLoading)){
            stateIcon.setImageResource(R.drawable.img_default_course);
            message.setText(R.string.state_loading);
            tipMessage.setVisibility(View.INVISIBLE);
            reload.setVisibility(View.GONE);
        }
        else if(state.equals(stateNetworkError)){
            stateIcon.setImageResource(R.drawable.network_error);
            message.setText(R.string.txt_show_reload_msg);
            tipMessage.setVisibility(View.VISIBLE);
            reload.setVisibility(View.VISIBLE);
        }
        else if(state.equals(stateNoData)){
            if(resId!=null && resId.length>0)
                stateIcon.setImageResource(resId[0]);
            else
                stateIcon.setImageResource(R.drawable.img_default_course);
            message.setText(R.string.txt_no_content_msg);
            tipMessage.setVisibility(View.INVISIBLE);
            reload.setVisibility(View.GONE);
        }else if(state.equals(stateCustom)){
            if(resId!=null && resId.length>0)
                stateIcon.setImageResource(resId[0]);
            else
                stateIcon.setImageResource(R.drawable.img_default_course);
            // The custom state shows the caller's own area and hides the message line; the tip and
            // reload button stay hidden.
            customLayout.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
            tipMessage.setVisibility(View.INVISIBLE);
            reload.setVisibility(View.GONE);
        }
        return view;
    }

    //设置下拉刷新、上拉加载的提示文字
    public static void initPullLabels(Context context, PullToRefreshListView listView) {
        // getLoadingLayoutProxy(true, false) addresses the pull-down header and (false, true) the
        // pull-up footer. All three footer labels use the same all-loaded text, so the footer
        // reads the same in every phase.
        listView.getLoadingLayoutProxy(true, false).setPullLabel(context.getString(R.string.pull_down_refresh_text));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(context.getString(R.string.load_more_all_loaded));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(context.getString(R.string.release_to_refresh_text));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(context.getString(R.string.refreshing_text));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getString(R.string.load_more_all_loaded));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getString(R.string.load_more_all_loaded));
    }

    /**
     * 判断是否网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any reported network is in the CONNECTED state, whatever its
        // type. A missing service or a null network list gives false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(mConnectivityManager==null) {
            return false;
        }else {
            NetworkInfo[] mNetworkInfos = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfos != null) {
                for (NetworkInfo mNetworkInfo : mNetworkInfos) {
                    if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    // 保存搜索历史
    public static void saveHistoryString(Context context, String saveData, String home_search_shared_data) {
        // History lives in the private preferences file home_search_shared as one comma-joined
        // string per key, so one file holds several separate histories.
        PreferenceStore.open(context, "home_search_shared", Context.MODE_PRIVATE)
                .putString(home_search_shared_data, saveData)
                .apply();
    }

    public static String getSearchHistoryRaw(Context context, String shared_data) {
        // A null context returns an empty string without opening preferences, and
        // getSearchHistoryList turns that into an empty list.
        if (context==null){
            return "";
        }else {
            return PreferenceStore.open(context, "home_search_shared", Context.MODE_PRIVATE)
                    .getString(shared_data, "");
        }
    }

    public static List<String> getSearchHistoryList(Context mContext, String shared_data){
        List<String> localHistoryList = new ArrayList<String>();
        String dataString = getSearchHistoryRaw(mContext, shared_data);
        // Splitting on commas and dropping empty pieces means "a,,b" gives [a, b] and an empty
        // stored string gives an empty list.
        String[] dataArray= dataString.split(",");
        localHistoryList.clear();
        if(dataArray==null){
            return localHistoryList;
        }
        for (String item:dataArray){
            if(item.length()>0){
                localHistoryList.add(item);
            }
        }
        return localHistoryList;
    }

    public static void addToHistory(Context context, List<String> localHistoryList, String inputString, String historyName){
        // Blank input, a null list or an entry already in the list leaves storage unchanged.
        // Otherwise the entry is inserted at index 0 of the caller's list, which is changed in
        // place, and the whole list is rejoined with commas and saved under historyName. For
        // example, [b, a] plus c stores "c,b,a".
        if (!TextUtils.isEmpty(inputString)){
            if(localHistoryList!=null) {
                if(!CommonUtils.isEmptyString(inputString.trim())){
                    String newSaveString="";
                    if(localHistoryList.contains(inputString)){
                        return;
                    }else {
                        localHistoryList.add(0, inputString);
                        StringBuilder sb=new StringBuilder();
                        for(int i=0;i< localHistoryList.size();i++){
                            if(i!= localHistoryList.size()-1){
                                sb.append(localHistoryList.get(i));
                                sb.append(",");
                            }else sb.append(localHistoryList.get(i));
                        }
                        newSaveString=sb.toString();
                    }
                    RecommendUiUtils.saveHistoryString(context, newSaveString, historyName);
                }
            }
        }
    }

    /**
     * 首字放大并加粗显示
     * @param textSize 首字字号（dp）
     */
    public static void styleLeadingText(Context context, TextView v, int textSize) {
        // The span covers index 0 to 1, so the text must not be empty; the true flag makes
        // textSize a dip value. Bold applies to the whole TextView, and the transparent highlight
        // hides the press color of LinkMovementMethod.
        SpannableString sp = new SpannableString(v.getText().toString());
        sp.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(sp);
        v.setMovementMethod(LinkMovementMethod.getInstance());
        v.setTypeface(Typeface.DEFAULT_BOLD);
        v.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }
    public static SpannableStringBuilder applyColorSpan(Context context,int colorId, String text, int start, int end) {
        // start and end are character indexes into text, with end exclusive. colorId is a color
        // resource id resolved through the context.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorId));
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static YSFOptions createYsfOptions(Context context) {
        // Builds the customer service SDK options. The title bar's right button opens
        // showCallPhoneDialog on the chat activity, and the user's side of the chat uses the
        // stored photoUrl as its avatar when one is saved.
        YSFOptions options = new YSFOptions();
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        options.titleBarConfig = titleBarConfig;
        titleBarConfig.titleBarRightText = "电话咨询";
        titleBarConfig.titleBarRightImg = R.drawable.ysf_topbar_service_icon;
        titleBarConfig.onTitleBarRightBtnClickListener=new OnTitleBarRightBtnClickListener() {
            @Override
            public void onClick(Activity activity) {
                showCallPhoneDialog(activity);
            }
        };
        options.uiCustomization = new UICustomization();
        String photoUrl = SharedSettings.getStoredString(context, "photoUrl");
        if (!CommonUtils.isEmptyString(photoUrl)) {
            options.uiCustomization.rightAvatar = photoUrl;
        }
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    /**以活动类型打开网页*/
    public static void openUrlDefault(Context context,String url,String title) {
        if(TextUtils.isEmpty(url)) return;
        // Share type "0" with mode "4" makes openWebView add the isHuoDong and withTxt extras.
        RecommendUiUtils.openWebView(context,  url,  title,  "0","4");
    }

    public static void recordTopicBrowse(String topicId,String browseNum) {
        // The top activity must be a BaseFragmentAty, because it is cast for the cache write.
        // Three steps follow in order: a local cache change of type 2 with the topic id and browse
        // count, a refresh_browse_num_licai broadcast with the same two values, and the topic id
        // added to the home_history list.
        Activity mActivity = TopActivityHolder.getInstance().getActivity();
        LocalCacheDb localCacheDb = new TopicListDbAccess();
        localCacheDb.getBundle().putInt("Type", 2);
        localCacheDb.getBundle().putString("key_item_id", topicId);
        localCacheDb.getBundle().putString("key_browsenum", browseNum);
        RequestApplication.sendLocalModifyCache(((BaseFragmentAty) mActivity), localCacheDb);
        TopActivityHolder.getInstance().getActivity().sendBroadcast(new Intent("refresh_browse_num_licai").putExtra("topicId",topicId).putExtra("browseNum",browseNum));
        //存储主页的搜索历史
        RecommendUiUtils.addToHistory(mActivity, getSearchHistoryList(mActivity, "home_history"), topicId, "home_history");
    }

    public static String buildWebUrl(Context context, String url) {
        String tempUrl;
        // Without the hideUids marker, the URL gets user parameters and may be signed; with it,
        // the URL is returned with only the marker cut out.
        if(!url.contains("hideUids=@_@_@_@")) {
            // Adds the user id, nickname, isApp=1, platform=2 and the app version. When
            // positionTag is empty the last key is "", which appendQueryParams skips, so
            // position_id is sent only after setPositionTag.
            tempUrl=appendQueryParams(url,new String[]{"uids","uname","isApp","platform","clientVersion", TextUtils.isEmpty(RecommendUiUtils.positionTag) ? "" : "position_id"},
                    new String[]{SharedSettings.getStoredString(context, "uids"),SharedSettings.getStoredString(context, "nickName"),"1", "2", MainApplication.versionName, RecommendUiUtils.positionTag});
            // The tag is consumed here, so each setPositionTag call applies to one URL; later
            // links go out without position_id.
            RecommendUiUtils.positionTag="";
            Uri uri= Uri.parse(tempUrl);
            String host =uri.getHost();
            // Hosts in the stored comma-separated openApi list get their parameters but are
            // returned unsigned. With no list stored, two fixed hosts are exempt instead. Every
            // other host is passed to UrlSigner.signUrl.
            String currentApis = SharedSettings.getStoredString(context, "openApi");
            if (!TextUtils.isEmpty(currentApis)) {
                if (currentApis.contains(",")) {
                    String[] currentApi = currentApis.split(",");
                    for (String temp : currentApi) {
                        if (TextUtils.equals(uri.getHost(), temp)) {
                            return uri.toString();
                        }
                    }
                } else {
                    if (TextUtils.equals(uri.getHost(), currentApis)) {
                        return uri.toString();
                    }
                }
            } else{
                if (TextUtils.equals(uri.getHost(), "openapi.alipay")||TextUtils.equals(uri.getHost(), "wx.tenpay")) {
                    return uri.toString();
                }
            }
            return UrlSigner.signUrl(uri.toString());
        }else {//带有该标记的url不追加用户参数，只去掉标记
            tempUrl=url.replace("hideUids=@_@_@_@","");
        }
        return tempUrl;
    }


    public static String appendQueryParams(String originalUrl, String[] keys, String[] values) {
        // keys and values are parallel arrays, and empty keys are ignored. With no existing query,
        // each pair is appended in order. Otherwise the original parameters are rebuilt one by
        // one: a name that is also in keys takes the new value, and new keys are added during the
        // first original parameter's turn. Example: "?a=1&uids=x" with keys {uids, isApp} and
        // values {U, 1} gives "?isApp=1&a=1&uids=U".
        Uri uri = Uri.parse(originalUrl);
        Set<String> set =uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon().clearQuery();
        if (set.isEmpty()&&set.size()==0) {
            for (int j = 0; j < keys.length; j++) {
                if (!TextUtils.isEmpty(keys[j])) {
                    builder.appendQueryParameter(keys[j], values[j]);
                }
            }
        }else {
            //遍历原url的参数
            for (String key : set) {
                if(TextUtils.isEmpty(key)){
                    continue;
                }
                boolean hasReplaced=false;
                for (int j = 0; j < keys.length; j++) {
                    if(!TextUtils.isEmpty(keys[j])){
                        //添加自定义的参数
                        if(TextUtils.isEmpty(uri.getQueryParameter(keys[j]))&&TextUtils.isEmpty(builder.build().getQueryParameter(keys[j]))){
                            builder.appendQueryParameter(keys[j], values[j]);
                        }
                        //原参数是否需要替换
                        if (TextUtils.equals(key, keys[j])) {
                            builder.appendQueryParameter(keys[j],values[j]);
                            hasReplaced=true;
                            break;
                        }
                    }
                }
                // An original parameter not named in keys keeps its first value. Repeated
                // occurrences of one name collapse to that value, because getQueryParameter
                // returns only the first.
                if(!hasReplaced) builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
        }
        return builder.build().toString();
    }

    //显示图片弹窗
    public static void showImagePopup(final Context context, String img,final String linkUrl, final String title){
        // Nothing is shown for an empty image URL. The context must be an Activity, because the
        // delayed show and the alpha changes cast it.
        if(TextUtils.isEmpty(img))
            return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.img_popup_view, null, false);
        final PopupWindow imgPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        imgPopupWindow.setAnimationStyle(R.style.popup_window_anim);
        imgPopupWindow.setFocusable(true);
        imgPopupWindow.setBackgroundDrawable(null);
        imgPopupWindow.setOutsideTouchable(false);
        imgPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setFocusableInTouchMode(true);

        final ImageView img_popup= (ImageView) ResourceUtils.findViewCached(contentView,R.id.img_popup);
        final ImageView img_popup_dismiss= (ImageView) ResourceUtils.findViewCached(contentView,R.id.img_popup_dismiss);

        Glide.with(context).load(img+"").apply(HomePageAty.listOptions).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img_popup);
        //图像的宽高比是1:1.23
        ViewGroup.LayoutParams layoutParams=img_popup.getLayoutParams();
        // The image is the screen width minus a 75 dp margin wide, and 1.23 times that tall. On a
        // 1080 px screen with a 225 px margin that gives 855 by 1051.
        int viewWidth=(int)(ScreenUtils.getScreenWidth(context)- ScreenUtils.dpToPx(context,75));
        int viewHeight=(int)(viewWidth*1.23);
        if(layoutParams==null){
            layoutParams=new ViewGroup.LayoutParams(viewWidth, viewHeight);
        }else {
            layoutParams.width=viewWidth;
            layoutParams.height=viewHeight;
        }
        img_popup.setLayoutParams(layoutParams);
        imgPopupWindow.update();
        img_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPopupWindow.dismiss();
                if(!TextUtils.isEmpty(linkUrl)){
                    // An empty tag together with the clicked view makes the position tag the
                    // page's float title plus the view's id name, which the next buildWebUrl sends
                    // as position_id.
                    RecommendUiUtils.setPositionTag(view, "");
                    RecommendUiUtils.openWebView(context, linkUrl, "", title);
                }
            }
        });
        img_popup_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPopupWindow.dismiss();
            }
        });

        imgPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1, context);
            }
        });
        //先测量，再延迟显示
        contentView.measure(0,0);
        // new Handler() binds to the calling thread's looper, so this must be called on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before showing, the delayed task checks that the activity is neither destroyed
                // nor finishing, because showAtLocation on a dead window would throw. The dismiss
                // listener undoes the dim to 0.4.
                if(context !=null && !((Activity) context).isDestroyed()&&!((Activity) context).isFinishing()) {
                    imgPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    RecommendUiUtils.setWindowAlpha(0.4f,context);
                }
            }
        }, 200);
    }

    public static String formatPriceText(String price, String... isBook) {
        // A first extra of "1" marks a booking item: the second extra, or a fixed sign-up label,
        // replaces the price. Otherwise a numeric price other than "0" gets a currency sign plus
        // formatPrice ("12.5" gives "12.50" after the sign), and exactly "0" gives the free label.
        // "0.0" is not equal to "0", so it prints as the sign plus "0". Non-numeric text passes
        // through unchanged, and an empty price gives "".
        if(isBook !=null&&isBook.length>0&& !CommonUtils.isEmptyString(isBook[0])&&isBook[0].equals("1")){
            if(isBook.length>1&& !CommonUtils.isEmptyString(isBook[1]))
                return isBook[1];
            else
                return "预约报名";
        }
        String finalPrice = price;
        if (!TextUtils.isEmpty(finalPrice)) {
            if (CommonUtils.isNumeric(finalPrice)) {
                if (!TextUtils.equals("0", finalPrice)) {
                    finalPrice = "\uffe5" + formatPrice(Double.parseDouble(finalPrice));
                } else {
                    finalPrice = "免费";
                }
            }
        } else {
            finalPrice = "";
        }
        return finalPrice;
    }

    public static int dpToPx(Context context,float dp1) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp1 * scale + 0.5f);
    }

    public static int pxToDp(Context context,float px1){
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28 px at density 2.75 is about 10.18, which gives 10.
        return ( int)(px1 / scale + 0.5f);
    }

    public static String formatPrice(double price) {
        String formatPrice="";
        // Whole values print without decimals (12.0 gives "12"). Anything else gets exactly two
        // decimals and at least one integer digit, so 0.5 gives "0.50" and 3.14159 gives "3.14".
        if (Math.round(price) - price == 0) {//如果是整数
            formatPrice = String.valueOf((long) price);
        } else {
            DecimalFormat format = new DecimalFormat("##0.00");
            formatPrice = format.format(price);
        }
        return formatPrice;
    }

    public static String formatMoney(double price) {
        // Always prints two decimals, so 12 gives "12.00".
        return new DecimalFormat("##0.00").format(price);
    }

    //根据所有子项的高度设置ListView的高度
    public static void setListHeightByContent(ListView listView1) {
        // Measures each adapter row and adds one divider between each pair of rows, so three 100
        // px rows with a 2 px divider give 304 px. The list must already have layout params,
        // because params.height is set on them directly.
        ListAdapter listAdapter = listView1.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView1);
            listItem.measure(0, 0); //计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView1.getLayoutParams();
        params.height = totalHeight + (listView1.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView1.setLayoutParams(params);
    }

    //在WebviewAty中打开链接
    public static void openWebView(Context context, String url, String title, String... shareType) {
        if (CommonUtils.isEmptyString(url)) {
            return;
        } else {
            url=url.trim();
        }
        String buildUrl;
        String[] arr = url.split("://");
        if (!TextUtils.equals(arr[0], "https")&&!TextUtils.equals(arr[0], "http")){//不是https://或者http://的连接，则尝试打开第三方应用，若不存在则替换url成h5打开
            //若url不含taobao & tmall表示不支持打开淘宝，天猫等应用，需替换连接打开h5网页
            if((url.contains("taobao") || url.contains("tmall")) && AppInstallChecker.openThirdPartyApp(context, url)){
                return;
            }else{
                url=url.replace(arr[0]+"://","https://");
                buildUrl=url;
            }
        }else{
            buildUrl = RecommendUiUtils.buildWebUrl(context, url);
        }
        // title must be non-null. A FLAG_OF_FLOATING prefix moves the whole title into that extra,
        // and a FLAG_OF_FROM_SERVER_LIST prefix sets a boolean extra. In both cases no title extra
        // is sent.
        Intent intent = new Intent(context, WebviewAty.class);
        intent.putExtra("web_key", buildUrl);
        if (title.startsWith("FLAG_OF_FLOATING")) {
            intent.putExtra("FLAG_OF_FLOATING", title);
            title = "";
        }
        if (title.startsWith("FLAG_OF_FROM_SERVER_LIST")) {
            title = "";
            intent.putExtra("FLAG_OF_FROM_SERVER_LIST", true);
        }
        if (title.length() > 0) {
            intent.putExtra("title", title);
        }
        // shareType is positional. [0] is the share type. [1] is the mode: "6" adds withTxt, "3"
        // adds isJiCong, and "4" adds isHuoDong plus withTxt. [2] and [3] are the item id and
        // parents, sent only when all four entries exist and both are non-empty.
        if (shareType != null && shareType.length>0) {
            intent.putExtra("shareType", shareType[0]);
            if(shareType.length>3&&!TextUtils.isEmpty(shareType[2])&&!TextUtils.isEmpty(shareType[3])) {
                intent.putExtra(context.getString(R.string.saveTaskItemId), shareType[2]);
                intent.putExtra(context.getString(R.string.saveTaskItemParents),shareType[3]);
            }
            if(shareType.length>1&&shareType[1]!=null) {
                if (TextUtils.equals(shareType[1], "6")) {
                    intent.putExtra("withTxt", true);
                }else if(TextUtils.equals(shareType[1], "3")){
                    intent.putExtra("isJiCong", true);
                }else if(TextUtils.equals(shareType[1], "4")){
                    intent.putExtra("isHuoDong", true);
                    intent.putExtra("withTxt", true);
                }
            }
        }
        context.startActivity(intent);
    }


    //跳转到填写订单页面
    public static void startFillOrder(Context context, FillOrderIntentReqModel intentReqModel, String... orientation){
        // An optional first argument of "1" adds FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when starting from a context that is not an activity.
        Intent intent = new Intent(context, FillOrderAty.class);
        intent.putExtra("intentReqModel", intentReqModel);
        if(orientation!=null && orientation.length>0 && TextUtils.equals(orientation[0], "1")){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFillOrderByOrderId(Context context, String orderId, String intentPath){
        // Builds a request that carries only the order id and intentPath.
        FillOrderIntentReqModel model = new FillOrderIntentReqModel();
        model.orderId = orderId;
        model.intentPath = intentPath;
        startFillOrder(context, model);
    }

    public static void startFillOrderByItems(Context context, List<FillOrderItemReqModel> itemReqModelList, String isQuickBuy){
        // Builds a request that carries only the item list and the quick-buy flag;
        // showSubscribeDialog passes a single item with "1".
        FillOrderIntentReqModel model = new FillOrderIntentReqModel();
        model.payList = itemReqModelList;
        model.isQuickBuy = isQuickBuy;
        startFillOrder(context, model);
    }


    public static String maskPhoneNumber(String phoneNumber) {
        // Numbers longer than 7 characters lose indexes 3 to 6, so "13812345678" gives
        // "138****5678". Numbers of 5 to 7 characters keep only the last four, so "123456" gives
        // "****3456". Shorter input comes back unchanged.
        if (CommonUtils.isEmptyString(phoneNumber)) {
            return phoneNumber;
        }
        StringBuilder builder=new StringBuilder(phoneNumber);
        if (phoneNumber.length()>7){
            return builder.replace(3,7,"****").toString();
        }else if (phoneNumber.length()>4){
            return builder.replace(0,phoneNumber.length()-4,"****").toString();
        }else {
            return phoneNumber;
        }
    }

    /**仅保留最后三位明文，其余替换为*号*/
    public static String maskExceptLastThree(String content) {
        // Every character except the last three becomes '*': "abcdef" gives "***def". Strings of
        // three or fewer characters come back unchanged.
        if (CommonUtils.isEmptyString(content)) {
            return content;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            if (i < content.length() - 3) {
                builder.append("*");
            } else {
                builder.append(content.charAt(i));
            }
        }
        return builder.toString();
    }

    public static String maskIdCard(String ID) {
        // Only strings of 18 or more characters are masked: indexes 6 to 13 become eight stars,
        // keeping the first six and everything from index 14 on. Shorter input is returned as is.
        if (CommonUtils.isEmptyString(ID)) {
            return ID;
        }
        StringBuilder builder=new StringBuilder(ID);
        return ID.length()>=18?builder.replace(6,14,"********").toString():ID;
    }

    //提示去设置头像和昵称的弹窗
    public static void showSetProfileDialog(final Context context){
        // A null context does nothing. The dialog is two thirds of the screen wide. Its confirm
        // text opens PersonalInformationAty and then closes the dialog; the close icon only
        // cancels.
        if(context==null)
            return;
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.approve_edit_popup_window, null);
        TextView txt_notice_title= (TextView) view.findViewById(R.id.txt_notice_title);
        TextView txt_notice_subtitle= (TextView) view.findViewById(R.id.txt_notice_subtitle);
        TextView txt_notice_confirm= (TextView) view.findViewById(R.id.txt_notice_confirm);
        ImageView img_popup_dismiss= (ImageView) view.findViewById(R.id.img_popup_dismiss_2);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        img_popup_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

        txt_notice_title.setText("发布前先去设置头像和昵称吧");
        txt_notice_title.setGravity(Gravity.CENTER);
        txt_notice_confirm.setText("去设置");
        txt_notice_subtitle.setVisibility(View.GONE);
        img_popup_dismiss.setVisibility(View.VISIBLE);
        txt_notice_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, PersonalInformationAty.class));
                dialog.cancel();
            }
        });
        dialog.show();
    }

    //显示拨打电话弹框
    public static void showCallPhoneDialog(final Context context, String... phoneNumberTemp){
        // Sets the static phoneNumber that callPhone dials. The default is the stored service
        // number; a non-empty first argument replaces it and also hides the service time tip. The
        // context must be an Activity, because the popup is anchored to its decor view.
        final NoticePopup popup = new NoticePopup(context);
        View contentView=LayoutInflater.from(context).inflate(R.layout.notice_popup_layout_info, null, false);
        TextView txt_content= (TextView) contentView.findViewById(R.id.txt_notice_title);
        TextView txt_content_tip= (TextView) contentView.findViewById(R.id.txt_notice_content_tip);
        phoneNumber = SharedSettings.getContactService(context);
        txt_content_tip.setText(SharedSettings.getServiceTime(context));
        if(phoneNumberTemp!=null&&phoneNumberTemp.length>0&& !CommonUtils.isEmptyString(phoneNumberTemp[0])) {
            phoneNumber =phoneNumberTemp[0];
            txt_content_tip.setVisibility(View.GONE);
        }
        txt_content.setText(phoneNumber);
        popup.getContentContainer().setGravity(Gravity.CENTER);
        popup.setCustomView(contentView);
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean isLeft) {
                //身份认证页面认证成功时，不恢复窗口透明度
                if(context instanceof AccountIdentificationAty){
                    if(AccountIdentificationAty.realSuccess){
                        popup.setRestoreAlpha(false);
                    }
                }
                // The right button logs an event for three known pages and then calls callPhone;
                // the left button only dismisses.
                if(!isLeft){
                    if(context instanceof GoodsDetailActivity){
                        AppActionManager.recordEventStatistics(context, null, "click_goodsDetail_phonecall");
                    }else if(context instanceof OrderDetailsAty){
                        AppActionManager.recordEventStatistics(context, null, "click_myOrders_detail_phonecallConfirm");
                    }else if(context instanceof MyActivitiesManagerAty){
                        AppActionManager.recordEventStatistics(context, null, "click_myActivity_cancelApply_failed_alreadyInvoice_phonecall\n");
                    }
                    //拨号前判断权限
                    callPhone(context);
                }else {
                    popup.dismiss();
                }
            }
        });
        popup.setButtonTexts("取消", "拨打");
        popup.setCancelable(true);
        popup.setTouchOutsideBlocked(true);
        popup.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //要拨打的电话号码
    public static String phoneNumber;
    public static void callPhone(Context context){
        String [] perms = { Manifest.permission.CALL_PHONE };
        // Dials the static phoneNumber with ACTION_CALL when CALL_PHONE is granted, so
        // showCallPhoneDialog must set it first. Without the permission it shows a rationale with
        // request code 123 instead of dialing.
        if (EasyPermissions.hasPermissions(context, perms)) {
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phoneNumber)));
        }else{
            AppActionManager.showPermissionRationale(123, Manifest.permission.CALL_PHONE);
        }
    }

    //进入在线咨询页面
    public static void startOnlineConsult(Context context, CallPhoneRespModel... mRespModel) {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        // Needs RECORD_AUDIO; without it, TransparentActivity starts instead of the chat. The SDK
        // user id is the stored nickname.
        if (EasyPermissions.hasPermissions(context, perms)) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = SharedSettings.getStoredString(context, "nickName");
            Unicorn.setUserInfo(userInfo);

            ConsultSource source= new ConsultSource(null, "tetetrte", "3333");
            // A model becomes a product card sent along with the chat, with a missing title
            // replaced by a default. A url of the form link@_@_@x@_@_@image is split with limit
            // -1: part 0 becomes the link and trimmed part 2 the picture. A note containing the
            // currency sign gets a price prefix.
            if(mRespModel!=null&& mRespModel.length>0){
                CallPhoneRespModel model = mRespModel[0];
                ProductDetail.Builder builder = new ProductDetail.Builder();
                builder.setTitle(!TextUtils.isEmpty(model.getTitle())? model.getTitle():"金融理财师");
                builder.setDesc("商品信息：" + model.getDesc());
                String note = model.getNote();
                if (!TextUtils.isEmpty(note)) {
                    builder.setNote(note.contains("\u00a5") ? "价格：" + model.getNote() : model.getNote());
                }
                String url = model.getUrl(), img = model.getPicture();
                if (url.contains("@_@_@")) {
                    String[] temp = url.split("@_@_@",-1);
                    url = temp[0];
                    img = temp[2].trim();
                }
                builder.setPicture(img);
                builder.setUrl(url);
                builder.setShow(0);
                builder.setAlwaysSend(true);
                source.productDetail = builder.build();
                source.isSendProductonRobot=true;
            }else {
                source.isSendProductonRobot=false;
            }
            source.robotFirst=true;
            // The chat is routed to the stored service group, with the robot answering first.
            source.groupId= SharedSettings.getQiyuGroupId(context);
            source.robotFirst=true;
            Unicorn.openServiceActivity(context, "在线咨询", source);
        } else {
            context.startActivity(new Intent(context, TransparentActivity.class));
        }
    }

    /**
     * 按饱和度设置颜色滤镜，view为空时作用于整个窗口
     * @param context
     * @param emphasis
     * @param view
     */
    public static void setGrayscale(Context context,int emphasis,View view) {
        // emphasis is the saturation: 0 gives grayscale and 1 the original colors. A hardware
        // layer drawn with the filtered paint applies the filter to the view and all its children.
        // With no view it covers the window's decor view, and the context must then be an
        // Activity.
        ColorMatrix colorMatrix;
        ColorMatrixColorFilter colorMatrixColorFilter;
        Paint paint;
        paint = new Paint();
        colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(emphasis); // 设置饱和度
        colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixColorFilter);
        if (view==null){
            if(context!=null)
                ((Activity)context).getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }else {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

    }

    /**
     * 证书考试条目跳转
     *
     */
    public static void openCertificationItem(Context context, CertificationExamItemListRespModel model){
        // Only types "2" and "3" navigate. Any other type, and a type "3" item without detailUrl,
        // does nothing.
        if (context != null && model != null) {
            switch (model.type) {
                case "2":
                    //资讯详情
                    context.startActivity(new Intent(context, NewsDetailsAty.class).putExtra(context.getString(R.string.saveTaskItemId), model.itemId));
                    break;
                case "3":
                    //URL
                    if (!TextUtils.isEmpty(model.detailUrl)) {
                        openWebView(context, model.detailUrl, "");
                    }
                    break;
            }

        }

    }

    //根据类型跳转到推荐项对应的页面
    public static void openRecommendItem(Context context, View view, RecommendListRespModel qaModel) {
        // fromType is set to the current page id before any branch runs. Types 3, 2, 5, 6, 14, 15,
        // 20, 21 and 19 start their target and return at once. Types 7, 1, 9, 10, 11, 8, 12, 13
        // and 17 only choose the activity and fall through to the shared extras below. Any other
        // type, or an empty one, shows a coming-soon toast.
        AppActionManager.fromType = AppActionManager.getPageId(context);
        Intent intent;
        String type=qaModel.getType();
        if(!CommonUtils.isEmptyString(type)) {
            if (TextUtils.equals(type, "3")) {
                //网页
                setPositionTag(view,view==null?((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_lLyt_deep" : "");
                String itemId = "";
                String parents = "";
                // Item id and parents are sent only as a pair. The empty mode argument adds no
                // mode extras.
                if(!TextUtils.isEmpty(qaModel.getItemId())&&!TextUtils.isEmpty(qaModel.getParents())){
                    itemId = qaModel.getItemId();
                    parents = qaModel.getParents();
                }
                openWebView(context, qaModel.getDetailUrl(), qaModel.getTitle(), qaModel.getShareType(),"",itemId,parents);
                return;
            }else if(TextUtils.equals(type,"2")){
                //资讯详情
                context.startActivity(new Intent(context, NewsDetailsAty.class).putExtra(context.getString(R.string.saveTaskItemId), qaModel.getItemId()));
                return;
            }else if(TextUtils.equals(type,"5")){
                //URL
                setPositionTag(view,view==null?((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_lLyt_deep" : "");
                // Mode "3" makes openWebView add isJiCong.
                openWebView(context, qaModel.getDetailUrl(), qaModel.getTitle(), qaModel.getShareType(),"3");
                return;
            }else if(TextUtils.equals(type,"6")){
                //需要登录时先去登录，否则按类名启动页面
                if(TextUtils.equals(qaModel.getNeedLogin(), "1")&&!SharedSettings.isFeatureEnabled(context, "isLogin")){
                    AppActionManager.openLogin(context);
                }else {
                    startActivityByClassName(context, qaModel.getTurnClassName());
                }
                return;
            }else if(TextUtils.equals(type,"14")){
                //邮件详情
                context.startActivity(new Intent(context, MessageMailDetailAty.class).putExtra("itemId",qaModel.getItemId()));
                return;
            }else  if(TextUtils.equals(type,"15") ){
                //通知详情
                Intent detailIntent = new Intent(context, MessageNoticeDetatilAty.class);
                detailIntent.putExtra("itemType", qaModel.getItemType());
                detailIntent.putExtra("itemId", qaModel.getItemId());
                detailIntent.putExtra("type" , qaModel.getItemId());
                context.startActivity(detailIntent);
                return;
            } else if(TextUtils.equals(type,"20")){
                //调用系统方法，跳转到外部浏览器
                Intent intentGoWeb= new Intent(Intent.ACTION_VIEW);
                intentGoWeb.addCategory(Intent.CATEGORY_BROWSABLE);
                // Builds the URL with user parameters, as the in-app web view does, and starts
                // only if some activity can handle the browsable intent.
                intentGoWeb.setData(Uri.parse(RecommendUiUtils.buildWebUrl(context, qaModel.detailUrl)));
                if (context != null && intentGoWeb.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intentGoWeb); // 启动浏览器
                }
                return;
            } else if(TextUtils.equals(type,"21")){
                //完善用户信息
                UserInfoManager infoManager = UserInfoManager.getInstance(context);
                infoManager.setGoodName(qaModel.getTitle());
                // Passes parents, batch id and region to UserInfoManager, anchored on the top
                // activity's decor view.
                infoManager.completeInfo(qaModel.getParents(), qaModel.batchId, qaModel.getRegion(),4,"2", TopActivityHolder.getInstance().getActivity().getWindow().getDecorView());
                return;
            }else if(TextUtils.equals(type,"19")){
                Intent cardIntent = new Intent(context, JCSPDetailActivity.class);
                cardIntent.putExtra("detailUrl",qaModel.detailUrl);
                cardIntent.putExtra(context.getString(R.string.saveTaskItemId), qaModel.getItemId());
                cardIntent.putExtra("releaseDuration",qaModel.releaseDuration);
                cardIntent.putExtra("time",qaModel.time);
                cardIntent.putExtra("title",qaModel.title);
                cardIntent.putExtra("imgUrl",qaModel.imgUrl);
                context.startActivity(cardIntent);
                return;
            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"7")){
                intent = new Intent(context, ChoiceFragmentAty.class);
                intent.putExtra(context.getString(R.string.saveTaskItemStructure), qaModel.getStructure());
                if(qaModel.getSerialTag()!=null && qaModel.getSerialTag().length()>0)
                    intent.putExtra(context.getString(R.string.saveTaskItemTag), qaModel.getSerialTag());
                intent.putExtra(context.getString(R.string.saveTaskDetailUrl),qaModel.getDetailUrl());
                intent.putExtra(context.getString(R.string.saveTaskNeedLogin),qaModel.getNeedLogin());
            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"1")){
                //商品
                intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra(context.getString(R.string.saveTaskItemStructure), qaModel.getStructure());
                intent.putExtra(context.getString(R.string.saveTaskItemCourseDetail),qaModel.getDetailUrl());
            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"9")){
                intent = new Intent(context, PracticalDetailAty.class);
            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"10")){
                // Same login check as type 6: a logged-out user is sent to login whenever the item
                // requires it.
                if(TextUtils.equals(qaModel.getNeedLogin(),"1")&&!SharedSettings.isFeatureEnabled(context,"isLogin")){
                    AppActionManager.openLogin(context);
                    return;
                }else {
                    intent = new Intent(context, TestTutorDetailsAty.class);
                }

            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"11")){
                //直播详情
                intent = new Intent(context, BroadcastDetailActivity.class);
                intent.putExtra(context.getString(R.string.saveTaskClassId), qaModel.classId);
            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"8")){
                //Cfp详情
                intent = new Intent(context, CFPGoodsDetailActivity.class);
            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"12")){
                //直播列表
                intent = new Intent(context, BroadcastListAty.class);
            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"13")){
                intent = new Intent(context, FaceDetailAty.class);
                intent.putExtra("title", qaModel.getTitle());
                intent.putExtra(context.getString(R.string.saveTaskClassId), qaModel.classId);
            }else if(!CommonUtils.isEmptyString(type)&&TextUtils.equals(type,"17")){
                intent = new Intent(context, NewLiveAty.class);
            } else {
                ToastUtils.showToast(context,"即将上线，敬请期待",Toast.LENGTH_SHORT);
                return;
            }
            // Extras shared by the fall-through types. Keys are string resources, so the target
            // activities must read the same resource names.
            intent.putExtra(context.getString(R.string.saveTaskShareUrl),qaModel.getShareUrl());
            intent.putExtra(context.getString(R.string.saveTaskItemParents),qaModel.getParents());
            intent.putExtra(context.getString(R.string.saveTaskItemId), qaModel.getItemId());
            intent.putExtra(context.getString(R.string.saveTaskItemType), qaModel.getItemType());
            if(qaModel.getSerialTag()!=null && qaModel.getSerialTag().length()>0){
                intent.putExtra(context.getString(R.string.saveTaskItemTag),qaModel.getSerialTag());
            }
            //传递图片地址
            intent.putExtra(context.getString(R.string.saveTaskImgUrl), qaModel.getImgUrl());
            // The video test image goes out only for items flagged "1" when the user is logged in.
            if(TextUtils.equals(qaModel.getIsVideoSure(),"1")){
                if(SharedSettings.isFeatureEnabled(context,"isLogin")){
                    intent.putExtra(context.getString(R.string.saveTaskVideoTestImgUrl),qaModel.getImgUrl());
                }
            }
            intent.putExtra(context.getString(R.string.saveTaskMediaType),qaModel.getMediaType());
            intent.putExtra(context.getString(R.string.saveTaskTitle), qaModel.getTitle());
            intent.putExtra(context.getString(R.string.saveTaskSubTitle), qaModel.getSubTitle());
            intent.putExtra(context.getString(R.string.saveTaskRegion), qaModel.getRegion());
            intent.putExtra(context.getString(R.string.saveTaskPrice), qaModel.getPrice());
            // The source is the current page id, the same value stored in fromType at the start.
            intent.putExtra(context.getString(R.string.saveTaskSource), AppActionManager.getPageId(context));
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context,"即将上线，敬请期待",Toast.LENGTH_SHORT);
        }
    }

    //分享成功后按当前页面类型处理
    public static void onShareSuccess(final Context context, final String shareId, final String shareExtra) {
        // Logged-out users get nothing. After 100 ms the context, which must be an Activity, picks
        // the study task route by page type; other pages only show a success toast. Only the goods
        // and choice pages also pass shareExtra.
        if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) context;
                if (activity instanceof GoodsDetailActivity || activity instanceof ChoiceFragmentAty) {
                    AppActionManager.getInstance(context).uploadStudyTask(AppActionManager.ROUTE_CODE_A, null, shareId, shareExtra);
                } else if (activity instanceof TopicDetailAty) {
                    AppActionManager.getInstance(context).uploadStudyTask(AppActionManager.ROUTE_CODE_B, null, shareId);
                } else if (activity instanceof NewsDetailsAty) {
                    AppActionManager.getInstance(context).uploadStudyTask(AppActionManager.ROUTE_CODE_C, null, shareId);
                } else {
                    ToastUtils.showToast(context, "分享成功", 0);
                }
            }
        }, 100);
    }

    //显示分享弹窗
    public static void showSharePopup(Context context, String title, String content, String url, String... extras) {
        // The popup is anchored to the top activity's decor view, not the given context's window,
        // and appears at the bottom.
        SharePopWindow sharePopWindow = new SharePopWindow(context);
        sharePopWindow.setShareData(title, content, url, extras);
        sharePopWindow.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //显示订阅商品弹窗
    public static void showSubscribeDialog(final Context context, final SubscribeRespModel subscribeModel, View view) {
        NoticePopup popup = new NoticePopup(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_subscribe_goods, null, false);
        TextView txtTitle = (TextView) contentView.findViewById(R.id.test_tutor_buy_content_tv);
        TextView txtOriginalPrice = (TextView) contentView.findViewById(R.id.txtOriginalPrice);
        TextView txtPriceLabel = (TextView) contentView.findViewById(R.id.txtPriceLabel);
        TextView txtDiscountPrice = (TextView) contentView.findViewById(R.id.discount_price_tv);
        ImageView imgCover = (ImageView) contentView.findViewById(R.id.test_tutor_buy_img);
        LinearLayout discountLayout = (LinearLayout) contentView.findViewById(R.id.discount_price_lLyt);
        // subscribeModel and its item must be non-null to build the view. If the cover fails to
        // load, Glide retries with the URL from resolveLocalImageUrl.
        String discountPrice = subscribeModel.getDiscountPrice();
        String originalPrice = subscribeModel.getOriginalPrice();
        txtTitle.setText(subscribeModel.getItem().getTitle());
        txtOriginalPrice.setText(originalPrice);
        Glide.with(context).load(subscribeModel.getItem().getImgUrl()).apply(HomePageAty.coverOptions)
                .error(Glide.with(context).load(resolveLocalImageUrl(context, subscribeModel.getItem().getImgUrl()))).into(imgCover);
        // A discount shows only when it is non-empty, above zero and textually different from the
        // original price; the original price is then struck through. Otherwise the original price
        // turns red and the discount row is hidden.
        if (!CommonUtils.isEmptyString(discountPrice) && Double.valueOf(discountPrice) > 0.0 && !discountPrice.equals(originalPrice)) {
            discountLayout.setVisibility(View.VISIBLE);
            txtOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            txtDiscountPrice.setText(discountPrice);
        } else {
            txtPriceLabel.setTextColor(context.getResources().getColor(R.color.test_tutor_state_red_color));
            txtOriginalPrice.setTextColor(context.getResources().getColor(R.color.test_tutor_state_red_color));
            discountLayout.setVisibility(View.GONE);
        }
        popup.setCustomView(contentView);
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean isLeft) {
                RecommendListRespModel item = subscribeModel.getItem();
                if (item == null) {
                    return;
                }
                // The left button buys: after logging a CFP or AFP event based on the title, it
                // opens the fill-order page with this single item as a quick buy. The right button
                // opens the item through openRecommendItem, passing contentView as the view.
                if (isLeft) {
                    String title = item.getTitle();
                    if (title != null) {
                        if (title.contains("CFP")) {
                            AppActionManager.recordEventStatistics(context, null, "click_recommend_examinationCounseling_buyCFP");
                        } else if (title.contains("AFP")) {
                            AppActionManager.recordEventStatistics(context, null, "click_recommend_examinationCounseling_buyAFP");
                        }
                    }
                    List<FillOrderItemReqModel> payList = new ArrayList<>();
                    FillOrderItemReqModel itemReqModel = new FillOrderItemReqModel();
                    itemReqModel.itemId = item.getItemId();
                    itemReqModel.parents = item.getParents();
                    payList.add(itemReqModel);
                    startFillOrderByItems(context, payList, "1");
                } else {
                    openRecommendItem(context, contentView, item);
                }
            }
        });
        // The left button shows the confirm text and the right button the cancel text, matching
        // the buy and open branches above.
        popup.setTitle(subscribeModel.getTitle(), 22.0F);
        popup.update();
        popup.setButtonTexts(context.getString(R.string.subscribe_confirm), context.getString(R.string.subscribe_cancel));
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Resolves a fully qualified class name. It returns null for an empty name or a class that
     * cannot be found, after printing the stack trace.
     */
    public static Class<?> loadClassByName(Context context,String name){
       if (TextUtils.isEmpty(name)){
           return null;
       }
       Class<?> currentClass=null;
       try {
           Class.forName(name);
           currentClass= Class.forName(name);
       } catch (ClassNotFoundException e) {
           e.printStackTrace();
       }
       if (currentClass != null) return currentClass;
       return null;
   }

    /**
     * 获取一个字符串中所有数字以及起始位置
     * @return {startIndex, endIndex, value}
     */
    public static long[] findDigitsRange(String raw) {
        // Joins every digit in order, adjacent or not: "ab12c3" gives start 2, end 5 (the index of
        // the last digit, not one past it) and value 123. Without digits, all three entries are
        // -1. More than 19 digits overflow long, so parseLong throws NumberFormatException.
        Pattern p = Pattern.compile("\\d");
        Matcher m = p.matcher(raw);
        long startIndex = -1, endIndex = -1;
        String value = "";
        while (m.find()) {
            if (startIndex == -1) {
                startIndex = m.start();
            }
            endIndex = m.start();
            value += m.group();
        }

        return new long[] {startIndex, endIndex, Long.parseLong((startIndex == -1 ? "-1" : value).trim())};
    }

    /**
     * 启动一个activity, 类位于 包名.models.xxx.ui.activity 下
     * @param context
     * @param activity
     */
    public static void startActivityByClassName(Context context, String activity) {
        // An unknown name does nothing.
        Class<?> currentClass= findActivityClass(context,activity);
        if (currentClass == null) return;
        context.startActivity(new Intent(context,currentClass));
    }

    public static Class<?> findActivityClass(Context context, String activity){
        if (TextUtils.isEmpty(activity)) {
            return null;
        }
        Class currentClass = null;
        // The module folders are tried in this order and the first match wins; for a name X the
        // first try is the context's package name plus ".models.choice.ui.activity.X". Each miss
        // prints a stack trace and moves on, and null is returned after all six miss.
        String[] models = {"choice", "choose", "personcenter", "offlinelearning", "recommend", "topic"};
        for (int i = 0; i < models.length; i++) {
            String className = context.getPackageName() + ".models." + models[i] + ".ui.activity." + activity;
            try {
                Class.forName(className);
                currentClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
        if (currentClass != null) return currentClass;
        return null;
    }


    /**用默认图片地址替换图片url中的路径部分*/
    public static String resolveLocalImageUrl(Context context,String imgUrl) {
        String imgUrlRename=imgUrl;
        String imgPrePath= SharedSettings.getImgDefaultAddress(context);
        if(!CommonUtils.isEmptyString(imgUrlRename)&&imgUrlRename.contains("/")){
            String[] speciality = imgUrlRename.split("/");
            imgUrlRename = imgPrePath+speciality[speciality.length-1];
        }
        return imgUrlRename;
    }

    public static float getScreenDensity(Activity activity) {
        // Reads the logical density from the default display's metrics, for example 3.0 on a 480
        // dpi display.
        DisplayMetrics metrics=new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /** 匹配html标签 */
    private static final Pattern htmlTagPattern = Pattern.compile("<[^>]+>");
    /**
     * Returns true when any "<" is later followed by ">" with at least one other character
     * between; html must be non-null.
     */
    public static boolean containsHtmlTag(String html) {
        Matcher m = htmlTagPattern.matcher(html);
        return m.find();
    }

    public static String stripHtml(String htmlStr) {
        if (CommonUtils.isEmptyString(htmlStr)) {
            return "";
        }
        // Script and style blocks are removed with their contents first, because the generic tag
        // pattern would leave their inner text behind. The lazy match ends each block at its first
        // closing tag, so "<p>Hi<script>x</script></p> " becomes "Hi".
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        String regEx_html = "<[^>]+>";
        Pattern pattern;
        Matcher matcher;
        //去掉script、style及其内容，再去掉其余标签
        pattern = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll("");
        pattern = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll("");
        pattern = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll("");
        //去掉空格
        htmlStr = htmlStr.trim();
        return htmlStr;
    }

    /**邮箱，仅保留@前三位明文*/
    public static String maskEmailPrefix(String email){
        if(CommonUtils.isEmptyString(email)||!email.contains("@"))return email;
        String[] split = email.split("@");
        if(split[0].length()>3){
            StringBuilder builder=new StringBuilder(split[0]);
            return builder.replace(3,split[0].length(),"*****").toString()+"@"+split[1];
        }else {
            return email;
        }
    }

    //显示扫描入口选项dialog窗口
    public static void showQrCodeOptions(final Context context, final String scanUrl, final String imagePath) {
        // With no scanned link the dialog offers only save and cancel, and its listener saves on
        // index 0. With a link it adds a recognize option, and QrCodeOptionListener handles the
        // choice, recognizing on 0 and saving on 1.
        LogUtils.info("debug", "s--------" + scanUrl);
        if (scanUrl == null) {
            CommonUtils.showSelectDialog(context, new CharSequence[]{"", "保存到手机", "取消"}, new ChoiceListener() {
                @Override
                public void onChoice(int i) {
                    if (0 == i) {
                        ImageSaver.getInstance(context).saveImage(imagePath);
                    }
                }
            }, R.color.black);
        } else {
            CommonUtils.showSelectDialog(context,
                    new CharSequence[]{"", "识别图中二维码", "保存到手机", "取消"},
                    new QrCodeOptionListener(context, scanUrl, imagePath),
                    R.color.black);
        }
    }

    //扫描结果处理
    public static void handleScanResult(final Context context, String s, String imagePath) {
        String pattern = "[a-zA-z]+://[^\\s]*";
        Pattern r = Pattern.compile(pattern);//正则判断
        // s must be non-null. For a fixed sign-in page link, the item id is the text after the
        // first "=" up to the first "&": "...activityid=42&positioning=2" gives "42" with
        // positioning true, and SignInAty is told to sign in straight away.
        if (s.contains("m.edu-platform.example/hd/h5/activity/toSignin.html?activityid=")) {//课后签到
            int beginIndex = s.indexOf("=");
            String item = s.contains("&") ? s.substring(beginIndex + 1, s.indexOf("&")) : s.substring(beginIndex + 1, s.length());
            Intent intent = new Intent(context, SignInAty.class);
            intent.putExtra(context.getString(R.string.saveTaskItemId), item);
            intent.putExtra(context.getString(R.string.saveTaskPositioning), s.contains("positioning=2"));
            intent.putExtra(context.getString(R.string.saveTaskDirectToSignIn), true);
            context.startActivity(intent);
        } else {//不是签到处理
            // Other text must match the URL pattern as a whole. Links on two fixed messaging hosts
            // are not opened; the pending toast is cancelled and the image save dialog is shown
            // instead.
            if (r.matcher(s).matches()) {
                if (s.contains("weixin.qq.com")||s.contains("u.wechat.com")) {//二维码是微信的相关链接
                    ToastUtils.cancelToast();
                    ImageSaver.showSaveDialog(context,imagePath);
                } else {
                    // The top activity must be a BaseFragmentAty; its title plus a scan suffix
                    // becomes the position tag. The hideUids marker is appended to http and https
                    // links and cut out again by buildWebUrl, so the link opens as scanned, with
                    // no user parameters and no signing.
                    RecommendUiUtils.setPositionTag(null,((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).txtTitle.getText().toString() + "_二维码扫描");
                    RecommendUiUtils.openWebView(context, s.startsWith("http://") || s.startsWith("https://") ? s + "hideUids=@_@_@_@" : s, "");
                }
            } else {
                Toast.makeText(context, "抱歉，当前二维码无法识别", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 字符串是否整体匹配单个中文字符
     */
    public static boolean containsChinese(String str) {
        // matches() requires the whole string to be one character in this range, so a single CJK
        // ideograph returns true, while two such characters or "a" return false.
        String regex = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regex);
        return pat.matcher(str).matches();
    }

    //将字符串分成3份，中间一份替换为*号
    public static String maskMiddle(String content){
        // Keeps length/3 characters at each end and stars the middle: "abcdefg" gives "ab***fg".
        // Below three characters nothing is kept, so "ab" gives "**".
        if(CommonUtils.isEmptyString(content))return content;
        StringBuilder result = new StringBuilder();
        int length = content.length();
        int spoor=0;
        int asteriskNum = length;
        if(asteriskNum >=3){
            spoor=asteriskNum/3;
            asteriskNum=length-spoor*2;
        }
        if(spoor>0){
            result.append(content.subSequence(0, spoor));
        }
        for (int i=0;i<asteriskNum;i++){
            result.append('*');
        }
        if(spoor>0){
            result.append(content.subSequence(length -spoor, length));
        }
        return result.toString();
    }

    /**中文字符时将最后一个字替换为*号，否则只保留前三分之二*/
    public static String maskLastChar(String realName){
        // Only a one-character string in the CJK range becomes "*". Any other non-empty name,
        // including longer Chinese names, goes to maskFirstTwoThirds.
        if(!CommonUtils.isEmptyString(realName)){
            StringBuilder builder=new StringBuilder(realName);
            if(containsChinese(realName)){//中文字符，仅替换最后一个字符
                realName=builder.replace(builder.length()-1,builder.length(),"*").toString();
            }else {
                realName=maskFirstTwoThirds(realName);
            }
        }
        return realName;
    }

    /**保留前三分之二，其余替换为*号*/
    public static String maskFirstTwoThirds(String content){
        // Keeps the first length*2/3 characters, using integer division, and stars the rest:
        // "abcdef" gives "abcd**" and "abcd" gives "ab**". Below three characters everything is
        // starred; content must be non-null.
        StringBuilder result = new StringBuilder();
        int length = content.length();
        int spoor=0;
        int asteriskNum = length;
        if(asteriskNum >=3){
            spoor=asteriskNum*2/3;
            asteriskNum=length-spoor ;
        }
        if(spoor>0){
            result.append(content.subSequence(0, spoor));
        }
        for (int i=0;i<asteriskNum;i++){
            result.append('*');
        }
        return result.toString();
    }

    /**
     * 头像未设置，或昵称未隐藏且未修改时返回true
     * @param context
     * @return
     */
    public static boolean needsProfileSetup(Context context) {
        // && binds tighter than ||, so this reads: no photo, or the nickname is not hidden and
        // nick_name is either empty or equal to the stored nickName value.
        return TextUtils.isEmpty(SharedSettings.getStoredString(context, "photoUrl", ""))
                || !SharedSettings.isFeatureEnabled(context, "nickname_hide") &&
                (TextUtils.isEmpty(SharedSettings.getStoredString(context, "nick_name", ""))||
                        TextUtils.equals(SharedSettings.getStoredString(context, "nick_name", ""), SharedSettings.getStoredString(context, "nickName", "")));
    }

    /**
     * Separators used by isTypeOneCode. split treats them as regular expressions, and neither
     * character has a special meaning there.
     */
    private static String underlineSeparator="_";
    private static String listSeparator=",";

    /**
     * Holds HTML markup, so it has to be parsed as HTML before display to show the underline and
     * color.
     */
    public static String customerServiceHint = "如有疑问，请<u><font color=\"#2c68FF\">联系客服</font></u>";

    public static String getProcessName(Context context) {
        // Finds the running process whose pid matches this one. A null context, no match or an
        // exception while listing gives null.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void initWebViewDataSuffix(Context context) {
        // From Android P on, each process other than the one named after the package gets its own
        // WebView data directory suffix. The platform requires this split when several processes
        // use WebView, and the call must come before any WebView is created in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 记录点击位置标识，positionTag为空时使用当前页面的浮层标题，view有id时追加"_"+id名
     * @param view
     * @param positionTag
     */
    public static void setPositionTag(View view,String positionTag) {
        // A view with an id adds "_" plus its resource entry name, so an empty tag on a view with
        // id btn_buy gives the float title plus "_btn_buy". An empty tag requires the top activity
        // to be a BaseFragmentAty. The result stays until buildWebUrl reads and clears it.
        String rId = view != null&&view.getId()!=-1 ? "_" + view.getResources().getResourceEntryName(view.getId()) : "";
        RecommendUiUtils.positionTag = (TextUtils.isEmpty(positionTag)?((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle():positionTag) + rId;
    }
}

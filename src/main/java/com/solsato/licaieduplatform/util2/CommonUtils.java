/*
 * Static helpers, extending the CommonUtils in the util package, for form validation, text
 * masking, confirmation and order popups, input filters and message navigation. Each validator
 * compiles its regex on every call, and checkIdCard picks one of them by an ID type code and shows
 * a toast when the number fails. The order dialogs wrap NoticePopup and only after confirmation
 * hand the work to PersonCenterRequests with the caller's RequestCallback. openMessageDetail marks
 * a message read and updates the unread badge through updateMsgCount, which stores the count in
 * SharedSettings and broadcasts it. It then starts a detail screen chosen by item type. The only
 * shared state is a per-thread date format used by daysSinceDate.
 */
package com.solsato.licaieduplatform.util2;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.ui.dialog.BottomListDialog;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OrderDeleteReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageNewItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageMailDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageManagerNewAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageNoticeDetatilAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyCertificateAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.rentarex.RequestCallback;

import org.litepal.LitePalApplication;

/**
 * isEmptyString, used by the character filter below, is inherited from the CommonUtils in the util
 * package.
 */
public class CommonUtils extends com.solsato.licaieduplatform.util.CommonUtils {
    /**
     * 正则：验证中文
     */
    public static boolean isChineseName(String sContent) {
        if (TextUtils.isEmpty(sContent)) {
            return false;
        }
        String sReg = "^[\\u4e00-\\u9fa5]+$";//字符串只能由汉字组成
        Pattern pattern = Pattern.compile(sReg);
        Matcher matcher = pattern.matcher(sContent);
        // Both conditions must hold: only ideographs in U+4E00–U+9FA5, and a length of 2 to 40, so
        // a single-character name fails even though it matches the pattern.
        return matcher.matches() && isLengthInRange(sContent, 2, 40);
    }

    /**
     * 正则校验护照号
     */
    public static boolean isPassportNumber(String sContent) {
        if (TextUtils.isEmpty(sContent)) {
            return false;
        }
        // Exactly nine characters: a leading C, then a digit or an uppercase letter other than I,
        // O and Z, then seven digits.
        String sReg = "^[C][A-HJ-NP-Y0-9]\\d{7}$";
        Pattern pattern = Pattern.compile(sReg);
        Matcher matcher = pattern.matcher(sContent);
        return matcher.matches();
    }

    /**
     * 正则：验证身份证号
     */
    public static boolean isIdCardNumber(Context mContext, String sContent) {
        // Checks only the shape, 17 digits plus a final digit or x/X, with no date or checksum
        // validation; the Context argument is not used.
        String sReg = "^\\d{17}[0-9xX]$";
        Pattern pattern = Pattern.compile(sReg);
        Matcher matcher = pattern.matcher(sContent);
        return matcher.matches();
    }

    /**
     * 验证手机号
     */
    public static boolean isPhoneNumber(String sPhone) {
        if (TextUtils.isEmpty(sPhone)) {
            return false;
        }
        // Eleven digits in all: one of the listed three-digit prefixes, such as 138 or 199, then
        // eight digits; 14 is accepted only before 5–8, and 16 only before 6.
        String sReg = "^((13[0-9])|(15[012356789])|(14[5678])|(18[0-9])|(17[013678])|(19[89])|(16[6]))\\d{8}$";
        Pattern pattern = Pattern.compile(sReg);
        Matcher matcher = pattern.matcher(sPhone);
        return matcher.matches();
    }

    public static boolean isValidNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return false;
        }
        // Letters, digits, CJK ideographs and whitespace only, and isLengthInRange limits the
        // whole string, spaces included, to 2–20 characters.
        String sReg = "^[0-9a-zA-Z\\u4e00-\\u9fa5\\s]+$";
        Pattern pattern = Pattern.compile(sReg);
        Matcher matcher = pattern.matcher(nickname);
        return matcher.matches() && isLengthInRange(nickname, 2, 20);
    }

    public static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // One star per middle character, length minus two, keeping the first and last characters,
        // so "abcd" becomes "a**d".
        for (int i = name.length() - 2; i > 0; i--) {
            builder.append("*");
        }
        return name.substring(0, 1) + builder.toString() + name.substring(name.length() - 1);
    }

    /**
     * 回收bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so a second call on the same bitmap does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Asks whether to go back and fill the form in again; the left button, labelled 确认, finishes
     * the given activity, and the listener does nothing for the other. The popup is centred over
     * contextView.
     */
    public static void showBackConfirmDialog(final BaseFragmentAty activity, View contextView) {
        NoticePopup popup = new NoticePopup(activity);
        popup.setMessage("您要返回上一步重新填写？");
        popup.setButtonTexts("确认", "取消");
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int position, boolean isLeftBtn) {
                if (isLeftBtn) {
                    activity.finish();
                }
            }
        });
        popup.setCancelable(true);
        popup.setTouchOutsideBlocked(true);
        popup.showAtLocation(contextView, Gravity.CENTER, 0, 0);
    }

    public static void showNoticeDialog(final BaseFragmentAty activity, View contextView) {
        NoticePopup popup = new NoticePopup(activity);
        // The message comes from a string resource parsed as HTML, and the left button text is
        // blank, so only 我知道了 is labelled.
        popup.setMessage(Html.fromHtml(activity.getString(R.string.match_notice_text)));
        popup.setButtonTexts("", "我知道了");
        popup.setCancelable(false);
        popup.setTouchOutsideBlocked(false);
        popup.showAtLocation(contextView, Gravity.CENTER, 0, 0);
    }

    public static boolean isSpecialIdNumber(String sContent) {
        if (TextUtils.isEmpty(sContent)) {
            return false;
        }
        // Accepts two shapes: 18 characters starting 830000 with a 19xx or 20xx year, month 01–12
        // and day 01–31, then three digits and a digit or X; or 10 digits followed by D, A or B.
        String sReg = "^(?:(830000(?:19|20)\\d{2}(?:0[1-9]|1[0-2])(?:0[1-9]|[12]\\d|3[01])\\d{3}[\\dX])|\\d{10}[DAB])$";
        Pattern pattern = Pattern.compile(sReg);
        Matcher matcher = pattern.matcher(sContent);
        return matcher.matches();
    }


    public static boolean isHkIdCard(String sContent) {
        if (TextUtils.isEmpty(sContent)) {
            return false;
        }
        // The first pattern expects full-width parentheses around the check character and the
        // second expects ASCII ones, so both A123456（7） and A123456(7) pass.
        String sReg = "^[A-Z]\\d{6}（[\\dA]）$";
        String sRegx = "^[A-Z]\\d{6}\\([\\dA]\\)$";
        Pattern pattern = Pattern.compile(sReg);
        Pattern patternx = Pattern.compile(sRegx);
        Matcher matcher = pattern.matcher(sContent);
        Matcher matcherx = patternx.matcher(sContent);
        return matcher.matches() || matcherx.matches();
    }

    /**
     * context must be an Activity, because the popup is anchored to its decor view, and position
     * must parse as an int before it is passed to PersonCenterRequests.cancelOrder.
     */
    public static void showCloseOrderDialog(final RequestCallback callback, final Context context, final String
            orderId, final String cancelOrderId, final String orderAttr, final String position) {
        final NoticePopup popup = new NoticePopup(context);
        popup.setCancelable(true);
        popup.setTouchOutsideBlocked(true);
        popup.setMessage("确认关闭订单？");
        popup.setButtonTexts("取消", "确定");
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int buttonIndex, boolean isCancel) {
                // The cancel side only dismisses. The confirm side records event "240" only when
                // shown from ShoppingOrderAty, dismisses, and then sends the cancel request, whose
                // result goes to callback.
                if (isCancel) {
                    popup.dismiss();
                } else {
                    if (context instanceof ShoppingOrderAty) {
                        AppActionManager.recordEventStatistics(context, null, "240");
                    }
                    popup.dismiss();
                    PersonCenterRequests.cancelOrder(callback, context, orderId, cancelOrderId, orderAttr, Integer
                            .parseInt(position));
                }
            }
        });
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns true only when the validator for idType accepts the number; every failure path shows
     * a toast first.
     */
    public static boolean checkIdCard(String idType, String idCardNumber, Context context) {
        boolean isIdCardValid = false;
        if (TextUtils.equals(idType, "201201")) { // 身份证
            if (TextUtils.isEmpty(idCardNumber)) {
                ToastUtils.showToast(context, context.getString(R.string.empty_card_number_error), Toast
                        .LENGTH_SHORT);
                return false;
            }
            // Numbers shorter than 18 get their own message; longer ones reach isIdCardNumber and
            // fail there, so a 19-digit number ends with the generic toast below.
            if (idCardNumber.length() < 18) {
                ToastUtils.showToast(context, "身份证号为18位", Toast.LENGTH_SHORT);
                return false;
            }
            isIdCardValid = isIdCardNumber(context, idCardNumber);
        } else if (TextUtils.equals(idType, "201206")) {
            isIdCardValid = isPassportNumber(idCardNumber);
        } else if (TextUtils.equals(idType, "201204")) {
            isIdCardValid = isSpecialIdNumber(idCardNumber);
        } else if (TextUtils.equals(idType, "201207")) {
            isIdCardValid = isHkIdCard(idCardNumber);
        }
        // Also reached for any unlisted type code, since isIdCardValid stays false, so an unknown
        // type always shows the contact-service toast.
        if (!isIdCardValid) {
            ToastUtils.showToast(context, "您的证件号有误，请联系客服" + SharedSettings.getContactService(context), Toast
                    .LENGTH_SHORT);
        }
        return isIdCardValid;
    }

    public static String maskIdCard(String idCard) {
        if (!TextUtils.isEmpty(idCard) && idCard.length() >= 14) {
            // Replaces the eight characters at indexes 6–13 with four stars, so an 18-character
            // number becomes 14: the first six, ****, then the last four.
            return new StringBuilder(idCard).replace(6, 14, "****").toString();
        }
        // Null, empty, or shorter than 14 characters comes back as is, because the replace range
        // reaches index 14.
        return idCard;
    }

    /**
     * Only the first itemColor value is used, and passing none picks the builder without a colour.
     * The dialog is already showing when returned, so the caller can dismiss it later.
     */
    public static BottomListDialog showSelectDialog(Context context, CharSequence[] itemArray, ChoiceListener listener, Integer... itemColor) {
        BottomListDialog listDialog;
        if (itemColor != null && itemColor.length > 0) {
            listDialog = new BottomListDialog.Builder(context, itemArray, listener, itemColor[0]).create();
        } else {
            listDialog = new BottomListDialog.Builder(context, itemArray, listener).create();
        }
        listDialog.show();
        return listDialog;
    }

    /**
     * Works like showCloseOrderDialog but sends a delete request. The request model is built only
     * after confirmation, with type fixed at "1", and event "249" is recorded only from
     * OrderDetailsAty.
     */
    public static void showDeleteOrderDialog(final RequestCallback callback, final Context context, final String
            orderId, final String cancelOrderId, final String orderAttr) {
        final NoticePopup popup = new NoticePopup(context);
        popup.setCancelable(true);
        popup.setTouchOutsideBlocked(true);
        popup.setMessage("确认删除订单？");
        popup.setButtonTexts("取消", "确定");
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int position, boolean isCancel) {
                if (isCancel) {
                    popup.dismiss();
                } else {
                    if (context instanceof OrderDetailsAty) {
                        AppActionManager.recordEventStatistics(context, null, "249");
                    }
                    popup.dismiss();
                    OrderDeleteReqModel deleteReqModel = new OrderDeleteReqModel();
                    deleteReqModel.setOrderId(orderId);
                    deleteReqModel.setType("1");
                    deleteReqModel.setCancelOrderId(cancelOrderId);
                    deleteReqModel.setOrderAttr(orderAttr);
                    PersonCenterRequests.deleteOrder(callback, context, deleteReqModel);
                }
            }
        });
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Stores the new unread count under "msgCount" and broadcasts it on action_get_ms_licai, so
     * receivers get the same value that was saved.
     */
    public static void updateMsgCount(Context context, boolean isDelFlag, String msgCount) {
        if (TextUtils.isEmpty(msgCount)) {
            msgCount = SharedSettings.getStoredString(context, "msgCount");
        }
        // Zero when isDelFlag is set or no count is known; otherwise one less than the given or
        // stored count, so "5" is saved and sent as "4". A non-numeric value throws
        // NumberFormatException.
        int count = isDelFlag || TextUtils.isEmpty(msgCount) ? 0 : Integer.parseInt(msgCount) - 1;
        SharedSettings.setStringValue(context, "msgCount", String.valueOf(count));
        context.sendBroadcast(new Intent("action_get_ms_licai").putExtra("msgCount", "" + count));
    }

    public static String maskFirstChar(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 1) {
            // "abc" becomes "*bc"; null, empty or one-character input becomes "*".
            return "*" + name.substring(1, name.length());
        }
        return "*";
    }

    public static String removeEmoji(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Trims first, then removes runs of characters from U+1F600 to U+1F64F, written here as
        // surrogate pairs; characters outside that range are kept.
        return str.trim().replaceAll("[\\uD83D\\uDE00-\\uD83D\\uDE4F]+", "");
    }

    /**
     * Decodes through the stream's file descriptor with the caller's options, then closes the
     * stream. BitmapFactory returns null when the data cannot be decoded, and a missing file
     * throws FileNotFoundException.
     */
    public static Bitmap decodeBitmapFile(String imgPath, BitmapFactory.Options op) throws IOException {
        FileInputStream stream = new FileInputStream(imgPath);
        final Bitmap bitmap = BitmapFactory.decodeFileDescriptor(stream.getFD(), null, op);
        stream.close();
        return bitmap;
    }

    public static InputFilter createCharFilter() {
        // 限制输入字符为汉字、英文、数字、标点及常用符号
        final Pattern pattern = Pattern.compile("[0-9a-zA-Z\\u4e00-\\u9fa5\\p{P}~`$^=+|<>～￥×€£¥\\s℃]+");
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String filteredStr = "";
                if (CommonUtils.isEmptyString(source.toString())) {
                    return source;
                }
                // The whole inserted chunk must match, so one disallowed character in a paste
                // rejects all of it. Returning "" drops the insertion, and the toast uses the
                // application context.
                Matcher matcher = pattern.matcher(source);
                if (!matcher.matches()) {
                    ToastUtils.showToast(LitePalApplication.getContext(), "非法字符，请重新输入", Toast.LENGTH_SHORT);
                    return filteredStr;
                }
                return source;
            }
        };
    }

    public static boolean containsUrl(String text) {
        // find() accepts a match anywhere in text, so an http, https, ftp, www or wap address with
        // one of the listed endings inside a longer message counts.
        String regex = "((((http[s]{0,1}|ftp)://)|www.)[a-zA-Z0-9.-]+.(com|net|cn|me|tw|fr|org|gov|edu|mil|biz|name|info|mobi|pro|cc|jp|uk|hk|travel|tv|fm)(:d+)?(/[a-zA-Z0-9.-~!@#$%^&*+?:_/=<>]*)?)|(wap.[a-zA-Z0-9.-]+.(com|cn|html)(:d+)?(/[a-zA-Z0-9.-~!@#$%^&*+?:_/=<>]*)?)\n";
        Matcher match = Pattern.compile(regex).matcher(text);
        if (match.find()) {
            return true;
        }
        return false;
    }

    /**
     * SimpleDateFormat is not thread-safe, so getDateFormat gives each thread its own lazily
     * created yyyy-MM-dd instance.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        if (dateFormatHolder.get() == null) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatHolder.get();
    }

    /**
     * 获取相对于dateString过了多少天
     */
    public static int daysSinceDate(String dateString) throws ParseException {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar firstDayCalendar = Calendar.getInstance();
        // Throws ParseException when dateString does not start with a yyyy-MM-dd date.
        firstDayCalendar.setTime(getDateFormat().parse(dateString));
        // The difference is taken by day of year only within the current year: a date on day 40
        // with today on day 45 returns 5, and a later date gives a negative number. A date in any
        // other year returns a fixed 100.
        if (firstDayCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return now.get(Calendar.DAY_OF_YEAR) - firstDayCalendar.get(Calendar.DAY_OF_YEAR);
        }
        return 100;
    }

    public static InputFilter createLengthFilter(int length) {
        return new InputFilter.LengthFilter(length);
    }

    /**
     * mContext is cast to Activity on API 17 and above, so a non-Activity context fails there.
     */
    public static boolean hasNavigationBar(Context mContext) {
        boolean hasNavigationBar;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            Point point = new Point();
            Point realPoint = new Point();
            display.getSize(point);
            display.getRealSize(realPoint);
            // A usable height shorter than the real display height is taken to mean a bar occupies
            // the difference.
            hasNavigationBar = realPoint.y != point.y;
        } else {
            boolean menu = ViewConfiguration.get(mContext).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Older devices count as having an on-screen bar when they have neither a permanent
            // menu key nor a hardware back key.
            hasNavigationBar = !(menu || hasBackKey);
        }
        return hasNavigationBar;
    }

    /**
     * Maps an audit status code to its label; any unlisted code, null included, gives an empty
     * string.
     */
    public static String getAuditStatusText(String type) {
        String nfText = "";
        if (TextUtils.equals("0", type)) {
            nfText = "待审核";
        } else if (TextUtils.equals("1", type)) {
            nfText = "审核通过";
        } else if (TextUtils.equals("2", type)) {
            nfText = "已开具";
        } else if (TextUtils.equals("3", type)) {
            nfText = "已作废";
        } else if (TextUtils.equals("4", type)) {
            nfText = "已驳回";
        } else if (TextUtils.equals("-1", type)) {
            nfText = "已取消";
        } else if (TextUtils.equals("5", type)) {
            nfText = "已邮寄";
        }
        return nfText;
    }

    public static int getNavigationBarHeight(Context mContext) {
        Resources resources = mContext.getResources();
        // Reads the platform's navigation_bar_height dimension by name, so the value comes from
        // resources whether or not a bar is shown.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    public static String transformText(String source, String action) {
        // This happens whatever source is: the action sets the shared
        // ActionConstants.apkUpdateName before any conversion.
        if (TextUtils.equals(action, "ApkUpdate_UpdateName")) {
            ActionConstants.apkUpdateName = "检测";
        }
        if (!TextUtils.isEmpty(source)) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < source.length(); i++) {
                char c = source.charAt(i);
                // ASCII letters differ by 32 between cases, so "aB1" becomes "Ab1"; every other
                // character, non-ASCII letters included, is copied unchanged.
                if (c >= 'a' && c <= 'z') {
                    c -= 32; // 转换为大写字母
                } else if (c >= 'A' && c <= 'Z') {
                    c += 32; // 转换为小写字母
                }
                result.append(c);
            }
            return result.toString();
        }
        // A null or empty source gives null, not an empty string.
        return null;
    }

    /**
     * Both bounds are inclusive and count UTF-16 chars.
     */
    private static boolean isLengthInRange(String str, int minLength, int maxLength) {
        int length = str.length();
        return (length >= minLength && length <= maxLength);
    }


    public static String stripPrefixBeforeColon(String input) {
        String result = input;
        //取得第一个冒号的位置
        int index = result.indexOf(":");
        // Cuts at the first colon only, so "a:b:c" becomes "b:c"; input without a colon comes back
        // unchanged.
        if (result.contains(":")) {
            result = result.substring(index + 1);
        }
        return result;
    }

    /**
     * 内容跳转
     */
    public static void openMessageDetail(Context context, MessageNewItemRespModel body, boolean isJPush) {
        // Reports the read only for items still marked "0", or for any push.
        if (TextUtils.equals(body.getIsRead(), "0") || isJPush) {
            UserInfoManager.getInstance(context).readMessage(body.getItemId());
        }
        // An item id of "-1" sets isDelFlag, so the badge resets to zero instead of dropping by
        // one; the local model is then marked read.
        updateMsgCount(context, TextUtils.equals(body.getItemId(), "-1"), body.getBadge());
        body.setIsRead("1");
        Intent intent;

        String itemType = body.getItemType();
        // For pushes, types 2, 10, 11, 3 and 4 open the message list rather than a detail page.
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-Activity
        // context, is set only for pushes.
        if (TextUtils.equals(itemType, ITEM_TYPE_2)) {
            if (isJPush) {
                intent = new Intent(context, MessageManagerNewAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // Classify "0" opens the topic page keyed by topicId, and any other value opens
                // the news page; both carry the comment id.
                if (TextUtils.equals(body.getClassify(), "0")) {
                    intent = new Intent(context, TopicDetailAty.class);
                    intent.putExtra("topicId", body.getTopicId());
                } else {
                    intent = new Intent(context, NewsDetailsAty.class);
                    intent.putExtra(context.getString(R.string.intent_topic_id), body.getTopicId());//主题
                }
                intent.putExtra(context.getString(R.string.intent_comment_id), body.getCommentId());
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(itemType, ITEM_TYPE_10) || TextUtils.equals(itemType, ITEM_TYPE_11)) {
            if (isJPush) {
                intent = new Intent(context, MessageManagerNewAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                if (TextUtils.equals(body.getClassify(), "0")) {
                    intent = new Intent(context, TopicDetailAty.class);
                    intent.putExtra("topicId", body.getTopicId());
                } else {
                    intent = new Intent(context, NewsDetailsAty.class);
                    // Types 10 and 11 pass itemId, not topicId, as the news topic id.
                    intent.putExtra(context.getString(R.string.intent_topic_id), body.getItemId());//主题
                }
                intent.putExtra(context.getString(R.string.intent_comment_id), body.getCommentId());
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(itemType, ITEM_TYPE_5) || TextUtils.equals(itemType, ITEM_TYPE_7)) {
            intent = new Intent(context, MessageNoticeDetatilAty.class);
            if (isJPush) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("itemType", body.getItemType());
            intent.putExtra("itemId", body.getItemId());
            intent.putExtra("title", body.getTitle());
            intent.putExtra("time", body.getTime());
            intent.putExtra("content", body.getContent());
            context.startActivity(intent);
        } else if (TextUtils.equals(itemType, ITEM_TYPE_6)) {
            intent = new Intent(context, MessageMailDetailAty.class);
            if (isJPush) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Sent under "itemId" but filled from topicId.
            intent.putExtra("itemId", body.getTopicId());
            context.startActivity(intent);
        } else if (TextUtils.equals(itemType, ITEM_TYPE_3) || TextUtils.equals(itemType, ITEM_TYPE_4)) {
            if (isJPush) {
                intent = new Intent(context, MessageManagerNewAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                if (TextUtils.equals(body.getClassify(), "0")) {
                    intent = new Intent(context, TopicDetailAty.class);
                    // Types 3 and 4 and the default route add intent_flag "2" on the topic page;
                    // types 2, 10 and 11 do not.
                    intent.putExtra(context.getString(R.string.intent_flag), "2");
                    intent.putExtra("topicId", body.getTopicId());
                } else {
                    intent = new Intent(context, NewsDetailsAty.class);
                    intent.putExtra(context.getString(R.string.intent_topic_id), body.getTopicId());//主题
                }
                intent.putExtra(context.getString(R.string.intent_comment_id), body.getCommentId());
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(itemType, ITEM_TYPE_8)) {// 问答消息
            intent = new Intent(context, AnswerDetailAty.class);
            if (isJPush) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("questionId", body.getQuestionId());
            context.startActivity(intent);
        } else if (TextUtils.equals(itemType, ITEM_TYPE_9)) {// 证书消息跳转到证书页面
            intent = new Intent(context, MyCertificateAty.class);
            if (isJPush) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            if (TextUtils.equals(body.getClassify(), "0")) {
                intent = new Intent(context, TopicDetailAty.class);
                intent.putExtra(context.getString(R.string.intent_flag), "2");
                intent.putExtra("topicId", body.getTopicId());
            } else {
                intent = new Intent(context, NewsDetailsAty.class);
                intent.putExtra(context.getString(R.string.intent_topic_id), body.getTopicId());//主题
            }
            if (isJPush) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(context.getString(R.string.intent_comment_id), body.getCommentId());
            context.startActivity(intent);
        }
    }

    /**
     * 检查应用的通知权限是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by reflection, so any lookup
            // or invocation failure is logged and reported as disabled.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationField = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int opValue = (Integer) opPostNotificationField.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(appOps, opValue, uid, packageName))
                    == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchFieldException | NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 验证是否为数字（可带小数）
     */
    public static boolean isNumeric(String str) {
        // Digits with at most one point and at least one digit after it: "12", ".5" and "3.14"
        // match, while "5.", "-1" and "" do not.
        if (!Pattern.compile("[0-9]*\\.?[0-9]+").matcher(str).matches()) {
            return false;
        }
        return true;
    }

    // 消息类型
    public static String ITEM_TYPE_0 = "0";
    /**
     * These codes are compared as strings in openMessageDetail; 0 and 1 have no branch of their
     * own and take the default route.
     */
    public static String ITEM_TYPE_1 = "1";
    public static String ITEM_TYPE_2 = "2";
    public static String ITEM_TYPE_3 = "3";
    public static String ITEM_TYPE_4 = "4";
    public static String ITEM_TYPE_5 = "5";
    public static String ITEM_TYPE_6 = "6";
    public static String ITEM_TYPE_7 = "7";
    public static String ITEM_TYPE_8 = "8";// 问答
    public static String ITEM_TYPE_9 = "9";// 证书
    public static String ITEM_TYPE_10 = "10";
    public static String ITEM_TYPE_11 = "11";
}

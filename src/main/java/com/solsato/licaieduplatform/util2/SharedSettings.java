/*
 * Wraps the private preference file setShared in static getters and setters. Each call opens the
 * store through PreferenceStore.open, and each write ends with apply. Most accessors bind a fixed
 * key and default, so code across the app shares state through key names. For example,
 * saveLoginUser writes uids and isLogin, which MessageManager and PersonCenterRequests read.
 * Missing keys give "", false, 0 or a method's own default.
 */
package com.solsato.licaieduplatform.util2;

import android.content.Context;

import app.loader.PreferenceStore;

import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;

/**
 * 应用配置与登录用户信息的存取工具，数据保存在名为setShared的SharedPreferences中
 */
public class SharedSettings {
    /**
     * Changing this name would point every accessor at a different, empty file, so all stored
     * values would appear lost.
     */
    private static final String PREFS_NAME = "setShared";

    private static PreferenceStore store(Context context) {
        // The store is opened again on every call rather than cached in a field.
        return PreferenceStore.open(context, PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStoredString(Context context, String key) {
        // A missing key gives an empty string, not null, so callers test with isEmpty.
        return getStoredString(context, key, "");
    }

    public static String getStoredString(Context context, String key, String defValue) {
        return store(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        store(context).putString(key, value).apply();
    }

    public static boolean isFeatureEnabled(Context context, String key) {
        // A missing key reads as false, so isLogin reads as logged out until saveLoginUser has
        // run.
        return store(context).getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, Boolean value) {
        // A null Boolean is stored as false instead of being unboxed, which would throw.
        store(context).putBoolean(key, value != null && value).apply();
    }

    public static long getSharedLong(Context context, String key) {
        // Returns 0 when the key was never written.
        return store(context).getLong(key, 0L);
    }

    public static void setLongValue(Context context, String key, long value) {
        store(context).putLong(key, value).apply();
    }

    public static Object getObject(Context context, String key) {
        return store(context).getObject(key);
    }

    public static void putObject(Context context, String key, Object value) {
        store(context).putObject(key, value).apply();
    }

    /**
     * 保存登录成功后返回的用户信息
     */
    public static void saveLoginUser(LoginResModel user, Context context) {
        // Every field goes through one chained edit that ends in a single apply. The nickname is
        // written under both nickName and nick_name, so code that reads either key sees the same
        // value. isLogin is set to true, and time_login_start records the current time in
        // milliseconds.
        store(context).putString("uids", user.getUids())
                .putBoolean("isLogin", true)
                .putString("username", user.getUserName())
                .putString("nickName", user.getNickName())
                .putString("nick_name", user.getNickName())
                .putString("photoUrl", user.getPhotoUrl())
                .putString("realName", user.getRealName())
                .putString("email", user.getEmail())
                .putString("mobile", user.getMobile())
                .putString("certUrl", user.getCertUrl())
                .putString("regNumber", user.getRegNumber())
                .putString("studyPoint", user.getStudyPoint())
                .putString("orderCount", user.getOrderCount())
                .putString("shoppingCarCount", user.getShoppingCarCount())
                .putString("ACTION_code", user.getCode())
                .putString("ACTION_isCanEditing", user.getIsCanEditing())
                .putLong("time_login_start", System.currentTimeMillis())
                .apply();
    }

    /**
     * 保存登录信息，uids取自参数（返回的用户信息中可能不含uids）
     */
    public static void saveLoginUser(LoginResModel user, Context context, String uids) {
        // Writes into the model passed in, so the caller's LoginResModel also carries the new uids
        // afterwards.
        user.setUids(uids);
        saveLoginUser(user, context);
    }

    public static String getLoginUserName(Context context) {
        return getStoredString(context, "loginUserName");
    }

    public static void setLoginUserName(Context context, String name) {
        setStringValue(context, "loginUserName", name);
    }

    public static String getShoppingCarCount(Context context) {
        // The default "0" makes a missing count read as zero. setShoppingCarCount stores the int
        // as text under the same key that saveLoginUser writes.
        return getStoredString(context, "shoppingCarCount", "0");
    }

    public static void setShoppingCarCount(Context context, int count) {
        setStringValue(context, "shoppingCarCount", String.valueOf(count));
    }

    /**
     * 学分名称，由配置接口下发
     */
    public static String getCreditName(Context context) {
        // Falls back to "学分" until the configuration has stored a name.
        return getStoredString(context, "creditName", "学分");
    }

    public static String getIdcardExist(Context context) {
        return getStoredString(context, "idcardExist");
    }

    public static void setIdcardExist(Context context, String exist) {
        setStringValue(context, "idcardExist", exist);
    }

    public static String getContactService(Context context) {
        return getStoredString(context, "contactService");
    }

    public static void setContactService(Context context, String phone) {
        setStringValue(context, "contactService", phone);
    }

    public static void setContactSpService(Context context, String phone) {
        setStringValue(context, "contactSpService", phone);
    }

    public static String getServiceTime(Context context) {
        return getStoredString(context, "serviceTime");
    }

    public static String getQiyuGroupId(Context context) {
        return getStoredString(context, "qiyu_group_id");
    }

    public static String getContinueExplain(Context context) {
        return getStoredString(context, "continueExplainUrl");
    }

    public static void setContinueExplain(Context context, String url) {
        setStringValue(context, "continueExplainUrl", url);
    }

    public static String getPrivacyAgreement(Context context) {
        return getStoredString(context, "PrivacyAgreement");
    }

    public static void setPrivacyAgreement(Context context, String url) {
        setStringValue(context, "PrivacyAgreement", url);
    }

    public static String getRegisterProtocol(Context context) {
        return getStoredString(context, "registerProtocol");
    }

    public static void setRegisterProtocol(Context context, String url) {
        setStringValue(context, "registerProtocol", url);
    }

    public static void setAboutUs(Context context, String url) {
        setStringValue(context, "aboutUs", url);
    }

    public static String getImgCacheVersion(Context context) {
        // Reads "0" until a version has been stored.
        return getStoredString(context, "ImgCacheVersion", "0");
    }

    public static void setImgCacheVersion(Context context, String version) {
        setStringValue(context, "ImgCacheVersion", version);
    }

    public static String getImgDefaultAddress(Context context) {
        return getStoredString(context, "imgDefaultAddress");
    }

    public static void setImgDefaultAddress(Context context, String address) {
        setStringValue(context, "imgDefaultAddress", address);
    }

    public static String getCurYear(Context context) {
        return getStoredString(context, "curYear");
    }

    public static void setCurYear(Context context, String year) {
        setStringValue(context, "curYear", year);
    }

    public static void setTargetWidth(Context context, int width) {
        // Width and height are stored as ints; no getter for them appears in this class.
        store(context).putInt("targetWidth", width).apply();
    }

    public static void setTargetHeight(Context context, int height) {
        store(context).putInt("targetHeight", height).apply();
    }

    public static int getOriginalQuality(Context context) {
        // Both quality values read as 0 until their setters have run.
        return store(context).getInt("originalQuality", 0);
    }

    public static int getUnoriginalQuality(Context context) {
        return store(context).getInt("unoriginalQuality", 0);
    }

    public static void setOriginalQuality(Context context, int quality) {
        store(context).putInt("originalQuality", quality).apply();
    }

    public static void setUnoriginalQuality(Context context, int quality) {
        store(context).putInt("unoriginalQuality", quality).apply();
    }

    public static String getLastProjection(Context context) {
        return getStoredString(context, "lastProjection");
    }

    public static void setLastProjection(Context context, String deviceName) {
        setStringValue(context, "lastProjection", deviceName);
    }

    public static boolean isFaceRecognitionInit(Context context) {
        return isFeatureEnabled(context, "faceRecognitionInit");
    }

    public static void setFaceRecognitionInit(Context context) {
        setBooleanValue(context, "faceRecognitionInit", true);
    }

    /**
     * 学分引导的各步骤（1-5）全部记为已展示
     */
    public static void setCreditGuides(Context context) {
        PreferenceStore store = store(context);
        // The loop covers steps 1 to 5 inclusive and writes keys credit_guide1 to credit_guide5 in
        // one edit, with a single apply after the loop.
        for (int step = 1; step <= 5; step++) {
            store.putBoolean("credit_guide" + step, true);
        }
        store.apply();
    }

    public static boolean hasShownTrainingTip(Context context, String itemId) {
        // Uses a key per item: itemId "42" gives "training_tip_42". A null itemId gives
        // "training_tip_null" through string concatenation.
        return isFeatureEnabled(context, "training_tip_" + itemId);
    }

    public static void setTrainingTipShown(Context context, String itemId) {
        setBooleanValue(context, "training_tip_" + itemId, true);
    }

    public static String getLastCaseNotice(Context context) {
        return getStoredString(context, "lastCaseNotice");
    }

    public static void saveLastCaseNotice(Context context, String notice) {
        setStringValue(context, "lastCaseNotice", notice);
    }

    public static void setTotalPlayTime(Context context, int minutes) {
        store(context).putInt("totalPlayTime", minutes).apply();
    }
}

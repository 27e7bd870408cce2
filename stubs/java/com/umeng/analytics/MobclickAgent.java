/*
 * Stand-in for Umeng analytics (MobclickAgent). Nothing is sent: events and page/session
 * calls are recorded in memory, and the settings the app makes are kept.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL }

    private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    private static EScenarioType scenarioType;
    private static boolean debugMode;
    private static boolean catchUncaughtExceptions;
    private static String profileUid;

    private MobclickAgent() {
    }

    /** What the app has recorded, oldest first, e.g. "event:12", "pageStart:HomePageAty". */
    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static void onEvent(Context context, String eventId) {
        records.add("event:" + eventId);
    }

    public static void onPageStart(String page) {
        records.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        records.add("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        records.add("resume:" + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        records.add("pause:" + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onProfileSignIn(String uid) {
        profileUid = uid;
        records.add("signIn:" + uid);
    }

    public static void onProfileSignOff() {
        profileUid = null;
        records.add("signOff");
    }

    public static String getProfileUid() {
        return profileUid;
    }

    /** Upstream saves unsent data before the process ends; here there is none to save. */
    public static void onKillProcess(Context context) {
        records.add("killProcess");
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static EScenarioType getScenarioType() {
        return scenarioType;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static boolean isCatchUncaughtExceptions() {
        return catchUncaughtExceptions;
    }
}

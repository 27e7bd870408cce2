package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Uses the app as a person would: a stack of activities, the screen as text, click, type, back,
 * and waiting while the app works (network answers arrive on the main looper). Main thread only.
 */
public class Driver {
    /** Services the app binds in-process: bindService gets their binder when they are in the build. */
    private static final String[] BOUND_SERVICES = {"com.melvinor.lib_screen.service.ClingService",
            "com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService",
            "com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService"};
    public static final long SETTLE_MS = 3000;
    private static boolean noted;

    private static final class Entry {
        ActivityController<? extends Activity> ctrl;
        Intent intent;
        boolean resumed = true, stopped;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private final java.util.Set<Object> answered = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The running services, one instance a class, as on a device: bound and started ones are the same. */
    private final Map<String, Service> services = new java.util.HashMap<>();
    private int startId;

    public Driver() {
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4086");
        Gallery.pictures.clear(); // a fresh device's gallery is empty (pick registers it on the first picture)
        // Media the player opens (the backend's files) plays as a ten-minute track: Robolectric decodes none.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        // A device has a browser, which takes the web addresses the app hands it (listed as not opened).
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        for (String name : BOUND_SERVICES) {
            try {
                Class<? extends Service> c = Class.forName(name).asSubclass(Service.class);
                Intent intent = new Intent(app, c);
                Service service = Robolectric.setupService(c);
                services.put(name, service);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                        intent, new ComponentName(app, c), service.onBind(intent));
            } catch (ClassNotFoundException | LinkageError e) {
                if (!noted) note("not in the build: " + name);
            }
        }
        noted = true;
    }

    /** What the end of the app's process does to its running services: they stop (their timers and players with them). */
    public void stopServices() {
        for (Service service : services.values()) {
            try {
                service.onDestroy();
            } catch (RuntimeException e) {
                note("stopping " + service.getClass().getSimpleName() + ": " + e);
            }
        }
        services.clear();
    }

    // ---- activities ----

    /** Starts the manifest's LAUNCHER activity. */
    public Activity launchApp() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        return launch(intent);
    }

    public Activity launch(Class<? extends Activity> c) {
        return launch(new Intent(app, c));
    }

    public Activity launch(Intent intent) {
        open(intent);
        waitIdle(SETTLE_MS);
        return current();
    }

    /** The intents the app started that no activity of the app takes (settings, browser, other apps), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().ctrl.get();
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    private void open(Intent intent) {
        ComponentName cn = intent.getComponent();
        ResolveInfo ri = cn != null ? null : app.getPackageManager().resolveActivity(intent, 0);
        if (ri != null && ri.activityInfo != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> c;
        try {
            if (cn == null) throw new ClassNotFoundException("outside the app: " + intent);
            c = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return; // the system's prompt: allow | deny
            note("not opened: " + e.getMessage());
            outside.add(intent);
            return;
        }
        Entry below = stack.isEmpty() ? null : top();
        if (below != null && below.resumed) below.ctrl.pause();
        if (below != null) below.resumed = false;
        Entry e = new Entry();
        e.intent = intent;
        e.ctrl = Robolectric.buildActivity(c, intent);
        setTopTask(new ComponentName(app, c));
        RuntimeException failure = null;
        try {
            e.ctrl.setup();
        } catch (RuntimeException x) { // kept when it got on screen (the failure came later, from a posted task)
            failure = x;
        }
        Window w = e.ctrl.get().getWindow();
        if (failure == null || (w != null && w.peekDecorView() != null && w.peekDecorView().getParent() != null)) {
            stack.add(e);
            if (below != null && !below.stopped) below.ctrl.stop();
            if (below != null) below.stopped = true;
        } else {
            resumeTop();
        }
        if (failure != null) throw failure;
    }

    /** Opens the activities the app started and closes the ones that finished, until none is left. */
    private void follow(long clock) {
        for (int round = 0; round < 30; round++) {
            boolean changed = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) open(next);
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; changed = true) {
                if (!BindShadow.bound(next)) startService(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                Activity a = e.ctrl.get();
                if (!a.isFinishing() && !a.isDestroyed()) continue;
                stack.remove(i);
                changed = true;
                if (!a.isDestroyed()) {
                    if (e.resumed) e.ctrl.pause();
                    if (!e.stopped) e.ctrl.stop();
                    e.ctrl.destroy();
                }
                if (i > 0 && i == stack.size()) {
                    try { // only when the one below asked for a result with this intent
                        shadowOf(top().ctrl.get()).receiveResult(e.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without startActivityForResult
                    }
                }
            }
            if (!changed) return;
            resumeTop();
            if (stack.isEmpty()) note("the app has no activity left");
            idleLooper(500, clock);
        }
    }

    /** startService / startForegroundService: the service's onStartCommand, on its one instance (made on first start). */
    private void startService(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null || !app.getPackageName().equals(cn.getPackageName())) {
            note("service not started: " + intent);
            return;
        }
        try {
            Service service = services.get(cn.getClassName());
            if (service == null) {
                service = Robolectric.buildService(Class.forName(cn.getClassName()).asSubclass(Service.class), intent).create().get();
                services.put(cn.getClassName(), service);
            }
            service.onStartCommand(intent, 0, ++startId);
        } catch (ClassNotFoundException e) {
            note("service not started: " + e.getMessage());
        }
    }

    private void resumeTop() {
        if (stack.isEmpty() || top().resumed || top().ctrl.get().isFinishing()) return;
        setTopTask(top().ctrl.get().getComponentName());
        if (top().stopped) top().ctrl.restart();
        top().ctrl.resume();
        top().resumed = true;
        top().stopped = false;
    }

    /** The front task's top activity, as ActivityManager.getRunningTasks tells it on a device. */
    private void setTopTask(ComponentName top) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = top;
        t.baseActivity = stack.isEmpty() ? top : stack.get(0).ctrl.get().getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(t));
    }

    // ---- actions ----

    /** Clicks the first visible view (topmost window first) or text link whose id or text is `what`, else whose text contains it. */
    public void click(String what) {
        shadowOf(Looper.getMainLooper()).idle(); // what the app posted while the person looked: a device's main thread has run it
        View v = find((x, exact) -> link(x, what, exact) != null || WebShadow.link(x, what, exact) != null || matches(x, what, exact));
        if (v == null) throw new IllegalArgumentException("no visible view: " + what);
        ClickableSpan l = link(v, what, true) != null ? link(v, what, true) : link(v, what, false);
        org.htmlunit.html.HtmlAnchor w = WebShadow.link(v, what, true) != null ? WebShadow.link(v, what, true) : WebShadow.link(v, what, false);
        if (w != null) WebShadow.tap(w);
        else if (l != null) tapLink((TextView) v, l);
        else press(v);
        settle();
    }

    /** The first visible view, topmost window first, that the test takes exactly, else loosely (its second argument). */
    private View find(java.util.function.BiPredicate<View, Boolean> test) {
        List<View> ws = windows();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = ws.size() - 1; i >= 0; i--) {
                for (View v : visibleViews(ws.get(i), new ArrayList<>())) if (test.test(v, pass == 0)) return v;
            }
        }
        return null;
    }

    private View find(String what) {
        View v = find((x, exact) -> matches(x, what, exact));
        if (v == null) throw new IllegalArgumentException("no visible view: " + what);
        return v;
    }

    private static boolean matches(View v, String what, boolean exact) {
        String t = v instanceof TextView ? str(((TextView) v).getText()) : null;
        return exact ? what.equals(idName(v)) || what.equals(t) || what.equals(str(v.getContentDescription())) : t != null && t.contains(what);
    }

    /** The text link (ClickableSpan) in this TextView whose text is `what` (or contains it). */
    private static ClickableSpan link(View v, String what, boolean exact) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return null;
        Spanned s = (Spanned) ((TextView) v).getText();
        for (ClickableSpan l : s.getSpans(0, s.length(), ClickableSpan.class)) {
            String t = s.subSequence(s.getSpanStart(l), s.getSpanEnd(l)).toString();
            if (exact ? t.equals(what) : t.contains(what)) return l;
        }
        return null;
    }

    /** A finger's tap on the middle of the link's text (the TextView's movement method takes it, as on a device). */
    private static void tapLink(TextView v, ClickableSpan l) {
        Spanned s = (Spanned) v.getText();
        int mid = (s.getSpanStart(l) + s.getSpanEnd(l)) / 2, line = v.getLayout().getLineForOffset(mid);
        float x = v.getLayout().getPrimaryHorizontal(mid) + v.getTotalPaddingLeft() - v.getScrollX();
        float y = (v.getLayout().getLineTop(line) + v.getLayout().getLineBottom(line)) / 2f + v.getTotalPaddingTop() - v.getScrollY();
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, down);
        touch(v, MotionEvent.ACTION_UP, x, y, down);
    }

    /** A touch event at (x, y) of v, handed to v's window as a finger's is (its parents may take it). */
    private static void touch(View v, int action, float x, float y, long downTime) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger held on the view for ms of the app's clock, then lifted. */
    public void hold(String what, long ms) {
        View v = find(what);
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, down);
        pass(ms);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, down);
        settle();
    }

    /** A finger drawn across v from (x0, y0) to (x1, y1) in about 160 ms. */
    private void drag(View v, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x0, y0, down);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, down);
        }
        touch(v, MotionEvent.ACTION_UP, x1, y1, down);
        settle();
    }

    /** Swipes the first visible view that pages or scrolls sideways: "left" turns to the next page, "right" back. */
    public void swipe(String direction) {
        int dir = direction.equals("right") ? -1 : 1;
        View v = find((x, exact) -> exact && x.canScrollHorizontally(dir));
        if (v == null) throw new IllegalArgumentException("nothing to swipe " + direction);
        float w = v.getWidth();
        drag(v, dir > 0 ? w * 0.8f : w * 0.2f, v.getHeight() / 2f, dir > 0 ? w * 0.2f : w * 0.8f, v.getHeight() / 2f);
    }

    /** Drags the first visible list or scroll view up (then down) until the view with this text or id is on screen. */
    public void scroll(String what) {
        for (int dir : new int[] {1, -1}) {
            for (int i = 0; i < 30; i++) {
                View v = find((x, exact) -> matches(x, what, exact));
                if (v != null && v.getGlobalVisibleRect(new Rect())) return;
                View list = find((x, exact) -> exact && x.canScrollVertically(dir));
                if (list == null) break;
                float h = list.getHeight(), x = list.getWidth() / 2f;
                drag(list, x, dir > 0 ? h * 0.8f : h * 0.2f, x, dir > 0 ? h * 0.2f : h * 0.8f);
            }
        }
        throw new IllegalArgumentException("not found by scrolling: " + what);
    }

    /** A clickable view clicks itself; else the nearest ancestor with a listener does, or the list item. */
    private static void press(View v) {
        for (View x = v; x != null && !v.isClickable(); ) {
            if (x.hasOnClickListeners()) {
                x.performClick();
                return;
            }
            ViewParent p = x.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(x);
                list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
                return;
            }
            x = p instanceof View ? (View) p : null;
        }
        v.performClick();
    }

    /**
     * Sets the text of the visible EditText with this id or hint ("focused": the focused one, else the
     * first with neither); a RatingBar with this id takes `text` stars from a finger's tap.
     */
    public void type(String idOrHint, String text) {
        boolean focused = idOrHint.equals("focused") && find((x, exact) -> x instanceof EditText && x.isFocused()) != null;
        View v = find((x, exact) -> exact && (x instanceof EditText && (idOrHint.equals(idName(x)) || idOrHint.equals(str(((EditText) x).getHint()))
                || (idOrHint.equals("focused") && (focused ? x.isFocused() : idName(x) == null && ((EditText) x).getHint() == null)))
                || x instanceof RatingBar && idOrHint.equals(idName(x))));
        if (v == null) throw new IllegalArgumentException("no visible EditText: " + idOrHint);
        if (v instanceof RatingBar) {
            RatingBar r = (RatingBar) v;
            float x = r.getPaddingLeft() + (r.getWidth() - r.getPaddingLeft() - r.getPaddingRight()) * (Float.parseFloat(text) - 0.5f) / r.getNumStars(); // the star's middle
            long down = SystemClock.uptimeMillis();
            touch(r, MotionEvent.ACTION_DOWN, x, r.getHeight() / 2f, down);
            touch(r, MotionEvent.ACTION_UP, x, r.getHeight() / 2f, down);
        } else {
            v.requestFocus();
            ((EditText) v).setText(text);
        }
        settle();
    }

    /** The device's Back key (down, then up) to the topmost dialog or focusable popup of the current activity, else to the activity. */
    public void back() {
        View window = null;
        Object owner = null;
        for (View root : windows()) {
            Object o = owner(root);
            if (o instanceof Dialog || (o instanceof PopupWindow && ((PopupWindow) o).isFocusable())) {
                owner = o;
                window = root;
            }
        }
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (owner instanceof Dialog) ((Dialog) owner).dispatchKeyEvent(key);
            else if (owner instanceof PopupWindow) ((PopupWindow) owner).dismiss(); // its decor's Back handling, which needs a real window
            else if (current() != null) current().dispatchKeyEvent(key);
        }
        settle();
    }

    /** Answers the current activity's runtime permission request as the system's prompt does when the user allows or denies. */
    public void permissions(boolean allow) {
        Activity a = current();
        ShadowActivity.PermissionsRequest r = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (r == null || !answered.add(r)) throw new IllegalStateException("no permission request");
        int[] results = new int[r.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app).grantPermissions(r.requestedPermissions);
        else shadowOf(app).denyPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        settle();
    }

    /** The system's switch "display over other apps" for the app (Settings.canDrawOverlays), as a person sets it in the system's settings. */
    public void overlay(boolean allow) {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(allow);
        settle();
    }

    /**
     * Answers the latest intent the app handed outside (album, camera, crop) with this picture file, as a
     * gallery does: the file goes where the intent's EXTRA_OUTPUT asks, else the result's data is its Uri.
     */
    public void pick(String path) throws java.io.IOException {
        if (outside.isEmpty()) { // the app's own album screen reads the device's gallery: the picture goes there
            java.io.File onDevice = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), new java.io.File(path).getName());
            java.nio.file.Files.copy(java.nio.file.Paths.get(path), onDevice.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            if (Gallery.pictures.isEmpty()) Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            Gallery.pictures.add(onDevice.getPath());
            note("in the device's gallery (the album screen opened after this lists it): " + onDevice);
            return;
        }
        Intent asked = outside.get(outside.size() - 1), data = null;
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.io.File onDevice = new java.io.File(app.getCacheDir(), new java.io.File(path).getName()); // the gallery's copy on the device
        java.nio.file.Files.copy(java.nio.file.Paths.get(path), onDevice.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        if (out == null) data = new Intent().setData(Uri.fromFile(onDevice));
        else try (java.io.OutputStream o = "file".equals(out.getScheme()) ? new java.io.FileOutputStream(out.getPath()) : app.getContentResolver().openOutputStream(out)) {
            java.nio.file.Files.copy(java.nio.file.Paths.get(path), o);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            try { // the activity that started it for a result
                shadowOf(stack.get(i).ctrl.get()).receiveResult(asked, Activity.RESULT_OK, data);
                outside.remove(asked);
                break;
            } catch (RuntimeException notThisOne) {
                if (i == 0) throw new IllegalStateException("not started for a result: " + asked, notThisOne);
            }
        }
        settle();
    }

    /** The device's gallery (MediaStore's images) as the app's album screen queries it: the pictures `pick` put there, newest first. */
    public static final class Gallery extends android.content.ContentProvider {
        static final List<String> pictures = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (int i = pictures.size() - 1; i >= 0; i--) {
                java.io.File f = new java.io.File(pictures.get(i));
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    switch (projection[k]) {
                        case MediaStore.Images.Media._ID: row[k] = i + 1; break;
                        case MediaStore.Images.Media.DATA: row[k] = f.getPath(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: case MediaStore.Images.Media.TITLE: row[k] = f.getName(); break;
                        case MediaStore.Images.Media.SIZE: row[k] = f.length(); break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[k] = "Pictures"; break;
                        default: row[k] = null;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Puts the WeChat client on the device, as a phone with WeChat has it: its package, signed with the
     * certificate that WeChat's SDK checks for (read from the SDK), declaring the SDK level it serves
     * and its payment screen, to which the SDK hands a payment request (listed as not opened).
     */
    public void installWeChat() throws ReflectiveOperationException {
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) cert.get(null))};
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayScreen");
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** What WeChat hands back after a payment: a PayResp with this code (0 paid, -1 failed, -2 cancelled) to WXPayEntryActivity. */
    public void weChatPay(int code, String order) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = code;
        resp.extData = order;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        launch(new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity").putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000).putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, wechat)));
    }

    /** A message from WeChat to WXEntryActivity: shown ("show") with this text, or opening the app ("open"). */
    public void weChatMessage(boolean show, String text) throws ReflectiveOperationException {
        cn.sharesdk.wechat.utils.WechatHandlerActivity entry = Robolectric.buildActivity(Class.forName(app.getPackageName()
                + ".wxapi.WXEntryActivity").asSubclass(cn.sharesdk.wechat.utils.WechatHandlerActivity.class)).setup().get();
        cn.sharesdk.wechat.utils.WXAppExtendObject info = new cn.sharesdk.wechat.utils.WXAppExtendObject();
        info.extInfo = text;
        cn.sharesdk.wechat.utils.WXMediaMessage message = new cn.sharesdk.wechat.utils.WXMediaMessage();
        message.mediaObject = info;
        if (show) entry.onShowMessageFromWXReq(message);
        else entry.onGetMessageFromWXReq(message);
        settle();
    }

    /** A position fix of the device (its GPS and network providers), as its location service hands it to the app. */
    public void location(double latitude, double longitude) {
        android.location.LocationManager service = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(service).simulateLocation(fix);
        }
        settle();
    }

    /** The system's switch for the app's notifications. */
    public void notifications(boolean on) {
        shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(on);
    }

    /** Runs the app's clock on by ms, in steps of 100 ms that let the app's other threads answer, then lets it settle. */
    public void pass(long ms) {
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, end - SystemClock.uptimeMillis())));
            for (long real = System.currentTimeMillis() + 2000; backgroundBusy() && System.currentTimeMillis() < real; ) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            follow(0);
        }
        idleLooper(SETTLE_MS, 0);
        follow(0);
    }

    /** Lets the app work (see idleLooper), then follows the activities it started or finished. */
    public void waitIdle(long ms) {
        idleLooper(ms, Long.MAX_VALUE);
        follow(Long.MAX_VALUE);
    }

    /** What a person's next step meets: the app works, its clock running at most 1 s on after its last work off the main thread (a network answer); a float parks 3 s after it shows. */
    private void settle() {
        idleLooper(SETTLE_MS, 1000);
        follow(1000);
    }

    /**
     * Runs the main looper, moving its clock on to tasks due within 1.5 s, until nothing ran for
     * 150 ms while no other thread ran app code, or only timed tasks (tickers, banners) ran for
     * `ms` (3 s at least) of the app's clock, or `ms` of real time passed; the clock moves `clock` ms at most
     * past the last time another thread ran app code.
     */
    private void idleLooper(long ms, long clock) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + ms, lastWork = System.currentTimeMillis(), lastBusy = lastWork;
        long lastBusyClock = SystemClock.uptimeMillis();
        while (true) {
            boolean work = !main.isIdle();
            main.idle();
            for (View root : windows()) computeScrolls(root);
            Duration next = main.getNextScheduledTaskTime();
            long gap = next.isZero() ? Long.MAX_VALUE : next.toMillis() - SystemClock.uptimeMillis();
            boolean capped = SystemClock.uptimeMillis() - lastBusyClock >= clock;
            if (gap <= 1500 && !capped) main.idleFor(Duration.ofMillis(Math.max(1, Math.min(gap, 100))));
            long now = System.currentTimeMillis();
            if (work || backgroundBusy()) {
                lastBusy = now;
                lastBusyClock = SystemClock.uptimeMillis();
            }
            if (work || (gap <= 100 && !capped) || now == lastBusy) lastWork = now;
            if (now >= end || ((gap > 1500 || capped) && now - lastWork >= 150)
                    || (SystemClock.uptimeMillis() - lastBusyClock >= Math.max(ms, SETTLE_MS) && now - lastBusy >= 150)) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** What drawing a frame does for scrolling views (a pager's page change, a smooth scroll): Robolectric never draws. */
    private static void computeScrolls(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) computeScrolls(((ViewGroup) v).getChildAt(i));
    }

    /** True while another thread runs app code (a pool worker waiting for a task, or a library thread, does not). */
    private static boolean backgroundBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement f : t.getValue()) {
                String c = f.getClassName(), m = f.getMethodName();
                if (m.equals("getTask") || (c.equals("android.os.MessageQueue") && m.equals("next"))) break;
                if (!c.matches("(java|javax|jdk|sun|com\\.sun|android|androidx|com\\.android|dalvik|libcore"
                        + "|org\\.robolectric|org\\.junit|com\\.google|com\\.bumptech|org\\.apache\\.maven|org\\.htmlunit|start|backend)\\..*")) return true;
            }
        }
        return false;
    }

    // ---- the screen ----

    /** The current activity, then each window's visible views in tree order, then the latest toast. */
    public String show() {
        StringBuilder out = new StringBuilder("== ").append(current() == null ? "(no activity)" : current().getClass().getName()).append('\n');
        for (View root : windows()) {
            if (root.getVisibility() != View.VISIBLE) continue;
            Object o = owner(root);
            if (o instanceof Dialog) out.append("-- dialog ").append(o.getClass().getName()).append('\n');
            else if (o instanceof PopupWindow) out.append("-- popup\n");
            else if (!(o instanceof Activity)) out.append("-- window ").append(root.getClass().getName()).append('\n');
            walk(root, "", out);
        }
        ShadowActivity.PermissionsRequest r = current() == null ? null : shadowOf(current()).getLastRequestedPermission();
        if (r != null && !answered.contains(r)) out.append("-- permission request: ").append(String.join(", ", r.requestedPermissions)).append('\n');
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        return out.toString();
    }

    private static void walk(View v, String indent, StringBuilder out) {
        String line = describe(v);
        if (line != null) out.append(indent).append(line).append('\n');
        if (!(v instanceof ViewGroup) || v instanceof WebView) return;
        boolean list = v instanceof AdapterView || isA(v, "RecyclerView");
        for (View c : children((ViewGroup) v)) {
            if (!list) {
                walk(c, indent, out);
                continue;
            }
            StringBuilder item = new StringBuilder(); // list items: "- " before each item's first line
            walk(c, indent + "  ", item);
            if (item.length() > 0) out.append(indent).append("- ").append(item, indent.length() + 2, item.length());
        }
    }

    private static String describe(View v) {
        String id = idName(v), click = v.isClickable() && id != null ? " #" + id : "";
        if (v instanceof EditText) {
            CharSequence hint = ((EditText) v).getHint();
            return "[edit " + id + "] \"" + str(((EditText) v).getText()) + "\"" + (hint != null ? " hint \"" + str(hint) + "\"" : "")
                    + (v.isFocused() ? " (focused)" : "");
        }
        if (v instanceof RatingBar) return "[rating " + id + "] " + ((RatingBar) v).getRating() + "/" + ((RatingBar) v).getNumStars();
        if (v instanceof CompoundButton) return (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + str(((TextView) v).getText()) + click;
        if (v instanceof TextView) {
            String t = str(((TextView) v).getText());
            CharSequence text = ((TextView) v).getText();
            if (text instanceof Spanned) for (ClickableSpan l : ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)) {
                click += " [link \"" + text.subSequence(((Spanned) text).getSpanStart(l), ((Spanned) text).getSpanEnd(l)) + "\"]";
            }
            return !t.isEmpty() ? "\"" + t + "\"" + click : click.isEmpty() ? null : "[button " + id + "]";
        }
        if (v instanceof ImageView) return id != null || v.hasOnClickListeners() ? "[image " + (id == null ? "" : id) + "]" : null;
        if (v instanceof WebView) {
            StringBuilder page = new StringBuilder("[web " + str(((WebView) v).getUrl()) + "]" + (WebShadow.text(v) == null ? "" : " \"" + str(WebShadow.text(v)) + "\""));
            for (org.htmlunit.html.HtmlAnchor a : WebShadow.links(v)) page.append(" [link \"").append(a.asNormalizedText()).append("\"]");
            return page.toString();
        }
        return click.isEmpty() ? null : "[" + id + "]";
    }

    /** Visible children; of a pager, only the page on screen. */
    private static List<View> children(ViewGroup g) {
        List<View> out = new ArrayList<>();
        boolean pager = isA(g, "ViewPager") && g.getWidth() > 0;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            int left = c.getLeft() - g.getScrollX();
            if (c.getVisibility() == View.VISIBLE && !(pager && (left >= g.getWidth() || left + c.getWidth() <= 0))) out.add(c);
        }
        return out;
    }

    /** The visible views under v, in tree order (as show() lists them). */
    private static List<View> visibleViews(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof ViewGroup) for (View c : children((ViewGroup) v)) visibleViews(c, out);
        return out;
    }

    /** Root views of the current activity, its dialogs and popups, and app-wide windows, bottom first. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        for (View root : new ArrayList<View>(ReflectionHelpers.getField(global, "mViews"))) {
            Object o = owner(root);
            Context ctx = o instanceof Activity ? (Activity) o : o instanceof Dialog ? ((Dialog) o).getContext()
                    : o instanceof PopupWindow && ((PopupWindow) o).getContentView() != null
                    ? ((PopupWindow) o).getContentView().getContext() : root.getContext();
            while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) ctx = ((ContextWrapper) ctx).getBaseContext();
            if (!(ctx instanceof Activity) || ctx == current()) out.add(root);
        }
        return out;
    }

    /** The Activity or Dialog whose window this is, the PopupWindow, or null (a view added to WindowManager). */
    private static Object owner(View root) {
        String n = root.getClass().getName();
        if (n.equals("com.android.internal.policy.DecorView")) return ((Window) ReflectionHelpers.getField(root, "mWindow")).getCallback();
        return n.equals("android.widget.PopupWindow$PopupDecorView") ? ReflectionHelpers.getField(root, "this$0") : null;
    }

    private static boolean isA(Object o, String simpleName) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) if (c.getSimpleName().equals(simpleName)) return true;
        return false;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(CharSequence s) {
        return s == null ? "" : s.toString().replace("\n", "\\n");
    }

    private static void note(String s) {
        System.out.println("driver: " + s);
    }
}

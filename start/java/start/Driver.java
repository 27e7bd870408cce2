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
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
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
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
    /** The running services, one instance a class, as on a device: bound and started ones are the same. */
    private final Map<String, Service> services = new java.util.HashMap<>();
    private int startId;

    public Driver() {
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4086");
        // Media the player opens (the backend's files) plays as a ten-minute track: Robolectric decodes none.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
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
    private void follow() {
        for (int round = 0; round < 30; round++) {
            boolean changed = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) open(next);
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; changed = true) startService(next);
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
            idleLooper(500);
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

    /** Clicks the first visible view (topmost window first) whose id or text is `what`, else whose text contains it. */
    public void click(String what) {
        List<View> ws = windows();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = ws.size() - 1; i >= 0; i--) {
                for (View v : visibleViews(ws.get(i), new ArrayList<>())) {
                    String t = v instanceof TextView ? str(((TextView) v).getText()) : null;
                    if (pass == 0 ? what.equals(idName(v)) || what.equals(t) || what.equals(str(v.getContentDescription()))
                            : t != null && t.contains(what)) {
                        press(v);
                        waitIdle(SETTLE_MS);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no visible view: " + what);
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

    /** Sets the text of the visible EditText with this id (or hint). */
    public void type(String idOrHint, String text) {
        for (View root : windows()) {
            for (View v : visibleViews(root, new ArrayList<>())) {
                if (v instanceof EditText && (idOrHint.equals(idName(v)) || idOrHint.equals(str(((EditText) v).getHint())))) {
                    v.requestFocus();
                    ((EditText) v).setText(text);
                    waitIdle(SETTLE_MS);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no visible EditText: " + idOrHint);
    }

    /** Back goes to the topmost dialog or popup of the current activity, else to the activity. */
    public void back() {
        Object owner = null;
        for (View root : windows()) {
            Object o = owner(root);
            if (o instanceof Dialog || (o instanceof PopupWindow && ((PopupWindow) o).isFocusable())) owner = o;
        }
        if (owner instanceof Dialog) ((Dialog) owner).onBackPressed();
        else if (owner instanceof PopupWindow) ((PopupWindow) owner).dismiss();
        else if (current() != null) current().onBackPressed();
        waitIdle(SETTLE_MS);
    }

    /** Lets the app work (see idleLooper), then follows the activities it started or finished. */
    public void waitIdle(long ms) {
        idleLooper(ms);
        follow();
    }

    /**
     * Runs the main looper, moving its clock on to tasks due within 1.5 s, until nothing ran for
     * 150 ms while no other thread ran app code, or only timed tasks (tickers, banners) ran for
     * `ms` (3 s at least) of the app's clock, or `ms` of real time passed.
     */
    private void idleLooper(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + ms, lastWork = System.currentTimeMillis(), lastBusy = lastWork;
        long lastBusyClock = SystemClock.uptimeMillis();
        while (true) {
            boolean work = !main.isIdle();
            main.idle();
            for (View root : windows()) computeScrolls(root);
            Duration next = main.getNextScheduledTaskTime();
            long gap = next.isZero() ? Long.MAX_VALUE : next.toMillis() - SystemClock.uptimeMillis();
            if (gap <= 1500) main.idleFor(Duration.ofMillis(Math.max(1, Math.min(gap, 100))));
            long now = System.currentTimeMillis();
            if (work || backgroundBusy()) {
                lastBusy = now;
                lastBusyClock = SystemClock.uptimeMillis();
            }
            if (work || gap <= 100 || now == lastBusy) lastWork = now;
            if (now >= end || (gap > 1500 && now - lastWork >= 150)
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
                        + "|org\\.robolectric|org\\.junit|com\\.google|com\\.bumptech|org\\.apache\\.maven|start|backend)\\..*")) return true;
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
            return "[edit " + id + "] \"" + str(((EditText) v).getText()) + "\"" + (hint != null ? " hint \"" + str(hint) + "\"" : "");
        }
        if (v instanceof CompoundButton) return (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + str(((TextView) v).getText()) + click;
        if (v instanceof TextView) {
            String t = str(((TextView) v).getText());
            return !t.isEmpty() ? "\"" + t + "\"" + click : click.isEmpty() ? null : "[button " + id + "]";
        }
        if (v instanceof ImageView) return id != null || v.hasOnClickListeners() ? "[image " + (id == null ? "" : id) + "]" : null;
        if (v instanceof WebView) return "[web " + ((WebView) v).getUrl() + "]";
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

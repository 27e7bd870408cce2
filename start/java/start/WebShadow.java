package start;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.htmlunit.WebClient;
import org.htmlunit.WebConnection;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.WebWindow;
import org.htmlunit.StringWebResponse;
import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.NativeObject;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.Undefined;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.util.UrlUtils;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Robolectric's WebView with the page it shows, as a device's has one: a page from this machine (or
 * handed over as HTML) is read and its script run by HtmlUnit, with the app's JavaScript interfaces in
 * its window; the WebViewClient hears it start and finish; evaluateJavascript and "javascript:" URLs run
 * in it; the Driver lists its links and taps them (the link's handler runs). A page it cannot load
 * (another host) stays unloaded, as before.
 */
@Implements(WebView.class)
public class WebShadow extends ShadowWebView {
    private static WebClient browser;
    private static final Map<WebWindow, WebShadow> shadows = new WeakHashMap<>();
    private final List<String> interfaces = new ArrayList<>();
    private WebWindow window;
    private HtmlPage page;
    @RealObject
    private WebView real;

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url.startsWith("javascript:")) {
            run(url.substring("javascript:".length()));
            return;
        }
        open(url, null);
        super.loadUrl(url, headers);
        title();
    }

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        open(baseUrl == null ? "about:blank" : baseUrl, data);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        title();
    }

    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        open("about:blank", data);
        super.loadData(data, mimeType, encoding);
        title();
    }

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.add(name);
        if (page != null) expose(name);
    }

    /** Runs the script in the page; the callback gets its value as JSON, later on the main thread. */
    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        Object value = run(callback == null ? script : "JSON.stringify(eval(" + JSONObject.quote(script) + "))");
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(value instanceof CharSequence ? value.toString() : "null"));
    }

    /** The link with this text (exactly, else containing it) on the page the view shows, or null. */
    static HtmlAnchor link(View v, String what, boolean exact) {
        for (HtmlAnchor a : links(v)) if (exact ? a.asNormalizedText().equals(what) : a.asNormalizedText().contains(what)) return a;
        return null;
    }

    /** The links of the page the view shows (none when it is no WebView or shows no page). */
    static List<HtmlAnchor> links(View v) {
        Object s = v instanceof WebView ? Shadow.extract(v) : null;
        return s instanceof WebShadow && ((WebShadow) s).page != null ? ((WebShadow) s).page.getAnchors() : new ArrayList<>();
    }

    /** The text of the page the view shows, less its links' lines (null when it shows no page). */
    static String text(View v) {
        Object s = v instanceof WebView ? Shadow.extract(v) : null;
        if (!(s instanceof WebShadow) || ((WebShadow) s).page == null) return null;
        List<String> lines = new ArrayList<>(List.of(((WebShadow) s).page.asNormalizedText().split("\n")));
        for (HtmlAnchor a : links(v)) lines.remove(a.asNormalizedText());
        return String.join("\n", lines);
    }

    /** A finger's tap on the link: its handlers run, then its href. */
    static void tap(HtmlAnchor link) {
        WebShadow s = shadows.get(link.getPage().getEnclosingWindow());
        try {
            link.click();
        } catch (IOException e) {
            System.out.println("web: " + e);
        }
        if (s != null && s.window.getEnclosedPage() != s.page) s.moved();
    }

    /** The window went to another page by itself: the view shows it, as a load. */
    private void moved() {
        page = window.getEnclosedPage() instanceof HtmlPage ? (HtmlPage) window.getEnclosedPage() : null;
        if (page == null) {
            performNoPageLoadClientCallbacks();
            return;
        }
        for (String name : interfaces) expose(name);
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(page.getUrl().toString(), null); // the client hears it start and finish
        title();
    }

    private void open(String url, String html) {
        page = null;
        try {
            if (browser == null) {
                browser = new WebClient();
                browser.getOptions().setThrowExceptionOnScriptError(false);
                browser.getOptions().setCssEnabled(false);
                browser.getOptions().setTimeout(5000);
                browser.setWebConnection(new WebConnection() { // pages come from this machine only
                    @Override
                    public WebResponse getResponse(WebRequest request) throws IOException {
                        if (!request.getUrl().getHost().matches("127\\.0\\.0\\.1|localhost")) throw new IOException("not on this machine: " + request.getUrl());
                        try (java.io.InputStream in = request.getUrl().openStream()) {
                            return new StringWebResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8, request.getUrl());
                        }
                    }

                    @Override
                    public void close() {
                    }
                });
            }
            if (window == null) shadows.put(window = browser.openWindow(null, "web" + System.identityHashCode(this)), this);
            if (html != null) browser.loadWebResponseInto(new StringWebResponse(html, UrlUtils.toUrlUnsafe(url)), window);
            else browser.getPage(window, new WebRequest(UrlUtils.toUrlUnsafe(url)));
            page = window.getEnclosedPage() instanceof HtmlPage ? (HtmlPage) window.getEnclosedPage() : null;
        } catch (IOException | RuntimeException | LinkageError e) {
            System.out.println("web: " + url + " not loaded: " + e);
        }
        if (page == null) {
            performNoPageLoadClientCallbacks();
            return;
        }
        for (String name : interfaces) expose(name);
        performSuccessfulPageLoadClientCallbacks();
    }

    /** A device's WebView then tells the chrome client the page's own title (Robolectric's tells it the address). */
    private void title() {
        String title = page == null ? "" : page.getTitleText();
        if (!title.isEmpty()) new Handler(Looper.getMainLooper()).post(() -> {
            if (getWebChromeClient() != null) getWebChromeClient().onReceivedTitle(real, title);
        });
    }

    private Object run(String script) {
        return page == null ? null : page.executeJavaScript(script).getJavaScriptResult();
    }

    /** Puts the app's object into the page's window under this name, with its @JavascriptInterface methods. */
    private void expose(String name) {
        Object target = getJavascriptInterface(name);
        ScriptableObject global = window.getScriptableObject();
        NativeObject object = new NativeObject();
        for (Method m : target.getClass().getMethods()) {
            if (!m.isAnnotationPresent(JavascriptInterface.class)) continue;
            m.setAccessible(true);
            object.put(m.getName(), object, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable self, Object[] args) {
                    Class<?>[] types = m.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        Object a = i < args.length ? args[i] : Undefined.instance;
                        values[i] = types[i] == String.class ? (Object) (a == null || Undefined.isUndefined(a) ? null : Context.toString(a))
                                : types[i] == boolean.class ? (Object) Context.toBoolean(a) : types[i] == int.class ? (Object) (int) Context.toNumber(a)
                                : types[i] == long.class ? (Object) (long) Context.toNumber(a) : (Object) Context.toNumber(a);
                    }
                    try {
                        Object r = m.invoke(target, values);
                        return r == null ? Undefined.instance : Context.javaToJS(r, scope);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw Context.throwAsScriptRuntimeEx(e);
                    }
                }
            });
        }
        global.put(name, global, object);
    }
}

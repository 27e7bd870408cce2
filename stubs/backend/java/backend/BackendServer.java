// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarFile;

/**
 * The platform's server, as the app sees it, on 127.0.0.1.
 *
 * Wire format (the app's NetAccessClient): every call is a POST to host + endpoint name; the body
 * is multipart with a text part "data" holding the request model as JSON (or the raw JSON as the
 * body), plus file parts for uploads. The answer is {"statusCode":"1","content":"<JSON text of the
 * response model>"}; any other statusCode is a failure whose content is the text shown.
 *
 * Routing. The endpoint name is the last segment of the request path. data/aliases.json
 * ({"aliases": {"<name the app uses>": "<name served>"}}) renames first (for the paths held in
 * numeric string resources, named later). The name is then answered by, in order:
 *  1. a Java handler: each class backend.*Api implementing {@link Api} registers its handlers
 *     with on(name, handler) (classes are found by scanning this package; no list to edit);
 *  2. the data file data/api/&lt;name&gt;.json, by this rule:
 *     {"content": X}                          answer X;
 *     {"key": "goodsId", "items": {"7": X}}   answer the item named by the request field's value;
 *        "key" may be a list of fields (values joined with "|"); the field "uids" falls back to
 *        userInfoIds; no such item: "default" if given, else failure 0 with "missing" text;
 *     then, on X: "list" (default "list") names X's array that the next two act on:
 *        paging when the request has a page field: "page" (default page, pageNum, pageNo,
 *        pageIndex), "size" (default pageSize, rows), "firstPage" (default 1), "pageSize" (default 10);
 *        "search": {"param": "keyword", "fields": ["title"]} keeps items with the value in a field;
 *     "requireLogin": true answers only an open session (as Call.requireUser());
 *  3. otherwise HTTP 404 (logged as "backend: no handler for ...").
 * A handler registered with onRaw(name, handler) answers for an outside address the app's settings
 * point here: its answer is the body itself (HTTP 200), a failure HTTP 400 with its text. A form
 * body without a "data" field is read as the object of its fields.
 * "${host}" in any data file reads as this server's address (http://127.0.0.1:port/).
 * GET /files/&lt;path&gt; serves data/files/&lt;path&gt; and files the app uploaded.
 * What the app writes is kept in memory for the server's life: tables (table(name), seeded from
 * data/tables/&lt;name&gt;.json), the user store ({@link Accounts}), uploads.
 * Orders: rows of table "orders" ({uids, orderId, goodsName, status}) are unpaid until a test calls
 * markOrderPaid(orderId); status "cancelled" takes a row out of the unpaid ones.
 */
public final class BackendServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> PAID_ORDERS = Collections.synchronizedSet(new HashSet<>());

    final Path dataDir;
    final Accounts accounts;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> rawNames = new HashSet<>();
    private final Map<String, String> aliases = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Object lock = new Object();

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.accounts = new Accounts(dataObject("users.json"));
        JsonObject a = dataObject("aliases.json");
        if (a.has("aliases")) {
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("aliases").entrySet()) {
                aliases.put(e.getKey(), e.getValue().getAsString());
            }
        }
        for (Api api : findApis()) api.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with data from system property backend.data. */
    public static BackendServer start(int port) {
        Path dir = Paths.get(System.getProperty("backend.data", "stubs/backend/data")).toAbsolutePath();
        try {
            PAID_ORDERS.clear();
            synchronized (Accounts.SMS_CODES) {
                Accounts.SMS_CODES.clear();
            }
            BackendServer s = new BackendServer(port, dir);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** This server's address as the app's host setting holds it. */
    public String host() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "18080"));
        BackendServer s = start(port);
        System.out.println("backend: listening on " + s.host() + " with data " + s.dataDir);
    }

    // ---- for tests --------------------------------------------------------------------------

    /** The only way an order becomes paid: a test's own call. */
    public static void markOrderPaid(String orderId) {
        PAID_ORDERS.add(orderId);
    }

    public static boolean isOrderPaid(String orderId) {
        return PAID_ORDERS.contains(orderId);
    }

    /** The last SMS code sent to this mobile and not yet used, or null. */
    public static String lastSmsCode(String mobile) {
        synchronized (Accounts.SMS_CODES) {
            return Accounts.SMS_CODES.get(mobile);
        }
    }

    // ---- for modules ------------------------------------------------------------------------

    public void on(String name, Handler handler) {
        if (handlers.put(name, handler) != null) {
            throw new IllegalStateException("backend: two handlers for " + name);
        }
    }

    /** A handler whose answer is sent as the body itself, without the envelope. */
    public void onRaw(String name, Handler handler) {
        on(name, handler);
        rawNames.add(name);
    }

    public Accounts accounts() {
        return accounts;
    }

    /** A data file (path relative to the data directory) with ${host} filled in; null if absent. */
    public JsonElement data(String relativePath) {
        Path p = dataDir.resolve(relativePath);
        if (!Files.isRegularFile(p)) return null;
        try {
            String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace("${host}", host());
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A data file that holds an object, or an empty object. */
    public JsonObject dataObject(String relativePath) {
        JsonElement e = data(relativePath);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** An in-memory table of rows, first filled from data/tables/&lt;name&gt;.json if that exists. */
    public List<JsonObject> table(String name) {
        synchronized (tables) {
            List<JsonObject> t = tables.get(name);
            if (t == null) {
                t = Collections.synchronizedList(new ArrayList<>());
                JsonElement seed = data("tables/" + name + ".json");
                if (seed != null && seed.isJsonArray()) {
                    for (JsonElement e : seed.getAsJsonArray()) t.add(e.getAsJsonObject());
                }
                tables.put(name, t);
            }
            return t;
        }
    }

    /** Keeps an uploaded file; returns the URL it is served at. */
    public String saveUpload(String fileName, byte[] bytes) {
        synchronized (uploads) {
            uploads.put(fileName, bytes);
        }
        return host() + "files/upload/" + fileName;
    }

    /** The user's orders not paid and not cancelled, newest first. */
    public List<JsonObject> unpaidOrders(String uids) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> orders = table("orders");
        synchronized (orders) {
            for (JsonObject o : orders) {
                if (uids.equals(Json.str(o, "uids")) && !isOrderPaid(Json.str(o, "orderId"))
                        && !"cancelled".equals(Json.str(o, "status"))) {
                    out.add(0, o);
                }
            }
        }
        return out;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && !"POST".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            String name = lastSegment(path);
            name = aliases.getOrDefault(name, name);
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> fileNames = new HashMap<>();
            String data = readRequest(ex, files, fileNames);
            JsonObject body = new JsonObject();
            if (data != null && !data.trim().isEmpty()) {
                JsonElement e = JsonParser.parseString(data);
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            Handler h = handlers.get(name);
            if (h == null && Files.isRegularFile(dataDir.resolve("api/" + name + ".json"))) {
                h = this::answerFromFile;
            }
            if (h == null) {
                System.out.println("backend: no handler for " + name);
                send(ex, 404, "text/plain; charset=utf-8", ("no handler for " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(this, name, body, files, fileNames);
            String code;
            String content;
            try {
                Object result;
                synchronized (lock) {
                    result = h.handle(call);
                }
                code = "1";
                content = result == null ? "{}" : result instanceof String ? (String) result : GSON.toJson(result);
            } catch (Fail f) {
                code = String.valueOf(f.code);
                content = f.content;
            }
            if (rawNames.contains(name)) {
                send(ex, "1".equals(code) ? 200 : 400, "application/json; charset=utf-8", content.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("statusCode", code);
            envelope.addProperty("content", content);
            send(ex, 200, "application/json; charset=utf-8", asciiJson(GSON.toJson(envelope)).getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Escapes every non-ASCII character, so the answer reads the same under any client charset. */
    private static String asciiJson(String json) {
        StringBuilder b = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c < 0x80) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    private static String lastSegment(String path) {
        String p = path;
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] bytes = null;
        if (rel.startsWith("upload/")) {
            synchronized (uploads) {
                bytes = uploads.get(rel.substring("upload/".length()));
            }
        }
        Path root = dataDir.resolve("files").normalize();
        Path p = root.resolve(rel).normalize();
        if (bytes == null && p.startsWith(root) && Files.isRegularFile(p)) bytes = Files.readAllBytes(p);
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = Files.probeContentType(Paths.get(rel));
        if (rel.matches("media/\\d+\\.mp4") && "GET".equals(ex.getRequestMethod())) { // a lesson video comes at a phone network's pace (16 kB/s), from where a resumed download asks
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            ex.sendResponseHeaders(from >= bytes.length ? 416 : from > 0 ? 206 : 200, from >= bytes.length ? -1 : bytes.length - from);
            try (OutputStream os = ex.getResponseBody()) {
                for (int i = from; i < bytes.length; i += 4096, os.flush(), Thread.sleep(250)) os.write(bytes, i, Math.min(4096, bytes.length - i));
            } catch (IOException | InterruptedException e) { // the app paused it
            }
            ex.close();
            return;
        }
        send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length)); // the size a GET would send
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    /** Returns the request model text; fills the file parts. */
    private static String readRequest(HttpExchange ex, Map<String, byte[]> files, Map<String, String> fileNames) throws IOException {
        URI uri = ex.getRequestURI();
        String query = queryParam(uri.getRawQuery(), "data");
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            return parseMultipart(raw, boundary(type), files, fileNames);
        }
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            String form = new String(raw, StandardCharsets.US_ASCII);
            String data = queryParam(form, "data");
            if (data != null || form.isEmpty()) return data;
            JsonObject fields = new JsonObject();
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.addProperty(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return fields.toString();
        }
        if (raw.length > 0) return new String(raw, charset(type));
        return query;
    }

    private static String queryParam(String query, String key) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) return p.substring("charset=".length()).replace("\"", "");
            }
        }
        return "UTF-8";
    }

    private static String parseMultipart(byte[] body, String boundary, Map<String, byte[]> files, Map<String, String> fileNames) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        String data = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
            int gap = 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.US_ASCII), start);
                gap = 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, end - (headerEnd + gap))];
                System.arraycopy(body, headerEnd + gap, content, 0, content.length);
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                String partType = null;
                for (String line : headers.split("\r?\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) partType = line.substring(13).trim();
                }
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else if ("data".equals(name) || data == null) {
                    data = new String(content, charset(partType));
                }
            }
            pos = next;
        }
        return data;
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- data/api/<name>.json ---------------------------------------------------------------

    private Object answerFromFile(Call c) {
        JsonObject rule = dataObject("api/" + c.name + ".json");
        if (rule.has("requireLogin") && rule.get("requireLogin").getAsBoolean()) c.requireUser();
        JsonElement answer;
        if (rule.has("key")) {
            List<String> fields = new ArrayList<>();
            if (rule.get("key").isJsonArray()) {
                for (JsonElement e : rule.getAsJsonArray("key")) fields.add(e.getAsString());
            } else {
                fields.add(rule.get("key").getAsString());
            }
            List<String> values = new ArrayList<>();
            for (String f : fields) values.add("uids".equals(f) ? c.uids() : c.str(f));
            JsonObject items = Json.objOrEmpty(rule, "items");
            answer = items.get(String.join("|", values));
            if (answer == null) answer = rule.get("default");
            if (answer == null) {
                throw Fail.error(rule.has("missing") ? rule.get("missing").getAsString() : "数据不存在");
            }
        } else {
            answer = rule.get("content");
            if (answer == null) answer = new JsonObject();
        }
        answer = answer.deepCopy();
        if (answer.isJsonObject()) {
            JsonObject a = answer.getAsJsonObject();
            String listName = rule.has("list") ? rule.get("list").getAsString() : "list";
            JsonElement list = a.get(listName);
            if (list != null && list.isJsonArray()) {
                JsonArray items = list.getAsJsonArray();
                if (rule.has("search")) items = search(c, rule.getAsJsonObject("search"), items);
                items = page(c, rule, items);
                a.add(listName, items);
            }
        }
        return answer;
    }

    private static JsonArray search(Call c, JsonObject search, JsonArray items) {
        String value = c.str(search.get("param").getAsString()).trim();
        if (value.isEmpty()) return items;
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) continue;
            for (JsonElement f : Json.arrOrEmpty(search, "fields")) {
                if (Json.str(e.getAsJsonObject(), f.getAsString()).contains(value)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonArray page(Call c, JsonObject rule, JsonArray items) {
        String page = firstPresent(c, rule, "page", "page", "pageNum", "pageNo", "pageIndex");
        if (page.isEmpty()) return items;
        String sizeText = firstPresent(c, rule, "size", "pageSize", "rows");
        int first = rule.has("firstPage") ? rule.get("firstPage").getAsInt() : 1;
        int size;
        int n;
        try {
            n = Integer.parseInt(page.trim());
            size = sizeText.isEmpty() ? (rule.has("pageSize") ? rule.get("pageSize").getAsInt() : 10) : Integer.parseInt(sizeText.trim());
        } catch (NumberFormatException e) {
            return items;
        }
        JsonArray out = new JsonArray();
        int from = Math.max(0, (n - first) * size);
        for (int i = from; i < Math.min(items.size(), from + size); i++) out.add(items.get(i));
        return out;
    }

    private static String firstPresent(Call c, JsonObject rule, String ruleKey, String... defaults) {
        List<String> names = new ArrayList<>();
        if (rule.has(ruleKey) && rule.get(ruleKey).isJsonArray()) {
            for (JsonElement e : rule.getAsJsonArray(ruleKey)) names.add(e.getAsString());
        } else if (rule.has(ruleKey) && rule.get(ruleKey).isJsonPrimitive() && rule.get(ruleKey).getAsJsonPrimitive().isString()) {
            names.add(rule.get(ruleKey).getAsString());
        } else {
            Collections.addAll(names, defaults);
        }
        for (String name : names) {
            String v = c.str(name);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    // ---- module discovery -------------------------------------------------------------------

    private static List<Api> findApis() throws IOException {
        Set<String> names = new TreeSet<>();
        String pkg = BackendServer.class.getPackage().getName();
        String prefix = pkg.replace('.', '/') + "/";
        try {
            // The class file's own URL: a code source location is absent under Robolectric's loader.
            URI self = BackendServer.class.getResource("BackendServer.class").toURI();
            File src = "jar".equals(self.getScheme())
                    ? new File(URI.create(self.getSchemeSpecificPart().substring(0, self.getSchemeSpecificPart().indexOf("!/"))))
                    : new File(self).getParentFile().getParentFile();
            if (src.isDirectory()) {
                String[] list = new File(src, prefix).list();
                if (list != null) {
                    for (String f : list) if (f.endsWith("Api.class") && !f.contains("$")) names.add(f.substring(0, f.length() - 6));
                }
            } else {
                try (JarFile jar = new JarFile(src)) {
                    jar.stream().map(e -> e.getName())
                            .filter(n -> n.startsWith(prefix) && n.endsWith("Api.class") && n.indexOf('/', prefix.length()) < 0 && !n.contains("$"))
                            .forEach(n -> names.add(n.substring(prefix.length(), n.length() - 6)));
                }
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        List<Api> apis = new ArrayList<>();
        for (String n : names) {
            try {
                Class<?> k = Class.forName(pkg + "." + n);
                if (Api.class.isAssignableFrom(k) && !k.isInterface()) {
                    apis.add((Api) k.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("backend: cannot load " + n, e);
            }
        }
        return apis;
    }
}

// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** One request: the endpoint name, the request model as JSON, and any uploaded file parts. */
public final class Call {
    public final BackendServer server;
    /** Endpoint name after aliasing (the last path segment). */
    public final String name;
    /** The request model (the multipart part "data", or a raw JSON body); never null. */
    public final JsonObject body;
    /** Uploaded file parts: part name to bytes, and part name to file name. */
    public final Map<String, byte[]> files;
    public final Map<String, String> fileNames;

    Call(BackendServer server, String name, JsonObject body, Map<String, byte[]> files, Map<String, String> fileNames) {
        this.server = server;
        this.name = name;
        this.body = body;
        this.files = files;
        this.fileNames = fileNames;
    }

    public JsonElement get(String field) {
        JsonElement e = body.get(field);
        return e == null || e.isJsonNull() ? null : e;
    }

    /** The field as text ("" when absent; numbers and booleans as written). */
    public String str(String field) {
        JsonElement e = get(field);
        if (e == null) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    public int num(String field, int fallback) {
        try {
            return Integer.parseInt(str(field).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The caller's user id: the model's own "uids" field, else BaseRequestModel's userInfoIds. */
    public String uids() {
        String u = str("uids");
        return u.isEmpty() ? str("userInfoIds") : u;
    }

    /** The caller's user record ({@link Accounts}) when its session is open, else null. */
    public JsonObject user() {
        String u = uids();
        return u.isEmpty() || !server.accounts.isOpen(u) ? null : server.accounts.byUids(u);
    }

    /** The caller's profile (LoginResModel-shaped; the live object, so changes are kept), failing as a server does without a session. */
    public JsonObject requireUser() {
        String u = uids();
        if (u.isEmpty()) throw Fail.error("请先登录");
        JsonObject user = user();
        if (user == null) throw new Fail(Fail.SESSION_EXPIRED, "您的登录已失效，请重新登录");
        return user.getAsJsonObject("profile");
    }
}

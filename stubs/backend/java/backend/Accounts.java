// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user store (read from data/users.json at start, kept in memory afterwards), the sessions
 * (keyed by uids) and the SMS codes.
 *
 * data/users.json: {"template": {profile fields given to new users},
 *                   "users": [{"password": "...", "state": "...", "loginFail": {...}, "devices": [...],
 *                              "profile": {LoginResModel fields, "uids" included}}]}
 * "state" is the account's condition, answered by login with LoginAty's codes (after the password
 * or code is accepted): "nicknameConflict" 2, "merge" 3, "inactive" 4, "qici" 6,
 * "frozenMobile" 7, "frozenUname" 8, "noMobile" 9 (content: the record's "loginFail" object, the
 * LoginFailResModel fields), "cancelling" 11, "weakPassword" 888888 (content: "stateText").
 * An unknown account answers 5 (a code login registers an unknown mobile), a wrong password 0,
 * the fourth wrong password in a row 20.
 * A profile with needSafeVertify "1" logging in from a device (userDeviceToken) not in "devices"
 * gets a pending session that a correct SMS code (base_do_do_mobile_code) opens.
 */
public final class Accounts {
    static final Map<String, String> SMS_CODES = new HashMap<>();

    private final List<JsonObject> users = new ArrayList<>();
    private final JsonObject template;
    private final Set<String> open = new HashSet<>();
    private final Set<String> pending = new HashSet<>();
    private final Set<String> codeChecked = new HashSet<>();
    private final Map<String, Integer> wrongPasswords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(JsonObject data) {
        JsonObject d = data == null ? new JsonObject() : data;
        template = d.has("template") ? d.getAsJsonObject("template") : new JsonObject();
        if (d.has("users")) {
            for (JsonElement e : d.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        }
    }

    public synchronized JsonObject byUids(String uids) {
        for (JsonObject u : users) if (uids.equals(Json.str(profile(u), "uids"))) return u;
        return null;
    }

    public synchronized JsonObject byMobile(String mobile) {
        if (mobile.isEmpty()) return null;
        for (JsonObject u : users) if (mobile.equals(Json.str(profile(u), "mobile"))) return u;
        return null;
    }

    /** An account by the name a user logs in with: user name, mobile or email. */
    public synchronized JsonObject byLoginName(String name) {
        if (name.isEmpty()) return null;
        for (JsonObject u : users) {
            JsonObject p = profile(u);
            if (name.equals(Json.str(p, "userName")) || name.equals(Json.str(p, "mobile")) || name.equalsIgnoreCase(Json.str(p, "email"))) {
                return u;
            }
        }
        return null;
    }

    public static JsonObject profile(JsonObject user) {
        return user.getAsJsonObject("profile");
    }

    public synchronized List<JsonObject> all() {
        return new ArrayList<>(users);
    }

    public synchronized boolean isOpen(String uids) {
        return open.contains(uids);
    }

    synchronized void openSession(String uids) {
        pending.remove(uids);
        codeChecked.remove(uids);
        open.add(uids);
    }

    /** A login waiting for its device check: the account's session stays closed until then. */
    synchronized void pendSession(String uids) {
        open.remove(uids);
        pending.add(uids);
    }

    /** A code login held back by the account's state: the settlement screens that follow send no password. */
    synchronized void checkByCode(String uids) {
        codeChecked.add(uids);
    }

    synchronized boolean checkedByCode(String uids) {
        return codeChecked.contains(uids);
    }

    synchronized boolean isPending(String uids) {
        return pending.contains(uids);
    }

    synchronized void closeSession(String uids) {
        open.remove(uids);
        pending.remove(uids);
    }

    /** Counts a wrong password for this login name; returns the count so far. */
    synchronized int wrongPassword(String name) {
        int n = wrongPasswords.getOrDefault(name, 0) + 1;
        wrongPasswords.put(name, n);
        return n;
    }

    synchronized void clearWrongPasswords(String name) {
        wrongPasswords.remove(name);
    }

    /** Makes and keeps a new six-digit code for this mobile (the stand-in for sending the SMS). */
    String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (SMS_CODES) {
            SMS_CODES.put(mobile, code);
        }
        System.out.println("backend: SMS code for " + mobile + " is " + code);
        return code;
    }

    /** True when code is the last one sent to mobile; a matched code is used up. */
    public boolean takeCode(String mobile, String code) {
        synchronized (SMS_CODES) {
            String sent = SMS_CODES.get(mobile);
            if (sent == null || code == null || !sent.equals(code.trim())) return false;
            SMS_CODES.remove(mobile);
            return true;
        }
    }

    /** A new account; its profile starts as the template. */
    synchronized JsonObject create(String mobile, String password, String nickName, String certificateNum) {
        int next = 10001;
        for (JsonObject u : users) {
            try {
                next = Math.max(next, Integer.parseInt(Json.str(profile(u), "uids")) + 1);
            } catch (NumberFormatException ignored) {
                // uids that are not numbers do not take part in numbering
            }
        }
        JsonObject p = template.deepCopy();
        p.addProperty("uids", String.valueOf(next));
        p.addProperty("mobile", mobile);
        p.addProperty("userName", mobile);
        p.addProperty("nickName", nickName.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : nickName);
        if (!certificateNum.isEmpty()) {
            JsonObject cert = new JsonObject();
            cert.addProperty("num", certificateNum);
            cert.addProperty("type", "1");
            cert.addProperty("name", "身份证");
            p.add("certificate", cert);
        }
        JsonObject user = new JsonObject();
        user.addProperty("password", password);
        user.addProperty("state", "");
        user.add("devices", new JsonArray());
        user.add("profile", p);
        users.add(user);
        return user;
    }
}

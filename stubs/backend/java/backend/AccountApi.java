// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Account core: login (password and SMS code), SMS codes, registration, device verification,
 * logout, reading and changing the profile. Accounts and sessions live in {@link Accounts}.
 */
public final class AccountApi implements Api {
    private static final Map<String, Integer> STATE_CODES = new HashMap<>();

    static {
        STATE_CODES.put("nicknameConflict", 2);
        STATE_CODES.put("merge", 3);
        STATE_CODES.put("inactive", 4);
        STATE_CODES.put("qici", 6);
        STATE_CODES.put("frozenMobile", 7);
        STATE_CODES.put("frozenUname", 8);
        STATE_CODES.put("noMobile", 9);
        STATE_CODES.put("cancelling", 11);
        STATE_CODES.put("weakPassword", 888888);
    }

    @Override
    public void register(BackendServer s) {
        s.on("url_login", this::login);
        s.on("url_cancel_logout", this::cancelAccountClosing);
        // SendMobileCodeReqModel: LoginAty (type 9), RegistrationPhoneAty (type 0), CodeTextView (type 1)
        s.on("url_me_send_vcode", this::sendCode);
        s.on("toSendPhoneCode_url", this::sendCode);
        s.on("appSendMobileCodeReqIP", this::sendCode);
        s.on("register_url", this::register);
        s.on("common_register_url", this::register);
        s.on("base_do_do_mobile_code", this::verifyDevice);
        s.on("base_sync_self_stat", this::profile);
        s.on("action_synch_info", this::profile);
        s.on("url_personal_data", this::personalData);
        s.on("logout", this::logout);
        s.on("logout_url", this::logout);
        // PersonCenterRequests.modifyPersonalData (its path string is not in the tree yet)
        s.on("modify_personal_data", this::modifyProfile);
        s.on("addr_uploading_pic", this::uploadPicture);
    }

    /** LoginReqModel: loginType "8" = uname (mobile) + vcode (an unknown mobile is registered), else uname + upassword. */
    private Object login(Call c) {
        Accounts a = c.server.accounts();
        String uname = c.str("uname").trim();
        boolean byCode = "8".equals(c.str("loginType"));
        JsonObject user = byCode ? a.byMobile(uname) : a.byLoginName(uname);
        if (user == null && !byCode) throw new Fail(5, "该账号不存在");
        if (byCode) {
            if (!a.takeCode(uname, c.str("vcode"))) throw Fail.error("验证码错误或已失效");
            if (user == null) {
                // A code login registers a new mobile; its password is set next (LoginSetPwdAty).
                user = a.create(uname, "", "", "");
                Accounts.profile(user).addProperty("writePwdType", "1");
            }
        } else if (!Json.str(user, "password").equals(c.str("upassword"))) {
            if (a.wrongPassword(uname) >= 4) {
                a.clearWrongPasswords(uname);
                throw new Fail(20, "密码错误次数过多，请完成安全验证");
            }
            throw Fail.error("账号或密码错误");
        }
        a.clearWrongPasswords(uname);
        String state = Json.str(user, "state");
        Integer code = STATE_CODES.get(state);
        if (code != null) {
            if (code >= 2 && code <= 9) {
                if (byCode) a.checkByCode(Json.str(Accounts.profile(user), "uids"));
                JsonObject fail = Json.objOrEmpty(user, "loginFail").deepCopy();
                if (!fail.has("type")) fail.addProperty("type", String.valueOf(code));
                throw new Fail(code, fail);
            }
            throw new Fail(code, Json.str(user, "stateText"));
        }
        JsonObject profile = Accounts.profile(user).deepCopy();
        String uids = Json.str(profile, "uids");
        boolean mustVerify = "1".equals(Json.str(profile, "needSafeVertify"))
                && !contains(Json.arrOrEmpty(user, "devices"), c.str("userDeviceToken"));
        if (mustVerify) {
            a.pendSession(uids);
        } else {
            a.openSession(uids);
            profile.addProperty("needSafeVertify", "0");
        }
        return profile;
    }

    private static boolean contains(JsonArray arr, String value) {
        for (JsonElement e : arr) if (e.isJsonPrimitive() && e.getAsString().equals(value)) return true;
        return false;
    }

    /** CancelLogoutReqModel {mobile}: LoginAty's answer to code 11, withdrawing the account's closing. */
    private Object cancelAccountClosing(Call c) {
        JsonObject user = c.server.accounts().byLoginName(c.str("mobile").trim());
        if (user == null || !"cancelling".equals(Json.str(user, "state"))) throw Fail.error("该账号没有进行中的注销申请");
        user.addProperty("state", "");
        return Json.obj("msg", "已撤销注销申请，请重新登录");
    }

    /** SendMobileCodeReqModel → SendMobileCodeRespModel {shouImgCodeView, msg}. */
    private Object sendCode(Call c) {
        String mobile = c.str("mobile").trim();
        if (!mobile.matches("\\d{5,15}")) throw Fail.error("请输入正确的手机号");
        if (c.num("type", -1) == 0 && c.server.accounts().byMobile(mobile) != null) {
            throw Fail.error("该手机号已注册，请直接登录");
        }
        c.server.accounts().sendCode(mobile);
        return Json.obj("shouImgCodeView", "0", "msg", "验证码已发送到您的手机");
    }

    /**
     * RegisterReqModel {mobile, vcode, upassword, nickName?, certificateNum?} → LoginResModel, logged in.
     * A legacy account activated by a code login (its mobile and that code) is completed instead.
     */
    private Object register(Call c) {
        Accounts a = c.server.accounts();
        String mobile = c.str("mobile").trim();
        JsonObject legacy = a.byMobile(mobile);
        boolean completing = legacy != null && legacy.has("activatingCode") && Json.str(legacy, "activatingCode").equals(c.str("vcode").trim());
        if (legacy != null && !completing) throw Fail.error("该手机号已注册，请直接登录");
        String nickName = c.str("nickName").trim();
        if (!nickName.isEmpty() && a.byLoginName(nickName) != null && a.byLoginName(nickName) != legacy) throw Fail.error("该用户名已被使用");
        for (JsonObject u : a.all()) {
            if (u != legacy && !nickName.isEmpty() && nickName.equals(Json.str(Accounts.profile(u), "nickName"))) throw Fail.error("该昵称已被使用");
        }
        if (c.str("upassword").length() < 6) throw Fail.error("密码至少6位");
        if (!completing && !a.takeCode(mobile, c.str("vcode"))) throw Fail.error("验证码错误或已失效");
        JsonObject user = completing ? legacy : a.create(mobile, c.str("upassword"), nickName, c.str("certificateNum").trim());
        if (completing) {
            legacy.remove("activatingCode");
            legacy.addProperty("password", c.str("upassword"));
            JsonObject p = Accounts.profile(legacy);
            if (!nickName.isEmpty()) p.addProperty("nickName", nickName);
            JsonObject cert = Json.objOrEmpty(p, "certificate");
            cert.addProperty("num", c.str("certificateNum").trim());
            p.add("certificate", cert);
        }
        JsonObject profile = Accounts.profile(user);
        a.openSession(Json.str(profile, "uids"));
        JsonObject out = profile.deepCopy();
        out.addProperty("tipContent", "注册成功");
        return out;
    }

    /** DoMobileCodeReqModel {mobile, vcode, uids, recordUserDeviceToken}: the device check after login. */
    private Object verifyDevice(Call c) {
        Accounts a = c.server.accounts();
        String uids = c.uids();
        JsonObject user = a.byUids(uids);
        if (user == null || !(a.isPending(uids) || a.isOpen(uids))) throw new Fail(Fail.SESSION_EXPIRED, "登录已失效，请重新登录");
        String mobile = c.str("mobile").trim();
        if (!mobile.equals(Json.str(Accounts.profile(user), "mobile"))) throw Fail.error("手机号与账号不符");
        if (!a.takeCode(mobile, c.str("vcode"))) throw Fail.error("验证码错误或已失效");
        if ("1".equals(c.str("recordUserDeviceToken"))) {
            if (!user.has("devices")) user.add("devices", new JsonArray());
            user.getAsJsonArray("devices").add(c.str("userDeviceToken"));
        }
        a.openSession(uids);
        return Json.obj("msg", "验证成功");
    }

    /** SynchInfoReqModel → LoginResModel: the caller's profile. */
    private Object profile(Call c) {
        JsonObject out = c.requireUser().deepCopy();
        out.addProperty("needSafeVertify", "0");
        return out;
    }

    /** NullRequestModel → PersonalDataBaseModel: the caller's certificate item. */
    private Object personalData(Call c) {
        return Json.objOrEmpty(c.requireUser(), "certificate").deepCopy();
    }

    private Object logout(Call c) {
        String uids = c.uids();
        if (!uids.isEmpty()) c.server.accounts().closeSession(uids);
        return Json.obj("msg", "退出成功");
    }

    /** ModifyPersonalDataReqModel: each field sent changes the profile. */
    private Object modifyProfile(Call c) {
        JsonObject p = c.requireUser();
        Accounts a = c.server.accounts();
        String nickName = c.str("nickName").trim();
        if (!nickName.isEmpty()) {
            for (JsonObject u : a.all()) {
                JsonObject other = Accounts.profile(u);
                if (other != p && nickName.equals(Json.str(other, "nickName"))) throw Fail.error("该昵称已被使用");
            }
            p.addProperty("nickName", nickName);
            p.addProperty("isCanEditing", "0");
        }
        String userName = c.str("userName").trim();
        if (!userName.isEmpty()) {
            JsonObject other = a.byLoginName(userName);
            if (other != null && Accounts.profile(other) != p) throw Fail.error("该用户名已被使用");
            p.addProperty("userName", userName);
        }
        JsonElement position = c.get("position");
        if (position != null && position.isJsonArray()) {
            p.add("position", position.deepCopy());
            StringBuilder joined = new StringBuilder();
            for (JsonElement e : position.getAsJsonArray()) {
                String part = e.isJsonNull() ? "" : e.getAsString();
                if (part.isEmpty()) continue;
                if (joined.length() > 0) joined.append('_');
                joined.append(part);
            }
            p.addProperty("positions", joined.toString());
        }
        for (String f : new String[]{"realName", "namePinYin", "birthday", "major", "email", "mobile", "workBeginningTime", "street", "tempOrgName"}) {
            if (c.get(f) != null) p.addProperty(f, c.str(f));
        }
        item(c, p, "sex", "sex", "sexName");
        item(c, p, "country", "countryCode", "countryName");
        item(c, p, "location", "locationCode", "locationName");
        if (!c.str("locationCode").isEmpty() && c.str("locationName").isEmpty()) p.add("location", region(c.server, c.str("locationCode")));
        item(c, p, "organization", "organizationCode", "organizationName");
        item(c, p, "nation", "nationCode", null);
        item(c, p, "school", "schoolCode", null);
        item(c, p, "degree1", "degree1", null);
        item(c, p, "degree2", "degree2", null);
        if (!c.str("certificateNum").isEmpty()) {
            JsonObject cert = Json.objOrEmpty(p, "certificate");
            cert.addProperty("num", c.str("certificateNum"));
            if (!c.str("certificateType").isEmpty()) cert.addProperty("type", c.str("certificateType"));
            if (!c.str("certificateName").isEmpty()) cert.addProperty("name", c.str("certificateName"));
            p.add("certificate", cert);
        }
        return Json.obj("msg", "保存成功");
    }

    /** Sets profile item {code, name} from the request's code field (and name field when given). */
    private static void item(Call c, JsonObject p, String item, String codeField, String nameField) {
        String code = c.str(codeField);
        if (code.isEmpty()) return;
        JsonObject o = Json.objOrEmpty(p, item);
        o.addProperty("code", code);
        if (nameField != null && !c.str(nameField).isEmpty()) o.addProperty("name", c.str(nameField));
        p.add(item, o);
    }

    /**
     * The location {code, name} of AddressTypeLevelAty's chain ("_"-joined, province first; each part a
     * code or a name) from the region data: data/api/url_get_personal_level.json items "0|level|parent code".
     */
    private static JsonObject region(BackendServer s, String chain) {
        JsonObject items = Json.objOrEmpty(s.dataObject("api/url_get_personal_level.json"), "items");
        StringBuilder codes = new StringBuilder();
        StringBuilder names = new StringBuilder();
        String parent = "";
        String[] parts = chain.split("_");
        for (int level = 0; level < parts.length; level++) {
            String code = parts[level];
            String name = parts[level];
            for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(items, "0|" + level + "|" + parent), "list")) {
                JsonObject o = e.getAsJsonObject();
                if (parts[level].equals(Json.str(o, "code")) || parts[level].equals(Json.str(o, "name"))) {
                    code = Json.str(o, "code");
                    name = Json.str(o, "name");
                }
            }
            codes.append(level == 0 ? "" : "_").append(code);
            names.append(level == 0 ? "" : "_").append(name);
            parent = code;
        }
        return Json.obj("code", codes.toString(), "name", names.toString());
    }

    /** UploadingPicReqModel {uids, imgData (base64), type}: type 1 is not the head photo. */
    private Object uploadPicture(Call c) {
        JsonObject p = c.requireUser();
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(c.str("imgData"));
        } catch (IllegalArgumentException e) {
            throw Fail.error("图片数据有误");
        }
        if (img.length == 0) throw Fail.error("图片数据有误");
        String type = c.str("type");
        String url = c.server.saveUpload(Json.str(p, "uids") + "-" + (type.isEmpty() ? "0" : type) + "-" + System.nanoTime() + ".jpg", img);
        if (!"1".equals(type)) p.addProperty("photoUrl", url);
        return Json.obj("imgUrl", url, "msg", "上传成功");
    }
}

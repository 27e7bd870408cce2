// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.PersonCenterStore.array;
import static backend.PersonCenterStore.find;
import static backend.PersonCenterStore.goods;
import static backend.PersonCenterStore.now;
import static backend.PersonCenterStore.num;
import static backend.PersonCenterStore.page;
import static backend.PersonCenterStore.pageNum;
import static backend.PersonCenterStore.rows;
import static backend.PersonCenterStore.today;
import static backend.PersonCenterStore.uids;

/**
 * Person centre, account and service side: the login variants that settle an account's state
 * (nickname conflict, merge, activation, frozen, missing mobile, missing nickname), codes,
 * password recovery and changes, account recovery, closing the account, face and real-name
 * verification, profile option lists, addresses and mailings, messages, Q&A, certificates and
 * declarations, face-to-face classes, activities, credits, feedback, play history, settings.
 *
 * Codes are the core's ({@link Accounts#sendCode}, {@link Accounts#takeCode}); a code sent to an
 * e-mail address is kept under that address. Tables: pc_addresses, pc_messages, pc_questions,
 * pc_certificates, pc_period_records, pc_face_classes, pc_activities, pc_credit_log, pc_mails,
 * pc_feedback, pc_testers (seeded where a data/tables file exists).
 */
public final class PersonCenterUserApi implements Api {
    static final String MESSAGES = "pc_messages";
    static final String ADDRESSES = "pc_addresses";
    static final String QUESTIONS = "pc_questions";
    static final String CERTIFICATES = "pc_certificates";
    static final String PERIOD_RECORDS = "pc_period_records";
    static final String ACTIVITIES = "pc_activities";
    static final String CREDIT_LOG = "pc_credit_log";

    /** Face verifications a test confirmed (the provider's answer); nothing else passes one. */
    private static final Set<String> FACE_PASSED = Collections.synchronizedSet(new HashSet<>());
    /** Code checks passed, by device token: what a later password reset may rely on. */
    private final Map<String, String> verified = new HashMap<>();

    /** The only way a face verification passes: a test's own call with the certifyId it got. */
    public static void markFacePassed(String certifyId) {
        FACE_PASSED.add(certifyId);
    }

    @Override
    public void register(BackendServer s) {
        // login variants (LoginAty's failure codes lead here)
        for (String name : new String[]{"user_login", "login_url", "com_post_login_url", "loginAction", "session_login", "loginUrl", "postdoLogin"}) {
            s.on(name, this::stateLogin);
        }
        // codes
        for (String name : new String[]{"sendMobileCodeAction", "session_send_code", "sendMobileCode", "postSendMobileCode",
                "send_mobile_code", "mobile_code", "url_send_mobile_code", "data_request_send_mobile_code", "person_send_email"}) {
            s.on(name, this::sendCode);
        }
        s.on("url_send_voice_code", this::sendVoiceCode);
        s.on("sendVerifyCodeAction", this::verifyAndBind);
        s.on("session_verification_account", this::verifyAndBind);
        s.on("do_mobile_code", this::verifyCode);
        s.on("data_request_domobilecode", this::verifyCode);
        s.on("person_submit_email_code", this::verifyCode);
        // passwords and recovery
        s.on("member_service_newpasswd_url", this::resetPassword);
        s.on("data_request_submitnewPwd", this::resetPassword);
        s.on("person_submit_new_pwd", this::resetPassword);
        s.on("url_for_modifyPassword", this::changePassword);
        s.on("data_request_forget_pwd", this::forgetByMobile);
        s.on("person_forgetpsw", this::forgetByEmail);
        s.on("api_find_username", this::findUsername);
        s.on("url_me_loginpwd_get", this::supportToken);
        s.on("accountfindlist", this::accountFindStart);
        s.on("person_get_findpsw", this::accountFindCertificate);
        s.on("url_account_find", this::accountFindContact);
        s.on("log_accountFind", this::accountFindRename);
        // closing, verification
        s.on("base_account_verification", this::closingInfo);
        s.on("base_logout", this::closeAccount);
        s.on("face_recognition_init_url", this::faceInit);
        s.on("face_recognition_result_url", this::faceResult);
        s.on("url_authentication", this::authenticate);
        // profile
        s.on("getoccupationlistv3", this::organizations);
        s.on("app_organization_apply_v2", this::organizationApply);
        s.on("complete_info_url", this::completeInfo);
        s.on("sync_certification_url", this::syncCertification);
        s.on("personal_statusInfo", this::certificateCodes);
        // addresses and mailings
        s.on("addrdss_list_url", this::addresses);
        s.on("person_save_address", this::saveAddress);
        s.on("confirm_address_url", this::confirmAddress);
        s.on("interim_voucher_confirm_address_url", this::confirmCertificateAddress);
        s.on("freemail_query_url", this::mailings);
        // messages
        s.on("url_message_list", this::messageList);
        s.on("read_interface", this::readMessage);
        s.on("url_for_messageNoticeDetail", this::noticeDetail);
        s.on("url_for_newsDetail", this::newsDetail);
        s.on("REQ_ID_MESSAGE_MAIL_DETAIL", this::mailThread);
        s.on("REQ_ID_MESSAGE_MAIL_REPLY", this::mailReply);
        s.on("getMessageCatalogList", this::messageCatalog);
        s.on("getMessageList", this::legacyMessages);
        // Q&A
        s.on("com_useranswer_get_url", this::questions);
        s.on("appBookQaUrl", this::questions);
        s.on("appBookQaModifyStateUrl", this::questionRead);
        s.on("answer_detail_url", this::questionDetail);
        s.on("answerDate_url", this::canAsk);
        s.on("answer_comment_send_url", this::rateAnswer);
        s.on("question_detail_isLike_url", this::likeQuestion);
        s.on("question_detail_comment_url", this::commentQuestion);
        s.on("answerDetail", this::questionThread);
        s.on("getquestionreplydetaillist", this::questionThread);
        s.on("likeComment", this::likeThreadItem);
        s.on("updateLikeCount", this::likeThreadItem);
        s.on("appUserMessageSendMessageUrl", PersonCenterUserApi::askFollowUp);
        s.on("face_url", this::qaCourses);
        s.on("topic_detail_like_url", this::likeTopic);
        s.on("url_topic_share", this::shareTopic);
        // certificates, classes, activities
        s.on("queryMyCertificate", this::certificates);
        s.on("btnDeclare", this::declare);
        s.on("mycer_one_period_api", this::periodRecords);
        s.on("reportingPeriodUrl", this::reportingPeriod);
        s.on("url_person_center_reportingPeriod", this::reportingPeriod);
        s.on("face_to_face_inch", this::faceClasses);
        s.on("bfec_url_activities", this::activities);
        s.on("activity_manager_url", this::activity);
        s.on("declare_url", this::declareActivity);
        s.on("activity_cancel_pay_url", this::activityCancelCheck);
        s.on("activity_refund_url", this::activityCancel);
        // credits, feedback, history, settings
        s.on("credit_manager_new", this::creditTasks);
        s.on("credit_sign_new", this::signInfo);
        s.on("credit_sign", this::signIn);
        s.on("member_center_pointAccount", this::creditLog);
        s.on("newFeedback", this::feedback);
        s.on("url_play_history", this::playHistory);
        s.on("url_play_history_delete", this::deletePlayHistory);
        s.on("clean_cache", this::cleanCache);
        s.on("CurrentSwitchSet", this::debugSwitch);
        s.on("get_uids_by_mobile", this::uidsByMobile);
    }

    // ---- accounts ---------------------------------------------------------------------------

    private static JsonObject profile(JsonObject user) {
        return Accounts.profile(user);
    }

    private static String deviceKey(Call c) {
        return c.str("userDeviceToken");
    }

    private static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The account and password a login variant names; the password must match, or be absent after a code login. */
    private static JsonObject checkedUser(Call c) {
        JsonObject user = c.server.accounts().byLoginName(c.str("uname").trim());
        if (user == null) throw new Fail(5, "该账号不存在");
        boolean byCode = c.str("upassword").isEmpty() && c.server.accounts().checkedByCode(Json.str(profile(user), "uids"));
        if (!byCode && !Json.str(user, "password").equals(c.str("upassword"))) throw Fail.error("账号或密码错误");
        return user;
    }

    private static boolean nickNameTaken(Call c, String nickName, JsonObject self) {
        for (JsonObject u : c.server.accounts().all()) {
            if (u != self && nickName.equals(Json.str(profile(u), "nickName"))) return true;
        }
        return false;
    }

    private static void takeCode(Call c, String target, String code) {
        if (target.isEmpty()) throw Fail.error("请输入手机号或邮箱");
        if (!c.server.accounts().takeCode(target, code)) throw Fail.error("验证码错误或已失效");
    }

    /**
     * LoginReqModel with the settlement the account's state asks for, by loginType: "1" new
     * nickname (nickname conflict), mergeAccount (merge), "3" mobile/e-mail + code (activation,
     * or changing the bound one), "4" nickname (missing nickname), "5" mobile_new + code (frozen
     * mobile), "6" name_new (frozen user name), "7" mobile_new + code (no mobile). → LoginResModel,
     * logged in.
     */
    private Object stateLogin(Call c) {
        JsonObject user = checkedUser(c);
        JsonObject p = profile(user);
        String state = Json.str(user, "state");
        String type = c.str("loginType");
        JsonObject merge = c.get("mergeAccount") != null && c.get("mergeAccount").isJsonObject() ? c.get("mergeAccount").getAsJsonObject() : null;
        if (merge != null) {
            if (!"merge".equals(state)) throw Fail.error("该账号无需合并");
            String expected = Json.str(Json.objOrEmpty(user, "loginFail"), "password");
            String given = Json.str(merge, "password");
            if (given.isEmpty() || (!expected.isEmpty() && !expected.equals(given))) throw Fail.error("合并账号失败，原网站密码错误");
            user.addProperty("mergedFrom", Json.str(merge, "website"));
        } else if ("1".equals(type) || "4".equals(type)) {
            String nick = c.str("nickName").trim();
            if (nick.length() < 2) throw Fail.error("昵称至少2个字");
            if (nickNameTaken(c, nick, user)) throw Fail.error("该昵称已被使用");
            p.addProperty("nickName", nick);
        } else if ("3".equals(type)) {
            String target = c.str("mobile").trim();
            takeCode(c, target, c.str("vcode"));
            p.addProperty(isEmail(target) ? "email" : "mobile", target);
            // activation: the nickname screen's registration (mobile + this code) completes the account
            if ("inactive".equals(state)) user.addProperty("activatingCode", c.str("vcode").trim());
        } else if ("5".equals(type) || "7".equals(type)) {
            String mobile = c.str("mobile_new").trim();
            if (!mobile.matches("\\d{5,15}")) throw Fail.error("请输入正确的手机号");
            JsonObject other = c.server.accounts().byMobile(mobile);
            if (other != null && other != user) throw Fail.error("该手机号已被其他账号绑定");
            takeCode(c, mobile, c.str("vcode"));
            p.addProperty("mobile", mobile);
        } else if ("6".equals(type)) {
            String name = c.str("name_new").trim();
            if (name.length() < 4) throw Fail.error("用户名至少4位");
            JsonObject other = c.server.accounts().byLoginName(name);
            if (other != null && other != user) throw Fail.error("该用户名已被使用");
            p.addProperty("userName", name);
        } else if (!state.isEmpty()) {
            throw Fail.error("请先完成账号信息的处理");
        }
        if (!"cancelling".equals(state)) user.addProperty("state", "");
        c.server.accounts().openSession(Json.str(p, "uids"));
        JsonObject out = p.deepCopy();
        out.addProperty("needSafeVertify", "0");
        return out;
    }

    /** SendMobileCodeReqModel {mobile | email}: a code for the mobile or e-mail address. */
    private Object sendCode(Call c) {
        String email = c.str("email").trim();
        String mobile = c.str("mobile").trim();
        if (!email.isEmpty() && mobile.isEmpty()) {
            if (!isEmail(email)) throw Fail.error("请输入正确的邮箱地址");
            c.server.accounts().sendCode(email);
            return Json.obj("shouImgCodeView", "0", "msg", "验证码已发送到您的邮箱");
        }
        if (isEmail(mobile)) {
            c.server.accounts().sendCode(mobile);
            return Json.obj("shouImgCodeView", "0", "msg", "验证码已发送到您的邮箱");
        }
        if (!mobile.matches("\\d{5,15}")) throw Fail.error("请输入正确的手机号");
        c.server.accounts().sendCode(mobile);
        return Json.obj("shouImgCodeView", "0", "msg", "验证码已发送到您的手机");
    }

    /** SendMobileVoiceCodeReqModel {mobile}: the code by a voice call. */
    private Object sendVoiceCode(Call c) {
        String mobile = c.str("mobile").trim();
        if (!mobile.matches("\\d{5,15}")) throw Fail.error("请输入正确的手机号");
        c.server.accounts().sendCode(mobile);
        return Json.obj("msg", "语音验证码已发送，请注意接听来电");
    }

    /**
     * DoMobileCodeReqModel {mobile | email, vcode}: checks the code; for a caller with a session,
     * the mobile or e-mail becomes the bound one (changing the binding).
     */
    private Object verifyAndBind(Call c) {
        String target = c.str("email").trim().isEmpty() ? c.str("mobile").trim() : c.str("email").trim();
        takeCode(c, target, c.str("vcode"));
        verified.put(deviceKey(c), target);
        JsonObject user = c.user();
        if (user != null) {
            JsonObject p = profile(user);
            String field = isEmail(target) ? "email" : "mobile";
            JsonObject other = "mobile".equals(field) ? c.server.accounts().byMobile(target) : c.server.accounts().byLoginName(target);
            if (other != null && other != user) throw Fail.error("该" + ("mobile".equals(field) ? "手机号" : "邮箱") + "已被其他账号绑定");
            p.addProperty(field, target);
            return Json.obj("msg", "绑定成功");
        }
        return Json.obj("msg", "验证成功");
    }

    /** DoMobileCodeReqModel {mobile | email, vcode}: checks the code, which allows a password reset next. */
    private Object verifyCode(Call c) {
        String target = c.str("email").trim().isEmpty() ? c.str("mobile").trim() : c.str("email").trim();
        takeCode(c, target, c.str("vcode"));
        verified.put(deviceKey(c), target);
        return Json.obj("msg", "验证成功");
    }

    private static String passwordProblem(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) return "密码长度应为6-20位";
        if (!pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*\\d.*")) return "密码须同时包含字母和数字";
        return null;
    }

    /**
     * SubmitNewPasswordReqModel {newpwd, mobile | email | uids}: a new password for the caller's
     * account, or for the account whose mobile/e-mail passed a code check on this device.
     */
    private Object resetPassword(Call c) {
        String pwd = c.str("newpwd");
        String problem = passwordProblem(pwd);
        if (problem != null) throw Fail.error(problem);
        JsonObject user = c.user();
        if (user == null) {
            String target = verified.get(deviceKey(c));
            String asked = c.str("email").trim().isEmpty() ? c.str("mobile").trim() : c.str("email").trim();
            if (target == null || (!asked.isEmpty() && !asked.equals(target))) throw Fail.error("请先完成验证码校验");
            user = isEmail(target) ? c.server.accounts().byLoginName(target) : c.server.accounts().byMobile(target);
            if (user == null) throw Fail.error("该账号不存在");
            String cert = c.str("certificateNum").trim();
            String known = Json.str(Json.objOrEmpty(profile(user), "certificate"), "num");
            if (!cert.isEmpty() && !known.isEmpty() && !cert.equalsIgnoreCase(known)) throw Fail.error("证件号码与账号信息不符");
            verified.remove(deviceKey(c));
        }
        user.addProperty("password", pwd);
        if ("weakPassword".equals(Json.str(user, "state"))) user.addProperty("state", "");
        profile(user).addProperty("writePwdType", "0");
        return Json.obj("msg", "密码设置成功");
    }

    /** SubmitNewPasswordReqModel {oldpwd, newpwd}: the logged-in user's password. */
    private Object changePassword(Call c) {
        c.requireUser();
        JsonObject user = c.user();
        if (!Json.str(user, "password").equals(c.str("oldpwd"))) throw Fail.error("原密码错误");
        String pwd = c.str("newpwd");
        if (pwd.equals(c.str("oldpwd"))) throw Fail.error("新密码不能与原密码相同");
        String problem = passwordProblem(pwd);
        if (problem != null) throw Fail.error(problem);
        user.addProperty("password", pwd);
        return Json.obj("msg", "新密码已修改成功");
    }

    private static String loginName(JsonObject p) {
        return Json.str(p, "userName").isEmpty() ? Json.str(p, "mobile") : Json.str(p, "userName");
    }

    /** ForgetPassWordReqModel {mobile}: resultCode "0" no account, "2" found (accountList). */
    private Object forgetByMobile(Call c) {
        String mobile = c.str("mobile").trim();
        JsonObject user = c.server.accounts().byMobile(mobile);
        if (user == null) return Json.obj("resultCode", "0");
        JsonObject p = profile(user);
        JsonArray names = new JsonArray();
        names.add(loginName(p));
        return Json.obj("resultCode", "2", "isExistIdCard", "", "uids", Json.str(p, "uids"), "accountList", names);
    }

    /** ForgetPassWordReqModel {email, nextStep}: the account the e-mail belongs to (uids). */
    private Object forgetByEmail(Call c) {
        String email = c.str("email").trim();
        if (!isEmail(email)) throw Fail.error("请输入正确的邮箱地址");
        JsonObject user = c.server.accounts().byLoginName(email);
        if (user == null || !email.equalsIgnoreCase(Json.str(profile(user), "email"))) throw Fail.error("该邮箱未绑定任何账号");
        JsonObject p = profile(user);
        JsonArray names = new JsonArray();
        names.add(loginName(p));
        return Json.obj("resultCode", "2", "uids", Json.str(p, "uids"), "email", email, "accountList", names,
                "isExistIdCard", Json.str(Json.objOrEmpty(p, "certificate"), "num").isEmpty() ? "0" : "1");
    }

    /** ForgetPassWordReqModel {type "1", findType "2", typeNumber: certificate number} (FindAccountAty): isExistIdCard "0" none, "2" several, else the user name. */
    private Object findUsername(Call c) {
        String num = c.str("typeNumber").trim();
        JsonArray names = new JsonArray();
        for (JsonObject u : c.server.accounts().all()) {
            if (!num.isEmpty() && num.equalsIgnoreCase(Json.str(Json.objOrEmpty(profile(u), "certificate"), "num"))) names.add(loginName(profile(u)));
        }
        if (names.size() == 0) return Json.obj("isExistIdCard", "0");
        return Json.obj("isExistIdCard", names.size() > 1 ? "2" : "1", "accountList", names);
    }

    /** ForgetPassWordReqModel {mobile, typeNumber}: a support token's login code (none is issued here). */
    private Object supportToken(Call c) {
        for (JsonObject t : c.server.table("pc_support_tokens")) {
            if (c.str("mobile").trim().equals(Json.str(t, "mobile")) && c.str("typeNumber").trim().equals(Json.str(t, "token"))) {
                return Json.obj("resultCode", c.server.accounts().sendCode(c.str("mobile").trim()));
            }
        }
        throw Fail.error("token无效或已过期");
    }

    // account recovery: queryParams accumulate [{type, value, vcode}] over the pages

    private static JsonObject param(Call c, int type) {
        JsonObject found = null;
        for (JsonElement e : Json.arrOrEmpty(c.body, "queryParams")) {
            JsonObject q = e.getAsJsonObject();
            if (q.has("type") && Json.str(q, "type").equals(String.valueOf(type))) found = q;
        }
        return found;
    }

    /** The account the first step named: type 0 nickname/user name, type 1 mobile (with code). */
    private static JsonObject recoveryAccount(Call c, boolean checkCode) {
        JsonObject byName = param(c, 0);
        JsonObject byMobile = param(c, 1);
        JsonObject user = null;
        if (byName != null) {
            String v = Json.str(byName, "value").trim();
            user = c.server.accounts().byLoginName(v);
            if (user == null) {
                for (JsonObject u : c.server.accounts().all()) if (v.equals(Json.str(profile(u), "nickName"))) user = u;
            }
        } else if (byMobile != null) {
            String m = Json.str(byMobile, "value").trim();
            if (checkCode) takeCode(c, m, Json.str(byMobile, "vcode"));
            user = c.server.accounts().byMobile(m);
        }
        if (user == null) throw Fail.error("未找到相关账号，请核对后重试");
        return user;
    }

    /** The contacts an account has (the app masks what it lists): type 1 mobile, type 2 e-mail. */
    private static JsonObject contacts(JsonObject user, int isSuccess) {
        JsonObject p = profile(user);
        JsonArray list = new JsonArray();
        boolean hasNull = false;
        if (!Json.str(p, "mobile").isEmpty()) list.add(Json.obj("type", 1, "value", Json.str(p, "mobile")));
        else hasNull = true;
        if (!Json.str(p, "email").isEmpty()) list.add(Json.obj("type", 2, "value", Json.str(p, "email")));
        else hasNull = true;
        JsonObject out = Json.obj("isSuccess", isSuccess, "list", list);
        out.addProperty("isHaveNull", hasNull);
        return out;
    }

    /** AccountFindReqModel {queryParams: [{type 0, value} | {type 1, value, vcode}]} → the account's certificate (type 3; the app masks what it lists). */
    private Object accountFindStart(Call c) {
        String num = Json.str(Json.objOrEmpty(profile(recoveryAccount(c, true)), "certificate"), "num");
        JsonArray list = new JsonArray();
        if (!num.isEmpty()) list.add(Json.obj("type", 3, "value", num));
        JsonObject out = Json.obj("isSuccess", 1, "list", list);
        out.addProperty("isHaveNull", num.isEmpty());
        return out;
    }

    /** + {type 3, value: certificate number}: checked against the account. */
    private Object accountFindCertificate(Call c) {
        JsonObject user = recoveryAccount(c, false);
        JsonObject q = param(c, 3);
        String known = Json.str(Json.objOrEmpty(profile(user), "certificate"), "num");
        if (q == null || !known.equalsIgnoreCase(Json.str(q, "value").trim())) {
            throw Fail.error("证件号码与账号信息不符");
        }
        return contacts(user, 1);
    }

    /**
     * + {type 1, value, vcode} (mobile page) or {type 2, value} (e-mail page): isSuccess 1 when the
     * contact is the account's own (mobile: code checked), 0 to try the e-mail, 2 no match.
     */
    private Object accountFindContact(Call c) {
        JsonObject user = recoveryAccount(c, false);
        JsonObject p = profile(user);
        JsonObject email = param(c, 2);
        if (email != null) {
            boolean ok = Json.str(email, "value").trim().equalsIgnoreCase(Json.str(p, "email"));
            if (ok) verified.put(deviceKey(c) + "#recover", Json.str(p, "uids"));
            return contacts(user, ok ? 1 : 2);
        }
        JsonArray params = Json.arrOrEmpty(c.body, "queryParams");
        JsonObject last = params.size() == 0 ? null : params.get(params.size() - 1).getAsJsonObject();
        if (last == null || !"1".equals(Json.str(last, "type"))) throw Fail.error("请输入手机号");
        String mobile = Json.str(last, "value").trim();
        takeCode(c, mobile, Json.str(last, "vcode"));
        if (mobile.equals(Json.str(p, "mobile"))) {
            verified.put(deviceKey(c) + "#recover", Json.str(p, "uids"));
            return contacts(user, 1);
        }
        return contacts(user, Json.str(p, "email").isEmpty() ? 2 : 0);
    }

    /** + {type 10, value: new user name}: the account's user name is set. */
    private Object accountFindRename(Call c) {
        JsonObject user = recoveryAccount(c, false);
        if (!Json.str(profile(user), "uids").equals(verified.get(deviceKey(c) + "#recover"))) throw Fail.error("请先完成身份验证");
        JsonObject q = param(c, 10);
        String name = q == null ? "" : Json.str(q, "value").trim();
        if (name.length() < 4) throw Fail.error("用户名至少4位");
        JsonObject other = c.server.accounts().byLoginName(name);
        if (other != null && other != user) throw Fail.error("该用户名已被使用");
        profile(user).addProperty("userName", name);
        if ("frozenUname".equals(Json.str(user, "state"))) user.addProperty("state", "");
        return contacts(user, 1);
    }

    /** BaseRequestModel → AccountVerificationResModel: what closing the account gives up. */
    private Object closingInfo(Call c) {
        String uids = uids(c);
        List<String> titles = new ArrayList<>();
        for (JsonObject r : rows(c.server, "choice_study", uids)) {
            JsonObject g = goods(c.server, Json.str(r, "goodsId"));
            if (g != null && !titles.contains(Json.str(g, "title"))) titles.add(Json.str(g, "title"));
        }
        return Json.obj("agreementUrl", c.server.host() + "files/pages/agreement.html",
                "alertTip", "注销后账号将无法登录，学习记录、证书申报记录和订单信息将一并清除且无法恢复。",
                "courseTitle", titles.isEmpty() ? "" : "您的账号中还有以下课程：",
                "courseContent", String.join("\n", titles),
                "courseTip", titles.isEmpty() ? "" : "注销后已购课程将无法继续学习");
    }

    /** BaseRequestModel → LogoutSuccessResModel: the account enters the 15-day cooling-off period. */
    private Object closeAccount(Call c) {
        String uids = uids(c);
        JsonObject user = c.user();
        user.addProperty("state", "cancelling");
        user.addProperty("stateText", "账号注销申请处理中，登录即可撤销注销");
        user.addProperty("closingSince", now());
        c.server.accounts().closeSession(uids);
        return Json.obj("successTip", "注销申请已提交，账号将在15天后完成注销；期间重新登录可撤销注销。");
    }

    /** FaceRecognitionInitReqModel {eventType, metaInfo} → {certifyId}. */
    private Object faceInit(Call c) {
        String uids = uids(c);
        if (c.str("metaInfo").isEmpty()) throw Fail.error("设备信息获取失败，请重试");
        String certifyId = PersonCenterStore.newId("F");
        c.server.table("pc_face_checks").add(Json.obj("uids", uids, "certifyId", certifyId, "eventType", c.str("eventType"), "time", now()));
        return Json.obj("certifyId", certifyId, "illegalMsg", "");
    }

    /** FaceRecognitionResultReqModel {certifyId} → {passed, illegalMsg}: the provider's verdict. */
    private Object faceResult(Call c) {
        String uids = uids(c);
        JsonObject check = find(c.server, "pc_face_checks", "certifyId", c.str("certifyId"));
        if (check == null || !uids.equals(Json.str(check, "uids"))) throw Fail.error("认证记录不存在");
        if (FACE_PASSED.contains(c.str("certifyId"))) {
            check.addProperty("passed", true);
            return Json.obj("passed", "1", "illegalMsg", "");
        }
        return Json.obj("passed", "0", "illegalMsg", "人脸核验未通过，请确保本人操作并在光线充足处重试");
    }

    /** AuthenticationReqModel {realName, certificateCode, certificateName, certificateNum} → CertificateInfoRespModel. */
    private Object authenticate(Call c) {
        JsonObject p = c.requireUser();
        String name = c.str("realName").trim();
        String num = c.str("certificateNum").trim();
        String code = c.str("certificateCode").isEmpty() ? "1" : c.str("certificateCode");
        if (name.length() < 2) throw Fail.error("请输入真实姓名");
        if ("1".equals(code) && !num.matches("\\d{17}[\\dXx]")) throw Fail.error("身份证号码格式不正确");
        if (num.length() < 6) throw Fail.error("证件号码格式不正确");
        for (JsonObject u : c.server.accounts().all()) {
            if (profile(u) != p && num.equalsIgnoreCase(Json.str(Json.objOrEmpty(profile(u), "certificate"), "num"))) {
                throw Fail.error("该证件号已被其他账号认证");
            }
        }
        p.addProperty("realName", name);
        p.add("certificate", Json.obj("num", num, "type", code, "name", c.str("certificateName").isEmpty() ? "身份证" : c.str("certificateName")));
        JsonArray list = new JsonArray();
        for (JsonObject cert : rows(c.server, CERTIFICATES, Json.str(p, "uids"))) {
            list.add(Json.obj("name", Json.str(cert, "name"), "isValid", "1", "reportDate", Json.str(cert, "reportingTime"),
                    "needBuyScore", Json.str(cert, "requiredScore"), "needDeclareScore", Json.str(cert, "requiredScore")));
        }
        return Json.obj("list", list);
    }

    // ---- profile ----------------------------------------------------------------------------

    /** The organisation tree: data/api/url_get_personal_level.json items "1|level|code". */
    private static JsonArray orgLevel(Call c, int level, String code) {
        JsonObject items = Json.objOrEmpty(c.server.dataObject("api/url_get_personal_level.json"), "items");
        JsonElement e = items.get("1|" + level + "|" + (code == null ? "" : code));
        return e == null ? new JsonArray() : Json.arrOrEmpty(e.getAsJsonObject(), "list");
    }

    /** PersonalInfoBaseReqModel {level 1 (units, searched by inputText, 20 a page) | 2 (branches of code)} → PersonalLevelModel. */
    private Object organizations(Call c) {
        int level = c.num("level", 1);
        List<JsonObject> out = new ArrayList<>();
        if (level <= 1) {
            String text = c.str("inputText").trim();
            for (JsonElement e : orgLevel(c, 0, "")) {
                JsonObject o = e.getAsJsonObject();
                if (text.isEmpty() || Json.str(o, "name").contains(text)) out.add(o);
            }
            for (JsonObject t : c.server.table("pc_org_applications")) {
                if (!text.isEmpty() && Json.str(t, "name").contains(text) && "1".equals(Json.str(t, "approved"))) out.add(t);
            }
            return Json.obj("hintStr", out.isEmpty() ? "未找到相关单位，可点击“申请添加”提交单位名称" : "", "list", array(page(out, pageNum(c), 20)));
        }
        for (JsonElement e : orgLevel(c, level - 1, c.str("code"))) out.add(e.getAsJsonObject());
        return Json.obj("list", array(out));
    }

    /** OrganizationApplyReqModel {tempOrgName, isSave}: a unit not in the list is applied for (and kept in the profile). */
    private Object organizationApply(Call c) {
        JsonObject p = c.requireUser();
        String name = c.str("tempOrgName").trim();
        if (name.length() < 4) throw Fail.error("请输入完整的单位名称");
        c.server.table("pc_org_applications").add(Json.obj("uids", Json.str(p, "uids"), "name", name, "approved", "0", "time", now()));
        if (!"0".equals(c.str("isSave"))) p.addProperty("tempOrgName", name);
        return Json.obj("hintStr", "已提交单位添加申请，审核通过后将自动更新", "list", new JsonArray());
    }

    /**
     * CompleteInfoReqModel → CompleteInfoResponseModel: the rows the user must still fill before
     * studying (0 name, 2 certificate, 5 mobile, 9 region, 14 work unit) and the optional ones.
     */
    private Object completeInfo(Call c) {
        JsonObject p = c.requireUser();
        List<Integer> must = new ArrayList<>();
        if (Json.str(p, "realName").isEmpty()) must.add(0);
        if (Json.str(Json.objOrEmpty(p, "certificate"), "num").isEmpty()) must.add(2);
        if (Json.str(p, "mobile").isEmpty()) must.add(5);
        if (Json.str(Json.objOrEmpty(p, "location"), "code").isEmpty()) must.add(9);
        if (Json.str(Json.objOrEmpty(p, "organization"), "code").isEmpty() && Json.str(p, "tempOrgName").isEmpty()) must.add(14);
        JsonArray mustArr = new JsonArray();
        for (int i : must) mustArr.add(i);
        JsonArray optional = new JsonArray();
        for (int i : new int[]{1, 6, 7, 8, 12, 13}) optional.add(i);
        JsonObject out = new JsonObject();
        out.add("info", p.deepCopy());
        out.add("mustfill", mustArr);
        out.add("noMustFills", optional);
        out.addProperty("isCompleting", must.isEmpty() ? 0 : 1);
        out.addProperty("emailTip", "邮箱用于接收电子发票和证书通知");
        return out;
    }

    /** SyncCertificationReqModel → {statusInfo}: the user's certificates as profile badges. */
    private Object syncCertification(Call c) {
        JsonObject p = c.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject cert : rows(c.server, CERTIFICATES, Json.str(p, "uids"))) {
            list.add(Json.obj("itemId", Json.str(cert, "identityId"), "title", Json.str(cert, "name"), "certImgUrl", Json.str(cert, "smallImgUrl")));
        }
        p.add("statusInfo", list.deepCopy());
        return Json.obj("statusInfo", list);
    }

    /** NullRequestModel → CodeCertificateRespModel: bar and QR code images of the user's certificate number. */
    private Object certificateCodes(Call c) {
        JsonObject p = c.requireUser();
        String num = Json.str(Json.objOrEmpty(p, "certificate"), "num");
        if (num.isEmpty()) throw Fail.error("请先完成实名认证");
        String uids = Json.str(p, "uids");
        return Json.obj("barCodeUrl", c.server.saveUpload("code-bar-" + uids + ".png", codeImage(num, false)),
                "qrCodeUrl", c.server.saveUpload("code-qr-" + uids + ".png", codeImage(num, true)));
    }

    /** A black-and-white pattern drawn from the text (a bar strip or a square grid). */
    private static byte[] codeImage(String text, boolean square) {
        int w = square ? 210 : 420;
        int h = square ? 210 : 120;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        // The pattern is pseudo-random, seeded by the text's hash code. No bar-code or QR reader
        // can recover the certificate number from it. A real bar code or QR code encodes the text
        // itself, and a QR code also has fixed finder squares that this 21×21 grid lacks.
        long seed = text.hashCode();
        java.util.Random r = new java.util.Random(seed);
        if (square) {
            for (int y = 0; y < 21; y++) for (int x = 0; x < 21; x++) if (r.nextBoolean()) g.fillRect(x * 10, y * 10, 10, 10);
        } else {
            int x = 10;
            while (x < w - 10) {
                int bar = 1 + r.nextInt(4);
                if (r.nextBoolean()) g.fillRect(x, 10, bar * 2, h - 20);
                x += bar * 2 + 2;
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- addresses and mailings -------------------------------------------------------------

    private static JsonObject addressView(JsonObject a) {
        JsonObject out = Json.obj("addressID", Json.str(a, "addressID"), "uids", Json.str(a, "uids"), "name", Json.str(a, "name"),
                "mobile", Json.str(a, "mobile"), "adressDetail", Json.str(a, "adressDetail"), "countryCode", Json.str(a, "countryCode"),
                "isDefaultAddress", Json.str(a, "isDefaultAddress"), "isChecked", "0");
        out.add("location", Json.objOrEmpty(a, "location").deepCopy());
        return out;
    }

    /** PersonCenterGetDataReqModel → MailingAddressRespModel, the default address first. */
    private Object addresses(Call c) {
        String uids = uids(c);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : rows(c.server, ADDRESSES, uids)) {
            if ("1".equals(Json.str(a, "isDefaultAddress"))) list.add(0, addressView(a));
            else list.add(addressView(a));
        }
        return Json.obj("uids", uids, "list", array(list));
    }

    /** ModifyAddressReqModel {type 0 add / 1 edit / 2 delete, addressID, name, phone, location, adressDetail, isDefaultAddress}. */
    private Object saveAddress(Call c) {
        String uids = uids(c);
        int type = c.num("type", 0);
        List<JsonObject> mine = rows(c.server, ADDRESSES, uids);
        JsonObject a = null;
        for (JsonObject x : mine) if (Json.str(x, "addressID").equals(c.str("addressID"))) a = x;
        if (type == 2) {
            if (a == null) throw Fail.error("地址不存在");
            c.server.table(ADDRESSES).remove(a);
            return Json.obj("msg", "删除成功", "addressID", c.str("addressID"));
        }
        String name = c.str("name").trim();
        String phone = c.str("phone").trim();
        JsonObject loc = c.get("location") != null && c.get("location").isJsonObject() ? c.get("location").getAsJsonObject() : new JsonObject();
        if (name.isEmpty()) throw Fail.error("请填写收件人姓名");
        if (!phone.matches("\\d{5,15}")) throw Fail.error("请填写正确的联系电话");
        if (Json.str(loc, "code").isEmpty()) throw Fail.error("请选择所在地区");
        if (c.str("adressDetail").trim().length() < 4) throw Fail.error("请填写详细地址");
        if (type == 1) {
            if (a == null) throw Fail.error("地址不存在");
        } else {
            if (mine.size() >= 10) throw Fail.error("最多保存10个收货地址");
            a = Json.obj("uids", uids, "addressID", PersonCenterStore.newId("A"));
            c.server.table(ADDRESSES).add(a);
        }
        boolean isDefault = "1".equals(c.str("isDefaultAddress")) || mine.isEmpty() || (mine.size() == 1 && type == 1);
        if (isDefault) for (JsonObject x : mine) x.addProperty("isDefaultAddress", "0");
        a.addProperty("name", name);
        a.addProperty("mobile", phone);
        a.addProperty("countryCode", c.str("countryCode").isEmpty() ? "+86" : c.str("countryCode"));
        a.add("location", Json.obj("code", Json.str(loc, "code"), "name", Json.str(loc, "name")));
        a.addProperty("adressDetail", c.str("adressDetail").trim());
        a.addProperty("isDefaultAddress", isDefault ? "1" : "0");
        return Json.obj("msg", "保存成功", "addressID", Json.str(a, "addressID"));
    }

    private static JsonObject address(Call c, String uids, String addressId) {
        for (JsonObject a : rows(c.server, ADDRESSES, uids)) if (Json.str(a, "addressID").equals(addressId)) return a;
        throw Fail.error("请选择收货地址");
    }

    /** ConfirmAddressReqModel {orderId | itemId, addressID}: textbooks of a paid order are mailed there. */
    private Object confirmAddress(Call c) {
        String uids = uids(c);
        JsonObject a = address(c, uids, c.str("addressID"));
        JsonObject order = null;
        if (!c.str("orderId").isEmpty()) order = PersonCenterStore.order(c.server, uids, c.str("orderId"));
        if (order == null) {
            for (JsonObject o : PersonCenterStore.orders(c.server, uids)) {
                if (PersonCenterStore.isPaid(o) && PersonCenterStore.goodsIds(o).contains(c.str("itemId"))) order = o;
            }
        }
        if (order == null || !PersonCenterStore.isPaid(order)) throw Fail.error("未找到需要邮寄教材的已支付订单");
        boolean needsMail = false;
        for (JsonElement e : Json.arrOrEmpty(order, "goods")) if ("1".equals(Json.str(e.getAsJsonObject(), "needMail"))) needsMail = true;
        if (!needsMail) throw Fail.error("该订单不含需邮寄的教材");
        order.addProperty("mailAddressId", Json.str(a, "addressID"));
        c.server.table("pc_mails").add(Json.obj("uids", uids, "mailId", PersonCenterStore.newId("M"), "goodsType", "1", "classifyId", "1",
                "orderId", Json.str(order, "orderId"), "title", Json.str(order, "goodsName") + " 配套教材", "mailState", "待发货",
                "mailStateId", "0", "addressID", Json.str(a, "addressID"), "time", now()));
        return Json.obj("msg", "邮寄地址已确认，教材将在3个工作日内寄出");
    }

    /** ConfirmCertificateAddressReqModel {addressId, itemId}: a certificate is mailed there. */
    private Object confirmCertificateAddress(Call c) {
        String uids = uids(c);
        JsonObject a = address(c, uids, c.str("addressId"));
        c.server.table("pc_mails").add(Json.obj("uids", uids, "mailId", PersonCenterStore.newId("M"), "goodsType", "3", "classifyId", "3",
                "orderId", "", "title", "证书邮寄（" + c.str("itemId") + "）", "mailState", "待寄出", "mailStateId", "0",
                "addressID", Json.str(a, "addressID"), "time", now()));
        return Json.obj("msg", "证书邮寄地址已确认");
    }

    /** MailManagerReqModel {classifyId ("-1" all), pageNum} → MailManagerPropertyRespModel. */
    private Object mailings(Call c) {
        String uids = uids(c);
        String classify = c.str("classifyId").isEmpty() ? "-1" : c.str("classifyId");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = rows(c.server, "pc_mails", uids);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if (!"-1".equals(classify) && !classify.equals(Json.str(m, "classifyId"))) continue;
            list.add(Json.obj("mailId", Json.str(m, "mailId"), "goodsType", Json.str(m, "goodsType"), "orderId", Json.str(m, "orderId"),
                    "title", Json.str(m, "title"), "mailState", Json.str(m, "mailState"), "mailStateId", Json.str(m, "mailStateId")));
        }
        JsonArray classes = new JsonArray();
        String[][] names = {{"-1", "全部"}, {"1", "教材"}, {"2", "发票"}, {"3", "证书"}, {"4", "其它"}};
        for (String[] n : names) classes.add(Json.obj("classifyId", n[0], "classifyName", n[1]));
        return Json.obj("uids", uids, "classifyId", classify, "classifyList", classes, "list", array(page(list, pageNum(c), 10)));
    }

    // ---- messages ---------------------------------------------------------------------------

    private static final List<String> MENTIONS = java.util.Arrays.asList("2", "3", "4", "10", "11");

    private static JsonObject messageView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("uids");
        v.remove("replies");
        v.addProperty("time", String.valueOf(ChoiceCatalog.millis(Json.str(m, "time"))));
        if (!v.has("isRead")) v.addProperty("isRead", "0");
        v.addProperty("badge", "");
        return v;
    }

    /** MessageNewListReqModel {type "0" all / "1" mentions / "2" system, pageNum} → MessageNewListRespModel, newest first. */
    private Object messageList(Call c) {
        String uids = uids(c);
        String type = c.str("type");
        List<JsonObject> all = rows(c.server, MESSAGES, uids);
        all.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : all) {
            boolean mention = MENTIONS.contains(Json.str(m, "itemType"));
            if ("1".equals(type) && !mention || "2".equals(type) && mention) continue;
            list.add(messageView(m));
        }
        return Json.obj("type", type, "currentPage", String.valueOf(pageNum(c)), "list", array(page(list, pageNum(c), 10)));
    }

    /** MessageNewReadReqModel {itemId, "-1" all}: marks messages read. */
    private Object readMessage(Call c) {
        String uids = uids(c);
        String id = c.str("itemId");
        int n = 0;
        for (JsonObject m : rows(c.server, MESSAGES, uids)) {
            if (("-1".equals(id) || id.equals(Json.str(m, "itemId"))) && !"1".equals(Json.str(m, "isRead"))) {
                m.addProperty("isRead", "1");
                n++;
            }
        }
        return Json.obj("msg", "-1".equals(id) ? "已全部标为已读" : n > 0 ? "已读" : "");
    }

    private static JsonObject message(Call c, String uids, String itemId) {
        for (JsonObject m : rows(c.server, MESSAGES, uids)) if (itemId.equals(Json.str(m, "itemId"))) return m;
        return null;
    }

    /** MessageNoticeDetailReqModel {itemId} → {title, time, content} of a notice or notification. */
    private Object noticeDetail(Call c) {
        String uids = uids(c);
        JsonObject m = message(c, uids, c.str("itemId"));
        if (m == null) m = find(c.server, "pc_notices", "itemId", c.str("itemId"));
        if (m == null) throw Fail.error("该消息已删除");
        m.addProperty("isRead", "1");
        return Json.obj("title", Json.str(m, "title"), "time", Json.str(m, "time"),
                "content", Json.str(m, "detail").isEmpty() ? "<p>" + Json.str(m, "content") + "</p>" : Json.str(m, "detail"));
    }

    /** NewsInfoReqModel {zxId} → NewsDetailRespModel from the study module's news (table choice_news). */
    private Object newsDetail(Call c) {
        JsonObject n = find(c.server, "choice_news", "zxId", c.str("zxId"));
        if (n == null) throw Fail.error("该资讯已下线");
        JsonObject out = new JsonObject();
        for (String f : new String[]{"zxId", "title", "subTitle", "time", "imgUrl", "originalUserName", "zxType", "courseDetails", "shareUrl"}) {
            out.addProperty(f, Json.str(n, f));
        }
        out.addProperty("browseNum", Json.str(n, "browseNum"));
        out.addProperty("likeCount", Json.str(n, "likeCount"));
        out.addProperty("likeCountReal", Json.str(n, "likeCount"));
        out.addProperty("shareTitle", Json.str(n, "title"));
        out.addProperty("commentCount", "0");
        out.addProperty("isLike", "0");
        out.addProperty("zxStatus", "1");
        return out;
    }

    /** The in-site mail message a thread id names (itemType 6, its topicId). */
    private static JsonObject mail(Call c, String uids, String threadId) {
        for (JsonObject m : rows(c.server, MESSAGES, uids)) {
            if ("6".equals(Json.str(m, "itemType")) && (threadId.equals(Json.str(m, "topicId")) || threadId.equals(Json.str(m, "itemId")))) return m;
        }
        throw Fail.error("该站内信不存在");
    }

    /** MessageMailDetailReqModel {itemId, pageNum} → MessageMailDetailRespModel: the letter and its replies, 10 a page. */
    private Object mailThread(Call c) {
        String uids = uids(c);
        JsonObject m = mail(c, uids, c.str("itemId"));
        m.addProperty("isRead", "1");
        List<JsonObject> answers = new ArrayList<>();
        answers.add(Json.obj("author", Json.str(m, "author").isEmpty() ? "教务中心" : Json.str(m, "author"), "imgUrl", Json.str(m, "imgUrl"),
                "content", Json.str(m, "detail").isEmpty() ? Json.str(m, "content") : Json.str(m, "detail"), "time", Json.str(m, "time")));
        JsonArray replies = Json.arrOrEmpty(m, "replies");
        for (JsonElement e : replies) answers.add(e.getAsJsonObject());
        return Json.obj("itemId", c.str("itemId"), "uids", uids, "pageNum", String.valueOf(pageNum(c)),
                "replyCount", "", "answers", array(page(answers, pageNum(c), 10)));
    }

    /** MessageMailDetailReplyReqModel {itemId, content}: the user's reply joins the thread. */
    private Object mailReply(Call c) {
        JsonObject p = c.requireUser();
        String content = c.str("content").trim();
        if (content.isEmpty()) throw Fail.error("回复内容不能为空");
        if (content.length() > 500) throw Fail.error("回复内容不能超过500字");
        JsonObject m = mail(c, Json.str(p, "uids"), c.str("itemId"));
        if (!m.has("replies")) m.add("replies", new JsonArray());
        m.getAsJsonArray("replies").add(Json.obj("author", Json.str(p, "nickName"), "imgUrl", Json.str(p, "photoUrl"), "content", content, "time", now()));
        return Json.obj("msg", "发送成功");
    }

    /** Legacy centre types: "1" notifications (itemType 7), "2" announcements (5), "3" mails (6). */
    private static String legacyType(String itemType) {
        switch (itemType) {
            case "7":
                return "1";
            case "5":
                return "2";
            case "6":
                return "3";
            default:
                return "";
        }
    }

    /** OnlyUidsReqModel → MessageRespModel {list: [{type, hasNew}]}. */
    private Object messageCatalog(Call c) {
        String uids = uids(c);
        JsonArray list = new JsonArray();
        for (String t : new String[]{"1", "2", "3"}) {
            boolean hasNew = false;
            for (JsonObject m : rows(c.server, MESSAGES, uids)) {
                if (t.equals(legacyType(Json.str(m, "itemType"))) && !"1".equals(Json.str(m, "isRead"))) hasNew = true;
            }
            list.add(Json.obj("type", t, "hasNew", hasNew ? "1" : "0"));
        }
        return Json.obj("uids", uids, "list", list);
    }

    /** MessageTypeReqModel {type, pageNum} → MessageTypeRespModel. */
    private Object legacyMessages(Call c) {
        String uids = uids(c);
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = rows(c.server, MESSAGES, uids);
        all.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        for (JsonObject m : all) {
            if (!c.str("type").equals(legacyType(Json.str(m, "itemType")))) continue;
            String id = "6".equals(Json.str(m, "itemType")) ? Json.str(m, "topicId") : Json.str(m, "itemId");
            list.add(Json.obj("itemId", id, "title", Json.str(m, "title"), "time", Json.str(m, "time"), "content", Json.str(m, "content"),
                    "isRead", Json.str(m, "isRead").isEmpty() ? "0" : Json.str(m, "isRead")));
        }
        return Json.obj("uids", uids, "type", c.str("type"), "pageNum", String.valueOf(pageNum(c)), "messageList", array(page(list, pageNum(c), 10)));
    }

    // ---- Q&A --------------------------------------------------------------------------------

    /** The user's questions: this module's table and those asked on course pages (choice_questions). */
    private static List<JsonObject> myQuestions(Call c, String uids) {
        List<JsonObject> out = new ArrayList<>(rows(c.server, QUESTIONS, uids));
        for (JsonObject q : rows(c.server, "choice_questions", uids)) {
            if (find(c.server, QUESTIONS, "questionId", Json.str(q, "questionId")) != null) continue;
            JsonObject mine = Json.obj("uids", uids, "questionId", Json.str(q, "questionId"), "itemId", Json.str(q, "itemId"),
                    "question", Json.str(q, "question"), "time", Json.str(q, "time"),
                    "replyState", Json.str(q, "richAnswer").isEmpty() ? "0" : "1", "topicId", "QT" + Json.str(q, "questionId"),
                    "likeCount", "0", "commentCount", "0", "browseCount", Json.str(q, "browseCount"));
            mine.add("pictures", q.has("imgUrls") ? q.get("imgUrls").deepCopy() : new JsonArray());
            if (!Json.str(q, "richAnswer").isEmpty()) {
                mine.add("answer", Json.obj("replyId", "RP" + Json.str(q, "questionId"), "author", "课程助教", "reply", Json.str(q, "richAnswer"),
                        "time", Json.str(q, "time"), "commentState", "0", "likeCount", "0"));
            }
            c.server.table(QUESTIONS).add(mine);
            out.add(mine);
        }
        out.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        return out;
    }

    private static String courseName(Call c, JsonObject q) {
        JsonObject g = goods(c.server, Json.str(q, "itemId"));
        return g == null ? Json.str(q, "courseName") : Json.str(g, "title");
    }

    /** AnswerReqModel {type "0" all / "1" unanswered / "2" answered, itemId, pageNum} → AnswerRespModel. */
    private Object questions(Call c) {
        JsonObject p = c.requireUser();
        String uids = Json.str(p, "uids");
        String type = c.str("type");
        String itemId = c.str("itemId");
        List<JsonObject> list = new ArrayList<>();
        int unread = 0;
        for (JsonObject q : myQuestions(c, uids)) {
            String st = Json.str(q, "replyState");
            if ("1".equals(st)) unread++;
            if (!itemId.isEmpty() && !itemId.equals(Json.str(q, "itemId"))) continue;
            if ("1".equals(type) && !"0".equals(st) || "2".equals(type) && "0".equals(st)) continue;
            JsonObject it = Json.obj("questionId", Json.str(q, "questionId"), "question", Json.str(q, "question"), "time", Json.str(q, "time"),
                    "replyState", st, "nickName", Json.str(p, "nickName"), "imgUrl", Json.str(p, "photoUrl"), "courseName", courseName(c, q),
                    "type", "1", "goUrl", "", "hasAiRecord", "0", "picures", "");
            it.add("pictures", q.has("pictures") ? q.get("pictures").deepCopy() : new JsonArray());
            list.add(it);
        }
        return Json.obj("uids", uids, "type", type, "typeValue", c.str("typeValue"), "itemId", itemId, "pageNum", String.valueOf(pageNum(c)),
                "unreadNum", String.valueOf(unread), "list", array(page(list, pageNum(c), 10)), "typeList", new JsonArray());
    }

    private static JsonObject question(Call c, String uids, String questionId) {
        for (JsonObject q : myQuestions(c, uids)) if (questionId.equals(Json.str(q, "questionId"))) return q;
        throw Fail.error("该问题不存在或已删除");
    }

    /** AnswerModifyStateReqModel {questionId}: a seen answer stops counting as new. */
    private Object questionRead(Call c) {
        JsonObject q = question(c, uids(c), c.str("questionId"));
        if ("1".equals(Json.str(q, "replyState"))) q.addProperty("replyState", "2");
        return Json.obj("msg", "");
    }

    private static boolean liked(JsonObject o, String uids) {
        return PersonCenterStore.stringList(o.get("likedBy")).contains(uids);
    }

    /** AnswerDetailReqModel {questionId} → AnswerDetailRespModel: the question and its answer. */
    private Object questionDetail(Call c) {
        JsonObject p = c.requireUser();
        String uids = Json.str(p, "uids");
        JsonObject q = question(c, uids, c.str("questionId"));
        q.addProperty("browseCount", String.valueOf((int) num(q, "browseCount") + 1));
        JsonObject ask = Json.obj("author", Json.str(p, "nickName"), "username", Json.str(p, "nickName"), "imgUrl", Json.str(p, "photoUrl"),
                "headImgUrl", Json.str(p, "photoUrl"), "reply", Json.str(q, "question"), "comment", Json.str(q, "question"), "time", Json.str(q, "time"),
                "issueTime", Json.str(q, "time"), "topicId", Json.str(q, "topicId"), "originalUserId", uids, "courseName", courseName(c, q),
                "browseCount", Json.str(q, "browseCount"), "commentCount", String.valueOf(Json.arrOrEmpty(q, "comments").size()),
                "likeCount", String.valueOf((int) num(q, "likeCount")), "likeCountReal", String.valueOf((int) num(q, "likeCount")),
                "isLike", liked(q, uids) ? "1" : "0", "commentState", "-1", "authorTagUrl", "", "userTypeStr", "学员");
        ask.add("imgUrls", q.has("pictures") ? q.get("pictures").deepCopy() : new JsonArray());
        JsonObject out = Json.obj("questionid", Json.str(q, "questionId"), "uids", uids, "replyState", Json.str(q, "replyState"),
                "askQuestion", "0".equals(Json.str(q, "replyState")) ? "0" : "1", "ask", ask);
        JsonObject a = Json.objOrEmpty(q, "answer");
        if (!Json.str(a, "reply").isEmpty()) {
            JsonObject ans = Json.obj("author", Json.str(a, "author"), "username", Json.str(a, "author"), "imgUrl", Json.str(a, "headImgUrl"),
                    "headImgUrl", Json.str(a, "headImgUrl"), "reply", Json.str(a, "reply"), "time", Json.str(a, "time"), "replyId", Json.str(a, "replyId"),
                    "commentState", Json.str(a, "commentState").isEmpty() ? "0" : Json.str(a, "commentState"),
                    "likeCount", String.valueOf((int) num(a, "likeCount")), "likeCountReal", String.valueOf((int) num(a, "likeCount")),
                    "isLike", liked(a, uids) ? "1" : "0", "browseCount", "", "authorTagUrl", "", "userTypeStr", "助教", "topicId", Json.str(q, "topicId"));
            ans.add("imgUrls", a.has("imgUrls") ? a.get("imgUrls").deepCopy() : new JsonArray());
            out.add("answer", ans);
        }
        return out;
    }

    /** AnswerDateReqModel {questionId}: a follow-up may be asked once the question was answered. */
    private Object canAsk(Call c) {
        JsonObject q = question(c, uids(c), c.str("questionId"));
        if ("0".equals(Json.str(q, "replyState"))) throw Fail.error("老师回复后才能追问哦");
        if (Json.arrOrEmpty(q, "followUps").size() >= 3) throw Fail.error("每个问题最多追问3次");
        return Json.obj("msg", "");
    }

    /** AnswerDetailCommenReqModel {questionId, replyId, commentState}: the user rates the answer once. */
    private Object rateAnswer(Call c) {
        JsonObject q = question(c, uids(c), c.str("questionId"));
        JsonObject a = Json.objOrEmpty(q, "answer");
        if (Json.str(a, "reply").isEmpty()) throw Fail.error("该问题尚未回复");
        if (!"0".equals(Json.str(a, "commentState")) && !Json.str(a, "commentState").isEmpty()) throw Fail.error("您已评价过该回答");
        a.addProperty("commentState", "1");
        a.addProperty("rating", c.str("commentState"));
        return Json.obj("msg", "感谢您的评论");
    }

    /** Likes on an object: type "0" like, "1" take back → TopicDetailLikeRespModel. */
    private static JsonObject like(JsonObject target, String uids, String type) {
        JsonArray by = target.has("likedBy") ? target.getAsJsonArray("likedBy") : new JsonArray();
        List<String> now = PersonCenterStore.stringList(by);
        int count = (int) num(target, "likeCount");
        if ("1".equals(type)) {
            if (now.remove(uids)) count = Math.max(0, count - 1);
        } else if (!now.contains(uids)) {
            now.add(uids);
            count++;
        }
        target.add("likedBy", PersonCenterStore.strings(now));
        target.addProperty("likeCount", String.valueOf(count));
        return Json.obj("likeCount", String.valueOf(count), "likeCountReal", String.valueOf(count), "topicStatus", "1");
    }

    /** TopicDetailLikeReqModel {questionId, position 0 question / else answer, type}. */
    private Object likeQuestion(Call c) {
        String uids = uids(c);
        JsonObject q = question(c, uids, c.str("questionId"));
        JsonObject target = c.num("position", 0) == 0 ? q : Json.objOrEmpty(q, "answer");
        return like(target, uids, c.str("type"));
    }

    /** TopicDetailCommentReqModel {topicId, content}: a student comment on a question. */
    private Object commentQuestion(Call c) {
        JsonObject p = c.requireUser();
        String content = c.str("content").trim();
        if (content.isEmpty()) throw Fail.error("评论内容不能为空");
        JsonObject q = null;
        for (JsonObject x : c.server.table(QUESTIONS)) if (c.str("topicId").equals(Json.str(x, "topicId"))) q = x;
        if (q == null) throw Fail.error("该问题不存在或已删除");
        if (!q.has("comments")) q.add("comments", new JsonArray());
        String id = PersonCenterStore.newId("QC");
        q.getAsJsonArray("comments").add(Json.obj("commentId", id, "uids", Json.str(p, "uids"), "username", Json.str(p, "nickName"),
                "headImgUrl", Json.str(p, "photoUrl"), "comment", content, "time", now(), "likeCount", "0"));
        q.addProperty("commentCount", String.valueOf(q.getAsJsonArray("comments").size()));
        return Json.obj("commentId", id, "msg", "评论成功", "topicStatus", "1");
    }

    /** AnswerDetailReqModel {questionId, type "1" comments / "2" follow-ups, pageNum} → AnswerDetailCommentRespModel. */
    private Object questionThread(Call c) {
        String uids = uids(c);
        JsonObject q = question(c, uids, c.str("questionId"));
        boolean followUps = "2".equals(c.str("type"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.arrOrEmpty(q, followUps ? "followUps" : "comments")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject it = Json.obj("commentId", Json.str(x, "commentId"), "username", Json.str(x, "username"), "author", Json.str(x, "username"),
                    "headImgUrl", Json.str(x, "headImgUrl"), "imgUrl", Json.str(x, "headImgUrl"), "comment", Json.str(x, "comment"),
                    "reply", Json.str(x, "reply").isEmpty() ? Json.str(x, "comment") : Json.str(x, "reply"), "time", Json.str(x, "time"),
                    "issueTime", String.valueOf(ChoiceCatalog.millis(Json.str(x, "time"))), "likeCount", String.valueOf((int) num(x, "likeCount")),
                    "likeCountReal", String.valueOf((int) num(x, "likeCount")), "isLike", liked(x, uids) ? "1" : "0",
                    "topicId", Json.str(q, "topicId"), "originalUserId", Json.str(x, "uids"), "listType", followUps ? "2" : "1",
                    "authorTagUrl", "", "userTypeStr", uids.equals(Json.str(x, "uids")) ? "我" : "学员", "commentState", "-1");
            it.add("imgUrls", x.has("pictures") ? x.get("pictures").deepCopy() : new JsonArray());
            list.add(it);
        }
        Collections.reverse(list);
        return Json.obj("questionId", Json.str(q, "questionId"), "type", c.str("type"), "uids", uids, "pageNum", String.valueOf(pageNum(c)),
                "list", array(page(list, pageNum(c), 10)));
    }

    /** TopicDetailLikeReqModel {questionId, commentId, type}: a like on a comment or follow-up. */
    private Object likeThreadItem(Call c) {
        String uids = uids(c);
        JsonObject q = question(c, uids, c.str("questionId"));
        for (String key : new String[]{"comments", "followUps"}) {
            for (JsonElement e : Json.arrOrEmpty(q, key)) {
                if (c.str("commentId").equals(Json.str(e.getAsJsonObject(), "commentId"))) return like(e.getAsJsonObject(), uids, c.str("type"));
            }
        }
        throw Fail.error("该评论已删除");
    }

    /** AnswerDetailReplyReqModel {questionId, content, pictures}: a follow-up on an answered question. */
    static Object askFollowUp(Call c) {
        JsonObject p = c.requireUser();
        String content = c.str("content").trim();
        if (content.isEmpty()) throw Fail.error("提问内容不能为空");
        if (content.length() > 200) throw Fail.error("字数不能超过200哦");
        JsonObject q = question(c, Json.str(p, "uids"), c.str("questionId"));
        if ("0".equals(Json.str(q, "replyState"))) throw Fail.error("老师回复后才能追问哦");
        if (!q.has("followUps")) q.add("followUps", new JsonArray());
        JsonObject f = Json.obj("commentId", PersonCenterStore.newId("QF"), "uids", Json.str(p, "uids"), "username", Json.str(p, "nickName"),
                "headImgUrl", Json.str(p, "photoUrl"), "comment", content, "time", now(), "likeCount", "0");
        f.add("pictures", c.get("pictures") != null && c.get("pictures").isJsonArray() ? c.get("pictures").deepCopy() : new JsonArray());
        q.getAsJsonArray("followUps").add(f);
        return Json.obj("msg", "提问成功，老师会尽快回复");
    }

    /** FaceListReqModel → QandAManageRespModel: the courses the user holds, for Q&A. */
    private Object qaCourses(Call c) {
        String uids = uids(c);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows(c.server, "choice_study", uids)) {
            JsonObject g = goods(c.server, Json.str(r, "goodsId"));
            if (g != null) list.add(Json.obj("uids", uids, "itemId", Json.str(g, "goodsId"), "title", Json.str(g, "title"), "imgUrl", Json.str(g, "imgUrl")));
        }
        return Json.obj("uids", uids, "list", list);
    }

    /** TopicDetailLikeReqModel {topicId, commentId, type}: a like on a topic or topic comment (kept per target). */
    private Object likeTopic(Call c) {
        String uids = uids(c);
        String key = c.str("topicId") + "|" + c.str("commentId");
        JsonObject t = find(c.server, "pc_topic_likes", "key", key);
        if (t == null) {
            t = Json.obj("key", key, "likeCount", c.str("likeCountReal").isEmpty() ? "0" : c.str("likeCountReal"));
            c.server.table("pc_topic_likes").add(t);
        }
        return like(t, uids, c.str("type"));
    }

    /** TopicDetailShareReqModel {itemId, classify, shareType}: a share is counted. */
    private Object shareTopic(Call c) {
        c.server.table("pc_topic_shares").add(Json.obj("uids", PersonCenterStore.uidsOrEmpty(c), "itemId", c.str("itemId"),
                "classify", c.str("classify"), "shareType", c.str("shareType"), "time", now()));
        return Json.obj("msg", "分享成功", "topicStatus", "1");
    }

    // ---- certificates and declarations ------------------------------------------------------

    /**
     * The credit records of the user's certificate: earlier ones (pc_period_records), the study
     * module's declarations (choice_declarations: declared) and its finished continuing-education
     * courses not yet declared (pending). Fields: courseId, courseName, courseCredit, isRequired,
     * courseTime, declareDate, state (declared | pending | expired), infoMsg.
     */
    private static List<JsonObject> creditRecords(Call c, String uids, String identityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(c.server, PERIOD_RECORDS, uids)) if (identityId.equals(Json.str(r, "identityId"))) out.add(r);
        List<JsonObject> certs = rows(c.server, CERTIFICATES, uids);
        if (certs.isEmpty() || !identityId.equals(Json.str(certs.get(0), "identityId"))) return out;
        Set<String> declaredIds = new HashSet<>();
        for (JsonObject d : rows(c.server, "choice_declarations", uids)) {
            JsonObject g = goods(c.server, Json.str(d, "goodsId"));
            declaredIds.add(Json.str(d, "goodsId"));
            String time = Json.str(d, "time");
            out.add(Json.obj("courseId", Json.str(d, "goodsId"), "courseName", g == null ? Json.str(d, "goodsId") : Json.str(g, "title"),
                    "courseCredit", Json.str(d, "credit"), "isRequired", g == null ? "0" : ("1".equals(Json.str(g, "isRequired")) ? "1" : "0"),
                    "courseTime", 0, "declareDate", time.length() >= 10 ? time.substring(0, 10) : time, "state", "declared", "infoMsg", ""));
        }
        for (JsonObject row : ChoiceCatalog.studyRows(c.server, uids)) {
            JsonObject g = goods(c.server, Json.str(row, "goodsId"));
            if (g == null || !"4".equals(PersonCenterStore.kind(Json.str(g, "parents"))) || Json.str(g, "credit").isEmpty()) continue;
            if (declaredIds.contains(Json.str(g, "goodsId")) || ChoiceCatalog.progress(c.server, uids, g) < 100) continue;
            boolean inHistory = false;
            for (JsonObject r : out) if (Json.str(g, "goodsId").equals(Json.str(r, "courseId"))) inHistory = true;
            if (inHistory) continue;
            out.add(Json.obj("courseId", Json.str(g, "goodsId"), "courseName", Json.str(g, "title"), "courseCredit", Json.str(g, "credit"),
                    "isRequired", "1".equals(Json.str(g, "isRequired")) ? "1" : "0", "courseTime", 0, "declareDate", "",
                    "state", "pending", "infoMsg", "已学完，可申报"));
        }
        return out;
    }

    private static double sum(List<JsonObject> records, String state, String required) {
        double total = 0;
        for (JsonObject r : records) {
            if (state.equals(Json.str(r, "state")) && (required == null || required.equals(Json.str(r, "isRequired")))) total += num(r, "courseCredit");
        }
        return total;
    }

    private static String fmt(double v) {
        return v == Math.floor(v) ? String.valueOf((int) v) : String.valueOf(v);
    }

    /** NullRequestModel → MyCertificateRespModel: the user's certificates with their credit state. */
    private Object certificates(Call c) {
        String uids = uids(c);
        JsonArray list = new JsonArray();
        for (JsonObject cert : rows(c.server, CERTIFICATES, uids)) {
            String id = Json.str(cert, "identityId");
            List<JsonObject> records = creditRecords(c, uids, id);
            double need = num(cert, "requiredScore");
            double done = sum(records, "declared", null);
            double waitReq = sum(records, "pending", "1");
            double waitEl = sum(records, "pending", "0");
            JsonObject it = new JsonObject();
            for (String f : new String[]{"identityId", "identityType", "certificateImg", "smallImgUrl", "detailUrl", "reportingTime", "medalType", "status"}) {
                it.addProperty(f, Json.str(cert, f));
            }
            // the list shows requiredScore as the credits still short and stayScore as those waiting to be declared
            it.addProperty("requiredScore", fmt(Math.max(0, need - done)));
            it.addProperty("canScore", fmt(done));
            it.addProperty("stayScore", fmt(waitReq + waitEl));
            it.addProperty("declareRequiredScore", fmt(waitReq));
            it.addProperty("declareElectiveScore", fmt(waitEl));
            it.addProperty("showReportBtn", waitReq + waitEl > 0 ? "1" : "0");
            it.addProperty("needUids", "0");
            it.addProperty("infoMsg", "本报告期需完成" + fmt(need) + "学分，已申报" + fmt(done) + "学分，待申报" + fmt(waitReq + waitEl) + "学分");
            it.addProperty("linkMsg", done >= need ? "" : "去学习");
            list.add(it);
        }
        return Json.obj("type", list.size() == 0 ? "0" : "2", "msg1", list.size() == 0 ? "您还没有可申报的证书" : "",
                "msg2", list.size() == 0 ? "取得证书后可在此申报继续教育学分" : "", "msg_special", "", "list", list);
    }

    /** DeclareReqModel {identityId, identityType}: the pending credits are declared (kept as the study module's declarations). */
    private Object declare(Call c) {
        JsonObject p = c.requireUser();
        String uids = Json.str(p, "uids");
        String id = c.str("identityId");
        JsonObject cert = find(c.server, CERTIFICATES, "identityId", id);
        if (cert == null || !uids.equals(Json.str(cert, "uids"))) throw Fail.error("证书不存在");
        if (Json.str(Json.objOrEmpty(p, "certificate"), "num").isEmpty()) throw Fail.error("请先完成实名认证后再申报");
        double req = 0;
        double el = 0;
        for (JsonObject r : creditRecords(c, uids, id)) {
            if (!"pending".equals(Json.str(r, "state"))) continue;
            if (r.has("identityId")) {
                r.addProperty("state", "declared");
                r.addProperty("declareDate", today());
            } else {
                JsonObject g = goods(c.server, Json.str(r, "courseId"));
                c.server.table("choice_declarations").add(Json.obj("uids", uids, "goodsId", Json.str(r, "courseId"), "credit", Json.str(r, "courseCredit"),
                        "year", g == null ? "" : Json.str(g, "requiredYear"), "time", now()));
            }
            if ("1".equals(Json.str(r, "isRequired"))) req += num(r, "courseCredit");
            else el += num(r, "courseCredit");
        }
        if (req + el == 0) throw Fail.error("暂无可申报的学分，请先完成继续教育课程的学习");
        return Json.obj("msg", "申报成功！本次申报必修" + fmt(req) + "学分、选修" + fmt(el) + "学分，审核结果将在3个工作日内通过消息通知您。");
    }

    private static JsonObject certificateOf(Call c, String uids, String identityId) {
        JsonObject cert = find(c.server, CERTIFICATES, "identityId", identityId);
        if (cert != null && uids.equals(Json.str(cert, "uids"))) return cert;
        List<JsonObject> mine = rows(c.server, CERTIFICATES, uids);
        if (mine.isEmpty()) throw Fail.error("您还没有证书");
        return mine.get(0);
    }

    /** ReportingPeriodReqModel {itemId (identityId), type "0" declared / "1" pending / "2" expired, sortType} → MyReportingPeriodRespModel. */
    private Object periodRecords(Call c) {
        String uids = uids(c);
        JsonObject cert = certificateOf(c, uids, c.str("itemId"));
        String id = Json.str(cert, "identityId");
        String want = "1".equals(c.str("type")) ? "pending" : "2".equals(c.str("type")) ? "expired" : "declared";
        List<JsonObject> records = creditRecords(c, uids, id);
        List<JsonObject> list = new ArrayList<>();
        boolean hasOut = false;
        for (JsonObject r : records) {
            if ("expired".equals(Json.str(r, "state"))) hasOut = true;
            if (!want.equals(Json.str(r, "state"))) continue;
            list.add(Json.obj("courseId", Json.str(r, "courseId"), "courseName", Json.str(r, "courseName"), "courseCredit", Json.str(r, "courseCredit"),
                    "isRequired", Json.str(r, "isRequired"), "declareDate", Json.str(r, "declareDate"),
                    "isCurrentReporting", "expired".equals(want) ? "0" : "1", "infoMsg", Json.str(r, "infoMsg"), "markUrl", ""));
        }
        if ("1".equals(c.str("sortType"))) list.sort((a, b) -> Json.str(a, "declareDate").compareTo(Json.str(b, "declareDate")));
        else list.sort((a, b) -> Json.str(b, "declareDate").compareTo(Json.str(a, "declareDate")));
        return Json.obj("currentTitle", "当前报告期（" + Json.str(cert, "reportingTime") + "）", "historyTitle", "往期申报记录",
                "declaredScore", fmt(sum(records, want, null)), "requiredScore", "/" + fmt(num(cert, "requiredScore")),
                "hasOutTime", hasOut ? "1" : "0", "helpTip", "每个报告期需完成规定学分；学完课程后可申报学分，过期未申报的学分将失效。",
                "infoLongMsg", "已完成的课程学分需在报告期结束前申报，如有疑问请联系客服", "linkMsg", "联系客服", "turnVc", "0", "list", array(list));
    }

    /** ReportingPeriodReqModel {itemId} → ReportingPeriodRespModel: the declaration summary and its courses. */
    private Object reportingPeriod(Call c) {
        String uids = uids(c);
        JsonObject cert = certificateOf(c, uids, c.str("itemId"));
        JsonArray list = new JsonArray();
        List<JsonObject> records = creditRecords(c, uids, Json.str(cert, "identityId"));
        for (JsonObject r : records) {
            if ("expired".equals(Json.str(r, "state"))) continue;
            boolean done = "declared".equals(Json.str(r, "state"));
            JsonObject it = Json.obj("courseName", Json.str(r, "courseName"), "courseCredit", Json.str(r, "courseCredit"),
                    "declareDate", Json.str(r, "declareDate"), "isRequired", Json.str(r, "isRequired"), "isCurrentReporting", "1",
                    "hasRegisterGrade", done ? "1" : "0");
            it.addProperty("courseTime", num(r, "courseTime"));
            list.add(it);
        }
        double applied = sum(records, "declared", null);
        return Json.obj("getCerDate", Json.str(cert, "getCerDate"), "duringDate", Json.str(cert, "reportingTime"),
                "declared", fmt(applied) + "/" + fmt(num(cert, "requiredScore")), "appliedTime", fmt(applied),
                "unappliedTime", fmt(sum(records, "pending", null)), "list", list);
    }

    /** The first and last yyyy-MM-dd dates in a text such as "2026-11-14 至 2026-11-15". */
    private static String[] dates(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(text);
        String first = "";
        String last = "";
        while (m.find()) {
            if (first.isEmpty()) first = m.group();
            last = m.group();
        }
        return new String[]{first, last};
    }

    /**
     * FaceListReqModel {isBuyOnly} → MyFaceListRespModel: the face-to-face classes of the recommend
     * module (recommend_items kind "face"), those the user signed up for (recommend_face_signups)
     * first; isBuyOnly "1" keeps only those. status 1 not started, 2 in progress, 3 over.
     */
    private Object faceClasses(Call c) {
        String uids = uids(c);
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject f : c.server.table("recommend_items")) {
            if (!"face".equals(Json.str(f, "kind"))) continue;
            boolean signed = false;
            for (JsonObject r : rows(c.server, "recommend_face_signups", uids)) if (Json.str(f, "itemId").equals(Json.str(r, "itemId"))) signed = true;
            if ("1".equals(c.str("isBuyOnly")) && !signed) continue;
            String[] d = dates(Json.str(f, "time"));
            String t = today();
            JsonObject it = Json.obj("uids", uids, "itemId", Json.str(f, "itemId"), "itemType", Json.str(f, "itemType"), "parents", Json.str(f, "parents"),
                    "region", Json.str(f, "region"), "serviceId", Json.str(f, "classId"), "title", Json.str(f, "title"), "subTitle", Json.str(f, "subTitle"),
                    "address", Json.str(f, "address"), "detailAddress", Json.str(f, "detailAddress"), "time", Json.str(f, "time"),
                    "imgUrl", Json.str(f, "imgUrl"), "detailUrl", "", "studyNum", Json.str(f, "studyNum"), "isBuy", signed ? "1" : "0",
                    "isTeacher", "0", "isSignTeacher", "0",
                    "status", !d[0].isEmpty() && t.compareTo(d[0]) < 0 ? "1" : !d[1].isEmpty() && t.compareTo(d[1]) > 0 ? "3" : "2");
            (signed ? mine : others).add(it);
        }
        mine.addAll(others);
        return Json.obj("uids", uids, "isBuyOnly", c.str("isBuyOnly"), "facetoface", array(mine));
    }

    // ---- activities -------------------------------------------------------------------------

    /**
     * The user's activity registrations: rows of pc_activities, and the recommend module's
     * activities (recommend_activities) the user applied for, whose registration row is made here
     * the first time one is needed (sign-in state from recommend_signs).
     */
    private static List<JsonObject> activityRows(Call c, String uids) {
        List<JsonObject> mine = rows(c.server, ACTIVITIES, uids);
        for (JsonObject a : c.server.table("recommend_activities")) {
            if (!PersonCenterStore.stringList(a.get("applicants")).contains(uids)) continue;
            boolean known = false;
            for (JsonObject r : mine) if (Json.str(a, "itemId").equals(Json.str(r, "itemId"))) known = true;
            if (known) continue;
            JsonObject p = Accounts.profile(c.server.accounts().byUids(uids));
            String start = Json.str(a, "signStart");
            JsonObject r = Json.obj("uids", uids, "itemId", Json.str(a, "itemId"), "type", "1", "activityType", Json.str(a, "activityType"),
                    "title", Json.str(a, "title"), "theme", Json.str(a, "theme"), "imgUrl", Json.str(a, "imgUrl"), "time", Json.str(a, "time"),
                    "startDate", start.length() >= 10 ? start.substring(0, 10) : start, "signEnd", Json.str(a, "signEnd"), "city", "",
                    "address", Json.str(a, "address"), "credit", Json.str(a, "credit"), "coupon", Json.str(a, "coupon"), "detailUrl", "",
                    "applyPerson", Json.str(p, "realName"), "applyPrice", "0", "applyTime", "", "regStatus", "1", "signStatus", "0",
                    "signTime", "", "isNeedSign", Json.str(a, "isNeedSign"), "creditStatus", "2", "creditJumpType", "1",
                    "isViewCredit", Json.str(a, "credit").isEmpty() ? "0" : "1", "isViewCoupon", Json.str(a, "coupon").isEmpty() ? "0" : "1",
                    "couponPrice", Json.str(a, "coupon").replaceAll("[^0-9]", ""),
                    "notice", Json.str(a, "signDeclare"), "failureReasons", "", "refundId", "", "fromRecommend", true);
            c.server.table(ACTIVITIES).add(r);
            mine.add(r);
        }
        for (JsonObject r : mine) {
            if (!r.has("fromRecommend")) continue;
            for (JsonObject sgn : rows(c.server, "recommend_signs", uids)) {
                if (Json.str(r, "itemId").equals(Json.str(sgn, "activityId"))) {
                    r.addProperty("signStatus", "2");
                    r.addProperty("signTime", Json.str(sgn, "time"));
                }
            }
            if (!"2".equals(Json.str(r, "signStatus"))) {
                r.addProperty("signStatus", !Json.str(r, "signEnd").isEmpty() && Json.str(r, "signEnd").compareTo(now()) < 0 ? "1"
                        : Json.str(r, "startDate").compareTo(today()) > 0 ? "4" : "0");
            }
        }
        mine.sort((a, b) -> Json.str(b, "startDate").compareTo(Json.str(a, "startDate")));
        return mine;
    }

    private static JsonObject activityRow(Call c, String uids, String itemId) {
        for (JsonObject a : activityRows(c, uids)) if (itemId.equals(Json.str(a, "itemId"))) return a;
        throw Fail.error("活动报名记录不存在");
    }

    private static String regText(String regStatus) {
        switch (regStatus) {
            case "1":
                return "报名成功";
            case "2":
                return "审核未通过";
            case "3":
                return "已取消报名";
            default:
                return "待审核";
        }
    }

    /** ShopCartListReqModel {pageNum} → ActivitiesListRespModel: the user's activity registrations. */
    private Object activities(Call c) {
        String uids = uids(c);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : activityRows(c, uids)) {
            JsonObject it = Json.obj("uids", uids, "itemId", Json.str(a, "itemId"), "type", Json.str(a, "type"), "activityType", Json.str(a, "activityType"),
                    "title", Json.str(a, "title"), "theme", Json.str(a, "theme"), "imgUrl", Json.str(a, "imgUrl"), "time", Json.str(a, "time"),
                    "city", Json.str(a, "city"), "credit", Json.str(a, "credit"), "coupon", Json.str(a, "coupon"), "detailUrl", Json.str(a, "detailUrl"));
            it.add("regMap", Json.obj("regStatus", Json.str(a, "regStatus"), "regStatusText", regText(Json.str(a, "regStatus")), "uids", uids));
            it.add("signMap", Json.obj("signStatus", Json.str(a, "signStatus"), "signStatusText", signText(Json.str(a, "signStatus")), "uids", uids));
            list.add(it);
        }
        return Json.obj("uids", uids, "pageNum", String.valueOf(pageNum(c)), "list", array(page(list, pageNum(c), 10)));
    }

    /** MyActivitiesManagerAty's sign codes: "0" 待签到, "1" 未签到, "2" 签到成功, "3" 签到失败, else 签到未开始. */
    private static String signText(String signStatus) {
        switch (signStatus) {
            case "0":
                return "待签到";
            case "1":
                return "未签到";
            case "2":
                return "签到成功";
            case "3":
                return "签到失败";
            default:
                return "签到未开始";
        }
    }

    /** MyActivitiesManagerReqModel {itemId} → MyActivitiesManagerRespModel. */
    private Object activity(Call c) {
        String uids = uids(c);
        JsonObject a = activityRow(c, uids, c.str("itemId"));
        JsonObject out = a.deepCopy();
        out.remove("uids");
        out.addProperty("uids", uids);
        out.addProperty("regStatusText", regText(Json.str(a, "regStatus")));
        out.addProperty("creditStatusText", "1".equals(Json.str(a, "creditStatus")) ? "已申报" : "2".equals(Json.str(a, "creditStatus")) ? "可申报" : "审核中");
        boolean cancelled = "3".equals(Json.str(a, "regStatus"));
        out.addProperty("isCancel", !cancelled && Json.str(a, "startDate").compareTo(today()) > 0 ? "1" : "0");
        return out;
    }

    /** MyActivitiesManagerReqModel {itemId}: the activity's credits are declared once it was attended. */
    private Object declareActivity(Call c) {
        String uids = uids(c);
        JsonObject a = activityRow(c, uids, c.str("itemId"));
        if (!"2".equals(Json.str(a, "signStatus"))) throw Fail.error("参加活动并签到后才能申报学分");
        if ("1".equals(Json.str(a, "creditStatus")) || "0".equals(Json.str(a, "creditStatus"))) throw Fail.error("该活动学分已申报");
        a.addProperty("creditStatus", "0");
        return Json.obj("isSuccess", "0");
    }

    /** MyActivitiesManagerReqModel {itemId} → {type "1" ask for the reason, msg}: whether a registration may be cancelled. */
    private Object activityCancelCheck(Call c) {
        String uids = uids(c);
        JsonObject a = activityRow(c, uids, c.str("itemId"));
        if ("3".equals(Json.str(a, "regStatus"))) throw Fail.error("您已取消报名");
        if (Json.str(a, "startDate").compareTo(today()) <= 0) throw Fail.error("活动已开始，无法取消报名");
        String price = Json.str(a, "applyPrice");
        return Json.obj("type", "1", "msg", price.isEmpty() || "0".equals(price) ? "确定取消报名吗？请填写取消原因"
                : "取消报名后报名费￥" + price + "将原路退回，请填写取消原因");
    }

    /** MyActivitiesManagerReqModel {itemId, refundCause}: the registration is cancelled (a paid one is refunded). */
    private Object activityCancel(Call c) {
        String uids = uids(c);
        JsonObject a = activityRow(c, uids, c.str("itemId"));
        if ("3".equals(Json.str(a, "regStatus"))) throw Fail.error("您已取消报名");
        if (c.str("refundCause").trim().isEmpty()) throw Fail.error("请填写取消原因");
        a.addProperty("regStatus", "3");
        a.addProperty("failureReasons", c.str("refundCause").trim());
        for (JsonObject ra : c.server.table("recommend_activities")) {
            if (c.str("itemId").equals(Json.str(ra, "itemId"))) {
                List<String> applicants = PersonCenterStore.stringList(ra.get("applicants"));
                applicants.remove(uids);
                ra.add("applicants", PersonCenterStore.strings(applicants));
            }
        }
        String price = Json.str(a, "applyPrice");
        if (!price.isEmpty() && !"0".equals(price)) a.addProperty("refundId", PersonCenterStore.newId("T"));
        return Json.obj("msg", "取消报名成功");
    }

    // ---- credits ----------------------------------------------------------------------------

    private static int credits(JsonObject p) {
        return (int) num(p, "studyPoint");
    }

    private static void addCredits(Call c, JsonObject p, int n, String title) {
        p.addProperty("studyPoint", String.valueOf(credits(p) + n));
        c.server.table(CREDIT_LOG).add(Json.obj("uids", Json.str(p, "uids"), "title", title, "creditNum", "+" + n, "time", now()));
    }

    private static boolean signedOn(Call c, String uids, String day) {
        for (JsonObject r : rows(c.server, CREDIT_LOG, uids)) {
            if ("sign".equals(Json.str(r, "kind")) && Json.str(r, "time").startsWith(day)) return true;
        }
        return false;
    }

    private static String dayOffset(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** Days signed in a row up to yesterday. */
    private static int streak(Call c, String uids) {
        int n = 0;
        while (n < 6 && signedOn(c, uids, dayOffset(-(n + 1)))) n++;
        return n;
    }

    private static int signReward(int dayIndex) {
        return dayIndex >= 6 ? 10 : dayIndex >= 2 ? 5 : 2;
    }

    /** NullRequestModel → CreditSignBaseResponseModel: the seven-day sign-in row. */
    private Object signInfo(Call c) {
        JsonObject p = c.requireUser();
        String uids = Json.str(p, "uids");
        boolean today = signedOn(c, uids, today());
        int before = streak(c, uids);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            boolean signed = i < before || (i == before && today);
            list.add(Json.obj("date", dayOffset(i - before), "signDay", "第" + (i + 1) + "天", "integralNum", signReward(i) + "积分", "signStatus", signed ? "1" : "0"));
        }
        return Json.obj("signStatus", today ? "1" : "0", "totalCredit", String.valueOf(credits(p)),
                "showText", today ? "今日已签到，明天再来哦" : "连续签到可获得更多积分", "signList", list);
    }

    /** NullRequestModel → {type "0" signed now / "1" already, msg}. */
    private Object signIn(Call c) {
        JsonObject p = c.requireUser();
        String uids = Json.str(p, "uids");
        if (signedOn(c, uids, today())) return Json.obj("type", "1", "msg", "今日已签到");
        int reward = signReward(streak(c, uids));
        addCredits(c, p, reward, "每日签到");
        List<JsonObject> log = c.server.table(CREDIT_LOG);
        log.get(log.size() - 1).addProperty("kind", "sign");
        return Json.obj("type", "0", "msg", "签到成功，获得" + reward + "积分");
    }

    /** NullRequestModel → CreditTaskBaseResponseModel: new-user and daily tasks with their state. */
    private Object creditTasks(Call c) {
        JsonObject p = c.requireUser();
        String uids = Json.str(p, "uids");
        boolean infoDone = !Json.str(p, "realName").isEmpty() && !Json.str(Json.objOrEmpty(p, "location"), "code").isEmpty()
                && !Json.str(Json.objOrEmpty(p, "organization"), "code").isEmpty();
        JsonArray newTasks = new JsonArray();
        newTasks.add(task("8", "完善个人信息", "完善个人资料可获得20积分", infoDone ? "20" : "0", "20", infoDone));
        boolean signed = signedOn(c, uids, today());
        String signedCredit = "0";
        for (JsonObject r : rows(c.server, CREDIT_LOG, uids)) {
            if ("sign".equals(Json.str(r, "kind")) && Json.str(r, "time").startsWith(today())) signedCredit = Json.str(r, "creditNum").replace("+", "");
        }
        boolean studied = false;
        for (JsonObject r : rows(c.server, "choice_study_records", uids)) if (Json.str(r, "playDate").startsWith(today())) studied = true;
        for (JsonObject r : rows(c.server, "study_records", uids)) if (Json.str(r, "playDate").startsWith(today())) studied = true;
        JsonArray daily = new JsonArray();
        daily.add(task("1", "每日签到", "每日签到最多可获得10积分", signedCredit, "10", signed));
        daily.add(task("3", "学习课程", "每天学习任意课程满10分钟", studied ? "5" : "0", "5", studied));
        daily.add(task("2", "参与话题讨论", "在话题中发表一次评论", "0", "3", false));
        daily.add(task("6", "浏览资讯", "浏览一篇首页资讯", "0", "2", false));
        boolean bought = false;
        for (JsonObject o : PersonCenterStore.orders(c.server, uids)) if (PersonCenterStore.isPaid(o)) bought = true;
        return Json.obj("isBuy", bought ? "1" : "0", "newPersonTaskList", newTasks, "dailyTaskList", daily);
    }

    private static JsonObject task(String type, String title, String content, String finish, String total, boolean done) {
        return Json.obj("type", type, "title", title, "content", content, "finishCredit", finish, "totalCredit", total,
                "finishStatus", done ? "1" : "0", "isShowProgress", "0", "imgUrl", "");
    }

    /** CreditDetailReqModel {date yyyy-MM, pageNum} → CreditDetailBaseResponseModel: that month's ledger, newest first. */
    private Object creditLog(Call c) {
        String uids = uids(c);
        String month = c.str("date").isEmpty() ? PersonCenterStore.month() : c.str("date").replace('年', '-').replace("月", "");
        if (month.length() == 6) month = month.substring(0, 5) + "0" + month.substring(5);
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = rows(c.server, CREDIT_LOG, uids);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i);
            if (Json.str(r, "time").startsWith(month)) list.add(Json.obj("title", Json.str(r, "title"), "creditNum", Json.str(r, "creditNum"), "time", Json.str(r, "time")));
        }
        return Json.obj("list", array(page(list, pageNum(c), 20)));
    }

    // ---- feedback, history, settings --------------------------------------------------------

    /** FeedbackReqModel {content, contact, suggestType, imageDataArray (base64), extraContent}: kept with its pictures. */
    private Object feedback(Call c) {
        String content = c.str("content").trim();
        if (content.isEmpty()) throw Fail.error("请填写反馈内容");
        if (content.length() > 500) throw Fail.error("反馈内容不能超过500字");
        String uids = PersonCenterStore.uidsOrEmpty(c);
        JsonArray pics = new JsonArray();
        int i = 0;
        for (JsonElement e : Json.arrOrEmpty(c.body, "imageDataArray")) {
            if (e.isJsonNull()) continue;
            try {
                byte[] img = java.util.Base64.getMimeDecoder().decode(e.getAsString());
                if (img.length > 0) pics.add(c.server.saveUpload("feedback-" + System.nanoTime() + "-" + (i++) + ".jpg", img));
            } catch (IllegalArgumentException ignored) {
                throw Fail.error("图片数据有误");
            }
        }
        JsonObject row = Json.obj("uids", uids, "content", content, "contact", c.str("contact"), "suggestType", c.str("suggestType"),
                "nowState", c.str("nowState"), "pictures", pics, "time", now());
        if (c.get("extraContent") != null) row.add("extraContent", c.get("extraContent").deepCopy());
        c.server.table("pc_feedback").add(row);
        return Json.obj("msg", "感谢您的反馈");
    }

    /** The user's play records (the study module's records and the offline ones), newest first, one per section. */
    private static List<JsonObject> playRecords(Call c, String uids) {
        List<JsonObject> all = new ArrayList<>();
        all.addAll(rows(c.server, "choice_study_records", uids));
        all.addAll(rows(c.server, "study_records", uids));
        all.sort((a, b) -> Json.str(b, "playDate").compareTo(Json.str(a, "playDate")));
        Set<String> hidden = new HashSet<>();
        for (JsonObject d : rows(c.server, "pc_play_history_deleted", uids)) hidden.add(Json.str(d, "itemId"));
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject r : all) {
            String id = Json.str(r, "itemId");
            if (id.isEmpty() || hidden.contains(id) || !seen.add(id)) continue;
            out.add(r);
        }
        return out;
    }

    /** The goods row a section id lies under (the catalogue's chapters/sections). */
    private static JsonObject goodsOfSection(Call c, String itemId) {
        for (JsonObject g : c.server.table("choice_goods")) {
            if (itemId.equals(Json.str(g, "goodsId"))) return g;
            for (JsonElement ch : Json.arrOrEmpty(g, "chapters")) {
                for (JsonElement sec : Json.arrOrEmpty(ch.getAsJsonObject(), "sections")) {
                    if (itemId.equals(Json.str(sec.getAsJsonObject(), "itemId"))) return g;
                }
            }
        }
        return null;
    }

    /** PlayHistoryReqModel {pageNum} → PlayHistoryRespModel, 10 a page, playDate yyyy-MM-dd. */
    private Object playHistory(Call c) {
        String uids = uids(c);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : playRecords(c, uids)) {
            String id = Json.str(r, "itemId");
            JsonObject g = goodsOfSection(c, id);
            JsonObject it = new JsonObject();
            it.addProperty("itemId", id);
            it.addProperty("parents", Json.str(r, "parents").isEmpty() && g != null ? Json.str(g, "parents") : Json.str(r, "parents"));
            it.addProperty("itemType", Json.str(r, "itemType").isEmpty() ? "3" : Json.str(r, "itemType"));
            it.addProperty("title", Json.str(r, "videoName").isEmpty() ? (g == null ? "" : Json.str(g, "title")) : Json.str(r, "videoName"));
            it.addProperty("imgUrl", g == null ? "" : Json.str(g, "imgUrl"));
            it.addProperty("bigImgUrl", g == null ? "" : Json.str(g, "bigImgUrl"));
            it.addProperty("mediaType", Json.str(r, "mediaType").isEmpty() ? "2" : Json.str(r, "mediaType"));
            it.addProperty("region", g == null ? "" : Json.str(g, "region"));
            it.addProperty("structure", g == null ? "" : Json.str(g, "structure"));
            it.addProperty("playProgress", String.valueOf(ChoiceCatalog.percent(c.server, r)));
            String date = Json.str(r, "playDate");
            it.addProperty("playDate", date.length() >= 10 ? date.substring(0, 10) : date);
            it.addProperty("uids", uids);
            it.addProperty("deleteKey", id);
            it.addProperty("shareUrl", g == null ? "" : Json.str(g, "shareUrl"));
            it.addProperty("homeworkUrl", g == null ? "" : Json.str(g, "homeworkUrl"));
            it.addProperty("isRequired", g == null ? "" : Json.str(g, "isRequired"));
            it.addProperty("detailUrl", "");
            it.addProperty("videoUrl", "");
            items.add(it);
        }
        List<JsonObject> pageItems = page(items, pageNum(c), 10);
        int group = pageItems.isEmpty() ? -1 : ChoiceCatalog.historyGroup(Json.str(pageItems.get(pageItems.size() - 1), "playDate"));
        String lastGroup = String.valueOf(items.stream().filter(i -> ChoiceCatalog.historyGroup(Json.str(i, "playDate")) == group).count());
        return Json.obj("uids", uids, "pageNum", String.valueOf(pageNum(c)), "lastGroupNum", lastGroup, "list", array(pageItems));
    }

    /** PlayHistoryDeleteReqModel {clearList: [{itemId}], isClearAll}: records leave the history. */
    private Object deletePlayHistory(Call c) {
        String uids = uids(c);
        List<String> ids = new ArrayList<>();
        if ("1".equals(c.str("isClearAll"))) {
            for (JsonObject r : playRecords(c, uids)) ids.add(Json.str(r, "itemId"));
        } else {
            for (JsonElement e : Json.arrOrEmpty(c.body, "clearList")) ids.add(Json.str(e.getAsJsonObject(), "itemId"));
        }
        if (ids.isEmpty()) throw Fail.error("请选择要删除的记录");
        for (String id : ids) c.server.table("pc_play_history_deleted").add(Json.obj("uids", uids, "itemId", id));
        return Json.obj("uids", uids, "msg", "删除成功", "list", new JsonArray());
    }

    /**
     * CleanCacheReqModel {list: [{id, field: ""...}]} → CleanCacheRespModel {msg}: the repaired
     * values of the download records' empty fields (JSON text), or "" when there is nothing to repair.
     */
    private Object cleanCache(Call c) {
        JsonArray list = Json.arrOrEmpty(c.body, "list");
        c.server.table("pc_cache_repairs").add(Json.obj("uids", PersonCenterStore.uidsOrEmpty(c), "deviceType", c.str("deviceType"),
                "osVersion", c.str("osVersion"), "items", list.size(), "time", now()));
        if (list.size() == 0) return Json.obj("msg", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (!e.isJsonObject()) continue;
            JsonObject item = e.getAsJsonObject();
            JsonObject fixed = new JsonObject();
            if (item.has("id")) fixed.add("id", item.get("id"));
            for (String key : item.keySet()) {
                if ("id".equals(key)) continue;
                fixed.addProperty(key, defaultFor(key));
            }
            out.add(fixed);
        }
        return Json.obj("msg", out.toString());
    }

    private static String defaultFor(String field) {
        switch (field) {
            case "needLogin":
            case "liveType":
            case "isMultipleModule":
                return "0";
            case "region":
                return "1";
            case "mediaType":
                return "2";
            default:
                return "";
        }
    }

    /** SwichSetReqModel {randomNum}: echoed for tester accounts (table pc_testers), which may open the debug page. */
    private Object debugSwitch(Call c) {
        String uids = PersonCenterStore.uidsOrEmpty(c);
        boolean tester = !uids.isEmpty() && find(c.server, "pc_testers", "uids", uids) != null;
        return Json.obj("randomNum", tester ? c.str("randomNum") : "0");
    }

    /** GetUidsByMobileReqModel {uname}: for testers, the uids of another account (simulated login). */
    private Object uidsByMobile(Call c) {
        String uids = uids(c);
        if (find(c.server, "pc_testers", "uids", uids) == null) throw Fail.error("无权限");
        JsonObject user = c.server.accounts().byLoginName(c.str("uname").trim());
        if (user == null) throw Fail.error("该账号不存在");
        return Json.obj("uids", Json.str(profile(user), "uids"));
    }
}

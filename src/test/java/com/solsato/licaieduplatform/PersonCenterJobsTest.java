/*
 * Drives the person-centre screens end to end under Robolectric: login variants, account recovery,
 * profile and security edits, mailing addresses, cart, ordering, payment and refunds. Each test
 * steps through pages with `driver`, by view id or by visible text, and reads any SMS code from
 * `BackendServer` right after asking the app to send it. Results are checked through the name of
 * the current activity (`on()`), the screen text from `driver.show()`, and values the app stored
 * in `SharedSettings`, such as `uids`, `nickName` and `mobile`. Helpers build on one another:
 * `loginAs` is a code login, `security` adds the way to account security, and `openGoods` leads
 * into `buyNow`. Static state is shared between tests: `FillOrderAty.orderId` holds the last
 * order, and `PayTask`'s test status is set and then cleared in pc25.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailManagerAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderListAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PersonalInformationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.RegistrationPhoneAty;
import com.solsato.licaieduplatform.util2.CaptchaManager;
import com.solsato.licaieduplatform.util2.SharedSettings;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * Runs every test on a screen 360dp wide and 2400dp tall, so the clicks and text checks below act
 * on that layout.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class PersonCenterJobsTest extends JobTest {
    /**
     * The stored `uids` value identifies the logged-in account. In these tests the expected uid
     * ends in the same two digits as the seeded mobile: the account ending 02 gives 10102, and the
     * one ending 14 gives 10114. pc20 expects it to be empty after deletion.
     */
    private String uids() {
        return SharedSettings.getStoredString(app(), "uids");
    }

    /**
     * Returns an empty string when no activity is current, so `equals` checks on the result never
     * dereference null.
     */
    private String on() {
        return driver.current() == null ? "" : driver.current().getClass().getSimpleName();
    }

    /**
     * Code login. The code is requested before `lastSmsCode` is read, because the backend only has
     * a code for this mobile after that click. The protocol box must be ticked before the final
     * button. A mobile with no account is registered by this flow, which
     * pc02_codeLoginRegistersNewMobile relies on.
     */
    private void loginAs(String mobile) {
        driver.launch(LoginAty.class);
        driver.type("verification_login_tel_et", mobile);
        driver.click("verification_code_tip");
        driver.type("verification_login_code_et", BackendServer.lastSmsCode(mobile));
        driver.click("person_procotol_cb");
        driver.click("verification_next_btn");
    }

    /**
     * Account-security pages are reached from the personal information page after a code login.
     * pc17 to pc20 start here.
     */
    private void security(String mobile) {
        loginAs(mobile);
        driver.launch(PersonalInformationAty.class);
        driver.click("account_security");
    }

    /**
     * Sets `hasPwdLogin` before launching the login page, so the page starts with that flag
     * already stored. Nothing is asserted here: callers check which page the seeded account lands
     * on, because some accounts stop at a verify, activate or unfreeze step.
     */
    private void pwdLogin(String name, String pwd) {
        SharedSettings.setStringValue(app(), "hasPwdLogin", "1");
        driver.launch(LoginAty.class);
        driver.click("pwd_login_radio");
        driver.type("login_tel_et", name);
        driver.type("login_verification_et", pwd);
        driver.click("pwd_next_btn");
    }

    @Test
    public void pc01_passwordLoginFromStudyTab() {
        // Starts from a fresh app launch: accept the agreement, skip the intro, then open the
        // study tab without being logged in, which must land on the login page.
        driver.launchApp();
        driver.click("btn_agree");
        driver.click("btn_skip");
        driver.click("btn_study");
        assertEquals(driver.show(), "LoginAty", on());
        driver.click("pwd_login_radio");
        driver.type("login_tel_et", "13800000001");
        driver.type("login_verification_et", "demo1234");
        driver.click("pwd_next_btn");
        // Uid 10001 is the demo account's uid, and pc02 and the other `login()` tests expect it
        // too.
        assertEquals(driver.show(), "10001", uids());
        assertTrue(driver.show(), !on().equals("LoginAty") && driver.show().contains("登录成功"));
    }

    @Test
    public void pc02_smsCodeLogin() throws Exception {
        login();
        assertEquals("10001", uids());
        // This compares "demo" with "" when the stored username is empty and with "demo"
        // otherwise, so it only asserts that some username was stored.
        assertEquals("demo", SharedSettings.getStoredString(app(), "username").isEmpty() ? "" : "demo");
    }

    @Test
    public void pc02_codeLoginRegistersNewMobile() {
        loginAs("13820000002");
        // A mobile with no account goes straight to setting a password. Both fields get the same
        // value, because a mismatch is rejected (see pc04).
        assertEquals(driver.show(), "LoginSetPwdAty", on());
        driver.type("old_password_person", "Abc12345");
        driver.type("new_password_person", "Abc12345");
        driver.click("pwd_sure_tv");
        assertTrue(driver.show(), driver.show().contains("密码修改成功"));
        driver.waitIdle(6000); // the page turns to login after five seconds
        pwdLogin("13820000002", "Abc12345");
        // The default nickname is 用户 followed by the mobile's last four digits, so a mobile ending
        // 0002 gives 用户0002. pc06 checks the same rule under `username`, where a mobile ending
        // 0006 gives 用户0006.
        assertEquals(driver.show(), "用户0002", SharedSettings.getStoredString(app(), "nickName"));
    }

    @Test
    public void pc03_safetyCheckAfterLogin() {
        pwdLogin("13810000002", "test1234");
        // This seeded account is stopped after its password login by an extra SMS check.
        assertEquals(driver.show(), "LoginVerifyAty", on());
        driver.click("开始验证");
        assertTrue(driver.show(), !driver.show().contains("LoadingDialog")); // the code is sent: its wait dialog is gone
        // A non-null code proves that "开始验证" really asked the backend to send one.
        String code = BackendServer.lastSmsCode("13810000002");
        assertTrue(driver.show(), code != null);
        // No submit button is pressed: typing the code alone completes the login, and the uid is
        // read right after.
        driver.type("et_code", code);
        assertEquals(driver.show(), "10102", uids());
    }

    @Test
    public void pc04_weakPasswordResetAfterLogin() {
        pwdLogin("13810000001", "test1234");
        // A weak-password account is sent to a forced reset before it can log in.
        assertEquals(driver.show(), "LoginModifyPwdAty", on());
        // The same button id serves both steps: the first press sends the code and the second
        // submits it.
        driver.click("btn_next_tv");
        driver.type("code_num_et", BackendServer.lastSmsCode("13810000001"));
        driver.click("btn_next_tv");
        assertEquals(driver.show(), "LoginSetPwdAty", on());
        driver.type("old_password_person", "Abc12345");
        // A new password that differs from the repeated one must be rejected before the matching
        // pair is accepted.
        driver.type("new_password_person", "Abc12346");
        driver.click("pwd_sure_tv");
        assertTrue(driver.show(), driver.show().contains("两次输入密码不一致"));
        driver.type("new_password_person", "Abc12345");
        driver.click("pwd_sure_tv");
        assertTrue(driver.show(), driver.show().contains("密码修改成功"));
        // The main looper's clock is moved forward three seconds so the delayed return to the
        // login page runs, and `waitIdle` then lets it settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        driver.waitIdle(1000);
        assertEquals(driver.show(), "LoginAty", on());
        driver.click("pwd_login_radio");
        // Only the password is typed, so the uid check passes only if the login page comes back
        // with the account field still filled in.
        driver.type("login_verification_et", "Abc12345");
        driver.click("pwd_next_btn");
        assertEquals(driver.show(), "10101", uids());
    }

    @Test
    public void pc05_cancelPendingDeletion() {
        pwdLogin("13810000003", "test1234");
        // An account with a deletion request pending shows a prompt instead of logging in. "去验证"
        // revokes the request, and the login button must then be pressed again.
        assertTrue(driver.show(), driver.show().contains("正在注销"));
        driver.click("去验证");
        assertTrue(driver.show(), driver.show().contains("已撤销注销申请"));
        driver.click("pwd_next_btn");
        assertEquals(driver.show(), "10103", uids());
    }

    @Test
    public void pc06_registerWithPhone() {
        driver.launch(RegistrationPhoneAty.class);
        driver.type("mTelEt", "13820000006");
        driver.click("mGetVerificationTv");
        driver.type("mVerificationEt", BackendServer.lastSmsCode("13820000006"));
        driver.type("mPwdEt", "Reg12345");
        driver.click("chooseCheckBox");
        driver.click("btn_next");
        // The new account must get a uid of its own, not the demo account's 10001.
        assertTrue(driver.show(), !uids().isEmpty() && !uids().equals("10001"));
        assertEquals(driver.show(), "用户0006", SharedSettings.getStoredString(app(), "username"));
    }

    @Test
    public void pc07_activateLegacyAccount() {
        pwdLogin("13810000004", "test1234");
        // A legacy account must be activated before it logs in. Confirming with a code sent to the
        // existing mobile completes both steps.
        assertEquals(driver.show(), "ActivateAccountAty", on());
        driver.click("activate_account_activating");
        driver.type("activate_account_mobile_vcode", BackendServer.lastSmsCode("13810000004"));
        driver.click("activate_account_next_btn");
        assertEquals(driver.show(), "10104", uids());
        assertTrue(driver.show(), driver.show().contains("登录成功"));
    }

    @Test
    public void pc07_activateLegacyAccountWithNewMobile() {
        pwdLogin("13810000004", "test1234");
        // Activating with a different mobile leads on to a nickname, password and ID page. The uid
        // stays 10104 while the stored mobile becomes the new one.
        driver.click("activate_account_change_mobile_num");
        assertEquals(driver.show(), "ActivatingAccountChangeMobilAty", on());
        driver.type("activate_account_mobile", "13820000014");
        driver.click("get_verification");
        driver.type("activate_account_mobile_vcode", BackendServer.lastSmsCode("13820000014"));
        driver.click("activate_account_btn");
        assertEquals(driver.show(), "RegistrationNicknameAty", on());
        driver.type("et_nickName", "激活学员");
        driver.type("et_pwd", "Act12345");
        driver.type("et_idNum", "11010119900307001X");
        driver.click("btn_next");
        assertEquals(driver.show(), "RegistrationSuccessAty", on());
        assertEquals(driver.show(), "10104", uids());
        assertEquals("激活学员", SharedSettings.getStoredString(app(), "nickName"));
        assertEquals("13820000014", SharedSettings.getStoredString(app(), "mobile"));
    }

    @Test
    public void pc07_activateAfterCodeLogin() {
        // The same activation step also follows a code login, not just a password login.
        loginAs("13810000004");
        assertEquals(driver.show(), "ActivateAccountAty", on());
        driver.click("activate_account_activating");
        driver.type("activate_account_mobile_vcode", BackendServer.lastSmsCode("13810000004"));
        driver.click("activate_account_next_btn");
        assertEquals(driver.show(), "10104", uids());
    }

    @Test
    public void pc08_resolveNicknameConflict() {
        pwdLogin("13810000005", "test1234");
        // A duplicate nickname blocks login until a new one is committed, and that new nickname is
        // then stored.
        assertEquals(driver.show(), "NickNameConflictAty", on());
        driver.type("new_nick_name", "新的重名学员");
        driver.click("nick_name_commit");
        assertEquals(driver.show(), "10105", uids());
        assertEquals("新的重名学员", SharedSettings.getStoredString(app(), "nickName"));
    }

    @Test
    public void pc09_unfreezeWithNewMobile() {
        pwdLogin("13810000008", "test1234");
        // A frozen account is released by binding a new mobile, which then becomes the stored
        // mobile.
        assertEquals(driver.show(), "FrozenMobilAty", on());
        driver.type("et_fill_mobil", "13820000008");
        driver.click("get_verification");
        driver.type("et_fill_mobil_vcode", BackendServer.lastSmsCode("13820000008"));
        driver.click("fill_mobil_btn");
        assertEquals(driver.show(), "10108", uids());
        assertEquals("13820000008", SharedSettings.getStoredString(app(), "mobile"));
    }

    @Test
    public void pc10_recoverPasswordBySms() {
        // Password recovery by SMS is reached from the password-login view, so the flag that shows
        // it is stored first.
        SharedSettings.setStringValue(app(), "hasPwdLogin", "1");
        driver.launch(LoginAty.class);
        driver.click("pwd_login_radio");
        driver.click("account_find_tv");
        driver.click("forgetpwd_by_mobile_rLyt");
        driver.type("tel_et", "13810000012");
        driver.click("tv_get_verification");
        driver.type("verification_et", BackendServer.lastSmsCode("13810000012"));
        driver.click("btn_next");
        driver.type("password_et", "New12345");
        driver.type("password_sure_et", "New12345");
        driver.click("btn_finish");
        // Success is shown by the `tip3_llyt` block becoming visible. The recovered username is
        // stored, and the new password must work for a fresh login.
        assertTrue(driver.show(), driver.current().findViewById(R.id.tip3_llyt).isShown());
        assertEquals("tpc1forgot", SharedSettings.getStoredString(app(), "username"));
        pwdLogin("13810000012", "New12345");
        assertEquals(driver.show(), "10112", uids());
    }

    @Test
    public void pc11_findUsernameByIdCard() {
        SharedSettings.setStringValue(app(), "hasPwdLogin", "1");
        driver.launch(LoginAty.class);
        driver.click("pwd_login_radio");
        driver.click("account_find_tv");
        driver.click("forgetpwd_find_account_rLyt");
        driver.type("find_account_idcard", "110101199003070011");
        // The captcha answer is read from the `CaptchaManager` singleton, so the test types
        // whatever code the page is currently showing.
        driver.type("find_account_vertification", CaptchaManager.getInstance().getCode());
        driver.click("find_account_next");
        assertTrue(driver.show(), driver.show().contains("已查找到您的用户名为") && driver.show().contains("tpc1lost"));
    }

    @Test
    public void pc12_recoverAccountByNameIdAndMobile() {
        // Account recovery starts from the login page's bind-mobile link, so no `hasPwdLogin` flag
        // is needed. The steps are username, ID number, a new mobile with a code, and finally a
        // new username.
        driver.launch(LoginAty.class);
        driver.click("txt_account_bindmobile");
        driver.type("et_account_find_uname", "tpc1lost");
        driver.click("account_find_next");
        assertEquals(driver.show(), "AccountFindCertificateAty", on());
        driver.type("et_info_account", "110101199003070011");
        driver.click("btn_submit");
        assertEquals(driver.show(), "AccountFindMobilAty", on());
        driver.type("etAccountFindMobil", "13810000013");
        driver.click("getVerification");
        driver.type("etAccountFindMobilVcode", BackendServer.lastSmsCode("13810000013"));
        driver.click("submit");
        driver.type("et_account_find_modify_uname", "tpc1found");
        driver.click("next_button");
        // The page returns to login on its own after a delay, and seven seconds of idling covers
        // it. The renamed account then logs in with its unchanged password.
        driver.waitIdle(7000);
        assertEquals(driver.show(), "LoginAty", on());
        pwdLogin("tpc1found", "test1234");
        assertEquals(driver.show(), "10113", uids());
    }

    @Test
    public void pc13_passwordFaq() {
        SharedSettings.setStringValue(app(), "hasPwdLogin", "1");
        driver.launch(LoginAty.class);
        driver.click("pwd_login_radio");
        driver.click("account_find_tv");
        driver.click("forgetpwd_common_problem_rLyt");
        // The FAQ page is checked only for its first question and its "Q1" label.
        assertTrue(driver.show(), driver.show().contains("Q1") && driver.show().contains("忘记密码怎么办？"));
    }

    /**
     * Shared start for tests on the "me" tab: demo login, then the home page with the
     * person-centre button pressed.
     */
    private void meTab() throws Exception {
        login();
        driver.launch(HomePageAty.class);
        driver.click("btn_person_center");
    }

    @Test
    public void pc14_meTab() throws Exception {
        meTab();
        String screen = driver.show();
        assertTrue(screen, screen.contains("演示学员") && screen.contains("订单发票") && screen.contains("申报记录"));
        driver.click("我的答疑");
        assertEquals(driver.show(), "QueAnswerAty", on());
        // Going back returns to the "me" tab, whose order-and-invoice row must open the order
        // list.
        driver.back();
        driver.click("订单发票");
        assertEquals(driver.show(), "ShoppingOrderAty", on());
    }

    @Test
    public void pc15_changeAvatar() throws Exception {
        login();
        // Storage and camera permissions are granted first, so tapping the avatar goes straight to
        // the picker without a permission prompt.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        driver.launch(PersonalInformationAty.class);
        driver.click("head_url");
        driver.click("从相册选取");
        // `driver.outside()` lists the intents the app sent out, and the newest one must be the
        // album pick.
        android.content.Intent pick = driver.outside().get(driver.outside().size() - 1);
        assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
        // A 40×40 JPEG is written to the cache directory and returned as the picked photo.
        java.io.File photo = new java.io.File(app().getCacheDir(), "album_photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(driver.current()).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        driver.waitIdle(1000);
        // After the pick the app asks for a crop. The test plays the cropper by copying the photo
        // to the crop intent's `EXTRA_OUTPUT` path, then returns OK with no data.
        android.content.Intent crop = driver.outside().get(driver.outside().size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(photo.toPath(), java.nio.file.Paths.get(output.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(driver.current()).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        driver.waitIdle(3000);
        // A stored photo URL containing the upload path shows the cropped image was uploaded.
        assertTrue(driver.show(), SharedSettings.getStoredString(app(), "photoUrl").contains("files/upload/"));
    }

    @Test
    public void pc16_personalInfo() throws Exception {
        meTab();
        driver.click("personInfo_tv");
        assertTrue(driver.show(), driver.show().contains("建国路1号") && driver.show().contains("示例银行"));
        driver.click("nick_name_layout"); // the 用户名 row: its field is the one changed once
        assertTrue(driver.show(), driver.show().contains("修改用户名"));
        // The new name goes into the `subsub_branch_et` field of the edit page opened from that
        // row.
        driver.type("subsub_branch_et", "新昵称学员");
        driver.click("保存");
        assertTrue(driver.show(), driver.show().contains("保存成功"));
        assertEquals("新昵称学员", SharedSettings.getStoredString(app(), "nickName"));
        driver.waitIdle(1000); // the page closes a second after its toast
        assertEquals(driver.show(), "PersonalInformationAty", on());
        assertTrue(driver.show(), driver.show().contains("新昵称学员"));
        // The organization row opens a search page for an employer.
        driver.click("organization");
        assertEquals(driver.show(), "OrganizationAty", on());
        assertTrue(driver.show(), driver.show().contains("搜索单位：输入关键词"));
    }

    @Test
    public void pc16_regionOfAUserWithoutOne() throws Exception {
        // This account has no region yet. The picker is clicked province, city, district, and
        // "北京市" is clicked twice because the province and the city share that name.
        login("13810000019");
        driver.launch(PersonalInformationAty.class);
        driver.click("action");
        driver.click("北京市");
        driver.click("北京市");
        driver.click("朝阳区");
        // The saved region is shown as the three names joined by two spaces.
        assertTrue(driver.show(), driver.show().contains("保存成功") && driver.show().contains("北京市  北京市  朝阳区"));
    }

    @Test
    public void pc17_changePassword() {
        security("13810000014");
        driver.click("btn_modify_password");
        driver.type("old_password_person", "test1234");
        driver.type("new_password_person", "Chg12345");
        driver.click("modify_password_person_btn");
        // After a password change the app stays on the security page, and the new password must
        // work for a password login.
        assertTrue(driver.show(), driver.show().contains("新密码已修改成功") && on().equals("AccountAndSecurityAty"));
        pwdLogin("13810000014", "Chg12345");
        assertEquals(driver.show(), "10114", uids());
    }

    @Test
    public void pc18_changeBoundMobile() {
        security("13810000015");
        // Changing the bound mobile first verifies the current one by SMS, then binds the new one
        // with its own code.
        driver.click("btn_verify_type_one");
        driver.click("btn_phone_verify");
        driver.click("send_vcode_btn");
        driver.type("activate_account_mobile_vcode", BackendServer.lastSmsCode("13810000015"));
        driver.click("activate_account_next_btn");
        assertEquals(driver.show(), "ActivatingAccountChangeMobilAty", on());
        driver.type("activate_account_mobile", "13820000516");
        driver.click("get_verification");
        driver.type("activate_account_mobile_vcode", BackendServer.lastSmsCode("13820000516"));
        driver.click("activate_account_btn");
        assertTrue(driver.show(), driver.show().contains("修改成功"));
        assertEquals("13820000516", SharedSettings.getStoredString(app(), "mobile"));
        driver.back();
        assertEquals(driver.show(), "AccountAndSecurityAty", on());
        // The security page masks the mobile, showing only its last three digits (516 here).
        assertTrue(driver.show(), driver.show().contains("********516"));
    }

    @Test
    public void pc19_verifyRealName() {
        security("13810000016");
        driver.click("btn_account_id");
        // The real name is typed into `identify_mobile_num_et` and the ID number into
        // `identify_code_et`. Success stores the ID-exists flag, the real name and the document
        // type.
        driver.type("identify_mobile_num_et", "李实名");
        driver.type("identify_code_et", "110101198505120029");
        driver.click("next_btn");
        assertTrue(driver.show(), driver.show().contains("认证成功"));
        assertEquals("1", SharedSettings.getIdcardExist(app()));
        assertEquals("李实名", SharedSettings.getStoredString(app(), "realName"));
        assertEquals("1", SharedSettings.getStoredString(app(), "cardnumtype")); // the user's own document type (身份证) is sent
    }

    @Test
    public void pc20_deleteAccount() {
        // Deletion is a fixed series of pages: the intro, agreeing to the terms, an SMS code, a
        // confirmation and the final "确定注销". It ends on the success page with the stored uid
        // cleared.
        security("13810000017");
        driver.click("btn_logout");
        driver.click("btn_logout_next");
        driver.click("agreement_verification_tv");
        driver.click("btn_agree");
        driver.click("num_verification_tv");
        driver.click("btn_send");
        driver.type("et_verify_code", BackendServer.lastSmsCode("13810000017"));
        driver.click("btn_confirm");
        driver.click("sure_tv");
        driver.click("确定注销");
        assertEquals(driver.show(), "LogoutSuccessAty", on());
        assertTrue(driver.show(), uids().isEmpty() && driver.show().contains("15天"));
    }

    @Test
    public void pc21_mailingAddresses() throws Exception {
        login();
        driver.launch(PersonalInformationAty.class);
        driver.click("mailing_address");
        // The address list opens with the account's seeded address before a new one is added.
        assertTrue(driver.show(), driver.show().contains("世纪大道200号"));
        driver.click("addBtn");
        driver.type("address_details_name", "王收件");
        driver.type("address_details_mobil", "13800000001");
        driver.click("location_province_type"); // each level of the picker comes from the server; a person waits for it
        // Each click on the picker waits for the next level to arrive: the province list is
        // recognized by a known entry, and the city list by that entry being gone. "北京市" is tapped
        // at both the province and the city level.
        waitFor(s -> s.contains("上海市"));
        driver.click("北京市");
        waitFor(s -> !s.contains("上海市"));
        driver.click("北京市");
        waitFor(s -> s.contains("朝阳区"));
        driver.click("朝阳区");
        driver.type("street_person", "望京街道100号");
        driver.click("address_details_save");
        // Saving returns to the address list, which must now show the new recipient and street.
        assertEquals(driver.show(), "MailingBaseAddressAty", on());
        assertTrue(driver.show(), driver.show().contains("王收件") && driver.show().contains("望京街道100号"));
    }

    @Test
    public void pc22_mailManagement() throws Exception {
        meTab();
        driver.click("邮寄管理");
        assertEquals(driver.show(), "MailManagerAty", on());
        // The unfiltered mail list shows both the certificate entry and the order number.
        assertTrue(driver.show(), driver.show().contains("AFP金融理财师证书") && driver.show().contains("O202409010023") && !driver.show().contains("暂无邮寄信息"));
        // The filter is chosen through the edit button each time. The certificate filter keeps the
        // certificate but hides the order-number entry, and the textbook filter leaves only the
        // empty-list message.
        driver.click("edit_btn");
        driver.click("证书");
        assertTrue(driver.show(), driver.show().contains("AFP金融理财师证书") && !driver.show().contains("O202409010023"));
        driver.click("edit_btn");
        driver.click("教材");
        assertTrue(driver.show(), driver.show().contains("抱歉，暂无邮寄信息") && !driver.show().contains("AFP金融理财师证书"));
    }

    @Test
    public void pc23_cart() throws Exception {
        openGoods("13810000018", "家庭财富", "家庭财富管理与资产配置实战");
        // The same button acts in two ways: the first press adds the course and stays on the
        // detail page, and the second opens the cart.
        driver.click("addcart_rlyt");
        assertTrue(driver.show(), on().equals("GoodsDetailActivity") && driver.show().contains("已加入购物车"));
        driver.click("addcart_rlyt");
        assertEquals(driver.show(), "ShoppingCartAty", on());
        assertTrue(driver.show(), driver.show().contains("家庭财富管理与资产配置实战"));
        driver.click("tv_shopcart_pay_btn");
        assertEquals(driver.show(), "FillOrderAty", on());
        // One course at ￥199 gives an order of one item totalling ￥199.
        assertTrue(driver.show(), driver.show().contains("共1件商品，合计") && driver.show().contains("￥199"));
    }

    /** Logs this user in and opens a course's page from the home page's search, as a person finds it. */
    private void openGoods(String mobile, String word, String title) {
        loginAs(mobile);
        driver.launch(HomePageAty.class);
        driver.click("tv_magpie_search");
        driver.type("edit_search", word);
        driver.click("btn_search");
        // The course is opened by clicking its title among the search results.
        driver.click(title);
    }

    /**
     * Buying now and pressing next ends on the order-filling page, which pc24 asserts.
     */
    private void buyNow(String mobile) {
        openGoods(mobile, "家庭财富", "家庭财富管理与资产配置实战");
        driver.click("buynow_rlyt");
        driver.click("nextButton");
    }

    @Test
    public void pc24_fillOrderAndPay() {
        buyNow("13810000019");
        assertEquals(driver.show(), "FillOrderAty", on());
        // The union-pay path is cancelled by the payment step. The message must quote the static
        // `FillOrderAty.orderId`, and the backend must still see the order as unpaid.
        driver.click("radio_yinlian");
        driver.click("txt_fill_order_to_pay");
        assertTrue(driver.show(), driver.show().contains("您已取消支付") && driver.show().contains("订单编号: " + FillOrderAty.orderId));
        assertTrue(!BackendServer.isOrderPaid(FillOrderAty.orderId));
        // The WeChat option reports that no WeChat client is installed, so no payment is started.
        driver.click("radio_weixin");
        driver.click("txt_fill_order_to_pay");
        assertTrue(driver.show(), driver.show().contains("未安装微信客户端"));
    }

    @Test
    public void pc25_afterPaying() {
        buyNow("13811000061");
        // `PayTask`'s test result status is reset in `finally`, so a failing click cannot leave it
        // set for later tests.
        PayTask.setResultStatusForTest("9000");
        try {
            driver.click("radio_zhifubao");
            driver.click("txt_fill_order_to_pay");
        } finally {
            PayTask.setResultStatusForTest(null);
        }
        // Even after the pay step, the page keeps waiting on the result until the backend reports
        // the order as paid.
        assertTrue(driver.show(), on().equals("FillOrderAty") && driver.show().contains("支付结果查询中"));
        // Once the order is marked paid, the looper's clock is moved forward ten seconds so the
        // pending page picks up the result and moves to the success page.
        BackendServer.markOrderPaid(FillOrderAty.orderId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        driver.waitIdle(3000);
        assertTrue(driver.show(), on().equals("PaySuccessAty") && driver.show().contains("支付结果") && driver.show().contains("去学习"));
        // The order id is copied before leaving the page, and the order details page must show it.
        String order = FillOrderAty.orderId;
        driver.click("toShoppingList");
        assertTrue(driver.show(), on().equals("OrderDetailsAty") && driver.show().contains(order));
    }

    @Test
    public void pc26_addFreeCourseToStudyCentre() {
        // A free live course offers "加入学习中心" instead of a price. Joining shows a toast and turns
        // the button into "开始学习".
        loginAs("13810000019");
        driver.launch(HomePageAty.class);
        driver.click("直播好课");
        driver.click("个人税收筹划公开课（直播）");
        assertTrue(driver.show(), driver.show().contains("加入学习中心"));
        driver.click("rlyt_buy");
        assertTrue(driver.show(), driver.show().contains("toast: 已加入学习中心") && driver.show().contains("开始学习"));
    }

    @Test
    public void pc26_freeCourseJoinsFromItsPage() {
        // For a free audio course, buy-now offers joining the study centre, which leads to
        // `ChoiceFragmentAty`.
        openGoods("13810000019", "早读", "理财经理每日早读（音频）");
        driver.click("buynow_rlyt");
        driver.click("加入学习中心");
        assertEquals(driver.show(), "ChoiceFragmentAty", on());
    }

    @Test
    public void pc27_ordersByStatus() {
        // Cancelling the union-pay step leaves an unpaid order. It then moves from the unpaid tab
        // to the closed tab when cancelled, and is removed from the closed tab when deleted.
        buyNow("13811000062");
        driver.click("radio_yinlian");
        driver.click("txt_fill_order_to_pay");
        driver.launch(ShoppingOrderAty.class);
        driver.click("待付款");
        assertTrue(driver.show(), driver.show().contains("家庭财富管理与资产配置实战") && driver.show().contains("去支付"));
        driver.click("取消订单");
        driver.click("确定");
        assertTrue(driver.show(), driver.show().contains("订单已关闭"));
        driver.click("已关闭");
        assertTrue(driver.show(), driver.show().contains("家庭财富管理与资产配置实战"));
        driver.click("tv_cancel_order_detail_delete");
        driver.click("确定");
        driver.waitIdle(3000); // the list reloads a moment after the toast
        assertTrue(driver.show(), driver.show().contains("删除订单成功") && !driver.show().contains("家庭财富管理与资产配置实战"));
    }

    @Test
    public void pc28_orderDetailsDelete() throws Exception {
        login();
        driver.launch(ShoppingOrderAty.class);
        driver.click("已关闭");
        // Only the seeded closed order for this course is expected under the closed tab. The CFP
        // course must not appear there.
        assertTrue(driver.show(), !driver.show().contains("CFP考前冲刺直播班"));
        driver.click("家庭财富管理与资产配置实战");
        assertTrue(driver.show(), on().equals("OrderDetailsAty") && driver.show().contains("O202611200035") && driver.show().contains("已关闭"));
        driver.click("删除订单");
        driver.click("确定");
        driver.waitIdle(1000); // the page closes half a second after its toast
        assertTrue(driver.show(), driver.show().contains("删除成功") && on().equals("ShoppingOrderAty"));
        assertTrue(driver.show(), !driver.show().contains("家庭财富管理与资产配置实战"));
    }

    @Test
    public void pc29_coursesOfOrder() {
        // The order's course list is built by hand: the CFP title is priced 1680 and the other
        // 199. It is passed as a serializable list under "list" inside the "bundle" extra.
        java.util.ArrayList<ShoppingCartItemResponseModel> items = new java.util.ArrayList<>();
        for (String title : new String[]{"家庭财富管理与资产配置实战", "CFP考前冲刺直播班（2027年1月考期）"}) {
            ShoppingCartItemResponseModel it = new ShoppingCartItemResponseModel();
            it.setTitle(title);
            it.setPrice(title.startsWith("CFP") ? 1680 : 199);
            items.add(it);
        }
        android.os.Bundle b = new android.os.Bundle();
        b.putSerializable("list", items);
        driver.launch(new android.content.Intent(app(), OrderListAty.class).putExtra("bundle", b));
        String s = driver.show();
        // The page shows the price with one decimal, so the integer price 1680 appears as
        // "1680.0".
        assertTrue(s, s.contains("订单所含课程") && s.contains("家庭财富管理与资产配置实战") && s.contains("CFP考前冲刺直播班（2027年1月考期）")
                && s.contains("1680.0"));
    }

    @Test
    public void pc30_recentPaidOrderOffersRefund() throws Exception {
        // A paid order in the demo account's completed tab offers a refund.
        login();
        driver.launch(ShoppingOrderAty.class);
        driver.click("已完成");
        driver.click("申请退款");
        assertEquals(driver.show(), "OrderRefundAty", on());
    }

    @Test
    public void pc30_refundRequestAndTrack() {
        loginAs("13810000020");
        // The seeded order is marked paid on the backend before the list opens, so it appears with
        // a refund button.
        BackendServer.markOrderPaid("O202612010120");
        driver.launch(ShoppingOrderAty.class);
        driver.click("申请退款");
        assertEquals(driver.show(), "OrderRefundAty", on());
        // Submitting with no reason must be refused before the real reason is entered.
        driver.click("commitTv");
        assertTrue(driver.show(), driver.show().contains("退款原因不能为空哦"));
        driver.type("refund_cause_et", "工作调动，无法参加学习");
        driver.click("commitTv");
        // After submitting, the clock is moved forward one second so the page moves on to the
        // refund detail page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        driver.waitIdle(1000);
        assertEquals(driver.show(), "OrderRefundDetailAty", on());
        assertTrue(driver.show(), driver.show().contains("提交退款申请") && driver.show().contains("平台审核中"));
        driver.launch(ShoppingOrderAty.class);
        // Back on the order list, the order now shows as in refund.
        assertTrue(driver.show(), driver.show().contains("退款中"));
    }

    @Test
    public void pc21_submitAfterUncheckingAddress() throws Exception {
        login();
        driver.launch(new android.content.Intent(app(), com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty.class));
        // The first click selects the address and the second clears it, so submitting must ask for
        // an address to be chosen.
        driver.click("世纪大道200号");
        driver.click("世纪大道200号");
        driver.click("提交");
        assertTrue(driver.show(), driver.show().contains("请选择邮寄地址"));
    }

    @Test
    public void pc23_cartBackButtonCloses() throws Exception {
        login();
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingCartAty.class);
        // The cart's back button must close the cart, leaving another page current.
        driver.click("btn_shopcart_mine_back");
        assertTrue(driver.show(), !on().equals("ShoppingCartAty"));
    }
}

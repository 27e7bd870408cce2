package com.solsato.licaieduplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;
import start.AppRunner;
import start.BindShadow;
import start.Driver;
import start.PlayerShadow;

/**
 * Base of the job tests: the app under Robolectric, the backend stand-in on the app's port (one
 * per JVM, fresh for each test, see AppRunner), and a Driver to use the app as a person would.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, shadows = {PlayerShadow.class, BindShadow.class})
public abstract class JobTest {
    /** An address nothing answers on: a request to it fails as with no network. */
    protected static final String DEAD = "http://127.0.0.1:9/";
    protected Driver driver;

    @Before
    public void startDriver() throws Exception {
        // A fresh install has no splash image (HomePageAty downloads one; its path outlives a test).
        new java.io.File(com.solsato.licaieduplatform.models.navigation.ui.activity.StartPageAty.SPLASH_IMAGE_PATH).delete();
        // The app's setting names port 18080; a test JVM started with another -Dbackend.port uses that.
        String port = ":" + AppRunner.PORT + "/";
        com.solsato.licaieduplatform.bases.MainApplication.baseUrl = com.solsato.licaieduplatform.bases.MainApplication.baseUrl.replace(":18080/", port);
        com.solsato.licaieduplatform.bases.MainApplication.webUrl = com.solsato.licaieduplatform.bases.MainApplication.webUrl.replace(":18080/", port);
        com.solsato.licaieduplatform.bases.MainApplication.invoiceRecognizeUrl = com.solsato.licaieduplatform.bases.MainApplication.invoiceRecognizeUrl.replace(":18080/", port);
        com.solsato.licaieduplatform.bases.MainApplication.videoTestUrl = com.solsato.licaieduplatform.bases.MainApplication.videoTestUrl.replace(":18080/", port);
        driver = new Driver();
    }

    @After
    public void stopDriver() {
        driver.stopServices();
    }

    /** Lets the app's clock run until the screen is as the test says (a list loaded, a countdown over), as a person waits. */
    protected void waitFor(java.util.function.Predicate<String> screen) {
        for (int i = 0; i < 20 && !screen.test(driver.show()); i++) driver.pass(500);
    }

    /** A fresh start's home page first offers the stand-in's newer release; its reminders and popups come once a person closes it. */
    protected void closeUpdateOffer() {
        waitFor(s -> s.contains("5.8.1") && s.contains("\"取消\" #btn_second")); // its countdown over
        driver.click("取消");
    }

    protected android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Logs the demo user (the first in the backend's users.json) in as a person does on a fresh
     * install: LoginAty's SMS-code form (the password form shows only after the home page loaded
     * the server's config), with the code the backend stand-in sent.
     */
    protected void login() throws Exception {
        String mobile;
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("backend.data", "stubs/backend/data"), "users.json"),
                StandardCharsets.UTF_8)) {
            JsonObject user = JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
            mobile = user.getAsJsonObject("profile").get("mobile").getAsString();
        }
        login(mobile);
    }

    /** Logs in the backend's user with this mobile the same way. */
    protected void login(String mobile) throws Exception {
        Class<?> login = Class.forName("com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty");
        driver.launch(new Intent(app(), login.asSubclass(Activity.class)));
        driver.type("verification_login_tel_et", mobile);
        driver.click("verification_code_tip");
        String code = BackendServer.lastSmsCode(mobile);
        if (code == null) throw new AssertionError("no SMS code sent; screen:\n" + driver.show());
        driver.type("verification_login_code_et", code);
        driver.click("person_procotol_cb");
        driver.click("verification_next_btn");
        Object uids = Class.forName("com.solsato.licaieduplatform.util2.SharedSettings")
                .getMethod("getStoredString", Context.class, String.class).invoke(null, app(), "uids");
        if (uids == null || "".equals(uids)) throw new AssertionError("login failed; screen:\n" + driver.show());
    }

    /** A live class's two replays, as its lesson plan's replay row hands them to the replay screen. */
    protected Intent replays() {
        java.util.ArrayList<com.solsato.licaieduplatform.models.choice.network.respmodel.LivePlaybackItemRespModel> replays = new java.util.ArrayList<>();
        for (String[] r : new String[][]{{"1007000101", "第1讲 回放（上）", "58:20"}, {"1007000102", "第1讲 回放（下）", "55:10"}}) {
            com.solsato.licaieduplatform.models.choice.network.respmodel.LivePlaybackItemRespModel m = new com.solsato.licaieduplatform.models.choice.network.respmodel.LivePlaybackItemRespModel();
            m.setItemId(r[0]);
            m.setTitle(r[1]);
            m.setGoodsTime(r[2]);
            m.setCourseId("1007");
            m.setVideoUrl(com.solsato.licaieduplatform.bases.MainApplication.baseUrl + "files/media/" + r[0] + ".mp4");
            replays.add(m);
        }
        return new Intent(app(), com.solsato.licaieduplatform.models.choice.ui.activity.LivePlaybackDetailsAty.class).putExtra("updateResponse", replays).putExtra("itemId", "10070001")
                .putExtra("parents", "2_1").putExtra("title", "第1讲 投资规划高频考点").putExtra("liveItemId", "1007").putExtra("liveType", "1");
    }
}

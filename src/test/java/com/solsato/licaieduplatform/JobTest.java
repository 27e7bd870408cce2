package com.solsato.licaieduplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import start.AppRunner;
import start.Driver;

/**
 * Base of the job tests: the app under Robolectric, the backend stand-in on the app's port (one
 * per JVM, see AppRunner), and a Driver to use the app as a person would.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35)
public abstract class JobTest {
    protected Driver driver;

    @Before
    public void startDriver() {
        driver = new Driver();
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the demo user (the first in the backend's users.json) in through LoginAty's password form. */
    protected void login() throws Exception {
        JsonObject user;
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("backend.data", "stubs/backend/data"), "users.json"),
                StandardCharsets.UTF_8)) {
            user = JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
        }
        Class<?> login = Class.forName("com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty");
        driver.launch(new Intent(app(), login.asSubclass(Activity.class)));
        driver.click("pwd_login_radio");
        driver.type("person_phone_input", user.getAsJsonObject("profile").get("userName").getAsString());
        driver.type("person_vertification_pwd_input", user.get("password").getAsString());
        driver.click("pwd_next_btn");
        Object uids = Class.forName("com.solsato.licaieduplatform.util2.SharedSettings")
                .getMethod("getStoredString", Context.class, String.class).invoke(null, app(), "uids");
        if ("".equals(uids) || uids == null) throw new AssertionError("login failed; screen:\n" + driver.show());
    }
}

/*
 * Base for the app's Robolectric tests, giving each test a fresh backend plus helpers that seed
 * the app's shared preferences and poll the main looper. signIn copies a user's profile from the
 * backend's loginUpdate reply into the preferences the app reads, with Marathi as the stored
 * language. giveModules then overrides the user's module codes, and waitFor repeatedly idles the
 * looper until an asynchronous reply has been handled.
 */
package com.privalio.userone.picchartexampleinandroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in with fresh data before each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Replaced before every test, so data changed by one test is not seen by the next.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * Opens the preferences file named by service.pref, the same file the app reads and writes.
     */
    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
    }

    /** Stores a user's profile as login_Activity does from the stand-in's answer, language Marathi. */
    protected void signIn(String userId) throws Exception {
        // The user must already exist under this front_id; the record supplies the user name the
        // loginUpdate request needs.
        JSONObject user = backend.find("users", "front_id", userId);
        Map<String, String> login = new HashMap<>();
        login.put("rqst", "loginUpdate");
        login.put("username", user.getString("front_user_name"));
        login.put("uid", userId);
        login.put("gcm_id", "");
        // Takes the backend's reply to the request map directly, without going through an
        // activity, and reads the profile from its Data object.
        JSONObject data = backend.answer(login).getJSONObject("Data");
        prefs().edit()
                .putString("id", userId)
                .putString("front_name", data.getString("front_name"))
                .putString("user_name", data.getString("front_user_name"))
                .putString("User_emailid", data.getString("front_email_address"))
                .putString("mobile", data.getString("front_mobile_number"))
                .putString("user_type", data.getString("front_user_type"))
                .putString("user_modules", data.getString("user_modules"))
                .putString("fr_image", data.getString("fr_image"))
                .putString("fr_name_eng", data.getString("fr_name_eng"))
                .putString("fr_id", data.getString("fr_id"))
                .putString("SettingtextSteing", "Marathi")
                .putString("SettingFlagString", "2")
                .commit();
    }

    /** Gives the stored user module codes, as a paid package would. */
    protected void giveModules(String modules) {
        // Overwrites the whole list with a comma separated string such as "1,9"; commit writes it
        // at once, so the next read sees it.
        prefs().edit().putString("user_modules", modules).commit();
    }

    /** Runs the main looper until the condition holds, as an AsyncTask's answer arrives. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of idling, checking and a 20 ms sleep, about 10 s. A condition
        // that already holds returns after one idle, without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }
}

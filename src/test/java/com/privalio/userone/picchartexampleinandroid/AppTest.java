package com.privalio.userone.picchartexampleinandroid;

import android.content.SharedPreferences;
import android.os.Looper;

import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in with fresh data before each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(service.pref, 0);
    }

    /** Stores a user record's profile as login_Activity does, with the language set to Marathi. */
    protected void signIn(String userId) throws Exception {
        JSONObject user = backend.find("users", "front_id", userId);
        prefs().edit()
                .putString("id", userId)
                .putString("front_name", user.getString("front_name"))
                .putString("user_name", user.getString("front_user_name"))
                .putString("User_emailid", user.getString("front_email_address"))
                .putString("mobile", user.getString("front_mobile_number"))
                .putString("user_type", user.getString("front_user_type"))
                .putString("user_modules", user.getString("user_modules"))
                .putString("fr_image", user.getString("fr_image"))
                .putString("fr_name_eng", user.getString("fr_name_eng"))
                .putString("fr_id", user.getString("fr_id"))
                .putString("SettingtextSteing", "Marathi")
                .putString("SettingFlagString", "2")
                .commit();
    }

    /** Gives the stored user module codes, as a paid package would. */
    protected void giveModules(String modules) {
        prefs().edit().putString("user_modules", modules).commit();
    }

    /** Runs the main looper until the condition holds, as an AsyncTask's answer arrives. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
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

/*
 * Robolectric tests of the splash screen's start-up path. With a stored user name and id, the
 * splash re-checks that user against the backend. After its delay it then opens the main screen,
 * shows the package-expired dialog, or toasts a load failure. With no stored user it goes to
 * login. launchAs seeds the stored user and waits for the re-check to finish before advancing the
 * main looper past the delay.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    private Spalish_Activity launchAs(String username, String id) throws Exception {
        prefs().edit().putString("Loginusername", username).putString("id", id).commit();
        Spalish_Activity splash = Robolectric.buildActivity(Spalish_Activity.class).setup().get();
        // the re-check stores the record's profile when it returns
        waitFor(() -> prefs().contains("user_type"));
        // Runs nine seconds of main-looper time so the splash's delayed navigation fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        return splash;
    }

    @Test
    public void withNoStoredUserTheSplashLeadsToLogin() throws Exception {
        Spalish_Activity splash = Robolectric.buildActivity(Spalish_Activity.class).setup().get();
        // push registration runs after any re-check on the same serial executor
        waitFor(() -> prefs().contains("GCMKey"));
        // With no stored user the re-check is skipped, so the backend has received nothing.
        assertTrue(backend.requests.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(login_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoredUserWithoutAnActivePackageIsToldItExpired() throws Exception {
        Spalish_Activity splash = launchAs("rahul", "1");
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your Job Portal Package is Expired please Upgrade Your Package.",
                ((TextView) dialog.findViewById(R.id.textDialog)).getText().toString());
    }

    @Test
    public void aFailedReCheckIsTold() throws Exception {
        // An unknown path on the backend makes the re-check fail, which should produce the
        // load_failed toast.
        service.serviceUrl = backend.base + "/none?rqst=";
        prefs().edit().putString("Loginusername", "rahul").putString("id", "1").commit();
        Spalish_Activity splash = Robolectric.buildActivity(Spalish_Activity.class).setup().get();
        waitFor(() -> splash.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStoredUserWithAnActivePackageReachesTheMainScreen() throws Exception {
        // Setting front_status to "2" on user 1's record is the only change from the
        // expired-package test above, and it turns the dialog into a start of MainActivity.
        backend.find("users", "front_id", "1").put("front_status", "2");
        Spalish_Activity splash = launchAs("rahul", "1");
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Drives the registration form and the OTP screen under Robolectric and checks what reaches the
 * backend and the stored preferences. Two helpers each build a fresh activity, type into its
 * fields and press its button; the tests then use waitFor to idle the main looper until the
 * asynchronous reply has been handled. The happy path runs in order: register, receive the stored
 * id, send a wrong OTP, then the record's own OTP. Other tests cover an empty OTP, a server
 * failure, a taken user name and local field validation.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTest {

    /**
     * Builds a new registration screen for every call, fills the five fields in the order name,
     * user name, mobile, email, password, and taps register. The caller must pass at least five
     * values, or the loop reads past the end of the array.
     */
    private Registration_Activity fill(String... values) {
        Registration_Activity form = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        int[] ids = {R.id.NameID, R.id.username, R.id.MobilenumberID, R.id.EmailID, R.id.password};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        form.findViewById(R.id.register).performClick();
        return form;
    }

    /**
     * Builds a new OTP screen each time, so a wrong and a right code in one test come from
     * separate activity instances.
     */
    private OPT_varification_Activity enterOtp(String otp) {
        OPT_varification_Activity screen = Robolectric.buildActivity(OPT_varification_Activity.class).setup().get();
        ((EditText) screen.findViewById(R.id.otp)).setText(otp);
        screen.findViewById(R.id.submit_id).performClick();
        return screen;
    }

    @Test
    public void aNewUserRegistersAndOnlyTheRightOtpOpensTheMainScreen() throws Exception {
        Registration_Activity form = fill("Asha More", "asha", "9822000003", "asha@mail.example", "asha123");
        // The next activity is only started once the register reply is handled, so polling peek
        // first avoids consuming the intent before the assertion reads it.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(OPT_varification_Activity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Looks up the record the backend created for user name "asha" and checks it against the
        // saved id, the empty module list and a status other than "2".
        JSONObject user = backend.find("users", "front_user_name", "asha");
        assertEquals(user.getString("front_id"), prefs().getString("id", ""));
        assertEquals("", user.getString("user_modules"));
        assertTrue(!user.getString("front_status").equals("2"));

        OPT_varification_Activity wrong = enterOtp("00000");
        // The dialog closing is the sign that the wrong code's reply has been handled; only then
        // is it meaningful that no screen was started.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        OPT_varification_Activity right = enterOtp(user.getString("otp"));
        waitFor(() -> shadowOf(right).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
        // Reads the record fetched at the start of the test, so the verification is expected to
        // appear on that same object.
        assertTrue(user.getBoolean("otp_verified"));
    }

    @Test
    public void anEmptyOtpIsRefusedOnTheScreenAndAFailedCheckIsToldOnceTheNetworkIsUp() throws Exception {
        // An empty code is refused on the device, with a toast and without any dialog, so nothing
        // is sent.
        enterOtp("");
        assertEquals("Please enter password of minimum 5 characters.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Reports no active network only while the screen is built, then restores it, so the later
        // submit runs with the network up.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OPT_varification_Activity screen = Robolectric.buildActivity(OPT_varification_Activity.class).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Points requests at the "/none" path, so the OTP check fails and the failure toast is
        // expected instead of a new screen.
        service.serviceUrl = backend.base + "/none?rqst=";
        ((EditText) screen.findViewById(R.id.otp)).setText("12345");
        screen.findViewById(R.id.submit_id).performClick();
        waitFor(() -> "Verification failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aTakenUserNameIsRefusedWithTheServersWord() throws Exception {
        // "rahul" is a user name the backend already holds, and the toast must carry the server's
        // own message.
        Registration_Activity form = fill("Rahul P", "rahul", "9822000009", "r@mail.example", "x12345");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("User name already exists", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theFirstEmptyOrBadFieldShowsItsErrorAndNothingIsSent() throws Exception {
        // The mobile number has nine digits instead of ten, so validation stops there; the second
        // form is valid up to its empty email.
        Registration_Activity form = fill("Asha More", "asha", "982200000", "asha@mail.example", "asha123");
        assertEquals("Enter Valid Mobile Number", ((TextInputLayout) form.findViewById(R.id.input_mobile_Number)).getError());
        form = fill("Asha More", "asha", "9822000003", "", "asha123");
        assertEquals("Enter Email", ((TextInputLayout) form.findViewById(R.id.input_Email)).getError());
        // A single idle lets any queued request run before the test checks that none was recorded.
        waitFor(() -> true);
        assertTrue(backend.requests.isEmpty());
    }
}

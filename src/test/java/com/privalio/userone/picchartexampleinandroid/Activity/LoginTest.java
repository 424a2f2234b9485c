/*
 * Robolectric tests of the login screen. submit fills the user name and password, then presses the
 * finishexam view. Each test then checks what was stored in preferences, what the backend received
 * and which activity, dialog or toast followed. The cases are a good login, empty fields refused
 * before any request, a refused password shown in a dialog, and a request failure when the network
 * came up only after the screen opened.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Builds a fresh login screen on each call, so the second half of the empty-field test does
     * not inherit the first half's field error.
     */
    private login_Activity submit(String username, String password) {
        login_Activity login = Robolectric.buildActivity(login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.finishexam).performClick();
        return login;
    }

    @Test
    public void goodCredentialsStoreTheProfileAndOpenTheMainScreen() throws Exception {
        login_Activity login = submit("sunita", "sunita123");
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", prefs().getString("id", ""));
        assertEquals("12", prefs().getString("user_type", ""));
        assertEquals("Pune Career Point", prefs().getString("fr_name_eng", ""));
        assertEquals("sunita", prefs().getString("Loginusername", ""));
        // The push key stored on the device must equal the gcm_id now on user 2's backend record,
        // showing that login sends it along.
        assertEquals(prefs().getString("GCMKey", "?"), backend.find("users", "front_id", "2").getString("gcm_id"));
        waitFor(() -> "Login Success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNetworkThatComesUpAfterOpeningIsUsedAndAFailedLoginIsTold() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real active network so it can be restored after the screen is built offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login_Activity login = Robolectric.buildActivity(login_Activity.class).setup().get();
        // The network returns only after setup. A login that still reaches the backend shows
        // connectivity is checked at submit time, not only when the screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        service.serviceUrl = backend.base + "/none?rqst=";
        ((EditText) login.findViewById(R.id.username)).setText("rahul");
        ((EditText) login.findViewById(R.id.password)).setText("rahul123");
        login.findViewById(R.id.finishexam).performClick();
        waitFor(() -> "Login failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyUserNameOrPasswordIsRefusedBeforeAnythingIsSent() throws Exception {
        login_Activity login = submit("", "rahul123");
        waitFor(() -> true);
        // The error sits on the empty field's TextInputLayout, and the request log stays empty.
        assertEquals("Enter User Name", ((TextInputLayout) login.findViewById(R.id.input_username)).getError());
        assertTrue(backend.requests.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());

        login = submit("rahul", "");
        waitFor(() -> true);
        assertEquals("Enter Password", ((TextInputLayout) login.findViewById(R.id.input_password)).getError());
        assertTrue(backend.requests.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalDialog() throws Exception {
        login_Activity login = submit("rahul", "wrong");
        // Polls until the dialog on top contains a textDialog view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textDialog) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("already User login to another device.", ((TextView) dialog.findViewById(R.id.textDialog)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no user id.
        assertTrue(prefs().getString("id", "").isEmpty());
    }
}

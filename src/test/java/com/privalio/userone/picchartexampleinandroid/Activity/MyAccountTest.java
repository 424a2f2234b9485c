/*
 * Robolectric tests, built on AppTest's signIn, prefs, waitFor and backend fake, drive the account
 * flows. Declining the study-material dialog leads to the upgrade web page and back to the account
 * screen. The account screen shows the profile fields and package rows of the backend record. A
 * photo is uploaded through the content chooser. Each test signs a user in first and builds each
 * next activity from the intent the previous one started, so extras carry over as in real
 * navigation. The photo test ends by checking that a user with a photo can open a private job's
 * application form.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyAccountTest extends AppTest {
    /**
     * Photo address stored for user 1 before any upload. The upload test expects it to survive a
     * refused upload and to be replaced after a good one.
     */
    static final String PLACEHOLDER = "http://www.jobportal.example//userimage/userp.png";

    /**
     * A missing id makes findViewById return null, and a non-TextView id makes the cast throw.
     * Either way the test fails instead of reading wrong text.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aRefusedSectionLeadsToTheUpgradePageWhichEndsInMyAccount() throws Exception {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For user 1 this menu action shows a dialog, which is read as the latest dialog below.
        // Pressing its decline button is what starts the upgrade page.
        main.navigationView.getMenu().performIdentifierAction(R.id.STUDY_MATERIAL, 0);
        Dialog refusal = ShadowDialog.getLatestDialog();
        refusal.findViewById(R.id.declineButton).performClick();
        // getNextStartedActivity removes the intent from the queue. Building upgradepack with it
        // hands the page whatever extras main put in.
        Intent toUpgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(upgradepack.class.getName(), toUpgrade.getComponent().getClassName());

        upgradepack page = Robolectric.buildActivity(upgradepack.class, toUpgrade).setup().get();
        WebView web = (WebView) page.findViewById(R.id.upgradepackid);
        // The upgrade page is loaded with the signed-in id, 1, as its userid parameter.
        assertEquals("https://www.careerhub.example/upgrademob.php?userid=1", shadowOf(web).getLastLoadedUrl());
        // the seller's datamob.php page ends the purchase
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.careerhub.example/datamob.php");
        // Once asked to override that address, the page starts the account screen and finishes
        // itself.
        assertEquals(My_Account_Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void myAccountShowsTheProfileAndThePackagesOfTheRecord() throws Exception {
        // One package entry is added to user 2's backend record before sign-in, so the account
        // request returns it. The row checks read module, paidamt and status, which tells 450
        // apart from the 500 of pakamt.
        backend.find("users", "front_id", "2").put("packages", new JSONArray().put(new JSONObject()
                .put("module", "Admission").put("submodule", "Admission List").put("activedate", "2017-06-01")
                .put("expirdate", "2018-05-31").put("pakamt", "500").put("paidamt", "450").put("status", "Active")));
        signIn("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the header name view starts the account screen, and its intent is used to build
        // it.
        main.findViewById(R.id.Class_Teacher_Name).performClick();
        Intent toAccount = shadowOf(main).getNextStartedActivity();
        My_Account_Activity account = Robolectric.buildActivity(My_Account_Activity.class, toAccount).setup().get();
        ListView list = (ListView) account.findViewById(R.id.list);
        // The account data loads asynchronously and the list adapter exists only afterwards, so
        // the test polls before reading anything.
        waitFor(() -> list.getAdapter() != null);

        View page = account.getWindow().getDecorView();
        assertEquals("sunita", text(page, R.id.fullnameid));
        assertEquals("9822000002", text(page, R.id.contactnumberid));
        assertEquals("sunita@mail.example", text(page, R.id.emailid));
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Admission", text(row, R.id.Modelnameid));
        assertEquals("450", text(row, R.id.paidAmountID));
        assertEquals("Active", text(row, R.id.statusid));
    }

    /** Picks the file of these bytes in the chooser the upload button opens. */
    private void pick(My_Account_Activity account, String name, byte[] bytes) {
        account.findViewById(R.id.uploadphotoid).performClick();
        // The chooser is started for a result. The captured record lets receiveResult route the
        // reply back to the same request.
        ShadowActivity.IntentForResult chooser = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertEquals("image/*", chooser.intent.getType());
        // The name only makes each picked Uri distinct, so the two picks in one test register
        // separate streams.
        Uri picked = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(bytes));
        // A chooser reply is imitated: RESULT_OK with the picked Uri as data, which the activity
        // then reads through its ContentResolver.
        shadowOf(account).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void anUploadedPhotoReplacesThePlaceholderAnEmptyOneIsRefused() throws Exception {
        signIn("1");
        // Built without an intent, so the screen relies only on what signIn stored.
        My_Account_Activity account = Robolectric.buildActivity(My_Account_Activity.class).setup().get();
        // as login stores it (set after the screen opened, so that it loads no outside address)
        prefs().edit().putString("user_profile_photo_img", PLACEHOLDER).commit();

        // Zero bytes must be refused with a toast, and the stored address must stay PLACEHOLDER.
        pick(account, "1", new byte[0]);
        waitFor(() -> "Photo not uploaded, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PLACEHOLDER, prefs().getString("user_profile_photo_img", ""));

        // ISO_8859_1 turns each of these characters into exactly one byte, so the array holds the
        // characters' own codes.
        byte[] photo = "\u00ff\u00d8 a passport photo".getBytes(StandardCharsets.ISO_8859_1);
        pick(account, "2", photo);
        // The success signal is that the stored address is no longer PLACEHOLDER.
        waitFor(() -> !prefs().getString("user_profile_photo_img", "").equals(PLACEHOLDER));
        // The new address is service.imageUrl plus userimage/1_1.jpg. The backend keeps the upload
        // Base64-encoded under that same relative key in account_photos.
        assertEquals(service.imageUrl + "/userimage/1_1.jpg", prefs().getString("user_profile_photo_img", ""));
        assertArrayEquals(photo, Base64.getDecoder().decode(
                backend.data.getJSONObject("account_photos").getString("userimage/1_1.jpg")));
        // the stored address serves those bytes; one it holds nothing under is not found
        HttpURLConnection served = (HttpURLConnection) new URL(prefs().getString("user_profile_photo_img", "")).openConnection();
        assertEquals("image/jpeg", served.getContentType());
        assertArrayEquals(photo, served.getInputStream().readAllBytes());
        // 1_2.jpg is a name the backend holds nothing under, so opening it gives 404.
        assertEquals(404, ((HttpURLConnection) new URL(service.imageUrl + "/userimage/1_2.jpg").openConnection()).getResponseCode());

        // with the photo, a private job's Apply opens the form once the job has loaded
        prefs().edit().putString("privatejobID", "502").commit();
        Private_Job_Detalis job = Robolectric.buildActivity(Private_Job_Detalis.class).setup().get();
        ListView rows = (ListView) job.findViewById(R.id.list);
        // Waiting for exactly 14 rows ensures the job has fully loaded before Apply is pressed.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 14);
        job.findViewById(R.id.Applayid).performClick();
        assertEquals(Private_Job_Applay_Form.class.getName(), shadowOf(job).getNextStartedActivity().getComponent().getClassName());
    }
}

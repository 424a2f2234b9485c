/*
 * Tests the admissions section opened from MainActivity's drawer and the admission detail screen,
 * with user 1 signed in through AppTest. The list tests check the rows in the stored language, the
 * counter, search by number or title, and the module 6 gate that opens either the detail or the
 * upgrade offer. The detail tests pick an admission by writing "listid" into preferences before
 * the activity is built. They then check which documents are offered, the size prompt before a
 * download, and how a refusal, an unreadable reply or a failed fetch is shown.
 */
package com.privalio.userone.picchartexampleinandroid.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.Admission_detail_Activity;
import com.privalio.userone.picchartexampleinandroid.Activity.MainActivity;
import com.privalio.userone.picchartexampleinandroid.Activity.upgradepack;
import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdmissionsTest extends AppTest {

    /**
     * Set by openAdmissions, and read by the tests for its views and for the activities it starts.
     */
    private MainActivity main;

    /** Opens the admissions section from the drawer, as user 1 with module 6, and waits for its list. */
    private ListView openAdmissions() throws Exception {
        signIn("1");
        giveModules("6");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The STUDY_MATERIAL drawer item is the one that shows the admissions section.
        main.navigationView.getMenu().performIdentifierAction(R.id.STUDY_MATERIAL, 0);
        // Idling runs the pending fragment transaction, so the list view exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.list);
        // The adapter is set once the fetch's reply is handled, so its presence marks the list as
        // loaded.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheAdmissionsOfTheStoredLanguageWithTheirCountAndSearch() throws Exception {
        ListView list = openAdmissions();
        // Marathi is stored; the pharmacy admission exists only in English
        assertEquals("2", ((TextView) main.findViewById(R.id.counter)).getText().toString());
        // Of three admissions, two have Marathi text; rows are built on demand through getView.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("101", text(row, R.id.count));
        assertEquals("अभियांत्रिकी प्रवेश 2017 (कॅप)", text(row, R.id.title));

        EditText search = (EditText) main.findViewById(R.id.inputSearch);
        // No wait follows, so filtering happens at once as the text changes. Searching by number
        // "102" or by a word of the Marathi title each leaves one row.
        search.setText("102");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("अभियांत्रिकी");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRowOpensTheDetailOnlyForModuleSixElseTheUpgradeOffer() throws Exception {
        ListView list = openAdmissions();
        // a row reads the modules when it is made: these are now without 6
        giveModules("1,9");
        // getView builds a fresh row, which reads "1,9" and so shows the upgrade dialog instead of
        // the detail.
        list.getAdapter().getView(1, null, list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You do not have access to the admission section upgrade package.",
                ((TextView) dialog.findViewById(R.id.textDialog)).getText().toString());
        dialog.findViewById(R.id.declineButton).performClick();
        assertEquals(upgradepack.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        giveModules("6");
        // A row built after module 6 is stored opens the detail and saves the admission id of row
        // 1, "102", as listid.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(Admission_detail_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", prefs().getString("listid", ""));
    }

    @Test
    public void theDetailOffersOnlyItsDocumentsAndDownloadsThemAfterTheSizePrompt() throws Exception {
        signIn("1");
        // The detail screen reads which admission to show from listid, so it is stored before the
        // activity is built.
        prefs().edit().putString("listid", "101").commit();
        Admission_detail_Activity detail = Robolectric.buildActivity(Admission_detail_Activity.class).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tital);
        // The title is filled only when the reply arrives, which makes a non-empty title the
        // readiness signal.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("अभियांत्रिकी प्रवेश 2017 (कॅप)", title.getText().toString());
        for (int id : new int[]{R.id.Brochure, R.id.Imp_Dates, R.id.Merit_List, R.id.Offline_Form}) {
            assertEquals(View.VISIBLE, detail.findViewById(id).getVisibility());
        }
        // documents admission 102 has, this one not
        for (int id : new int[]{R.id.Result, R.id.Online_Form}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }

        detail.findViewById(R.id.Brochure).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt is the file size followed directly by the question, with no space between
        // them.
        assertEquals("file size is 1.2 MBDo you want to Download this file?",
                ((TextView) prompt.findViewById(R.id.textDialog)).getText().toString());
        // Confirming turns the relative file path into an address under service.imageUrlpdf and
        // opens it with ACTION_VIEW.
        prompt.findViewById(R.id.prositive).performClick();
        Intent download = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(service.imageUrlpdf + "pdf/admission/101/brochure.pdf", download.getDataString());

        // a full address opens at once
        detail.findViewById(R.id.Merit_List).performClick();
        // Merit_List holds a full address, so it is opened at once without a size prompt.
        assertEquals("https://cap.admissions.example/merit/101", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedListFetchIsToldAndTheCounterCountsTheRowsShown() throws Exception {
        openAdmissions();
        // Opening the section again after the address is broken makes its fetch fail. The list
        // must still get an adapter, and the counter must match that adapter's row count.
        service.serviceUrl = backend.base + "/none?rqst=";
        main.navigationView.getMenu().performIdentifierAction(R.id.STUDY_MATERIAL, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The section is shown again, so the list is looked up anew instead of reusing the earlier
        // view.
        ListView list = (ListView) main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(main.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("" + list.getAdapter().getCount(), ((TextView) main.findViewById(R.id.counter)).getText().toString());
    }

    @Test
    public void theDetailTellsOfARefusalOrAReplyItCannotRead() throws Exception {
        signIn("1");
        // 999 is no admission id, and the backend's refusal message must reach a toast.
        prefs().edit().putString("listid", "999").commit();
        Robolectric.buildActivity(Admission_detail_Activity.class).setup();
        waitFor(() -> "Invalid Mobile or code or password".equals(ShadowToast.getTextOfLatestToast()));

        // Success, but no "data" object
        service.serviceUrl = backend.base + "/services/srvcRest.php?rqst=getHallticketList&as=";
        Admission_detail_Activity detail = Robolectric.buildActivity(Admission_detail_Activity.class).setup().get();
        waitFor(() -> detail.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        // With no data to read, every document button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.Brochure).getVisibility());
    }

    @Test
    public void aPromptedDocumentGivenAsAFullAddressOpensAsItIs() throws Exception {
        signIn("1");
        prefs().edit().putString("listid", "101").commit();
        // Changes the backend's record before the detail is built, so its brochure is given as a
        // full address.
        backend.find("adms_admissions", "ad_id", "101").getJSONObject("documents")
                .getJSONObject("ad_info_boucher").put("file", "https://cap.admissions.example/brochure/101");
        Admission_detail_Activity detail = Robolectric.buildActivity(Admission_detail_Activity.class).setup().get();
        // The brochure button turns visible once the reply is handled, which shows the screen is
        // ready to be tapped.
        waitFor(() -> detail.findViewById(R.id.Brochure).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.Brochure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.prositive).performClick();
        // Even after the size prompt, a full address is opened unchanged, without the imageUrlpdf
        // prefix.
        assertEquals("https://cap.admissions.example/brochure/101", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}

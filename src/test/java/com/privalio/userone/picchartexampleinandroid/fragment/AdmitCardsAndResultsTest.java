/*
 * Tests the admit card section (drawer item FEE, module 4) and the results section
 * (GROOMING_REPORT, module 5) in MainActivity, as user 1. The open helper signs in, grants the
 * module, builds the activity, picks the drawer item and waits for the list adapter. The title and
 * tap helpers build a row through getView, and tap clicks it and returns the address of the
 * ACTION_VIEW it starts. The tests cover row counts, search by number and by words, the page or
 * PDF a row opens, and a failed fetch.
 */
package com.privalio.userone.picchartexampleinandroid.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.MainActivity;
import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdmitCardsAndResultsTest extends AppTest {

    private MainActivity main;

    /** Opens a drawer section as user 1 holding its module and waits for its list. */
    private ListView open(int item, String module) throws Exception {
        // The module is granted before MainActivity is built, so the section is reached with
        // access.
        signIn("1");
        giveModules(module);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    /** Taps the row and answers the address it opens. */
    private String tap(ListView list, int position) {
        // The started intent is consumed here, so each tap reads its own address.
        list.getAdapter().getView(position, null, list).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }

    @Test
    public void admitCardsAreListedSearchedByNumberAndTitleAndOpenTheirPage() throws Exception {
        ListView list = open(R.id.FEE, "4");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("MPSC State Service Preliminary Exam 2017", title(list, 0));

        EditText search = (EditText) main.findViewById(R.id.inputSearch);
        // A number in the search narrows three rows to the one whose number matches.
        search.setText("512");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Police Bharti Written Test", title(list, 0));
        search.setText("zp recruitment");
        assertEquals(1, list.getAdapter().getCount());
        // A row opens its admit card page by address.
        assertEquals("https://zp.exams.example/hallticket/620", tap(list, 0));
    }

    @Test
    public void resultsAreSearchedAndOpenTheirPageElseTheirPdf() throws Exception {
        ListView list = open(R.id.GROOMING_REPORT, "5");
        assertEquals(3, list.getAdapter().getCount());
        // The first result has its own page, which is opened as it is.
        assertEquals("https://results.exams.example/ssc2017", tap(list, 0));
        // without a page, the PDF under the app's own fixed prefix
        assertEquals("http://www.portal.example/pdf/result/702.pdf", tap(list, 1));

        ((EditText) main.findViewById(R.id.inputSearch)).setText("answer key");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("MPSC Prelims Answer Key Result", title(list, 0));
    }

    @Test
    public void aFailedFetchOfAdmitCardsOrResultsIsTold() throws Exception {
        // Grants both modules, so the loop below can reach both sections from one activity.
        open(R.id.FEE, "4,5");
        // Every later fetch fails, including those of the sections opened again below.
        service.serviceUrl = backend.base + "/none?rqst=";
        for (int item : new int[]{R.id.FEE, R.id.GROOMING_REPORT}) {
            // Clears the earlier toasts, so each pass checks only the toast from its own section.
            ShadowToast.reset();
            main.navigationView.getMenu().performIdentifierAction(item, 0);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) main.findViewById(R.id.list);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(main.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        }
    }
}

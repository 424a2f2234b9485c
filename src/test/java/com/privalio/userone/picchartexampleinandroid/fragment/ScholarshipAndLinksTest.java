package com.privalio.userone.picchartexampleinandroid.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.Importents_Links_Detalis;
import com.privalio.userone.picchartexampleinandroid.Activity.MainActivity;
import com.privalio.userone.picchartexampleinandroid.Activity.Schollorship_Dettalis_Activity;
import com.privalio.userone.picchartexampleinandroid.Activity.our_Franchises_List_Activity;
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

public class ScholarshipAndLinksTest extends AppTest {

    /** Opens the drawer item on a fresh main screen and waits for the section's list. */
    private ListView open(MainActivity main, int item) throws Exception {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        // The list view or its adapter may not exist yet, so both must be present before the list
        // is returned.
        waitFor(() -> main.findViewById(R.id.list) != null && ((ListView) main.findViewById(R.id.list)).getAdapter() != null);
        return (ListView) main.findViewById(R.id.list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String search(MainActivity main, ListView list, String text) {
        ((EditText) main.findViewById(R.id.inputSearch)).setText(text);
        // Joining the row count and the first title lets one assertion check both, e.g. "1 MPSC
        // Online".
        return list.getAdapter().getCount() + " " + text(row(list, 0), R.id.title);
    }

    @Test
    public void scholarshipsListInTheUsersLanguageSearchAndOpenTheirDetail() throws Exception {
        signIn("1");
        giveModules("7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = open(main, R.id.EXAM_TIME_TABLE);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("मॅट्रिकोत्तर शिष्यवृत्ती", text(row(list, 0), R.id.title));
        // digits search the ids, other text the titles
        assertEquals("1 राजर्षी शाहू महाराज शिष्यवृत्ती", search(main, list, "3"));
        assertEquals("1 मुलींसाठी गुणवत्ता शिष्यवृत्ती", search(main, list, "गुणवत्ता"));

        // The tap is on the first row of the filtered list, whose id is "2", so the stored id
        // follows the shown row, not the full list's first row.
        row(list, 0).findViewById(R.id.linerlayoutid).performClick();
        assertEquals("2", prefs().getString("SchollorshipID", ""));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Schollorship_Dettalis_Activity.class.getName(), next.getComponent().getClassName());

        Schollorship_Dettalis_Activity detail = Robolectric.buildActivity(Schollorship_Dettalis_Activity.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        // The link only becomes visible once the detail has loaded, so this marks the end of the
        // fetch.
        waitFor(() -> detail.findViewById(R.id.link).getVisibility() == View.VISIBLE);
        assertEquals("मुलींसाठी गुणवत्ता शिष्यवृत्ती", text(page, R.id.title));
        assertTrue(text(page, R.id.description).startsWith("बारावीत"));
        detail.findViewById(R.id.link).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link opens as an ACTION_VIEW intent carrying the record's address.
        assertEquals("https://mahadbt.example/scholarship/girls-merit", view.getDataString());
    }

    @Test
    public void linksListForEveryUserButTheirDetailNeedsModule11() throws Exception {
        signIn("1");
        prefs().edit().putString("SettingFlagString", "1").commit();
        // Module 11 is missing here, so the links list still shows but a tap offers franchises
        // instead of the detail.
        giveModules("1,7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = open(main, R.id.implinks);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Employment News", text(row(list, 0), R.id.title));
        // Lowercase "mpsc" finds "MPSC Online", so title search ignores case.
        assertEquals("1 MPSC Online", search(main, list, "mpsc"));

        // without "11" a tap stores the id but offers the franchises instead of the detail
        row(list, 0).findViewById(R.id.linerlayoutid).performClick();
        assertEquals("2", prefs().getString("importelinkid", ""));
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.textDialog)).getText().toString().contains("IMP LINK"));
        // The decline button leads to the franchises list.
        offer.findViewById(R.id.declineButton).performClick();
        assertEquals(our_Franchises_List_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Granting module 11 after the list was built still opens the detail, so the check is made
        // at tap time.
        giveModules("1,7,11");
        row(list, 0).findViewById(R.id.linerlayoutid).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Importents_Links_Detalis.class.getName(), next.getComponent().getClassName());
        Importents_Links_Detalis detail = Robolectric.buildActivity(Importents_Links_Detalis.class, next).setup().get();
        waitFor(() -> detail.findViewById(R.id.link).getVisibility() == View.VISIBLE);
        assertEquals("MPSC Online", text(detail.getWindow().getDecorView(), R.id.title));
        detail.findViewById(R.id.link).performClick();
        assertEquals("https://mpsc-online.example/", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDetailWithoutItsRecordStaysEmptyAndOfflineItOnlyToasts() throws Exception {
        // There is no sign-in, and id 99 has no record on the backend.
        prefs().edit().putString("SchollorshipID", "99").commit();
        Schollorship_Dettalis_Activity missing = Robolectric.buildActivity(Schollorship_Dettalis_Activity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing marks the end of the fetch, since nothing becomes visible.
        waitFor(() -> !loading.isShowing());
        assertEquals("", text(missing.getWindow().getDecorView(), R.id.title));
        assertEquals(View.GONE, missing.findViewById(R.id.link).getVisibility());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second screen only shows a toast.
        shadowOf(network).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Schollorship_Dettalis_Activity.class).setup();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The count stays at 1, the first screen's fetch, so the offline screen sent no request.
        assertEquals(1, backend.requests.size());
    }

    @Test
    public void aFailedListFetchIsTold() throws Exception {
        signIn("1");
        giveModules("7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service.serviceUrl = backend.base + "/none?rqst=";
        for (int item : new int[]{R.id.EXAM_TIME_TABLE, R.id.implinks}) {
            // Clearing toasts keeps the second section from passing on the first section's
            // message.
            ShadowToast.reset();
            open(main, item);
            assertEquals(main.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        }
    }
}

/*
 * Robolectric tests for the government job adverts. They cover reaching the list through the main
 * screen's drawer, narrowing it by typed text, opening an advert's detail and its online form, and
 * the cases of a missing module, an unknown advert and no network. Tests sign a user in and grant
 * modules before building activities, and read the backend's request log to see what was asked.
 * The SettingFlagString preference picks the language: with nothing stored the request carries
 * lang 2 and two Devanagari adverts come back, while with "1" three English adverts come back.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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

public class GovermentJobTest extends AppTest {

    /** Opens the list as the drawer's government jobs item does. */
    private Goverment_Job_List_Activity openList() throws Exception {
        // Goes through the drawer item instead of building the list directly, so the test also
        // proves the item starts the list once the module is granted. The started intent is then
        // used to build the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.goverment_job, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Goverment_Job_List_Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Goverment_Job_List_Activity.class, next).setup().get();
    }

    /**
     * Rows arrive after a fetch, so this waits until the adapter exists and has exactly the
     * expected row count.
     */
    private static ListView listOf(Goverment_Job_List_Activity activity, int rows) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theListShowsTheLanguagesAdvertsSearchNarrowsThemAndARowOpensItsDetail() throws Exception {
        signIn("1");
        giveModules("1");
        Goverment_Job_List_Activity activity = openList();
        ListView list = listOf(activity, 2);
        assertEquals("एमपीएससी राज्य सेवा पूर्व परीक्षा 2024", title(list, 0));
        assertEquals("2", backend.requests.get(0).get("lang"));

        ((EditText) activity.findViewById(R.id.inputSearch)).setText("पोलीस");
        // Filtering happens in the adapter with no new request, so the count is asserted straight
        // after setText without waiting.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        // The click stores the advert id, 102 here, under govermentlistiD, and the detail screen
        // is expected to show that advert.
        assertEquals("102", prefs().getString("govermentlistiD", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Goverment_Job_Detalis_Activity.class.getName(), next.getComponent().getClassName());

        Goverment_Job_Detalis_Activity detail = Robolectric.buildActivity(Goverment_Job_Detalis_Activity.class, next).setup().get();
        TextView tital = (TextView) detail.findViewById(R.id.tital);
        waitFor(() -> tital.getText().length() > 0);
        assertEquals("महाराष्ट्र पोलीस शिपाई भरती", tital.getText().toString());
        detail.findViewById(R.id.Online_Form).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The Online_Form button hands the advert's PDF to an outside viewer via ACTION_VIEW. Its
        // address is service.imageUrlpdf followed by the PDF path.
        assertEquals(service.imageUrlpdf + "govjob/pdf/police_bharti_2024.pdf", view.getDataString());
    }

    @Test
    public void inEnglishEveryAdvertShowsAndDigitsSearchByAdvertId() throws Exception {
        signIn("1");
        giveModules("1");
        prefs().edit().putString("SettingFlagString", "1").commit();
        Goverment_Job_List_Activity activity = openList();
        ListView list = listOf(activity, 3);
        ((EditText) activity.findViewById(R.id.inputSearch)).setText("103");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Indian Railways Group D Recruitment", title(list, 0));
    }

    @Test
    public void withoutTheModuleTheDrawerOffersAnUpgradeInstead() throws Exception {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.goverment_job, 0);
        // Without module 1 no activity starts, and the drawer item shows the upgrade dialog
        // instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You do not have access to the Goverment Jobs section upgrade package.",
                ((TextView) dialog.findViewById(R.id.textDialog)).getText().toString());
    }

    @Test
    public void anUnknownAdvertShowsNoDetail() throws Exception {
        signIn("1");
        // The backend has no record for this id. The test checks that it was sent as advid, that
        // the title stays empty and that the form button is GONE.
        prefs().edit().putString("govermentlistiD", "999").commit();
        Goverment_Job_Detalis_Activity detail = Robolectric.buildActivity(Goverment_Job_Detalis_Activity.class).setup().get();
        // The loading dialog closing marks the end of the fetch.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("999", backend.requests.get(0).get("advid"));
        assertEquals("", ((TextView) detail.findViewById(R.id.tital)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.Online_Form).getVisibility());
    }

    @Test
    public void offlineTheListSaysSoAndAsksNothing() throws Exception {
        signIn("1");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network is the case ConnectionDetector reports as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Goverment_Job_List_Activity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // No wait is needed here: the offline toast is already shown when setup returns, and the
        // request log is still empty.
        assertTrue(backend.requests.isEmpty());
    }
}

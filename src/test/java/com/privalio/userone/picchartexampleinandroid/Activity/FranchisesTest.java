/*
 * Robolectric tests for the franchise screens. The list opens and is narrowed through the state,
 * district and taluka filter dialog; rows and the signed-in user's header open detail screens; and
 * the enquiry web form returns to the list. Each test reaches the list through openList, which
 * waits for loaded data before any assertion. Clicks are followed by reading the started intent
 * and building the target activity from it. Some tests seed backend records or read its request
 * log. Others change the service address or stored preferences to force failures.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FranchisesTest extends AppTest {

    /**
     * Builds the list screen and blocks until the adapter is set and StateName holds more than one
     * entry. That way the filter dialog's state spinner has a real choice beyond its first entry,
     * which the filter tests rely on.
     */
    private our_Franchises_List_Activity openList() throws Exception {
        our_Franchises_List_Activity screen = Robolectric.buildActivity(our_Franchises_List_Activity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && screen.StateName.size() > 1);
        return screen;
    }

    /**
     * Reads a TextView's text from a whole screen; the overload below does the same within one row
     * view.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListNarrowsToADistrictAndARowOpensThatFranchise() throws Exception {
        our_Franchises_List_Activity screen = openList();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // With no signIn call the list shows three rows and keeps the own-franchise header GONE.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutid).getVisibility());

        // The image opens the filter dialog, and ShadowDialog returns the most recently shown
        // dialog.
        screen.findViewById(R.id.imageView).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.StateID)).setSelection(1);
        // The district spinner only appears after the state's lookup answers, so its visibility is
        // polled rather than asserted at once.
        waitFor(() -> filter.findViewById(R.id.DistrictID).getVisibility() == View.VISIBLE);
        Spinner district = (Spinner) filter.findViewById(R.id.DistrictID);
        assertEquals("Pune", district.getItemAtPosition(1));
        district.setSelection(1);
        // a district brings its talukas
        waitFor(() -> filter.findViewById(R.id.TalukaID).getVisibility() == View.VISIBLE);
        assertEquals(3, ((Spinner) filter.findViewById(R.id.TalukaID)).getCount());
        // OK applies the filter; the wait ends when the reloaded list drops from three rows to
        // two.
        filter.findViewById(R.id.okID).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);

        // getView with a null convertView builds a fresh row for position 1 without needing the
        // list laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Baramati Naukri Seva", text(row, R.id.Franchis_Name_ID));
        row.findViewById(R.id.linerlayoutid).performClick();
        // This intent is read from the application's shadow, not the screen's, because the row
        // starts its activity through the application context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Our_Franchises_Detalis.class.getName(), next.getComponent().getClassName());

        // The detail screen fills its views only after a fetch, so the title length is polled
        // before the other fields are compared. This franchise's pager holds three pages.
        Our_Franchises_Detalis detail = Robolectric.buildActivity(Our_Franchises_Detalis.class, next).setup().get();
        waitFor(() -> text(detail, R.id.title).length() > 0);
        assertEquals("Baramati Naukri Seva", text(detail, R.id.title));
        assertEquals("proprietor Name : Prakash More", text(detail, R.id.propriternameid));
        assertEquals("Contact no : 9822000004", text(detail, R.id.contactnumberid));
        assertEquals("Taluka : Baramati", text(detail, R.id.Taluka));
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.pagerHome)).getAdapter().getCount());
    }

    @Test
    public void theEnquiryFormReturnsToTheListOnceSent() throws Exception {
        our_Franchises_List_Activity screen = openList();
        // On this screen the finishexam view starts enqury_form.
        screen.findViewById(R.id.finishexam).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(enqury_form.class.getName(), next.getComponent().getClassName());

        enqury_form form = Robolectric.buildActivity(enqury_form.class, next).setup().get();
        WebView web = (WebView) form.findViewById(R.id.upgradepackid);
        // The form first loads its mobile page. Calling shouldOverrideUrlLoading directly imitates
        // a tap on a link inside the page.
        assertEquals("http://www.jobportal.example/franchises.php?model=mobile", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // other pages of the form open in place
        client.shouldOverrideUrlLoading(web, "http://www.jobportal.example/franchises.php?step=2");
        assertEquals("http://www.jobportal.example/franchises.php?step=2", shadowOf(web).getLastLoadedUrl());
        // A page whose query carries msg=y counts as sent: the client starts the list again and
        // finishes the form instead of loading that page.
        client.shouldOverrideUrlLoading(web, "http://www.jobportal.example/franchises.php?msg=y");
        assertEquals(our_Franchises_List_Activity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aFranchiseUsersHeaderOpensTheirOwnFranchise() throws Exception {
        // With user "2" signed in, the list shows that user's franchise in a visible header, and
        // clicking the header starts franchey_detalis.
        signIn("2");
        our_Franchises_List_Activity screen = openList();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutid).getVisibility());
        assertEquals("Pune Career Point", text(screen, R.id.title));
        screen.findViewById(R.id.layoutid).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(franchey_detalis.class.getName(), next.getComponent().getClassName());

        franchey_detalis own = Robolectric.buildActivity(franchey_detalis.class, next).setup().get();
        waitFor(() -> text(own, R.id.title).length() > 0);
        // fr_id "1", in the user's language
        assertEquals("पुणे करिअर पॉइंट", text(own, R.id.title));
        assertEquals("proprietor Name : सुनीता जाधव", text(own, R.id.propriternameid));
    }

    /**
     * Scans the whole request log and keeps the last request whose rqst is getFrancList, so the
     * result reflects the most recent list load. It returns null if no list request was logged.
     */
    private Map<String, String> lastList() {
        Map<String, String> found = null;
        for (Map<String, String> request : backend.requests) {
            found = "getFrancList".equals(request.get("rqst")) ? request : found;
        }
        return found;
    }

    @Test
    public void aStateBringsItsOwnDistrictsAndTheDistrictPromptDropsTheTaluka() throws Exception {
        // Adds a second state with one district to show that switching states refills the district
        // spinner instead of adding to it. Goa gives position 0 plus one district (count 2), and
        // the first state gives position 0 plus two districts (count 3).
        backend.list("franchise_states").put(new JSONObject().put("id", "2").put("state_name", new JSONObject().put("1", "Goa")));
        backend.list("franchise_districts").put(new JSONObject().put("id", "3").put("state_id", "2")
                .put("district_name", new JSONObject().put("1", "North Goa")));
        our_Franchises_List_Activity screen = openList();
        screen.findViewById(R.id.imageView).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner state = (Spinner) filter.findViewById(R.id.StateID);
        Spinner district = (Spinner) filter.findViewById(R.id.DistrictID);
        Spinner taluka = (Spinner) filter.findViewById(R.id.TalukaID);
        // Position 2 is the Goa state added above.
        state.setSelection(2);
        waitFor(() -> district.getCount() == 2);
        assertEquals("North Goa", district.getItemAtPosition(1));
        state.setSelection(1);
        waitFor(() -> district.getCount() == 3);
        district.setSelection(1);
        waitFor(() -> taluka.getVisibility() == View.VISIBLE);
        // lookups run one after another: once this runs, every taluka lookup so far has answered
        AtomicBoolean answered = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
        waitFor(answered::get);
        // Idling the main looper lets the answered lookups fill the taluka spinner before a taluka
        // is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        taluka.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the district back to position 0 must clear the taluka already chosen, so the
        // final list request carries no talid.
        district.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.okID).performClick();
        // The dialog closing shows that OK has been handled before the request log is read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(lastList().containsKey("talid"));
    }

    @Test
    public void aMissingFranchiseAndFailedFetchesSaySo() throws Exception {
        // No franchise has this id, so the detail screen shows its not-found toast.
        prefs().edit().putString("franchisIDchange", "99").commit();
        Robolectric.buildActivity(Our_Franchises_Detalis.class).setup();
        waitFor(() -> "Invalid Mobile or code or password".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown path makes every request fail. The detail screen and then the list each toast
        // a failure, giving three toasts in all with the not-found one.
        service.serviceUrl = backend.base + "/none?rqst=";
        Robolectric.buildActivity(Our_Franchises_Detalis.class).setup();
        waitFor(() -> "Could not load, please try again".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = (ListView) Robolectric.buildActivity(our_Franchises_List_Activity.class).setup().get().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, ShadowToast.shownToastCount());
    }
}

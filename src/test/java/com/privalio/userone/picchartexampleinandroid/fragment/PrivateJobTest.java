package com.privalio.userone.picchartexampleinandroid.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.MainActivity;
import com.privalio.userone.picchartexampleinandroid.Activity.Private_Job_Applay_Form;
import com.privalio.userone.picchartexampleinandroid.Activity.Private_Job_Detalis;
import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PrivateJobTest extends AppTest {
    /** Opens the section as the drawer's private jobs item does and waits for its four jobs. */
    private MainActivity openList() throws Exception {
        // Sign-in and modules go before the activity is built, since the drawer item is tapped on
        // that activity right after setup.
        signIn("1");
        giveModules("9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.HOMEWORK, 0);
        // Until the fragment's view and adapter exist, count gives -1, so this wait neither throws
        // nor stops early.
        waitFor(() -> count(main) == 4);
        return main;
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.frame).findViewById(R.id.list);
    }

    private static int count(Activity activity) {
        ListView list = list(activity);
        // Returning -1 for a missing view or adapter keeps it apart from a loaded list that has
        // zero rows.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build a fresh row, so its texts
        // reflect the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Map<String, String> lastRequest(String rqst) {
        // It scans every request and keeps the last one whose rqst matches, so a later request of
        // the same kind wins. It gives null when none was sent, which the tests use to prove that
        // nothing was posted. The list is copy-on-write, so this loop is unaffected by the server
        // thread adding to it.
        Map<String, String> found = null;
        for (Map<String, String> request : backend.requests) {
            found = rqst.equals(request.get("rqst")) ? request : found;
        }
        return found;
    }

    @Test
    public void theDrawerItemListsTheJobsAndSearchNarrowsThemByCompany() throws Exception {
        MainActivity main = openList();
        View first = row(list(main), 0);
        assertEquals("Sahyadri Motors", text(first, R.id.CompnameID));
        assertEquals("State :Maharashtra| District :Pune| Taluka :Haveli", text(first, R.id.LoactionID));
        ((EditText) main.findViewById(R.id.inputSearch)).setText("deccan");
        // The lowercase "deccan" still leaves one of the four rows, so the search ignores case
        // when matching the company name.
        assertEquals(1, count(main));
        assertEquals("Junior Developer", text(row(list(main), 0), R.id.PostnameID));
    }

    @Test
    public void aFilterSendsItsIdsAndNarrowsTheList() throws Exception {
        MainActivity main = openList();
        // the dialog shows the options loaded when it opens; they load beside the list, districts last
        Private_Job_fragment fragment = (Private_Job_fragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        waitFor(() -> fragment.DistrictID.size() == 2);
        main.findViewById(R.id.imageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner education = (Spinner) dialog.findViewById(R.id.EducationID);
        Spinner state = (Spinner) dialog.findViewById(R.id.StateID);
        Spinner district = (Spinner) dialog.findViewById(R.id.DistrictID);
        Spinner taluka = (Spinner) dialog.findViewById(R.id.TalukaID);
        // The education spinner holds four options; position 3 is later sent as seledu "3".
        assertEquals(4, education.getCount());
        education.setSelection(3);
        state.setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so it must be idled before
        // the district spinner's visibility changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, district.getVisibility());
        district.setSelection(1);
        waitFor(() -> taluka.getVisibility() == View.VISIBLE);
        // District position 1 is sent as id "11", so the ids come from the loaded options, not
        // from spinner positions.
        assertEquals("11", lastRequest("getSelectPvtList").get("distid"));
        assertEquals("Mulshi", taluka.getItemAtPosition(2));

        dialog.findViewById(R.id.okID).performClick();
        waitFor(() -> count(main) == 1);
        Map<String, String> request = lastRequest("getPvtJobList");
        // Education and state ids here happen to equal their positions (3 and 1), while the
        // district's is "11", as requested above.
        assertEquals("3", request.get("seledu"));
        assertEquals("1", request.get("selstate"));
        assertEquals("11", request.get("seldist"));
        // After the filter, the one remaining row is a different company from the first row of the
        // unfiltered list.
        assertEquals("Deccan Software", text(row(list(main), 0), R.id.CompnameID));
    }

    @Test
    public void theDetailShowsTheJobAndRefusesApplyWithoutAPhoto() throws Exception {
        signIn("1");
        // The test expects this profile photo value to count as no photo, so Apply is refused.
        prefs().edit().putString("privatejobID", "503").putString("user_profile_photo_img", "http://www.jobportal.example//userimage/userp.png").commit();
        Private_Job_Detalis detail = Robolectric.buildActivity(Private_Job_Detalis.class).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.list);
        // The detail list is complete at 14 rows: row 0 is the company, row 4 a date, and row 8
        // the place in taluka, district, state order.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14);
        assertEquals("Godavari Agro Foods", text(row(list, 0), R.id.PostnameID));
        assertEquals("10-07-2024", text(row(list, 4), R.id.PostnameID));
        assertEquals("Niphad ,Nashik ,Maharashtra", text(row(list, 8), R.id.PostnameID));

        detail.findViewById(R.id.Applayid).performClick();
        assertEquals("Please Upload Your Pass port size Photo from My Accout Section (Up to 50kb).",
                ShadowToast.getTextOfLatestToast());
        // No activity starts, so the form cannot be reached.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theFormRefusesANineDigitMobileAppliesOnceAndTheRowThenSaysAlreadyApplied() throws Exception {
        MainActivity main = openList();
        // A photo under the backend's own address lets Apply go through to the form.
        prefs().edit().putString("user_profile_photo_img", backend.base + "/userimage/rahul.jpg").commit();
        View row = row(list(main), 1);
        // The row is kept and clicked again at the end, after the application has been stored.
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Private_Job_Detalis.class.getName(), next.getComponent().getClassName());
        // The detail is built from the very intent the row fired, so it loads the job that row
        // chose.
        Private_Job_Detalis detail = Robolectric.buildActivity(Private_Job_Detalis.class, next).setup().get();
        ListView rows = (ListView) detail.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 14);
        detail.findViewById(R.id.Applayid).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(Private_Job_Applay_Form.class.getName(), next.getComponent().getClassName());

        Private_Job_Applay_Form form = Robolectric.buildActivity(Private_Job_Applay_Form.class, next).setup().get();
        ((EditText) form.findViewById(R.id.MobilenumberID)).setText("982200000");
        ((EditText) form.findViewById(R.id.AddressID)).setText("Kothrud, Pune");
        ((EditText) form.findViewById(R.id.EducationID)).setText("BE Computers");
        ((EditText) form.findViewById(R.id.Experiance)).setText("Fresher");
        // A nine-digit mobile number is rejected before any request. The assertNull below checks
        // that no applyPvtJob reached the backend.
        form.findViewById(R.id.ApplyID).performClick();
        assertEquals("Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("applyPvtJob"));

        ((EditText) form.findViewById(R.id.MobilenumberID)).setText("9822000001");
        form.findViewById(R.id.ApplyID).performClick();
        // Success ends with the form finishing; the wait covers the round trip to the backend.
        waitFor(form::isFinishing);
        assertEquals("job application successful", ShadowToast.getTextOfLatestToast());
        JSONObject application = backend.list("pvt_applications").getJSONObject(0);
        assertEquals("1", application.getString("userid"));
        assertEquals("502", application.getString("jobid"));
        // The stored key and value "5021" are job id 502 followed by user id 1. The second click
        // on the row below is refused by this stored value.
        assertEquals("5021", prefs().getString("5021", ""));

        row.performClick();
        assertEquals("You are already applied this job..", ShadowToast.getTextOfLatestToast());
        // The refused tap starts no detail screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSecondApplicationForTheSameJobIsRefusedAndTheFormStaysOpen() throws Exception {
        signIn("1");
        // The backend already holds an application by user 1 for job 504, so this one is a
        // duplicate.
        backend.list("pvt_applications").put(new JSONObject().put("userid", "1").put("jobid", "504"));
        prefs().edit().putString("jobidfromthelist", "504").commit();
        // No intent is given; the form takes its job from "jobidfromthelist".
        Private_Job_Applay_Form form = Robolectric.buildActivity(Private_Job_Applay_Form.class).setup().get();
        ((EditText) form.findViewById(R.id.AddressID)).setText("Mapusa, Goa");
        ((EditText) form.findViewById(R.id.EducationID)).setText("BHM");
        ((EditText) form.findViewById(R.id.Experiance)).setText("1 year");
        form.findViewById(R.id.ApplyID).performClick();
        waitFor(() -> "Invalid detalis".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open after the refusal, and the backend's list still holds one
        // application.
        assertFalse(form.isFinishing());
        assertEquals(1, backend.list("pvt_applications").length());
    }

    @Test
    public void aStateBringsItsOwnDistrictsAndAFailedListFetchSaysSo() throws Exception {
        MainActivity main = openList();
        Private_Job_fragment fragment = (Private_Job_fragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        waitFor(() -> fragment.DistrictID.size() == 2);
        main.findViewById(R.id.imageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner district = (Spinner) dialog.findViewById(R.id.DistrictID);
        // Goa, whose only district is North Goa
        ((Spinner) dialog.findViewById(R.id.StateID)).setSelection(2);
        waitFor(() -> district.getCount() == 2);
        // Goa's list holds two entries, with North Goa at position 1. This shows the district list
        // was replaced for the new state rather than kept from the earlier one.
        assertEquals("North Goa", district.getItemAtPosition(1));
        assertEquals("2", lastRequest("getSelectPvtList").get("stateid"));

        // Only the list fetch fails from here on; the dialog was already filled.
        service.serviceUrl = backend.base + "/none?rqst=";
        dialog.findViewById(R.id.okID).performClick();
        waitFor(() -> "Could not load, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The earlier four rows stay after the failed fetch.
        assertEquals(4, count(main));
    }

    @Test
    public void aRecreatedViewDoesNotRepeatItsOptions() throws Exception {
        MainActivity main = openList();
        FragmentManager manager = main.getSupportFragmentManager();
        Private_Job_fragment fragment = (Private_Job_fragment) manager.findFragmentById(R.id.frame);
        waitFor(() -> fragment.DistrictID.size() == 2);
        // Detaching destroys the fragment's view but keeps the instance, so its option lists
        // survive. Any options appended again on the next view would show up as duplicates.
        manager.beginTransaction().detach(fragment).commitNow();
        // the recreated view's loads fail, so the filter shows only what the view itself added
        service.serviceUrl = backend.base + "/none?rqst=";
        manager.beginTransaction().attach(fragment).commitNow();
        waitFor(() -> count(main) == 4);
        main.findViewById(R.id.imageView).performClick();
        // A single option is what the new view adds itself, so the four earlier education options
        // were cleared rather than kept.
        assertEquals(1, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.EducationID)).getCount());
    }

    @Test
    public void aFailedDetailFetchSaysSoShowsNoEarlierJobAndOpensNoForm() throws Exception {
        signIn("1");
        prefs().edit().putString("privatejobID", "503").putString("user_profile_photo_img", backend.base + "/userimage/rahul.jpg").commit();
        // A first, successful detail for job 503 loads, so that any of its rows leaking into the
        // next screen would be seen.
        ListView first = (ListView) Robolectric.buildActivity(Private_Job_Detalis.class).setup().get().findViewById(R.id.list);
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() == 14);
        prefs().edit().putString("privatejobID", "502").commit();
        service.serviceUrl = backend.base + "/none?rqst=";
        Private_Job_Detalis detail = Robolectric.buildActivity(Private_Job_Detalis.class).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Could not load, please try again", ShadowToast.getTextOfLatestToast());
        // The failed fetch for job 502 leaves an empty adapter instead of the 14 rows of job 503.
        assertEquals(0, list.getAdapter().getCount());
        detail.findViewById(R.id.Applayid).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theFormRefusesASpacesOnlyAddressAndAMalformedEmail() throws Exception {
        signIn("1");
        prefs().edit().putString("jobidfromthelist", "504").commit();
        Private_Job_Applay_Form form = Robolectric.buildActivity(Private_Job_Applay_Form.class).setup().get();
        ((EditText) form.findViewById(R.id.AddressID)).setText("   ");
        ((EditText) form.findViewById(R.id.EducationID)).setText("BHM");
        ((EditText) form.findViewById(R.id.Experiance)).setText("1 year");
        form.findViewById(R.id.ApplyID).performClick();
        // An address of only spaces counts as empty and is flagged on its TextInputLayout, not by
        // a toast.
        assertEquals("Enter Address", String.valueOf(((TextInputLayout) form.findViewById(R.id.input_address)).getError()));
        ((EditText) form.findViewById(R.id.AddressID)).setText("Mapusa, Goa");
        ((EditText) form.findViewById(R.id.EmailID)).setText("rahul@mail");
        form.findViewById(R.id.ApplyID).performClick();
        // "rahul@mail" has no dot after the @ and is refused; the assertNull below proves no
        // application was sent.
        assertEquals("Enter Valid email id", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("applyPvtJob"));
    }
}

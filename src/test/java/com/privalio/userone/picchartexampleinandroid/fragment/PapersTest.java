/*
 * Tests the paper sections reached from MainActivity's drawer: syllabus (MARKSHEET), old papers
 * (SURVEY) and answer sheets (HOLIDAY_LIST). The tests also cover the category screen these lead
 * to and the single paper page. Each section loads its rows and, separately, a list of posts used
 * for a sort dialog. Picking a post sends a new request whose "search" carries the post id and
 * installs a new adapter. The helpers read the last request of a given name from backend.requests,
 * wait for adapter changes, and open a section by waiting until the frame leaves the dashboard
 * fragment. Other tests cover the module 8 gate, failed fetches, and posts reloaded after a
 * section's view is rebuilt.
 */
package com.privalio.userone.picchartexampleinandroid.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.DetaliPage_Question_Ans_Syllabus;
import com.privalio.userone.picchartexampleinandroid.Activity.Detali_List_Question_Ans_Syllabus;
import com.privalio.userone.picchartexampleinandroid.Activity.MainActivity;
import com.privalio.userone.picchartexampleinandroid.Activity.our_Franchises_List_Activity;
import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PapersTest extends AppTest {
    private MainActivity main;

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The titles of the list's rows once its adapter is other than the one given. */
    private static List<String> rows(ListView list, ListAdapter before) throws Exception {
        // A sort installs a new adapter, so waiting for one other than before skips the stale
        // rows; with null, any adapter counts.
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.title));
        }
        return titles;
    }

    private Map<String, String> last(String rqst) {
        // Keeps the last matching request; get fails the test with an exception if none was made.
        return backend.requests.stream().filter(r -> rqst.equals(r.get("rqst"))).reduce((a, b) -> b).get();
    }

    private Fragment section() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private Fragment open(int menuItem) throws Exception {
        // Each call builds a new MainActivity, replacing main.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(menuItem, 0);
        // The frame holds the dashboard at start, so any other fragment means the picked section
        // is shown.
        waitFor(() -> !(section() instanceof DashBord_fragment));
        return section();
    }

    /** Picks the entry at the place of the sort dialog, named so, and gives the list's new rows. */
    private static List<String> sort(View screen, ListView list, int place, String name) throws Exception {
        screen.findViewById(R.id.imageView).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Checks the label at the place before picking it, so a shifted option list fails here
        // instead of sorting by the wrong post.
        assertEquals(name, choices.getAdapter().getItem(place));
        // Kept so rows can tell when the sort's reply has replaced the adapter.
        ListAdapter before = list.getAdapter();
        choices.performItemClick(null, place, 0);
        return rows(list, before);
    }

    /** Checks a section's list in Marathi, then sorts it by the post at the given place. */
    private void listAndSort(int menuItem, String rqst, String flag, List<String> all, BooleanSupplier sortLoaded,
                             int place, String post, String postId, List<String> sorted) throws Exception {
        signIn("1");
        Fragment section = open(menuItem);
        ListView list = (ListView) section.getView().findViewById(R.id.list);
        assertEquals(all, rows(list, null));
        // "2" is the language flag signIn stores with Marathi.
        assertEquals("2", last(rqst).get("lang"));
        // Each section records its own flag: old papers "1", answer sheets "2", syllabus "3".
        assertEquals(flag, prefs().getString("Syllabuslistflag", ""));

        // Sort options arrive by a separate fetch, so the dialog is opened only once they are
        // loaded.
        waitFor(sortLoaded);
        assertEquals(sorted, sort(section.getView(), list, place, post));
        assertEquals(postId, last(rqst).get("search"));
    }

    @Test
    public void theSyllabusListShowsTheLanguagesPostsAndSortsByPost() throws Exception {
        // Sorting the syllabus by "Talathi" at place 1 sends search "2" and leaves one row.
        listAndSort(R.id.MARKSHEET, "getSyllabusList", "3", List.of("पोलीस शिपाई", "तलाठी", "लिपिक टंकलेखक"),
                () -> ((Syllabus_fragment) section()).Syllabussortingname.size() == 3, 1, "Talathi", "2", List.of("तलाठी"));
    }

    @Test
    public void theOldPaperListShowsTheLanguagesPostsAndSortsByPost() throws Exception {
        listAndSort(R.id.SURVEY, "getQuestionPaperList", "1", List.of("तलाठी", "लिपिक टंकलेखक"),
                () -> ((Old_exam_paper) section()).Syllabussortingname.size() == 2, 1, "Clerk Typist", "3", List.of("लिपिक टंकलेखक"));
    }

    @Test
    public void theAnswerSheetListShowsTheLanguagesPostsAndSortsByPost() throws Exception {
        listAndSort(R.id.HOLIDAY_LIST, "getAnsSheetList", "2", List.of("पोलीस शिपाई", "लिपिक टंकलेखक"),
                () -> ((Answar_sheet_fragment) section()).Syllabussortingname.size() == 2, 0, "Police Constable", "1", List.of("पोलीस शिपाई"));
    }

    @Test
    public void aRowNeedsModule8ThenItsCategoryListsItsPapersFiltersBySubTitleAndOpensOne() throws Exception {
        // User 1 lacks module 8, so tapping the first old paper row shows the offer, and declining
        // leads to the franchise list.
        signIn("1");
        ListView list = (ListView) open(R.id.SURVEY).getView().findViewById(R.id.list);
        rows(list, null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.linerlayoutid).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.declineButton).performClick();
        assertEquals(our_Franchises_List_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        giveModules("8");
        list.getAdapter().getView(0, null, list).findViewById(R.id.linerlayoutid).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(Detali_List_Question_Ans_Syllabus.class.getName(), category.getComponent().getClassName());
        // With module 8, the row stores its category id, "10", and starts the category list.
        assertEquals("10", prefs().getString("Syllabuslistid", ""));

        // Built from the captured intent, so the screen sees the same extras the row sent.
        Detali_List_Question_Ans_Syllabus papers = Robolectric.buildActivity(Detali_List_Question_Ans_Syllabus.class, category).setup().get();
        // At this point the latest dialog is the one that waits for the sort options.
        Dialog sortLoading = ShadowDialog.getLatestDialog();
        ListView paperList = (ListView) papers.findViewById(R.id.list);
        assertEquals(List.of("तलाठी  -  पुणे जिल्हा - 2015", "तलाठी  -  नाशिक जिल्हा - 2016"), rows(paperList, null));
        // The category request carries type "1", the flag of the old paper section.
        assertEquals("1", last("getAllTypeList").get("type"));

        waitFor(() -> !sortLoading.isShowing());
        assertEquals(List.of("तलाठी  -  नाशिक जिल्हा - 2016"),
                sort(papers.getWindow().getDecorView(), paperList, 1, "नाशिक जिल्हा"));

        paperList.getAdapter().getView(0, null, paperList).findViewById(R.id.linerlayoutid).performClick();
        // The row's launch is read from the application's record of started activities, not from
        // the activity's.
        Intent paper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetaliPage_Question_Ans_Syllabus.class.getName(), paper.getComponent().getClassName());
        assertEquals("8", prefs().getString("DetaliListallid", ""));
    }

    @Test
    public void aPaperShowsItsTitleAndSubTitleWithYearAndOpensItsDocument() throws Exception {
        signIn("2");
        // Stored before building the page, which reads the paper id from DetaliListallid.
        prefs().edit().putString("DetaliListallid", "4").commit();
        DetaliPage_Question_Ans_Syllabus page = Robolectric.buildActivity(DetaliPage_Question_Ans_Syllabus.class).setup().get();
        View v = page.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tital).length() > 0);
        assertEquals("पोलीस शिपाई", text(v, R.id.tital));
        // The subtitle and year are joined as "subtitle - year".
        assertEquals("पुणे शहर - 2016", text(v, R.id.description_id));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutid).getVisibility());
        assertEquals("Pune Career Point", text(v, R.id.title));

        page.findViewById(R.id.openpdfid).performClick();
        Intent document = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        // The document address is served from backend.base and opened as it is.
        assertEquals(backend.base + "/papers/police_pune_answers_2016.pdf", document.getDataString());
    }

    @Test
    public void anUnknownPaperOffersNoDocument() throws Exception {
        signIn("1");
        prefs().edit().putString("DetaliListallid", "99").commit();
        DetaliPage_Question_Ans_Syllabus page = Robolectric.buildActivity(DetaliPage_Question_Ans_Syllabus.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing shows the reply was handled, after which the document and
        // layoutid blocks must stay hidden.
        waitFor(() -> !loading.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.openpdfid).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layoutid).getVisibility());
    }

    /**
     * Each reads a section's loaded sort options, so the helpers can wait for a given count.
     */
    private static final Function<Fragment, List<?>> SYLLABUS = f -> ((Syllabus_fragment) f).Syllabussortingname,
            ANSWERS = f -> ((Answar_sheet_fragment) f).Syllabussortingname;

    /** Opens the section and waits for its list and for so many sort options. */
    private Fragment loaded(int menuItem, Function<Fragment, List<?>> names, int options) throws Exception {
        Fragment section = open(menuItem);
        rows((ListView) section.getView().findViewById(R.id.list), null);
        // Rows and options come from separate fetches, and both are awaited before the section is
        // used.
        waitFor(() -> names.apply(section).size() == options);
        return section;
    }

    /** Makes the next fetch fail, picks the sort entry at the place and checks the failure is told. */
    private void aFailedSortIsReported(View screen, int place, String name) throws Exception {
        ShadowToast.reset();
        // Only the sort's own fetch is broken, since the section is already loaded.
        service.serviceUrl = backend.base + "/none?rqst=";
        // sort waits for a replacement adapter, so this passes only if a failed fetch still
        // installs one.
        sort(screen, (ListView) screen.findViewById(R.id.list), place, name);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSectionReportsAFailedFetchOfItsSortedList() throws Exception {
        signIn("1");
        aFailedSortIsReported(loaded(R.id.MARKSHEET, SYLLABUS, 3).getView(), 2, "Clerk Typist");
        // Restores the normal service address, so the second section can load before its sort is
        // made to fail.
        service.serviceUrl = backend.base + "/services/srvcRest.php?rqst=";
        aFailedSortIsReported(loaded(R.id.HOLIDAY_LIST, ANSWERS, 2).getView(), 1, "Clerk Typist");
    }

    @Test
    public void aCategoryReportsAFailedFetchOfItsSortedPapers() throws Exception {
        signIn("1");
        // Stores the category id and flag that a row tap would, so the screen opens straight away.
        prefs().edit().putString("Syllabuslistid", "10").putString("Syllabuslistflag", "1").commit();
        Detali_List_Question_Ans_Syllabus papers = Robolectric.buildActivity(Detali_List_Question_Ans_Syllabus.class).setup().get();
        Dialog sortLoading = ShadowDialog.getLatestDialog();
        rows((ListView) papers.findViewById(R.id.list), null);
        waitFor(() -> !sortLoading.isShowing());
        aFailedSortIsReported(papers.getWindow().getDecorView(), 1, "नाशिक जिल्हा");
    }

    @Test
    public void aFailedLoadOfTheSortOptionsIsReported() throws Exception {
        signIn("1");
        // Without post 1's English name, the sort options fail to load, and each section must
        // report this with a toast.
        backend.find("papers_posts", "post_id", "1").remove("post_name_eng");
        for (int menuItem : new int[]{R.id.MARKSHEET, R.id.HOLIDAY_LIST}) {
            ShadowToast.reset();
            open(menuItem);
            // Waits for any toast at all, because the options load has no other visible sign.
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Loads the section, drops the categories at the places, recreates its view and sorts by the first post left. */
    private void aRecreatedViewSortsByTheReloadedPosts(int menuItem, String rqst, Function<Fragment, List<?>> names, int options,
                                                       String post, String postId, int... dropped) throws Exception {
        signIn("1");
        Fragment section = loaded(menuItem, names, options);
        for (int place : dropped) {
            // Removes by index, so descending places (2 then 0, or 6 then 5) keep the later index
            // pointing at the intended entry.
            backend.list("papers_categories").remove(place);
        }
        // Detaching and attaching rebuilds the fragment's view; commitNow applies both at once, so
        // the new view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().detach(section).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(section).commitNow();
        ListView list = (ListView) section.getView().findViewById(R.id.list);
        rows(list, null);
        // The dropped categories take one post out of the options, so one fewer must load.
        waitFor(() -> names.apply(section).size() == options - 1);
        sort(section.getView(), list, 0, post);
        assertEquals(postId, last(rqst).get("search"));
    }

    @Test
    public void aRecreatedSyllabusViewSortsByTheReloadedPosts() throws Exception {
        // After dropping categories 2 and 0, "Talathi" is the first option left, with id "2".
        aRecreatedViewSortsByTheReloadedPosts(R.id.MARKSHEET, "getSyllabusList", SYLLABUS, 3, "Talathi", "2", 2, 0);
    }

    @Test
    public void aRecreatedAnswerSheetViewSortsByTheReloadedPosts() throws Exception {
        // After dropping categories 6 and 5, "Clerk Typist" is the only option left, with id "3".
        aRecreatedViewSortsByTheReloadedPosts(R.id.HOLIDAY_LIST, "getAnsSheetList", ANSWERS, 2, "Clerk Typist", "3", 6, 5);
    }
}

/*
 * Robolectric tests of the main screen and what it opens. They cover the drawer header with user
 * details and the language toggle, and the fragments that drawer items and dashboard tiles place
 * in R.id.frame. They also cover module gating with its upgrade dialog, back handling, and the
 * contact and upgrade web pages. open signs a user in and grants a comma-separated module list
 * before building MainActivity. MainActivity.CustiomPosition is static and tracks the checked
 * drawer position, so it is reset before every test. Helpers choose a drawer item, find the
 * fragment in the frame and scroll the dashboard grid to reach a tile.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.fragment.About_us_Fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.DashBord_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Greatmeetsection;
import com.privalio.userone.picchartexampleinandroid.fragment.Help_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Schollorship_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Syllabus_fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Before
    public void onTheDashboard() {
        // static, so it keeps what an earlier test's screen left
        MainActivity.CustiomPosition = 0;
    }

    /**
     * The stored user and modules must exist before the activity is built, because the header is
     * filled during setup.
     */
    private MainActivity open(String userId, String modules) throws Exception {
        signIn(userId);
        giveModules(modules);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textDialog)).getText().toString();
    }

    /**
     * Takes, and so consumes, the next started intent. If nothing was started it returns null and
     * getComponent throws.
     */
    private static String started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Idling the main looper lets the fragment transaction run before the caller inspects the
     * frame.
     */
    private static void choose(MainActivity main, int item) {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment inFrame(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * The grid only creates holders for rows it has laid out, so it scrolls to the position and
     * idles first. Without that, findViewHolderForAdapterPosition can return null for a far tile.
     */
    private static View tile(MainActivity main, int position) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals wanted exactly. It
     * returns on the first match and gives false for any other kind of view.
     */
    private static boolean shows(View view, String wanted) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(wanted);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theHeaderShowsTheUserAndLinksToMyAccountAndAFranchiseUserGetsTheFranchiseRows() throws Exception {
        MainActivity main = open("1", "");
        View root = main.getWindow().getDecorView();
        assertEquals("Rahul Patil", text(root, R.id.usernameid));
        assertEquals("9822000001", text(root, R.id.mobile_number_id));
        assertEquals("Marathi", text(root, R.id.settingtext));
        // For user 1 the frist row stays GONE; the second open below shows it for user 2.
        assertEquals(View.GONE, main.findViewById(R.id.frist).getVisibility());
        main.findViewById(R.id.Class_Teacher_Name).performClick();
        assertEquals(My_Account_Activity.class.getName(), started(main));

        // sunita has no front_name: her user name stands in; user_type "12" shows her franchise
        main = open("2", "");
        assertEquals("sunita", text(main.getWindow().getDecorView(), R.id.usernameid));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frist).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.second).getVisibility());
        assertEquals("Pune Career Point", text(inFrame(main).getView(), R.id.title));
    }

    @Test
    public void theLanguageDialogTogglesBetweenMarathiAndEnglish() throws Exception {
        MainActivity main = open("1", "");
        // The prompt names the language the toggle would switch to. Declining keeps flag "2".
        // Accepting sets "1" with English text and closes the dialog. A further accept returns to
        // "2" and Marathi.
        main.findViewById(R.id.Settingbuttonid).performClick();
        assertEquals("Do You Want To Change Language Marathi ?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.declineButton).performClick();
        assertEquals("2", prefs().getString("SettingFlagString", ""));

        main.findViewById(R.id.Settingbuttonid).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.prositive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", prefs().getString("SettingFlagString", ""));
        assertEquals("English", prefs().getString("SettingtextSteing", ""));
        assertEquals("English", text(main.getWindow().getDecorView(), R.id.settingtext));

        main.findViewById(R.id.Settingbuttonid).performClick();
        assertEquals("Do You Want To Change Language English ?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.prositive).performClick();
        assertEquals("2", prefs().getString("SettingFlagString", ""));
        assertEquals("Marathi", text(main.getWindow().getDecorView(), R.id.settingtext));
    }

    @Test
    public void backElsewhereBringsTheDashboardBackAndOnItAsksBeforeClosing() throws Exception {
        MainActivity main = open("1", "");
        // ATTENDANCE replaces the dashboard. Back then restores the dashboard and checks drawer
        // item 0 instead of closing the screen.
        choose(main, R.id.ATTENDANCE);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inFrame(main) instanceof DashBord_fragment);
        assertTrue(main.navigationView.getMenu().getItem(0).isChecked());

        // On the dashboard, back asks first: declining closes the prompt and keeps the activity,
        // while accepting finishes it.
        main.onBackPressed();
        assertEquals("Do you want to close the application?", dialogText());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.declineButton).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.prositive).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDrawerShowsAboutUsHelpAndGreetMeetAndStartsContact() throws Exception {
        MainActivity main = open("1", "");
        // Parallel arrays give each drawer item, the fragment it must show, a string that fragment
        // must display, and the menu position it must check. For example, GREET_MEET shows
        // Greatmeetsection and checks position 5.
        int[] items = {R.id.DAILY_TIME_TABLE, R.id.ATTENDANCE, R.id.GREET_MEET};
        Class<?>[] pages = {About_us_Fragment.class, Help_fragment.class, Greatmeetsection.class};
        int[] texts = {R.string.about_us_text, R.string.help_text, R.string.greet_meet_text};
        int[] positions = {2, 3, 5};
        for (int i = 0; i < items.length; i++) {
            choose(main, items[i]);
            assertEquals(pages[i], inFrame(main).getClass());
            assertTrue(shows(inFrame(main).getView(), main.getString(texts[i])));
            assertTrue(main.navigationView.getMenu().getItem(positions[i]).isChecked());
        }
        // EXTRA_CURRICULAR starts Contact_Activity instead of swapping a fragment.
        choose(main, R.id.EXTRA_CURRICULAR);
        assertEquals(Contact_Activity.class.getName(), started(main));
    }

    @Test
    public void contactLoadsItsFormAndOnTheSentAddressThanksAndRestarts() {
        Contact_Activity contact = Robolectric.buildActivity(Contact_Activity.class).setup().get();
        WebView web = (WebView) contact.findViewById(R.id.upgradepackid);
        assertEquals("http://www.exam-portal.example/contactmob.php", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A msg=n result loads in place and starts nothing. msg=y toasts thanks, starts
        // Contact_Activity again and finishes this one.
        client.shouldOverrideUrlLoading(web, "http://www.exam-portal.example/contactmob.php?msg=n");
        assertEquals("http://www.exam-portal.example/contactmob.php?msg=n", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(contact).getNextStartedActivity());

        client.shouldOverrideUrlLoading(web, "http://www.exam-portal.example/contactmob.php?msg=y");
        assertEquals("Thank you for contacting us!", ShadowToast.getTextOfLatestToast());
        assertEquals(Contact_Activity.class.getName(), started(contact));
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aFreeTileOpensItsSectionAndAGatedTileWithoutItsModuleShowsItsDialog() throws Exception {
        MainActivity main = open("1", "");
        // "admission" needs module "6"
        tile(main, 2).performClick();
        assertEquals("You do not have access to the admission section upgrade package.", dialogText());
        // Even after decline, upgradepack is started and the dashboard stays in the frame.
        ShadowDialog.getLatestDialog().findViewById(R.id.declineButton).performClick();
        assertEquals(upgradepack.class.getName(), started(main));
        assertTrue(inFrame(main) instanceof DashBord_fragment);

        // "sylla", the syllabus, is open to all
        tile(main, 6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inFrame(main) instanceof Syllabus_fragment);
        assertTrue(main.navigationView.getMenu().getItem(12).isChecked());
    }

    @Test
    public void aGatedTileOpensWithItsModule() throws Exception {
        // Module "1" unlocks tile 0, which starts the government job list and checks drawer
        // position 6.
        MainActivity main = open("1", "1");
        tile(main, 0).performClick();
        assertEquals(Goverment_Job_List_Activity.class.getName(), started(main));
        assertTrue(main.navigationView.getMenu().getItem(6).isChecked());
    }

    @Test
    public void aRecreatedDashboardKeepsItsTwelveTiles() throws Exception {
        MainActivity main = open("1", "");
        Fragment dash = inFrame(main);
        // Detaching and reattaching the same fragment destroys and rebuilds its view. The rebuilt
        // grid must still report 12 items.
        main.getSupportFragmentManager().beginTransaction().detach(dash).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(dash).commitNow();
        assertEquals(12, ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void openedSectionsSetTheirOwnPositionAndBackReturnsToTheDashboard() throws Exception {
        // Modules 5, 6 and 7 are granted, so EXAM_TIME_TABLE shows Schollorship_fragment and tiles
        // 2 and 5 open their sections.
        MainActivity main = open("1", "5,6,7");
        choose(main, R.id.EXAM_TIME_TABLE);
        assertTrue(inFrame(main) instanceof Schollorship_fragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inFrame(main) instanceof DashBord_fragment);

        int[] tiles = {2, 5};
        int[] positions = {8, 11};
        for (int i = 0; i < tiles.length; i++) {
            tile(main, tiles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each opened section writes its own drawer position into CustiomPosition, for example
            // tile 5 sets 11. Back must restore the dashboard before the next tile can be reached.
            assertEquals(positions[i], MainActivity.CustiomPosition);
            assertTrue(main.navigationView.getMenu().getItem(positions[i]).isChecked());
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theUpgradePageShowsItsLoadingDialogAgainAfterBackCancelledIt() {
        upgradepack page = Robolectric.buildActivity(upgradepack.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.upgradepackid);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client is driven by hand. Page start shows a loading dialog, cancel() dismisses it
        // as back would, and the page finishes. The next page start must then show a dialog again.
        client.onPageStarted(web, "https://www.careerhub.example/upgrademob.php?userid=", null);
        ShadowDialog.getLatestDialog().cancel();
        client.onPageFinished(web, "https://www.careerhub.example/upgrademob.php?userid=");
        client.onPageStarted(web, "https://www.careerhub.example/pay.php", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

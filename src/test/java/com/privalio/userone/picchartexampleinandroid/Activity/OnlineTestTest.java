/*
 * Robolectric tests cover the online quiz flows. The drawer opens the quiz list, and a row opens
 * its quiz. Answering in Online_Test_detalis_page_new leads to the result sheet. Other tests cover
 * the back-key confirmation, the web quiz page address, the running clock and failed loads.
 * startQuiz stores a quiz id, title and photo the way a list row does, builds the quiz through the
 * shared controller field and waits for the first question; answer and sheet then drive it. The
 * controller is kept so the clock test can pause, stop and destroy the same activity it started.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineTestTest extends AppTest {
    /**
     * Set by each startQuiz call. Only the clock test uses it, to take the activity through its
     * teardown.
     */
    private ActivityController<Online_Test_detalis_page_new> controller;

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Online_Test_detalis_page_new startQuiz(String quizId) throws Exception {
        signIn("1");
        // as a row of the quiz list stores them
        prefs().edit().putString("QuizlistiD", quizId).putString("title", "Quiz " + quizId)
                .putString("Photo", backend.base + "/quiz/thumb/gk.png").commit();
        controller = Robolectric.buildActivity(Online_Test_detalis_page_new.class).setup();
        Online_Test_detalis_page_new quiz = controller.get();
        // Questions come from the backend asynchronously. A non-empty question title means the
        // first one is shown.
        waitFor(() -> text(quiz.getWindow().getDecorView(), R.id.Questiontitleid).length() > 0);
        return quiz;
    }

    /** Picks option n (1..4) of the shown question and presses Next. */
    private static void answer(Online_Test_detalis_page_new quiz, int option) {
        // Option n maps to index n-1. Values outside 1..4 throw ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.rediooption1, R.id.rediooption2, R.id.rediooption3, R.id.rediooption4};
        quiz.findViewById(ids[option - 1]).performClick();
        quiz.findViewById(R.id.next).performClick();
    }

    private static AnsersheetActivity sheet(Online_Test_detalis_page_new quiz) {
        // The sheet must be started and the quiz must finish itself. Building the sheet from that
        // intent hands it whatever the quiz put in.
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(AnsersheetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        return Robolectric.buildActivity(AnsersheetActivity.class, next).setup().get();
    }

    @Test
    public void theDrawerOpensTheQuizListOfTheLanguageAndARowOpensItsQuiz() throws Exception {
        signIn("1");
        giveModules("10");
        prefs().edit().putString("SettingFlagString", "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.ONLINETEST, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(online_test_Activity.class.getName(), started.getComponent().getClassName());

        online_test_Activity screen = Robolectric.buildActivity(online_test_Activity.class, started).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Polling until the count is above zero avoids seeing an empty adapter set before the data
        // arrives. The exact count of two is checked after that.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Arithmetic Practice", text(row, R.id.title));
        // Quiz 2 has two questions worth 4 marks. The quiz tests below rely on these two
        // questions.
        assertEquals("Number Of Questions:- 2", text(row, R.id.NumberOfQuestionsid));
        assertEquals("Total Marks:- 4", text(row, R.id.totalmarksid));

        // The row starts the quiz from the application context, so the intent is taken from the
        // application shadow. It also stores QuizlistiD and title, which startQuiz imitates.
        row.findViewById(R.id.linerlayoutid).performClick();
        Intent quiz = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Online_Test_detalis_page_new.class.getName(), quiz.getComponent().getClassName());
        assertEquals("2", prefs().getString("QuizlistiD", ""));
        assertEquals("Arithmetic Practice", prefs().getString("title", ""));
    }

    @Test
    public void finishingAfterTwoRightAndOneWrongAnswerShowsTheSheet() throws Exception {
        Online_Test_detalis_page_new quiz = startQuiz("1");
        // The first getOnlineTest request must carry the stored quiz id as qu_front_id.
        assertEquals("1", backend.requests.stream().filter(r -> "getOnlineTest".equals(r.get("rqst")))
                .findFirst().get().get("qu_front_id"));
        assertEquals("Who was the first President of India?", text(quiz.getWindow().getDecorView(), R.id.Questiontitleid));
        answer(quiz, 2);
        answer(quiz, 3);
        answer(quiz, 1);
        // After three Next presses the fourth question shows. Finish therefore ends the quiz
        // early, with three solved.
        assertEquals("Which is the capital of Maharashtra?", text(quiz.getWindow().getDecorView(), R.id.Questiontitleid));
        quiz.findViewById(R.id.finishexam).performClick();

        AnsersheetActivity sheet = sheet(quiz);
        View v = sheet.getWindow().getDecorView();
        assertEquals("3", text(v, R.id.numberofsolvequestionid));
        assertEquals("2", text(v, R.id.numberofcorrentansid));
        assertEquals("1", text(v, R.id.numberofincorrentansid));
        assertEquals("Not passed", text(v, R.id.passstatusid));
        ListView list = (ListView) sheet.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 is the third question, answered wrongly. It shows both the chosen option and the
        // right one.
        View wrong = list.getAdapter().getView(2, null, list);
        assertEquals("Your Answer : 1947", text(wrong, R.id.yourans));
        assertEquals("Correct Answer : 1949", text(wrong, R.id.correctans));
    }

    @Test
    public void nextPastTheLastQuestionOpensTheSheet() throws Exception {
        Online_Test_detalis_page_new quiz = startQuiz("2");
        // Quiz 2 has two questions. Next after the second opens the sheet without Finish, with one
        // answer right and one wrong.
        answer(quiz, 2);
        answer(quiz, 4);

        View v = sheet(quiz).getWindow().getDecorView();
        assertEquals("2", text(v, R.id.numberofsolvequestionid));
        assertEquals("1", text(v, R.id.numberofcorrentansid));
        assertEquals("1", text(v, R.id.numberofincorrentansid));
    }

    @Test
    public void backAsksBeforeClosingTheQuiz() throws Exception {
        Online_Test_detalis_page_new quiz = startQuiz("1");
        // Back does not close the quiz; it shows a confirmation dialog. Decline dismisses the
        // dialog and keeps the quiz, while ok closes it.
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to close this Online Quiz.",
                ((TextView) dialog.findViewById(R.id.textDialog)).getText().toString());
        dialog.findViewById(R.id.declineButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theWebQuizPageLoadsTheStoredQuizForTheUser() throws Exception {
        signIn("1");
        prefs().edit().putString("QuizlistiD", "3").commit();
        Online_Test_detalis_page page = Robolectric.buildActivity(Online_Test_detalis_page.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.upgradepackid);
        // The address joins the stored quiz id, 3, with the stored user name.
        assertEquals("http://www.quizportal.example/Quiz/mob_login.php?quizid=3&username=rahul",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theClockRollsOverEndsTheQuizAfterAnHourAndStopsWithIt() throws Exception {
        Online_Test_detalis_page_new quiz = startQuiz("2");
        TextView clock = (TextView) quiz.findViewById(R.id.timerid);
        // From 59, the next tick rolls over to minute 1. Fields are unpadded, so the seconds after
        // "0:1:" are a single digit.
        quiz.sec = 59;
        waitFor(() -> clock.getText().toString().startsWith("0:1:"));
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("0:1:[0-9]"));
        // From 59:59, the next tick rolls over to one hour, which ends the quiz. The sheet then
        // shows 1:0:0 as the time taken.
        quiz.min = 59;
        quiz.sec = 59;
        // peek leaves the intent in the queue, so sheet() can still take it.
        waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null);
        assertEquals("1:0:0", text(sheet(quiz).getWindow().getDecorView(), R.id.timerid));

        // After destroy, sec is sampled and checked again 1.5 s later. A clock still ticking once
        // a second would have changed it.
        controller.pause().stop().destroy();
        int sec = quiz.sec;
        Thread.sleep(1500);
        assertEquals(sec, quiz.sec);
    }

    @Test
    public void aFailedLoadIsToldAndNextShowsAnEmptySheet() throws Exception {
        signIn("1");
        prefs().edit().putString("Photo", backend.base + "/quiz/thumb/gk.png").commit();
        // The service URL now points to a path the backend does not serve, so every load fails and
        // shows the load_failed toast.
        service.serviceUrl = backend.base + "/none?rqst=";
        String failed = RuntimeEnvironment.getApplication().getString(R.string.load_failed);
        Online_Test_detalis_page_new quiz = Robolectric.buildActivity(Online_Test_detalis_page_new.class).setup().get();
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // With no questions loaded, Next still opens the sheet, showing 0 solved.
        quiz.findViewById(R.id.next).performClick();
        assertEquals("0", text(sheet(quiz).getWindow().getDecorView(), R.id.numberofsolvequestionid));

        // Clearing toasts ensures the wait below sees the list screen's failure toast, not the one
        // the quiz already showed.
        ShadowToast.reset();
        Robolectric.buildActivity(online_test_Activity.class).setup();
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theQuizPagesLeaveOtherKeysToTheSystemAndTheWebPageEncodesTheUserName() throws Exception {
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Both pages return false for keys other than back, leaving them to the system.
        assertFalse(startQuiz("1").onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        // A name with a space and an ampersand is encoded form-style: the space becomes + and &
        // becomes %26, so it does not split the query.
        prefs().edit().putString("user_name", "rahul & co").commit();
        Online_Test_detalis_page page = Robolectric.buildActivity(Online_Test_detalis_page.class).setup().get();
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        assertEquals("http://www.quizportal.example/Quiz/mob_login.php?quizid=1&username=rahul+%26+co",
                shadowOf((WebView) page.findViewById(R.id.upgradepackid)).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests, on AppTest's fixtures, cover the notification paths. A push intent must
 * resolve to PushNotificationService, which posts notification id 1; tapping it opens the
 * Notification screen. The drawer entry opens that screen, which fetches the signed-in user's list
 * from the backend. An unknown user id yields an empty list, and no network yields a toast with no
 * request at all. Notification here is the app's activity, and the platform class is written out
 * in full as android.app.Notification.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.AppTest;
import com.privalio.userone.picchartexampleinandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The list fills only after an asynchronous request, so the adapter is polled for before the
     * list is returned.
     */
    private static ListView loadedList(Notification screen) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aPushMessageReachesTheServiceAndPostsNotificationOneThatOpensTheList() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is limited to the app's own package, so resolveService only finds a service
        // this app's manifest registers for the receive action.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "1234").putExtra("message", "MPSC results are out");
        ResolveInfo receiver = app.getPackageManager().resolveService(message, 0);
        assertEquals(PushNotificationService.class.getName(), receiver.serviceInfo.name);

        // startCommand(0, 1) passes flags 0 and start id 1, delivering the message extras to the
        // service.
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read by its id, 1. If nothing was posted under it, the null fails
        // the test at contentView.
        android.app.Notification posted = shadowOf(manager).getNotification(1);
        // contentView is a RemoteViews. Applying it inflates real views, so the title and text can
        // be read.
        View shown = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals("Nokari Vishwa", text(shown, R.id.title));
        assertEquals("MPSC results are out", text(shown, R.id.text));
        // getSavedIntent returns the intent the tap PendingIntent wraps.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Notification.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensTheUsersNotificationsNewestFirst() throws Exception {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.NOTIFICATION, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Notification.class.getName(), next.getComponent().getClassName());

        ListView list = loadedList(Robolectric.buildActivity(Notification.class, next).setup().get());
        // User 1 has three notifications. Checking the times of rows 0 and 2 confirms the newest
        // is first.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("MPSC prelims admit cards are out: download them from Admit Card.", text(first, R.id.description));
        assertEquals("2026-12-05 18:10:00", text(first, R.id.dateandtimeid));
        assertEquals("2026-11-28 09:30:00", text(list.getAdapter().getView(2, null, list), R.id.dateandtimeid));
        // The last recorded request is the list fetch, and it must carry the signed-in id as
        // userid.
        Map<String, String> request = backend.requests.get(backend.requests.size() - 1);
        assertEquals("getNotificationList", request.get("rqst"));
        assertEquals("1", request.get("userid"));
    }

    @Test
    public void anUnknownUserGetsAnEmptyList() throws Exception {
        signIn("1");
        // The first screen loads with id 1 and is waited on, so its request completes before the
        // id changes. The second screen then asks for 999, which has no notifications.
        loadedList(Robolectric.buildActivity(Notification.class).setup().get());
        prefs().edit().putString("id", "999").commit();
        ListView list = loadedList(Robolectric.buildActivity(Notification.class).setup().get());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void offlineTheListAsksNothingAndSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline to the screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Notification.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // Offline, not a single request may reach the backend.
        assertTrue(backend.requests.isEmpty());
    }
}

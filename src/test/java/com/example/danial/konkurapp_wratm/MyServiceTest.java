/*
 * Tests the background service that polls the feed. It starts from the main screen, keeps the
 * newest link on its first fetch, posts nothing while the feed is unchanged, and posts a
 * notification with the new item's title once a newer item appears. The test also checks that
 * starting the service again or destroying it cancels its timer, and that each of four device
 * broadcasts starts it. The @After hook cancels the timer so its thread cannot keep fetching into
 * the next test.
 */
package com.example.danial.konkurapp_wratm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    private MyService service;

    @After
    public void stopTimer() {
        if (service != null)
            service.timer.cancel();
    }

    @Test
    public void announcesTheNewestItemWhenItChanges() throws Exception {
        TestApp.serve("news", 6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service is built from the intent the main screen started, then given a start command
        // with start id 1.
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        service = controller.get();
        SharedPreferences prefs = main.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        TestApp.await(() -> !prefs.getBoolean("flag", true)); // the first fetch keeps the newest link
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Thread.sleep(7000); // two more fetches of the same feed
        assertEquals(0, shadowOf(notifications).size());

        // A seventh item makes news7 the newest, which changes the stored link and should bring
        // the notification.
        TestApp.serve("news", 7);
        TestApp.await(() -> shadowOf(notifications).size() > 0);
        assertEquals("news7", bigText(notifications));

        Timer first = service.timer;
        controller.startCommand(0, 2); // the main screen starts the service again
        assertCancelled(first);
        controller.destroy();
        assertCancelled(service.timer);
    }

    /**
     * A cancelled java.util.Timer throws IllegalStateException on schedule, so a failing schedule
     * proves the cancel.
     */
    private static void assertCancelled(Timer timer) {
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    private static String bigText(NotificationManager notifications) {
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's sound must be the raw resource named ring.
        assertTrue(notification.sound.toString().endsWith("/raw/ring"));
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    @Test
    public void deviceEventsStartTheService() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_OFF, Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_SCREEN_ON}) {
            app.sendBroadcast(new Intent(action));
            // Idling the main looper delivers the broadcast to its receiver before the started
            // service is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }
}

package com.example.danial.konkurapp_wratm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        service = Robolectric.buildService(MyService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1).get();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        TestApp.await(() -> shadowOf(notifications).size() > 0);
        assertEquals("news6", bigText(notifications));

        notifications.cancelAll();
        Thread.sleep(7000); // two more fetches of the same feed
        assertEquals(0, shadowOf(notifications).size());

        TestApp.serve("news", 7);
        TestApp.await(() -> shadowOf(notifications).size() > 0);
        assertEquals("news7", bigText(notifications));
    }

    private static String bigText(NotificationManager notifications) {
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(notification.sound.toString().endsWith("/raw/ring"));
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    @Test
    public void deviceEventsStartTheService() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_OFF, Intent.ACTION_REBOOT, Intent.ACTION_SCREEN_ON}) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }
}

package com.example.danial.konkurapp_wratm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import feedserver.FeedServer;

/* Test feeds served by the stubs/ feed server, screens with an accelerometer to shake, and waiting
 * for the app's background work */
class TestApp {
    private static Path file;

    /* Serves a feed of items name+count down to name+1, newest first */
    static void serve(String name, int count) throws Exception {
        if (file == null) {
            file = Files.createTempFile("feed", ".xml");
            FeedServer.serve(file);
        }
        StringBuilder rss = new StringBuilder("<rss><channel><title>sanjesh</title>");
        for (int i = count; i > 0; i--)
            rss.append("<item><title>" + name + i + "</title><link>http://sanjesh.org/" + name + i
                    + "</link><pubDate>day " + i + "</pubDate></item>");
        Files.writeString(file, rss + "</channel></rss>");
    }

    /* Runs the main looper until done holds, for at most 20 s */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
        }
        fail("timed out");
    }

    /* Starts a screen on a phone that has an accelerometer */
    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        shadowOf(sensors(controller.get())).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return controller.setup();
    }

    static void shake(Activity screen) {
        SensorManager sensors = sensors(screen);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{30, 0, 0}).setTimestamp(5000000000L).build());
    }

    /* Pauses and resumes a screen: its shake detector listens only while the screen shows */
    static void pauseAndResume(ActivityController<?> screen) {
        screen.pause();
        assertTrue(shadowOf(sensors(screen.get())).getListeners().isEmpty());
        screen.resume();
        assertFalse(shadowOf(sensors(screen.get())).getListeners().isEmpty());
    }

    private static SensorManager sensors(Activity screen) {
        return (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
    }
}

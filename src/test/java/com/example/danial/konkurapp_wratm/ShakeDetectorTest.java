/*
 * Feeds hand-made accelerometer readings with millisecond timestamps to a ShakeDetector and
 * records each count it reports.
 */
package com.example.danial.konkurapp_wratm;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    /**
     * Each reading has the given x and a fixed z of 9.8; the milliseconds are scaled to the
     * nanoseconds SensorEvent uses.
     */
    private static SensorEvent reading(float x, long ms) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0, 9.8f}).setTimestamp(ms * 1000000).build();
    }

    @Test
    public void countsStrongShakesOnlyAndStartsAgainAfterAPause() {
        List<Integer> counts = new ArrayList<>();
        ShakeDetector detector = new ShakeDetector();
        detector.setOnShakeListener(counts::add);
        // x of 12 gives a magnitude of about 15.5, near 1.6 g and below the 2.7 g threshold; x of
        // 40 gives about 41.2, near 4.2 g.
        detector.onSensorChanged(reading(12, 1000)); // a gentle movement
        detector.onSensorChanged(reading(40, 2000));
        detector.onSensorChanged(reading(40, 2200)); // still the same shake
        detector.onSensorChanged(reading(40, 3000));
        detector.onSensorChanged(reading(40, 9000)); // a new series of shakes
        // The reading at 2000 counts 1, 2200 falls within 500 ms and is ignored, 3000 counts 2,
        // and 9000 comes more than 3000 ms later, so the count restarts at 1.
        assertEquals(List.of(1, 2, 1), counts);
    }
}

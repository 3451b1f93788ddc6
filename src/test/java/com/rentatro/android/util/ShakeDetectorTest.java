package com.rentatro.android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    @Test
    public void aFastChangeOfAccelerationIsAShakeAndSlowOnesAreNot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        final int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(context);
        detector.setListener(new ShakeListener() {
            @Override
            public void onShake() {
                shakes[0]++;
            }
        });

        send(shadow, accelerometer, 0f);
        Thread.sleep(60);
        send(shadow, accelerometer, 0.5f);
        assertEquals(0, shakes[0]);
        Thread.sleep(60);
        send(shadow, accelerometer, 400f);
        assertEquals(1, shakes[0]);

        detector.stop();
        assertEquals(false, shadow.hasListener(detector));
    }

    private static void send(ShadowSensorManager shadow, Sensor sensor, float x) {
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {x, 0f, 9.8f}).setTimestamp(System.nanoTime()).build());
    }
}

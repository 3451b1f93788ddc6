/*
 * Detects shakes from the accelerometer. The constructor registers at game rate and stop
 * unregisters. Each sample at least 50 ms after the last is compared with the previous one: the
 * change in the acceleration vector is divided by the elapsed milliseconds and scaled by 10000,
 * and a result of 5000 or more calls the listener's onShake.
 */
package com.rentatro.android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {

	/** 上次更新的时间。上次检查加速度值的时间（系统当前时间）*/
	private long lastTime;
	/** X轴最后更新的加速度个值	*/
	private float lastX; 
	/** Y轴最后更新的加速度个值	 */
	private float lastY; 
	/** Z轴最后更新的加速度个值	 */
	private float lastZ;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private ShakeListener listener;
	private Context context;
	
	public ShakeDetector(Context context) {
		this.context = context;
		// Without a sensor service or accelerometer nothing is registered and onShake never fires.
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) { 
        	accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  
        }
        if (accelerometer != null) {   
        	sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);  
        }
	}
	
	/**
	 * Undoes the constructor's registration.
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}
	
	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}
	
    @Override  
    public void onAccuracyChanged(Sensor sensor, int accuracy) {} 
	
    @Override  
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long diffTime = (currentTime - lastTime);
		// Samples closer than 50 ms are ignored, so checks happen at most about 20 times a second.
		if (diffTime >= 50) {
			lastTime = currentTime;
			// 记录下当前的加速感应值
			float currentX = event.values[0];
			float currentY = event.values[1];
			float currentZ = event.values[2];
			float deltaX = currentX - lastX;
			float deltaY = currentY - lastY;
			float deltaZ = currentZ - lastZ;
			// 记录当前的值，作为下一次的lastXXX。
			lastX = currentX;
			lastY = currentY;
			lastZ = currentZ;
			// e.g. deltas 15, 20, 0 over 50 ms give 25 / 50 × 10000 = 5000, just enough to count;
			// the first event compares against zeroed fields over a very large diffTime, so its
			// speed is near zero.
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
			if (speed >= 5000) {
				// A listener must be set before shakes arrive.
				listener.onShake();
			}
		}
	}
	
}

/*
 * One-shot location listener: the first non-null fix is written as "latitude,longitude" into the
 * task's config center, then updates are removed and AndroidUtil.requestingLocation is cleared. A
 * disabled provider also ends the request.
 */
package com.rentatro.android.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {

	/**
	 * 地理位置监听
	 */

	private LocationRequestTask task;
	
	LocationUpdateListener(LocationRequestTask requestTask) {
		task = requestTask;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// 当位置改变时触发
		if (location != null) {
			try {
				// e.g. latitude 31.2 and longitude 121.5 give "31.2,121.5".
				String latitudeAndlongitude = location.getLatitude() + "," + location.getLongitude();
				L.i("Acme", "onLocationChanged latitudeAndlongitude-->"
						+ latitudeAndlongitude);
				// Without a config center the fix is not stored and the method returns here.
				if (task.configCenter == null) {
					L.e("Acme", "configCenter is null");
					return;
				}
				task.configCenter.setLatitudeAndlongitude (latitudeAndlongitude);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when storing threw, so one fix ends the request.
			if (task.locationManager != null) {
				try {
					task.locationManager.removeUpdates(this);
					AndroidUtil.requestingLocation = false;
					L.i("Acme", "removeUpdates nListener");
				} catch (Exception e) {
					L.e("Acme", "" + e.getMessage());
				}
			}
		}
	}

	@Override
	public void onProviderDisabled(String arg0) {
		// 当Provider禁用时触发
		L.i("Acme", arg0 + " onProviderDisabled");
		// A disabled provider cannot deliver, so the request is dropped and the flag cleared.
		if (task.locationManager != null) {
			try {
				task.locationManager.removeUpdates(this);
				AndroidUtil.requestingLocation = false;
				L.i("Acme", arg0 + " removeUpdates");
			} catch (Exception e) {
				L.e("Acme", "" + e.getMessage());
			}
		}
	}

	@Override
	public void onProviderEnabled(String arg0) {
		// 当Provider启用时触发
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// 当Provider的状态改变时触发

	}
}

/*
 * Asks the network provider for location updates every 2000 ms with no minimum distance,
 * delivering them to a LocationUpdateListener that stores the fix and then unregisters;
 * AndroidUtil.requestingLocation is set first.
 */
package com.rentatro.android.util;

import android.location.LocationManager;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;

final class LocationRequestTask implements Runnable {

	final LocationManager locationManager;
	final AndroidConfigCenter configCenter;
	
	LocationRequestTask(LocationManager locationManager, AndroidConfigCenter configCenter) {
		this.locationManager = locationManager;
		this.configCenter = configCenter;
	}
	
	@Override
	public void run() {
		try {
			AndroidUtil.requestingLocation = true;
			// This overload delivers on the calling thread's Looper, so that thread needs one;
			// failures such as a missing permission are swallowed.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0, new LocationUpdateListener(this));
		}
		catch(Exception e) {
			
		}
	}

}

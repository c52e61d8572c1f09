/*
 * Gives a best-effort device position from Android's location providers. The constructor calls
 * refreshLocation, which checks which providers are enabled, registers this object for updates and
 * takes the last known fix. onLocationChanged later replaces the stored coordinates. Latitude and
 * longitude start at -1.0, and hasLocation reports no fix while either one still holds that value.
 */
package com.dravevik;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

final class LocationTracker extends Service implements LocationListener
{

	private final Context context;
 
    // flag for GPS status
    private boolean gpsEnabled = false;
 
    // flag for network status
    private boolean networkEnabled = false;
 
    private Location lastLocation; // location
    private double latitude = -1.0; // latitude
    private double longitude = -1.0; // longitude
 
    // Declaring a Location Manager
    protected LocationManager locationManager;
	
	public LocationTracker(Context context) {
        this.context = context;
        refreshLocation();
    }

	public void refreshLocation() {
        try {
            // Uses the passed context because a Service object created through this constructor
            // has no attached context of its own.
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
 
            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
 
            // With both providers off no updates are requested; the cached network fix is used,
            // then the GPS fix, and both may be null, leaving -1.0.
            if (!gpsEnabled && !networkEnabled) {
                // no provider is enabled, use the last known location
                lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastLocation == null) {
                    lastLocation = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            } else {
                // First get location from Network Provider
                if (networkEnabled) {
                    // Asks for updates at most every 60000 ms and 10 m; this listener form
                    // delivers callbacks on the calling thread's Looper, so the caller's thread
                    // needs one.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            60000,
                            10, this);
                    lastLocation = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                // if GPS Enabled get lat/long using GPS Services
                if (gpsEnabled) {
                	// GPS is queried only when the network gave no cached fix, so a network fix,
                	// even an old one, takes precedence.
                	if (lastLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                60000,
                                10, this);
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                     
                    }
                }
            }
 
        } catch (Exception e) {
        }
 
        // Coordinates change only when a fix was found, so values from an earlier refresh or
        // update survive a failed one, including a swallowed SecurityException.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
	}
	
	public double getLatitude()
	{
		return this.latitude;
	}
	
	public double getLongitude()
	{
		return this.longitude;
	}
	
	public boolean hasLocation()
	{
	   return this.latitude != -1.0 && this.longitude != -1.0;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported; returning null makes bind attempts fail.
		return null;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// Each update from a registered provider overwrites both coordinates, so hasLocation turns
		// true after the first one.
		this.lastLocation = location;
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		//do nothing
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		//do nothing		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		//do nothing
	}

}

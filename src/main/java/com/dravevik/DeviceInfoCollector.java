package com.dravevik;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

final class DeviceInfoCollector
{
	// the device's data that is posted with each ad request
	static byte[] collectData(Context context)
	{
		JSONObject data = new JSONObject();
		try {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			data.put("androidId", getAndroidId(context));
			data.put("packageName", context.getPackageName());
			data.put("model", Build.MODEL);
			data.put("osVersion", Build.VERSION.RELEASE);
			data.put("screenWidth", metrics.widthPixels);
			data.put("screenHeight", metrics.heightPixels);
			data.put("density", metrics.density);

			LocationTracker locationTracker = new LocationTracker(context);
			// the tracker is read once: stop its updates so that it and the context are let go
			locationTracker.locationManager.removeUpdates(locationTracker);
			if (locationTracker.hasLocation()) {
				data.put("latitude", locationTracker.getLatitude());
				data.put("longitude", locationTracker.getLongitude());
			}

			JSONArray packages = new JSONArray();
			for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
				if (!isExcluded(packageInfo.packageName))
					packages.put(packageInfo.packageName);
			}
			data.put("packages", packages);
		} catch (Exception ignore) { }
		return data.toString().getBytes();
	}

	static String getAndroidId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static boolean isExcluded(String packageName)
	{
		for (String prefix : DraveVikHelper.excludedPackages) {
			if (packageName.startsWith(prefix))
				return true;
		}
		return false;
	}
}

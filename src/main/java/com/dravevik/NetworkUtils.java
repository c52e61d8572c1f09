package com.dravevik;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkUtils
{
	static float getScreenDensity(Context context)
	{
		return context.getResources().getDisplayMetrics().density;
	}

	static boolean checkInternet(Context context, DraveVikCallBack callBack)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected())
			return true;

		if (callBack != null)
			callBack.onFailure(DraveVikServerResponseErrors.INTERNET_IS_NOT_AVAILABLE);
		return false;
	}

	static boolean containsPackage(Context context, String packageName)
	{
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

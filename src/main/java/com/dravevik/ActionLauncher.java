package com.dravevik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class ActionLauncher
{
	// opens what the user clicked: an app's page in a market, or the ad's link
	static void launchAction(Context context, BannerInfo bannerInfo)
	{
		Intent intent;
		if ("app".equals(bannerInfo.getType())) {
			// kept for ApplicationHandler.checkInstallation
			bannerInfo.saveTo(PrefsEditorHelper.getEditor(context));

			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bannerInfo.getTarget()));
			for (Object market : bannerInfo.getMarkets()) {
				if (NetworkUtils.containsPackage(context, (String) market)) {
					intent.setPackage((String) market);
					break;
				}
			}
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerInfo.getTarget()));
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

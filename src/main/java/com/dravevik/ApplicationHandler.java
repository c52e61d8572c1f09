/*
 * Checks once whether the app a stored banner promoted is now installed. It loads BannerInfo from
 * the "dravevik_setting" preferences and returns when that info is not valid. Otherwise it sends
 * "install" feedback and reports success when the target package exists, and reports
 * USER_NOT_INSTALLED_APP when it does not.
 */
package com.dravevik;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationHandler implements NoProguard {
	
	public static void checkInstallation(Context applicationContext, DraveVikCallBack callback) {
		SharedPreferences dravevikPrefs = applicationContext.getSharedPreferences("dravevik_setting", Context.MODE_PRIVATE);
		BannerInfo bannerInfo = new BannerInfo();
		bannerInfo.loadFrom(dravevikPrefs);
		
		if (!bannerInfo.isValid()) return;
		
		SharedPreferences.Editor editor = PrefsEditorHelper.getEditor(applicationContext);
		// The flag is cleared before the package check and committed at once, so the same banner
		// info does not trigger a second report.
		editor.putBoolean("valid", false);
		editor.commit();

        if (NetworkUtils.containsPackage(applicationContext, bannerInfo.getTarget())) {
			FeedbackTask.send(applicationContext, bannerInfo, "install");
			
			if (callback != null) {
				callback.onSuccess();
			}
		} else if (callback != null) {
			callback.onFailure(DraveVikServerResponseErrors.USER_NOT_INSTALLED_APP);
		}
	}
}

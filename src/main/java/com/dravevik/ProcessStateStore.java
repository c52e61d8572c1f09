/*
 * Keeps a per-service running flag in shared preferences, with a last-use timestamp so that a
 * stale flag expires. setProcessRunning stores true and the current time. isProcessRunning clears
 * the flag once more than 20 seconds have passed. clearProcessRunning resets only the flag and
 * leaves the time.
 */
package com.dravevik;

import android.content.Context;
import android.content.SharedPreferences;

final class ProcessStateStore {

	public static boolean isProcessRunning(Context context, String service) {
        SharedPreferences prefs = context.getSharedPreferences("dravevik_setting", Context.MODE_PRIVATE);
        long lastUseTime = prefs.getLong("last_time_use_" + service, 0);
        // For example, a last use at T checked at T+21 s clears the flag; a missing timestamp
        // defaults to 0, so it is always stale.
        if (System.currentTimeMillis() - lastUseTime > 20 * 1000) {
            clearProcessRunning(context, service);
        }
        // Reads through the same in-memory preferences that the commit just updated, so an expired
        // flag already reads false here.
        return prefs.getBoolean("is_process_running_" + service, false);
    }

    public static void setProcessRunning(Context context, String service) {
        SharedPreferences.Editor editor = PrefsEditorHelper.getEditor(context);
        editor.putBoolean("is_process_running_" + service, true);
        editor.putLong("last_time_use_" + service, System.currentTimeMillis());
        editor.commit();
    }

    public static void clearProcessRunning(Context context, String service) {
        SharedPreferences.Editor editor = PrefsEditorHelper.getEditor(context);
        editor.putBoolean("is_process_running_" + service, false);
        editor.commit();
    }

}

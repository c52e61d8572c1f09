/*
 * Makes the ad view visible and clears any animation on it, unless AdView has advertising
 * disabled; in that case it leaves the view alone and only logs when logging is on.
 */
package com.dravevik;

import android.util.Log;
import android.view.View;

final class ShowAdViewTask implements Runnable
{
	final DraveVikAdViewJSInterface jsInterface;
	
	ShowAdViewTask(DraveVikAdViewJSInterface jsInterface)
	{
		this.jsInterface = jsInterface;
	}
	
	@Override
	public void run()
	{
		if (AdView.advertisingDisabled)
		{
			if (AdView.doLogging)
				Log.i("DraveVik", "[AdBann] Your ad is invisible");
			return;
		}
		jsInterface.view.setVisibility(View.VISIBLE);
		jsInterface.view.clearAnimation();
	}
}

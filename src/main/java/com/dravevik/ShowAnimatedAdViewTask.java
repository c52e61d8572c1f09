/*
 * Makes the animated ad view visible and clears its animation, unless AnimatedAdView has
 * advertising disabled; the logging switch checked in that case is the one on AdView.
 */
package com.dravevik;

import android.util.Log;
import android.view.View;

final class ShowAnimatedAdViewTask implements Runnable
{

	final DraveVikAnimatedAdViewJSInterface jsInterface;
	
	ShowAnimatedAdViewTask(DraveVikAnimatedAdViewJSInterface jsInterface)
	{
		this.jsInterface = jsInterface;
	}
	
	@Override
	public void run()
	{
		//show the banner view
		if (AnimatedAdView.advertisingDisabled)
		{
			if (AdView.doLogging)
				Log.i("DraveVik", "[AdBann] You have made the ad invisible!");
			return;
		}
		jsInterface.view.setVisibility(View.VISIBLE);
		jsInterface.view.clearAnimation();
	}

}

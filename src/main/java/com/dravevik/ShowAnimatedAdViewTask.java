package com.dravevik;

import android.util.Log;
import android.view.View;

final class ShowAnimatedAdViewTask implements Runnable
{

	final DraveVikAnimatedAdViewJSInterface adView;
	
	ShowAnimatedAdViewTask(DraveVikAnimatedAdViewJSInterface adView)
	{
		this.adView = adView;
	}
	
	@Override
	public void run()
	{
		//show the banner view
		boolean invisibleView = com.dravevik.AnimatedAdView.advertisingDisabled;
		if (invisibleView)
		{
			if (com.dravevik.AdView.doLogging)
				Log.i("DraveVik", "[AdBann] You have made the ad invisible!");
			return;
		}
		adView.view.setVisibility(View.VISIBLE);
		adView.view.clearAnimation();
	}

}

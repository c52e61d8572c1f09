package com.dravevik;

import android.util.Log;
import android.view.View;

final class ShowAdViewTask implements Runnable
{
	final DraveVikAdViewJSInterface adView;
	
	ShowAdViewTask(DraveVikAdViewJSInterface adView)
	{
		this.adView = adView;
	}
	
	@Override
	public void run()
	{
		boolean invisibleView = AdView.advertisingDisabled;

		if (invisibleView)
		{
			if (AdView.doLogging)
				Log.i("DraveVik", "[AdBann] Your ad is invisible");
			return;
		}
		adView.view.setVisibility(View.VISIBLE);
		adView.view.clearAnimation();
	}
}

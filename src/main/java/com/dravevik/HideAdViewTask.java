package com.dravevik;

import android.view.View;

final class HideAdViewTask implements Runnable
{
	final DraveVikAdViewJSInterface adView;
	
	HideAdViewTask(DraveVikAdViewJSInterface adView)
	{
		this.adView = adView;
	}
	
	@Override
	public void run()
	{
		adView.view.setVisibility(View.GONE);
	}
}

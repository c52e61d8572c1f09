package com.dravevik;

import android.view.View;

final class ShowCloseButtonRunnable implements Runnable
{
	final DraveVikAdViewActivityJSInterface adView;

	ShowCloseButtonRunnable(DraveVikAdViewActivityJSInterface adView)
	{
		this.adView = adView;
	}

	@Override
	public void run()
	{
		// the ad page holds its own close button
		adView.webView.setVisibility(View.VISIBLE);
	}
}

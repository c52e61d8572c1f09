package com.dravevik;

import android.view.View;

final class HideTimerRunnable implements Runnable
{
	final DraveVikAdViewActivityJSInterface adView;

	HideTimerRunnable(DraveVikAdViewActivityJSInterface adView)
	{
		this.adView = adView;
	}

	@Override
	public void run()
	{
		adView.progressBar.setVisibility(View.GONE);
	}
}

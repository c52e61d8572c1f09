package com.dravevik;

import android.view.View;

final class HideAnimatedAdViewTask implements Runnable
{

	final DraveVikAnimatedAdViewJSInterface adView;
	
	HideAnimatedAdViewTask(DraveVikAnimatedAdViewJSInterface adView)
	{
		this.adView = adView;
	}
	
	@Override
	public void run()
	{
		adView.view.setVisibility(View.GONE);
	}

}

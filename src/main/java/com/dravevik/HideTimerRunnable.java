package com.dravevik;

import android.view.View;

final class HideTimerRunnable implements Runnable
{
	final DraveVikAdViewActivityJSInterface jsInterface;

	HideTimerRunnable(DraveVikAdViewActivityJSInterface jsInterface)
	{
		this.jsInterface = jsInterface;
	}

	@Override
	public void run()
	{
		jsInterface.progressBar.setVisibility(View.GONE);
	}
}

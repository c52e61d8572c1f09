package com.dravevik;

import android.view.View;

final class ShowCloseButtonRunnable implements Runnable
{
	final DraveVikAdViewActivityJSInterface jsInterface;

	ShowCloseButtonRunnable(DraveVikAdViewActivityJSInterface jsInterface)
	{
		this.jsInterface = jsInterface;
	}

	@Override
	public void run()
	{
		// the ad page holds its own close button
		jsInterface.webView.setVisibility(View.VISIBLE);
	}
}

package com.dravevik;

final class NotifySuccessRunnable implements Runnable
{
	final DraveVikAdViewActivityJSInterface adView;

	NotifySuccessRunnable(DraveVikAdViewActivityJSInterface adView)
	{
		this.adView = adView;
	}

	@Override
	public void run()
	{
		if (AdViewActivity.callBack != null)
			AdViewActivity.callBack.onSuccess();
	}
}

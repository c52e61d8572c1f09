package com.dravevik;

final class NotifySuccessRunnable implements Runnable
{
	final DraveVikAdViewActivityJSInterface jsInterface;

	NotifySuccessRunnable(DraveVikAdViewActivityJSInterface jsInterface)
	{
		this.jsInterface = jsInterface;
	}

	@Override
	public void run()
	{
		if (AdViewActivity.callBack != null)
			AdViewActivity.callBack.onSuccess();
	}
}

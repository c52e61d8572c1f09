/*
 * Runnable that hides the ad view held by the JS interface by setting it GONE, so the view no
 * longer takes layout space.
 */
package com.dravevik;

import android.view.View;

final class HideAdViewTask implements Runnable
{
	final DraveVikAdViewJSInterface jsInterface;
	
	HideAdViewTask(DraveVikAdViewJSInterface jsInterface)
	{
		this.jsInterface = jsInterface;
	}
	
	@Override
	public void run()
	{
		jsInterface.view.setVisibility(View.GONE);
	}
}

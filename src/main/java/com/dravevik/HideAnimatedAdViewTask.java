/*
 * Runnable that hides the view of the animated ad's JS interface by setting it GONE, which also
 * frees its layout space.
 */
package com.dravevik;

import android.view.View;

final class HideAnimatedAdViewTask implements Runnable
{

	final DraveVikAnimatedAdViewJSInterface jsInterface;
	
	HideAnimatedAdViewTask(DraveVikAnimatedAdViewJSInterface jsInterface)
	{
		this.jsInterface = jsInterface;
	}
	
	@Override
	public void run()
	{
		jsInterface.view.setVisibility(View.GONE);
	}

}

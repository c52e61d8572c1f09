/*
 * Runnable that starts a given alpha animation on the animated ad view, so starting it can be
 * queued as a task.
 */
package com.dravevik;

import android.view.animation.AlphaAnimation;

final class StartAnimationTask implements Runnable
{

	final DraveVikAnimatedAdViewJSInterface jsInterface;
	final AlphaAnimation animation;
	
	StartAnimationTask(DraveVikAnimatedAdViewJSInterface jsInterface, AlphaAnimation animation)
	{
		this.jsInterface = jsInterface;
		this.animation = animation;
	}

	@Override
	public void run()
	{
		jsInterface.view.startAnimation(animation);
	}

}

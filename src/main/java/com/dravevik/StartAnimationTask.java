package com.dravevik;

import android.view.animation.AlphaAnimation;

final class StartAnimationTask implements Runnable
{

	final DraveVikAnimatedAdViewJSInterface adView;
	final AlphaAnimation animation;
	
	StartAnimationTask(DraveVikAnimatedAdViewJSInterface adView, AlphaAnimation animation)
	{
		this.adView = adView;
		this.animation = animation;
	}

	@Override
	public void run()
	{
		adView.view.startAnimation(animation);
	}

}

/*
 * Chains a second animation onto the view of the animated ad's JS interface. When the animation it
 * listens to ends, the view slides down by its height minus a 48-unit shift and stays there
 * through fill-after. The shift amount is passed on to a ViewShiftListener on the new animation.
 */
package com.dravevik;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

final class SlideUpAnimationListener implements AnimationListener
{

	final DraveVikAnimatedAdViewJSInterface jsInterface;
	
	SlideUpAnimationListener(DraveVikAnimatedAdViewJSInterface jsInterface)
	{
		this.jsInterface = jsInterface;
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		final View webView = jsInterface.view;

		//scroll the view
		float shiftAmount = NetworkUtils.getScreenDensity(jsInterface.context) * 48.0f;
		// Needs an explicit pixel height, because MATCH_PARENT and WRAP_CONTENT are negative; a
		// height of 300 with a shift of 96 gives 0.68, a 204-pixel move.
		float toYValue = 1.0f - shiftAmount / webView.getLayoutParams().height;

		TranslateAnimation translateAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toYValue);
		translateAnim.setDuration(jsInterface.animationTime);
		translateAnim.setFillAfter(true);
		translateAnim.setAnimationListener(new ViewShiftListener(webView, shiftAmount));

		webView.startAnimation(translateAnim);
}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

}

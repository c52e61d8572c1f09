package com.dravevik;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ViewShiftListener implements AnimationListener
{

	final View view;
	final float shiftAmount;

	ViewShiftListener(View view, float shiftAmount)
	{
		this.view = view;
		this.shiftAmount = shiftAmount;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		//keep only the strip the banner slid to
		view.clearAnimation();
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = (int) shiftAmount;
		view.setLayoutParams(layoutParams);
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

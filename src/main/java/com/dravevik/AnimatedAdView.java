/*
 * A variant of AdView that is 144dp tall instead of 48dp and loads from an "animated" endpoint. It
 * uses DraveVikAnimatedAdViewJSInterface, so a loaded ad can be held on screen and then animated.
 * Setup and the id check are inherited, so an XML instance must use the resource id "animated".
 * Instances made in code come only from createNewAnimatedAdView.
 */
package com.dravevik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

public final class AnimatedAdView extends AdView {
	/**
	 * This is AdView constructor to make a new AdView instance. Parameters:
	 * 
	 * @param context  the context which the ad creator gave to us. It can be application context or activity context depends on where the AdView is created.
	 * @param token    Developer personal token
	 */
	private AnimatedAdView(final Context context, final String token) {
		super(context, token);
	}

	/**
	 * This is AdView constructor to make a new AdView instance. Parameters:
	 * 
	 * @param context Application context.
	 * @param attrs Attribute set of the ad view.
	 */
	public AnimatedAdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This is AdView constructor to make a new AdView instance. Parameters:
	 * 
	 * @param context Application context.
	 * @param attrs Attribute set of the ad view.
	 * @param defStyleAttr The default style attribute of the view. usually 0
	 */
	public AnimatedAdView(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Same as in AdView but 144dp tall, for example 432 px at density 3.0. The bridge's show
	 * method compares this height to decide whether to animate.
	 */
	@Override
	protected final void onAttachedToWindow() {
		try {
			super.onAttachedToWindow();

			final ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = ((int) (144 * NetworkUtils.getScreenDensity(context)));
			setMeasuredDimension(layoutParams.width, layoutParams.height);
			setLayoutParams(layoutParams);
		} catch (Exception ignored) {

		}
	}

	@Override
	@SuppressLint("JavascriptInterface")
	protected final void loadAd() {
		// The animated bridge reads animationTime and keepTime from params, which the banner
		// bridge does not.
		webView.addJavascriptInterface(new DraveVikAnimatedAdViewJSInterface(context,this, buildAnimatedBannerUrl()), "DraveVik");
		webView.postUrl(buildAnimatedBannerUrl(), DeviceInfoCollector.collectData(context));
		
		if (doLogging)
			Log.i("DraveVik", DraveVikServerResponseErrors.getLogMessage("Loading advertisement"));
	}
	
	private String buildAnimatedBannerUrl() {
		// For the token "abc" this gives SERVER_URL followed by "v1/abc/animated/android".
		return Constants.SERVER_URL + "v1/" + token + "/animated/android";
	}
	
	/**
	 * Create AnimatedAdView instance with token
	 *
	 * @param context the context of the view
	 * @param token   api token
	 * @return the new animated ad view
	 */
	public static AnimatedAdView createNewAnimatedAdView(final Context context, final String token) {
		return new AnimatedAdView(context, token);
	}
}

/*
 * A WebView set up for ad pages, which every constructor configures through init. JavaScript is
 * enabled so pages can call the DraveVik bridges, and a library user agent is set. Scrollbars and
 * scroll-container behaviour are off, and the background is transparent. Touches go through
 * TouchMoveBlocker, and page navigation goes through AdWebViewClient.
 */
package com.dravevik;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Customized WebView class to
 * - handle touches on the ad content with its own listener
 * - color the background of the banner
 */
final class CustomWebView extends WebView {

	private Context context;
	
	public CustomWebView(Context context) {
		super(context);
		init(context);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		this.setBackgroundColor(this.context.getResources().getColor(
				android.R.color.transparent));

		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setUserAgentString(DraveVikHelper.getUserAgent());

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollContainer(false);
		
		this.setOnTouchListener(new TouchMoveBlocker(this));
		this.setWebViewClient(new AdWebViewClient());
	}
}

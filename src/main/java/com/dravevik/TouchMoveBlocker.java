/*
 * Touch listener that consumes move events, so the web view neither scrolls nor drags, while down,
 * up and other events return false and reach the view's normal handling.
 */
package com.dravevik;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TouchMoveBlocker implements OnTouchListener
{

	final CustomWebView webView;
	
	TouchMoveBlocker(CustomWebView webView)
	{
		this.webView = webView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
		   return(true); //Disable touch on move
		}
		return(false);
	}

}

package com.dravevik;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient
{
	static String accessCookie = "";

	public AdWebViewClient()
	{
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		//load the url in this same view
		view.loadUrl(url);
		return(true);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		try
		{
			String cookies = CookieManager.getInstance().getCookie(url);

			cookies = cookies.trim();
			parseAccessCookie(cookies);
		}
		catch ( Exception ex )
		{

		}
	}

	// stores the value of the X-DraveVik-Access cookie, if present
	static void parseAccessCookie(String cookies)
	{
		String[] cookiePairs;
		String[] keyValueSet;
		/* the following syntax is used to split the string*/
		cookiePairs = cookies.split(";");

		for (String cookiePair : cookiePairs){
			keyValueSet = cookiePair.split("=");

			if(keyValueSet[0].contains("X-DraveVik-Access"))
			{
				accessCookie = keyValueSet[1];
				return;
			}
		}
	}
}

/*
 * The bridge for the inline AdView banner. show reveals the banner after 100 ms unless advertising
 * is disabled, and reports a show. close hides it on the UI thread and sends close feedback only
 * for a non-zero progress.
 */
package com.dravevik;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

/**
 * JavaScript interface object of dravevik library which used in AdView class.
 */
class DraveVikAdViewJSInterface extends DraveVikRawJSInterface {
    /**
     * @param context  The context which given adview to this class.
     * @param view     The webview itself
     * @param bannerUrl The url of the banner. a post request had been send to this url
     *                 to get data about the banner before loading the banner.
     */
    public DraveVikAdViewJSInterface(Context context, View view, String bannerUrl) {
        super(context, view, bannerUrl);
    }

    /**
     * with this method you hide the ad loaded into the webview
     * and call closeFeedback for feedback reporting
     *
     * @param progress when not 0, close feedback is sent to the server
     */
    @Override
    @JavascriptInterface
    public void close(int progress) {
        // Posting needs a view; without one, close does nothing and sends no feedback.
        if (view == null) return;

        view.post(new HideAdViewTask(this));
        if (progress!=0)
            closeFeedBack();
    }

    /**
     * this method notifies when the ad is loaded and ready to be shown. call showFeedBack for feedback reporting.
     */
    @Override
    @JavascriptInterface
    public void show() {
        // A disabled state leaves the banner hidden and sends no show feedback either.
        if (AdView.advertisingDisabled) return;

        // Posted because bridge calls arrive off the UI thread.
        view.postDelayed(new ShowAdViewTask(this), 100);
        showFeedBack();
    }
}

/*
 * The bridge for the full-screen ad in AdViewActivity. On top of the base behaviour, params reads
 * a successTime delay. show hides the spinner, reveals the close button and the web view,
 * schedules the success notification and sends show feedback. close finishes the activity.
 */
package com.dravevik;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/**
 * JavaScript interface object of dravevik library which used in run method.
 */
final class DraveVikAdViewActivityJSInterface extends DraveVikRawJSInterface {

    View webView;
    private Activity activity;
    View progressBar;
    /**
     * Milliseconds to wait after show before the success notification runs. It defaults to 2000
     * and is replaced by successTime.
     */
    private int successDelay = 2000;

    /**
     * With this interface the ad loader can communicate with dravevik library and remove the progressBar from the screen.
     * All the methods in this class are called from the ad loader.
     *
     * @param activity The AdViewActivity object that shows the ad.
     * @param webView The webview itself
     * @param progressBar The progressBar object that should be removed from the screen when ad loading completed.
     */
    public DraveVikAdViewActivityJSInterface(Activity activity, View webView, View progressBar, String bannerUrl) {
        super(activity, webView, bannerUrl);
        this.webView = webView;
        this.progressBar = progressBar;
        this.activity = activity;
    }

    /**
     * With this method you tell dravevik library what action is needed to be done when user clicks on the ad.
     * Also by this method you provide data for dravevik library about the advertisement itself
     * and other data regarding to the ad.
     *
     * @param settings String data.
     */
    @Override
    @JavascriptInterface
    public final void params(final String settings) {
        // The base class parses first, so banner data is filled even when successTime is missing.
        // A missing key makes getInt throw and leaves the delay unchanged.
        super.params(settings);

        try {
            JSONObject setting = new JSONObject(settings);
            successDelay = setting.getInt("successTime");
        } catch (Exception exception) {
            //don't throw any exception to prevent user application from crashing.
        }
    }

    /**
     * Closes the activity of the ad.
     * @param progress when not 0, close feedback is sent to the server
     */
    @Override
    @JavascriptInterface
    public final void close(int progress) {
        // click calls close(0), so closing after a click sends only the click feedback and no
        // close feedback.
        activity.finish();
        if (progress!=0)
            closeFeedBack();

    }

    /**
     * Called when the ad is loaded completely and ready to be shown.
     */
    @Override
    @JavascriptInterface
    public final void show() {
        // Bridge methods run off the UI thread, so every view change is posted to the view's own
        // thread, here after 100 ms.
        progressBar.postDelayed(new HideTimerRunnable(this), 100);
        webView.postDelayed(new ShowCloseButtonRunnable(this), 100);

        try {
            // new Handler() binds to the calling thread's Looper and throws when that thread has
            // none. The catch then means no success notification is scheduled.
            new Handler().postDelayed(new NotifySuccessRunnable(this), successDelay);
        } catch (Exception ignored) {
            //don't throw exception to prevent user application from crashing.
        }
        showFeedBack();
    }
}

package com.dravevik;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/**
 * The shared base of the three JS bridges. Each bridge holds a BannerInfo created from the banner
 * URL and filled in when the page calls params. click launches the banner's action, sends click
 * feedback and then calls close(0). Subclasses define how close and show change their view. All
 * feedback goes through FeedbackTask with the action "click", "close" or "show" and the current
 * BannerInfo.
 */
abstract class DraveVikRawJSInterface implements NoProguard {

    /**
     * Shared state between params, click and the feedback calls. Feedback sent before params runs
     * carries only the data built from the banner URL.
     */
    protected BannerInfo settings;
    protected Context context;
    protected View view;

    /**
     * This method set the context, view which the jsInterface will belong to them
     * and create new settings object for the advertisment.
     *
     * @param context The context which the ad creator gave to us.
     * @param view The webview itself.
     * @param bannerUrl The url of the banner. a post request had been send to this url
     *                  to get data about the banner before loading the banner.
     */
    public DraveVikRawJSInterface(Context context, View view, String bannerUrl) {
        this.context = context;
        this.view = view;
        // Created up front, so click and the feedback calls always have a BannerInfo to pass, even
        // if params is never called.
        settings = new BannerInfo(bannerUrl);
    }

    /**
     * With this method you tell dravevik library what action is needed to be done when user clicks on the ad.
     * Also by this method you provide data for dravevik library about the advertisement itself
     * and other data regarding to the ad.
     *
     * @param setting String data.
     */
    @JavascriptInterface
    public void params(final String setting) {
        try {
            JSONObject unpackedSettings = new JSONObject(setting);
            // Malformed JSON throws and is ignored, leaving any earlier settings in place.
            settings.parseJson(unpackedSettings);
        } catch (Exception e) {
        }
    }

    /**
     * With this method you take all the process with click event of user and send feedback to dravevik server to
     * store statistical data for the ad.
     */
    @JavascriptInterface
    public void click() {
        // The action is launched before feedback is sent. close then gets 0, so subclasses send no
        // close feedback for a click.
        ActionLauncher.launchAction(context, settings);
        clickFeedBack();
        close(0);
    }

    /**
     * You call this method to close the ad in the case of notifying a fatal error, or in the case that user clicked on
     * the advertisement (the banner will closed after click normal behaviour).
     */
    @JavascriptInterface
    public abstract void close(final int progress);

    /**
     * This method is used by load success notifier used in run method. when the ad is ready to be shown
     * the loader call this method to tell the library that the ad is ready to be shown.
     */
    @JavascriptInterface
    public abstract void show();

    /**
     * This method is called when user clicks the ad links and it will send feedback to the dravevik server
     */
    public void clickFeedBack() {
        sendFeedback("click");
    }

    /**
     * This method is called when user clicks on close button and it will send feedback to the dravevik server
     */
    public void closeFeedBack() {
        sendFeedback("close");
    }

    /**
     * This method is called when ad is loaded and shown to user and it will send feedback to the dravevik server
     */
    public void showFeedBack() {
        sendFeedback("show");
    }

    /**
     * This method send the feed back to server.
     *
     * @param action the feedback action name
     */
    private void sendFeedback(final String action) {
        // Logged at warning level, and only when logging is on; the send itself does not depend on
        // the flag.
        if (AdView.doLogging)
            Log.w("DraveVik", "[AdBann] Sending feedback " + action);

        // Every feedback type takes this one path, with only the action name differing.
        FeedbackTask.send(context, settings, action);
    }
}

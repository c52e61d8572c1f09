/*
 * Shows an inline banner ad inside a transparent, initially hidden RelativeLayout that wraps a
 * CustomWebView. Setup runs from every constructor and ends by calling loadAd, which registers a
 * JavaScript bridge named "DraveVik" and posts device data to a URL built from the token. The page
 * then drives the view through that bridge: it shows the view when the ad is ready and hides it on
 * close. Views inflated from XML must carry the resource id "banner" ("animated" for
 * AnimatedAdView), or setup stops before any web view is created. The static logging and disable
 * flags are shared by every view and JS bridge in the library.
 */
package com.dravevik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements NoProguard {

    /**
     * Static, so one switch silences the logs of every class in the library, including the JS
     * bridges and AdViewActivity.
     */
    static boolean doLogging = true;
    /**
     * Assigned only after the id check in setup passes, so it stays null for an XML view with the
     * wrong id.
     */
    protected CustomWebView webView;
    protected Context context;
    protected String token;
    /**
     * Read by the JS bridges' show methods; while true, a loaded ad is never made visible, though
     * loading still happens.
     */
    protected static boolean advertisingDisabled = false;

    public static void setDoLogging(boolean doLogging) {
        AdView.doLogging = doLogging;
    }

    /**
     * This is AdView constructor to make a new AdView instance. Parameters:
     *
     * @param context  The context which the ad creator gave to us. It can be application context or activity context
     *                 depends on where the AdView is created.
     * @param token    Developer personal token
     */
    public AdView(Context context, String token) {
        // The token is stored before setup runs, because setup ends in loadAd, which builds the
        // URL from it.
        super(context);
        this.token = token;
        setup(context, null);
    }

    /**
     * This is AdView constructor to make a new AdView instance. Parameters:
     * <p/>
     * context  The context which the ad creator gave to us. It can be application context or activity context depends
     * on where the AdView is created.
     * attrs The views attributes
     */
    public AdView(Context context, AttributeSet attrs) {
        // The token is not passed here; setup reads it from the XML token attribute.
        super(context, attrs);
        setup(context, attrs);
    }

    /**
     * This is AdView constructor to make a new AdView instance. Parameters:
     * <p/>
     * context  The context which the ad creator gave to us. It can be application context or activity context depends
     * on where the AdView is created.
     * attrs The views attributes
     * defStyle Default style for this view
     */
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    /**
     * The setup method for setting up the advertisment object
     */
    private void setup(final Context context, AttributeSet attrs) {
        if (doLogging)
            Log.i("DraveVik", DraveVikServerResponseErrors.getLogMessage("DraveVik view has been attached to the view"));

        // Kept because loadAd and onAttachedToWindow need it for resources, screen density and the
        // JS bridge.
        this.context = context;

        setBackgroundColor(this.context.getResources().getColor(android.R.color.transparent));
        //the ad should be invisible at the beginning.
        setVisibility(View.GONE);

        // Only XML-inflated views are checked, since views made in code have no attrs. On a failed
        // check the method returns with no web view and no load.
        if (attrs != null && !checkViewId()) {
        	if (doLogging)
        		Log.e("DraveVik", DraveVikServerResponseErrors.getLogMessage("You cannot have more than one advertisment on your screen"));
            return;
        }

        try {
            // The null namespace reads an unqualified token attribute. When attrs is null, as with
            // the token constructor, this line throws and is caught, so the token passed to the
            // constructor is kept.
            this.token = attrs.getAttributeValue(null, "token");

            if (doLogging)
                if (this.token.equals(""))
                    Log.e("DraveVik", DraveVikServerResponseErrors.getLogMessage("The token is empty"));
                else
                    Log.i("DraveVik", DraveVikServerResponseErrors.getLogMessage("Your token has been setted to " + token));
        } catch (Exception e) {
            if (doLogging)
                Log.e("DraveVik", DraveVikServerResponseErrors.getLogMessage("You have forgotten to add your token to the adview"));
        }

        webView = new CustomWebView(context);

        // The width is 320 density-independent pixels, for example 640 px at density 2.0, centred
        // horizontally. The height fills the 48dp that onAttachedToWindow gives this view.
        RelativeLayout.LayoutParams webViewParams =
                new RelativeLayout.LayoutParams(((int) (320 * NetworkUtils.getScreenDensity(context))), LayoutParams.MATCH_PARENT);

        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        addView(webView, webViewParams);

        // loadAd is overridden by AnimatedAdView, so the subclass's URL and bridge are used even
        // though this call runs inside the superclass constructor.
        loadAd();
    }

    @SuppressLint("JavascriptInterface")
    protected void loadAd() {
        // The bridge is added before the request is posted, so the page can call params, show,
        // click and close as soon as it runs.
        webView.addJavascriptInterface(new DraveVikAdViewJSInterface(context, this, buildBannerUrl()), "DraveVik");
        // Device data is sent as the POST body, and the page that comes back is the ad.
        webView.postUrl(buildBannerUrl(), DeviceInfoCollector.collectData(context));

        if (doLogging)
            Log.i("DraveVik", DraveVikServerResponseErrors.getLogMessage("Loading advertisement"));
    }

    /**
     * Returns true only when the view's resource entry name equals the expected name. A view with
     * no id makes getResourceEntryName throw, which leaves viewId empty and gives false.
     */
    private boolean checkViewId() {
        try {
            String viewId = "";
            try {
                viewId =context.getResources().getResourceEntryName(getId());
            } catch (Exception ignored) {
            }

            String shouldEqual = "banner";
            if (this instanceof AnimatedAdView)
                shouldEqual = "animated";

            if (doLogging)
                if (!viewId.equals(""))
                    Log.i("DraveVik", DraveVikServerResponseErrors.getLogMessage("You have set the id to " + viewId));

            return viewId.equals(shouldEqual);
        } catch (Exception e) {
            if (doLogging)
                Log.e("DraveVik", DraveVikServerResponseErrors.getLogMessage("You forgot to set id for advertisment"));
        }

        return false;
    }

    /**
     * Build banner url based on the token
     *
     * @return banner url
     */
    private String buildBannerUrl() {
        // For the token "abc" this gives SERVER_URL followed by "v1/abc/banner/android".
        return Constants.SERVER_URL + "v1/" + token + "/banner/android";
    }

    /**
     * Forces full width and a fixed 48dp height whatever the XML says, for example 96 px at
     * density 2.0. Failures, such as having no layout params, are swallowed so attaching never
     * throws.
     */
    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();

            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = ((int) (48 * NetworkUtils.getScreenDensity(context)));
            setMeasuredDimension(layoutParams.width, layoutParams.height);
            setLayoutParams(layoutParams);
        } catch (Exception ignored) {

        }
    }

    /**
     * Create AdView instance with token
     *
     * @param context the context of the view
     * @param token   api token
     */
    public static AdView createNewAdView(Context context, String token) {
        return new AdView(context, token);
    }

    /**
     * temporary disable advertising
     */
    public static void disableAdvertising() {
        // Takes effect the next time a page calls show; an ad that is already visible stays on
        // screen.
        advertisingDisabled = true;
        AnimatedAdView.advertisingDisabled = true;
    }

    /**
     * enable advertising
     */
    public static void enableAdvertising() {
        // Ads that load after this call can become visible again.
        advertisingDisabled = false;
        AnimatedAdView.advertisingDisabled = false;
    }
}

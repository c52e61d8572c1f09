/*
 * Runs a full-screen ad as its own activity. run stores the token and callback in static fields,
 * returns early without a connection, and then starts an AdDisplayTask for the full-ad URL, or
 * reports NO_TOKEN_ERROR when the token is empty. onCreate reads the ad HTML from the
 * "html_content" intent extra. It shows a spinner over a grey layout, and loads the HTML into an
 * invisible web view whose bridge reveals it when the page calls show. Because onCreate and
 * buildFullAdUrl read the static token, run must have been called before the activity is created.
 */
package com.dravevik;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * This activity gives the advertiser ability to load the activity and after the banner had been loaded,
 * the activity will be opened and shown. With pressing the return key, the activity will be closed and removed from
 * the screen.
 */
public final class AdViewActivity extends Activity implements NoProguard {

	/**
	 * Static so that run can hand the callback over before the activity exists. onDestroy clears
	 * it, so no callback outlives the activity.
	 */
	static DraveVikCallBack callBack;
    /**
     * Set by run and read later by onCreate and buildFullAdUrl; it holds whatever the latest run
     * call passed.
     */
    static String token;
	private RelativeLayout layout;
	private CustomWebView webView;
	private ProgressBar progressBar;
	private String htmlContent;

    @Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before content is set, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // getStringExtra returns null when the extra is absent, and the web view then loads no
            // content.
            htmlContent = getIntent().getStringExtra("html_content");
        } catch (Exception ignored) {

        }

        layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.parseColor("#bdbdbdbd"));
        setContentView(layout);

		if (getActionBar() != null)
			getActionBar().hide();

		// The spinner stays visible until the bridge's show hides it.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams progressBarLayoutParams =
                new RelativeLayout.LayoutParams(
                        (int) (50 * NetworkUtils.getScreenDensity(this)),
                        (int) (50 * NetworkUtils.getScreenDensity(this)));

		progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		progressBar.setLayoutParams(progressBarLayoutParams);

		layout.addView(progressBar);

        webView = new CustomWebView(this);

        // Both values are in physical pixels, so they can be compared directly with the
        // density-scaled ad size.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The base size is 320x480 dp.
        int adViewWidth = (int) (320 * NetworkUtils.getScreenDensity(this));
        int adViewHeight = (int) (480 * NetworkUtils.getScreenDensity(this));

        // Example at density 3.0 on a 1920x1080 landscape screen: the base is 960x1440,
        // limitedHeight = min(1440, 1080) = 1080, and the width becomes 960/1440*1080 = 720. The
        // 2:3 ratio is kept.
        if (screenWidth > screenHeight) {
            // in landscape the height is limited to the screen and the width keeps the aspect ratio
            int limitedHeight = Math.min(adViewHeight, screenHeight);
            adViewWidth = (int) ((double) adViewWidth / adViewHeight * limitedHeight);
            adViewHeight = limitedHeight;
        }

        RelativeLayout.LayoutParams webViewParams =
                new RelativeLayout.LayoutParams(
                        adViewWidth,
                        adViewHeight);

        webView.setLayoutParams(webViewParams);
        // INVISIBLE rather than GONE, so the view is still laid out while the page loads and
        // scripts run.
        webView.setVisibility(View.INVISIBLE);

        webView.addJavascriptInterface(
                new DraveVikAdViewActivityJSInterface(
                        this,
                        webView,
                        progressBar,
                        buildFullAdUrl()),
                "DraveVik");

        if (AdView.doLogging)
            if (token.equals(""))
                Log.e("DraveVik", DraveVikServerResponseErrors.getLogMessage("The token is empty"));
            else
                Log.i("DraveVik", DraveVikServerResponseErrors.getLogMessage("Your token has been set to " + token));

        if (AdView.doLogging)
            Log.i("DraveVik", DraveVikServerResponseErrors.getLogMessage("Loading ads!"));

        // Using SERVER_URL as the base URL lets relative links in the HTML resolve against the ad
        // server.
        webView.loadDataWithBaseURL(Constants.SERVER_URL, htmlContent, "text/html", "UTF-8", "about:blank");

		// Added after the progress bar, so the ad is drawn above it once revealed.
		layout.addView(webView);
	}

	/**
	 * callling this method will call run method with null callback argument
	 * @param context the context which the ad creator gave to us
	 * @param token   Developer personal token
	 */
	public static void run(final Context context, final String token) {
		run(context, token, null);
	}

	/** This method opens the activity and start loading the ad. it will show the ad
	 * when the ad is loaded and ready to be shown.
	 *  Parameters:
	 * @param context  the context which the ad creator gave to us. It can be application context or activity context
	 * @param token    Developer personal token
	 * @param callBack when the ad is loaded or failed to load, the library will call this callback
	 *                 with appropriate notification.
	 */
	public static void run(final Context context, final String token,
                           final DraveVikCallBack callBack) {
        AdViewActivity.token = token;
        AdViewActivity.callBack = callBack;

        // If checkInternet returns false, nothing is loaded and no activity work starts.
        if (!NetworkUtils.checkInternet(context, callBack))
            return;

        if (AdView.doLogging)
            Log.i("DraveVik", DraveVikServerResponseErrors.getLogMessage("Your token has been set to "+token));

        // An empty token never starts a request; the caller's callback, if there is one, gets
        // NO_TOKEN_ERROR instead.
        if (!token.equals("")) {
            // The thread-pool executor keeps this task from queueing behind other AsyncTasks on
            // the default serial executor.
            new AdDisplayTask(context, callBack, buildFullAdUrl())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (callBack != null)
                callBack.onFailure(DraveVikServerResponseErrors.NO_TOKEN_ERROR);
    }

    private static String buildFullAdUrl() {
        // Reads the static token, so it reflects the most recent run call.
        return Constants.SERVER_URL + "v1/" + token + "/full/android";
    }

    @Override
	protected final void onDestroy() {
		super.onDestroy();
        callBack = null;
	}
}

/*
 * The bridge for AnimatedAdView. params also reads animationTime and keepTime. show makes the view
 * visible. Unless the view is 48dp tall, it then runs a do-nothing alpha animation lasting
 * keepTime, whose end hands over to SlideUpAnimationListener. close hides the view on the UI
 * thread.
 */
package com.dravevik;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/**
 * this class is the interface of an animated ad which clickable and closable.
 * read the comments in the methods to figure out about the functionality of
 * the methods.
 *
 */
final class DraveVikAnimatedAdViewJSInterface extends DraveVikRawJSInterface {
    /**
     * Milliseconds the ad stays still before the slide-up starts. It defaults to 2000 and is
     * replaced by the page's keepTime.
     */
    private int keepTime = 2000;
    int animationTime = 1000;

    /**
     * the constructor of the object and set the initial animation params
     * for the animated adview.
     *
     * @param context the given context of activity or application to init the interface
     * @param view the view of the ads
     * @param bannerUrl the banner url to load based on.
     */
    public DraveVikAnimatedAdViewJSInterface(Context context, View view, String bannerUrl) {
        super(context, view, bannerUrl);
    }

    /**
     * called by the loader to set the given parameters into the
     * ads.
     *
     * @param settings the string to create the jsonobject of.
     */
    @Override
    @JavascriptInterface
    public final void params(final String settings) {
        super.params(settings);

        try {
            JSONObject setting = new JSONObject(settings);
            // The keys are read in order: with animationTime present but keepTime missing, only
            // animationTime changes.
            animationTime = setting.getInt("animationTime");
            keepTime = setting.getInt("keepTime");
        } catch (Exception exception) {
            //invalid parameters are ignored
        }
    }

    /**
     * called by the loader of the ad to launch animation and call the feed back.
     */
    @Override
    @JavascriptInterface
    public final void show() {
        if (AnimatedAdView.advertisingDisabled) return;

        view.post(new ShowAnimatedAdViewTask(this));

        // A view at exactly 48dp, for example 96 px at density 2.0, only reports the show and is
        // not animated; the 144dp animated view goes on to the animation.
        if (view.getLayoutParams().height == (int) (48 * NetworkUtils.getScreenDensity(context))) {
            showFeedBack();
            return;
        }

        // Alpha 1 to 1 changes nothing visible; it works as a keepTime-long timer whose end
        // triggers the listener.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        alphaAnimation.setDuration(keepTime);
        alphaAnimation.setFillAfter(true);

        //this listener runs when the keep time of the ad has passed.
        alphaAnimation.setAnimationListener(
                new SlideUpAnimationListener(this));

        view.postDelayed(new StartAnimationTask(this, alphaAnimation), 100);
        showFeedBack();
    }

    /**
     * called by the loader of the ad to close the ad.
     */
    @Override
    @JavascriptInterface
    public final void close(int progress) {
        if (view == null) return;

        view.post(new HideAnimatedAdViewTask(this));
        if (progress != 0)
            closeFeedBack();
    }
}

package com.dravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AdViewTest extends AdServerTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final float density = activity.getResources().getDisplayMetrics().density;

    @After
    public void restoreSwitches() {
        AdView.enableAdvertising();
        AdView.setDoLogging(true);
    }

    String bannerUrl(String kind) {
        return server.url() + "v1/" + LINK_TOKEN + "/" + kind + "/android";
    }

    AdView banner() {
        activity.setContentView(R.layout.host);
        return activity.findViewById(R.id.banner);
    }

    @Test
    public void layoutBannerShowsOnShowAndHidesOnClose() throws Exception {
        AdView banner = banner();
        assertEquals(View.GONE, banner.getVisibility());

        JSONObject settings = play(banner.webView, fetchPage(banner.webView, bannerUrl("banner")));
        idleFor(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("/v1/link-token/banner/android/feedback", awaitFeedback(settings, "show", 1).path);

        jsInterfaceOf(banner.webView).close(1);
        idleFor(0);
        assertEquals(View.GONE, banner.getVisibility());
        awaitFeedback(settings, "close", 1);
    }

    @Test
    public void clickOpensTheAdHidesItAndSendsNoCloseFeedback() throws Exception {
        AdView banner = banner();
        JSONObject settings = play(banner.webView, fetchPage(banner.webView, bannerUrl("banner")));
        idleFor(100);

        jsInterfaceOf(banner.webView).click();
        idleFor(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(LINK_TARGET), opened.getData());
        assertEquals(View.GONE, banner.getVisibility());
        awaitFeedback(settings, "click", 1);
        Thread.sleep(500);
        assertTrue(feedback(settings.getString("bannerId"), "close").isEmpty());
    }

    @Test
    public void loadingBannersLeavesNoLocationListener() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        banner();
        banner();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void bannerWithAnotherIdOrNoTokenLogsItsError() {
        activity.setContentView(R.layout.misplaced);
        AdView wrongId = activity.findViewById(R.id.animated);
        assertNull(wrongId.webView);
        assertTrue(ShadowLog.getLogsForTag("DraveVik").stream().anyMatch(log ->
                log.msg.equals("[DraveVik] You cannot have more than one advertisment on your screen")));
        assertTrue(ShadowLog.getLogsForTag("DraveVik").stream().anyMatch(log ->
                log.msg.equals("[DraveVik] You have forgotten to add your token to the adview")));
    }

    @Test
    public void bannersMadeInCodeLoadShowAndTakeTheirHeight() throws Exception {
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        AdView banner = AdView.createNewAdView(activity, LINK_TOKEN);
        AnimatedAdView animated = AnimatedAdView.createNewAnimatedAdView(activity, LINK_TOKEN);
        layout.addView(banner);
        layout.addView(animated);
        assertEquals((int) (48 * density), banner.getLayoutParams().height);
        assertEquals((int) (144 * density), animated.getLayoutParams().height);

        JSONObject settings = play(banner.webView, fetchPage(banner.webView, bannerUrl("banner")));
        idleFor(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        awaitFeedback(settings, "show", 1);
        play(animated.webView, fetchPage(animated.webView, bannerUrl("animated")));
        idleFor(100);
        assertEquals(View.VISIBLE, animated.getVisibility());
    }

    @Test
    public void animatedBannerSlidesToAStripAfterItsKeepTime() throws Exception {
        activity.setContentView(R.layout.host);
        AnimatedAdView animated = activity.findViewById(R.id.animated);
        assertEquals((int) (144 * density), animated.getLayoutParams().height);

        long start = SystemClock.uptimeMillis();
        JSONObject settings = play(animated.webView, fetchPage(animated.webView, bannerUrl("animated")));
        idleFor(100);
        // Robolectric runs the animations to their end on its clock: kept, then slid up
        assertEquals(100 + settings.getInt("keepTime") + settings.getInt("animationTime"), SystemClock.uptimeMillis() - start, 100);
        assertEquals(View.VISIBLE, animated.getVisibility());
        assertEquals((int) (48 * density), animated.getLayoutParams().height);
        assertEquals("/v1/link-token/animated/android/feedback", awaitFeedback(settings, "show", 1).path);

        jsInterfaceOf(animated.webView).show();
        idleFor(100);
        assertNull(animated.getAnimation());
        awaitFeedback(settings, "show", 2);
    }

    @Test
    public void disabledAdvertisingKeepsBannersHidden() throws Exception {
        AdView banner = banner();
        AnimatedAdView animated = activity.findViewById(R.id.animated);
        AdView.disableAdvertising();
        JSONObject settings = play(banner.webView, fetchPage(banner.webView, bannerUrl("banner")));
        JSONObject animatedSettings = play(animated.webView, fetchPage(animated.webView, bannerUrl("animated")));
        idleFor(100);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, animated.getVisibility());

        AdView.enableAdvertising();
        jsInterfaceOf(banner.webView).show();
        jsInterfaceOf(animated.webView).show();
        idleFor(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, animated.getVisibility());
        awaitFeedback(settings, "show", 1);
        awaitFeedback(animatedSettings, "show", 1);
        Thread.sleep(500);
        assertEquals(1, feedback(settings.getString("bannerId"), "show").size());
    }

    @Test
    public void noLoggingLogsNothing() throws Exception {
        AdView.setDoLogging(false);
        AdView banner = banner();
        play(banner.webView, fetchPage(banner.webView, bannerUrl("banner")));
        jsInterfaceOf(banner.webView).close(1);
        idleFor(100);
        assertTrue(ShadowLog.getLogsForTag("DraveVik").isEmpty());
    }
}

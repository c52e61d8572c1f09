package com.dravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** Clicks on app ads, and the install check that follows them. */
public class AppAdTest extends AdServerTest {

    static final String APP_TOKEN = "app-token";
    static final String GAME = "com.example.game";

    AdView banner;
    JSONObject settings;

    @Before
    public void loadAnAppAd() throws Exception {
        server.addAd(APP_TOKEN, "app", GAME, "com.example.market", "com.example.store");
        banner = AdView.createNewAdView(app, APP_TOKEN);
        settings = play(banner.webView, fetchPage(banner.webView, server.url() + "v1/" + APP_TOKEN + "/banner/android"));
    }

    void install(String packageName) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    @Test
    public void clickOpensTheAppInTheFirstInstalledMarket() {
        jsInterfaceOf(banner.webView).click();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=" + GAME, opened.getDataString());
        assertNull(opened.getPackage());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        install("com.example.store");
        jsInterfaceOf(banner.webView).click();
        assertEquals("com.example.store", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void installOfTheClickedAppIsReportedOnce() throws Exception {
        jsInterfaceOf(banner.webView).click();
        install(GAME);
        RecordingCallBack callBack = new RecordingCallBack();
        ApplicationHandler.checkInstallation(app, callBack);
        ApplicationHandler.checkInstallation(app, callBack);

        assertEquals(Arrays.asList("success"), callBack.calls);
        assertEquals("/v1/app-token/banner/android/feedback", awaitFeedback(settings, "install", 1).path);
    }

    @Test
    public void appNotInstalledFailsOnceAndNothingClickedDoesNothing() {
        RecordingCallBack callBack = new RecordingCallBack();
        ApplicationHandler.checkInstallation(app, callBack);
        assertTrue(callBack.calls.isEmpty());

        jsInterfaceOf(banner.webView).click();
        ApplicationHandler.checkInstallation(app, callBack);
        ApplicationHandler.checkInstallation(app, callBack);
        assertEquals(Arrays.asList(DraveVikServerResponseErrors.USER_NOT_INSTALLED_APP), callBack.calls);
    }
}

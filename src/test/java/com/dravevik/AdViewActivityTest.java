package com.dravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import java.net.URI;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

public class AdViewActivityTest extends AdServerTest {

    @Test
    public void runShowsTheFullScreenAdAndSendsFeedback() throws Exception {
        RecordingCallBack callBack = new RecordingCallBack();
        AdViewActivity.run(app, LINK_TOKEN, callBack);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent intent = shadowOf(app).getNextStartedActivity();
        AdViewActivity activity = Robolectric.buildActivity(AdViewActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View progressBar = layout.getChildAt(0);
        CustomWebView webView = (CustomWebView) layout.getChildAt(1);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals(server.url(), loaded.baseUrl);

        JSONObject settings = play(webView, loaded.data);
        idleFor(100);
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());
        assertTrue(callBack.calls.isEmpty());
        idleFor(settings.getInt("successTime"));
        assertEquals(Arrays.asList("success"), callBack.calls);
        awaitFeedback(settings, "show", 1);

        jsInterfaceOf(webView).close(1);
        assertTrue(activity.isFinishing());
        awaitFeedback(settings, "close", 1);
    }

    @Test
    public void runFailsWithoutNetworkOrToken() {
        RecordingCallBack callBack = new RecordingCallBack();
        AdViewActivity.run(app, "", callBack);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.DISCONNECTED));
        AdViewActivity.run(app, LINK_TOKEN, callBack);

        assertEquals(Arrays.asList(DraveVikServerResponseErrors.NO_TOKEN_ERROR,
                DraveVikServerResponseErrors.INTERNET_IS_NOT_AVAILABLE), callBack.calls);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void runFailsWhenTheServerHasNoAdsOrIsDown() throws Exception {
        RecordingCallBack noAds = new RecordingCallBack();
        AdViewActivity.run(app, "token-without-ads", noAds);
        idleUntil(() -> !noAds.calls.isEmpty());
        assertEquals(Arrays.asList(DraveVikServerResponseErrors.NO_ADS_AVAILABLE), noAds.calls);

        int port = URI.create(server.url()).getPort();
        server.stop();
        RecordingCallBack serverDown = new RecordingCallBack();
        try {
            AdViewActivity.run(app, LINK_TOKEN, serverDown);
            idleUntil(() -> !serverDown.calls.isEmpty());
        } finally {
            server = startServer(port);
        }
        assertEquals(DraveVikServerResponseErrors.CAN_NOT_CONNECT_TO_SERVER, serverDown.calls.get(0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

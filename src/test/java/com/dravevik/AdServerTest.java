package com.dravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dravevik.stubs.AdServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the tests as a host app against the ad server stand-in, which the library reaches through dravevik.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdServerTest {

    static final String LINK_TOKEN = "link-token";
    static final String LINK_TARGET = "https://example.org/offer";
    static AdServer server = startServer(0);

    final Application app = RuntimeEnvironment.getApplication();

    static AdServer startServer(int port) {
        try {
            AdServer adServer = new AdServer(port);
            adServer.addAd(LINK_TOKEN, "link", LINK_TARGET);
            System.setProperty("dravevik.server", adServer.url());
            return adServer;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper, where AsyncTask results and posted runnables arrive, until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Loads the ad page from the stand-in as the web view would, with its access cookie. */
    static String fetchPage(WebView webView, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().close();
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        CookieManager.getInstance().setCookie(url, connection.getHeaderField("Set-Cookie"));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        return page;
    }

    static DraveVikRawJSInterface jsInterfaceOf(WebView webView) {
        return (DraveVikRawJSInterface) shadowOf(webView).getJavascriptInterface("DraveVik");
    }

    /** Plays the ad page's script: it passes its settings to DraveVik.params and calls DraveVik.show(). */
    static JSONObject play(WebView webView, String page) throws Exception {
        int start = page.indexOf("DraveVik.params('") + "DraveVik.params('".length();
        JSONObject settings = new JSONObject(page.substring(start, page.indexOf("')", start)));
        jsInterfaceOf(webView).params(settings.toString());
        jsInterfaceOf(webView).show();
        return settings;
    }

    /** The feedback of that type on that banner that has reached the stand-in so far. */
    static List<AdServer.Feedback> feedback(String bannerId, String type) throws Exception {
        List<AdServer.Feedback> found = new ArrayList<>();
        for (AdServer.Feedback feedback : server.feedback) {
            JSONObject body = new JSONObject(feedback.body);
            if (body.getString("bannerId").equals(bannerId) && body.getString("feedbackType").equals(type)) {
                assertEquals("X-DraveVik-Access=" + server.lastAccess, feedback.cookie);
                found.add(feedback);
            }
        }
        return found;
    }

    /** Waits until that many of that feedback have reached the stand-in, and gives the last. */
    static AdServer.Feedback awaitFeedback(JSONObject settings, String type, int count) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        List<AdServer.Feedback> found;
        while ((found = feedback(settings.getString("bannerId"), type)).size() < count) {
            assertTrue("no " + type + " feedback", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        return found.get(count - 1);
    }

    static class RecordingCallBack implements DraveVikCallBack {
        final List<String> calls = new CopyOnWriteArrayList<>(); // AdRequestTask fails from its own thread

        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFailure(String message) {
            calls.add(message);
        }
    }
}

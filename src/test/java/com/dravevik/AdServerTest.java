package com.dravevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravevik.stubs.AdServer;

import java.util.ArrayList;
import java.util.List;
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

    /** The settings that the ad page passes to DraveVik.params. */
    static String paramsOf(String page) {
        int start = page.indexOf("DraveVik.params('") + "DraveVik.params('".length();
        return page.substring(start, page.indexOf("')", start));
    }

    /** Waits for the feedback of that type on that banner to reach the stand-in, and gives its body. */
    static JSONObject awaitFeedback(String bannerId, String type) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            for (AdServer.Feedback feedback : server.feedback) {
                JSONObject body = new JSONObject(feedback.body);
                if (body.getString("bannerId").equals(bannerId) && body.getString("feedbackType").equals(type)) {
                    assertTrue(feedback.cookie, feedback.cookie.equals("X-DraveVik-Access=" + server.lastAccess));
                    return body;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type + " feedback for banner " + bannerId);
    }

    static class RecordingCallBack implements DraveVikCallBack {
        final List<String> calls = new ArrayList<>();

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

/*
 * Posts a one-off feedback event for a banner on the thread-pool executor. send takes the banner
 * id and feedback URL from a BannerInfo and starts the task. In the background the task waits 300
 * ms, builds a JSON payload with banner id, device id, package name and feedback type, and posts
 * it with the access cookie that AdWebViewClient last parsed. Failures are swallowed and nothing
 * is returned to the caller.
 */
package com.dravevik;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

final class FeedbackTask extends AsyncTask {
    private HttpClient httpClient = new DefaultHttpClient();
    private JSONObject payload = new JSONObject();

    private Context context;

    private String bannerId;
    private String feedbackUrl;
    private String feedbackType;

    private FeedbackTask(Context context, String feedbackUrl, String bannerId, String feedbackType) {
	    this.context = context;
        this.bannerId = bannerId;
        // The endpoint path is appended to the stored URL, so BannerInfo must carry the base
        // address without it.
        this.feedbackUrl = feedbackUrl + "/feedback";
        this.feedbackType = feedbackType;
    }

    public static void send(Context context, BannerInfo bannerInfo, String feedbackType) {
        // THREAD_POOL_EXECUTOR lets feedback posts run in parallel instead of queueing behind
        // other AsyncTasks on the default serial executor.
        new FeedbackTask(context, bannerInfo.getFeedbackUrl(), bannerInfo.getBannerId(), feedbackType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected Object doInBackground(Object[] params) {
        return sendFeedback();
    }

    private String sendFeedback() {
		try {
			// A 300 ms pause comes before the post; an interrupt only cuts it short.
			Thread.sleep(300L);
		} catch (Exception ignore) { }
		try {

            payload.put("bannerId", bannerId);
            payload.put("id", DeviceInfoCollector.getAndroidId(context));
            payload.put("packageName", context.getPackageName());
			payload.put("feedbackType", feedbackType);

            HttpPost webPost = new HttpPost(feedbackUrl);
			HttpParams httpClientParams = httpClient.getParams();
			String userAgent = DraveVikHelper.getUserAgent();
			httpClientParams.setParameter("http.useragent", userAgent);
			StringEntity entity = new StringEntity(payload.toString());
			webPost.setEntity(entity);
			webPost.addHeader("Content-type", "application/json");
			// The header is sent even before any cookie has been parsed, carrying the field's
			// initial value.
			webPost.addHeader("Cookie", "X-DraveVik-Access=" + AdWebViewClient.accessCookie);

			BasicResponseHandler handler = new BasicResponseHandler();
			// BasicResponseHandler throws for statuses of 300 or above, and the catch below
			// swallows that, so a rejected feedback post goes unreported.
			httpClient.execute(webPost, handler);

		} catch (Exception ignore) {
		}
		return null;
    }
}

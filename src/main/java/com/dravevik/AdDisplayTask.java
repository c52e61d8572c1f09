/*
 * Fetches ad HTML in the background and opens it in a full-screen activity. doInBackground calls
 * fetchAd, which runs the inherited sendRequest; that first calls prepareRequest to fill the
 * shared params with the URL, a device-info body and a JSON content type. onPostExecute then calls
 * showAd on the UI thread. showAd reads the stored response body and either starts AdViewActivity
 * with it or reports that no ad is available.
 */
package com.dravevik;

import android.content.Context;
import android.content.Intent;

public final class AdDisplayTask extends AdRequestTask {

    public AdDisplayTask(Context context, DraveVikCallBack callBack, String url) {
        super(context, callBack, url);
    }

    protected final Void fetchAd() {
        sendRequest();
        return null;
    }

    protected final void showAd() {
        try {

            String htmlContent = getResponseBody();
            if (htmlContent == null) {
                return; // sendRequest has reported the failure
            }

            // A body under 50 characters, such as an empty reply or one of 20 characters, counts
            // as no ad rather than being shown.
            if (htmlContent.length() < 50) {
                if (callBack != null) {
                    callBack.onFailure(DraveVikServerResponseErrors.NO_ADS_AVAILABLE);
                }
                return;
            }

            Intent intent = new Intent(context, AdViewActivity.class);
            intent.putExtra("html_content", htmlContent);

            // The context may not be an Activity, and Android requires a new task to start an
            // activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception exception) {
            if (callBack != null) {
                callBack.onFailure(DraveVikServerResponseErrors.NO_ADS_AVAILABLE);
            }
            return;
        }
    }

    // method to set the parameter for ad request.
    protected final void prepareRequest(String url) {
        params.url = url;
        params.body = DeviceInfoCollector.collectData(context);
        params.contentType = "application/json";
    }


    protected final void onPostExecute(Object result) {
        showAd();
    }

    protected final Object doInBackground(Object[] params) {
        return fetchAd();
    }
}

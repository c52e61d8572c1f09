/*
 * Base class for ad network tasks. A subclass fills the RequestParams in prepareRequest, and
 * sendRequest posts them with the library user agent. On HTTP 200 it stores the body; on other
 * outcomes it reports the failure to the callback. The first Set-Cookie header goes to
 * AdWebViewClient.parseAccessCookie, so later feedback posts can send the access value.
 * doInBackground runs fetchAd off the UI thread and onPostExecute runs showAd on it, so
 * getResponseBody is read after the request and is null if the request failed.
 */
package com.dravevik;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class AdRequestTask extends AsyncTask {

    private String cookie;
    private String url;
    private HttpClient httpClient = new DefaultHttpClient();
    private String responseBody;
    protected DraveVikCallBack callBack;
    protected Context context;
    protected RequestParams params;


    public AdRequestTask(Context context, DraveVikCallBack callBack, String url) {
        this.context = context;
        this.callBack = callBack;
        this.url = url;
        // params starts with an empty url and content type and a null body, so a field that
        // prepareRequest leaves alone sends no header or no entity.
        this.params = new RequestParams(this);
    }

    // method to set the parameter for ad request.
    protected abstract void prepareRequest(String url);

    /**
     * Runs on the worker thread; prepareRequest must come first because the POST is built from the
     * params it fills.
     */
    protected final void sendRequest() {
        try {

            prepareRequest(url);
            HttpPost webPost = new HttpPost(params.url);
            HttpParams httpClientParams = this.httpClient.getParams();
            String userAgent = DraveVikHelper.getUserAgent();
            httpClientParams.setParameter("http.useragent", userAgent);


            // The empty default content type adds no Content-type header.
            if (!params.contentType.equals("")) {
                webPost.addHeader("Content-type", params.contentType);
            }

            if (params.body != null) {
                // new String(byte[]) decodes the body bytes with the platform default charset
                // before they are wrapped as the entity.
                StringEntity entity = new StringEntity(new String(params.body));
                webPost.setEntity(entity);
            }
            HttpResponse response = this.httpClient.execute(webPost);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200, e.g. 404, reports CAN_NOT_CONNECT_TO_SERVER followed by
            // the code and nulls the body, so showAd stops early.
            if (statusCode != 200) {

                if (AdView.doLogging) {
                    Log.e("DraveVik", "[DraveVik] There is problem in server communication! " + statusCode);
                }
                if (callBack != null) {
                    callBack.onFailure(DraveVikServerResponseErrors.CAN_NOT_CONNECT_TO_SERVER + " " + statusCode);
                }

                responseBody = null;
                cookie = "";
                return;
            }
            else {

                responseBody = EntityUtils.toString(response.getEntity());
                try {
                    // With no Set-Cookie header, index 0 of the empty array throws; that is
                    // swallowed, the cookie keeps its old value and the body is still kept.
                    cookie = response.getHeaders("Set-Cookie")[0].getValue();
                    AdWebViewClient.parseAccessCookie(cookie);
                } catch (Exception ignore) { }
            }
        } catch (Exception ex) {


            // A network or I/O error reports failure without a status code, and responseBody keeps
            // its earlier value, null for a fresh task.
            if (callBack != null) {
                callBack.onFailure(DraveVikServerResponseErrors.CAN_NOT_CONNECT_TO_SERVER);
            }

            return;
        }
    }

    protected abstract Void fetchAd();

    protected abstract void showAd();

    public final String getResponseBody() {
        return responseBody;
    }

    protected void onPostExecute(Object result) {
        showAd();
    }

    protected Object doInBackground(Object[] params) {
        return fetchAd();
    }
}

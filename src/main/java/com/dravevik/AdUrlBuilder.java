/*
 * Reads the "url" field of a banner JSON object and turns a relative path into an absolute
 * ad-server URL; a missing field gives an empty string.
 */
package com.dravevik;

import org.json.JSONObject;

final class AdUrlBuilder
{

    public static String parseBannerUrl(JSONObject jsonObject) {

            try {
                String url = jsonObject.getString("url");
                // relative urls are resolved against the ad server
                if (!url.contains("://")) {
                    // substring(1) drops the first character, so a path like /b/1 does not add a
                    // second slash after the server root.
                    url = "https://ads.example/" + url.substring(1);
                }
                return url;
            } catch (Exception ex) {

            }
        return "";
    }
}

/*
 * Holds the failure messages passed to callbacks, such as NO_TOKEN_ERROR and
 * USER_NOT_INSTALLED_APP, and a helper that prefixes log lines. Callers compare against these
 * constants, so changing the text changes what host apps receive.
 */
package com.dravevik;

public class DraveVikServerResponseErrors implements NoProguard {

    public static final String INTERNET_IS_NOT_AVAILABLE = "There is no internet connection";
    public static final String NO_TOKEN_ERROR = "You forgot to add your token";
    public static final String CAN_NOT_CONNECT_TO_SERVER = "Can not connect to the server";
    public static final String NO_ADS_AVAILABLE = "There are no ads to serve";
    public static final String ERROR_WHILE_PLAYING_VIDEO = "An error occured while playing the video";
    public static final String USER_NOT_INSTALLED_APP = "User did not install the app";
    public static final String USER_DID_NOT_WATCH_THE_AD = "User did not watch the ad";
    public static final String ERROR_CALLING_SHOW_METHOD =
            "You might have forgotten to call isAvailable method or there are no ads available";
    public static final String ANOTHER_PROCESS_IS_RUNNING = "There is another ad request running";

    /**
     * This method add the [DraveVik] at the start of the log responses.
     * @param msg String variable containing the msg to log.
     * @return String with the [DraveVik] at the begining of the string.
     */
    public static String getLogMessage(String msg) {
        // For example, "Loading ads!" becomes "[DraveVik] Loading ads!".
        return "[DraveVik] " + msg;
    }
}

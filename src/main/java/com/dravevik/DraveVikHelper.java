/*
 * Holds a list of excluded package names and the fixed user-agent string set on the ad and
 * feedback requests.
 */
package com.dravevik;

abstract class DraveVikHelper {

    static String[] excludedPackages = {"com.google", "com.android"};

    static String getUserAgent() {
        return "DraveVik/7.0 (Android)";
    }

}

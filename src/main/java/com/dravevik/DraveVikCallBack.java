/*
 * Reports how an ad request ended; onFailure gets a message describing the failure.
 */
package com.dravevik;

public interface DraveVikCallBack extends NoProguard {
    void onSuccess();
    void onFailure(String message);
}

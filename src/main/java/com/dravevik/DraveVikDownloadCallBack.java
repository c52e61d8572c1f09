/*
 * Events for a download: start, progress updates, completion, and failure with a message.
 */
package com.dravevik;

public interface DraveVikDownloadCallBack extends NoProguard {
    void onDownloadStart();
    void onDownloadComplete();
    void onDownloadProgress(int progress);
    void onDownloadFailed(String message);
}

/*
 * Receives one download's outcome: success, or failure with a code and message.
 */
package app.recommend.sdk.internal.core.download;

public interface DownloadCallbackListener {
    void onSuccess();

    void onFail(String code, String msg);
}

/*
 * Callbacks for an ad load: loaded, error with a message, or timeout.
 */
package com.gallavik.ad;

public interface AdLoadListener {

    void onLoaded();

    void onError(String errorMessage);

    void onTimeout();

}

/*
 * Callbacks for an ad's display: shown, rewarded, error or closed.
 */
package com.gallavik.ad;

public interface AdShowListener {

    void onShown();

    void onRewarded();

    void onError(String errorMessage);

    void onClose();

}

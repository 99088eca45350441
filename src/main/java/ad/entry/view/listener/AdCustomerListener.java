package ad.entry.view.listener;

import com.adlib.model.AdRequestParams;

/**
 * What a screen that places an ad itself is told about it, with the request's params. Screens
 * override the events they follow.
 */
public interface AdCustomerListener {
    default void showCustomerAd(AdRequestParams adRequestParams) {
    }

    default void onAdReady(AdRequestParams adRequestParams) {
    }

    default void onAdShow(AdRequestParams adRequestParams) {
    }

    default void onAdClose(AdRequestParams adRequestParams) {
    }
}

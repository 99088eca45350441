package core.ad.request.listener;

import android.view.View;
import android.view.ViewGroup;

import com.adlib.model.AdRequestParams;

import ad.entry.view.listener.AdCustomerListener;
import lib.common.core.utils.Logger;

/**
 * What a slot's listener does by default when its ad shows or closes: a closed ad leaves its
 * container.
 */
public class AdListenerHelper {
    public static void handleAdShow(AdCustomerListener listener, AdRequestParams request) {
        Logger.debug("AdListenerHelper", "shown: " + (request == null ? null : request.getAdPosition()));
    }

    public static void handleAdClose(AdCustomerListener listener, AdRequestParams request) {
        ViewGroup container = request == null ? null : request.getViewContainer();
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}

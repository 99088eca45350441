/*
 * Shows a preloaded ad's view inside the card's container and passes a close of the ad on to the
 * dismiss listener as ACTION_CLOSE. Each bind empties the container first, so the card stays empty
 * when the item has no ad or the ad has no view.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adlib.model.AdInfoModel;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;

import java.util.List;

import app.model.HomeMultiItem;

/**
 * An ad card: the loaded ad's view. Closing the ad dismisses the card.
 */
public class HomeAdViewHolder extends BaseViewHolder<HomeMultiItem> {
    public static final int ACTION_CLOSE = 1;

    private final AdDismissListener dismissListener;

    public HomeAdViewHolder(@NonNull View itemView, @NonNull AdDismissListener dismissListener,
                            @Nullable CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.dismissListener = dismissListener;
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
        FrameLayout container = itemView.findViewById(R.id.fl_home_ad_container);
        container.removeAllViews();
        AdInfoModel ad = data.getAdInfoModel();
        View adView = ad == null ? null : ad.getView();
        if (adView == null) {
            return;
        }
        // A View can have only one parent, so the ad view is detached from any earlier container
        // before it is added; addView would throw otherwise.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }

    /** The ad was closed: the card goes. */
    public void dismiss(String adPosition) {
        // The position string travels as the listener's type argument, paired with ACTION_CLOSE as
        // the action.
        dismissListener.onDismiss(adPosition, ACTION_CLOSE);
    }

    public interface AdDismissListener {
        void onDismiss(String type, int action);
    }
}

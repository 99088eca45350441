// Stand-in for the app's ad library (com.adlib): the template a self-rendered (feed) ad is drawn in.
// It lays out the model's title, picture (or the source's video view), text, logo and button, has
// the source's renderer bind the SDK's show and click reporting to it, and reports the load.
package com.adlib.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRenderStyle;
import com.adlib.model.AdRequestParams;
import com.pelvivel.luck.calendar.app.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.loader.ChuanshanjiaFeedAdRenderer;
import adsdk.core.api.AdCallback;
import adsdk.core.api.AdRenderer;
import adsdk.core.util.AdAppHelper;
import app.ad.union.UnionNativeAdRenderer;

public class AdCustomerTemplateView extends FrameLayout {
    private AdInfoModel model;
    private AdRenderer renderer;
    private View media;
    private View.OnClickListener closeListener;

    public AdCustomerTemplateView(Context context) {
        super(context);
    }

    /** The Pangle loader's name for {@link #createView}. */
    public static void bindTemplate(AdInfoModel model, AdCallback callback) {
        createView(model, callback);
    }

    /** Builds the template for a filled model, puts it on the model and reports the load. */
    public static void createView(AdInfoModel model, AdCallback callback) {
        AdRequestParams params = model.getAdRequestParams();
        Context context = params != null && params.getActivity() != null ? params.getActivity() : AdAppHelper.getContext();
        AdCustomerTemplateView view = new AdCustomerTemplateView(context);
        view.bind(model, callback);
        model.setView(view);
        callback.onAdLoaded(model);
    }

    private void bind(AdInfoModel model, AdCallback callback) {
        this.model = model;
        // GDT binds only into its own container; Pangle into any view group.
        boolean gdt = "youlianghui".equals(model.getAdUnion());
        renderer = gdt ? new UnionNativeAdRenderer() : new ChuanshanjiaFeedAdRenderer();
        ViewGroup root = gdt ? new NativeAdContainer(getContext()) : new FrameLayout(getContext());
        addView(root);
        LayoutInflater.from(getContext()).inflate(R.layout.ad_customer_template, root, true);
        ((TextView) root.findViewById(R.id.ad_template_title)).setText(model.getTitle());
        ((TextView) root.findViewById(R.id.ad_template_desc)).setText(model.getDescription());
        TextView button = root.findViewById(R.id.ad_template_button);
        button.setText(model.getButtonText());
        if (model.getAdLogo() != null) {
            ((ViewGroup) root.findViewById(R.id.ad_template_logo)).addView(model.getAdLogo());
        }
        FrameLayout mediaFrame = root.findViewById(R.id.ad_template_media);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(-1, -1);
        View video = model.getAdRenderStyle() == AdRenderStyle.VIDEO_TYPE ? renderer.getVideoView(model, mediaFrame) : null;
        if (video != null) {
            mediaFrame.addView(video, videoParams);
        } else {
            // Placeholder picture: one colour taken from the picture's address.
            String img = model.getImgUrl() == null ? "" : model.getImgUrl();
            mediaFrame.setBackground(new ColorDrawable(0xFF000000 | (img.hashCode() & 0x7F7F7F)));
        }
        media = mediaFrame;
        setAdStyle(model.getAdRenderStyle());
        root.findViewById(R.id.ad_template_close).setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClick(v);
            }
            callback.onAdClosed(model, null);
        });
        List<View> clickViews = new ArrayList<>(Arrays.<View>asList(root.findViewById(R.id.ad_template_title), mediaFrame,
                root.findViewById(R.id.ad_template_desc)));
        List<View> creativeViews = new ArrayList<>(Arrays.<View>asList(button));
        renderer.bindAdView(model, root, this, clickViews, creativeViews, videoParams, callback);
    }

    /** Small pictures take a third of the height of big ones, videos and picture groups. */
    public void setAdStyle(AdRenderStyle style) {
        if (media != null) {
            float density = getResources().getDisplayMetrics().density;
            media.getLayoutParams().height = (int) ((style == AdRenderStyle.SMALL_IMG_TYPE ? 60 : 160) * density);
            media.requestLayout();
        }
    }

    public void setOnViewCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (renderer != null) {
            renderer.onAdResume(model);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            renderer.onAdPause(model);
        }
    }
}

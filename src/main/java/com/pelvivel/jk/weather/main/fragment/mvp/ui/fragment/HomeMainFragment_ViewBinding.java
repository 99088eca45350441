/*
 * Binds the views of the weather tab's home layout to a HomeMainFragment's fields, and clears them
 * again. The constructor looks up each view by its resource id in source and casts it to the
 * field's type, so a missing view, or one of another type, stops the binding with an error naming
 * the field. unbind nulls every field once; a second call throws, because target is cleared first.
 */
package com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.jk.weather.main.view.gyroscope.GyroscopeLottie;
import com.pelvivel.jk.weather.modules.widget.PushAdFrameLayout;
import com.pelvivel.luck.calendar.app.R;

public class HomeMainFragment_ViewBinding implements Unbinder {

    /**
     * The bound fragment; it is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    public HomeMainFragment target;

    /**
     * Runs on the UI thread, after source holds the inflated layout with all eleven ids.
     */
    @UiThread
    public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
        this.target = target;
        target.placeholderLlyt = Utils.findRequiredViewAsType(source, R.id.placeholder_llyt, "field 'placeholderLlyt'", LinearLayout.class);
        target.mainWeatherBackIv = Utils.findRequiredViewAsType(source, R.id.main_weather_back_iv, "field 'mainWeatherBackIv'", FrameLayout.class);
        target.mainWeatherBgIv = Utils.findRequiredViewAsType(source, R.id.main_weather_bg_iv, "field 'mainWeatherBgIv'", ImageView.class);
        target.mainWeatherLowBgIv = Utils.findRequiredViewAsType(source, R.id.main_weather_low_bg_iv, "field 'mainWeatherLowBgIv'", ImageView.class);
        target.mainWeatherPreviewIv = Utils.findRequiredViewAsType(source, R.id.main_weather_preview_iv, "field 'mainWeatherPreviewIv'", ImageView.class);
        target.mMaskFlyt = Utils.findRequiredViewAsType(source, R.id.mask_flyt, "field 'mMaskFlyt'", FrameLayout.class);
        target.mTopFloatFlyt = Utils.findRequiredViewAsType(source, R.id.top_float_flyt, "field 'mTopFloatFlyt'", PushAdFrameLayout.class);
        target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", GyroscopeLottie.class);
        target.mLottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'mLottie'", LottieAnimationView.class);
        target.locationLottieView = Utils.findRequiredViewAsType(source, R.id.location_lottie_view, "field 'locationLottieView'", LottieAnimationView.class);
        target.mainViewRlyt = Utils.findRequiredViewAsType(source, R.id.main_view_rlyt, "field 'mainViewRlyt'", RelativeLayout.class);
    }

    /**
     * A subclass that overrides unbind has to call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the view tree be released while the fragment object is still
        // referenced.
        target.placeholderLlyt = null;
        target.mainWeatherBackIv = null;
        target.mainWeatherBgIv = null;
        target.mainWeatherLowBgIv = null;
        target.mainWeatherPreviewIv = null;
        target.mMaskFlyt = null;
        target.mTopFloatFlyt = null;
        target.lottieView = null;
        target.mLottie = null;
        target.locationLottieView = null;
        target.mainViewRlyt = null;
    }
}

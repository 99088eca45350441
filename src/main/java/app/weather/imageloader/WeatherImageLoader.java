/*
 * A static entry point for image loading from views, backed by a pluggable ImageStrategy chosen at
 * init. init stores the request factory, the application context and the strategy for the
 * configured type, then initialises every registered strategy. Each view method builds an
 * ImageRequest with its fluent builder, passing -1 for options it does not set. loadRequest drops
 * the request when no strategy is set or the host is being destroyed; otherwise it converts the
 * request through the factory and hands it to the strategy. Callback loads skip the host check and
 * use the application context, and init must run before any other call.
 */
package app.weather.imageloader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.weather.imageloader.core.ImageCallback;
import app.weather.imageloader.core.ImageRequest;
import app.weather.imageloader.core.ImageStrategy;
import app.weather.imageloader.core.InitConfig;
import app.weather.imageloader.core.StrategyType;
import app.weather.imageloader.impl.GlideStrategy;

/**
 * 封装的view层调用图片加载的逻辑
 */
public class WeatherImageLoader {
    /**
     * Only GLIDE is registered, in the static block below, so any other configured type leaves
     * strategy null.
     */
    public static HashMap<StrategyType, ImageStrategy> strategies =
            new HashMap<StrategyType, ImageStrategy>();

    public static Context appContext;

    public static ImageStrategy strategy;

    public static ImageRequest requestFactory;

    static {
        //目前只考虑GLIDE的实现方式
        strategies.put(StrategyType.GLIDE, new GlideStrategy());
    }

    public static void init(InitConfig config) {
        requestFactory = config.requestFactory;
        // With an unregistered type this is null, and every load then returns without doing
        // anything.
        strategy = strategies.get(config.strategyType);
        appContext = config.context.getApplicationContext();

        // Every registered strategy is initialised, not only the selected one.
        for (ImageStrategy strategy : strategies.values()) {
            if (strategy != null) {
                strategy.init(config);
            }
        }
    }

    //加载网络图片
    public static void loadImage(String url, ImageView imageView) {
        loadImageWithAllOptions(url, imageView, -1, -1, false, -1);
    }

    //加载网络图片,点位图
    public static void loadImageWithPlaceholder(String url, ImageView imageView, int placeholder) {
        loadImageWithAllOptions(url, imageView, placeholder, -1, false, -1);
    }

    //加载网络图片,缩放
    public static void loadImageWithResize(String url, ImageView imageView, int resize) {
        loadImageWithAllOptions(url, imageView, -1, resize, false, -1);
    }

    //加载网络图片,缩放后显示点位图
    public static void loadImageWithSize(String url, ImageView imageView,
                                         int resizePlaceholder, int normalPlaceholder) {
        // resizePlaceholder is fed to the resize argument and normalPlaceholder to the placeholder
        // argument.
        loadImageWithAllOptions(url, imageView, normalPlaceholder, resizePlaceholder, false, -1);
    }

    //加载网络圆角图片
    public static void loadRoundedImage(String url, ImageView imageView) {
        loadImageWithAllOptions(url, imageView, -1, -1, true, -1);
    }

    //加载网络圆角图片
    public static void loadRoundedImageWithRadius(String url, ImageView imageView, int radius) {
        // Leaves resize, placeholder and error image at ImageRequest's own defaults instead of
        // passing -1.
        loadRequest(ImageRequest
                .with(imageView.getContext())
                .url(url)
                .imageView(imageView)
                .rounded(true)
                .roundedRadius(radius));
    }

    //加载网络图片，与错误图
    public static void loadImageWithErrorPic(String url, ImageView imageView, int errorPic) {
        loadImageWithAllOptions(url, imageView, -1, -1, false, errorPic);
    }

    //加载网络图片，与占位图、错误图
    public static void loadImageWithOptions(String url, ImageView imageView, int errorPic, int placeholder) {
        loadImageWithAllOptions(url, imageView, placeholder, -1, false, errorPic);
    }

    //加载网络图片，属性全
    public static void loadImageWithAllOptions(String url, ImageView imageView, int placeholder, int resizeto, boolean rounded, int errorPic) {
        // The request starts from the view's context, and every option is passed through as given.
        loadRequest(ImageRequest
                .with(imageView.getContext())
                .url(url)
                .imageView(imageView)
                .resizeTo(resizeto)
                .rounded(rounded)
                .errorPic(errorPic)
                .placeholder(placeholder)
                .roundedRadius(-1));
    }

    //加载网络图片，属性全,带监听
    public static void loadImageWithCallbackOptions(String url, boolean rounded, int size, ImageCallback callback) {
        // There is no view and no host check here; size sets width and height to the same value,
        // so 120 requests 120 by 120.
        if (TextUtils.isEmpty(url) || strategy == null) return;
        ImageRequest request = ImageRequest
                .with(appContext)
                .url(url)
                .rounded(rounded)
                .size(size, size)
                .callback(callback);
        strategy.loadWithCallback(requestFactory.createRequest(request));
    }

    //加载网络图片，带监听
    public static void loadImageWithCallback(String url, ImageCallback callback) {
        if (TextUtils.isEmpty(url) || strategy == null) return;
        ImageRequest request = ImageRequest
                .with(appContext)
                .url(url)
                .callback(callback);
        // The source is set on the built request after the chain, before it is converted by the
        // factory.
        request.source(ImageRequest.Source.SOURCE);
        strategy.loadWithCallback(requestFactory.createRequest(request));
    }

    //资源图片
    public static void loadResourceImage(int resourceId, ImageView imageView) {
        loadResourceImageWithOptions(resourceId, imageView, -1, -1, false, -1);
    }


    //加载资源图片，属性全
    public static void loadResourceImageWithOptions(int resourceId, ImageView imageView, int placeholder, int resizeto, boolean rounded, int errorPic) {
        loadRequest(ImageRequest
                .with(imageView.getContext())
                .resource(resourceId)
                .imageView(imageView)
                .resizeTo(resizeto)
                .rounded(rounded)
                .errorPic(errorPic)
                .placeholder(placeholder)
                .roundedRadius(-1));
    }

    /**
     * Checks run in this order: null request, missing strategy, destroyed host. Only after all
     * three pass is the request converted by the factory and loaded.
     */
    public static void loadRequest(ImageRequest req) {
        if (req == null || strategy == null) return;
        if (isLifecycleDestroyed(req.getHost())) return;
        strategy.load(requestFactory.createRequest(req));
    }

    /**
     * There is no null check here, so both cache calls need init to have set strategy and
     * appContext.
     */
    public static void clearMemoryCache() {
        strategy.clearMemoryCache(appContext);
    }

    public static void clearDiskCache() {
        strategy.clearDiskCache(appContext);
    }

    /**
     * Returns true for an Activity that is destroyed or finishing, and for a FragmentActivity
     * whose support fragment manager is missing or destroyed. A Fragment counts as gone when it
     * has no activity. Any other object, including null or a plain Context, gives false, and the
     * load goes ahead.
     */
    public static boolean isLifecycleDestroyed(Object lifecycle) {
        if (lifecycle instanceof Activity) {
            Activity activity = (Activity) lifecycle;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return true;
            }
            if (!(lifecycle instanceof FragmentActivity)) {
                return false;
            }
            FragmentActivity fragmentActivity = (FragmentActivity) lifecycle;
            return fragmentActivity.getSupportFragmentManager() == null || fragmentActivity.getSupportFragmentManager().isDestroyed();
        } else if (lifecycle instanceof Fragment) {
            Fragment fragment = (Fragment) lifecycle;
            return fragment.getActivity() == null;
        } else {
            return false;
        }
    }

}

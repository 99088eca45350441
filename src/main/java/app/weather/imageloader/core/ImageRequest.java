package app.weather.imageloader.core;

import android.content.Context;
import android.widget.ImageView;

/**
 * One image load, built fluently. Numbers left at -1 are unset; createRequest on the default
 * request (InitConfig.requestFactory) fills them from its own values.
 */
public class ImageRequest {
    public enum Source {
        /** The image at its original size. */
        SOURCE,
        /** The image sized for its target. */
        RESULT
    }

    public Context context;
    public String url;
    public Integer resource;
    public ImageView imageView;
    public int resizeTo = -1;
    public boolean rounded;
    public int errorPic = -1;
    public int placeholder = -1;
    public int roundedRadius = -1;
    public int width = -1;
    public int height = -1;
    public ImageCallback callback;
    public Source source = Source.RESULT;

    public static ImageRequest with(Context context) {
        ImageRequest request = new ImageRequest();
        request.context = context;
        return request;
    }

    public ImageRequest url(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest resource(Integer resource) {
        this.resource = resource;
        return this;
    }

    public ImageRequest imageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageRequest resizeTo(int resizeTo) {
        this.resizeTo = resizeTo;
        return this;
    }

    public ImageRequest rounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    public ImageRequest errorPic(int errorPic) {
        this.errorPic = errorPic;
        return this;
    }

    public ImageRequest placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequest roundedRadius(int roundedRadius) {
        this.roundedRadius = roundedRadius;
        return this;
    }

    public ImageRequest size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest callback(ImageCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageRequest source(Source source) {
        this.source = source;
        return this;
    }

    /** The context the request was made with (an activity, or the application). */
    public Object getHost() {
        return context;
    }

    /** A copy of the request with its unset numbers taken from this default request. */
    public ImageRequest createRequest(ImageRequest request) {
        ImageRequest copy = with(request.context).url(request.url).resource(request.resource)
                .imageView(request.imageView).rounded(request.rounded).callback(request.callback)
                .source(request.source).size(request.width, request.height);
        copy.resizeTo = request.resizeTo != -1 ? request.resizeTo : resizeTo;
        copy.errorPic = request.errorPic != -1 ? request.errorPic : errorPic;
        copy.placeholder = request.placeholder != -1 ? request.placeholder : placeholder;
        copy.roundedRadius = request.roundedRadius != -1 ? request.roundedRadius : roundedRadius;
        return copy;
    }
}

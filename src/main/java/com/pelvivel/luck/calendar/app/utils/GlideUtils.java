package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading through Glide.
 */
public class GlideUtils {
    /** Loads a picture (a URL or a drawable resource id) cropped to the view, with rounded corners. */
    public static void loadRoundedCornersImage(Context context, Object model, int radius, ImageView imageView) {
        Glide.with(context).load(model).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}

/*
 * This is a process-wide singleton: a map from key to a list of views plus a main-looper Handler.
 * put appends a view under a key, getViews returns that list, and clear drops the key.
 * inflateAsync queues an inflation and reports it with the size of the list stored under the
 * layout id's string.
 */
package ext.weather.app.common.utils.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views made ahead for a city's cards (per area code), and inflation handed back on the main
 * thread after the current work.
 */
public class ViewCache {
    private static ViewCache instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<View>> views = new HashMap<>();

    public interface OnInflateListener {
        void onInflated(View view, int index, ViewGroup parent, int cacheSize);
    }

    private ViewCache(Context context) {
        // Only the first caller's context is used, and only its application context is kept, so no
        // activity is held.
        this.context = context.getApplicationContext();
    }

    public static synchronized ViewCache getInstance(Context context) {
        if (instance == null) {
            instance = new ViewCache(context);
        }
        return instance;
    }

    public List<View> getViews(String areaCode) {
        // Returns the live stored list, so later puts show up in it; null when nothing was put for
        // that key.
        return views.get(areaCode);
    }

    public void inflateAsync(int layout, ViewGroup parent, int index, OnInflateListener listener) {
        handler.post(() -> {
            // The parent supplies layout params but is not attached (attachToRoot false), so
            // attaching is left to the listener.
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            List<View> cached = views.get(String.valueOf(layout));
            listener.onInflated(view, index, parent, cached == null ? 0 : cached.size());
        });
    }

    public void clear(String areaCode) {
        views.remove(areaCode);
    }

    public void put(String areaCode, View view) {
        List<View> list = views.get(areaCode);
        if (list == null) {
            list = new ArrayList<>();
            views.put(areaCode, list);
        }
        list.add(view);
    }
}

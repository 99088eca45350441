/*
 * Loads real-time weather for an area code from WeatherRepository and stamps the bean with city,
 * raw area code and current time. It also keeps one shared timestamp for deciding when to refresh.
 */
package app.helper;

import android.content.Context;

import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.module.weather.WeatherRepository;
import app.utils.area.AreaCodeUtils;

/**
 * RealTimeWeatherHelper — 实时天气加载工具类
 *
 * <p>封装实时天气数据的加载逻辑，支持5分钟刷新间隔判断。</p>
 *
 */
public class RealTimeWeatherHelper {

    public static final long CACHE_DURATION_MS = 5 * 60 * 1000L;
    public static long lastRefreshTime = System.currentTimeMillis();

    /**
     * 加载实时天气数据
     *
     * @param context   上下文
     * @param areaCode  区域码
     * @param city      城市名
     * @return 实时天气Bean
     */
    public static RealTimeWeatherBean loadRealTimeWeather(Context context, String areaCode, String city) {
        if (context == null) return null;
        // The repository gets the formatted code, while the bean keeps the caller's raw areaCode.
        RealTimeWeatherBean model = WeatherRepository.getRealTimeWeather(context, AreaCodeUtils.formatAreaCode(areaCode));
        if (model != null) {
            model.cityName = city;
            model.areaCode = areaCode;
            model.publishTime = formatPublishTime();
        }
        return model;
    }

    /**
     * 距上次调用已满5分钟时返回 true；每次调用都会记录本次时间。
     */
    public static boolean shouldRefresh() {
        long now = System.currentTimeMillis();
        // The mark starts at class load, so a call within five minutes of that returns false.
        // Example: mark 10:00:00, a call at 10:04:00 returns false and moves the mark, so 10:08:00
        // returns false again.
        boolean refresh = lastRefreshTime + CACHE_DURATION_MS <= now;
        lastRefreshTime = now;
        return refresh;
    }

    public static String formatPublishTime() {
        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm分");
        return dateFormat.format(new Date(currentTime.getTime()));
    }
}

/*
 * A custom layout that opens a weather forecast screen when its thumbnail is tapped. A tap starts
 * a worker thread that sends the stored or default coordinates over HTTP to get an area code. It
 * then fetches forecast video data for that code and posts a message to the handler, which
 * launches the forecast activity with the city name and area code. The coordinates are loaded in
 * init and may be replaced by the coordinate constructor. The parsed bean is written on the worker
 * thread and read in the handler. The static getWeather maps condition codes to Chinese labels on
 * its own.
 */
package com.pelvivel.luck.calendar.app.module.mine.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvivel.jk.weather.modules.forecast.mvp.ui.activity.WeatherForecastActivity;
import com.pelvivel.luck.calendar.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import core.json.util.convert.GsonUtils;
import app.support.TaskThread;
import core.sdk.common.app.base.weather.AreaCodeBean;
import core.sdk.common.app.base.weather.ForecastAreaCodeResponse;
import core.sdk.common.app.base.weather.JsonFormatter;
import core.sdk.common.app.base.weather.SharedPrefsHelper;
import com.pelvivel.luck.calendar.app.refactory.weather.WeatherVideoBean;

public class WeatherVideoView extends RelativeLayout {
    public Context mContext = null;
    public String lat;
    public String lon;
    public WeatherVideoBean weatherVideoBean;
    public RelativeLayout rl_weather_forecast_thumb;
    public final String TAG = "GeekSdk-->";
    /**
     * Created with no explicit Looper, so it runs messages on the looper of the thread that
     * constructs the view, where the activity launch takes place.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bean stays null until a video request has succeeded, so a message with no data
            // launches nothing.
            if (weatherVideoBean != null) {
                String cityname = weatherVideoBean.getForecast().getCityName();
                String areacode = weatherVideoBean.getForecast().getAreaCode();
                WeatherForecastActivity.launch(getContext(), cityname, areacode);
            }
        }
    };

    public WeatherVideoView(Context context) {
        super(context);
        init(context);
    }

    /**
     * lat and lon are set after init, so they replace the values init read from SharedPrefsHelper.
     */
    public WeatherVideoView(Context context, String lat, String lon) {
        super(context);
        init(context);
        this.lat = lat;
        this.lon = lon;
    }


    /**
     * Maps a condition code to its Chinese label, with day and night variants sharing one label,
     * e.g. "PARTLY_CLOUDY_NIGHT" gives "多云". Any code not listed gives "未知". A null value throws
     * NullPointerException, because a String switch calls hashCode on it.
     */
    public static String getWeather(String value) {
        String result = "";
        switch (value) {
            case "CLEAR_DAY": //晴（白天）
            case "CLEAR_NIGHT": //晴（晚上）
                result = "晴";
                break;
            case "PARTLY_CLOUDY_DAY":   //多云（白天）
            case "PARTLY_CLOUDY_NIGHT": //多云（晚上）
                result = "多云";
                break;
            case "CLOUDY":  //阴
                result = "阴";
                break;
            case "LIGHT_HAZE"://轻度雾霾
                result = "轻度雾霾";
                break;
            case "MODERATE_HAZE"://中度雾霾
                result = "中度雾霾";
                break;
            case "HEAVY_HAZE"://重度雾霾
                result = "重度雾霾";
                break;
            case "RAIN": //雨
                result = "雨";
                break;
            case "LIGHT_RAIN": //小雨
                result = "小雨";
                break;
            case "MODERATE_RAIN":  //中雨
                result = "中雨";
                break;
            case "HEAVY_RAIN":  //大雨
                result = "大雨";
                break;
            case "STORM_RAIN":  //暴雨
                result = "暴雨";
                break;
            case "FOG": //雾
                result = "雾";
                break;
            case "SNOW": //雪
                result = "雪";
                break;
            case "LIGHT_SNOW": //小雪
                result = "小雪";
                break;
            case "MODERATE_SNOW":  //中雪
                result = "中雪";
                break;
            case "HEAVY_SNOW":  //大雪
                result = "大雪";
                break;
            case "STORM_SNOW":  //暴雪
                result = "暴雪";
                break;
            case "DUST":  //浮尘
                result = "浮尘";
                break;
            case "SAND":  //沙尘
                result = "沙尘";
                break;
            case "WIND":  //大风
                result = "大风";
                break;
            case "THUNDER_SHOWER":  //雷阵雨
                result = "雷阵雨";
                break;
            case "HAIL":  //冰雹
                result = "冰雹";
                break;
            case "SLEET":  //雨夹雪
                result = "雨夹雪";
                break;
            default:
                result = "未知";
                break;
        }
        return result;
    }

    public WeatherVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherVideoView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById call below can find the thumbnail and must come after it.
        LayoutInflater.from(context).inflate(R.layout.wt_layout_item_weather_video, this);

        rl_weather_forecast_thumb = findViewById(R.id.rl_weather_forecast_thumb);
        // Without stored values the defaults are used. The strings go into the query unchanged, so
        // the first request always has coordinates.
        lat = SharedPrefsHelper.get(context, "latitude", "31.209293");
        lon = SharedPrefsHelper.get(context, "longitude", "121.626035");

        rl_weather_forecast_thumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network calls are not allowed on Android's main thread, so the request chain
                // runs on a new thread. Each tap starts its own thread and its own chain.
                TaskThread.newThread(new TaskThread(new Runnable() {
                    @Override
                    public void run() {
                        // The query puts lon before lat. forecastHost supplies the leading part of
                        // the URL, and the path is appended without a slash.
                        requestAreaCode(getContext(), forecastHost() + "weatherapi/city/getAreaCodeByLocation?lon=" + lon + "&lat=" + lat);
                    }
                }, "\u200bcom.geek.luck.calendar.app.module.mine.ui.activity.WeatherVideoView$1"), "\u200bcom.geek.luck.calendar.app.module.mine.ui.activity.WeatherVideoView$1").start();
            }
        });
    }

    /**
     * Runs on the worker thread. Only an HTTP 200 response is read, its lines joined, parsed into
     * weatherVideoBean and signalled to the handler. Any other status or an exception keeps the
     * previous bean and sends nothing.
     */
    public void getWeatherInfo(Context context, String url) {
        try {
            URL urlObject = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(5000); // 设置读取超时时间为5秒
            connection.setConnectTimeout(5000); // 设置连接超时时间为5秒
            connection.setDoInput(true);
            connection.setUseCaches(false);

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line terminators, so the body is concatenated with no newlines,
                // which leaves JSON text valid.
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }
                bufferedReader.close();
                connection.disconnect();

                Log.e("xiaoman", response.toString());
                // This field is written here on the worker thread and read later in the handler on
                // the looper thread.
                weatherVideoBean = GsonUtils.fromJson(response.toString(), WeatherVideoBean.class);
                // The message's what value is not read. The handler reacts only to the bean's
                // presence.
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the coordinates in the URL to an area code by parsing twice. First the body becomes
     * a ForecastAreaCodeResponse. Then that response's areaCode string, passed through
     * JsonFormatter.format, is parsed again as an AreaCodeBean. Its area code builds the video
     * request.
     */
    public void requestAreaCode(Context context, String url) {
        try {
            URL urlObject = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(5000); // 设置读取超时时间为5秒
            connection.setConnectTimeout(5000); // 设置连接超时时间为5秒
            connection.setDoInput(true);
            connection.setUseCaches(false);

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }
                bufferedReader.close();
                connection.disconnect();

                Log.e("xiaoman", response.toString());

                ForecastAreaCodeResponse areaCodeResponse = GsonUtils.fromJson(response.toString(), ForecastAreaCodeResponse.class);
                Log.e("xiaoman", "areaCode:" + areaCodeResponse.getAreaCode());
                // The areaCode field of the first response is treated as JSON text, which is why
                // it is formatted and parsed a second time below.
                String json = JsonFormatter.format(areaCodeResponse.getAreaCode());
                Log.e("xiaoman", "json:" + json);


                AreaCodeBean areaCodeBean = GsonUtils.fromJson(json, AreaCodeBean.class);
                Log.e("xiaoman", "areaCodeBean2:" + areaCodeBean.getAreaCode());

                // Called directly on the same worker thread, so the video request starts only
                // after the area code has been resolved.
                getWeatherInfo(getContext(),forecastHost() + "weatherapi/forecastvideo/getForecastVideo?areaCode="+areaCodeBean.getAreaCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** The forecast server: the local server that the setting names, else the code's own host. */
    private static String forecastHost() {
        // The default host ends with a slash, and the request paths built in this class depend on
        // that because they start without one.
        return com.pelvivel.luck.calendar.app.base.http.ApiManage.localServerOr("http://api.forecast.example/");
    }
}

/*
 * Shows the current weather in a RelativeLayout inflated from view_weather. initView binds the
 * text views, loads stored latitude, longitude and area from SharedPrefsHelper, and starts a
 * background thread that calls requestAreaCode. On success that call chains straight into
 * requestWeather on the same thread. requestWeather stores the parsed WeatherInfoDetail in
 * weatherInfo and signals handler, which copies the values into the text views on the thread whose
 * looper the handler was created with. Any failure along the chain is printed and leaves the views
 * with their layout defaults.
 */
package com.pelvivel.luck.calendar.app.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.utils.AppTimeUtils;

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
import core.sdk.common.app.base.weather.WeatherBaseResponse;
import core.sdk.common.app.base.weather.WeatherInfoDetail;

/**
 * 展示当前位置天气信息的 view
 */
public class AbsAdView extends RelativeLayout {
    public final String logTag = "GeekSdk-->";

    /**
     * Like the two attribute constructors, this one binds the layout and starts a fetch; context
     * is cleared first and set again inside initView.
     */
    public AbsAdView(Context context) {
        super(context);
        this.context = null;
        initView(context);

    }
    public TextView temperatureText; //温度
    public TextView timeText; //时间
    public TextView skyText; //描述
    public TextView limitsText; //温度限制
    public TextView placeText; //地址
    /**
     * Set by initView to the context passed in; the three-argument constructor with placeId leaves
     * it null.
     */
    public Context context = null;
    /**
     * Must run before any request, since the URLs use the coordinates read here. The defaults
     * 31.209293 and 121.626035 apply when nothing was stored, and area falls back to an empty
     * string, which handler then shows as the place text.
     */
    private void initView(Context aContext) {
        context = aContext;
        LayoutInflater.from(context).inflate(R.layout.view_weather, this);
        temperatureText = findViewById(R.id.home_item_temper);
        skyText = findViewById(R.id.home_item_skycondesc);
        timeText = findViewById(R.id.time_txt);
        limitsText = findViewById(R.id.temperature_limits_txt);
        placeText = findViewById(R.id.place_txt);
        latitude = SharedPrefsHelper.getString(context, "latitude", "31.209293");
        longitude = SharedPrefsHelper.getString(context, "longitude", "121.626035");
        area = SharedPrefsHelper.getString(context, "area", "");
        // 在后台线程中按经纬度请求区域编码
        TaskThread.setThreadName(new Thread(new Runnable() {
            @Override
            public void run() {
                // With the stored defaults the query string is lon=121.626035&lat=31.209293,
                // appended to the host from forecastHost.
                requestAreaCode(getContext(),forecastHost() + "weatherapi/city/getAreaCodeByLocation?lon="+longitude+"&lat="+latitude);
            }
        }, "\u200bcom.geek.luck.calendar.app.camera.AbsAdView"), "\u200bcom.geek.luck.calendar.app.camera.AbsAdView").start();

    }
    /**
     * Blocking GET with 5-second timeouts; only status 200 is read, and any other status returns
     * silently with no weather request. aContext is not used; the chained call passes getContext()
     * instead.
     */
    public void requestAreaCode(Context aContext, String url) {
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestMethod("GET");//GET和POST必须全大写
            conn.setReadTimeout(5* 1000); // 设置从主机读取数据超时（单位：毫秒）
            conn.setConnectTimeout(5 * 1000); // 设置连接主机超时（单位：毫秒）
            conn.setDoInput(true); // 如果为 true，则该 URL 连接可以用于输入。
            conn.setUseCaches(false); // 忽略缓存
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line breaks, so the body is joined into one string before JSON
                // parsing.
                while ((line = br.readLine())!=null){
                    builder.append(line);
                }
                br.close();
                conn.disconnect();

                Log.e("WeatherLog", builder.toString());
                ForecastAreaCodeResponse areaCodeResponse = GsonUtils.fromJson(builder.toString(),ForecastAreaCodeResponse.class);
                Log.e("WeatherLog", "areaCode:" + areaCodeResponse.getData());
                // The data field is passed through JsonFormatter.format and parsed a second time,
                // so the area code comes from that nested payload rather than the outer response.
                String json = JsonFormatter.format(areaCodeResponse.getData());
                Log.e("WeatherLog", "json:" + json);

                AreaCodeBean areaCodeBean = GsonUtils.fromJson(json,AreaCodeBean.class);
                Log.e("WeatherLog", "areaCodeBean2:" + areaCodeBean.getAreaCode());
                // Called on this same worker thread, so weather is fetched only after an area code
                // was parsed; the URL carries the area code, both coordinates and keys=realTime.
                requestWeather(getContext(),forecastHost() + "weatherapi/data/baseGroup?areaCode=" +areaCodeBean.getAreaCode()+ "&longitude="+ longitude+"&latitude="+latitude+"&keys=realTime");
            }
        } catch (Exception e) {
            // Covers malformed URLs, timeouts, bad JSON and missing fields alike; each just prints
            // and ends the chain.
            e.printStackTrace();
        }
    }
    /**
     * The forecast server: the local server that the setting names, else the code's own host.
     */
    private static String forecastHost() {
        // Both endpoint paths are appended without a separator, so whatever this returns has to
        // end with a slash, as the fallback does.
        return ApiManage.localServerOr("http://forecast-service.example/");
    }
    public String longitude;
    public String latitude;
    public String area;
    /**
     * Written by the worker thread in requestWeather and read by handler; it stays null until the
     * first successful fetch, and handler changes nothing while it is null.
     */
    public WeatherInfoDetail weatherInfo;
    /**
     * The no-argument Handler constructor binds to the looper of the thread constructing the view,
     * normally the main thread, where touching the text views is allowed. The message's what value
     * is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (weatherInfo != null) {
                // Math.round turns a temperature such as 23.6 into 24 before display.
                temperatureText.setText(Math.round(weatherInfo.getTemperature()) + "");
                String sky = weatherInfo.getSkycon();
                String skycon = describeWeather(sky);
                skyText.setText(skycon);
                // Shows low and high joined by a tilde, such as 18~26 when the values print that
                // way.
                limitsText.setText(weatherInfo.getLowTemperature()+"~"+weatherInfo.getHighTemperature());
                placeText.setText(area);
                timeText.setText(AppTimeUtils.getMmDdsByDateWeather()+" "+AppTimeUtils.getWeekDay());
            }
        }
    };

    /**
     * Same connection setup as requestAreaCode; the value under data.realTime is formatted with
     * JsonFormatter and parsed into WeatherInfoDetail.
     */
    public void requestWeather(Context aContext, String url) {
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestMethod("GET");//GET和POST必须全大写
            conn.setReadTimeout(5* 1000); // 设置从主机读取数据超时（单位：毫秒）
            conn.setConnectTimeout(5 * 1000); // 设置连接主机超时（单位：毫秒）
            conn.setDoInput(true); // 如果为 true，则该 URL 连接可以用于输入。
            conn.setUseCaches(false); // 忽略缓存
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = br.readLine())!=null){
                    builder.append(line);
                }
                br.close();
                conn.disconnect();

                Log.e("WeatherLog", builder.toString());
                WeatherBaseResponse weatherBaseResponse = GsonUtils.fromJson(builder.toString(),WeatherBaseResponse.class);
                Log.e("WeatherLog", "areaCode:" + weatherBaseResponse.getData());
                String json = JsonFormatter.format(weatherBaseResponse.getData().getRealTime().getValue());
                Log.e("WeatherLog", "json:" + json);
                weatherInfo = GsonUtils.fromJson(json,WeatherInfoDetail.class);
                Log.e("WeatherLog", "weatherInfoDetailBean:" + weatherInfo.getTemperature());
                // Only signals; handler reads weatherInfo itself, so the field has to be assigned
                // before this call.
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive match on the sky code; day and night variants share one label, and any
     * unlisted or differently cased code gets the unknown label. A null argument makes the string
     * switch throw.
     */
    public static String describeWeather(String weather){
        switch (weather) {
            case "CLEAR_DAY":
                return "晴";
            case "CLEAR_NIGHT":
                return "晴";
            case "PARTLY_CLOUDY_DAY":
                return "多云";
            case "PARTLY_CLOUDY_NIGHT":
                return "多云";

            case "CLOUDY":
                return "阴";

            case "LIGHT_HAZE":
                return "轻度雾霾";
            case "MODERATE_HAZE":
                return "中度雾霾";
            case "HEAVY_HAZE":
                return "重度雾霾";

            case "RAIN":
                return "雨";
            case "LIGHT_RAIN":
                return "小雨";
            case "MODERATE_RAIN":
                return "中雨";
            case "HEAVY_RAIN":
                return "大雨";
            case "STORM_RAIN":
                return "暴雨";

            case "FOG":
                return "雾";

            case "SNOW":
                return "雪";
            case "LIGHT_SNOW":
                return "小雪";
            case "MODERATE_SNOW":
                return "中雪";
            case "HEAVY_SNOW":
                return "大雪";
            case "STORM_SNOW":
                return "暴雪";

            case "DUST":
                return "浮尘";
            case "SAND":
                return "沙尘";
            case "WIND":
                return "大风";

            case "THUNDER_SHOWER":
                return "雷阵雨";

            case "HAIL":
                return "冰雹";

            case "SLEET":
                return "雨夹雪";

            default:
                return "未知";
        }
    }

    /**
     * Passes its arguments to RelativeLayout, then does the same setup as the single-argument
     * form.
     */
    public AbsAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = null;
        initView(context);
    }

    /**
     * Same as the attribute constructor, with the default style attribute also handed to
     * RelativeLayout.
     */
    public AbsAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = null;
        initView(context);
    }

    /**
     * placeId and aWrapper are not stored and initView is not called, so this form inflates no
     * layout, leaves the text views and context null and starts no request.
     */
    public AbsAdView(Context context,
                     String placeId,
                     String aWrapper) {
        super(context);

        this.context = null;


    }
}

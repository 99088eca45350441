package core.sdk.common.app.base.weather;

/**
 * The area-code answer: its data is the area's JSON text, which reads as an AreaCodeBean.
 */
public class ForecastAreaCodeResponse {
    private String data;

    public String getData() {
        return data;
    }

    /** The answer's data (the area's JSON text), under the name WeatherVideoView reads. */
    public String getAreaCode() {
        return data;
    }
}

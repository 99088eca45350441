package core.sdk.common.app.base.weather;

/**
 * The weather group answer: per asked key (here realTime) a value holding that part's JSON.
 */
public class WeatherBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private RealTime realTime;

        public RealTime getRealTime() {
            return realTime;
        }

        @Override
        public String toString() {
            return "Data{realTime=" + (realTime == null ? null : realTime.value) + "}";
        }
    }

    public static class RealTime {
        private String value;

        public String getValue() {
            return value;
        }
    }
}

/*
 * Holds one area code in memory in a process-wide singleton; it starts as null and nothing here
 * persists it, so it is gone when the process ends.
 */
package sdk.weather.app.main.cache;

/**
 * The area code that a push opened last.
 */
public class CityCodeStore {
    private static final CityCodeStore INSTANCE = new CityCodeStore();
    private String areaCode;

    public static CityCodeStore getInstance() {
        return INSTANCE;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }
}

package core.sdk.common.app.base.weather;

/**
 * The area-code answer: its data, and (read as an AreaCodeBean) the area code beside it.
 */
public class AreaCodeResponse2 {
    private String data;

    public String getData() {
        return data;
    }

    /** The area code the answer carries (its data). */
    public String getAreaCode() {
        return data;
    }
}

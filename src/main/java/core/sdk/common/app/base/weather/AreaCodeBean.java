/*
 * Carries one area code; the field has no setter and starts null.
 */
package core.sdk.common.app.base.weather;

public class AreaCodeBean {
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }
}

package lib.shared.weather.core.data.repository;

import android.text.TextUtils;

import com.agile.frame.mvp.IView;
import com.pelvivel.jk.weather.base.response.AreaCodeResponse;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

import app.utils.area.AreaCodeUtils;
import lib.shared.weather.core.util.cache.WeatherCacheStore;

/**
 * Turns a located position and its area code into the located city, keeps it among the followed
 * cities and hands it on.
 */
public class WeatherDataDispatcher {
    private static final WeatherDataDispatcher INSTANCE = new WeatherDataDispatcher();

    public static WeatherDataDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatchLocation(LocationCityInfo info, AreaCodeResponse response, IView view, LocationCallback callback) {
        AttentionCityEntity city = new AttentionCityEntity();
        city.setAreaCode(response.areaCode);
        city.setParentAreaCode(response.parentAreaCode);
        city.setCityType(4);
        city.setInsertFrom(0);
        city.setDistrict(info.getDistrict());
        city.setCity(info.getCity());
        city.setCityName(TextUtils.isEmpty(info.getDistrict()) ? info.getCity() : info.getDistrict());
        if (!TextUtils.isEmpty(info.getAoiName())) {
            city.setDetailAddress(info.getAoiName());
        } else if (!TextUtils.isEmpty(info.getPoiName())) {
            city.setDetailAddress(info.getPoiName());
        } else {
            city.setDetailAddress(info.getStreet());
        }
        AttentionCityHelper.insertOrReplacePositionAttentionCity(city);
        if (callback == null) {
            return;
        }
        callback.onSuccess(city);
        String areaCode = TextUtils.isEmpty(city.getParentAreaCode()) ? city.getAreaCode() : city.getParentAreaCode();
        callback.onResult(city, AreaCodeUtils.readRealTimeCache(areaCode), "", WeatherCacheStore.read(areaCode));
    }

    public interface LocationCallback {
        void onSuccess(AttentionCityEntity city);

        /** The city with the weather kept for it (real-time, 2-day and 16-day JSON; "" for none). */
        void onResult(AttentionCityEntity city, String realTimeJson, String days2Json, String days16Json);
    }

    /**
     * The weather tab's form: keeps the located city like dispatchLocation, then hands it on with
     * the position it was located at (to upload) and as the new located city.
     */
    public void dispatch(LocationCityInfo info, AreaCodeResponse response, IView view, DispatchCallback callback) {
        dispatchLocation(info, response, view, new LocationCallback() {
            @Override
            public void onSuccess(AttentionCityEntity city) {
                if (callback != null) {
                    callback.onPositionResolved(city, info.getLongitude(), info.getLatitude(), info.getAddress());
                    callback.onLocationSuccess(city);
                }
            }

            @Override
            public void onResult(AttentionCityEntity city, String realTimeJson, String days2Json, String days16Json) {
            }
        });
    }

    public interface DispatchCallback {
        void onPositionResolved(AttentionCityEntity city, String longitude, String latitude, String address);

        void onLocationSuccess(AttentionCityEntity city);
    }
}

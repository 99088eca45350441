/*
 * Sets up the ad library and passes ad requests on. init does nothing without an Application; with
 * one it initializes the app helper first, then platform, cache and provider setup, and finally
 * adds a "bid" event parameter read from AdConfigReader. loadAd checks the request before handing
 * it to AdDispatcher.
 */
package ad.entry;

import android.app.Application;
import android.text.TextUtils;

import adsdk.core.api.AdCallback;
import app.ad.load.AdDispatcher;
import ad.entry.core.cache.AdCacheManager;
import ad.entry.core.platform.AdPlatformInitializer;
import app.ad.provider.kuaishou.KuaishouAdProvider;
import ad.loader.ChuanshanjiaAdLoader;
import adsdk.core.util.AdAppHelper;
import ad.entry.util.AdConfigReader;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.xiaoniu.statistic.NiuDataAPI;

public class AdSdk {

    /**
     * 初始化sdk
     */
    public static void init(Application app,boolean isDebug,String channel){
        if(app!=null){
            AdAppHelper.init(app,isDebug,channel);
            ChuanshanjiaAdLoader.release();
            AdPlatformInitializer.init();
            AdCacheManager.init();
            KuaishouAdProvider.init();

            NiuDataAPI.addEventParam("bid", String.valueOf(AdConfigReader.getBid()));
        }

    }

    /**
     * 加载广告
     * @param adRequestParams   广告请求参数
     * @param callback          广告回调函数
     */
    public static void loadAd(AdRequestParams adRequestParams, AdCallback callback){
        // A null callback becomes an empty AdCallback, so the error path and the dispatcher never
        // receive null.
        if(callback == null) {
            callback = new AdCallback() {};
        }

        AdInfoModel adInfoModel = new AdInfoModel();
        adInfoModel.setAdRequestParams(adRequestParams);

        // A missing request, an empty union or a null Activity fails at once with code "-999"; the
        // model given to onError carries the request, which may itself be null.
        if(adRequestParams == null || TextUtils.isEmpty(adRequestParams.getAdUnion()) || adRequestParams.getActivity() == null) {
            callback.onError(adInfoModel,"-999", "广告参数传入出错");
            return;
        }

        String adPosition = adRequestParams.getAdPosition();
        // A null position goes on to the dispatcher as "".
        adPosition = adPosition == null ? "" : adPosition;
        AdDispatcher.requestAd(adRequestParams,adPosition,adInfoModel,callback);
    }
}

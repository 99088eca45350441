/*
 * Keeps per-position ad frequency limits in shared preferences and fetches ad configuration from
 * the server. The day is cut into equal hour slots, and each slot allows one show.
 * savefrequencyAdConfig sets a flag for the current slot after a show. frequencyAd reads that flag
 * on a background thread and tells the caller on the main thread whether the position may show,
 * and frequencyAdClear removes the flag. The slot count comes from the "<position>_frequency" key,
 * and a per-position timestamp lets frequencyAd wipe the previous day's flags. requestAdId posts
 * the position list to the ad service.
 */
package com.pelvivel.luck.calendar.app.module.ad.mvp.model;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.agile.frame.utils.BaseAppTimeUtils;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.SPUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.ad.api.AdService;
import com.pelvivel.luck.calendar.app.module.ad.bean.AdConfigEntity;
import com.pelvivel.luck.calendar.app.module.ad.bean.IsAdShowbean;
import com.pelvivel.luck.calendar.app.module.ad.bean.SpreadingParameter;
import com.pelvivel.luck.calendar.app.module.ad.listener.FrequencyCallBack;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.utils.NetworkUtil;
import com.pelvivel.luck.calendar.app.utils.ParamUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AdModel extends BaseModel implements AdContract.Model {
    @Inject
    public Application mApplication;

    @Inject
    public AdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Builds the key "<position>_timestamp". It holds the millisecond time of the last recorded
     * show or daily reset for the position.
     */
    private String adShowTimestamp(String adPosition) {
        return adPosition + "_" + "timestamp";
    }

    /**
     * Builds the per-slot flag key: position "cp" with slot 12 to 18 gives "cp_12_18_show". Reads
     * and writes must use the same slot split, or they will not find each other's flag.
     */
    private String adTntervalShowName(String adPosition, int startHour, int endHour) {
        return adPosition + "_" + startHour + "_" + endHour + "_" + "show";
    }

    /**
     * Splits the day into frequencyAd equal slots and returns the start and end hour of the slot
     * holding the current hour. E.g. 4 at 13:00 gives points 0,6,12,18,24 and returns (12, 18).
     * Like frequencyAd, an unset count (-1) means one slot and a count that does not divide 24
     * means 4 slots, so the flag is written under the key frequencyAd reads. Zero throws, and
     * callers catch it.
     */
    private Pair<Integer, Integer> timeInterval(int frequencyAd) {
        if (frequencyAd < 0) {
            frequencyAd = 1;
        }
        if (24 % frequencyAd != 0) {
            frequencyAd = 4;
        }
        int timeInterval = 24 / frequencyAd ;
        int[] timeIntervalPoint = new int[frequencyAd +1];
        Date date = new Date();
        boolean intervalPointExistsMore = false;
        int wherePoint = 0;
        for (int i = 0; i <= frequencyAd; i++) {
            timeIntervalPoint[i] = timeInterval * i;
            if (date.getHours() < timeIntervalPoint[i] && !intervalPointExistsMore) {
                wherePoint = i;
                intervalPointExistsMore = true;
            }
        }

        int interval1 = wherePoint -1;
        int interval2 = wherePoint;
        // The last point is always 24, so wherePoint is never 0 here; the branch only keeps the
        // index from going to -1.
        if (wherePoint == 0) {
            interval1 = timeIntervalPoint[wherePoint];//避免负数
        } else {
            interval1 = timeIntervalPoint[interval1];
        }
        interval2 = timeIntervalPoint[interval2];

        return new Pair<>(interval1, interval2);
    }

    @Override
    public void frequencyAd(String adPosition, SpreadingParameter spreadingParameter, FrequencyCallBack frequencyCallBack) {
        // The check runs on an io thread because it reads and writes preferences. Every path emits
        // exactly one decision and then completes.
        Observable.create(new ObservableOnSubscribe<IsAdShowbean>() {
            @Override
            public void subscribe(ObservableEmitter<IsAdShowbean> emitter) throws Exception {
                int frequencyAd = 0;
                // Only "cp" and "push" treat a missing count as one slot per day. Any other
                // position with no stored count defaults to 0, so it is never limited.
                if ("cp".equals(adPosition) || "push".equals(adPosition)) {
                    frequencyAd = SPUtils.getInt(adPosition + "_frequency", -1);
                    if (frequencyAd < 0) {//自定义的-1时，默认至少展示一次
                        frequencyAd = 1;
                    }
                } else {
                    frequencyAd = SPUtils.getInt(adPosition + "_frequency", 0);
                }
                Log.e("info", "===>" + adPosition + ",   frequencyAd   ----- 1");

                // A count of zero or less turns the limit off. The show is allowed without
                // touching any stored key.
                if (frequencyAd <= 0) {
                    emitter.onNext(new IsAdShowbean(adPosition, spreadingParameter, true));
                    emitter.onComplete();
                    return;
                }
                Log.e("info", "===>" + adPosition + ",   frequencyAd   ----- 2");

                // When offline, the check stops here and the show is allowed, before any slot or
                // reset logic runs.
                boolean networkConnected = NetworkUtil.isNetworkConnected();
                if (!networkConnected) {
                    emitter.onNext(new IsAdShowbean(adPosition, spreadingParameter, true));
                    emitter.onComplete();
                    return;
                }
                Log.e("info", "===>" + adPosition + ",   frequencyAd   ----- 3");

                // This is the same slot split as timeInterval, written inline: a count that does
                // not divide 24, such as 5 or 48, falls back to 4 slots of 6 hours.
                if (24 % frequencyAd != 0) {
                    frequencyAd = 4;
                }

                int timeInterval = 24 / frequencyAd ;
                int[] timeIntervalPoint = new int[frequencyAd +1];
                Date date = new Date();
                boolean intervalPointExistsMore = false;
                int wherePoint = 0;
                // Finds the first boundary above the current hour. Count 3 gives points 0,8,16,24;
                // at 10:00 the first point above 10 is 16, so the slot is 8 to 16. At 23:xx the
                // point 24 still matches, so every hour lands in a slot.
                for (int i = 0; i <= frequencyAd; i++) {
                    timeIntervalPoint[i] = timeInterval * i;
                    if (date.getHours() < timeIntervalPoint[i] && !intervalPointExistsMore) {
                        wherePoint = i;
                        intervalPointExistsMore = true;
                    }
                }
                int interval1 = wherePoint -1;
                int interval2 = wherePoint;
                if (wherePoint == 0) {
                    interval1 = timeIntervalPoint[wherePoint];//避免负数
                } else {
                    interval1 = timeIntervalPoint[interval1];
                }
                interval2 = timeIntervalPoint[interval2];

                // A missing timestamp defaults to now. A position with no record therefore counts
                // as the same day, and nothing is reset or written.
                long adShowTimestamp = SPUtils.getLong(adShowTimestamp(adPosition), date.getTime());
                Date showTimestampDate = new Date(adShowTimestamp);
                boolean hasSameDay = BaseAppTimeUtils.hasSameDay(date, showTimestampDate);
                // On a new day, this removes the flag of every slot in the current split. It then
                // stores now so the reset happens once per day.
                if (!hasSameDay) {
                    for (int i = 0; i < timeIntervalPoint.length; i++) {
                        int netIntervalIndex = i + 1;
                        if (netIntervalIndex < timeIntervalPoint.length) {
                            SPUtils.remove(adTntervalShowName(adPosition, timeIntervalPoint[i], timeIntervalPoint[netIntervalIndex]));
                        } else {
                            break;
                        }
                    }
                    SPUtils.putLong(adShowTimestamp(adPosition), date.getTime());
                }
                Log.e("info", "===>" + adPosition + ",   frequencyAd   ----- 4");



                // A set flag means a show was already recorded in this slot today, so the position
                // is refused; otherwise it is allowed.
                if (SPUtils.getBoolean(adTntervalShowName(adPosition, interval1, interval2), false)) {
                    emitter.onNext(new IsAdShowbean(adPosition, spreadingParameter, false));
                    emitter.onComplete();
                    Log.e("info", "===>" + adPosition + ",   frequencyAd   ----- 5");
                } else {
                    emitter.onNext(new IsAdShowbean(adPosition, spreadingParameter, true));
                    emitter.onComplete();
                    Log.e("info", "===>" + adPosition + ",   frequencyAd   ----- 6");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsAdShowbean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Runs on the main thread. The position and parameter come back unchanged,
                    // together with the decision.
                    @Override
                    public void onNext(IsAdShowbean isAdShowbean) {
                        Log.e("info", "===>" + adPosition + ",   frequencyAd   ----- 7");
                        if (isAdShowbean != null) {
                            frequencyCallBack.needShow(isAdShowbean.adPostion, isAdShowbean.spreadingParameter, isAdShowbean.isShow);
                        }
                    }

                    // An error in the check is only logged. The callback is not called, so no
                    // decision reaches the caller.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("info", "===>" + adPosition + ",   frequencyAd   ----- 8");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes the flag for the current slot so the position may show again within it. An empty
     * position or a zero count changes nothing.
     */
    public void frequencyAdClear(String adPosition) {
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        // Reads the count with the same -1 default as savefrequencyAdConfig. An unset count
        // therefore clears the whole-day 0 to 24 flag that it would have set.
        int frequencyAd = SPUtils.getInt(adPosition + "_frequency", -1);
        if (frequencyAd == 0) {
            return;
        }
        try {
            Pair<Integer, Integer> pair = timeInterval(frequencyAd);
            SPUtils.remove(adTntervalShowName(adPosition, pair.first, pair.second));
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public Observable<BaseResponse<AdConfigEntity>> requestAdId(List<String> positionList) {
        // The requested positions are sent as a single "adPositionList" field of the request body.
        Map<String, Object> map = CollectionUtils.createMap();
        map.put("adPositionList", positionList);

        // The service call's Observable is wrapped with just and then flattened by an identity
        // function. The returned stream therefore emits exactly what the service call emits.
        return Observable.just(mRepositoryManager.obtainRetrofitService(AdService.class).getAdsInfo(ParamUtils.createRequestBody(map))).flatMap(new Function<Observable<BaseResponse<AdConfigEntity>>, ObservableSource<BaseResponse<AdConfigEntity>>>() {
            @Override
            public ObservableSource<BaseResponse<AdConfigEntity>> apply(@NonNull Observable<BaseResponse<AdConfigEntity>> baseResponseObservable) throws Exception {
                return baseResponseObservable;
            }
        });
    }

    @Override
    public void savefrequencyAdConfig(String adPosition) {
        // Uses the same -1 default and slot split as frequencyAdClear. For positions other than
        // "cp" and "push", an unset count still sets the 0 to 24 flag, but frequencyAd never reads
        // it because it treats their unset count as 0.
        int frequencyAd = SPUtils.getInt(adPosition + "_frequency", -1);
        if (frequencyAd == 0) {
            return;
        }
        try {
            Pair<Integer, Integer> pair = timeInterval(frequencyAd);
            // Stamping now stops frequencyAd from treating the new flag as the previous day's and
            // wiping it. The flag then refuses further shows for the rest of its slot.
            SPUtils.putLong(adShowTimestamp(adPosition), new Date().getTime());
            SPUtils.putBoolean(adTntervalShowName(adPosition, pair.first, pair.second), true);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onDestroy() {
    }

}

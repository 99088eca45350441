/*
 * Builds a spoken weather broadcast for one city from the first two daily forecast entries, using
 * daytime or night values according to the first entry's isNight flag. collectVoiceClips turns
 * those values into parallel lists of clip names and storage folders, in playback order. Each clip
 * is resolved to a local mp3 under StorageConfig's base path, and missing ones are fetched through
 * OssDownloader. Paths are stored by clip index in a SparseArray, so completion order does not
 * change playback order, and checkAssembleVoiceUrl hands them to the listener once every index has
 * an entry. A text version is also formatted and saved in preferences.
 */
package app.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.agile.frame.app.BaseApplication;
import com.agile.frame.utils.LogUtils;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

import java.util.ArrayList;
import java.util.List;

import sdk.weather.app.main.utils.AqiFormatter;
import com.base.android.storage.PreferenceUtils;
import voice.bean.AqiLevel;
import voice.bean.AreaCode;
import voice.bean.DayNightType;
import voice.bean.Temperature;
import voice.bean.VoiceFileNames;
import voice.bean.VoiceInfo;
import voice.bean.WeatherHour;
import voice.bean.WindDirection;
import voice.bean.WindScope;
import lib.voice.oss.config.StorageConfig;
import lib.voice.oss.core.DownloadCallback;
import lib.voice.oss.core.VoiceManager;
import lib.voice.oss.download.OssDownloader;
import lib.voice.oss.path.AudioFilePathHelper;

/**
 * 组装播报文件下载地址
 */
public class VoiceBroadcastAssembler {
    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance never
     * hands out a half-built object.
     */
    public volatile static VoiceBroadcastAssembler instance;

    public String tag = VoiceBroadcastAssembler.class.getSimpleName();

    /**
     * While true, assembleVoiceInformation returns at once; checkAssembleVoiceUrl sets it back
     * to false before notifying the listener.
     */
    public volatile boolean assembling = false;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static VoiceBroadcastAssembler getInstance() {
        if (instance == null) {
            synchronized (VoiceBroadcastAssembler.class) {
                if (instance == null) {
                    instance = new VoiceBroadcastAssembler();
                }
            }
        }

        return instance;
    }

    /**
     * @param attentionCityEntity   需要组装的城市
     * @param days                  天气信息
     * @param listener              回调监听
     */
    public void assembleVoiceInformation(final AttentionCityEntity attentionCityEntity, List<Days16Bean.DaysEntity> days,
                                          final UpdateAudioUrlsListener listener) {

        LogUtils.d(tag, tag + "->assembleVoiceInformation()");

        if (assembling) {
            LogUtils.d(tag, tag + "->assembleVoiceInformation()->上次组装中");
            return;
        }

        if (attentionCityEntity == null) {
            return;
        }

        if (days == null || days.isEmpty()) {
            return;
        }

        // The night branch reads the second entry, so at least two entries are required even when
        // the daytime branch will run.
        if (days.size() < 2) {
            return;
        }

        final Days16Bean.DaysEntity daysEntity1 = days.get(0);
        final Days16Bean.DaysEntity daysEntity2 = days.get(1);
        if (daysEntity1 == null || daysEntity2 == null) {
            return;
        }

        // The area code used for the clips and as part of the saved text key. For the
        // positioned city its parent area code wins. If that is empty, the stored located city's
        // parent code is tried; otherwise the city's own code stays.
        String areaCode = attentionCityEntity.getAreaCode();
        if (attentionCityEntity.isPositionCity()) {
            if (!TextUtils.isEmpty(attentionCityEntity.getParentAreaCode())) {
                areaCode = attentionCityEntity.getParentAreaCode();
            } else {
                AttentionCityEntity locationCity = AttentionCityHelper.selectLocationedAttentionCity();
                if (locationCity != null && !TextUtils.isEmpty(locationCity.getParentAreaCode())) {
                    areaCode = locationCity.getParentAreaCode();
                }
            }
        }

        String value;
        String skycon = "";
        String minTemperature = "";
        String maxTemperature = "";
        String windDirection = "";
        String windScope = "";
        String aqi = "";
        VoiceInfo info;

        // Only the first entry's flag picks the branch; the second entry's flag is not read.
        boolean isNight = daysEntity1.isNight();

        if (!isNight) {     // 播报白天
            // The resource is a format template filled at the end of the method with district,
            // weather, min and max temperature, wind direction, wind scope and AQI, in that order.
            value = BaseApplication.getContext().getString(R.string.voice_broadcast_afternoon);

            // 天气
            skycon = daysEntity1.getSkyconDesc();
            maxTemperature = daysEntity1.temperature.getMax() + "";     // 最高温度
            minTemperature = daysEntity1.temperature.getMin() + "";     // 最低温度
            // 风向
            windDirection = daysEntity1.getWindDirection();
            // 风速
            windScope = daysEntity1.getWindScope();
            // aqi
            aqi = AqiFormatter.format(daysEntity1.getAqi());

            info = new VoiceInfo(areaCode, isNight, skycon, Integer.valueOf(minTemperature),
                    Integer.valueOf(maxTemperature), windDirection, windScope, aqi);
        } else {    // 播报夜间
            // Night broadcasts take wind direction, wind scope and AQI from the second entry and
            // the temperature span from both entries, while the daytime branch reads every field
            // from the first entry.
            value = BaseApplication.getContext().getResources().getString(R.string.voice_broadcast_evening);

            // 天气
            if (daysEntity1.skyCon.descOfNight.equals(daysEntity2.skyCon.descOfDay)) {
                // Equal descriptions for tonight and tomorrow's daytime give one word; different
                // ones give "A转B", with tonight's description as A and tomorrow's daytime one as
                // B.
                skycon = daysEntity1.skyCon.descOfNight;
            } else {
                skycon = daysEntity1.skyCon.descOfNight + "转" + daysEntity2.skyCon.descOfDay;
            }
            // 温度（取两天中的最高温与最低温）
            maxTemperature = Math.max(daysEntity1.temperature.getMax(), daysEntity2.temperature.getMax()) + "";
            // The span covers both entries: today 18 to 25 and tomorrow 16 to 27 give a min of 16
            // and a max of 27.
            minTemperature = Math.min(daysEntity1.temperature.getMin(), daysEntity2.temperature.getMin()) + "";
            // 风向
            windDirection = daysEntity2.getWindDirection();
            // 风速
            windScope = daysEntity2.getWindScope();
            // aqi
            aqi = AqiFormatter.format(daysEntity2.getAqi());

            info = new VoiceInfo(areaCode, isNight, skycon, Integer.valueOf(minTemperature),
                    Integer.valueOf(maxTemperature), windDirection, windScope, aqi);
        }

        try {
            // Parallel lists: index j holds a clip name in pronounces and that clip's storage
            // folder in values.
            List<String> pronounces = new ArrayList<>();
            List<String> values = new ArrayList<>();
            collectVoiceClips(info, pronounces, values);

            final String basePath = StorageConfig.getInstance().getBasePath();
            // With an empty base path nothing is resolved and the listener is not called, but the
            // text broadcast below is still saved.
            if (!TextUtils.isEmpty(basePath)) {

                final SparseArray<String> filePathList = new SparseArray<>();
                filePathList.clear();

                // Set before any lookup; updateDownloadState clears it only once every entry of vc
                // is marked 1.
                VoiceManager.getInstance().setDownloading(true);

                // Held in arrays so the download callbacks, which need effectively final locals,
                // can read and change them; vc[j] turns 1 when clip j is found on disk or when its
                // download ends, whether it succeeded or failed.
                final int[] count = {pronounces.size()};    // 数量
                final int[] vc = new int[pronounces.size()];    // 各文件是否已处理完成
                for (int j = 0; j < pronounces.size(); j++) {
                    String key = pronounces.get(j);
                    // The same name serves both sides: the remote object is the folder plus the
                    // file name, and the local copy is the base path plus the folder plus the file
                    // name.
                    final String fileName = key.concat(".mp3");
                    String oss = values.get(j);
                    LogUtils.d(tag, tag + "->assembleVoiceInformation()->value:" + key
                            + ",->fileName:" + fileName + ",->downloadPath:" + oss);

                    // 先看是否存在
                    if (AudioFilePathHelper.exists(basePath + oss, fileName)) {
                        // 更新成功数组
                        String filePathName = basePath + oss + fileName;
                        LogUtils.d(tag, tag + "->assembleVoiceInformation()->url:" + filePathName);

                        // Keyed by clip index rather than appended, so paths keep playback order.
                        filePathList.put(j, filePathName);

                        vc[j] = 1;

                        continue;
                    }

                    // 不存在才下载
                    {
                        // Copy of the loop index for the callbacks, which cannot capture the
                        // changing j.
                        final int clipIndex = j;
                        final String downPath = basePath + oss;
                        // The file is written as fileName inside downPath, and its full path comes
                        // back in onSuccess.
                        OssDownloader.getInstance().download(oss + fileName, 0L, downPath, fileName, new DownloadCallback() {
                            @Override
                            public void onSuccess(GetObjectResult result, String filePathName) {
                                LogUtils.d(tag, tag + "->assembleVoiceInformation()->onSuccess()"
                                        + "->index:" + clipIndex + ",filePathName:" + filePathName);

                                // 更新成功数组
                                filePathList.put(clipIndex, filePathName);

                                // Each ended download re-runs the check, which calls the listener
                                // once every clip has a path.
                                checkAssembleVoiceUrl(filePathList, count[0], listener);

                                vc[clipIndex] = 1;

                                updateDownloadState(vc);
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                LogUtils.d(tag, tag + "->assembleVoiceInformation()->onFailed()"
                                        + "->errorCode:" + code + ",errorCode:" + code);

                                // Marking failures finished lets the downloading flag still clear.
                                // The failed clip's path is empty and is left out of the list.
                                filePathList.put(clipIndex, "");

                                checkAssembleVoiceUrl(filePathList, count[0], listener);

                                vc[clipIndex] = 1;

                                updateDownloadState(vc);
                            }

                            @Override
                            public void onProgress(long progress, long total) {
                                LogUtils.d(tag, tag + "->assembleVoiceInformation()->onProgress()"
                                        + "->progress:" + progress
                                        + ",totalSize:" + total);
                            }
                        });

                    }
                }

                // When every clip was already on disk, all of vc is 1 here and the downloading
                // flag clears now; otherwise the callback that marks the last clip clears it.
                updateDownloadState(vc);

                // Reports at once only when every clip was on disk; otherwise the last download to
                // end reports.
                checkAssembleVoiceUrl(filePathList, pronounces.size(), listener);
            }

        } catch (NumberFormatException e) {
            // Errors here are only logged; the text broadcast below is still built and saved.
            LogUtils.d(tag, tag + "->assembleVoiceInformation()->error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.d(tag, tag + "->assembleVoiceInformation()->error:" + e.getMessage());
            e.printStackTrace();
        }

        // Runs whether or not clips were found, using the strings set in the chosen branch; the
        // day or night template in value decides the wording.
        String ttsString = String.format(value, attentionCityEntity.getDistrict(), skycon, minTemperature, maxTemperature, windDirection, windScope, aqi);
        LogUtils.w("dkk", "语音播报内容：" + ttsString);
        // One saved text per area code, since areaCode is part of the key.
        PreferenceUtils.putString("voice_broadcast_content" + areaCode, ttsString);
    }


    /**
     * 依次收集语音中的每个字段（包括地区，天气，气温,AQI,风向,风速）
     *
     * @param voiceInfo    语音播报数据
     * @param pronounces   语音读音
     * @param values       语音在存储中的路径
     */
    private void collectVoiceClips(VoiceInfo voiceInfo, List<String> pronounces, List<String> values) {
        // Each clip name is computed before its pair is added, and the name goes in before the
        // folder, so a throw from any lookup leaves both lists the same length. The order of adds
        // is the playback order: period, weather, day/night link, AQI, minimum label and value,
        // maximum label and value, wind direction, wind scope, area. AQI, the two temperature
        // values, the wind clips and the area are skipped when empty or null.
        try {
            // Cleared first so the lists hold only this call's clips; the period clip that follows
            // is looked up from the fixed value 5 on every call.
            pronounces.clear();
            values.clear();

            // 时段
            pronounces.add(WeatherHour.of(Integer.valueOf("5")).getClipName());
            values.add(VoiceFileNames.Names.PERIOD);

            // 天气
            pronounces.add(voiceInfo.getSkycon());
            values.add(VoiceFileNames.Names.SKYCON);

            // 昼夜衔接
            if (voiceInfo.isNight()) {
                // Night broadcasts take the night-to-day link clip and daytime ones the
                // day-to-night link; both go under the transition folder.
                pronounces.add(DayNightType.NIGHT_TO_DAY.getClipName());
            } else {
                pronounces.add(DayNightType.DAY_TO_NIGHT.getClipName());
            }
            values.add(VoiceFileNames.Names.TRANSITION);

            // AQI
            if (!TextUtils.isEmpty(voiceInfo.getAqi())) {
                pronounces.add(AqiLevel.of(voiceInfo.getAqi()).getClipName());
                values.add(VoiceFileNames.Names.AQI);
            }

            // "最低气温"
            pronounces.add(Temperature.MIN_TEMPERATURE.getClipName());
            // The label and its number both use the temperature folder, so a minimum of 16 adds
            // two clips there: the label and the value.
            values.add(VoiceFileNames.Names.TEMPERATURE);
            // 最低气温
            if (voiceInfo.getMinTemperature() != null) {
                pronounces.add(Temperature.of(voiceInfo.getMinTemperature()).getClipName());
                values.add(VoiceFileNames.Names.TEMPERATURE);
            }
            // "最高气温"
            pronounces.add(Temperature.MAX_TEMPERATURE.getClipName());
            values.add(VoiceFileNames.Names.TEMPERATURE);
            // 最高气温
            if (voiceInfo.getMaxTemperature() != null) {
                pronounces.add(Temperature.of(voiceInfo.getMaxTemperature()).getClipName());
                values.add(VoiceFileNames.Names.TEMPERATURE);
            }

            // 风向
            if (!TextUtils.isEmpty(voiceInfo.getWindDirection())) {
                pronounces.add(WindDirection.of(voiceInfo.getWindDirection()).getClipName());
                values.add(VoiceFileNames.Names.WIND_DIRECTION);
            }

            // 风速
            if (!TextUtils.isEmpty(voiceInfo.getWindScope())) {
                pronounces.add(WindScope.of(voiceInfo.getWindScope()).getClipName());
                values.add(VoiceFileNames.Names.WIND_SCOPE);
            }

            // 地区
            if (!TextUtils.isEmpty(voiceInfo.getArea())) {
                pronounces.add(AreaCode.of(voiceInfo.getArea()).getClipName());
                values.add(VoiceFileNames.Names.AREA);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查语音下载链接，达标调用监听
     *
     * @param localPaths    下载到本地的音频路径集合
     * @param totalCount    需要的音频总数
     * @param listener      回调监听
     */
    private void checkAssembleVoiceUrl(SparseArray<String> localPaths, int totalCount, final UpdateAudioUrlsListener listener) {
        // Fires only when the number of stored entries equals totalCount. Example: with 10 clips
        // and 7 on disk, the check after the loop sees 7 entries and sends nothing; the third
        // download to end brings the count to 10, and the listener then receives the paths.
        LogUtils.d(tag, tag + "->checkAssembleVoiceUrl()" + "->size:" + totalCount);

        try {
            if (localPaths.size() == totalCount) {
                List<String> downloads = new ArrayList<>();
                downloads.clear();

                // A failed clip's empty path is skipped, so the list holds only the clips on disk
                // in index order, up to the clip count.
                for (int i = 0; i < totalCount; i++) {
                    String filePath = localPaths.get(i);
                    if (!TextUtils.isEmpty(filePath))
                        downloads.add(filePath);
                }

                // Cleared before the listener runs, so a new assembly started from inside the
                // listener is not rejected.
                assembling = false;

                if (listener != null)
                    listener.updateAudioUrls(downloads);
            }

        } catch (Exception e) {
            LogUtils.d(tag, tag + "->checkAssembleVoiceUrl()" + "->error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Counts the entries marked 1 and clears VoiceManager's downloading flag when all of them are;
     * an empty array counts as all done.
     */
    private void updateDownloadState(int[] vc) {
        if (vc != null) {
            int count = 0;
            for (int i = 0; i < vc.length; i++) {
                if (vc[i] == 1) {
                    count++;
                }
            }

            if (count == vc.length) {
                VoiceManager.getInstance().setDownloading(false);
            }
        }
    }


    /**
     * Receives local mp3 paths in playback order, with failed clips left out.
     */
    public interface UpdateAudioUrlsListener {
        void updateAudioUrls(List<String> downloads);
    }

}

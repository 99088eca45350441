package lib.shared.weather.core.data.callback;

import com.pelvivel.jk.weather.main.bean.Days16Bean;

import java.util.ArrayList;

/**
 * Hears the parsed 16-day forecast and its first two days (today and tomorrow).
 */
public interface Days16Callback {
    void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> list);

    void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> list);
}

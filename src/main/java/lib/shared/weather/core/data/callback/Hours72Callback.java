package lib.shared.weather.core.data.callback;

import com.pelvivel.jk.weather.main.bean.Hours72Bean;

import java.util.ArrayList;

/**
 * Hears the parsed 72-hour forecast and its first 24 hours.
 */
public interface Hours72Callback {
    void onHours72Loaded(ArrayList<Hours72Bean.HoursEntity> data);

    void onHours24Loaded(ArrayList<Hours72Bean.HoursEntity> data);
}

package calendar.shared.core.app.base.module.welcome.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.pelvivel.luck.calendar.app.db.entity.Festival;

import java.util.List;

/**
 * Gson type of the festival list download.
 */
public class FestivalListType extends TypeToken<List<Festival>> {
    public FestivalListType(Object owner) {
    }
}

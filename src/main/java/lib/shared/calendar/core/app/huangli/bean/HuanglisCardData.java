package lib.shared.calendar.core.app.huangli.bean;

import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.db.entity.YJData;

import java.util.List;

/**
 * The almanac card of a day: its good and bad activities and the festival keys of the day.
 */
public class HuanglisCardData {
    private YJData yjData;
    private List<Festival> festivalList;

    public YJData getYjData() {
        return yjData;
    }

    public void setYjData(YJData yjData) {
        this.yjData = yjData;
    }

    public List<Festival> getFestivalList() {
        return festivalList;
    }

    public void setFestivalList(List<Festival> festivalList) {
        this.festivalList = festivalList;
    }
}

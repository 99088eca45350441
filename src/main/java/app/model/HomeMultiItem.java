/*
 * Holds the data for one card of a multi-type home list. The type is fixed at construction, and
 * each other field stays null until a caller fills it with the setter that matches the card's
 * type. Nothing ties a setter to a type, so an item may carry slots that its card never reads.
 * Getters return exactly what was set, so a list slot may be null as well as empty.
 */
package app.model;

import com.adlib.model.AdInfoModel;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.refactory.weather.WeatherVideoBean;

import java.util.Date;
import java.util.List;

import lib.shared.calendar.core.app.huangli.bean.HuanglisCardData;

/**
 * One card of the calendar home page. Its type is also its place on the page (1 the operation
 * above the calendar, 3 the month calendar, 4 the almanac card, 5/9/13/17 ads, 6 the operation
 * grid, 7 weather, 8 the forecast video, 10 date reminders, 11 my wishes, 12 kyjw, 14 dreams, 15
 * love token, 16 divination); each type holds the data its card shows.
 */
public class HomeMultiItem {
    /**
     * Final, so an item never changes its type; a different card needs a new item.
     */
    private final int itemType;
    /**
     * The operation for type 1, shown above the calendar.
     */
    private OperationBean calendarTopOperation;
    /**
     * The month calendar state for type 3, including its one-shot scroll date.
     */
    private CalendarCardBean calendarCardBean;
    private OperationBean operationBean;
    /**
     * The operations for type 12.
     */
    private List<OperationBean> kyjwList;
    /**
     * The grid's operations for type 6.
     */
    private List<OperationBean> operationList;
    /**
     * The single operation for type 15.
     */
    private OperationBean loveToken;
    /**
     * The wish entries for type 11.
     */
    private List<MyBlessBean> myBlessList;
    /**
     * The weather data for type 7.
     */
    private HomeItemBean weatherItem;
    /**
     * The forecast video for type 8.
     */
    private WeatherVideoBean weatherVideoBean;
    /**
     * One field serves every ad card, types 5, 9, 13 and 17 alike; the type alone tells their
     * places apart.
     */
    private AdInfoModel adInfoModel;
    /**
     * Type 4 reads this day together with festivalText.
     */
    private Date date;
    private String festivalText;
    private HuanglisCardData huanglisCardData;

    /**
     * Only the type is set here; every data field starts null.
     */
    public HomeMultiItem(int itemType) {
        this.itemType = itemType;
    }

    public int itemType() {
        return itemType;
    }

    public OperationBean getCalendarTopOperation() {
        return calendarTopOperation;
    }

    public void setCalendarTopOperation(OperationBean calendarTopOperation) {
        this.calendarTopOperation = calendarTopOperation;
    }

    public CalendarCardBean getCalendarCardBean() {
        return calendarCardBean;
    }

    public void setCalendarCardBean(CalendarCardBean calendarCardBean) {
        this.calendarCardBean = calendarCardBean;
    }

    /** The divination card's operation. */
    public OperationBean getOperationBean() {
        return operationBean;
    }

    public void setOperationBean(OperationBean operationBean) {
        this.operationBean = operationBean;
    }

    public List<OperationBean> getKyjwList() {
        return kyjwList;
    }

    public void setKyjwList(List<OperationBean> kyjwList) {
        this.kyjwList = kyjwList;
    }

    /** The operation grid's operations. */
    public List<OperationBean> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<OperationBean> operationList) {
        this.operationList = operationList;
    }

    public OperationBean getLoveToken() {
        return loveToken;
    }

    public void setLoveToken(OperationBean loveToken) {
        this.loveToken = loveToken;
    }

    public List<MyBlessBean> getMyBlessList() {
        return myBlessList;
    }

    public void setMyBlessList(List<MyBlessBean> myBlessList) {
        this.myBlessList = myBlessList;
    }

    public HomeItemBean getWeatherItem() {
        return weatherItem;
    }

    public void setWeatherItem(HomeItemBean weatherItem) {
        this.weatherItem = weatherItem;
    }

    public WeatherVideoBean getWeatherVideoBean() {
        return weatherVideoBean;
    }

    public void setWeatherVideoBean(WeatherVideoBean weatherVideoBean) {
        this.weatherVideoBean = weatherVideoBean;
    }

    public AdInfoModel getAdInfoModel() {
        return adInfoModel;
    }

    public void setAdInfoModel(AdInfoModel adInfoModel) {
        this.adInfoModel = adInfoModel;
    }

    /** The almanac card's day. */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /** The almanac card's festival and solar-term line. */
    public String getFestivalText() {
        return festivalText;
    }

    public void setFestivalText(String festivalText) {
        this.festivalText = festivalText;
    }

    public HuanglisCardData getHuanglisCardData() {
        return huanglisCardData;
    }

    public void setHuanglisCardData(HuanglisCardData huanglisCardData) {
        this.huanglisCardData = huanglisCardData;
    }
}

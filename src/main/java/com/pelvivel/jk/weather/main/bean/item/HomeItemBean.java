package com.pelvivel.jk.weather.main.bean.item;

import com.pelvivel.jk.weather.jpush.entitys.WarnWeatherPushEntity;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.waterDetail.mvp.entity.WaterEntity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One city's home-screen data. Equality covers every field except operationBeanList.
 */
public class HomeItemBean extends CommItemBean implements Serializable {

    public String areaCode;//区域码
    public String cityName;
    public boolean invalidate;//失效标志
    public RealTimeWeatherBean realTime;//实况天气数据
    public WaterEntity waterEntity;
    public ArrayList<WarnWeatherPushEntity> warnList;//预警信息数据
    public ArrayList<Days16Bean.DaysEntity> day2List;//天气的具体细节
    public boolean isNetData;//是否是网络数据
    public List<OperationBean> operationBeanList;//运营位的数据

    /**
     * Every instance reports view type 1, whatever its content.
     */
    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so a subclass instance is never equal to a HomeItemBean.
        // The inherited fields must also agree through super.equals.
        if (o == null || HomeItemBean.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        HomeItemBean that = (HomeItemBean) o;

        if (invalidate != that.invalidate) return false;
        if (isNetData != that.isNetData) return false;
        if (areaCode != null ? !areaCode.equals(that.areaCode) : that.areaCode != null)
            return false;
        if (cityName != null ? !cityName.equals(that.cityName) : that.cityName != null)
            return false;
        if (realTime != null ? !realTime.equals(that.realTime) : that.realTime != null)
            return false;
        if (waterEntity != null ? !waterEntity.equals(that.waterEntity) : that.waterEntity != null)
            return false;
        if (warnList != null ? !warnList.equals(that.warnList) : that.warnList != null)
            return false;
        // operationBeanList is not compared, so two items that differ only in their operation data
        // count as equal.
        return day2List != null ? day2List.equals(that.day2List) : that.day2List == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, starting from the parent's hash. A field
        // added to equals must be added here too, or equal items may hash differently.
        int result = super.hashCode();
        result = 31 * result + (areaCode != null ? areaCode.hashCode() : 0);
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + (invalidate ? 1 : 0);
        result = 31 * result + (realTime != null ? realTime.hashCode() : 0);
        result = 31 * result + (waterEntity != null ? waterEntity.hashCode() : 0);
        result = 31 * result + (warnList != null ? warnList.hashCode() : 0);
        result = 31 * result + (day2List != null ? day2List.hashCode() : 0);
        result = 31 * result + (isNetData ? 1 : 0);
        return result;
    }
}

package com.pelvivel.jk.weather.main.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.main.bean.RealTimeWeatherDesc;
import com.pelvivel.jk.weather.main.bean.UpdateBgEntity;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.helper.RealTimeWeatherHelper;
import app.utils.SettingsNavigator;
import sdk.weather.app.main.home.listener.WeatherViewCallback;
import sdk.weather.app.main.module.ui.statusbar.StatusBarUtils;

/**
 * The weather tab's city pager: a title bar (city name, add-city button), the location permission
 * warning and one page per followed city, the located city first. Selecting a page sets the tab's
 * background from that city's cached real-time weather (RealTimeWeatherHelper).
 */
public class MainView {
    public static final String ARG_CITY = "city";

    private final Activity activity;
    private final TextView cityNameView;
    private final TextView permissionTipView;
    private final ViewPager viewPager;
    private final List<AttentionCityEntity> cityList = new ArrayList<>();
    private WeatherViewCallback callback;
    private RealTimeWeatherBean realTimeBean;
    private int titleBarColorState = 2;

    public MainView(Activity activity, RelativeLayout root) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.zx_main_view, root, false);
        root.addView(view);
        View titleBar = view.findViewById(R.id.main_view_title_bar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(activity);
        cityNameView = view.findViewById(R.id.main_view_city_name);
        permissionTipView = view.findViewById(R.id.main_view_permission_tip);
        viewPager = view.findViewById(R.id.main_view_pager);
        view.findViewById(R.id.main_view_add_city).setOnClickListener(v -> {
            if (callback != null) {
                callback.goToSelectCity();
            }
        });
        permissionTipView.setOnClickListener(v -> SettingsNavigator.openAppSettings(activity));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (callback != null) {
                    callback.onPageSelected(position);
                }
                showCity(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (callback != null) {
                    callback.onScrollStateChanged(state);
                }
            }
        });
    }

    public void setSupportFragmentManager(FragmentManager fragmentManager) {
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createPage(cityList.get(position));
            }

            @Override
            public int getCount() {
                return cityList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });
    }

    /** The page of one city (until the city weather page comes, its name and stored weather). */
    protected Fragment createPage(AttentionCityEntity city) {
        return CityPageFragment.newInstance(city);
    }

    public void setMainWeatherCallback(WeatherViewCallback callback) {
        this.callback = callback;
    }

    public List<AttentionCityEntity> getCityList() {
        return new ArrayList<>(cityList);
    }

    public AttentionCityEntity getCurrentCity() {
        int index = viewPager.getCurrentItem();
        return index >= 0 && index < cityList.size() ? cityList.get(index) : null;
    }

    private int indexOf(String areaCode) {
        for (int i = 0; i < cityList.size(); i++) {
            if (TextUtils.equals(cityList.get(i).getAreaCode(), areaCode)) {
                return i;
            }
        }
        return -1;
    }

    private void notifyPages() {
        Collections.sort(cityList);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows the cities, on the default city's page. */
    public void initFragments(List<AttentionCityEntity> cities) {
        cityList.clear();
        if (cities != null) {
            cityList.addAll(cities);
        }
        notifyPages();
        int index = 0;
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).isDefaultCity()) {
                index = i;
            }
        }
        select(index);
    }

    private void select(int index) {
        if (index < 0 || index >= cityList.size()) {
            showCity(viewPager.getCurrentItem());
            return;
        }
        if (viewPager.getCurrentItem() == index) {
            showCity(index);
        } else {
            viewPager.setCurrentItem(index, false);
        }
    }

    private void showCity(int position) {
        if (position < 0 || position >= cityList.size()) {
            cityNameView.setText("");
            return;
        }
        AttentionCityEntity city = cityList.get(position);
        cityNameView.setText(city.getCityName());
        RealTimeWeatherBean cached = RealTimeWeatherHelper.loadRealTimeWeather(activity, city.getAreaCode(), city.getCityName());
        realTimeBean = cached;
        UpdateBgEntity entity = new UpdateBgEntity();
        entity.animStatus = 2;
        entity.areaCode = city.getAreaCode();
        entity.isCache = true;
        entity.skycon = cached != null ? cached.skycon : city.getSkyCondition();
        if (callback != null) {
            if (cached != null) {
                callback.updateRealTimeBean(cached);
            }
            callback.updateBackgroundByViewpager(entity);
        }
    }

    public void setItemClickCity(String areaCode) {
        setCurrentCity(areaCode);
    }

    public void setCurrentCity(String areaCode) {
        select(indexOf(areaCode));
    }

    public void setCurrentCity(AttentionCityEntity city) {
        if (city != null) {
            setCurrentCity(city.getAreaCode());
        }
    }

    public void switchToLocationCity() {
        AttentionCityEntity location = getDefLocationCity();
        if (location != null) {
            setCurrentCity(location.getAreaCode());
        }
    }

    /** The located city, else the default city, else null. */
    public AttentionCityEntity getDefLocationCity() {
        AttentionCityEntity defaultCity = null;
        for (AttentionCityEntity city : cityList) {
            if (city.isPositionCity()) {
                return city;
            }
            if (city.isDefaultCity()) {
                defaultCity = city;
            }
        }
        return defaultCity;
    }

    /** Puts this city in place of the one of its area code (a no-op for null). */
    public void updateLocationCity(AttentionCityEntity city) {
        if (city == null) {
            return;
        }
        int index = indexOf(city.getAreaCode());
        if (index >= 0) {
            cityList.set(index, city);
        } else {
            cityList.add(city);
        }
        notifyPages();
        showCity(viewPager.getCurrentItem());
    }

    /** The newly located city replaces the earlier located one; shown when it is the default. */
    public void setLocationCity(AttentionCityEntity city) {
        if (city == null) {
            return;
        }
        for (int i = cityList.size() - 1; i >= 0; i--) {
            AttentionCityEntity entry = cityList.get(i);
            if (entry.isPositionCity() || TextUtils.equals(entry.getAreaCode(), city.getAreaCode())) {
                cityList.remove(i);
            }
        }
        if (city.isDefaultCity()) {
            for (AttentionCityEntity entry : cityList) {
                entry.setIsDefault(0);
            }
        }
        cityList.add(0, city);
        notifyPages();
        select(city.isDefaultCity() || cityList.size() == 1 ? indexOf(city.getAreaCode()) : viewPager.getCurrentItem());
    }

    /** Adds a followed city (if new) and shows it. */
    public void addCity(AttentionCityEntity city) {
        if (city == null) {
            return;
        }
        if (indexOf(city.getAreaCode()) < 0) {
            cityList.add(city);
            notifyPages();
        }
        setCurrentCity(city.getAreaCode());
    }

    public void deleteFragment(String areaCode) {
        int index = indexOf(areaCode);
        if (index >= 0) {
            cityList.remove(index);
            notifyPages();
            showCity(viewPager.getCurrentItem());
        }
    }

    public void deleteFragments(Map<String, AttentionCityEntity> cities) {
        for (String areaCode : cities.keySet()) {
            int index = indexOf(areaCode);
            if (index >= 0) {
                cityList.remove(index);
            }
        }
        notifyPages();
        showCity(viewPager.getCurrentItem());
    }

    /** Reloads the followed cities from the database. */
    public void notifyCity() {
        AttentionCityEntity current = getCurrentCity();
        cityList.clear();
        cityList.addAll(AttentionCityHelper.selectAllAttentionCity());
        notifyPages();
        select(current == null ? 0 : indexOf(current.getAreaCode()));
    }

    /** The pages show their cities' stored weather again. */
    public void updateWeatherData() {
        notifyPages();
    }

    public void gotoTop() {
        viewPager.scrollTo(viewPager.getScrollX(), 0);
    }

    public void changTitleBarByPush() {
        if (callback != null) {
            callback.updateStatusBar(titleBarColorState, 1f);
        }
    }

    public void setTitleBarColorState(int state) {
        titleBarColorState = state;
        int color = state == 3 ? 0xFF222222 : 0xFFFFFFFF;
        cityNameView.setTextColor(color);
        if (callback != null) {
            callback.updateStatusBar(state, 1f);
        }
    }

    public void updatePermissionUI(boolean show, String type) {
        permissionTipView.setVisibility(show ? View.VISIBLE : View.GONE);
        permissionTipView.setText(activity.getString("nerver".equals(type)
                ? R.string.weather_permission_never : R.string.weather_permission_refuse));
    }

    public void changeNetwork(boolean connected, boolean isInit) {
        if (!connected && callback != null) {
            callback.addCityIsShowAnim();
        } else if (connected && !isInit) {
            showCity(viewPager.getCurrentItem());
        }
    }

    /** A city page's fresh real-time weather; the current city's one becomes the tab's. */
    public void addRealTimeBean(RealTimeWeatherBean bean) {
        AttentionCityEntity current = getCurrentCity();
        if (bean != null && current != null && TextUtils.equals(bean.areaCode, current.getAreaCode())) {
            realTimeBean = bean;
            if (callback != null) {
                callback.updateRealTimeBean(bean);
            }
        }
    }

    public RealTimeWeatherBean getRealTimeBean() {
        return realTimeBean;
    }

    /** Takes the current city's real-time weather again (at most once in five minutes). */
    public void requestRealTimeBean() {
        if (RealTimeWeatherHelper.shouldRefresh()) {
            showCity(viewPager.getCurrentItem());
        }
    }

    /** The clock was changed in the system settings: the current city is shown again. */
    public void systemTimeRequestBean() {
        showCity(viewPager.getCurrentItem());
    }

    /**
     * One city's page until the city weather page comes: its name and the weather stored for it
     * (today's range and sky, else the cached real-time temperature).
     */
    public static class CityPageFragment extends Fragment {
        public static CityPageFragment newInstance(AttentionCityEntity city) {
            CityPageFragment fragment = new CityPageFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_CITY, city);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.zx_city_page, container, false);
        }

        @Override
        public void onResume() {
            super.onResume();
            AttentionCityEntity city = (AttentionCityEntity) requireArguments().getSerializable(ARG_CITY);
            AttentionCityEntity stored = AttentionCityHelper.queryAttentionCityByAreaCode(city.getAreaCode());
            if (stored != null) {
                city = stored;
            }
            View view = requireView();
            ((TextView) view.findViewById(R.id.city_page_name)).setText(city.getCityName());
            String weather = "";
            if (!TextUtils.isEmpty(city.getLowestTemperature()) && !TextUtils.isEmpty(city.getHighestTemperature())) {
                weather = getString(R.string.weather_temperature_range, city.getLowestTemperature(), city.getHighestTemperature())
                        + " " + RealTimeWeatherDesc.of(city.getSkyCondition());
            } else {
                RealTimeWeatherBean realTime = RealTimeWeatherHelper.loadRealTimeWeather(getContext(), city.getAreaCode(), city.getCityName());
                if (realTime != null) {
                    weather = Math.round(realTime.getTemperature()) + "℃ " + realTime.getWeatherDesc();
                }
            }
            ((TextView) view.findViewById(R.id.city_page_weather)).setText(weather);
        }
    }
}

/*
 * Drives the weather tab's city pager, with cityList as the single source of the pages. Every
 * change to cityList goes through notifyPages, which sorts it, asks the FragmentStatePagerAdapter
 * to recheck positions, and then snapshots the area codes into pagedCodes. getItemPosition
 * compares each page's code in that snapshot with its place in the new list to decide whether the
 * fragment is kept. After a change, select or showCity makes the title, stored real-time weather
 * and background follow the current page. Pages report back through pageListener, which filters
 * events to the current city before passing them to the WeatherViewCallback.
 */
package com.pelvivel.jk.weather.main.view;

import com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.WeatherFragment;
import core.app.weather.module.main.listener.ChildScrollListener;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvivel.jk.weather.db.AttentionCityHelper;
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
    private final Activity activity;
    private final TextView cityNameView;
    private final TextView permissionTipView;
    private final ViewPager viewPager;
    private final List<AttentionCityEntity> cityList = new ArrayList<>();
    /** The area codes of the pages as last handed to the pager, in order. */
    private final List<String> pagedCodes = new ArrayList<>();
    /**
     * Set by updateWeatherData so that the next notifyPages rebuilds every page; notifyPages
     * clears it after the adapter has been asked.
     */
    private boolean rebuildPages;
    /**
     * Null until setSupportFragmentManager runs; until then setLocationCity finds no pages to
     * refresh.
     */
    private FragmentManager fragmentManager;
    private WeatherViewCallback callback;
    /**
     * The current city's real-time weather, either the stored one from showCity or a fresh one
     * from addRealTimeBean; null when none is stored.
     */
    private RealTimeWeatherBean realTimeBean;
    /**
     * Passed through to updateStatusBar. setTitleBarColorState also uses it, where 3 picks the
     * dark title colour and any other value white.
     */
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
                // The title and background follow every page change, whether made by a swipe or by
                // setCurrentItem in select.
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
        this.fragmentManager = fragmentManager;
        // Only the visible page is resumed. The adapter reads cityList directly, so cityList must
        // change only through methods that end in notifyPages.
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Builds a new page whenever the pager needs one for a position, passing the city
                // at that index.
                return createPage(cityList.get(position));
            }

            @Override
            public int getCount() {
                return cityList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // A page whose city stands where it stood is kept; the others are built again.
                String areaCode = codeOf((Fragment) object);
                int index = pagedCodes.indexOf(areaCode);
                return !rebuildPages && index >= 0 && index == indexOf(areaCode)
                        ? PagerAdapter.POSITION_UNCHANGED : PagerAdapter.POSITION_NONE;
            }
        });
    }

    /** The weather page of one city; the tab hears its scrolling, background and refreshes. */
    protected Fragment createPage(AttentionCityEntity city) {
        WeatherFragment page = WeatherFragment.newInstance(city);
        // One pageListener serves every page, so its methods check which city an event concerns.
        page.setOnChildScrollLisener(pageListener);
        return page;
    }

    private final ChildScrollListener pageListener = new ChildScrollListener() {
        @Override
        public void scrollStateChanged(int newState) {
        }

        @Override
        public void onScroll(float alpha) {
            if (callback != null) {
                // Scroll alpha from any page goes straight to the status bar, together with the
                // stored colour state.
                callback.updateStatusBar(titleBarColorState, alpha);
            }
        }

        @Override
        public void onWeatherTitleChange(boolean isTitleChange) {
        }

        @Override
        public void onNewsTitleVisible(boolean visible) {
        }

        @Override
        public void onUpdateBackgroundAnim(UpdateBgEntity entity) {
            AttentionCityEntity current = getCurrentCity();
            // Background updates from any page other than the current one are dropped.
            if (callback != null && entity != null && current != null && TextUtils.equals(entity.areaCode, current.getAreaCode())) {
                callback.updateBackground(entity);
            }
        }

        @Override
        public void onUpdateRealTime(RealTimeWeatherBean realTime) {
            addRealTimeBean(realTime);
        }

        @Override
        public void onAutoRefresh(int state) {
        }

        @Override
        public void onWeatherRefresh(AttentionCityEntity city, boolean isNetData) {
            if (callback != null) {
                // Always reports false, whatever city or data source the page refreshed with.
                callback.onRefreshFinish(false);
            }
        }

        @Override
        public void onUpateTitleTips(boolean success) {
        }

        @Override
        public boolean isCurFragment(WeatherFragment fragment) {
            AttentionCityEntity current = getCurrentCity();
            // Compares area codes, so a page counts as current when its city is the one at the
            // pager's current index.
            return current != null && TextUtils.equals(current.getAreaCode(), fragment.getAreaCode());
        }

        @Override
        public int getFragmentPosition(WeatherFragment fragment) {
            // Returns -1 when the page's city is no longer in the list.
            return indexOf(fragment.getAreaCode());
        }

        @Override
        public void updateLocationSuccess(AttentionCityEntity city) {
            if (callback != null) {
                callback.onLocationSuccess(city);
            }
        }
    };

    public void setMainWeatherCallback(WeatherViewCallback callback) {
        this.callback = callback;
    }

    public List<AttentionCityEntity> getCityList() {
        // Returns a new list, so editing it does not change the pages.
        return new ArrayList<>(cityList);
    }

    public AttentionCityEntity getCurrentCity() {
        int index = viewPager.getCurrentItem();
        // Null when the list is empty or the pager's index is past its end, for example right
        // after deletions.
        return index >= 0 && index < cityList.size() ? cityList.get(index) : null;
    }

    private int indexOf(String areaCode) {
        for (int i = 0; i < cityList.size(); i++) {
            if (TextUtils.equals(cityList.get(i).getAreaCode(), areaCode)) {
                return i;
            }
        }
        // Returns -1 for an unknown code; if codes repeat, the first match wins.
        return -1;
    }

    private void notifyPages() {
        // Sorted by AttentionCityEntity's own ordering, so an index taken before this call may
        // point at a different city afterwards.
        Collections.sort(cityList);
        if (viewPager.getAdapter() != null) {
            // getItemPosition runs inside this call and must still see the old pagedCodes, which
            // is why the snapshot is refreshed only after it.
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // Reset here so that a forced rebuild applies to one notify only.
        rebuildPages = false;
        pagedCodes.clear();
        for (AttentionCityEntity city : cityList) {
            pagedCodes.add(city.getAreaCode());
        }
    }

    private static String codeOf(Fragment page) {
        // Pages are matched by the city stored under their "city" argument; a page without one
        // gets "" as its code.
        AttentionCityEntity city = page.getArguments() == null ? null
                : (AttentionCityEntity) page.getArguments().getSerializable("city");
        return city == null ? "" : city.getAreaCode();
    }

    /** Shows the cities, on the default city's page. */
    public void initFragments(List<AttentionCityEntity> cities) {
        cityList.clear();
        if (cities != null) {
            cityList.addAll(cities);
        }
        notifyPages();
        // Falls back to the first page when no city is the default; if several are, the last one
        // wins.
        int index = 0;
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).isDefaultCity()) {
                index = i;
            }
        }
        // Also runs for an empty list, where select ends up clearing the city name.
        select(index);
    }

    private void select(int index) {
        if (index < 0 || index >= cityList.size()) {
            // An invalid index keeps the current page but still refreshes its title and
            // background.
            showCity(viewPager.getCurrentItem());
            return;
        }
        if (viewPager.getCurrentItem() == index) {
            // Setting the item that is already current fires no onPageSelected, so the city is
            // shown directly.
            showCity(index);
        } else {
            // Without animation; the page listener then calls showCity for the new position.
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
        // Overwritten even with null, so a previous city's weather never outlives a page switch.
        realTimeBean = cached;
        UpdateBgEntity entity = new UpdateBgEntity();
        entity.animStatus = 2;
        entity.areaCode = city.getAreaCode();
        entity.isCache = true;
        // Prefers the stored real-time sky and falls back to the city's own sky condition.
        entity.skycon = cached != null ? cached.skycon : city.getSkyCondition();
        if (callback != null) {
            if (cached != null) {
                // A null stored bean is not sent, so the callback keeps whatever it showed last.
                callback.updateRealTimeBean(cached);
            }
            // With no sky known yet, the background waits for the page's weather (a late
            // sky-less update would cover it).
            if (!TextUtils.isEmpty(entity.skycon)) {
                callback.updateBackgroundByViewpager(entity);
            }
        }
    }

    public void setItemClickCity(String areaCode) {
        setCurrentCity(areaCode);
    }

    public void setCurrentCity(String areaCode) {
        // An unknown code gives -1, which select turns into a refresh of the current page.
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
        // The first located city is returned at once; otherwise the last default city seen is
        // returned.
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
            // An existing code is replaced in place and a new one is appended; in both cases the
            // sort in notifyPages sets the final order.
            cityList.set(index, city);
        } else {
            cityList.add(city);
        }
        notifyPages();
        // Shows whatever city now sits at the current index, which the sort may have changed.
        showCity(viewPager.getCurrentItem());
    }

    /** The newly located city replaces the earlier located one; shown when it is the default. */
    public void setLocationCity(AttentionCityEntity city) {
        if (city == null) {
            return;
        }
        // Walks backwards so that removals don't shift entries still to be checked; removes every
        // located city and any entry with the same code.
        for (int i = cityList.size() - 1; i >= 0; i--) {
            AttentionCityEntity entry = cityList.get(i);
            if (entry.isPositionCity() || TextUtils.equals(entry.getAreaCode(), city.getAreaCode())) {
                cityList.remove(i);
            }
        }
        if (city.isDefaultCity()) {
            for (AttentionCityEntity entry : cityList) {
                // Leaves the new city as the only default.
                entry.setIsDefault(0);
            }
        }
        // Inserted first, then reordered by the sort in notifyPages.
        cityList.add(0, city);
        notifyPages();
        // Moves to the new city when it is the default or the only city; otherwise stays on the
        // current index.
        select(city.isDefaultCity() || cityList.size() == 1 ? indexOf(city.getAreaCode()) : viewPager.getCurrentItem());
        // The city's page, when kept, loads the located city's weather (a new page locates itself).
        for (Fragment page : fragmentManager == null ? new ArrayList<Fragment>() : fragmentManager.getFragments()) {
            // Only kept pages whose code matches the new city are asked to refresh.
            if (page instanceof WeatherFragment && TextUtils.equals(codeOf(page), city.getAreaCode())) {
                ((WeatherFragment) page).locationRefresh();
            }
        }
    }

    /** Adds a followed city (if new) and shows it. */
    public void addCity(AttentionCityEntity city) {
        if (city == null) {
            return;
        }
        // A city already followed is not added twice, but it is still selected.
        if (indexOf(city.getAreaCode()) < 0) {
            cityList.add(city);
            notifyPages();
        }
        setCurrentCity(city.getAreaCode());
    }

    public void deleteFragment(String areaCode) {
        int index = indexOf(areaCode);
        if (index >= 0) {
            // When the current page is deleted, the city that slides into its index is shown, or
            // an empty title if the index is now past the end.
            cityList.remove(index);
            notifyPages();
            showCity(viewPager.getCurrentItem());
        }
    }

    public void deleteFragments(Map<String, AttentionCityEntity> cities) {
        // Each code is looked up again after earlier removals, so the indexes stay valid. Unknown
        // codes are skipped, and a null map throws.
        for (String areaCode : cities.keySet()) {
            int index = indexOf(areaCode);
            if (index >= 0) {
                cityList.remove(index);
            }
        }
        // Notifies once for all removals, even when nothing was removed.
        notifyPages();
        showCity(viewPager.getCurrentItem());
    }

    /** Reloads the followed cities from the database. */
    public void notifyCity() {
        AttentionCityEntity current = getCurrentCity();
        cityList.clear();
        // Replaces the list with the database contents; pages of cities no longer there are
        // removed on notify.
        cityList.addAll(AttentionCityHelper.selectAllAttentionCity());
        notifyPages();
        // Returns to the previous city by its code. If that city is gone, select gets -1 and keeps
        // the current index; with no previous city it goes to 0.
        select(current == null ? 0 : indexOf(current.getAreaCode()));
    }

    /** The pages show their cities' stored weather again. */
    public void updateWeatherData() {
        // While the flag is set, every getItemPosition returns POSITION_NONE, so all pages are
        // recreated.
        rebuildPages = true;
        notifyPages();
    }

    public void gotoTop() {
        // Resets only the pager's own vertical scroll offset and keeps the horizontal one.
        viewPager.scrollTo(viewPager.getScrollX(), 0);
    }

    public void changTitleBarByPush() {
        if (callback != null) {
            callback.updateStatusBar(titleBarColorState, 1f);
        }
    }

    public void setTitleBarColorState(int state) {
        titleBarColorState = state;
        // State 3 gives dark grey text; any other state gives white.
        int color = state == 3 ? 0xFF222222 : 0xFFFFFFFF;
        cityNameView.setTextColor(color);
        if (callback != null) {
            callback.updateStatusBar(state, 1f);
        }
    }

    public void updatePermissionUI(boolean show, String type) {
        permissionTipView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The never-ask text is used only for the exact string "nerver"; any other value, null
        // included, shows the refusal text.
        permissionTipView.setText(activity.getString("nerver".equals(type)
                ? R.string.weather_permission_never : R.string.weather_permission_refuse));
    }

    public void changeNetwork(boolean connected, boolean isInit) {
        // When offline, the callback is told regardless of isInit. When back online after
        // start-up, the current city is shown again. Online during init does nothing.
        if (!connected && callback != null) {
            callback.addCityIsShowAnim();
        } else if (connected && !isInit) {
            showCity(viewPager.getCurrentItem());
        }
    }

    /** A city page's fresh real-time weather; the current city's one becomes the tab's. */
    public void addRealTimeBean(RealTimeWeatherBean bean) {
        AttentionCityEntity current = getCurrentCity();
        // A null bean or a bean for another city is ignored.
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
        // shouldRefresh decides the interval; when it returns false, nothing changes.
        if (RealTimeWeatherHelper.shouldRefresh()) {
            showCity(viewPager.getCurrentItem());
        }
    }

    /** The clock was changed in the system settings: the current city is shown again. */
    public void systemTimeRequestBean() {
        // Unlike requestRealTimeBean, runs with no interval check.
        showCity(viewPager.getCurrentItem());
    }
}

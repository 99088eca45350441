/*
 * Loads every city map once into allCities, then rebuilds the shown list each time the trimmed
 * search text changes. The cities list and the adapter's names are filled in the same loop, so a
 * row's position indexes straight into cities. A tap looks up or creates the followed-city record,
 * posts it on the event bus and closes the screen.
 */
package com.pelvivel.jk.weather.modules.city.mvp.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.db.entity.CityMaps;
import com.pelvivel.jk.weather.modules.events.AddAttentionDistrictEvent;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.helper.AreaCodeMapManager;

/**
 * The city picker: the cities of the area-code database, filtered by the search text; a tap
 * follows the city (the default city when there is none yet) and tells the weather tab
 * (AddAttentionDistrictEvent).
 */
public class AddCityActivity extends AppCompatActivity {
    /** The cities shown: those whose name holds the search text. */
    public List<CityMaps> cities = new ArrayList<>();
    /**
     * The full list from AreaCodeMapManager. It stays empty when that returns null, and the screen
     * then shows only the empty view.
     */
    private final List<CityMaps> allCities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity_add_city);
        ListView listView = findViewById(R.id.add_city_list);
        List<CityMaps> all = AreaCodeMapManager.getInstance().loadAllCityMaps();
        if (all != null) {
            allCities.addAll(all);
        }
        // Starts with an empty backing list, which show fills.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> addCity(cities.get(position)));
        EditText search = findViewById(R.id.add_city_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString().trim());
            }
        });
        // The caller can ask for the keyboard up front through the isShowSoftKeyBoard extra.
        if (getIntent().getBooleanExtra("isShowSoftKeyBoard", false)) {
            search.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // An empty query matches every named city, because contains("") is always true, so the
        // full list shows first.
        show("");
    }

    private void show(String query) {
        cities.clear();
        adapter.clear();
        for (CityMaps city : allCities) {
            // Cities without a name are never listed, whatever the query.
            if (city.getCityName() != null && city.getCityName().contains(query)) {
                cities.add(city);
                adapter.add(city.getCityName());
            }
        }
        // The empty view shows only when no city matched.
        findViewById(R.id.add_city_empty).setVisibility(cities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addCity(CityMaps cityMaps) {
        AttentionCityEntity city = AttentionCityHelper.queryAttentionCityByAreaCode(cityMaps.getAreaCode());
        // An area code that is already followed is reused as stored and not overwritten, but the
        // event is still posted for it.
        if (city == null) {
            city = new AttentionCityEntity();
            city.setAreaCode(cityMaps.getAreaCode());
            city.setParentAreaCode(cityMaps.getParentAreaCode());
            city.setCityName(cityMaps.getCityName());
            // The picker sets the display name, city and district to the same map name.
            city.setCity(cityMaps.getCityName());
            city.setDistrict(cityMaps.getCityName());
            city.setInsertFrom(1);
            // Set to 1 only when no default city exists yet. For example, the first city added on
            // a device with no default gets 1, and later ones get 0.
            city.setIsDefault(AttentionCityHelper.selectDefaultedAttentionCity() == null ? 1 : 0);
            AttentionCityHelper.insertOrReplaceAttentionCity(city);
        }
        EventBus.getDefault().post(new AddAttentionDistrictEvent(city));
        finish();
    }
}

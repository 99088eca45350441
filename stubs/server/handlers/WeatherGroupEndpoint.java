// Stand-in for the weather server's GET /weather/data/group?areaCode=&keys=realTime,sixteenDay:
// the asked blocks of the weather_cities.json city of that area code, each block's "content" the
// encoded JSON (Base64 of the UTF-8 text): realTime {temperature, humidity, skycon}; sixteenDay 16
// days from today ({date, skycon, maxTemper, minTemper}), the city's range shifted day by day.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import server.Endpoint;

public class WeatherGroupEndpoint extends Endpoint {
    private static final String[] SKYCONS = {"CLEAR_DAY", "PARTLY_CLOUDY_DAY", "CLOUDY", "LIGHT_RAIN"};

    @Override
    public String path() {
        return "/weather/data/group";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String areaCode = request.query.get("areaCode");
        List<String> keys = Arrays.asList(request.query.getOrDefault("keys", "").split(","));
        for (JsonElement element : data("weather_cities.json").getAsJsonArray()) {
            JsonObject city = element.getAsJsonObject();
            if (!city.get("areaCode").getAsString().equals(areaCode)) {
                continue;
            }
            JsonObject group = new JsonObject();
            if (keys.contains("realTime")) {
                JsonObject realTime = new JsonObject();
                for (String key : new String[]{"temperature", "humidity", "skycon"}) {
                    realTime.add(key, city.get(key));
                }
                group.add("realTime", content(realTime));
            }
            if (keys.contains("sixteenDay")) {
                JsonArray days = new JsonArray();
                LocalDate today = LocalDate.now();
                int skycon = Arrays.asList(SKYCONS).indexOf(city.get("skycon").getAsString());
                for (int i = 0; i < 16; i++) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", today.plusDays(i).toString());
                    day.addProperty("skycon", i == 0 ? city.get("skycon").getAsString() : SKYCONS[(Math.max(skycon, 0) + i) % SKYCONS.length]);
                    int shift = i % 4 - (i % 4 > 1 ? 3 : 0);
                    day.addProperty("maxTemper", city.get("max").getAsInt() + shift);
                    day.addProperty("minTemper", city.get("min").getAsInt() + shift);
                    days.add(day);
                }
                group.add("sixteenDay", content(days));
            }
            return ok(group);
        }
        return envelope(1, "no such area " + areaCode, null);
    }

    private static JsonObject content(JsonElement json) {
        JsonObject block = new JsonObject();
        block.addProperty("content", WeatherCityEndpoint.encode(json));
        return block;
    }
}

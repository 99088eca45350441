// Stand-in for the weather server's GET /weather/minutely/rain?lon=&lat=: the minute rain of the
// weather_cities.json city nearest the position, encoded as the weather blocks are
// ({description}, read off the city's sky: rain now, or none in the next two hours).
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class MinutelyRainEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/weather/minutely/rain";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        double lon = Double.parseDouble(request.query.getOrDefault("lon", "0"));
        double lat = Double.parseDouble(request.query.getOrDefault("lat", "0"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data("weather_cities.json").getAsJsonArray()) {
            JsonObject city = element.getAsJsonObject();
            double dLon = city.get("lon").getAsDouble() - lon;
            double dLat = city.get("lat").getAsDouble() - lat;
            if (dLon * dLon + dLat * dLat < best) {
                best = dLon * dLon + dLat * dLat;
                nearest = city;
            }
        }
        if (nearest == null) {
            return envelope(1, "no city", null);
        }
        boolean rain = nearest.get("skycon").getAsString().contains("RAIN");
        JsonObject water = new JsonObject();
        water.addProperty("description", rain ? nearest.get("district").getAsString() + "正在下雨，出门请带伞"
                : nearest.get("district").getAsString() + "未来两小时不会下雨");
        return ok(WeatherCityEndpoint.encode(water));
    }
}

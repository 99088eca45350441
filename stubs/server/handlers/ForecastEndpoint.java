// Stand-in for the forecast server's GET /weatherapi/city/getAreaCodeByLocation?lon=&lat= (the
// data is the JSON text of the area, {areaCode}, of the forecast_cities.json city nearest the
// location) and GET /weatherapi/data/baseGroup?areaCode=&keys=realTime (that city's real-time weather,
// each asked key's value a JSON text), as AbsAdView reads them; GET
// /weatherapi/forecastvideo/getForecastVideo?areaCode= ({forecast}: the weather server's forecast
// video of that area, as WeatherVideoView reads it).
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import server.Endpoint;

public class ForecastEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/weatherapi/";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        if (request.path.equals("/weatherapi/forecastvideo/getForecastVideo")) {
            String areaCode = request.query.get("areaCode");
            JsonObject forecast = new JsonObject();
            forecast.addProperty("areaCode", areaCode);
            forecast.addProperty("cityName", "全国");
            for (JsonElement element : data("forecast_cities.json").getAsJsonArray()) {
                if (element.getAsJsonObject().get("areaCode").getAsString().equals(areaCode)) {
                    forecast.add("cityName", element.getAsJsonObject().get("name"));
                }
            }
            forecast.addProperty("videoUrl", request.origin + "/weather/forecast/video/" + java.time.LocalDate.now() + ".mp4");
            JsonObject body = new JsonObject();
            body.add("forecast", forecast);
            return new Answer(200, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        if (request.path.equals("/weatherapi/city/getAreaCodeByLocation")) {
            double lon = Double.parseDouble(request.query.get("lon"));
            double lat = Double.parseDouble(request.query.get("lat"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement element : data("forecast_cities.json").getAsJsonArray()) {
                JsonObject city = element.getAsJsonObject();
                double dLon = city.get("lon").getAsDouble() - lon;
                double dLat = city.get("lat").getAsDouble() - lat;
                if (dLon * dLon + dLat * dLat < best) {
                    best = dLon * dLon + dLat * dLat;
                    nearest = city;
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "success");
            JsonObject area = new JsonObject();
            area.add("areaCode", nearest.get("areaCode"));
            body.addProperty("data", GSON.toJson(area));
            return new Answer(200, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        if (request.path.equals("/weatherapi/data/baseGroup")) {
            for (JsonElement element : data("forecast_cities.json").getAsJsonArray()) {
                JsonObject city = element.getAsJsonObject();
                if (city.get("areaCode").getAsString().equals(request.query.get("areaCode"))) {
                    JsonObject data = new JsonObject();
                    for (String key : request.query.getOrDefault("keys", "").split(",")) {
                        if (city.has(key)) {
                            JsonObject part = new JsonObject();
                            part.addProperty("value", GSON.toJson(city.get(key)));
                            data.add(key, part);
                        }
                    }
                    return ok(data);
                }
            }
            return envelope(1, "no such area", null);
        }
        return null;
    }
}

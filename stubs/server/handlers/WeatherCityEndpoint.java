// Stand-in for the weather server's city calls (Domain-Name "weather"), answering from
// weather_cities.json (the cities of the app's area-code database):
//   GET /weather/city/areaCode?lon=&lat=      the area of the city nearest the position;
//   GET /weather/city/attention?areaCodes=a,b  each asked city's weather of today;
//   POST /weather/position/upload              {uuid, latitude, longitude, areaCode, position}:
//                                             kept (see uploads()), answered with the area code of
//                                             the city nearest the uploaded position.
// Payloads in "data" are encoded as the app decodes them: Base64 of the UTF-8 JSON text.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import server.Endpoint;

public class WeatherCityEndpoint extends Endpoint {
    private static final List<JsonObject> UPLOADS = new ArrayList<>();

    /** The position uploads received, oldest first. */
    public static synchronized List<JsonObject> uploads() {
        return new ArrayList<>(UPLOADS);
    }

    static String encode(JsonElement json) {
        return Base64.getEncoder().encodeToString(GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String path() {
        return "/weather/";
    }

    private JsonObject nearest(double lon, double lat) throws IOException {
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
        return nearest;
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        switch (request.path) {
            case "/weather/city/areaCode": {
                JsonObject city = nearest(Double.parseDouble(request.query.get("lon")),
                        Double.parseDouble(request.query.get("lat")));
                JsonObject area = new JsonObject();
                for (String key : new String[]{"areaCode", "parentAreaCode", "province", "city", "district"}) {
                    area.add(key, city.get(key));
                }
                return ok(encode(area));
            }
            case "/weather/city/attention": {
                List<String> codes = java.util.Arrays.asList(request.query.getOrDefault("areaCodes", "").split(","));
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                JsonArray days = new JsonArray();
                for (JsonElement element : data("weather_cities.json").getAsJsonArray()) {
                    JsonObject city = element.getAsJsonObject();
                    if (codes.contains(city.get("areaCode").getAsString())) {
                        JsonObject day = new JsonObject();
                        day.add("areaCode", city.get("areaCode"));
                        day.addProperty("date", today + " 08:00:00");
                        day.add("temperMin", city.get("min"));
                        day.add("temperMax", city.get("max"));
                        day.add("skycon", city.get("skycon"));
                        day.add("sunrise", city.get("sunrise"));
                        day.add("sunset", city.get("sunset"));
                        days.add(day);
                    }
                }
                JsonObject attention = new JsonObject();
                attention.addProperty("today", encode(days));
                return ok(attention);
            }
            case "/weather/position/upload": {
                JsonObject upload = JsonParser.parseString(request.body).getAsJsonObject();
                synchronized (WeatherCityEndpoint.class) {
                    UPLOADS.add(upload);
                }
                JsonObject city = nearest(upload.get("longitude").getAsDouble(), upload.get("latitude").getAsDouble());
                return ok(city.get("areaCode").getAsString());
            }
            case "/weather/forecast/video": {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String areaCode = request.query.get("areaCode");
                JsonObject video = new JsonObject();
                video.addProperty("date", date);
                video.addProperty("areaCode", areaCode);
                String name = "全国";
                for (JsonElement element : data("weather_cities.json").getAsJsonArray()) {
                    if (element.getAsJsonObject().get("areaCode").getAsString().equals(areaCode)) {
                        name = element.getAsJsonObject().get("city").getAsString();
                    }
                }
                video.addProperty("title", name + date + "天气预报");
                video.addProperty("videoUrl", request.origin + "/weather/forecast/video/" + date + ".mp4");
                video.addProperty("coverUrl", request.origin + "/weather/forecast/cover/" + date + ".png");
                return ok(video);
            }
            default:
                return null;
        }
    }
}

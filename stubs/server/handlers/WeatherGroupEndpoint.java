// Stand-in for the weather server's GET /weather/data/group?areaCode=&keys=realTime,sixteenDay:
// the asked blocks of the weather_cities.json city of that area code, each block's "content" the
// encoded JSON (Base64 of the UTF-8 text): realTime {temperature, humidity, skycon}; sixteenDay 16
// days from today ({date, skycon, maxTemper, minTemper}), the city's range shifted day by day, with
// the sky texts (skyCon {descOfDay, descOfNight}), wind and AQI derived from the day and the city;
// seventyTwoHours 72 hours from this hour ({date, skycon, temperature}, the day's curve between the
// city's min and max); living the living indexes ({type, name, brief, details}) read off the
// city's temperature, humidity and sky; alertInfo only for a city whose data names an alert.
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
    private static final String[] SKY_TEXTS = {"晴", "多云", "阴", "小雨"};
    private static final String[] WINDS = {"东风", "南风", "西风", "北风"};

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
                    int sky = i == 0 ? skycon : (Math.max(skycon, 0) + i) % SKYCONS.length;
                    day.addProperty("skycon", i == 0 ? city.get("skycon").getAsString() : SKYCONS[sky]);
                    JsonObject skyCon = new JsonObject();
                    skyCon.addProperty("descOfDay", sky < 0 ? "" : SKY_TEXTS[sky]);
                    skyCon.addProperty("descOfNight", sky < 0 ? "" : SKY_TEXTS[sky]);
                    day.add("skyCon", skyCon);
                    int humidity = city.get("humidity").getAsInt();
                    day.addProperty("windDirection", WINDS[(i + areaCode.hashCode() & 0xff) % WINDS.length]);
                    day.addProperty("windScope", (1 + (i + humidity) % 3) + "级");
                    day.addProperty("aqi", 20 + humidity + i * 5);
                    int shift = i % 4 - (i % 4 > 1 ? 3 : 0);
                    day.addProperty("maxTemper", city.get("max").getAsInt() + shift);
                    day.addProperty("minTemper", city.get("min").getAsInt() + shift);
                    days.add(day);
                }
                group.add("sixteenDay", content(days));
            }
            if (keys.contains("seventyTwoHours")) {
                JsonArray hours = new JsonArray();
                java.time.LocalDateTime hour = java.time.LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
                int min = city.get("min").getAsInt();
                int max = city.get("max").getAsInt();
                for (int i = 0; i < 72; i++) {
                    java.time.LocalDateTime at = hour.plusHours(i);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("date", at.toString().replace('T', ' '));
                    entry.addProperty("skycon", city.get("skycon").getAsString());
                    double curve = (1 - Math.cos((at.getHour() - 4) * Math.PI / 12)) / 2;
                    entry.addProperty("temperature", (int) Math.round(min + (max - min) * curve));
                    hours.add(entry);
                }
                group.add("seventyTwoHours", content(hours));
            }
            if (keys.contains("living")) {
                int temperature = city.get("temperature").getAsInt();
                int humidity = city.get("humidity").getAsInt();
                boolean rain = city.get("skycon").getAsString().contains("RAIN");
                JsonArray living = new JsonArray();
                living.add(living("chuanyi", "穿衣", temperature >= 25 ? "炎热" : temperature >= 15 ? "舒适" : "较冷",
                        temperature >= 25 ? "宜穿短袖等清凉夏装。" : temperature >= 15 ? "宜穿薄外套或长袖衬衫。" : "宜穿棉衣、羽绒服等冬装。"));
                living.add(living("yusan", "雨伞", rain ? "带伞" : "不带伞", rain ? "有降水，出门请带伞。" : "无降水，出门无需带伞。"));
                living.add(living("xiche", "洗车", rain ? "不宜" : "适宜", rain ? "有雨，雨水会弄脏车辆。" : "天气较好，适合洗车。"));
                living.add(living("shushidu", "舒适度", humidity > 70 ? "较不舒适" : "舒适", "湿度" + humidity + "%。"));
                JsonObject block = content(living);
                block.addProperty("areaCode", areaCode);
                group.add("living", block);
            }
            if (keys.contains("alertInfo") && city.has("alert")) {
                JsonArray alerts = new JsonArray();
                JsonObject alert = city.getAsJsonObject("alert").deepCopy();
                alert.addProperty("areaCode", areaCode);
                alerts.add(alert);
                group.add("alertInfo", content(alerts));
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

    private static JsonObject living(String type, String name, String brief, String details) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("name", name);
        entry.addProperty("brief", brief);
        entry.addProperty("details", details);
        return entry;
    }
}

// Stand-in for the luck server's vow (bless) endpoints under /vow/: the vow types with their
// masters, lamps and gods and the lamp prices of bless.json, and the user's wishes, kept per
// server in memory (at first those of my_bless.json, their lamps' days counted from the server's
// today: "startDate" "today-N" is N days ago, a lamp burns "days" days) and created, changed, lit
// and deleted by the requests. MyBlessEndpoint lists them.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.Endpoint;

public class VowEndpoint extends Endpoint {
    /** The wishes of each server (by its address), in the order they were made. */
    private static final Map<String, Map<String, JsonObject>> WISHES = new ConcurrentHashMap<>();

    @Override
    public String path() {
        return "/vow/";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        synchronized (VowEndpoint.class) {
            return answerVow(request);
        }
    }

    private Answer answerVow(Request request) throws IOException {
        JsonObject bless = data("bless.json").getAsJsonObject();
        Map<String, JsonObject> wishes = wishes(request, data("my_bless.json"));
        Map<String, String> form = new HashMap<>(request.query);
        form.putAll(parseForm(request.body));
        String code = form.get("vowInfoCode");
        switch (request.path) {
            case "/vow/masterInfo":
                return ok(masterInfo(bless, wishes));
            case "/vow/priceConfig":
                JsonObject type = vowType(bless, form.get("categoryId"));
                return type == null ? envelope(1001, "未知的祈愿类型", null) : ok(priceConfig(bless, type));
            case "/vow/create":
                type = vowType(bless, form.get("vowType"));
                if (type == null) {
                    return envelope(1001, "未知的祈愿类型", null);
                }
                if (isEmpty(form.get("vowContent"))) {
                    return envelope(1002, "心愿内容不能为空", null);
                }
                JsonObject wish = new JsonObject();
                wish.addProperty("vowInfoCode", "vow" + (wishes.size() + 1) + "_" + System.nanoTime());
                wish.add("id", wish.get("vowInfoCode"));
                wish.addProperty("vowType", form.get("vowType"));
                wish.addProperty("vowTypeName", type.get("vowTypeName").getAsString());
                wish.addProperty("vowContent", form.get("vowContent"));
                wish.addProperty("vowObject", form.get("vowObject"));
                wish.addProperty("gongqingName", "");
                wish.addProperty("lightUp", false);
                wish.addProperty("pleaseGod", false);
                wish.addProperty("lampHours", 0);
                wishes.put(wish.get("vowInfoCode").getAsString(), wish);
                return ok(wish.get("vowInfoCode").getAsString());
        }
        JsonObject wish = code == null ? null : wishes.get(code);
        if (wish == null) {
            return envelope(1004, "心愿不存在", null);
        }
        JsonObject type = vowType(bless, wish.get("vowType").getAsString());
        switch (request.path) {
            case "/vow/detail":
                return ok(wish);
            case "/vow/modify":
                if (isEmpty(form.get("vowContent"))) {
                    return envelope(1002, "心愿内容不能为空", null);
                }
                wish.addProperty("vowContent", form.get("vowContent"));
                wish.addProperty("vowObject", form.get("vowObject"));
                return ok(code);
            case "/vow/delete":
                wishes.remove(code);
                return ok(code);
            case "/vow/lightUp":
                String name = form.get("name");
                if (type.get("lampName").getAsString().equals(name)) {
                    wish.addProperty("lightUp", true);
                    wish.addProperty("lampHours", wish.get("lampHours").getAsInt() + bless.get("firstLampHours").getAsInt());
                } else if (type.get("godName").getAsString().equals(name)) {
                    wish.addProperty("pleaseGod", true);
                    wish.addProperty("gongqingName", name);
                } else {
                    return envelope(1003, "没有这盏灯或这位神明", null);
                }
                return ok(wish);
            case "/vow/inviteGodLamp":
                for (JsonElement item : priceConfig(bless, type).getAsJsonArray("list")) {
                    JsonObject price = item.getAsJsonObject();
                    if (price.get("vowConfigCode").getAsString().equals(form.get("vowConfigCode"))) {
                        if (!price.get("enable").getAsBoolean()) {
                            return envelope(1005, "该时长暂不可选", null);
                        }
                        wish.addProperty("lightUp", true);
                        wish.addProperty("lampHours", wish.get("lampHours").getAsInt() + price.get("totalHours").getAsInt());
                        JsonObject result = new JsonObject();
                        result.add("lampHours", wish.get("lampHours"));
                        result.add("virtues", price.get("virtues"));
                        return ok(result);
                    }
                }
                return envelope(1006, "没有这个点灯时长", null);
            default:
                return null;
        }
    }

    /** The wishes of the server the request came to, made from the seed on first use. */
    static synchronized Map<String, JsonObject> wishes(Request request, JsonElement seed) {
        return WISHES.computeIfAbsent(request.origin, k -> {
            Map<String, JsonObject> wishes = new LinkedHashMap<>();
            for (JsonElement element : seed.getAsJsonArray()) {
                JsonObject data = element.getAsJsonObject();
                int daysAgo = Integer.parseInt(data.get("startDate").getAsString().substring("today-".length()));
                int remainDays = Math.max(0, data.get("days").getAsInt() - daysAgo);
                JsonObject wish = new JsonObject();
                for (String key : new String[]{"id", "vowType", "vowTypeName", "vowContent", "vowObject", "gongqingName"}) {
                    wish.add(key, data.get(key));
                }
                wish.add("vowInfoCode", data.get("id"));
                wish.addProperty("lightUp", remainDays > 0);
                wish.addProperty("pleaseGod", !data.get("gongqingName").getAsString().isEmpty());
                wish.addProperty("lampHours", remainDays * 24);
                wishes.put(data.get("id").getAsString(), wish);
            }
            return wishes;
        });
    }

    /** The wishes as the app lists them, with the days each lamp still burns. */
    static synchronized JsonArray listing(Map<String, JsonObject> wishes) {
        JsonArray vows = new JsonArray();
        for (JsonObject wish : wishes.values()) {
            JsonObject vow = wish.deepCopy();
            vow.addProperty("remainDays", (wish.get("lampHours").getAsInt() + 23) / 24);
            vows.add(vow);
        }
        return vows;
    }

    private static JsonObject masterInfo(JsonObject bless, Map<String, JsonObject> wishes) {
        JsonArray infoList = new JsonArray();
        for (JsonElement element : bless.getAsJsonArray("vowTypes")) {
            JsonObject info = element.getAsJsonObject().deepCopy();
            info.remove("virtuesPerDay");
            for (JsonObject wish : wishes.values()) {
                if (wish.get("vowType").getAsString().equals(info.get("vowType").getAsString())) {
                    for (String key : new String[]{"vowInfoCode", "vowContent", "lightUp", "pleaseGod", "lampHours"}) {
                        info.add(key, wish.get(key));
                    }
                }
            }
            infoList.add(info);
        }
        JsonObject result = new JsonObject();
        result.add("infoList", infoList);
        return result;
    }

    /** The lamp durations with their virtues, by the vow type's virtues a day. */
    private static JsonObject priceConfig(JsonObject bless, JsonObject type) {
        int perDay = type.get("virtuesPerDay").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement element : bless.getAsJsonArray("lampHours")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("virtues", item.get("totalHours").getAsInt() / 24 * perDay);
            list.add(item);
        }
        JsonObject config = new JsonObject();
        config.addProperty("vowConfigType", "lamp_" + type.get("vowType").getAsString());
        config.add("list", list);
        return config;
    }

    private static JsonObject vowType(JsonObject bless, String vowType) {
        for (JsonElement element : bless.getAsJsonArray("vowTypes")) {
            if (element.getAsJsonObject().get("vowType").getAsString().equals(vowType)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        if (body != null && !body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}

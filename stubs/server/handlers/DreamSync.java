// Stand-in for the luck server's dream sync (周公解梦): the answer shared by /dream/categoryList and
// /dream/dreamInfoList, computed from dreams.json. Each item has an updateTime and, once deleted, a
// deleteTime; the answer's timestamp is the newest of them. Not an endpoint itself.
package server.handlers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import server.Endpoint;

final class DreamSync {
    private DreamSync() {
    }

    /** A number of the request's JSON body, 0 when absent. */
    static long param(Endpoint.Request request, String name) {
        if (request.body.isEmpty()) {
            return 0;
        }
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        return body.has(name) ? body.get(name).getAsLong() : 0;
    }

    /**
     * The items whose {@code key} equals {@code value} (all when value is 0): with timestamp 0
     * every live item (isAll 1); otherwise those changed after it, and those deleted after it in
     * deleteInfo (isAll 0).
     */
    static Endpoint.Answer answer(JsonArray items, String key, long value, long timestamp, String listName, String... fields) {
        JsonArray changed = new JsonArray();
        JsonArray deleted = new JsonArray();
        long version = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (value != 0 && item.get(key).getAsLong() != value) {
                continue;
            }
            long updated = item.get("updateTime").getAsLong();
            long removed = item.has("deleteTime") ? item.get("deleteTime").getAsLong() : 0;
            version = Math.max(version, Math.max(updated, removed));
            JsonObject out = new JsonObject();
            for (String field : fields) {
                out.add(field, item.get(field));
            }
            if (removed != 0) {
                if (timestamp != 0 && removed > timestamp) {
                    deleted.add(out);
                }
            } else if (updated > timestamp) {
                changed.add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.add(listName, changed);
        data.add("deleteInfo", deleted);
        data.addProperty("isAll", timestamp == 0 ? 1 : 0);
        return envelope(data, version);
    }

    /** The app's envelope with the data version: {"code":0,"msg":"success","data":...,"timestamp":...}. */
    static Endpoint.Answer envelope(JsonElement data, long timestamp) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "success");
        body.add("data", data);
        body.addProperty("timestamp", timestamp);
        return new Endpoint.Answer(200, "application/json;charset=utf-8",
                new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}

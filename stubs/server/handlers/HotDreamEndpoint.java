// Stand-in for the luck server's GET /dream/hotDream?num=: the live dreams of dreams.json by "hot",
// num at a time; each request gives the next ones, starting over after the last.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.Endpoint;

public class HotDreamEndpoint extends Endpoint {
    private int next;

    @Override
    public String path() {
        return "/dream/hotDream";
    }

    @Override
    protected synchronized Answer answer(Request request) throws IOException {
        int num = Integer.parseInt(request.query.getOrDefault("num", "10"));
        List<JsonObject> hot = new ArrayList<>();
        for (JsonElement element : data("dreams.json").getAsJsonObject().getAsJsonArray("dreams")) {
            if (!element.getAsJsonObject().has("deleteTime")) {
                hot.add(element.getAsJsonObject());
            }
        }
        hot.sort((a, b) -> b.get("hot").getAsInt() - a.get("hot").getAsInt());
        JsonArray batch = new JsonArray();
        for (int i = 0; i < Math.min(num, hot.size()); i++) {
            JsonObject dream = new JsonObject();
            dream.add("title", hot.get((next + i) % hot.size()).get("title"));
            batch.add(dream);
        }
        next = hot.isEmpty() ? 0 : (next + batch.size()) % hot.size();
        return ok(batch);
    }
}

// Stand-in for the luck server's GET /news/streamTypes?cityId=: the news feed's tabs of news.json,
// with the city's local tab first when the city has one there.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class StreamTypesEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/news/streamTypes";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        JsonObject news = data("news.json").getAsJsonObject();
        String cityId = request.query.get("cityId");
        JsonArray types = new JsonArray();
        JsonObject cityTypes = news.getAsJsonObject("cityTypes");
        if (cityId != null && cityTypes.has(cityId)) {
            types.add(cityTypes.get(cityId));
        }
        types.addAll(news.getAsJsonArray("streamTypes"));
        return ok(types);
    }
}

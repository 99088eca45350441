// Stand-in for the luck server's GET /config/festival: the festival list as a raw JSON file, only
// the festivals already kept in the year asked for ("year", the current year without one).
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Year;

import server.Endpoint;

public class FestivalEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/config/festival";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String yearParam = request.query.get("year");
        int year = yearParam == null ? Year.now().getValue() : Integer.parseInt(yearParam);
        JsonArray festivals = new JsonArray();
        for (JsonElement festival : data("festivals.json").getAsJsonArray()) {
            if (Integer.parseInt(festival.getAsJsonObject().get("startYear").getAsString()) <= year) {
                festivals.add(festival);
            }
        }
        return new Answer(200, "application/json;charset=utf-8", GSON.toJson(festivals).getBytes(StandardCharsets.UTF_8));
    }
}

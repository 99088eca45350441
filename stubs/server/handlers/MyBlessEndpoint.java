// Stand-in for the luck server's GET /bless/myBless: the user's wishes of my_bless.json, each with
// the days its lamp still burns counted from the server's today ("startDate" is "today-N", N days
// ago; a lamp burns "days" days).
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class MyBlessEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/bless/myBless";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        JsonArray wishes = new JsonArray();
        for (JsonElement element : data("my_bless.json").getAsJsonArray()) {
            JsonObject wish = element.getAsJsonObject();
            int daysAgo = Integer.parseInt(wish.get("startDate").getAsString().substring("today-".length()));
            JsonObject answer = new JsonObject();
            answer.add("id", wish.get("id"));
            answer.add("vowContent", wish.get("vowContent"));
            answer.add("gongqingName", wish.get("gongqingName"));
            answer.addProperty("remainDays", Math.max(0, wish.get("days").getAsInt() - daysAgo));
            wishes.add(answer);
        }
        return ok(wishes);
    }
}

// Stand-in for the luck server's GET /fortune/v3/star?star=: the star's fortune of fortune.json
// for today, tomorrow and this week, dated by the server's clock.
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;

import server.Endpoint;

public class FortuneStarEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/fortune/v3/star";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String star = request.query.get("star");
        for (JsonElement element : data("fortune.json").getAsJsonArray()) {
            JsonObject fortune = element.getAsJsonObject();
            if (fortune.get("star").getAsString().equals(star)) {
                LocalDate today = LocalDate.now();
                LocalDate monday = today.with(DayOfWeek.MONDAY);
                fortune.getAsJsonObject("today").addProperty("date", today.toString());
                fortune.getAsJsonObject("tomorrow").addProperty("date", today.plusDays(1).toString());
                fortune.getAsJsonObject("week").addProperty("date", monday + "~" + monday.plusDays(6));
                return ok(fortune);
            }
        }
        return envelope(1, "unknown star " + star, null);
    }
}

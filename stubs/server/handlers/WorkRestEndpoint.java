// Stand-in for the luck server's GET /config/workRest: the days off and extra working days of the
// year asked for ("year", the current year without one).
package server.handlers;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.time.Year;

import server.Endpoint;

public class WorkRestEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/config/workRest";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String year = request.query.getOrDefault("year", String.valueOf(Year.now().getValue()));
        JsonElement days = data("work_rest.json").getAsJsonObject().get(year);
        return days == null ? envelope(1, "no work/rest days for " + year, null) : ok(days);
    }
}

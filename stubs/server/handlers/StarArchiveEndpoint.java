// Stand-in for the luck server's GET /fortune/starArchive?star=&sex=: the star's archive of
// star_archive.json for that sex (1 male, 2 female) as rich text.
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class StarArchiveEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/fortune/starArchive";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String star = request.query.get("star");
        String sex = request.query.get("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            return envelope(1, "unknown sex " + sex, null);
        }
        for (JsonElement element : data("star_archive.json").getAsJsonArray()) {
            JsonObject archive = element.getAsJsonObject();
            if (archive.get("star").getAsString().equals(star)) {
                boolean female = "2".equals(sex);
                String starName = archive.get("starName").getAsString();
                String who = female ? "女生" : "男生";
                JsonObject answer = new JsonObject();
                answer.addProperty("star", star);
                answer.addProperty("starName", starName);
                answer.addProperty("sex", Integer.parseInt(sex));
                answer.addProperty("title", starName + who + "档案");
                answer.addProperty("content", "<h3>" + starName + "（" + archive.get("dateRange").getAsString() + "）</h3>"
                        + "<p>" + archive.get("traits").getAsString() + "</p>"
                        + "<h3>" + starName + who + "</h3>"
                        + "<p>" + archive.get(female ? "female" : "male").getAsString() + "</p>");
                return ok(answer);
            }
        }
        return envelope(1, "unknown star " + star, null);
    }
}

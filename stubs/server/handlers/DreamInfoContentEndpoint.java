// Stand-in for the luck server's GET /dream/dreamInfoContent?title=: the interpretation of the live
// dream of dreams.json with that title, or code 1 when there is none.
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class DreamInfoContentEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/dream/dreamInfoContent";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String title = request.query.get("title");
        for (JsonElement element : data("dreams.json").getAsJsonObject().getAsJsonArray("dreams")) {
            JsonObject dream = element.getAsJsonObject();
            if (dream.get("title").getAsString().equals(title) && !dream.has("deleteTime")) {
                JsonObject content = new JsonObject();
                content.add("title", dream.get("title"));
                content.addProperty("content", "<p>" + dream.get("content").getAsString() + "</p>");
                return ok(content);
            }
        }
        return envelope(1, "no dream titled " + title, null);
    }
}

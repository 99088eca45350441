// Stand-in for the luck server's GET /pageConfig/info?pageId=: the modules of that page in
// page_config.json, with the pictures of their operations on this server.
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class PageConfigEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/pageConfig/info";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String pageId = request.query.get("pageId");
        JsonObject pages = data("page_config.json").getAsJsonObject();
        if (pageId == null || !pages.has(pageId)) {
            return envelope(1, "no page " + pageId, null);
        }
        for (JsonElement module : pages.getAsJsonArray(pageId)) {
            JsonObject config = module.getAsJsonObject();
            if (!config.has("operations")) {
                continue;
            }
            for (JsonElement operation : config.getAsJsonArray("operations")) {
                JsonObject op = operation.getAsJsonObject();
                if (op.has("picture") && op.get("picture").getAsString().startsWith("/")) {
                    op.addProperty("picture", request.origin + op.get("picture").getAsString());
                }
            }
        }
        return ok(pages.get(pageId));
    }
}

// Stand-in for the luck server's POST /dream/categoryList: the dream categories of the body's
// "classify" (0: all) changed or deleted since the body's "timestamp", from dreams.json.
package server.handlers;

import java.io.IOException;

import server.Endpoint;

public class DreamCategoryListEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/dream/categoryList";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        return DreamSync.answer(data("dreams.json").getAsJsonObject().getAsJsonArray("categories"), "classify",
                DreamSync.param(request, "classify"), DreamSync.param(request, "timestamp"), "categoryInfo", "id", "name");
    }
}

// Stand-in for the luck server's POST /dream/dreamInfoList: the dreams of the body's "categoryId"
// (0: all) changed or deleted since the body's "timestamp", from dreams.json.
package server.handlers;

import java.io.IOException;

import server.Endpoint;

public class DreamInfoListEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/dream/dreamInfoList";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        return DreamSync.answer(data("dreams.json").getAsJsonObject().getAsJsonArray("dreams"), "categoryId",
                DreamSync.param(request, "categoryId"), DreamSync.param(request, "timestamp"), "dreamInfo",
                "id", "title", "categoryId");
    }
}

// Stand-in for the luck server's GET /news/hippoTypes: the tabs of the "hippo" news source
// (news.json).
package server.handlers;

import java.io.IOException;

import server.Endpoint;

public class HippoTypesEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/news/hippoTypes";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        return ok(data("news.json").getAsJsonObject().get("hippoTypes"));
    }
}

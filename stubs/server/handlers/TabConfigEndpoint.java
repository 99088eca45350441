// Stand-in for the luck server's GET /config/tab: the tab config of the request's channel.
package server.handlers;

import java.io.IOException;

import server.Endpoint;

public class TabConfigEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/config/tab";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        return ok(CommonConfigEndpoint.forChannel(data("common_config.json").getAsJsonObject(), request).get("tab"));
    }
}

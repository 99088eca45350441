// Stand-in for the luck server's GET /bless/defaultWish: the default wish of the request's channel.
package server.handlers;

import java.io.IOException;

import server.Endpoint;

public class DefaultWishEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/bless/defaultWish";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        return ok(CommonConfigEndpoint.forChannel(data("default_wish.json").getAsJsonObject(), request));
    }
}

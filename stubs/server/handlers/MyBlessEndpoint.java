// Stand-in for the luck server's GET /bless/myBless: the user's wishes kept by VowEndpoint (at
// first those of my_bless.json), each with the days its lamp still burns.
package server.handlers;

import java.io.IOException;

import server.Endpoint;

public class MyBlessEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/bless/myBless";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        return ok(VowEndpoint.listing(VowEndpoint.wishes(request, data("my_bless.json"))));
    }
}

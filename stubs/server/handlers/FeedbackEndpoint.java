// Stand-in for the luck server's POST /feedback/submit: takes the body's "content" and answers with
// its length; an empty content is refused.
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.Endpoint;

public class FeedbackEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/feedback/submit";
    }

    @Override
    protected Answer answer(Request request) {
        JsonElement content = JsonParser.parseString(request.body).getAsJsonObject().get("content");
        if (content == null || content.getAsString().trim().isEmpty()) {
            return envelope(1, "empty feedback", null);
        }
        JsonObject received = new JsonObject();
        received.addProperty("length", content.getAsString().length());
        return ok(received);
    }
}

// Stand-in for the luck server's GET /config/common: the common config of the request's "channel"
// header (the "default" entry for an unknown channel), its splash picture addressed on this server.
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class CommonConfigEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/config/common";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        JsonObject config = forChannel(data("common_config.json").getAsJsonObject(), request).deepCopy();
        config.remove("tab");
        JsonElement flash = config.get("flashConfig");
        if (flash != null && flash.isJsonObject() && flash.getAsJsonObject().get("screenPic").getAsString().startsWith("/")) {
            JsonObject flashConfig = flash.getAsJsonObject();
            flashConfig.addProperty("screenPic", request.origin + flashConfig.get("screenPic").getAsString());
        }
        return ok(config);
    }

    /** The entry of the request's channel, else "default". */
    static JsonObject forChannel(JsonObject byChannel, Request request) {
        String channel = request.header("channel");
        JsonElement entry = channel == null ? null : byChannel.get(channel);
        return (entry != null ? entry : byChannel.get("default")).getAsJsonObject();
    }
}

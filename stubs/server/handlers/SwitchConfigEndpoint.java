// Stand-in for the luck server's POST /config/switch: the switches of each type named in the body's
// "switchConfigTypeInfos".
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import server.Endpoint;

public class SwitchConfigEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/config/switch";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        JsonObject all = data("switch_config.json").getAsJsonObject();
        JsonObject answer = new JsonObject();
        for (JsonElement type : JsonParser.parseString(request.body).getAsJsonObject().getAsJsonArray("switchConfigTypeInfos")) {
            JsonElement switches = all.get(type.getAsString());
            if (switches != null) {
                answer.add(type.getAsString(), switches);
            }
        }
        return ok(answer);
    }
}

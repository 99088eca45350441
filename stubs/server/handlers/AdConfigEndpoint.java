// Stand-in for the luck server's POST /ad/getAdsInfo (AdService): the ad config of the positions
// the body's "adPositionList" names, from ad_config.json (per position: daily show count and the
// sources to try in order); positions it has no config for are left out.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import server.Endpoint;

public class AdConfigEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/ad/getAdsInfo";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        JsonArray asked = JsonParser.parseString(request.body).getAsJsonObject().getAsJsonArray("adPositionList");
        JsonObject configs = data("ad_config.json").getAsJsonObject();
        JsonArray adList = new JsonArray();
        for (JsonElement position : asked) {
            JsonElement config = configs.get(position.getAsString());
            if (config != null) {
                JsonObject entry = config.getAsJsonObject().deepCopy();
                entry.addProperty("adPosition", position.getAsString());
                adList.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("adList", adList);
        return ok(data);
    }
}

// Stand-in for the luck server's GET /v1/oss/token?appCode&bizCode: an upload grant for that app
// and business from oss.json, valid for its number of seconds from now.
package server.handlers;

import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class OssTokenEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/v1/oss/token";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String appCode = request.query.get("appCode");
        String bizCode = request.query.get("bizCode");
        if (appCode == null || appCode.isEmpty() || bizCode == null || bizCode.isEmpty()) {
            return envelope(400, "appCode and bizCode are required", null);
        }
        JsonObject oss = data("oss.json").getAsJsonObject();
        JsonObject grant = new JsonObject();
        grant.addProperty("bucket", oss.get("bucket").getAsString());
        grant.addProperty("endpoint", oss.get("endpoint").getAsString());
        grant.addProperty("objectPrefix", appCode + "/" + bizCode + "/");
        grant.addProperty("expiration", System.currentTimeMillis() + oss.get("validSeconds").getAsLong() * 1000);
        return ok(grant);
    }
}

// Stand-in for the luck server's GET /versionSdk/getLastVersion: the newest release of
// versions.json for the request's "channel" header, with a download URL on this server.
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class LastVersionEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/versionSdk/getLastVersion";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String channel = request.header("channel");
        JsonObject newest = null;
        for (JsonElement element : data("versions.json").getAsJsonArray()) {
            JsonObject release = element.getAsJsonObject();
            if (release.get("channelId").getAsString().equals(channel)
                    && (newest == null || release.get("newVersionCode").getAsInt() > newest.get("newVersionCode").getAsInt())) {
                newest = release;
            }
        }
        if (newest == null) {
            return envelope(1, "no release for channel " + channel, null);
        }
        JsonObject answer = newest.deepCopy();
        answer.addProperty("downloadUrl", request.origin + ApkEndpoint.PATH + ApkEndpoint.fileName(newest));
        return ok(answer);
    }
}

// Stand-in for the user-label server's POST /useradverlabel/pk/md5id: the form field "data" (the
// device ids as JSON) gives the user id, the MD5 of its android_id and IMEI hash; an answer with a
// non-zero code when the ids are missing.
package server.handlers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import server.Endpoint;

public class UserIdEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/useradverlabel/pk/md5id";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        JsonObject answer = new JsonObject();
        String data = null;
        for (String pair : request.body.split("&")) {
            if (pair.startsWith("data=")) {
                data = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        JsonObject ids = data == null ? null : JsonParser.parseString(data).getAsJsonObject();
        String androidId = ids == null || !ids.has("android_id") ? "" : ids.get("android_id").getAsString();
        if (androidId.isEmpty()) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "no device id");
        } else {
            answer.addProperty("code", 0);
            answer.addProperty("xnid", md5(androidId + ids.get("imei").getAsString()));
        }
        return new Answer(200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the user server's POST /user/logout: "0000" for a request carrying a token, else an
// error code.
package server.handlers;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import server.Endpoint;

public class UserLogoutEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/user/logout";
    }

    @Override
    protected Answer answer(Request request) {
        String token = request.header("token");
        JsonObject answer = new JsonObject();
        boolean signedIn = token != null && !token.isEmpty();
        answer.addProperty("code", signedIn ? "0000" : "1001");
        answer.addProperty("msg", signedIn ? "success" : "not signed in");
        return new Answer(200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}

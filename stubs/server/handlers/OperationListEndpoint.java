// Stand-in for the luck server's GET /operation/operationList?pageCode=: the operations of
// operations.json on that page, in their order there; pictures on this server as full addresses.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class OperationListEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/operation/operationList";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String pageCode = request.query.get("pageCode");
        JsonArray operations = new JsonArray();
        for (JsonElement operation : data("operations.json").getAsJsonArray()) {
            if (operation.getAsJsonObject().get("pageCode").getAsString().equals(pageCode)) {
                JsonObject answer = operation.getAsJsonObject().deepCopy();
                // A picture on this server ("/static/...") is given as the address the app asked.
                if (answer.has("picture") && answer.get("picture").getAsString().startsWith("/")) {
                    answer.addProperty("picture", request.origin + answer.get("picture").getAsString());
                }
                operations.add(answer);
            }
        }
        return ok(operations);
    }
}

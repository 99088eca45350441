// Stand-in for the luck server's GET /starText/list?pageSize=&pageNum=: one page (numbered from
// 1) of the star texts of star_texts.json.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Endpoint;

public class StarTextListEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/starText/list";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        int pageSize = Integer.parseInt(request.query.get("pageSize"));
        int pageNum = Integer.parseInt(request.query.get("pageNum"));
        if (pageSize < 1 || pageNum < 1) {
            return envelope(1, "bad page " + pageNum + "/" + pageSize, null);
        }
        JsonArray texts = data("star_texts.json").getAsJsonArray();
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(texts.size(), pageNum * pageSize); i++) {
            page.add(texts.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("currentPage", pageNum);
        answer.addProperty("pageSize", pageSize);
        answer.addProperty("total", texts.size());
        answer.add("result", page);
        return ok(answer);
    }
}

// Stand-in for the luck server's POST /news/inforStream with the JSON body
// {categoryId, pageNum, pageSize}: one page (from 1) of that stream type's news in news.json.
package server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import server.Endpoint;

public class InforStreamEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/news/inforStream";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String categoryId = body.has("categoryId") ? body.get("categoryId").getAsString() : "";
        int pageNum = body.get("pageNum").getAsInt();
        int pageSize = body.get("pageSize").getAsInt();
        JsonObject allNews = data("news.json").getAsJsonObject().getAsJsonObject("news");
        if (!allNews.has(categoryId)) {
            return envelope(1, "unknown category " + categoryId, null);
        }
        if (pageNum < 1 || pageSize < 1) {
            return envelope(1, "bad page " + pageNum + "/" + pageSize, null);
        }
        JsonArray news = allNews.getAsJsonArray(categoryId);
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(news.size(), pageNum * pageSize); i++) {
            page.add(news.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNum", pageNum);
        answer.addProperty("hasMore", pageNum * pageSize < news.size());
        answer.add("list", page);
        return ok(answer);
    }
}

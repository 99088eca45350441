// Stand-in for the app's servers: one endpoint of LuckServer. A subclass names its path and
// computes its answer from the request and the server's data files.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public abstract class Endpoint implements HttpHandler {
    protected static final Gson GSON = new Gson();
    private LuckServer server;

    /** The path answered, e.g. "/versionSdk/getLastVersion"; one ending in "/" takes all below it. */
    public abstract String path();

    protected abstract Answer answer(Request request) throws IOException;

    void attach(LuckServer server) {
        this.server = server;
    }

    /** A file of the server's data folder. */
    protected File dataFile(String fileName) {
        return new File(server.dataDir(), fileName);
    }

    /** A JSON data file of the server's data folder. */
    protected JsonElement data(String fileName) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(server.dataDir(), fileName).toPath());
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    /** The app's envelope: {"code":0,"msg":"success","data":...}. */
    protected static Answer ok(Object data) {
        return envelope(0, "success", data);
    }

    protected static Answer envelope(int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", GSON.toJsonTree(data));
        return new Answer(200, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = new Request(exchange);
            boolean exact = path().endsWith("/") || path().equals(request.path);
            answer = exact ? answer(request) : null;
            if (answer == null) {
                answer = new Answer(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(answer.body.length));
            exchange.sendResponseHeaders(answer.status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /** What the app sent. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The request target as sent (a target starting "//" reads as an authority and a path). */
        public final java.net.URI uri;
        public final Map<String, String> query = new HashMap<>();
        public final String body;
        /** "http://127.0.0.1:PORT" as the app addressed this server. */
        public final String origin;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.uri = exchange.getRequestURI();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                this.body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
            this.origin = "http://" + exchange.getRequestHeaders().getFirst("Host");
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        private static String decode(String s) throws UnsupportedEncodingException {
            return URLDecoder.decode(s, "UTF-8");
        }
    }

    public static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;
        /** Further response headers (Last-Modified, Content-Range, ...). */
        public final Map<String, String> headers = new HashMap<>();

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }
}

// Stand-in for the app's picture host: GET /static/NAME serves the file NAME of the data folder's
// static/ (PNG pictures such as the splash picture).
package server.handlers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import server.Endpoint;

public class StaticEndpoint extends Endpoint {
    @Override
    public String path() {
        return "/static/";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String name = request.path.substring(path().length());
        File file = dataFile("static/" + name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            return null;
        }
        return new Answer(200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }
}

// Stand-in for the app's servers (luck, user, weather, weather_voice domains): a small HTTP server
// on 127.0.0.1 that answers each endpoint from the JSON data files of its data folder, computing
// every answer from the request. Endpoints are the Endpoint subclasses in server.handlers, found
// when the server starts: a new endpoint is a new class there (plus its data file).
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class LuckServer {
    /** The system property that points the app's base URLs here (read by ApiManage). */
    public static final String SERVER_PROPERTY = "luck.server.url";
    public static final File DEFAULT_DATA = new File("stubs/server/data");
    private static final String HANDLER_PACKAGE = "server.handlers";

    private final HttpServer httpServer;
    private final File dataDir;

    private LuckServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (Endpoint endpoint : findEndpoints()) {
            endpoint.attach(this);
            httpServer.createContext(endpoint.path(), endpoint);
        }
        httpServer.setExecutor(Executors.newCachedThreadPool());
        httpServer.start();
    }

    /** Starts on a free port with the data folder stubs/server/data. */
    public static LuckServer start() throws IOException {
        return start(DEFAULT_DATA);
    }

    public static LuckServer start(File dataDir) throws IOException {
        return new LuckServer(dataDir);
    }

    /** Points the app at this server (every domain). */
    public LuckServer pointApp() {
        System.setProperty(SERVER_PROPERTY, url());
        return this;
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    public File dataDir() {
        return dataDir;
    }

    public void stop() {
        System.clearProperty(SERVER_PROPERTY);
        httpServer.stop(0);
    }

    private static List<Endpoint> findEndpoints() throws IOException {
        List<Endpoint> endpoints = new ArrayList<>();
        URL folder = LuckServer.class.getClassLoader().getResource(HANDLER_PACKAGE.replace('.', '/'));
        if (folder == null) {
            return endpoints;
        }
        try {
            File[] files = new File(folder.toURI()).listFiles();
            if (files == null) {
                return endpoints;
            }
            for (File file : files) {
                String name = file.getName();
                if (!name.endsWith(".class") || name.contains("$")) {
                    continue;
                }
                Class<?> type = Class.forName(HANDLER_PACKAGE + "." + name.substring(0, name.length() - 6));
                if (Endpoint.class.isAssignableFrom(type)) {
                    endpoints.add((Endpoint) type.getDeclaredConstructor().newInstance());
                }
            }
        } catch (URISyntaxException | ReflectiveOperationException e) {
            throw new IOException("cannot load the endpoints", e);
        }
        return endpoints;
    }
}

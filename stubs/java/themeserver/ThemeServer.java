/*
 * Stand-in for the app's theme server (data.example and the thumbnail hosts), which can't be had
 * here: a small HTTP server that answers GET with the file at the request's path under a folder,
 * whatever the host, so it also serves the absolute-URI requests that clients send to an HTTP
 * proxy. The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
package themeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ThemeServer {
    private final HttpServer server;

    public ThemeServer(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The app's URLs join their parts with extra slashes, as "source//" + "/t1/" + "/".
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            File file = new File(folder, path);
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }
}

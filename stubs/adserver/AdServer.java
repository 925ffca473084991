package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad server, not the real one: a small HTTP server on loopback that answers each
 * POST to AdsService's path with the JSON of a data file ({"adsList":[...]}).
 */
public class AdServer {

    public static final String PATH = "/adsremover/index.php/adsremover/get_app_data";

    private final HttpServer server;
    public final AtomicInteger requests = new AtomicInteger();

    public AdServer(Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = Files.readAllBytes(dataFile);
            requests.incrementAndGet();
            int status = exchange.getRequestMethod().equals("POST") ? 200 : 405;
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give AdsService's url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}

/*
 * Starts a JDK HttpServer when constructed. handle runs on the server's dispatcher thread, not the
 * test's. It records the request's path, raw query and headers, then answers with a body set by
 * answer, or else with the file at that path under stubs/server, or else with 404. The recorded
 * fields are volatile and the answers map is concurrent because both threads use them.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The stand-in server of stubs/server on a free local port, as `python3 -m http.server` serves it
 * for the app; a test may answer a path with its own body and reads the last request.
 */
public class StandInServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    public volatile String lastPath;
    public volatile String lastQuery;
    public volatile Headers lastHeaders;

    public StandInServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void answer(String path, String body) {
        answers.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastPath = exchange.getRequestURI().getPath();
        lastQuery = exchange.getRequestURI().getRawQuery();
        lastHeaders = exchange.getRequestHeaders();
        byte[] body = answers.get(lastPath);
        // A request for /update.json resolves to stubs/server/update.json, relative to the
        // directory the tests run in.
        Path file = Paths.get("stubs/server", lastPath);
        if (body == null && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        }
        // A length of -1 sends no body. An answer of an empty string has length 0, which this
        // server sends as an empty chunked 200, not a 404.
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static boolean awaitMain(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms, so the loop runs about 250 rounds at most. The final check still
        // counts a condition that turned true on the last round.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

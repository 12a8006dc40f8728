// Stand-in server for the remote hosts the code calls (placeholders *.example that can't be had).
// One in-process HTTP server on 127.0.0.1; a request for host H goes to http://127.0.0.1:<port>/H/...
// and is routed by that first path segment to H's backend class. start() sets the System property
// server.<host> for each host; the code reads it as its base address, the given address being the
// default. Run standalone with main(): it prints the -D options to give the app's JVM.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final Map<String, HttpHandler> BACKENDS = new LinkedHashMap<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once per JVM; returns at once when server.qd.unionsdk.example is already set. */
    public static synchronized void start() {
        if (System.getProperty("server.qd.unionsdk.example") != null) {
            return;
        }
        route(new FusionBackend(), "qd.unionsdk.example", "report.example", "stats.example", "update.example");
        route(new TapTapShareBackend(), TapTapShareBackend.HOST);
        route(new LoginBackend(), LoginBackend.HOST);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 0)), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
        server.createContext("/", StandInServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        for (String host : BACKENDS.keySet()) {
            System.setProperty("server." + host, baseUrl(host));
        }
    }

    private static void route(HttpHandler backend, String... hosts) {
        for (String host : hosts) {
            BACKENDS.put(host, backend);
        }
    }

    private static String baseUrl(String host) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + host;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = host(exchange);
        HttpHandler backend = BACKENDS.get(host);
        if (backend == null) {
            send(exchange, 404, "text/plain", "no stand-in for host " + host);
            return;
        }
        try {
            backend.handle(exchange);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** First path segment of the request: the host it was meant for. */
    static String host(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        return slash < 0 ? path.substring(1) : path.substring(1, slash);
    }

    /** The request path without the host segment, e.g. /v2/union. */
    static String pathOnHost(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        return slash < 0 ? "/" : path.substring(slash);
    }

    /** Parses k=v&k=v (query or form body) in order; values are URL-decoded where they can be. */
    static Map<String, String> parseForm(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server running; start the app's JVM with:");
        for (String host : BACKENDS.keySet()) {
            System.out.println("  -Dserver." + host + "=" + System.getProperty("server." + host));
        }
        Thread.currentThread().join();
    }
}

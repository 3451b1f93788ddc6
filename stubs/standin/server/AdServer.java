/*
 * Stand-in for the ad SDK's servers (config, ad bodies, images and counting hosts).
 * A plain local HTTP server for the tests and the README's start; not the real service.
 * The SDK's host names reach it through the hosts file stubs/hosts (-Djdk.net.hosts.file).
 * Each area adds its answers with route(); a route computes its answer from the request.
 * Requests no route answers (counting hits among them) get a 404 and are recorded like all others.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class AdServer {

    /** One request as the server saw it. */
    public static final class Hit {
        public final String method, host, path, query, body;
        public final Map<String, List<String>> headers;

        Hit(String method, String host, String path, String query, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
            this.headers = headers;
        }

        /** The value of a query parameter, or null. */
        public String param(String name) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
            }
            return null;
        }

        /** The path split at '/', without the leading empty part. */
        public String[] segments() {
            return path.substring(1).split("/");
        }

        @Override
        public String toString() {
            return method + " http://" + host + path + (query.isEmpty() ? "" : "?" + query);
        }
    }

    /** An answer: status, content type and body. */
    public static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        boolean chunked;

        public Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** This answer sent chunked, without Content-Length. */
        public Answer chunked() {
            chunked = true;
            return this;
        }

        public static Answer text(String type, String body) {
            return new Answer(200, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Answer answer(Hit hit) throws IOException;
    }

    private static AdServer instance;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final List<Hit> hits = Collections.synchronizedList(new ArrayList<Hit>());

    private AdServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The one server of this process, on the port of -Dstandin.port (80, the SDK's port, by default). */
    public static synchronized AdServer get() throws IOException {
        if (instance == null) instance = new AdServer(Integer.getInteger("standin.port", 80));
        return instance;
    }

    /** Answers every request whose path starts with the prefix (the longest prefix wins). */
    public void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    public List<Hit> hits() {
        synchronized (hits) {
            return new ArrayList<Hit>(hits);
        }
    }

    /** The requests whose path starts with the prefix. */
    public List<Hit> hits(String pathPrefix) {
        List<Hit> out = new ArrayList<Hit>();
        for (Hit hit : hits()) if (hit.path.startsWith(pathPrefix)) out.add(hit);
        return out;
    }

    public void clear() {
        hits.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Hit hit = new Hit(exchange.getRequestMethod(), exchange.getRequestHeaders().getFirst("Host"),
                exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery(),
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8),
                exchange.getRequestHeaders());
        hits.add(hit);
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (hit.path.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                best = e.getValue();
                bestLength = e.getKey().length();
            }
        }
        Answer answer;
        try {
            answer = best == null ? new Answer(404, "text/plain", new byte[0]) : best.answer(hit);
        } catch (RuntimeException e) {
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.chunked ? 0 : answer.body.length == 0 ? -1 : answer.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer.body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

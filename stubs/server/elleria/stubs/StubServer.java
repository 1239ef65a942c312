/*
 * Stands in for the app's HTTP APIs (listings, content, account, init-config, slideshows, grid
 * HTML, video playback, images) in the tests and the start command. One JDK HTTP server on
 * 127.0.0.1 answers for every host: the app reaches it through ApiHosts, which turns
 * https://<host>/<path> into <this server>/<host>/<path>. Answers are built from stubs/data.
 */
package elleria.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import elleria.library.api.ApiHosts;

public final class StubServer {

    /** Answers one call. */
    public interface Handler {
        Reply handle(Call call) throws IOException;
    }

    /** A request as the handlers see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> pathParams;
        public final String body;
        public final String base;
        private final HttpExchange exchange;

        Call(HttpExchange exchange, String base, Map<String, String> pathParams, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.pathParams = pathParams;
            this.body = body;
            this.base = base;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return query.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        public JsonObject jsonBody() {
            try {
                return GSON.fromJson(body, JsonObject.class);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** An answer. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        /** The error body the app reads: {message, code}. */
        public static Reply error(int status, int code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            error.addProperty("code", code);
            return json(status, error);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer shared;

    /**
     * While this system property is "true" every call is answered 503, as by a server that is down
     * (tests of the error views; a property, as tests run in another class loader than the server).
     */
    public static final String DOWN = "stub.server.down";

    private final HttpServer server;
    private final String base;
    private final List<Object[]> routes = new ArrayList<>();
    final StubData data;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = new StubData(base);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        ListingsRoutes.register(this);
        AccountRoutes.register(this);
        ContentRoutes.register(this);
        OtherRoutes.register(this);
        ServiceRoutes.register(this);
        MediaRoutes.register(this);
        server.start();
    }

    /**
     * Starts the server once per process and points the app's API hosts at it (ApiHosts.PROPERTY).
     * Returns its base URL, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start() {
        if (shared == null) {
            try {
                shared = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start", e);
            }
        }
        System.setProperty(ApiHosts.PROPERTY, shared.base);
        return shared.base;
    }

    /** Stops the server started by start() (its dispatcher thread keeps a JVM alive). */
    public static synchronized void stop() {
        if (shared != null) {
            shared.server.stop(0);
            shared = null;
            System.clearProperty(ApiHosts.PROPERTY);
        }
    }

    /** Runs the server alone (test class path): prints its base URL and serves until stopped. */
    public static void main(String[] args) {
        System.out.println(start());
    }

    /** The running server, to add routes to (start() first). */
    public static synchronized StubServer get() {
        start();
        return shared;
    }

    public String baseUrl() {
        return base;
    }

    /**
     * Adds a route. The pattern is a path with {name} segments, starting with the real host, e.g.
     * /content-api.example/v2/programs/{id}.json; a pattern ending in /** takes any rest of the
     * path as "rest". Later routes do not override earlier ones.
     */
    public synchronized void route(String method, String pattern, Handler handler) {
        boolean anyRest = pattern.endsWith("/**");
        if (anyRest) {
            pattern = pattern.substring(0, pattern.length() - 3);
        }
        Matcher names = Pattern.compile("\\{(\\w+)\\}").matcher(pattern);
        List<String> keys = new ArrayList<>();
        StringBuffer regex = new StringBuffer();
        int last = 0;
        while (names.find()) {
            regex.append(Pattern.quote(pattern.substring(last, names.start()))).append("([^/]+?)");
            keys.add(names.group(1));
            last = names.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        if (anyRest) {
            regex.append("/(.*)");
            keys.add("rest");
        }
        routes.add(new Object[]{method, Pattern.compile(regex.toString()), keys, handler});
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = read(exchange.getRequestBody());
            reply = Boolean.getBoolean(DOWN) ? Reply.error(503, 503, "stub server down") : dispatch(exchange, body);
        } catch (RuntimeException e) {
            reply = Reply.error(500, 500, "stub server: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    @SuppressWarnings("unchecked")
    private Reply dispatch(HttpExchange exchange, String body) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        boolean pathKnown = false;
        List<Object[]> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(routes);
        }
        for (Object[] route : snapshot) {
            Matcher matcher = ((Pattern) route[1]).matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route[0].equals(exchange.getRequestMethod())) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            List<String> keys = (List<String>) route[2];
            for (int i = 0; i < keys.size(); i++) {
                params.put(keys.get(i), decode(matcher.group(i + 1)));
            }
            return ((Handler) route[3]).handle(new Call(exchange, base, params, body));
        }
        return pathKnown ? Reply.error(405, 405, "method not allowed") : Reply.error(404, 404, "no such resource: " + path);
    }

    // ---------------------------------------------------------------------------------------
    // helpers for the routes

    /** {"success": true, "data": {"items": [...]}}, the list shape LoaderResult reads. */
    static Reply items(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("items", items);
        return success(data);
    }

    /** {"success": true, "data": {"item": {...}}}. */
    static Reply item(JsonElement item) {
        JsonObject data = new JsonObject();
        data.add("item", item);
        return success(data);
    }

    private static Reply success(JsonObject data) {
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        // cacheable, so the app's offline cache has something to serve
        return Reply.json(200, root).header("Cache-Control", "public, max-age=60");
    }

    /** Keeps offset..offset+limit of the list (limit "auto" or absent: all). */
    static JsonArray page(JsonArray list, Call call) {
        int offset = Math.max(0, call.intParam("offset", 0));
        int limit = call.intParam("limit", Integer.MAX_VALUE);
        JsonArray page = new JsonArray();
        for (int i = offset; i < list.size() && page.size() < limit; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return query;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

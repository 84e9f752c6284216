// Stand-in for the app's backend (every host of http/Constants): one HTTP server on this machine
// that answers the endpoints of http/HttpService from its in-memory Store, in the CommonBean
// envelope {status_code, msg, message, data}. Endpoints are grouped in one class per area (see
// AREAS); the chat websocket (ChatRelay) listens on PORT + 1. Start: java backend.Backend PORT
// [DATA_FILE], then point the app at it with -Dbackend.url=http://127.0.0.1:PORT.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    /** Status codes of the envelope, as the app reads them (ProgressSubscriber). */
    public static final String OK = "200";
    public static final String BAD_REQUEST = "40001";
    public static final String NOT_FOUND = "404";
    public static final String LOGIN_INVALID = "401";
    public static final String FORBIDDEN = "403";

    /** One class per area; each registers the endpoints of its hosts. */
    private static final Area[] AREAS = {
            new Account(), new Articles(), new Treatment(), new Orders(), new Chat(), new Messages(), new Misc()};

    /** Answers one endpoint: returns the envelope's data, or throws Fail. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public interface Area {
        void register(Backend backend);
    }

    /** A refused request: its code and text go into the envelope. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        /** Path parameters if the path matches, else null; a last "{name...}" takes the rest of the path. */
        Map<String, String> match(String[] path) {
            boolean rest = segments.length > 0 && segments[segments.length - 1].endsWith("...}");
            if (rest ? path.length < segments.length : path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (rest && i == segments.length - 1) {
                    params.put(segments[i].substring(1, segments[i].length() - 4), String.join("/", Arrays.copyOfRange(path, i, path.length)));
                } else if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }

        int literals() {
            int n = 0;
            for (String s : segments) {
                n += s.startsWith("{") ? 0 : 1;
            }
            return n;
        }
    }

    public final Store store;
    /** Paths (e.g. "/api/v1/baike") that answer HTTP 503, as a host that is out of service. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    /** The chat websocket, on the port after the HTTP one. */
    private final ChatRelay relay;
    private final List<Route> routes = new ArrayList<>();

    public Backend(int port, Path dataFile) throws IOException {
        store = new Store(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // For port 0, a free port whose next port is free too (for the chat websocket).
        while (port == 0 && !ChatRelay.free(http.getAddress().getPort() + 1)) {
            http.stop(0);
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        }
        server = http;
        server.createContext("/", this::serve);
        store.baseUrl = url();
        relay = new ChatRelay(store, server.getAddress().getPort() + 1);
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /** Registers an endpoint; pattern as in HttpService, e.g. "/api/{version}/users/{id}". */
    public void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public Backend start() {
        server.start();
        try {
            relay.begin();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public void stop() {
        server.stop(0);
        try {
            relay.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether the user has the chat websocket open. */
    public boolean online(long userId) {
        return relay.online(userId);
    }

    /** The value for the app's backend.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (down.contains(exchange.getRequestURI().getPath())) {
            System.out.println("backend: " + exchange.getRequestURI() + " -> 503 (down)");
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().split("/");
        Route best = null;
        Map<String, String> params = null;
        for (Route route : routes) {
            Map<String, String> p = route.method.equals(method) ? route.match(path) : null;
            // A literal segment wins over a placeholder: users/login before users/{id}.
            if (p != null && (best == null || route.literals() > best.literals())) {
                best = route;
                params = p;
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (best == null) {
                throw new Fail(NOT_FOUND, "接口不存在: " + method + " " + exchange.getRequestURI().getPath());
            }
            Req req = new Req(exchange, params, store);
            Object data;
            synchronized (store) {
                data = best.handler.handle(req);
            }
            if (data instanceof Raw) {
                contentType = ((Raw) data).type;
                body = ((Raw) data).bytes;
            } else {
                envelope.put("status_code", OK);
                envelope.put("msg", "success");
                envelope.put("message", "");
                envelope.put("data", data);
                body = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail fail) {
            envelope.put("status_code", fail.code);
            envelope.put("msg", fail.getMessage());
            envelope.put("message", "");
            envelope.put("data", null);
            body = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            envelope.put("status_code", "500");
            envelope.put("msg", "服务器错误: " + e);
            envelope.put("message", "");
            body = JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("backend: " + method + " " + exchange.getRequestURI() + " -> "
                + (envelope.isEmpty() ? "text" : envelope.get("status_code")));
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A reply without the envelope (the IP service answers plain text; a file its bytes). */
    public static class Raw {
        final byte[] bytes;
        final String type;

        public Raw(String text) {
            this(text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** The items of one page (page counts from 1). */
    public static <T> List<T> page(List<T> items, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return pageSize <= 0 || from >= items.size() ? new ArrayList<>()
                : new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java backend.Backend PORT [DATA_FILE]");
            System.exit(2);
        }
        Path data = Paths.get(args.length > 1 ? args[1] : Store.DATA_FILE);
        Backend backend = new Backend(Integer.parseInt(args[0]), data).start();
        System.out.println("backend: serving on " + backend.url() + " (set -Dbackend.url=" + backend.url() + ")");
    }
}

package com.elritia.cloud.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 with its
 * data in memory. Each area's paths live in a *Routes class registered below; replies are computed
 * from what the requests sent and what the server holds. Started once per class loader by
 * {@link #shared()}, which also sets the "cloud.server" setting that points the app at it.
 */
public final class Backend {

    /** One request as a route sees it. */
    public interface Route {
        /** Returns the reply: a String or byte[] as it is, anything else as JSON. */
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a route to answer with another HTTP status. */
    public static final class Status extends RuntimeException {
        final int code;

        public Status(int code, String body) {
            super(body);
            this.code = code;
        }
    }

    /** Thrown by a route to close the connection with no reply, as a dropped network would. */
    public static final class Dropped extends RuntimeException {
    }

    private static Backend shared;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Uploaded objects (the object store's part), by key. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Users by id, each the JSON object the user paths answer with. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** User ids by the token they hold. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Every call served, oldest first, as "METHOD path". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger ids = new AtomicInteger(1000);

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        StartRoutes.register(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        MineRoutes.register(this);
        AuthRoutes.register(this);
        OrderRoutes.register(this);
        ResRoutes.register(this);
        PayRoutes.register(this);
        VideoRoutes.register(this);
        server.start();
    }

    /**
     * The server of this class loader, started on a free port on first use. The setting is the
     * JVM's, so each call points it back here (tests with other configs run in other loaders).
     */
    public static synchronized Backend shared() {
        if (shared == null) {
            try {
                shared = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("cloud.server", shared.url());
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves {@code path} (no leading slash, no query) for any method; returns the route it had. */
    public Route on(String path, Route route) {
        return routes.put(path, route);
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The main API's envelope. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", 0);
        o.addProperty("returnMsg", "成功");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", 1);
        o.addProperty("returnMsg", msg);
        return o;
    }

    /** The video API's envelope. */
    public static JsonObject video(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("code_msg", "成功");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject videoFail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 500);
        o.addProperty("code_msg", msg);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        Call call = new Call(this, ex);
        calls.add(call.method + " " + call.path);
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            Route route = routes.get(call.path);
            Object reply;
            if (route != null) {
                reply = route.handle(call);
            } else if (call.method.equals("PUT")) {
                objects.put(call.path, call.body);
                reply = "";
            } else if (objects.containsKey(call.path)) {
                reply = objects.get(call.path);
            } else if (call.method.equals("GET")) {
                type = "text/html;charset=utf-8";
                reply = "<html><head><title>" + call.path + "</title></head><body>" + call.path + "</body></html>";
            } else {
                throw new Status(404, "no such path: " + call.path);
            }
            if (reply instanceof byte[]) {
                type = "application/octet-stream";
                out = (byte[]) reply;
            } else if (reply instanceof String) {
                if (!type.startsWith("text/html")) type = "text/plain;charset=utf-8";
                out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            } else {
                out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Dropped d) {
            ex.close();
            return;
        } catch (Status s) {
            status = s.code;
            out = String.valueOf(s.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A request: its method, path, parameters (query and form), headers and body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final byte[] body;
        private final Backend backend;
        private final HttpExchange ex;
        private final Map<String, String> params = new LinkedHashMap<>();

        Call(Backend backend, HttpExchange ex) throws IOException {
            this.backend = backend;
            this.ex = ex;
            method = ex.getRequestMethod();
            // The raw form keeps a doubled slash ("//api/...") from being read as a host name.
            String p = ex.getRequestURI().toString().replaceFirst("\\?.*$", "");
            path = URLDecoder.decode(p.replaceFirst("^/+", ""), "UTF-8");
            body = readAll(ex.getRequestBody());
            parse(ex.getRequestURI().getRawQuery());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            }
        }

        /** A query or form parameter, or "" when it was not sent. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        public Map<String, String> params() {
            return params;
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The token sent as the LY_TOKEN header, the LY_TOKEN cookie or a LY_TOKEN parameter. */
        public String token() {
            String t = header("LY_TOKEN");
            if (t == null || t.isEmpty()) {
                String cookie = header("Cookie");
                if (cookie != null) {
                    for (String c : cookie.split(";")) {
                        String[] kv = c.trim().split("=", 2);
                        if (kv.length == 2 && kv[0].equals("LY_TOKEN")) t = kv[1];
                    }
                }
            }
            if (t == null || t.isEmpty()) t = param("LY_TOKEN");
            return t;
        }

        /** The signed-in user of this call, or null. */
        public JsonObject user() {
            String id = backend.tokens.get(token());
            return id == null ? null : backend.users.get(id);
        }

        /** The signed-in user, or a 409 (login expired) reply. */
        public JsonObject requireUser() {
            JsonObject u = user();
            if (u == null) throw new Status(409, "login expired");
            return u;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static JsonElement tree(Object o) {
        return GSON.toJsonTree(o);
    }
}

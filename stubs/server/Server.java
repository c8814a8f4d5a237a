// Stand-in for the app's back end: a small HTTP server on loopback that answers the app's calls (routes.txt) from an in-memory store seeded by data.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Routes each request by its path to one row of routes.txt: the answer's envelope (the status
 * fields that the app's callers check), an operation and the collection it works on. The
 * operations are the general ones of Store (list, get, add, set, del, ...) and the rules of
 * Accounts (codes, accounts, tokens, payments). Pictures, sounds and uploaded files are served
 * from Media.
 */
public final class Server implements HttpHandler {
    private static Server running;

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final Store store;
    final Accounts accounts;
    final Media media;

    private Server(File dir) throws IOException {
        media = new Media();
        store = new Store(JsonParser.parseString(read(new File(dir, "data.json"))).getAsJsonObject(), media);
        accounts = new Accounts(store, media);
        for (String line : read(new File(dir, "routes.txt")).split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                routes.add(new Route(line.split("\\s+")));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "server");
                t.setDaemon(true);
                return t;
            }
        }));
    }

    /**
     * Starts the server on a free loopback port with the seed's data, and answers its address: each
     * run or test gets a fresh back end (the one before stops).
     */
    public static synchronized String start() throws IOException {
        if (running != null) {
            running.http.stop(0);
        }
        File dir = new File(System.getProperty("user.dir"), "stubs/server");
        final Server server = new Server(dir);
        // Started from a daemon thread, so that the server's own threads don't keep the JVM up.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.http.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = server;
        return "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    /** The last SMS code that the server sent to this phone number, as its owner would read it. */
    public static synchronized String smsCode(String phone) {
        return running == null ? null : running.accounts.lastCode(phone);
    }

    /**
     * Logs in as the app's login does (the password must match) and answers {token, FancyId}, or
     * null: for a run or test that starts on a screen behind the login.
     */
    public static synchronized String[] login(String phone, String password) {
        if (running == null) {
            return null;
        }
        JsonObject session = running.accounts.login(phone, password);
        return session == null ? null : new String[]{session.get("Token").getAsString(), session.get("FancyId").getAsString()};
    }

    /** Publishes a newer release of the app, as the back end's operator does: the update check then offers it. */
    public static synchronized void release(String newVersion, String versionCode, String description) {
        JsonObject release = running.store.value("apkversion").getAsJsonObject();
        release.addProperty("newVersion", newVersion);
        release.addProperty("versionName", versionCode);
        release.addProperty("updateDescription", description);
    }

    /** Switches the home screen's pop-up advert on, as the back end's operator does: its picture, the page that it opens and that page's title. */
    public static synchronized void popupAd(String showUrl, String skipUrl, String title) {
        JsonObject ad = running.store.value("popupad").getAsJsonObject();
        ad.addProperty("isOpen", true);
        ad.addProperty("showUrl", showUrl);
        ad.addProperty("skipUrl", skipUrl);
        ad.addProperty("title", title);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Request req = new Request(ex);
            Route route = find(req);
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (route != null) {
                Answer answer;
                synchronized (this) {
                    answer = answer(route, req);
                }
                body = answer.json(route.envelope).getBytes(StandardCharsets.UTF_8);
                status = answer.status;
            } else if (req.method.equals("GET") && media.has(req.path, req.host)) {
                type = Media.type(req.path);
                body = media.get(req.path);
            } else {
                System.err.println("server: no route for " + req.method + " " + req.host + req.path);
                status = 404;
                body = new byte[0];
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The first row for the path; a row that begins with a host name is for that host only. */
    private Route find(Request req) {
        String host = req.host.contains(":") ? req.host.substring(0, req.host.indexOf(':')) : req.host;
        for (Route r : routes) {
            String path = r.path;
            if (!path.startsWith("/")) {
                if (!path.startsWith(host + "/")) {
                    continue;
                }
                path = path.substring(host.length());
            }
            int star = path.indexOf('*');
            if (path.equals(req.path) || (star >= 0 && req.path.startsWith(path.substring(0, star))
                    && req.path.endsWith(path.substring(star + 1)) && req.path.length() >= path.length() - 1)) {
                if (star >= 0 && !path.equals(req.path)) {
                    // the part of the path that "*" stands for, as the parameter "*" (an id in the path)
                    req.params.put("*", req.path.substring(star, req.path.length() - (path.length() - star - 1)));
                }
                return r;
            }
        }
        return null;
    }

    private Answer answer(Route route, Request req) {
        Accounts.Account me = accounts.byToken(req.token());
        if (route.opts.containsKey("auth") && me == null) {
            return Answer.unauthorized();
        }
        String op = route.op;
        if (Accounts.OPS.contains(op)) {
            return accounts.answer(op, route, req, me);
        }
        if (op.equals("upload")) {
            JsonPrimitive url = media.upload(req, route);
            if (!route.opts.containsKey("wrap")) {
                return Answer.ok(url);
            }
            JsonObject o = new JsonObject();
            o.add(route.opt("wrap", ""), url);
            return Answer.ok(o);
        }
        return store.answer(op, route, req, me);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** One row of routes.txt: path, envelope, operation, collection, then name=value options. */
    static final class Route {
        final String path;
        final String envelope;
        final String op;
        final String collection;
        final Map<String, String> opts = new LinkedHashMap<>();

        Route(String[] cols) {
            path = cols[0];
            envelope = cols[1];
            op = cols[2];
            collection = cols.length > 3 ? cols[3] : "-";
            for (int i = 4; i < cols.length; i++) {
                int eq = cols[i].indexOf('=');
                opts.put(eq < 0 ? cols[i] : cols[i].substring(0, eq), eq < 0 ? "" : cols[i].substring(eq + 1));
            }
        }

        String opt(String name, String def) {
            String v = opts.get(name);
            return v == null ? def : v;
        }
    }

    /** What the app sent: path, original host, parameters (query, form, multipart, a JSON "data"), files. */
    static final class Request {
        final String method;
        final String path;
        final String host;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        private final String headerToken;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String h = ex.getRequestHeaders().getFirst("X-Original-Host");
            host = h == null ? "" : h;
            headerToken = ex.getRequestHeaders().getFirst("X-FANCY-USERTOKEN");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                multipart(body, ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    json(text);
                } else {
                    form(text);
                }
            }
            String data = params.get("data");
            if (data != null && data.trim().startsWith("{")) {
                json(data);
            }
        }

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The first of these parameters that was sent. */
        String any(String... names) {
            for (String n : names) {
                if (!get(n).isEmpty()) {
                    return get(n);
                }
            }
            return "";
        }

        String token() {
            return headerToken != null && !headerToken.isEmpty() ? headerToken : any("token", "Token", "usertoken");
        }

        private void form(String text) {
            if (text == null) {
                return;
            }
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        private void json(String text) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: keep it as it came
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = between(head, "name=\"", "\"");
                String fileName = between(head, "filename=\"", "\"");
                if (name == null) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    files.put(name, bytes);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String s, String start, String end) {
            int i = s.indexOf(start);
            if (i < 0) {
                return null;
            }
            int j = s.indexOf(end, i + start.length());
            return j < 0 ? null : s.substring(i + start.length(), j);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException | IllegalArgumentException e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** An operation's outcome, put into the envelope that the route's callers read. */
    static final class Answer {
        final boolean ok;
        final String message;
        final JsonElement payload;
        int status = 200;
        int code;
        /** The gateway's Code when it is neither OK nor Error (NoPermission for locked content). */
        String gatewayCode;

        private Answer(boolean ok, String message, JsonElement payload, int code) {
            this.ok = ok;
            this.message = message;
            this.payload = payload == null ? JsonNull.INSTANCE : payload;
            this.code = code;
        }

        static Answer ok(JsonElement payload) {
            return new Answer(true, "", payload, 200);
        }

        static Answer ok(String payload) {
            return ok(new JsonPrimitive(payload));
        }

        /** Success with a text that is both the payload and the message. */
        static Answer said(String text) {
            return new Answer(true, text, new JsonPrimitive(text), 200);
        }

        static Answer fail(String message) {
            return new Answer(false, message, null, 500);
        }

        /** Content for members only: the account has no membership. */
        static Answer denied() {
            Answer a = new Answer(false, "开通会员后可以观看", null, 403);
            a.gatewayCode = "NoPermission";
            return a;
        }

        /** Not logged in: the gateway's callers go to the login screen on 403, the others read their status. */
        static Answer unauthorized() {
            Answer a = new Answer(false, "用户登录验证失败", null, 501);
            a.status = 403;
            return a;
        }

        String json(String envelope) {
            JsonObject o = new JsonObject();
            switch (envelope) {
                case "GW":
                    o.addProperty("Code", ok ? "OK" : gatewayCode != null ? gatewayCode : "Error");
                    o.addProperty("Message", message);
                    o.add("Result", payload);
                    break;
                case "NEW":
                    o.addProperty("success", ok);
                    o.addProperty("code", ok ? "OK" : "Error");
                    // the picture-book server's words for a token it does not know
                    o.addProperty("logMessage", status == 403 ? "token验证失败！" : message);
                    o.add("result", payload);
                    break;
                case "B2":
                    o.addProperty("code", ok ? "OK" : "Error");
                    o.addProperty("message", message);
                    o.add("result", payload);
                    break;
                case "BIZ":
                    JsonObject info = new JsonObject();
                    info.addProperty("bizCode", code);
                    info.addProperty("bizMsg", message);
                    o.add("info", info);
                    o.add("data", payload);
                    break;
                case "B3":
                    o.addProperty("info", ok ? "success" : message);
                    o.add("data", payload);
                    break;
                case "OLD":
                    o.addProperty("operationStatus", ok);
                    o.addProperty("authorizeStatus", status != 403);
                    o.addProperty("msg", message);
                    if (payload.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : payload.getAsJsonObject().entrySet()) {
                            o.add(e.getKey(), e.getValue());
                        }
                    } else {
                        o.add("data", payload);
                    }
                    status = 200;
                    break;
                default:
                    return payload.isJsonPrimitive() ? payload.getAsString() : payload.toString();
            }
            if (!envelope.equals("GW")) {
                status = 200;
            }
            return o.toString();
        }
    }
}

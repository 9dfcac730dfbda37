/*
 * Stand-in for the app's servers, for runs and tests on this machine (JDK HTTP server + Gson).
 * It answers every host the app names (game store, sign-in, pay, video, ads, image and download
 * files) on one port of 127.0.0.1; the app is pointed at it by the system property "xiaoy.server"
 * (see com.lordalia.xiaoy.data.remote.ServerHost). Hosts are ignored: a request is routed on its
 * path, mostly on the last segment (the Struts-style action such as gameAction_gameDetail).
 * Game content is computed from the JSON files in stubs/server/data (GameStore); sign-in, pay and
 * ads are plain stand-ins (AccountStandIn). Start: java ... server.StandInServer [port] [dataDir].
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The setting the app reads; its value is {@link #baseUrl()}. */
    public static final String SETTING = "xiaoy.server";
    public static final String DEFAULT_DATA = "stubs/server/data";

    private final HttpServer http;
    private final File files;
    private final GameStore store;
    private final AccountStandIn accounts;
    private final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });

    private StandInServer(HttpServer http, File dataDir) throws IOException {
        this.http = http;
        this.files = new File(dataDir, "files");
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        this.store = new GameStore(dataDir, base);
        this.accounts = new AccountStandIn(base, store);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data files of this folder. */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("standin.data", DEFAULT_DATA)));
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer server = new StandInServer(http, dataDir);
        http.start();
        return server;
    }

    /** Starts the server and points the app of this JVM at it (for in-process runs and tests). */
    public static StandInServer startForApp() throws IOException {
        StandInServer server = start(0);
        System.setProperty(SETTING, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public GameStore store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : System.getProperty("standin.data", DEFAULT_DATA));
        StandInServer server = start(port, data);
        System.out.println("Stand-in server on " + server.baseUrl() + " (data " + data.getAbsolutePath() + ")");
        System.out.println("Point the app at it with -D" + SETTING + "=" + server.baseUrl());
    }

    /** One request: its path (slashes collapsed), action (last segment without .action) and merged parameters. */
    static final class Req {
        final String method;
        final String path;
        final String action;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        String body = "";

        Req(String method, String path) {
            this.method = method;
            this.path = path.replaceAll("/{2,}", "/");
            String last = this.path.substring(this.path.lastIndexOf('/') + 1);
            this.action = last.endsWith(".action") ? last.substring(0, last.length() - 7) : last;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** An answer: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply text(String body) {
            return new Reply(200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // "//syhd/..." (the app's double slashes) parses as an authority: put it back in the path
            String path = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            Req req = new Req(ex.getRequestMethod(), path);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            req.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = req.headers.getOrDefault("content-type", "");
            if (type.contains("json")) {
                GameStore.mergeJson(req.body, req.params);
            } else if (!req.body.isEmpty() && !type.contains("multipart")) {
                parseForm(req.body, req.params);
            }
            Reply reply = req.path.startsWith("/files/") ? serveFile(req) : answer(req);
            System.out.println("[stand-in] " + req.method + " " + req.path + " " + req.params + " -> " + reply.status);
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = "HEAD".equals(req.method);
            ex.sendResponseHeaders(reply.status, head || reply.bytes.length == 0 ? -1 : reply.bytes.length);
            if (!head) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Game content first, then sign-in, pay and ads; nothing known gives 404 with an empty body. */
    Reply answer(Req req) {
        String body = store.answer(req);
        if (body == null) {
            body = accounts.answer(req);
        }
        return body == null ? new Reply(404, "text/plain", new byte[0]) : Reply.text(body);
    }

    /** Images, videos and downloads, with ETag and "Range: bytes=N-" for resumed downloads. */
    private Reply serveFile(Req req) throws IOException {
        File f = new File(files, req.path.substring("/files/".length()));
        if (!f.isFile() || !f.getCanonicalPath().startsWith(files.getCanonicalPath())) {
            return new Reply(404, "text/plain", new byte[0]);
        }
        byte[] all = Files.readAllBytes(f.toPath());
        String name = f.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive";
        String range = req.headers.getOrDefault("range", "");
        int from = range.matches("bytes=\\d+-.*") ? Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")) : 0;
        Reply reply;
        if (from > 0 && from < all.length) {
            byte[] part = new byte[all.length - from];
            System.arraycopy(all, from, part, 0, part.length);
            reply = new Reply(206, type, part);
            reply.headers.put("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
        } else {
            reply = new Reply(200, type, all);
        }
        reply.headers.put("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(all)) + "\"");
        reply.headers.put("Accept-Ranges", "bytes");
        return reply;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

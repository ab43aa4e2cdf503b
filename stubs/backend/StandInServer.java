package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had. It serves over HTTP on 127.0.0.1 every path
 * the app calls (the table is in {@link Routes}), keeps its records in memory and loads them at
 * start from data.json beside this file (or the file named by -Dbackend.data).
 * Start: {@code java backend.StandInServer 8080}; tests use {@link #start(int)} and {@link #stop()}.
 * Logged-in users are known by the uuid that login hands out; any other uuid gets code "0001",
 * which the app treats as an expired login. Uploaded files are kept in memory under upload/.
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Db db;
    final Map<String, String> sessions = new ConcurrentHashMap<>();   // uuid -> userId
    final Map<String, byte[]> files = new ConcurrentHashMap<>();      // upload/<name> -> bytes
    private final Map<String, Routes.Route> routes = new HashMap<>();    // path without its leading / -> route
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("stand-in backend on http://127.0.0.1:" + port + "/");
    }

    public static StandInServer start(int port) throws IOException {
        String data = System.getProperty("backend.data", "stubs/backend/data.json");
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(new File(data).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        return new StandInServer(port, json);
    }

    StandInServer(int port, JsonObject data) throws IOException {
        db = new Db(data);
        Routes.table(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Registers a path of the app's base URL; paths under mobile/ are given without that prefix. */
    void on(String path, Routes.Route route) {
        routes.put(path.startsWith("/") ? path.substring(1) : "mobile/" + path, route);
    }

    /** One request: its path, merged parameters (query over form), user and uploaded file. */
    static final class Req {
        String path;
        String base;                       // http://host:port/ as the app called it
        final Map<String, String> p = new LinkedHashMap<>();
        JsonObject user;
        String fileName;
        byte[] file;

        String get(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getRawPath().replaceAll("(?i)%2F", "/").replaceAll("/+", "/").substring(1);
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(r, body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                form(r.p, new String(body, StandardCharsets.UTF_8));
            }
            form(r.p, ex.getRequestURI().getRawQuery());
            if ("GET".equals(ex.getRequestMethod()) && serveFile(ex, r)) {
                return;
            }
            Routes.Route route = routes.get(r.path);
            if (route == null) {
                send(ex, 404, "text/plain", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement reply;
            synchronized (db) {
                String userId = sessions.get(r.get("uuid"));
                r.user = userId == null ? null : db.find("users", "userId", userId);
                try {
                    reply = route.open() || r.user != null ? route.handle(r) : Routes.code("0001", "登录已过期");
                } catch (RuntimeException e) {
                    // A request the handler can't read (a parameter missing or malformed) fails as 9999.
                    e.printStackTrace();
                    reply = Routes.code("9999", "操作失败");
                }
            }
            String text = GSON.toJson(reply).replace("\"@/", "\"" + r.base);
            send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** map/mapPage.html, uploaded files, and images/ (a stored upload, the APK, or a plain picture). */
    private boolean serveFile(HttpExchange ex, Req r) throws IOException {
        if (r.path.equals("map/mapPage.html")) {
            // The map reports the area of the user its uuid names to the app's bridge, as it shows it.
            String userId = sessions.get(r.get("uuid"));
            String script = userId == null ? "" : "<script>android.loadHomePageCount(\""
                    + Db.s(db.find("users", "userId", userId), "areaId") + "\");</script>";
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>map</title></head>"
                    + "<body><h3>" + r.get("type") + "</h3><p>" + r.get("deviceType") + "</p>" + script + "</body></html>";
            send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (!r.path.startsWith("upload/") && !r.path.startsWith("images/")) {
            return false;
        }
        String name = r.path.substring(r.path.indexOf('/') + 1);
        byte[] bytes = files.get(name);
        if (bytes != null) {
            send(ex, 200, "application/octet-stream", bytes);
        } else if (r.path.startsWith("upload/")) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if (name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            // A picture of one colour, picked from the name, stands for any stored picture.
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        }
        return true;
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    String keep(Req r) {
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "_"
                + r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, r.file);
        return r.base + "upload/" + name;
    }

    private static void form(Map<String, String> into, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart body: file parts go to r.file, plain parts to the parameters. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            if (file != null) {
                r.fileName = new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                r.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in for the app's backend (the product's own server, not available here): a small HTTP server on
 * 127.0.0.1 that answers every page the app posts to under /api/ (form-encoded POST in, a JSON object out).
 * It serves its catalogue from data.json beside it and keeps, in memory, what the app sends; each image that
 * the data names under images/ is answered with the plain placeholder PNG of its kind (placeholders/). The
 * pages live in one class per area; this class holds the HTTP plumbing and the store they share.
 * Start it with start() (tests, the start command) or main() (standalone); the port is the "standin.port"
 * setting (default 8089), the same one AllConstantURL.BASEURL reads.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {

    /** One page: the posted form fields in, the JSON object to answer out. */
    public interface Page {
        JSONObject answer(Map<String, String> form) throws JSONException;
    }

    private static final Map<String, Page> PAGES = new HashMap<>();
    private static HttpServer server;
    /** The store: the data file's content, changed by the pages as the app posts. */
    static JSONObject data;
    /** The image files the data file names ({base}images/<name>). */
    private static volatile Set<String> images = new HashSet<>();

    static {
        AccountPages.register(PAGES);
        HealthScorePages.register(PAGES);
        DashboardPages.register(PAGES);
        ContentPages.register(PAGES);
        StoryPages.register(PAGES);
        TrackerProfilePages.register(PAGES);
        ProgrammePages.register(PAGES);
    }

    private StandInServer() {
    }

    public static String port() {
        return System.getProperty("standin.port", "8089");
    }

    /** Starts the server once per process, with the data file freshly loaded. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port())), 0);
        server.createContext("/api/", StandInServer::handle);
        server.createContext("/images/", StandInServer::image);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Forgets everything the app sent: the store is the data file again. */
    public static synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8);
            data = new JSONObject(text.replace("{base}", "http://127.0.0.1:" + port() + "/"));
            Set<String> named = new HashSet<>();
            for (Matcher image = Pattern.compile("\\{base\\}images/([^\"]+)").matcher(text); image.find(); ) {
                named.add(image.group(1));
            }
            images = named;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load the stand-in's data file", e);
        }
    }

    private static File dataFile() {
        return new File(System.getProperty("standin.data", "stubs/server/data.json"));
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in backend on http://127.0.0.1:" + port() + "/api/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/api/".length());
        Page handler = PAGES.get(page);
        int status = 200;
        String body;
        if (handler == null) {
            status = 404;
            body = "{\"response_status\":\"ERROR\",\"response_message\":\"No such page\"}";
        } else {
            Map<String, String> form = parseForm(read(exchange.getRequestBody()));
            try {
                synchronized (StandInServer.class) {
                    body = handler.answer(form).toString();
                }
            } catch (JSONException | RuntimeException e) {
                status = 500;
                body = "{\"response_status\":\"ERROR\",\"response_message\":" + JSONObject.quote(String.valueOf(e)) + "}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * GET images/<name> of an image the data file names: the plain placeholder PNG of its kind, the name less its
     * first number (blog1-banner.png: blog-banner.png, ekit5-1.png: ekit-1.png), from placeholders/ beside the data file.
     */
    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        File placeholder = new File(dataFile().getParentFile(), "placeholders/" + name.replaceFirst("[0-9]+", ""));
        byte[] bytes = images.contains(name) && placeholder.isFile() ? Files.readAllBytes(placeholder.toPath()) : null;
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    // ---- The store, shared by the pages ----

    /** The named list of the store (created empty when the data file has none). */
    static JSONArray list(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The first item of a list whose field equals the value, or null. */
    static JSONObject find(String list, String field, String value) throws JSONException {
        JSONArray items = list(list);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optString(field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** The password-reset OTP last kept for the e-mail address ("" when none): what its mailbox would hold. */
    public static synchronized String mailedOtp(String email) throws JSONException {
        JSONObject kept = find("otps", "email_id", email);
        return kept == null ? "" : kept.optString("otp");
    }

    /** One more than the largest numeric "id" of a list. */
    static String nextId(String list) throws JSONException {
        JSONArray items = list(list);
        long max = 0;
        for (int i = 0; i < items.length(); i++) {
            max = Math.max(max, items.getJSONObject(i).optLong("id", 0));
        }
        return String.valueOf(max + 1);
    }

    /** The reply most pages give: a status and a message. */
    static JSONObject status(String status, String message) throws JSONException {
        return new JSONObject().put("response_status", status).put("response_message", message);
    }

    /** A reply carrying a list under "result". */
    static JSONObject result(JSONArray items) throws JSONException {
        return new JSONObject().put("result", items);
    }

    /** A form field, or "" when it was not sent. */
    static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }
}

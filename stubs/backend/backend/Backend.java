package backend;

import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own server, services/srvcRest.php, which can't be had here. It listens
 * on 127.0.0.1, answers ?rqst=NAME with GET query pairs and POST form pairs, and computes each
 * answer from the data files in stubs/backend/data and the state it keeps in memory.
 */
public class Backend {
    public interface Handler {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    private static Backend running;

    final HttpServer server;
    /** The address the server answers on, such as http://127.0.0.1:40123. */
    public final String base;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Every data file's top-level keys, read afresh by reset(). */
    public JSONObject data;
    /** The parameters of each request since the last reset, rqst among them. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    /**
     * Starts the server once, gives it fresh data and points the app at it.
     */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            running = new Backend();
        }
        running.reset();
        service.serviceUrl = running.base + "/services/srvcRest.php?rqst=";
        service.imageUrl = running.base + "/admin";
        service.imageUrlpdf = running.base + "/";
        return running;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/services/srvcRest.php", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Users.register(this);
        Notifications.register(this);
        Admissions.register(this);
        Account.register(this);
        Jobs.register(this);
        Quizzes.register(this);
        Papers.register(this);
        Links.register(this);
        Franchises.register(this);
    }

    void on(String rqst, Handler handler) {
        handlers.put(rqst, handler);
    }

    public void reset() throws Exception {
        requests.clear();
        data = new JSONObject();
        File[] files = new File("stubs/backend/data").listFiles();
        for (File file : files) {
            JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, part.get(key));
            }
        }
    }

    /** The records of one data file's list, such as "users". */
    public JSONArray list(String name) throws JSONException {
        return data.getJSONArray(name);
    }

    /** The record of that list whose field holds the value, or null. */
    public JSONObject find(String name, String field, String value) throws JSONException {
        JSONArray records = list(name);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optString(field).equals(value)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** The answer to one request, whose parameters hold its rqst. */
    public JSONObject answer(Map<String, String> params) throws Exception {
        Handler handler = handlers.get(params.get("rqst"));
        return handler == null ? new JSONObject().put("Status", "Unknown request") : handler.answer(params);
    }

    /** The record with each per-language text ({"1": ..., "2": ...}) given in that language. */
    static JSONObject inLanguage(JSONObject record, String lang) throws Exception {
        JSONObject copy = new JSONObject();
        for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = record.get(key);
            if (value instanceof JSONObject) {
                value = ((JSONObject) value).optString("2".equals(lang) ? "2" : "1");
            }
            copy.put(key, value);
        }
        return copy;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        parse(body.hasNext() ? body.next() : "", params);
        requests.add(params);
        int code = 200;
        String answer;
        try {
            answer = answer(params).toString();
        } catch (Exception e) {
            code = 500;
            answer = "{\"Status\":" + JSONObject.quote(e.toString()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parse(String pairs, Map<String, String> into) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}

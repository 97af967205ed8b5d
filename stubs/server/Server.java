/*
 * Loads data.json once when start runs and shares that parsed object with every request the
 * loopback-bound server handles, and each exchange is closed afterward even if answering throws.
 * Listing replies copy the matching items, turn their img, img_preview and img_1 names into
 * picture URLs on the port that took the request, and wrap them with a copy of the data's settings
 * whose total is the item count. Multipart bodies are read as ISO-8859-1, so each byte maps to one
 * char and the field bytes come back unchanged.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's server. GET ?action=section|content&section=K|image&image=ID answers
 * from data.json, filtered by those values, as the JSON of the app's Model classes; a multipart
 * POST with action=upload is stored under uploads/, one folder per upload, one file per field;
 * /pictures/NAME serves the pictures that the data names. Paths are otherwise ignored, so the
 * app reaches it through the proxy setting whatever its server address is.
 */
public class Server {
    static final File home = new File("stubs/server");
    public static File uploads = new File("target/uploads");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        final JsonObject data = new JsonParser().parse(new FileReader(new File(home, "data.json"))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, data);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.contains("/pictures/")) {
            File picture = new File(home, "pictures/" + new File(path).getName());
            send(exchange, picture.isFile() ? 200 : 404, "image/png", picture.isFile() ? Files.readAllBytes(picture.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String action = String.valueOf(query.get("action"));
        JsonArray list = new JsonArray();
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, byte[]> fields = multipart(exchange);
            if (!"upload".equals(new String(fields.getOrDefault("action", new byte[0]), UTF_8))) {
                send(exchange, 400, "text/plain", "unknown action".getBytes(UTF_8));
                return;
            }
            File folder = new File(uploads, String.valueOf(System.nanoTime()));
            folder.mkdirs();
            for (Map.Entry<String, byte[]> field : fields.entrySet()) {
                Files.write(new File(folder, field.getKey()).toPath(), field.getValue());
            }
        } else if (action.equals("section")) {
            list = data.getAsJsonArray("sections");
        } else if (action.equals("content")) {
            list = filter(data.getAsJsonArray("contents"), "section_key", query.get("section"));
        } else if (action.equals("image")) {
            list = filter(data.getAsJsonArray("images"), "content_id", query.get("image"));
        } else {
            send(exchange, 400, "text/plain", "unknown action".getBytes(UTF_8));
            return;
        }
        String pictures = "http://localhost:" + exchange.getLocalAddress().getPort() + "/pictures/";
        JsonArray shown = new JsonArray();
        for (JsonElement item : list) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            for (String field : new String[]{"img", "img_preview", "img_1"}) {
                if (copy.has(field)) {
                    copy.addProperty(field, pictures + copy.get(field).getAsString());
                }
            }
            shown.add(copy);
        }
        JsonObject settings = data.getAsJsonObject("settings").deepCopy();
        settings.addProperty("total", String.valueOf(shown.size()));
        JsonObject reply = new JsonObject();
        reply.add("settings", settings);
        reply.add("data", shown);
        send(exchange, 200, "application/json", reply.toString().getBytes(UTF_8));
    }

    static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, byte[]> fields = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headEnd >= 0 && name.find() && name.start() < headEnd) {
                fields.put(name.group(1), part.substring(headEnd + 4, part.length() - 2).getBytes(ISO_8859_1));
            }
        }
        return fields;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

/*
 * Stand-in for the app's backend and for the contest web site, which cannot be had here: one small
 * HTTP server on this machine (the JDK's com.sun.net.httpserver), data in memory, JSON in the
 * app's own formats (GsonService, field names of the app's models). The backend lives under /api/,
 * the contest site under /site/. It does the real work from what the app sends: users, settings,
 * cycles computed from the symptoms, statistics, quizzes, invitations and contest entries.
 * Sign-in is plain HTTP Basic against the registered password; ads are a fixed list (ads.json).
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=pl.calledex.stub.StubServer [-Dexec.args=PORT]
 */
package pl.calledex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.calledex.service.gson.GsonService;

public class StubServer {

    private final HttpServer mServer;
    private final Backend mBackend = new Backend();
    private final Gson mGson = GsonService.create();

    private StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/api/", exchange -> handle(exchange, true));
        mServer.createContext("/site/", exchange -> handle(exchange, false));
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.mServer.start();
        return server;
    }

    public String getApiUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/";
    }

    public String getSiteUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/site/";
    }

    public Backend getBackend() {
        return mBackend;
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API:  " + server.getApiUrl());
        System.out.println("Site: " + server.getSiteUrl());
    }

    /**
     * A status code and a JSON body (null for none).
     */
    static class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange, boolean api) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(api ? 5 : 6);
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if (api && method.equals("GET") && path.startsWith("ads/")) {
                byte[] image = mBackend.adImage(path.substring(4));
                send(exchange, image == null ? 404 : 200, image, "image/png");
                return;
            }
            Reply reply;
            synchronized (mBackend) {
                if (api) {
                    reply = route(method, path, query(exchange.getRequestURI().getRawQuery()), body,
                            exchange.getRequestHeaders().getFirst("Authorization"));
                } else if (method.equals("POST") && path.equals("wp-admin/admin-ajax.php")) {
                    reply = mBackend.contest(Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                } else {
                    reply = new Reply(404, null);
                }
            }
            byte[] out = reply.body == null ? null : reply.body.toString().getBytes(StandardCharsets.UTF_8);
            send(exchange, reply.code, out, "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null, null);
        }
    }

    private Reply route(String method, String path, Map<String, String> query, byte[] body, String authorization) {
        String key = method + " " + path;
        // Registration and password recovery need no sign-in.
        if (key.equals("POST users")) {
            return mBackend.register(json(body));
        }
        if (key.equals("POST users/reset")) {
            return mBackend.passwordReset(json(body));
        }
        Backend.User user = mBackend.authenticate(credentials(authorization));
        if (user == null) {
            return new Reply(401, null);
        }
        switch (key) {
            case "GET users":
                return new Reply(200, mBackend.userData(user));
            case "POST settings":
                return mBackend.saveSettings(user, json(body));
            case "GET cycles":
                return new Reply(200, mGson.toJsonTree(mBackend.cycles(user)));
            case "GET cycles/current":
                List<pl.calledex.model.Cycle> cycles = mBackend.cycles(user);
                return cycles.isEmpty() ? new Reply(404, null) : new Reply(200, mGson.toJsonTree(cycles.get(cycles.size() - 1)));
            case "GET symptoms":
                return new Reply(200, mGson.toJsonTree(mBackend.symptoms(user, query.get("startDate"), query.get("endDate"))));
            case "POST symptoms":
                return mBackend.saveSymptom(user, json(body));
            case "GET statistic":
                return new Reply(200, mBackend.statistics(user));
            case "GET quizes":
                return new Reply(200, mBackend.quizzes(user, -1));
            case "POST quizes":
                return mBackend.saveResult(user, json(body));
            case "GET invitations":
                return new Reply(200, mBackend.invitations(user));
            case "POST invitations":
                return mBackend.invite(user, json(body));
            case "GET infos":
            case "GET infos/1":
                return new Reply(200, mBackend.ads(getApiUrl() + "ads/"));
            default:
                if (method.equals("GET") && path.matches("quizes/\\d+")) {
                    return new Reply(200, mBackend.quizzes(user, Integer.parseInt(path.substring(7))));
                }
                return new Reply(404, null);
        }
    }

    private static String[] credentials(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private static JsonObject json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                result.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        if (body != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * The parts of a multipart/form-data body: field name to its text, and for file parts the
     * file name under "name#filename".
     */
    static class Multipart {
        static Map<String, String> parse(String contentType, byte[] body) {
            Map<String, String> parts = new LinkedHashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) {
                return parts;
            }
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 keeps every byte, so the text parts can be decoded as UTF-8 afterwards.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                String name = attribute(headers, "name");
                if (name == null) {
                    continue;
                }
                parts.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    parts.put(name + "#filename", fileName);
                }
            }
            return parts;
        }

        private static String attribute(String headers, String name) {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return matcher.find() ? matcher.group(1) : null;
        }
    }

    static JsonArray readJsonArray(String resource) {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> list(String... values) {
        return new ArrayList<>(java.util.Arrays.asList(values));
    }
}

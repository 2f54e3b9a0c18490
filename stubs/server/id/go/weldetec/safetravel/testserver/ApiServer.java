// Stand-in for the app's API server, which can't be had: a small HTTP server on a free loopback port. A request
// for .../<getterName>/ (the last non-empty path segment) is answered with <folder>/<getterName>.json, anything
// else with a 404 JSON. Each request is logged (printed and kept) with its method, path and form (or multipart) parameters.
// start(folder) also points the system property safetravel.server at the server; it must be set before the
// app's SafeTravel class is first loaded, which reads it once.
package id.go.weldetec.safetravel.testserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** One logged request. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final Path folder;
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> answers = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private ApiServer(Path folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server for the JSON files in folder on a free port and points safetravel.server at it. */
    public static ApiServer start(Path folder) throws IOException {
        ApiServer apiServer = new ApiServer(folder, 0);
        System.setProperty("safetravel.server", apiServer.url());
        return apiServer;
    }

    /** Its base address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests answered so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Answers .../name/ with json instead of the folder's file, until reset(). */
    public void answer(String name, String json) {
        answers.put(name, json);
    }

    /** Forgets the answers given by answer() and the requests logged so far. */
    public void reset() {
        answers.clear();
        requests.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), params);
        }
        Request request = new Request(exchange.getRequestMethod(), path, params);
        requests.add(request);
        System.out.println("ApiServer: " + request);

        String name = lastSegment(path);
        Path file = name.isEmpty() ? null : folder.resolve(name + ".json");
        int status;
        byte[] answer;
        String given = answers.get(name);
        if (given != null) {
            status = 200;
            answer = given.getBytes(StandardCharsets.UTF_8);
        } else if (file != null && Files.isRegularFile(file)) {
            status = 200;
            answer = Files.readAllBytes(file);
        } else {
            status = 404;
            answer = ("{\"status\":0,\"message\":\"no stand-in answer for " + name + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String lastSegment(String path) {
        String name = "";
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                name = URLDecoder.decode(segment, StandardCharsets.UTF_8);
            }
        }
        return name;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Each part of a multipart body as its name and content; a file part's content keeps one char a byte (ISO-8859-1)
     * and its file name is given as name + ".filename".
     */
    private static void parseMultipart(String body, String boundary, Map<String, String> params) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (start < 0 || !name.find()) continue;
            String content = part.substring(start + 4, part.length() - 2);
            if (name.group(3) != null) params.put(name.group(1) + ".filename", name.group(3));
            else content = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.put(name.group(1), content);
        }
    }

    /** By hand: java ApiServer <folder> [port]; port 0 or none picks a free one. */
    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("ApiServer: serving " + args[0] + " at " + apiServer.url());
    }
}

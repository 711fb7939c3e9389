package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's REST server, own code written from the app's calls. It answers
 * ClientServices/ClientService/<Method> and Franchise/FranchiseServices/<Method> (JSON by POST, or
 * GET), stores uploads from ClientServices/UploadFile.php and serves them and the seed files under
 * ClientServices/<Folder>/<name>. Data lives in memory in a Store seeded from stubs/data.
 * Run: java ... stubserver.StubServer [port] (binds 127.0.0.1).
 */
public class StubServer {
    /** One server call: gets the request's JSON (empty for a GET), returns a JsonElement or plain text. */
    public interface Call {
        Object answer(JsonObject request) throws Exception;
    }

    public final Store store;
    private final Map<String, Call> calls = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        AccountCalls.register(this);
        ProfileCalls.register(this);
        UpdateCalls.register(this);
        InfoCalls.register(this);
        LicenseeCalls.register(this);
        MessageCalls.register(this);
        CalendarCalls.register(this);
        TaskCalls.register(this);
    }

    public void on(String method, Call call) {
        calls.put(method, call);
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A stored file path (Folder/name) as the URL it is served under; URLs and "" stay as they are. */
    public String fileUrl(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : address() + "/ClientServices/" + path;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equals("/ClientServices/UploadFile.php")) {
                reply(exchange, 200, "text/plain", upload(exchange, body));
            } else if (path.startsWith("/ClientServices/ClientService/") || path.startsWith("/Franchise/FranchiseServices/")) {
                Call call = calls.get(path.substring(path.lastIndexOf('/') + 1));
                if (call == null) {
                    reply(exchange, 404, "text/plain", "No such call");
                    return;
                }
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonObject request = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                Object answer;
                synchronized (store) {
                    answer = call.answer(request);
                }
                boolean json = answer instanceof JsonElement;
                reply(exchange, 200, json ? "application/json; charset=utf-8" : "text/plain", answer.toString());
            } else if (path.startsWith("/ClientServices/")) {
                Path file = store.file(path.substring("/ClientServices/".length()));
                if (file == null) {
                    reply(exchange, 404, "text/plain", "Not found");
                } else {
                    send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
                }
            } else {
                reply(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /**
     * Stores the multipart part "file" in the folder named by the part "FolderName" and answers
     * "Success###<stored name>".
     */
    private String upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String folder = null;
        String name = null;
        byte[] content = null;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (headers.contains("name=\"FolderName\"")) {
                folder = new String(value, StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"file\"")) {
                int at = headers.indexOf("filename=\"") + 10;
                name = headers.substring(at, headers.indexOf('"', at));
                content = value;
            }
            start = next;
        }
        if (folder == null || content == null) {
            return "Failed###missing file or FolderName";
        }
        return "Success###" + store.saveFile(folder, System.currentTimeMillis() + "_" + name, content);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Replacement server on " + server.address());
    }
}

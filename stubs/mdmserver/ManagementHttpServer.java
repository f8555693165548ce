package mdmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the management server's HTTP side (and the log server), written from the agent's
 * own Retrofit APIs; not the real server. It listens on 127.0.0.1 and answers the paths the agent
 * calls: enrolment (/api/v2/enroll/code/{code}, /api/v2/enroll/imei/{imei}, /api/v3/enroll/identifiers,
 * /api/v2/android/settings), the user agreement (/api/v2/user_agreement), events (/api/v1/events),
 * log upload (/api/upload_log) and file download (any other path given to {@link #file}, e.g. a
 * corporate APK at /api/v2/apks/{apkId}; a "Range: bytes=N-" request gets the rest from N). Replies
 * are set per path with {@link #reply}; every request is recorded. The agent's HTTP server address
 * setting points at {@link #getUrl()}.
 */
public final class ManagementHttpServer implements AutoCloseable {

    /** One request as read. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private String certificatePem;
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Reply> replies = new HashMap<>();

    public ManagementHttpServer() throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0));
    }

    private ManagementHttpServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * A stand-in that speaks HTTPS with a self-signed certificate made for 127.0.0.1 (as
     * {@link ManagementServer#tls()}); the agent trusts it when its MDM server connection carries
     * {@link #getCertificatePem()}.
     */
    public static ManagementHttpServer tls() throws Exception {
        StringBuilder pem = new StringBuilder();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ManagementServer.selfSignedContext(pem)));
        ManagementHttpServer server = new ManagementHttpServer(https);
        server.certificatePem = pem.toString();
        return server;
    }

    /** The PEM of the TLS certificate (null for a plain HTTP stand-in). */
    public String getCertificatePem() {
        return certificatePem;
    }

    /** "http://127.0.0.1:port/" (https for {@link #tls()}) */
    public String getUrl() {
        return (certificatePem == null ? "http" : "https") + "://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The JSON reply (status 200 unless given) for a path, e.g. "/api/v2/enroll/code/1234". */
    public synchronized void reply(String path, int status, String json) {
        replies.put(path, new Reply(status, "application/json;charset=UTF-8", json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** A file served for download at this path. */
    public synchronized void file(String path, byte[] content) {
        replies.put(path, new Reply(200, "application/octet-stream", content));
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, read);
            }
            body = buffer.toByteArray();
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), String.join(",", values)));
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, headers, body));
            reply = replies.get(path);
        }
        if (reply == null) {
            // Uploads and events are accepted with an empty reply; anything else is unknown.
            boolean accepted = path.equals("/api/upload_log") || path.equals("/api/v1/events");
            reply = new Reply(accepted ? 200 : 404, "application/json", new byte[0]);
        }
        String range = headers.get("range");
        if (range != null && reply.status == 200 && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), reply.body.length);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (reply.body.length - 1) + "/" + reply.body.length);
            reply = new Reply(206, reply.contentType, java.util.Arrays.copyOfRange(reply.body, from, reply.body.length));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the management server's HTTP side (and the log server), written from the agent's
 * own Retrofit APIs; not the real server. It listens on 127.0.0.1 and answers the paths the agent
 * calls: enrolment (/api/v2/enroll/code/{code}, /api/v2/enroll/imei/{imei}, /api/v2/android/settings;
 * /api/v3/enroll/identifiers answers the device whose posted identifiers it knows, {@link #enrolByIdentifier}), the user agreement (/api/v2/user_agreement), events (/api/v1/events),
 * log upload (/api/upload_log) and file download (any other path given to {@link #file}, e.g. a
 * corporate APK at /api/v2/apks/{apkId}; a "Range: bytes=N-" request gets the rest from N), and the
 * synchronisation's requests from its table of assignments ({@link #assign}, {@link #substitute}):
 * the references (/api/v2 and /api/v3/assignment_references, each with the SHA-256 of its
 * assignable's content as checksum), each assignable at its url and the substitutions. Replies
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

    /** The assignments: "type/aek" -> the assignable (its content, id, version, checksum, url). */
    private final Map<String, JsonObject> assignments = new LinkedHashMap<>();
    private final Map<String, String> substitutions = new LinkedHashMap<>();
    private int substitutionsVersion;
    private final List<String> activeCertificates = new ArrayList<>();
    /** The devices known by an identifier (IMEI, serial or enrolment-specific id) -> their enrolment config. */
    private final Map<String, String> enrolments = new HashMap<>();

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

    /**
     * Assigns an assignable to the device (type 1 profile, 2 app config, 3 app rule) with its
     * content (e.g. a profile's profileType and policies); assigning the same type and aek again
     * replaces it with the next version. A null content takes the assignment away.
     */
    public synchronized void assign(int type, int id, int aek, String content) {
        String key = type + "/" + aek;
        JsonObject old = assignments.remove(key);
        if (content == null) {
            return;
        }
        JsonObject assignable = JsonParser.parseString(content).getAsJsonObject();
        assignable.addProperty("id", id);
        assignable.addProperty("aek", aek);
        assignable.addProperty("version", old == null ? 1 : old.get("version").getAsInt() + 1);
        assignable.addProperty("checksum", sha256(content));
        assignable.addProperty("type", type);
        assignable.addProperty("url", (type == 1 ? "/profiles/" : type == 2 ? "/app_configs/" : "/app_rules/") + id);
        assignments.put(key, assignable);
    }

    /** A device the server knows by one of its identifiers, with the config (JSON) its enrolment by identifiers gets. */
    public synchronized void enrolByIdentifier(String identifier, String json) {
        enrolments.put(identifier, json);
    }

    /** The config of the device whose posted identifiers (imei, serial, enrollmentSpecificId) the server knows, or null. */
    private Reply enrolmentReply(byte[] body) {
        JsonObject identifiers = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String field : new String[] {"imei", "serial", "enrollmentSpecificId"}) {
            JsonElement value = identifiers.get(field);
            if (value != null && !value.isJsonNull() && enrolments.containsKey(value.getAsString())) {
                return new Reply(200, "application/json;charset=UTF-8", enrolments.get(value.getAsString()).getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** A substitution value for a key in the assignables' policies (the collection's version goes up). */
    public synchronized void substitute(String key, String value) {
        substitutions.put(key, value);
        substitutionsVersion++;
    }

    /** The fingerprints of the certificates still in force (the v3 references carry them). */
    public synchronized void activeCertificates(List<String> fingerprints) {
        activeCertificates.clear();
        activeCertificates.addAll(fingerprints);
    }

    private static String sha256(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The synchronisation's answers from the assignments table, or null for another path. */
    private Reply assignmentsReply(String path) {
        JsonElement data = null;
        if (path.equals("/api/v2/assignment_references") || path.equals("/api/v3/assignment_references")) {
            JsonArray references = new JsonArray();
            for (JsonObject assignable : assignments.values()) {
                JsonObject reference = new JsonObject();
                for (String field : new String[] {"type", "id", "aek", "checksum", "version", "url"}) {
                    reference.add(field, assignable.get(field));
                }
                references.add(reference);
            }
            if (path.startsWith("/api/v2")) {
                data = references;
            } else {
                JsonObject withCertificates = new JsonObject();
                withCertificates.add("entities", references);
                JsonArray certificates = new JsonArray();
                activeCertificates.forEach(certificates::add);
                withCertificates.add("certificates", certificates);
                data = withCertificates;
            }
        } else if (path.equals("/api/v2/substitutions")) {
            JsonObject collection = new JsonObject();
            collection.addProperty("version", substitutionsVersion);
            JsonArray list = new JsonArray();
            substitutions.forEach((key, value) -> {
                JsonObject substitution = new JsonObject();
                substitution.addProperty("key", key);
                substitution.addProperty("value", value);
                list.add(substitution);
            });
            collection.add("substitutions", list);
            data = collection;
        } else {
            for (JsonObject assignable : assignments.values()) {
                // profiles and app configs under /api/v2, app rules under the API version the agent asks for
                String url = assignable.get("url").getAsString();
                if (path.matches("/api/v[234]" + java.util.regex.Pattern.quote(url))) {
                    data = assignable;
                }
            }
        }
        if (data == null) {
            return null;
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return new Reply(200, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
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
            if (reply == null) {
                reply = path.equals("/api/v3/enroll/identifiers") ? enrolmentReply(body) : assignmentsReply(path);
            }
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

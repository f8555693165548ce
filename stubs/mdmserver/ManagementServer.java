package mdmserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in for the management (socket) server, written from the agent's own connection code; not
 * the real server. It listens on 127.0.0.1, answers the agent's connect PDU (code 2) with its
 * ack, acks every other command the agent sends (events, pings, results), records what it reads,
 * and sends the commands it is given. PDUs are the agent's: a 32-byte little-endian header
 * (magic 0x01020304, body length, ack flag | version 2 | code, id, error, time) and the body.
 * Point the agent's socket server connection at "127.0.0.1:" + getPort().
 */
public final class ManagementServer implements AutoCloseable {

    public static final int MAGIC = 0x01020304;
    public static final int CONNECT = 2;

    /** One PDU as read or written. */
    public static final class Pdu {
        public final int command;
        public final boolean ack;
        public final long id;
        public final int error;
        public final byte[] body;

        public Pdu(int command, boolean ack, long id, int error, byte[] body) {
            this.command = command;
            this.ack = ack;
            this.id = id;
            this.error = error;
            this.body = body;
        }

        /** The body's strings, each ended by the unit separator 0x1f. */
        public String[] strings() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8).split("\u001f", -1);
        }

        @Override
        public String toString() {
            return "Pdu(" + command + (ack ? " ack" : "") + ", id " + id + ", error " + error + ", " + body.length + " bytes)";
        }
    }

    private final ServerSocket serverSocket;
    private String certificatePem;
    private final List<Pdu> received = new ArrayList<>();
    private final List<String> clientCertificates = new ArrayList<>();
    private Socket socket;
    private DataOutputStream out;
    private Thread thread;

    public ManagementServer() throws IOException {
        this(ServerSocketFactory.getDefault());
    }

    /** With an SSLServerSocketFactory it speaks TLS. */
    public ManagementServer(ServerSocketFactory factory) throws IOException {
        serverSocket = factory.createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(this::serve, "ManagementServer");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * A stand-in that speaks TLS with a self-signed certificate made for 127.0.0.1; the agent trusts
     * it when its server connection carries {@link #getCertificatePem()}. It asks the agent for a
     * client certificate (mTLS) and records its subject, without checking it.
     */
    public static ManagementServer tls() throws Exception {
        StringBuilder pem = new StringBuilder();
        ManagementServer server = new ManagementServer(selfSignedContext(pem).getServerSocketFactory());
        ((SSLServerSocket) server.serverSocket).setWantClientAuth(true);
        server.certificatePem = pem.toString();
        return server;
    }

    /** A TLS context with a self-signed certificate for 127.0.0.1 (also its IP address entry), whose PEM is appended to {@code pem}. */
    static SSLContext selfSignedContext(StringBuilder pem) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        long now = System.currentTimeMillis();
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now - 60_000),
                        new Date(now + 86_400_000), name, keyPair.getPublic())
                        .addExtension(org.bouncycastle.asn1.x509.Extension.subjectAlternativeName, false,
                                new org.bouncycastle.asn1.x509.GeneralNames(new org.bouncycastle.asn1.x509.GeneralName(
                                        org.bouncycastle.asn1.x509.GeneralName.iPAddress, "127.0.0.1")))
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("server", keyPair.getPrivate(), new char[0], new X509Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        TrustManager anyClient = new X509TrustManager() {
            @Override public void checkClientTrusted(X509Certificate[] chain, String authType) { }
            @Override public void checkServerTrusted(X509Certificate[] chain, String authType) { }
            @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        };
        context.init(keyManagers.getKeyManagers(), new TrustManager[]{anyClient}, null);
        pem.append("-----BEGIN CERTIFICATE-----\n")
                .append(Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(certificate.getEncoded()))
                .append("\n-----END CERTIFICATE-----\n");
        return context;
    }

    /** The PEM of the TLS certificate (null for a plain-socket stand-in). */
    public String getCertificatePem() {
        return certificatePem;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Everything read from the agent so far, in order (the connect PDU first). */
    public List<Pdu> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Waits until a PDU with this code and ack flag has been read, or the timeout passes. */
    public Pdu await(int command, boolean ack, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (Pdu pdu : received) {
                    if (pdu.command == command && pdu.ack == ack) {
                        return pdu;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /** Sends a command (version 2, not an ack) to the connected agent. */
    public void send(int command, long id, byte[] body) throws IOException {
        send(command, id, 0, body);
    }

    /** Sends a command with the given error field (a partitioned command's first header carries its marker there). */
    public void send(int command, long id, int error, byte[] body) throws IOException {
        write(new Pdu(command, false, id, error, body));
    }

    private synchronized void write(Pdu pdu) throws IOException {
        if (out == null) {
            throw new IOException("No agent connected");
        }
        ByteBuffer header = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(MAGIC);
        header.putInt(pdu.body.length);
        header.putInt((pdu.ack ? 0x80000000 : 0) | (2 << 16) | (pdu.command & 0xffff));
        header.putLong(pdu.id);
        header.putInt(pdu.error);
        header.putLong(System.currentTimeMillis() & 0x00ffffffffffffffL);
        out.write(header.array());
        out.write(pdu.body);
        out.flush();
    }

    private static Pdu read(DataInputStream in) throws IOException {
        byte[] head = new byte[32];
        in.readFully(head);
        ByteBuffer header = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        if (header.getInt() != MAGIC) {
            throw new IOException("Bad magic");
        }
        int length = header.getInt();
        int joined = header.getInt();
        long id = header.getLong();
        int error = header.getInt();
        byte[] body = new byte[length];
        in.readFully(body);
        return new Pdu(joined & 0xffff, (joined & 0x80000000) != 0, id, error, body);
    }

    private void serve() {
        try {
            while (!serverSocket.isClosed()) {
                Socket accepted = serverSocket.accept();
                synchronized (this) {
                    socket = accepted;
                    out = new DataOutputStream(accepted.getOutputStream());
                }
                if (accepted instanceof SSLSocket) {
                    try {
                        String subject = ((X509Certificate) ((SSLSocket) accepted).getSession().getPeerCertificates()[0])
                                .getSubjectX500Principal().getName();
                        synchronized (clientCertificates) {
                            clientCertificates.add(subject);
                        }
                    } catch (SSLPeerUnverifiedException noClientCertificate) {
                        // the agent connected without a client certificate
                    }
                }
                DataInputStream in = new DataInputStream(accepted.getInputStream());
                try {
                    while (true) {
                        Pdu pdu = read(in);
                        if (!pdu.ack) {
                            // The connect ack carries no nested ack; every other command gets a plain ack.
                            // It is written before the PDU is recorded, so whoever awaits the PDU sends
                            // after the ack (the agent reads the connect ack as its first reply).
                            write(new Pdu(pdu.command, true, pdu.id, 0, new byte[0]));
                        }
                        synchronized (received) {
                            received.add(pdu);
                            received.notifyAll();
                        }
                    }
                } catch (EOFException | java.net.SocketException e) {
                    // the agent went away; wait for the next connect
                }
            }
        } catch (IOException ignored) {
            // closed
        }
    }

    /** The subjects of the client certificates the agent presented, one per TLS connection that had one. */
    public List<String> clientCertificates() {
        synchronized (clientCertificates) {
            return new ArrayList<>(clientCertificates);
        }
    }

    /** Drops the agent's connection (it reconnects after its reconnect interval). */
    public synchronized void dropConnection() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        dropConnection();
    }
}

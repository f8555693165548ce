// Stand-in for the SCEP service of the management server (not part of the agent): a small working SCEP CA on
// 127.0.0.1. It answers GetCACaps and GetCACert, and PKIOperation with jSCEP's own message classes (the decoding,
// the CertRep and its encoding are jSCEP's server side, as its ScepServlet uses them); the certificate request is
// checked against the challenge password and signed for real by the CA's key with Bouncy Castle.
package scepserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.jscep.message.CertRep;
import org.jscep.message.PkcsPkiEnvelopeDecoder;
import org.jscep.message.PkcsPkiEnvelopeEncoder;
import org.jscep.message.PkiMessage;
import org.jscep.message.PkiMessageDecoder;
import org.jscep.message.PkiMessageEncoder;
import org.jscep.transaction.FailInfo;
import org.jscep.transaction.MessageType;
import org.jscep.transaction.Nonce;

public final class ScepServer implements AutoCloseable {

    private final HttpServer http;
    private final KeyPair caKeys;
    private final X509Certificate caCert;
    private final String challenge;
    private final List<X509Certificate> issued = new ArrayList<>();
    private long serial = 2;

    /** Starts the CA on a free port of 127.0.0.1; requests must carry this challenge password. */
    public ScepServer(String challenge) throws Exception {
        this(challenge, false);
    }

    /** As above; with {@code expiredCa} the CA certificate it hands out expired yesterday. */
    public ScepServer(String challenge, boolean expiredCa) throws Exception {
        this.challenge = challenge;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
        X500Name caName = new X500Name("CN=Stand-in SCEP CA");
        Date now = new Date();
        long day = 24 * 3600 * 1000L;
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caName, BigInteger.ONE,
                expiredCa ? new Date(now.getTime() - 2 * day) : now,
                new Date(now.getTime() + (expiredCa ? -day : 365 * day)), caName, caKeys.getPublic())
                .addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        caCert = new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/scep", this::handle);
        http.start();
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/scep"; }

    public X509Certificate caCertificate() { return caCert; }

    public synchronized List<X509Certificate> issuedCertificates() { return new ArrayList<>(issued); }

    @Override
    public void close() { http.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String operation = parameter(query, "operation");
            if ("GetCACaps".equals(operation)) {
                reply(exchange, "text/plain", "POSTPKIOperation\nSHA-256\nSHA-1\nDES3\nAES\n".getBytes(StandardCharsets.US_ASCII));
            } else if ("GetCACert".equals(operation)) {
                reply(exchange, "application/x-x509-ca-cert", caCert.getEncoded());
            } else if ("PKIOperation".equals(operation)) {
                byte[] body = "POST".equals(exchange.getRequestMethod())
                        ? readAll(exchange.getRequestBody())
                        : Base64.getDecoder().decode(parameter(query, "message"));
                reply(exchange, "application/x-pki-message", pkiOperation(body));
            } else {
                exchange.sendResponseHeaders(400, -1);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** Decodes the PKCSReq, signs its certification request (or refuses it), and encodes the CertRep. */
    private byte[] pkiOperation(byte[] body) throws Exception {
        CMSSignedData request = new CMSSignedData(body);
        X509CertificateHolder requesterHolder =
                request.getCertificates().getMatches(null).iterator().next();
        X509Certificate requester = new JcaX509CertificateConverter().getCertificate(requesterHolder);
        PkiMessage<?> message = new PkiMessageDecoder(requester, new PkcsPkiEnvelopeDecoder(caCert, caKeys.getPrivate()))
                .decode(request);
        Nonce senderNonce = Nonce.nextNonce();
        CertRep response;
        if (message.getMessageType() != MessageType.PKCS_REQ) {
            response = new CertRep(message.getTransactionId(), senderNonce, message.getSenderNonce(), FailInfo.badRequest);
        } else {
            PKCS10CertificationRequest csr = (PKCS10CertificationRequest) message.getMessageData();
            if (!challenge.equals(challengeOf(csr))) {
                response = new CertRep(message.getTransactionId(), senderNonce, message.getSenderNonce(), FailInfo.badRequest);
            } else {
                X509Certificate certificate = sign(csr);
                CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
                generator.addCertificates(new JcaCertStore(List.of(certificate)));
                CMSSignedData certs = generator.generate(new CMSAbsentContent());
                response = new CertRep(message.getTransactionId(), senderNonce, message.getSenderNonce(), certs);
            }
        }
        PkiMessageEncoder encoder = new PkiMessageEncoder(caKeys.getPrivate(), caCert, new PkcsPkiEnvelopeEncoder(requester, "DESede"));
        return encoder.encode(response).getEncoded();
    }

    private static String challengeOf(PKCS10CertificationRequest csr) {
        for (Attribute attribute : csr.getAttributes(PKCSObjectIdentifiers.pkcs_9_at_challengePassword)) {
            ASN1Encodable value = attribute.getAttrValues().getObjectAt(0);
            if (value instanceof ASN1String) return ((ASN1String) value).getString();
        }
        return null;
    }

    private synchronized X509Certificate sign(PKCS10CertificationRequest csr) throws Exception {
        Date now = new Date();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(
                X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()), BigInteger.valueOf(serial++),
                now, new Date(now.getTime() + 30L * 24 * 3600 * 1000), csr.getSubject(), csr.getSubjectPublicKeyInfo());
        for (Attribute attribute : csr.getAttributes(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest)) {
            Extensions requested = Extensions.getInstance(attribute.getAttrValues().getObjectAt(0));
            Extension san = requested.getExtension(Extension.subjectAlternativeName);
            if (san != null) builder.addExtension(san);
        }
        PrivateKey key = caKeys.getPrivate();
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(key)));
        issued.add(certificate);
        return certificate;
    }

    private static String parameter(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

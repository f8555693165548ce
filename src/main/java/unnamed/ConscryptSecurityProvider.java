/*
 * Plugs Conscrypt into OkHttp's Platform hooks so TLS runs through Conscrypt. The static factory
 * yields an instance only when the Conscrypt class loads and reports itself available; otherwise
 * it returns null. The SSL context prefers TLSv1.3 and falls back to generic TLS. Each Conscrypt
 * socket gets SNI and session tickets when a hostname is known, and ALPN in every case. The
 * negotiated protocol is read back from the same socket. Sockets and factories not made by
 * Conscrypt are left alone.
 */
package unnamed;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;

/**
 * {@link SecurityProvider} implementation which uses
 * <a href="https://github.com/google/conscrypt/">Conscrypt</a> library for TLS connections.
 * <p>
 * Supports the following features:
 * <ul>
 * <li>Session tickets</li>
 * <li>Server Name Indication (SNI)</li>
 * <li>Application Layer Protocol Negotiation (ALPN)</li>
 * </ul>
 */
public final class ConscryptSecurityProvider extends Platform {

    /**
     * Creates an instance if the Conscrypt library is installed and available.
     */
    public static ConscryptSecurityProvider newInstanceIfAvailable() {
        try {
            // Loading the Conscrypt class fails when the library is missing.
            Class.forName("org.conscrypt.Conscrypt");
            // The class may be present while isAvailable is false. Both that case and a missing
            // class return null rather than throwing.
            if (!org.conscrypt.Conscrypt.isAvailable()) {
                return null;
            }
            return new ConscryptSecurityProvider();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private ConscryptSecurityProvider() {
    }

    @Override
    public SSLContext getSSLContext() {
        try {
            // Each attempt builds a fresh Conscrypt provider with its own trust manager. If
            // TLSv1.3 is unknown, the code retries with "TLS". If that also fails, the
            // IllegalStateException carries the first error as its cause.
            return SSLContext.getInstance("TLSv1.3",
                    org.conscrypt.Conscrypt.newProviderBuilder().provideTrustManager().build());
        } catch (NoSuchAlgorithmException e) {
            try {
                return SSLContext.getInstance("TLS",
                        org.conscrypt.Conscrypt.newProviderBuilder().provideTrustManager().build());
            } catch (NoSuchAlgorithmException fallbackError) {
                throw new IllegalStateException("No TLS provider", e);
            }
        }
    }

    @Override
    public void configureSslSocketFactory(SSLSocketFactory socketFactory) {
        // Only Conscrypt factories are switched to engine-based sockets; any other factory is
        // unchanged.
        if (org.conscrypt.Conscrypt.isConscrypt(socketFactory)) {
            org.conscrypt.Conscrypt.setUseEngineSocket(socketFactory, true);
        }
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname,
                                List<Protocol> protocols) {
        if (org.conscrypt.Conscrypt.isConscrypt(sslSocket)) {
            // Session tickets and the SNI hostname are set only for a non-null hostname. The ALPN
            // list below is set either way.
            if (hostname != null) {
                org.conscrypt.Conscrypt.setUseSessionTickets(sslSocket, true);
                org.conscrypt.Conscrypt.setHostname(sslSocket, hostname);
            }
            // alpnProtocolNames comes from Platform and converts the Protocol list into the names
            // sent during ALPN.
            List<String> strings = alpnProtocolNames(protocols);
            org.conscrypt.Conscrypt.setApplicationProtocols(sslSocket, strings.toArray(new String[strings.size()]));
        }
    }

    @Override
    @Nullable
    public String getSelectedProtocol(SSLSocket sslSocket) {
        // Non-Conscrypt sockets yield null, so the caller sees no negotiated protocol for them.
        if (org.conscrypt.Conscrypt.isConscrypt(sslSocket)) {
            return org.conscrypt.Conscrypt.getApplicationProtocol(sslSocket);
        } else {
            return null;
        }
    }
}

/*
 * Interface constants built from dotted object-identifier strings with Bouncy Castle's
 * ASN1ObjectIdentifier. The three helper methods each build several identifiers but return only
 * one result, so the interface keeps only three identifiers and a boolean flag.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers; the unused ones are still constructed during initialization.
 */
public interface ObjectIdentifiers {
    /**
     * Interface fields initialize in source order when the interface is initialized, so each
     * helper runs at that point. x500Attributes keeps only the last identifier that its helper
     * builds.
     */
    static ASN1ObjectIdentifier x500Attributes = initX500Attributes();

    static ASN1ObjectIdentifier initX500Attributes() {
        new ASN1ObjectIdentifier("2.5.4.3");
        new ASN1ObjectIdentifier("2.5.4.6");
        new ASN1ObjectIdentifier("2.5.4.7");
        new ASN1ObjectIdentifier("2.5.4.8");
        new ASN1ObjectIdentifier("2.5.4.10");
        new ASN1ObjectIdentifier("2.5.4.11");
        return new ASN1ObjectIdentifier("2.5.4.20");
    }

    static ASN1ObjectIdentifier name = new ASN1ObjectIdentifier("2.5.4.41");

    static ASN1ObjectIdentifier digestAlgorithms = initDigestAlgorithms();

    static ASN1ObjectIdentifier initDigestAlgorithms() {
        new ASN1ObjectIdentifier("1.3.14.3.2.26");
        new ASN1ObjectIdentifier("1.3.36.3.2.1");
        new ASN1ObjectIdentifier("1.3.36.3.3.1.2");
        return new ASN1ObjectIdentifier("2.5.8.1.1");
    }

    /**
     * Always true. Its initializer is what makes initialize() run during interface initialization.
     */
    boolean initialized = initialize();
    /**
     * Initialize the remaining OID objects.
     */
    static boolean initialize() {
        ASN1ObjectIdentifier arcs = new ASN1ObjectIdentifier("1.3.6.1.5.5.7");
        // branch appends an arc and returns a new identifier, here 1.3.6.1.5.5.7.1, which is
        // discarded.
        arcs.branch("1");

        new ASN1ObjectIdentifier("2.5.29");

        // info is 1.3.6.1.5.5.7.48. Its branches ending in 48.2 and 48.1 are built and then
        // discarded.
        ASN1ObjectIdentifier info = arcs.branch("48");
        info.branch("2");
        info.branch("1");
        return (true);
    }
}

package unnamed;

/**
 * Object identifiers; the unused ones are still constructed during initialization.
 */
public interface ObjectIdentifiers {
    /**
     * Interface fields are initialized in declaration order. Only the last ObjectId built here is
     * kept.
     */
    static ObjectId x500Attributes = initX500Attributes();

    static ObjectId initX500Attributes() {
        new ObjectId("2.5.4.3");
        new ObjectId("2.5.4.6");
        new ObjectId("2.5.4.7");
        new ObjectId("2.5.4.8");
        new ObjectId("2.5.4.10");
        new ObjectId("2.5.4.11");
        return new ObjectId("2.5.4.20");
    }

    /**
     * This runs after x500Attributes and before digestAlgorithms.
     */
    static ObjectId name = new ObjectId("2.5.4.41");

    static ObjectId digestAlgorithms = initDigestAlgorithms();

    static ObjectId initDigestAlgorithms() {
        new ObjectId("1.3.14.3.2.26");
        new ObjectId("1.3.36.3.2.1");
        new ObjectId("1.3.36.3.3.1.2");
        return new ObjectId("2.5.8.1.1");
    }

    /**
     * Always true; this field exists so initialize() runs when the interface is initialized.
     */
    boolean initialized = initialize();
    /**
     * Initialize the remaining OID objects.
     */
    static boolean initialize() {
        ObjectId arcs = new ObjectId("1.3.6.1.5.5.7");
        arcs.branch("1");

        new ObjectId("2.5.29");

        ObjectId info = new ObjectId(arcs, "48");
        new ObjectId(info, "2");
        new ObjectId(info, "1");
        return (true);
    }
}

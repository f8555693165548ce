// DaggerMdmComponent's builder, parked (not built): its AndroidComponent and UpdateComponent exist nowhere yet. First
// commit's text but for the renames DaggerMdmComponent.java made (MonitorComponents, MtlsCertificateComponent).
    /**
     * Its constructor is private. It also holds androidComponent and updateComponent, which the
     * DaggerMdmComponent constructor does not take.
     */
    public static final class Builder {
        public MdmModule mdmModule;
        public AndroidComponent androidComponent;
        public MonitorComponents configurationComponent;
        public MtlsCertificateComponent networkComponent;
        public CertificateComponent certificateComponent;
        public UpdateComponent updateComponent;
        public HttpComponent httpComponent;

        private Builder() {}
    }

// Parked from CompliancePhaseComponent.java (the first commit's text): its Builder, which nothing calls; its field
// policyModule is a PolicyModule written nowhere. Injector builds CompliancePhaseComponent through its constructor.
    /**
     * Holds module instances. Its private constructor means only the enclosing class can create
     * it.
     */
    public static final class Builder {
        public ComplianceModule complianceModule;
        public ContextModule2 contextModule;
        public DataModule dataModule;
        public ServiceModule serviceModule;
        public AppServices appServices;
        public PnModule pnModule;
        public DeviceModule deviceModule;
        public IdentityModule identityModule;
        public PolicyModule policyModule;
        public NetworkModule networkModule;
        public ProfileModule profileModule;
        public LogModule logModule;
        public ApiModule apiModule;

        private Builder() {
        }

    }

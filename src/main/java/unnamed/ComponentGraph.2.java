// Parked from ComponentGraph.java (the first commit's text): its Builder, which nothing calls; its field
// componentSupplier is AppComponent8's interface ComponentSupplier (getComponent(): ComponentApi), written nowhere while
// AppComponent8 is out. Injector builds ComponentGraph through its constructor.
    /**
     * Holds the module instances for a graph. Its private constructor limits creation to code
     * within ComponentGraph.
     */
    public static final class Builder {
        public MonitorComponents monitorComponents;
        public ServiceModule serviceModule;
        public BootInfoModule bootInfoModule;
        public DataModule dataModule;
        public DeviceInfoModule2 deviceInfoModule;
        public AppModule appModule;
        public ComponentSupplier componentSupplier;
        public AdminComponent stateModule;
        public LoggerComponent loggerComponent;
        public MtlsCertificateComponent queueModule;
        public ProfileModule profileModule;
        public UserAgreementComponent apiModule;
        public EnrollmentModule builderConfig;
        public AdminExtrasComponent adminModule;
        public AppServices appServices;
        public ContextModule2 contextModule;
        public Base64Module base64Module;

        private Builder() {
        }
    }

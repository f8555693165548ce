// Parked from ProvisioningComponentImpl.java (the first commit's text): its Builder, unused (private constructor, no build
// method), whose ProtocolModule and VersionCodeMapModule slots are written nowhere.
    /**
     * Holds one slot per module or component. The constructor is private, so only code inside
     * ProvisioningComponentImpl can create one.
     */
    public static final class Builder {
        public ProvisioningModule provisioningModule;
        public WorkProfileModule workProfileModule;
        public AdminExtrasComponent adminExtrasComponent;
        public AdminComponent adminComponent;
        public ContextComponent contextComponent;
        public CoreModule coreModule;
        public BatteryComponent batteryComponent;
        public MonitorComponents monitorComponents;
        public ServiceModule serviceModule;
        public PnModule pnModule;
        public DataModule dataModule;
        public DeviceInfoModule deviceInfoModule;
        public ReceiverModule receiverModule;
        public PermissionsModule permissionsModule;
        public ProtocolModule protocolModule;
        public EnrollmentModule enrollmentModule;
        public ProfileModule profileModule;
        public ScheduleModule scheduleModule;
        public VersionCodeMapModule versionCodeMapModule;
        public Base64Module base64Module;
        public WorkProfileSupervisorModule workProfileSupervisorModule;

        private Builder() {}
    }


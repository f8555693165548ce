// InitPhaseComponent's unused builder (AppComponentBuilderHelper written nowhere; nothing builds the component through it).
   /**
    * Holds modules in public mutable fields. The no-argument constructor is private, so instances
    * come only from the helper overload, and every field starts null until assigned.
    */
   public static final class AppComponentBuilder {
      public MonitorTasksFactory appModule;
      public ContextModule2 contextModule;
      public Base64Module optionalModule;
      public LoggerComponent extraModule;
      public DataModule dataModule;
      public DeviceInfoModule2 monitorModule;
      public ProfileModule storageModule;
      public ApiModule apiModule;
      public StateModule2 stateModule;
      public PnModule useCaseModule;
      public ServiceModule serviceModule;
      public MonitorComponents configModule;
      public AppServices repositoryFactoryModule;
      public SessionModule2 sessionModule;
      public HandlerModule handlerModule;

      private AppComponentBuilder() {
      }

      public AppComponentBuilder(AppComponentBuilderHelper helper) {
         this();
      }
   }

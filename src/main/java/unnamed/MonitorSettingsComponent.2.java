// MonitorSettingsComponent's builder, parked (not built): its LifecycleModule exists nowhere yet. First commit's text.
  /**
   * Holds the modules for the component; lifecycleModule is never passed to the constructor.
   */
  public static final class ComponentBuilder {
    public ProviderModule module;

    public ContextModule2 contextModule;

    public BootInfoModule bootInfoModule;

    public DeviceInfoModule2 deviceModule;

    public LifecycleModule lifecycleModule;

    private ComponentBuilder() {}
  }

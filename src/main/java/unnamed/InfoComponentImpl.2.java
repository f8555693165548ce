// Parked from InfoComponentImpl.java (the first commit's text, not built): the provisioning state and the network
// state it records. Their factory comes from a five-argument SwitchingProvider3 over InfoComponentModule (id 4), a
// DeviceInfoSwitchingProvider (ids 0, 1) and ProvisioningState, all written nowhere, and the network state's module
// member (createSettingsStore) is parked in InfoComponentModule.2.kt; no built part reads them.

  public Provider<DirectBootAwareLazyFactory<SharedPrefsDataSource>> directBootAwareLazyFactoryProvider2;

  public Provider<ProvisioningState> provisioningStateProvider;

  public Provider<Action3> provideNetworkStateProvider;

    this.directBootAwareLazyFactoryProvider2 = DoubleCheck.provider(new SwitchingProvider3(deviceModuleFactory, contextProvider, switchingProvider, bootInfoRepositoryProvider, 4));
    // Network state below is built from this memoized provisioning state, so both see the same
    // instance.
    this.provisioningStateProvider = DoubleCheck.provider(new DeviceInfoSwitchingProvider(deviceModuleFactory, directBootAwareLazyFactoryProvider2, 0));
    this.provideNetworkStateProvider = DoubleCheck.provider(new DeviceInfoSwitchingProvider(deviceModuleFactory, provisioningStateProvider, 1));

  @Override
  public Action3 getNetworkState() {
    // These three getters return memoized instances and do not go back to the module on each call.
    return provideNetworkStateProvider.get();
  }

  @Override
  public ProvisioningState getHealthState() {
    return provisioningStateProvider.get();
  }

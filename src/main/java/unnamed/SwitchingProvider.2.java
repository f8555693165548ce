// Parked from SwitchingProvider.java (the first commit's text): the cases whose modules or types are not in
// the build yet (ids 2, 4, 5, 9-12 and the default: ServicesModule.provideAdvancedInfoProvider,
// DownloadsModule, ContainerModule, ProvisioningModule, AppLifecycleModule,
// AppComponentsModule, WifiSettingsModule, WifiNetworkModule).
      case 2:
        {
          DeviceInfoSource source = ((ServicesModule) module).provideAdvancedInfoProvider((Context) firstProvider.get(), (AdvancedDeviceInfoProvider) secondProvider.get());
          Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
          return source;
        }

      case 4:
        {
          LocalFileDataSource dataSource = ((DownloadsModule) module).createLocalFileDataSource((Context) firstProvider.get(), (DownloadsDirectoryRepository) secondProvider.get());
          Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
          return dataSource;
        }

      case 5:
        {
          ContainerAppManagementRestrictionPolicy policy = ((ContainerModule) module).provideContainerAppManagementPolicy((Context) firstProvider.get(), (KnoxInfo) secondProvider.get());
          Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable @Provides method");
          return policy;
        }

      case 9:
        {
          FilesAccessPermissionPolicy policy = ((ProvisioningModule) module).createFilesAccessPermissionPolicy((Logger) firstProvider.get(), (BatteryExclusionFlagsPresenter) secondProvider.get());
          Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable @Provides method");
          return policy;
        }

      case 10:
        {
          LegacyAppsFlagsRepository repository = ((AppLifecycleModule) module).provideLegacyAppsFlagsRepository((Context) firstProvider.get(), (LegacyAppsFlagsDataSource) secondProvider.get());
          Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
          return repository;
        }

      case 11:
        {
          TimeChangedReceiver receiver = ((AppComponentsModule) module).provideTimeTickSender((TimeChangeReceiver) firstProvider.get(), (SendUniversalEventUseCase) secondProvider.get());
          Objects.requireNonNull(receiver, "Cannot return null from a non-@Nullable @Provides method");
          return receiver;
        }

      case 12:
        {
          NotificationPresenter presenter = ((WifiSettingsModule) module).createPresenter((Context) firstProvider.get(), (WifiStartWpsActionMapper) secondProvider.get());
          Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
          return presenter;
        }

      // Every id outside 0 to 13, negative ones included, runs this branch.
      default:
        {
          // Both arguments have the same type, so swapping the two providers still casts without
          // error but passes each in the other's place.
          WifiNetworksRepository repository = ((WifiNetworkModule) module).provideWifiNetworksRepository((DirectBootAwareLazyFactory) firstProvider.get(), (DirectBootAwareLazyFactory) secondProvider.get());
          Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
          return repository;
        }

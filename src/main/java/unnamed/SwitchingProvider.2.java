// Parked from SwitchingProvider.java (the first commit's text): the rest of that class (the first commit's file of
// this name held the three-provider class, built as SwitchingProvider7). Cases 2, 5, 9, 10 and the default are
// back in SwitchingProvider (AdvancedDeviceInfo, GrayScreenPresenter, RepositoryModule are the types these casts
// name); only 10 has a caller (UpgradeGraphComponent). Still parked: 4 (DownloadsModule.createLocalFileDataSource and
// DownloadsDirectoryRepository are parked/out: DownloadsModule.2.kt, LocalFileDataSource2.kt), 11 (AppComponentsModule
// out, its caller AppComponent.2.java parked), 12 (WifiSettingsModule has no createPresenter, WifiStartWpsActionMapper
// written nowhere, no caller passes 12).
      case 4:
        {
          LocalFileDataSource dataSource = ((DownloadsModule) module).createLocalFileDataSource((Context) firstProvider.get(), (DownloadsDirectoryRepository) secondProvider.get());
          Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
          return dataSource;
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

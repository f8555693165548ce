// Parked from SwitchingProvider7.java (the first commit's text): the cases whose module methods or types are
// not in the build yet (ids 6, 8, 10, 11: RootDetectionModule, BootDependencyModule, AppLifecycleModule,
// PasswordSecurityModule.providePasswordPolicy). First the factory method's, then get()'s.
// AppLifecycleModule is RepositoryModule (its provideTrustedCertificateHolderRepository is built), but get()'s id 8
// is the event dispatcher that AppComponentImpl passes;
// BootDependencyModule (6) is written nowhere; PasswordSecurityModule has no providePasswordPolicy (10, only
// providePasswordPolicyFactory); RootDetectionModule.createDataSourceFactory (11) returns another type than the
// RootCheckDataSource factory (written nowhere); no built caller passes these ids. (Ids 4 and 9 are built:
// InfoComponentModule.createMonitorExtraFactory, NetworkRestrictionsModule.wifiDataFactory.)
            case 11: {
                DirectBootAwareLazyFactory<RootCheckDataSource> createDataSourceFactory = ((RootDetectionModule) this.module).createDataSourceFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(createDataSourceFactory, "Cannot return null from a non-@Nullable @Provides method");
                return createDataSourceFactory;
            }
            case 6: {
                HandleBootActionTask createHandleBootActionTask = ((BootDependencyModule) this.module).createHandleBootActionTask((Context) this.provider1.get(), (Logger) this.provider2.get(), (EventBus) this.provider3.get());
                Objects.requireNonNull(createHandleBootActionTask, "Cannot return null from a non-@Nullable @Provides method");
                return createHandleBootActionTask;
            }
            case 8: {
                TrustedCertificateHolderRepository provideTrustedCertificateHolderRepository = ((AppLifecycleModule) this.module).provideTrustedCertificateHolderRepository((Logger) this.provider1.get(), (SourceHolderRepositoryFactory) this.provider2.get(), (ProcessedHolderRepositoryFactory) this.provider3.get());
                Objects.requireNonNull(provideTrustedCertificateHolderRepository, "Cannot return null from a non-@Nullable @Provides method");
                return provideTrustedCertificateHolderRepository;
            }
            case 10: {
                PasswordPolicy providePasswordPolicy = ((PasswordSecurityModule) this.module).providePasswordPolicy((Context) this.provider1.get(), (KnoxInfo) this.provider2.get(), (PasswordSettingsPolicyFactory) this.provider3.get());
                Objects.requireNonNull(providePasswordPolicy, "Cannot return null from a non-@Nullable @Provides method");
                return providePasswordPolicy;
            }

// Parked from ShortcutSupervisorComponent.java: the report factory (NotificationModule.createAlertFormatter, parked in
// NotificationModule.2.kt); ReportRecord, NetworkFactory's case 12 and GvModule.factory() exist nowhere.
  public Provider<ReportRecord> factoryProvider;


    this.factoryProvider = DoubleCheck.provider(new NetworkFactory(notificationModule, 12));

  @Override
  public ReportRecord factory() {
    return factoryProvider.get();
  }


package unnamed

/**
 * Provides the dialog screen's button actions.
 */
class DialogModule {

    fun provideDialogActions(
        rebootDeviceUseCase: RebootDeviceUseCase,
        exportLogFilesController: ExportLogFilesController,
        exportLogsDelivery: ExportLogsDelivery,
    ): DebugMenuActions = DebugMenuActions(rebootDeviceUseCase, exportLogFilesController, exportLogsDelivery)
}

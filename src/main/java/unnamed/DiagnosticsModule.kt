/*
 * Builds a DebugMenuActions from the reboot, download-export and HTTP-export dependencies, passed
 * on in the order received; it holds no state.
 */
package unnamed

class DiagnosticsModule() {
    fun provideLogsExporter(
        rebootDeviceUseCase: RebootDeviceUseCase,
        exportLogFilesToDownloadsUseCase: ExportLogFilesController,
        exportLogsViaHttpUseCase: ExportLogsDelivery
    ): DebugMenuActions = DebugMenuActions(
        rebootDeviceUseCase,
        exportLogFilesToDownloadsUseCase,
        exportLogsViaHttpUseCase,
    )

}

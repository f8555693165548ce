/*
 * Builds the log export objects by hand, one factory method per implementation, with each method
 * returning a new instance and the module keeping no state. The dependencies form a chain. A
 * ZipFilesUseCase feeds the three data sources. Those, together with the monitor config and log
 * files repositories, feed ExportLogFilesRepositoryImpl. That repository then feeds both the
 * controller and the delivery object, the latter also needing the HTTP repository. A caller wiring
 * these by hand must therefore build the data sources first, then the repository, then the
 * controller and delivery.
 */
package unnamed

import android.content.Context
import java.io.File
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.usecase.GetLogHttpExportServerConfigUseCase
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.http.HttpApiFactory
import ru.nortezo.mcc.log.data.ExportLogsViaHttpRepositoryImpl
import ru.nortezo.mcc.log.data.LogFilesRepositoryImpl
import ru.nortezo.mcc.log.data.datasource.ExportLogFilesToDownloadsMediaStoreDataSource
import ru.nortezo.mcc.log.data.datasource.ExportLogFilesToDownloadsMediaStoreDataSourceImpl
import ru.nortezo.mcc.log.data.datasource.ExportLogsToDirDataSource
import ru.nortezo.mcc.log.data.datasource.ExportLogsToDirDataSourceImpl
import ru.nortezo.mcc.log.data.datasource.ExportLogsToDownloadsFileDataSource
import ru.nortezo.mcc.log.data.datasource.ExportLogsToDownloadsFileDataSourceImpl
import ru.nortezo.mcc.log.data.repository.ExportLogFilesRepositoryImpl
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.log.domain.repository.LogFilesRepository
import ru.nortezo.mcc.zip.domain.usecase.ZipFilesUseCase

public class LogExportModule() {
  /**
   * The five arguments are passed to ExportLogFilesRepositoryImpl positionally in the same order,
   * so reordering either list changes which source lands in which slot.
   */
  public fun provideExportLogFilesRepository(
    exportLogFilesToDownloadsMediaStoreDataSource: ExportLogFilesToDownloadsMediaStoreDataSource,
    exportLogsToDownloadsFileDataSource: ExportLogsToDownloadsFileDataSource,
    exportLogsToDirDataSource: ExportLogsToDirDataSource,
    monitorConfigRepository: MonitorConfigRepository,
    logFilesRepository: LogFilesRepository,
  ): ExportLogFilesRepository =
    ExportLogFilesRepositoryImpl(
      exportLogFilesToDownloadsMediaStoreDataSource, exportLogsToDownloadsFileDataSource,
      exportLogsToDirDataSource, monitorConfigRepository,
      logFilesRepository
    )

  public fun provideExportLogFilesToDownloadsMediaStoreDataSource(
    context: Context,
    zipFilesUseCase: ZipFilesUseCase,
  ): ExportLogFilesToDownloadsMediaStoreDataSource =
    ExportLogFilesToDownloadsMediaStoreDataSourceImpl(
      context,
      zipFilesUseCase
    )

  /**
   * The controller is backed by ExportLogFilesUseCaseImpl over the same repository instance passed
   * in.
   */
  public fun provideExportLogFilesController(exportLogFilesRepository: ExportLogFilesRepository):
      ExportLogFilesController =
    ExportLogFilesUseCaseImpl(exportLogFilesRepository)

  public fun provideExportLogsToDirDataSource(zipFilesUseCase: ZipFilesUseCase):
      ExportLogsToDirDataSource = ExportLogsToDirDataSourceImpl(zipFilesUseCase)

  /**
   * The nullable file is passed through as given; this module neither checks nor creates it.
   */
  public fun provideExportLogsToDownloadsFileDataSource(
    file: File?,
    zipFilesUseCase: ZipFilesUseCase,
    context: Context,
  ): ExportLogsToDownloadsFileDataSource =
    ExportLogsToDownloadsFileDataSourceImpl(
      file, zipFilesUseCase,
      context
    )

  public fun provideExportLogsViaHttpRepository(
    httpApiFactory: HttpApiFactory,
    getLogHttpExportServerConfigUseCase: GetLogHttpExportServerConfigUseCase,
  ): ExportLogsViaHttpRepository =
    ExportLogsViaHttpRepositoryImpl(
      httpApiFactory,
      getLogHttpExportServerConfigUseCase
    )

  /**
   * The delivery combines the file repository with the HTTP repository; the nullable file is
   * handed over unchanged.
   */
  public fun provideExportLogsDelivery(
    exportLogFilesRepository: ExportLogFilesRepository,
    file: File?,
    exportLogsViaHttpRepository: ExportLogsViaHttpRepository,
  ): ExportLogsDelivery =
    ExportLogsDeliveryImpl(
      exportLogFilesRepository,
      file, exportLogsViaHttpRepository
    )

  /**
   * The file factory is handed over as is, so when the file is resolved depends on
   * DirectBootAwareLazyFactory, not on this module.
   */
  public fun provideLogFilesRepository(filesFactory: DirectBootAwareLazyFactory<File>):
      LogFilesRepository = LogFilesRepositoryImpl(filesFactory)

  /**
   * FileLogger is built with baseDir set to null and logToSystem set to true.
   */
  public fun provideLogger(context: Context): Logger = FileLogger(
    context,
    baseDir = null, logToSystem = true
  )
}

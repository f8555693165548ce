/*
 * Exposes three getters: Logger, ExportLogsDelivery and ExportLogFilesController.
 */
package unnamed;

import ru.nortezo.mcc.log.domain.logger.Logger;

public interface LoggerComponent {

	Logger getLogger();

	ExportLogsDelivery getExportLogsDelivery();

	ExportLogFilesController getExportLogFilesController();

}

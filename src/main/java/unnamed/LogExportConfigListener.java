/*
 * Receives a LogHttpExportServerConfig through its single apply method.
 */
package unnamed;

import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig;

public interface LogExportConfigListener {
    void apply(LogHttpExportServerConfig config);
}

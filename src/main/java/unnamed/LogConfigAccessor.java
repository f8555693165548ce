/*
 * Defines matching getters and setters for four log configurations: file, UDP, HTTP export server
 * and server. The interface sets no call order and no validation; each implementation decides how
 * the values are stored.
 */
package unnamed;

import ru.nortezo.mcc.configuration.model.LogFileConfig;
import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig;
import ru.nortezo.mcc.configuration.model.LogServerConfig;
import ru.nortezo.mcc.configuration.model.LogUdpConfig;

public interface LogConfigAccessor {

    LogFileConfig getLogFileConfig();


    LogUdpConfig getLogUdpConfig();


    LogHttpExportServerConfig getLogHttpExportServerConfig();

    LogServerConfig getLogServerConfig();

    void setLogFileConfig(LogFileConfig config);

    void setLogUdpConfig(LogUdpConfig config);

    void setLogHttpExportServerConfig(LogHttpExportServerConfig config);

    void setLogServerConfig(LogServerConfig config);
}

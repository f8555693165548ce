/*
 * Supplies an InitialMonitorConfig through one argument-free getter.
 */
package unnamed;

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig;

public interface InitialConfigProvider {

    InitialMonitorConfig getInitialMonitorConfig();
}

package unnamed;

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy;

/**
 * Maps String keys to DeviceManagementStrategy values through AdminExtrasMapper2.
 */
public interface DeviceManagementStrategyMap extends AdminExtrasMapper2<String, DeviceManagementStrategy> {
}

package unnamed;

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy;

/**
 * Maps String keys to DeviceManagementStrategy values through ModelMapper.
 */
public interface DeviceManagementStrategyMap extends ModelMapper<String, DeviceManagementStrategy> {
}

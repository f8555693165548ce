/*
 * Callback interface that receives device information data together with an integer code.
 */
package unnamed;

import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData;

public interface DeviceInfoListener {
    void onDeviceInfo(DeviceInfoData deviceInfoData, int code);
}

/*
 * Each call builds a setting with an empty-list default, whose action is an
 * OutgoingCallRestrictionUpdater over the device manager holder.
 */
package unnamed

class WifiConfigFlowFactory(
    val enterpriseDeviceManager: DeviceManagerHolder
): () -> ValueSetting<*> {
        override fun invoke(): ValueSetting<*> {
            return ValueSetting(
                default = emptyList(),
                action = OutgoingCallRestrictionUpdater(enterpriseDeviceManager)
            )
        }
    }

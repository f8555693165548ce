package unnamed

// Exposes the holder's disallowFactoryReset as a two-argument callback.
class FactoryResetToggle(holder: DeviceManagerHolder) :
    (Boolean, Boolean) -> Unit by holder::disallowFactoryReset

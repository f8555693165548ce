package unnamed

/** A source of the device's info (DeviceInfoHolder, DeviceInfoProvider2); the first commit shows no member of it. */
interface DeviceInfoSource

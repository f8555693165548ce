package unnamed

/** A source of the device's info (DeviceInfoHolder, DeviceInfoSourceImpl); the first commit shows no member of it. */
interface DeviceInfoSource

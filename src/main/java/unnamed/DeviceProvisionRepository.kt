package unnamed

/**
 * What keeps the device-management strategies from this device (`KnoxPrivilegeChecker`): null
 * when nothing does.
 */
interface DeviceProvisionRepository {
    val knoxPrivilegeError: Throwable?

    val ownerPrivilegeError: Throwable?
}

/*
 * Enumerates the device management modes and designates AUTO as the DEFAULT value.
 */
package ru.nortezo.mcc.configuration.model

enum class DeviceManagementStrategy {
    AUTO,

    PERSONAL_WORK_PROFILE_MANAGEMENT,

    CORPORATE_WORK_PROFILE_MANAGEMENT,

    DEVICE_MANAGEMENT,

    DEVICE_AND_KNOX_CONTAINER_MANAGEMENT,

    DEVICE_AND_WORK_PROFILE_MANAGEMENT;

    companion object {
        val DEFAULT: DeviceManagementStrategy = AUTO
    }
}

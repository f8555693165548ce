/*
 * Unchecked exception that carries the DeviceManagementStrategy it was raised with.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy

class ManagementStrategyNotSupportedException(val strategy: DeviceManagementStrategy) : RuntimeException()

package ru.nortezo.mcc.events.domain.model

import unnamed.ContainerValue

/**
 * Constant names differ from their ContainerValue strings; renaming a constant does not change its
 * string.
 */
enum class ContainerType {
    @ContainerValue(value = "android_work_profile")
    WORK_PROFILE,
    @ContainerValue(value = "samsung_knox")
    KNOX_CONTAINER,
    @ContainerValue(value = "none")
    NONE
}

/*
 * Lists four provisioning modes; their ordinals run 0 to 3 in declaration order.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

enum class ProvisionMode {
    FULLY_MANAGED,
    FULLY_MANAGED_WITH_KNOX_CONTAINER,
    WORK_PROFILE_ON_COMPANY_OWNED,
    WORK_PROFILE_ON_PERSONAL
}

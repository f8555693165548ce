/*
 * Holds optional work-profile provisioning settings; every field defaults to null, so callers can
 * supply any subset.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy

import unnamed.mask

data class WorkProfileProvisionConfig(
    val kitId: Int? = null,
    val mdmServerUrl: String? = null,
    val enrollCode: String? = null,
    val login: String? = null,
    val password: String? = null,
    val deviceManagementStrategy: DeviceManagementStrategy? = null,
    val affiliationId: String? = null
) {
    /**
     * Replaces the generated toString so that login and password print only after passing through
     * mask(), while a null value prints as "null". trimMargin strips each line up to its "|",
     * which leaves one field per line.
     */
    override fun toString() =
        """WorkProfileProvisionConfig(
        |kitId=$kitId,
        |mdmServerUrl=$mdmServerUrl,
        |enrollCode=$enrollCode,
        |login=${login?.mask()},
        |password=${password?.mask()},
        |deviceManagementStrategy=$deviceManagementStrategy,
        |affiliationId=$affiliationId
        |)
    """.trimMargin()
}

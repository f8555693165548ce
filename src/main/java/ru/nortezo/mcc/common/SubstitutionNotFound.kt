/*
 * Carries the Policy and key it was thrown for; message stays null.
 */
package ru.nortezo.mcc.common

import ru.nortezo.mcc.policies.domain.model.Policy

class SubstitutionNotFound(
    val policy: Policy,
    val key: String
) : MonitorException()

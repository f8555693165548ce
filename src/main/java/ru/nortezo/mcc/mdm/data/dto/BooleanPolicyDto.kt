/*
 * Policy whose value AppRuleDtoDeserializer reads as the integer 0 or 1.
 */
package ru.nortezo.mcc.mdm.data.dto

internal data class BooleanPolicyDto(
    override val id: String,
    override val value: Boolean,
) : PolicyDto()

/*
 * Policy DTO whose identifier and value are both plain strings.
 */
package ru.nortezo.mcc.mdm.data.dto

data class StringPolicyDto(
    override val id: String,
    override val value: String
) : PolicyDto()

/*
 * A policy whose value is a single integer, looked up by its id.
 */
package ru.nortezo.mcc.mdm.data.dto

data class IntegerPolicyDto(
    override val id: String,
    override val value: Int
) : PolicyDto()

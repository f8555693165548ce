/*
 * Carries the four subject-alternative-name string lists parsed by SanParametersDtoDeserializer
 * and passes them, in the same order, into the SanParameters model.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.scep.model.SanParameters

@JsonAdapter(SanParametersDtoDeserializer::class)
data class SanParametersDto(
    val ntPrincipalName: List<String>,
    val rfc822Name: List<String>,
    val dNSName: List<String>,
    val uniformResourceIdentifier: List<String>
) {

    fun toSanParameters(): SanParameters =
        SanParameters(ntPrincipalName, rfc822Name, dNSName, uniformResourceIdentifier)
}

/*
 * Subject alternative name values, one string list per name type.
 */
package ru.nortezo.mcc.scep.model

data class SanParameters(

    val ntPrincipalName: List<String>,

    val rfc822Name: List<String>,

    val dNSName: List<String>,

    val uniformResourceIdentifier: List<String>

)

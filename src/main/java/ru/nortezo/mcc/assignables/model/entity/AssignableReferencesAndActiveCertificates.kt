/*
 * Pairs assignable references with a list of active certificate strings and prints both lists in
 * toString.
 */
package ru.nortezo.mcc.assignables.model.entity

data class AssignableReferencesAndActiveCertificates(
    val references: List<AssignableReference>,
    val activeCertificates: List<String>
) {
    override fun toString() =
        "AssignableReferencesAndActiveCertificates(" +
                "references=$references, " +
                "activeCertificates=$activeCertificates)"
}

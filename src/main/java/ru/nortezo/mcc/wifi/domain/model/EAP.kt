/*
 * Lists the EAP methods with their integer codes. fromCode returns TLS for any code that has no
 * match.
 */
package ru.nortezo.mcc.wifi.domain.model

enum class EAP(val value: Int) {
    TLS(1),
    PEAP(0);

    companion object {
        fun fromCode(code: Int): EAP =
            EAP.values().associateBy(EAP::value)[code] ?: TLS
    }
}

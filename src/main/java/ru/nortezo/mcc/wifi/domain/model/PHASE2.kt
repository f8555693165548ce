/*
 * Lists inner authentication methods with their integer codes, from NONE (0) to GTC (4).
 */
package ru.nortezo.mcc.wifi.domain.model

/**
 * внутренний метод аутентификации в рамках tls
 */
enum class PHASE2(val value: Int) {
    GTC(4),
    MSCHAP(2),
    MSCHAPV2(3),
    NONE(0),
    PAP(1);

    companion object {
        /**
         * An unmatched code such as 9 returns MSCHAPV2, not NONE.
         */
        fun fromCode(code: Int): PHASE2 =
            PHASE2.values().associateBy(PHASE2::value)[code] ?: MSCHAPV2
    }
}

/*
 * Raw multi-SIM states, which the info repository maps to true, false or null.
 */
package ru.nortezo.mcc.telephony.domain.model

enum class MultiSimState { ALLOWED, NOT_SUPPORTED_BY_HARDWARE, NOT_SUPPORTED_BY_CARRIER }

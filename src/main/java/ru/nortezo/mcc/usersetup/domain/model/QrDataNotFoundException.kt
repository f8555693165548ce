/*
 * Marker RuntimeException with no message or cause; handlers match it by class.
 */
package ru.nortezo.mcc.usersetup.domain.model

class QrDataNotFoundException : RuntimeException()

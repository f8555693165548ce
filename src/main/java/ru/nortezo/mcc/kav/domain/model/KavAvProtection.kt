/*
 * Protection states; toString renders each as a fixed lowercase string, and AV_NOT_INSTALLED keeps
 * its underscores.
 */
package ru.nortezo.mcc.kav.domain.model

enum class KavAvProtection {
    ON,
    THREATS_NOT_ELIMINATED,
    OFF,
    AV_NOT_INSTALLED;

    override fun toString() = when (this) {
        ON -> "on"
        THREATS_NOT_ELIMINATED -> "threats not eliminated"
        OFF -> "off"
        AV_NOT_INSTALLED -> "av_not_installed"
    }
}
